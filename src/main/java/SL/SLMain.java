/*
 * Runs the game as a MIDlet and keeps its progress in a record store between runs. The constructor
 * builds or reuses the shared game canvas, sets up Scaler from the screen size, then loads the
 * saved record and deletes it at once; destroyApp packs the same fields into a new 31-byte record,
 * so each run reads one save and writes one back. startApp shows either an expiry form or the
 * canvas. The static text, number and drawing helpers are shared with the rest of the game and all
 * shift y by m_DrawOffset.
 */
package SL;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class SLMain extends MIDlet implements CommandListener{
  /**
   * Static, so it outlives this MIDlet object: a second construction reuses the existing canvas
   * unless destroyApp has cleared it.
   */
  public static GameCanvas m_game = null;
  private RecordStore m_SLStore;
  public static SLMain m_this = null;
  /**
   * Current scroll speed; Stuart raises it to 6 during a speed boost and puts it back to 4 when
   * the boost ends.
   */
  public static int m_speed = 4;
  public static int m_Width;
  public static int m_Height;
  /**
   * Player's last drawn y, written by Stuart.draw.
   */
  public static int m_posY;
  /**
   * Vertical offset taken off every y given to the drawing helpers below, so changing it shifts
   * all their output together.
   */
  public static int m_DrawOffset = 0;
 
  /**
   * The canvas must exist before the store is read, since loading writes into its fields. With no
   * record, the defaults are 3 lives, level 1, and sounds and instructions on. Only the general
   * RecordStoreException handler clears m_SLStore, which makes destroyApp skip saving.
   */
  public SLMain() {
    System.gc();
    m_this = this;
    if(m_game == null) {
      m_game = new GameCanvas();
      m_Width = m_game.getWidth();
      m_Height = m_game.getHeight();
      Scaler.Init(m_Width,m_Height);
    }
    try {
    m_SLStore = RecordStore.openRecordStore("StuartRecord",true);
   
    if(m_SLStore.getNumRecords() != 0) {
      RecordEnumeration e = m_SLStore.enumerateRecords(null,null,true);
      // Only the first record is read; deleting it here keeps destroyApp's addRecord from piling a
      // second save beside it.
      int id = e.nextRecordId();

      //firste Record lesen
      byte[] save = m_SLStore.getRecord(id);
      m_SLStore.deleteRecord(id);
      //Lesen und setzen
      Stuart.m_levelScore = (save[0]&0xff)*128 + save[1];
      Stuart.m_levelLives = save[2];
      m_game.m_levelNr = save[3];
     
      // Five high scores sit at bytes 4 to 13 in the same two-byte form, then 15 name characters
      // at bytes 14 to 28, one byte each.
      for(int i=0;i<5;i++) {
        m_game.m_highScore[i] = (save[4+i*2]&0xff)*128 + save[5+i*2];
      }
      for(int i=0;i<15;i++) {
        m_game.m_highScoreName[i] = (char)save[4+10+i];
      }
      if(save[29] == 0) { //Sounds
        m_game.m_sounds = false;
      } else {
        m_game.m_sounds = true;
      }
      if(save[30] == 0) { //Instructions
        m_game.m_inGameInstr = false;
      } else {
        m_game.m_inGameInstr = true;
      }
     
      // A save made on level 4 or 5 is dropped for a fresh start: level 1, score 0, 3 lives.
      if(m_game.m_levelNr == 4 || m_game.m_levelNr == 5) {
        Stuart.m_levelScore = 0;
        Stuart.m_levelLives = 3;
        m_game.m_levelNr = 1;
      }
    } else {
      Stuart.m_levelScore = 0;
      Stuart.m_levelLives = 3;
      m_game.m_levelNr = 1;
      m_game.m_inGameInstr = true;
      m_game.m_sounds = true;
    }  
    } catch (RecordStoreNotOpenException e) {
    } catch (InvalidRecordIDException e) {
    } catch (RecordStoreException e) {
      m_SLStore = null;
    }
  }
 
  /**
   * Opens, creating it if needed, a separate timestamp store and reports expired once 24 hours
   * have passed since its last-modified time; a time of 0 counts as not expired. An exception
   * before the time check leaves the result true.
   */
  private boolean isExpired()
  {
    boolean expired = true;
    try {
      //Check if expired
      RecordStore rs = RecordStore.openRecordStore("SLTimeStamp", true);
      long now = System.currentTimeMillis(), firstLaunch;
      firstLaunch = rs.getLastModified();

      if (firstLaunch == 0 || now < firstLaunch + 24l*3600l*1000l)
        expired = false;
      rs.closeRecordStore();
    }
    catch (Exception e)
    {
    }
    return expired;
  }
 
  /**
   * Only a CANCEL command ends the app; the expiry form's OK button is one.
   */
  public void commandAction(Command command, Displayable displayable) {
    if (command.getCommandType() == Command.CANCEL)
    {
      exit();
    }
  }

 
  protected void startApp() {
    // When expired, the canvas is never shown or started; the form stays up until OK exits.
    if (isExpired())
    {
      Form form = new Form("Expired", new Item [] {new StringItem(null, "Your copy of Stuart Little 2 has expired.")});
      form.addCommand(new Command("OK", Command.CANCEL, 0));
      form.setCommandListener(this);
      Display.getDisplay (this).setCurrent (form);
      return;
    }

    Display.getDisplay(this).setCurrent(m_game);
    m_game.start();
  }


  protected void pauseApp() {
    m_game.pause();
  }


  /**
   * Writes the layout the constructor reads: each score splits by /128 and %128, so 300 becomes 2
   * and 44, and flags become 1 or 0. Nothing is stored if the store failed to open. Clearing
   * m_game makes the next construction build a new canvas.
   */
  public void destroyApp(boolean unconditional) {
    byte[] save = new byte[31];
    save[0] = (byte)(Stuart.m_levelScore/128);
    save[1] = (byte)(Stuart.m_levelScore%128);
    save[2] = Stuart.m_levelLives;
    save[3] = (byte)m_game.m_levelNr;
     
    for(int i=0;i<5;i++) {
      save[4+i*2] = (byte)(m_game.m_highScore[i]/128);
      save[5+i*2] = (byte)(m_game.m_highScore[i]%128);
    }
    for(int i=0;i<15;i++) {
      save[4+10+i] = (byte)m_game.m_highScoreName[i];
    }
    if(m_game.m_sounds == true){
      save[29] = 1; //Sounds
    } else {
      save[29] = 0; //Sounds
    }
    if(m_game.m_inGameInstr == true){
      save[30] = 1; //Instructions
    } else {
      save[30] = 0; //Instructions
    }
     
    if(m_SLStore!=null) {
      try {
        m_SLStore.addRecord(save, 0,save.length);
        m_SLStore.closeRecordStore();
      } catch (RecordStoreNotOpenException e) {

      } catch (RecordStoreException e) {
      }
    }
    m_game = null;
    System.gc();
  }
 
  public static void printText(Graphics g,String out,int y) {
    printText(g,out,-1,y);
  }
  public static void printText(Graphics g,String out) {
    printText(g,out,-1,-1);
  }
  
  /**
   * Sums glyph widths as printText advances x, minus 1 per glyph for overlap; '@', '#', '_' and
   * space count a fixed 4. Other characters map to glyph numbers: from 'A' upward to c-'A'+11 ('C'
   * is 13), anything lower to c-'0'+1 ('7' is 8).
   */
  public static int textLength(String text)
  {
    int result = 0;
    for (int i = 0 ; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '@': result += 4; break;
      case '#': result += 4; break;
      case '.': result += getWidth(53)-1; break;
      case '!': result += getWidth(0)-1; break;
      case 'ä': result += getWidth(119)-1; break;
      case 'ö': result += getWidth(117)-1; break;
      case 'Ü': result += getWidth(116)-1; break;
      case 'ß': result += getWidth(118)-1; break;
      case '_': result += 4; break;
      case ' ': result += 4; break; //SPACE            
      default:
        if (c >= 'A') {
          c -= 'A';
          c += 11;
        } else {
          c -= '0';
          c += 1;
        }
        result += getWidth(c)-1;
      }
    }
    return result;
  }
 
  /**
   * Draws glyphs left to right. An xPos of -1 centres by assuming 4 pixels per character: on a
   * 128-wide screen a 4-character string starts at 64-8 = 56. Special characters advance by their
   * image width minus 1, letters and digits always by 4. yPos is used unchanged.
   */
  public static void printText(Graphics g,String out,int xPos,int yPos) {
    int i,x = xPos;
    int y = yPos;
    char c;
    if(xPos == -1)
      x =  (m_Width>>1) - (out.length()*4)/2;

    for(i=0;i<out.length();i++) {
      c = out.charAt(i);
      switch(c) {
      case '@':
        drawImage(g,Models.getModelImg(121),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(121).getWidth()-1;
        break;
      case '#':
        drawImage(g,Models.getModelImg(122),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(122).getWidth()-1;
        break;
      case '_':
        drawImage(g,Models.getModelImg(123),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(123).getWidth()-1;
        break;
      case '.':
        drawImage(g,Models.getModelImg(53),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(53).getWidth()-1;
        break;
      case '!':
        drawImage(g,Models.getModelImg(0),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(0).getWidth()-1;
        break;
      case 'ä':
        drawImage(g,Models.getModelImg(119),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(119).getWidth()-1;
        break;
      case 'ö':
        drawImage(g,Models.getModelImg(117),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(117).getWidth()-1;
        break;
      case 'Ü':
        drawImage(g,Models.getModelImg(116),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(116).getWidth()-1;
        break;
      case 'ß':
        drawImage(g,Models.getModelImg(118),x,y,Graphics.TOP|Graphics.LEFT);
        x+=Models.getModelImg(118).getWidth()-1;
        break;
      default:
        if (c >= 'A') {
          c -= 'A';
          c += 11;
          drawImage(g,c,x,y,Graphics.TOP|Graphics.LEFT);
          x+=4;
        } else {
          // A space has no glyph; it is painted as a white 4x7 box.
          if(c==' ') {
            g.setColor(0xffffff);
            fillRect(g,x,y,4,7);
            x+=4;
          } else {
            c -= '0';
            c += 1;
            drawImage(g,c,x,y,Graphics.TOP|Graphics.LEFT);
            x+=4;
          }
        }
      }
    }
  }

  public static int getWidth(int num) {
    return Models.getModelImg(num).getWidth();
  }

  public static void printValue(Graphics g,int value,int y) {
    printValue(g,value,-1,y);
  }

  public static void printValue(Graphics g,int value) {
    printValue(g,value,-1,-1);
  }
 
  /**
   * Always draws six zero-padded digits 4 pixels apart, negatives clamped to 0; digit d uses glyph
   * d+1, so 1234 shows as 001234. It takes off m_DrawOffset itself and calls Graphics directly,
   * because the drawImage helper would subtract it a second time.
   */
  public static void printValue(Graphics g,int value,int xPos,int yPos) {
    if(value < 0) value = 0;
    int x = xPos;
    int y = yPos;
    y-=m_DrawOffset;
    g.drawImage(Models.getModelImg((value/100000)+1),x,y,Graphics.TOP|Graphics.LEFT);
    value = value % 100000;
    g.drawImage(Models.getModelImg((value/10000)+1),x+4,y,Graphics.TOP|Graphics.LEFT);
    value = value % 10000;
    g.drawImage(Models.getModelImg((value/1000)+1),x+8,y,Graphics.TOP|Graphics.LEFT);
    value = value % 1000;
    g.drawImage(Models.getModelImg((value/100)+1),x+12,y,Graphics.TOP|Graphics.LEFT);
    value = value % 100;
    g.drawImage(Models.getModelImg((value/10)+1),x+16,y,Graphics.TOP|Graphics.LEFT);
    g.drawImage(Models.getModelImg((value%10)+1),x+20,y,Graphics.TOP|Graphics.LEFT);


  }
 
  /**
   * Each helper moves y up by m_DrawOffset before calling Graphics; the int overload looks the
   * image up by glyph number.
   */
  public static void drawImage(Graphics g, Image i, int x, int y, int anchor) {
    g.drawImage(i,x,y-m_DrawOffset,anchor);
  }

  public static void drawImage(Graphics g, int num, int x, int y, int anchor) {
    Image i = Models.getModelImg(num);
    g.drawImage(i,x,y-m_DrawOffset,anchor);
  }

  public static void fillRect(Graphics g, int x, int y, int w, int h){
    g.fillRect(x,y-m_DrawOffset,w,h);
  }

  public static void drawRect(Graphics g, int x, int y, int w, int h){
    g.drawRect(x,y-m_DrawOffset,w,h);
  }

  public static void drawLine(Graphics g, int x1, int y1, int x2, int y2){
    g.drawLine(x1,y1-m_DrawOffset,x2,y2-m_DrawOffset);
  }

  /**
   * Saves progress through destroyApp before telling the platform the MIDlet has ended.
   */
  public void exit() {
    destroyApp(true);
    notifyDestroyed();
  }
 
}
