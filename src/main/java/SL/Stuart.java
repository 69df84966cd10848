/*
 * Models the player's flying character: position, fuel, lives, score and hit-immunity timer, moved
 * on by frame and drawn with the score HUD by draw, both synchronized on the instance. The static
 * m_levelScore and m_levelLives hold the progress committed when a level is cleared or the
 * character crashes, and SLMain saves them. An instance works on m_currentScore and m_currentLives
 * and writes them back only at those two points. Pickup and hit methods adjust these values and
 * can take away control.
 */
package SL;

import javax.microedition.lcdui.Graphics;

public class Stuart {
  public int m_posX = Scaler.X(10);
  public int m_posY = Scaler.Y(38);
  public boolean m_dead = false;
  public boolean m_clearedLevel = false;
  public boolean m_noControll = false;
  /**
   * Frames of hit immunity left; on odd values draw skips the sprite, so it blinks.
   */
  private byte m_immortal = 0;
  public int m_flightLength = 0;
  private boolean m_crashed;
  public int m_levelNr;
  public static int m_levelScore = 0;
  public int m_currentScore;
  public static byte m_levelLives = 3;
  public static byte m_currentLives;
  /**
   * Fuel pips, kept between 0 and 6.
   */
  private byte m_fuel = 6;
  /**
   * Frames of speed boost left.
   */
  private int m_speedBoost = 0;
  public final int    m_sizeX = Scaler.X(22);
  public final int    m_sizeY = Scaler.Y(14);

 
  /**
   * Each attempt starts from the committed score and lives.
   */
  public Stuart(int levelNr) {
    m_levelNr = levelNr;
    m_crashed = false;
    m_currentScore = m_levelScore;
    m_currentLives = m_levelLives;
  }
 
  //Bewegung & Animation
  synchronized void frame() {
    // Counts down immunity and boost, resetting the shared speed to 4 once the boost is over.
    // Score rises when flightLength%10 equals 10-speed: at speed 4 that happens at 16, 36, 56, one
    // point every 5 frames. Fuel drops on the same rule with 100: at 96, 196, every 25 frames.
    // None of this runs while dead or in a boss battle.
    if(m_immortal!=0) m_immortal--;
    if(m_speedBoost!=0) m_speedBoost--;
    else SLMain.m_speed = 4;
    if(!m_dead && !SLMain.m_game.m_level.m_bossBattle) {
      m_flightLength += SLMain.m_speed;
      if(m_flightLength%10 == 10-SLMain.m_speed) {
        m_currentScore++;
        if(m_speedBoost!=0) m_currentScore++;
      }
      if(m_flightLength%100 == 100-SLMain.m_speed) removeFuel();
      // Reaching the level length commits score and lives and marks the level cleared; m_dead also
      // stops further scoring.
      if(m_flightLength >= Level.m_levelLength) {
        m_levelLives = m_currentLives;
        m_levelScore = m_currentScore;
        m_clearedLevel = true;
        m_dead=true;
        return;
      }
    }
    if (!m_clearedLevel)
      m_posY += Scaler.Y(2);
    else if(m_levelNr != 8) {
      // Without a clear, gravity pulls down Y(2) each frame; after clearing, except on level 8,
      // the character glides one pixel per frame toward X(53), Y(67).
      if (m_posX < Scaler.X(53) ) //53
        m_posX ++;
      if (m_posY > Scaler.Y(67) ) //67
        m_posY--;
      if (m_posY < Scaler.Y(67) )
        m_posY++;
    }
  }
 
  //Zeichnen SCORE HUD
  synchronized void draw(Graphics g) {
    // The floor check is done here, not in frame: at Y(115) the character is pinned there and,
    // except on levels 3 and 6, crashes, commits score and lives and freezes the game.
    SLMain.m_posY = m_posY;
    if (m_posY >= Scaler.Y(115) ) //115
      {
        m_posY = Scaler.Y(115);
        if(!(m_levelNr == 3 || m_levelNr == 6))
          {
            m_dead = true;
            m_levelLives = m_currentLives;
            m_levelScore = m_currentScore;
            m_crashed = true;
            SLMain.m_game.m_freeze = true;
          }
      }
    if(m_immortal%2 == 0) { //SpriteAnimation
      if(m_crashed) {
        SLMain.drawImage(g,Models.getModelImg(85),m_posX+8,m_posY+1,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(86),m_posX+7,m_posY+2,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(87),m_posX+7,m_posY+4,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(88),m_posX+5,m_posY+6,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(89),m_posX,m_posY+5,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(90),m_posX+1,m_posY+9,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(91),m_posX+20,m_posY+7,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(92),m_posX+8,m_posY+11,Graphics.TOP|Graphics.LEFT);
        //Rauch
        g.setColor(0x3E0000);
        SLMain.drawLine(g,m_posX+11,m_posY,m_posX+11,m_posY);
        SLMain.drawLine(g,m_posX+19,m_posY+11,m_posX+23,m_posY+7);
        SLMain.drawLine(g,m_posX+10,m_posY+13,m_posX+13,m_posY+13);
      } else {
        SLMain.drawImage(g,Models.getModelImg(93),m_posX+6,m_posY+1,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(94),m_posX+5,m_posY+2,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(95),m_posX,m_posY+3,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(96),m_posX,m_posY+4,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(97),m_posX,m_posY+5,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(98),m_posX,m_posY+6,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(99),m_posX+1,m_posY+10,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(100),m_posX+8,m_posY+11,Graphics.TOP|Graphics.LEFT);
        SLMain.drawImage(g,Models.getModelImg(101),m_posX+8,m_posY+12,Graphics.TOP|Graphics.LEFT);
        //Rauch
        g.setColor(0x3E0000);
        SLMain.drawLine(g,m_posX+9,m_posY,m_posX+9,m_posY);
        SLMain.drawLine(g,m_posX+21,m_posY+8,m_posX+21,m_posY+8);
        SLMain.drawLine(g,m_posX+8,m_posY+13,m_posX+11,m_posY+13);
      }
    }
    //Draw Score
    SLMain.drawImage(g,Models.getModelImg(84),Scaler.X(64),1,Graphics.TOP|Graphics.HCENTER);
    //Draw Score Value
    SLMain.printValue(g,m_currentScore,Scaler.X(16),Scaler.Y(1));
    //Draw Lives
    for(int i=0;i<m_currentLives;i++) {
      // One life icon every 8 pixels and, below, one fuel pip every 4; the HUD is drawn even on
      // blink frames.
      SLMain.drawImage(g,Models.getModelImg(63),Scaler.X(44)+i*8,Scaler.Y(1),Graphics.TOP|Graphics.LEFT);
    }
    //Draw Fuel
    for(int i=0;i<m_fuel;i++) {
      SLMain.drawImage(g,Models.getModelImg(62),Scaler.X(87)+i*4,Scaler.Y(3),Graphics.TOP|Graphics.LEFT);
    }
  }
 
  /**
   * Refuelling caps at 6 pips; the score bonus doubles during a boost.
   */
  public void addFuel() {
    m_fuel++;
    if(m_fuel > 6) m_fuel = 6;
    m_currentScore += 10;
    if(m_speedBoost != 0) m_currentScore+=10;
  }
  /**
   * The boost lasts 30 calls of frame and raises the shared speed to 6.
   */
  public void speedBoost() {
    m_speedBoost = 30;
    SLMain.m_speed = 6;
    m_currentScore += 50;
  }
  /**
   * Running dry takes away control but does not kill; gravity still acts.
   */
  public void removeFuel() {
    m_fuel--;
    if(m_fuel < 0) {
      m_fuel = 0;
      m_noControll = true;
    }
  }
  /**
   * Lives cap at 3; the bonus doubles during a boost.
   */
  public void addLife() {
    m_currentLives++;
    if(m_currentLives >= 3) m_currentLives = 3;
    m_currentScore += 50;
    if(m_speedBoost != 0) m_currentScore+=50;
  }
  /**
   * Hits during immunity are ignored; each counted hit grants 10 frames of immunity, and at zero
   * lives control is taken away.
   */
  public void removeLife() {
    if(m_immortal==0) {
      m_currentLives--;
      m_immortal = 10;
      if(m_currentLives <= 0) {
        m_currentLives = 0;
        m_noControll = true;
      }
    }
  }

  /**
   * Each press lifts the character by Y(5), never above Y(3).
   */
  public void moveUp(){
    if(!m_noControll && !m_dead) {
      m_posY -= Scaler.Y(5);
      if(m_posY <= Scaler.Y(3)) m_posY = Scaler.Y(3);
    }
  }
}
