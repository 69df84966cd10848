/*
 * Moves, draws and hit-tests one scrolling obstacle whose placement and type come from
 * Level.m_obstaclePosList. The constructor and replace() take the next list entry, frame() scrolls
 * it left each tick and recycles it once it leaves the screen, and draw() renders its sprite and,
 * the first times it comes into view, a hint box. Types 7, 8 and 9 become a boss that stops at
 * Scaler.X(100), bobs up and down and dashes left. collide() reports contact and counts hits on
 * type 8's head. Static counters are shared by every Obstacle, so the list and each hint are used
 * up across all instances.
 */
package SL;

import javax.microedition.lcdui.Graphics;

public class Obstacle {

  public int m_sizeX;
  public int m_sizeY;

  public int m_posX;
  public int m_posY;

  /**
   * Scroll distance this obstacle has travelled, summed from SLMain.m_speed in frame().
   */
  private int m_frameCounter = 0;
  /**
   * Animation step: toggles 0 and 1 per draw for ordinary types, and counts 0 to 5 for bosses.
   */
  private int m_modelFrame = 0;
  private int m_level = 0;
  public int m_obstacleType = 0;
  
  public boolean m_bossActive = false;
  public int m_bossLives = 5;
  /**
   * Frames of hit invulnerability still left; set to 15 by a head hit in collide().
   */
  public int m_bossImmortal = 0;
  private boolean m_bossYDirUp = true;
  private boolean m_bossXDirForward = true;
  private boolean m_bossAttack = false;

  /**
   * Index of the next unused entry in Level.m_obstaclePosList, shared by all obstacles.
   */
  public static int m_obstaclePosCounter = 0;

  /**
   * Hint counters: each hint is drawn once per draw() call, up to 20 calls in all, while its
   * counter is above zero.
   */
  public static int m_birdInfoShown = 20;
  public static int m_balloonInfoShown = 20;
  public static int m_x2InfoShown = 20;
  public static int m_heartInfoShown = 20;
  public static int m_bossInfoShown1 = 20;
  public static int m_bossInfoShown2 = 20;
  public static int m_bossInfoShown3 = 20;
  
  public Obstacle(int level)
  {
	// replace() must run after m_level is set, because it sets position, type and size.
	m_level = level - 1;
    replace();
  }

  public void replace()
  {
	if (m_obstaclePosCounter < Level.m_nrOfObstacles)
	{
      // Subtracting the distance already scrolled turns the list x into a screen x at the current
      // moment.
      m_posX = Level.m_obstaclePosList[m_obstaclePosCounter][0] - m_frameCounter;
      m_posY = Scaler.Y(3) + Level.m_obstaclePosList[m_obstaclePosCounter][1];
  	  m_obstacleType = Level.m_obstaclePosList[m_obstaclePosCounter][2];
  	  m_obstaclePosCounter++;
	}
	else
	{
	  // With the list used up, the obstacle is parked off screen with a type that no switch case
	  // handles.
	  m_posX = -1000;
	  m_obstacleType = 1000;
	}
	
	// Sizes are set only for types 1 to 9; any other type keeps the previous size.
	switch (m_obstacleType)
	{
	  case 1: //balloon
		{
		  m_sizeX = Scaler.X(6);
		  m_sizeY = Scaler.Y(11);
		  break;
		}
	  case 2: //balloon x2
		{
		  m_sizeX = Scaler.X(6);
		  m_sizeY = Scaler.Y(11);
		  break;
		}
	  case 3: case 4: //bird
		{
		  m_sizeX = Scaler.X(14);
		  m_sizeY = Scaler.Y(10);
		  break;
		}
	  case 5: //heart
		{
		  m_sizeX = Scaler.X(10);
		  m_sizeY = Scaler.Y(10);
		  break;
		}
	  case 6: //x2 bottle
		{
		  m_sizeX = Scaler.X(10);
		  m_sizeY = Scaler.Y(10);
		  break;
		}
	  // Cases 7 and 9 flag the boss battle and then fall through to share type 8's size.
	  case 7: case 9: //boss
		{
		  SLMain.m_game.m_level.m_bossBattle = true;
		}
	  case 8: //boss
		{
		  m_sizeX = Scaler.X(20);
		  m_sizeY = Scaler.Y(20);
		  break;
		}
	}
  }

  public void frame()
  {
	// When invulnerability runs out after the last life is lost, the boss is replaced by the next
	// list entry and the battle ends.
	if (m_bossImmortal != 0)
	{
	  m_bossImmortal--;	

	  if (m_bossImmortal == 0 && m_bossLives == 0)
	  {
		replace();
		SLMain.m_game.m_level.m_bossBattle = false;
		m_bossActive = false;
	  }
	}

    // The counter grows even while the boss holds still, so later replace() calls still line up
    // with the scrolled world.
    m_frameCounter += SLMain.m_speed;
	
	if (!m_bossActive)
	{
      m_posX -= SLMain.m_speed;
	}
	else
	{
	  // During an attack the boss moves left Scaler.X(3) per frame until it reaches x 0, then
	  // comes back to Scaler.X(100), and then it bobs again.
	  if (m_bossAttack)
	  {
		if (m_bossXDirForward)
		{
		  m_posX -= Scaler.X(3);

		  if (m_posX <= 0)
		  {
			m_bossXDirForward = false;
			m_posX = 0;
		  }
		}
		else
		{
		  m_posX += Scaler.X(3);	

		  if (m_posX >= Scaler.X(100))
		  {
			m_posX = Scaler.X(100);
			m_bossXDirForward = true;			  
			m_bossAttack = false;
		  }
		}
	  }
	  else
	  {			  
		// When not attacking, the boss moves Scaler.Y(2) per frame and reverses between
		// Scaler.Y(3) and Scaler.Y(100).
		if (m_bossYDirUp)
		{
          m_posY -= Scaler.Y(2);  

		  if (m_posY <= Scaler.Y(3))
		    m_bossYDirUp = false;
		}
		else
		{
          m_posY += Scaler.Y(2);
			  
		  if (m_posY >= Scaler.Y(100))
			m_bossYDirUp = true;		  
		}
			
		// An attack starts when m_stuart.m_posY lies within Scaler.Y(10) above the boss's top
		// edge.
		if (SLMain.m_game.m_level.m_stuart.m_posY + Scaler.Y(10) > m_posY && SLMain.m_game.m_level.m_stuart.m_posY < m_posY)
		  m_bossAttack = true;
	  }
	}
	
	// A boss type that scrolls in to Scaler.X(100) is locked there and switches from scrolling to
	// boss movement.
	if ((m_obstacleType == 7 || m_obstacleType == 8 || m_obstacleType == 9) && m_posX <= Scaler.X(100) && !m_bossActive)
	{
	  SLMain.m_game.m_level.m_bossBattle = true;
	  m_bossActive = true;
	  m_posX = Scaler.X(100);
	}
	
    // Once the right edge is off the left side of the screen, the obstacle is reused for the next
    // list entry.
    if (m_posX <= -m_sizeX)
      replace();
  }

  public void draw(Graphics gc)
  {
	// For the first six invulnerable frames (counter 15 down to 10) a separate hit pose with extra
	// lines is drawn.
	if (m_bossImmortal >= 10)
    {
	  SLMain.drawImage(gc, 60, m_posX + 4, m_posY + 3, Graphics.TOP | Graphics.LEFT); 
	  SLMain.drawImage(gc, 54, m_posX + 13, m_posY + 3, Graphics.TOP | Graphics.LEFT);
	  SLMain.drawImage(gc, 55, m_posX + 16, m_posY + 10, Graphics.TOP | Graphics.LEFT);
	  SLMain.drawImage(gc, 56, m_posX + 16, m_posY + 14, Graphics.TOP | Graphics.LEFT);
	  SLMain.drawImage(gc, 57, m_posX + 5, m_posY + 10, Graphics.TOP | Graphics.LEFT);
	  SLMain.drawImage(gc, 61, m_posX + 11, m_posY + 21, Graphics.TOP | Graphics.LEFT);

	  gc.setColor(0x2C2424);

	  SLMain.drawLine(gc, m_posX + 5, m_posY + 4, m_posX + 5, m_posY + 4);

	  gc.setColor(0xFFE900);

	  SLMain.drawLine(gc, m_posX + 1, m_posY + 1, m_posX + 3, m_posY + 3);
	  SLMain.drawLine(gc, m_posX, m_posY + 7, m_posX + 2, m_posY + 7);
  	  SLMain.drawLine(gc, m_posX + 7, m_posY, m_posX + 7, m_posY + 2);
      SLMain.drawLine(gc, m_posX + 14, m_posY, m_posX + 12, m_posY + 2);
	}
	else if (m_bossImmortal % 2 == 0)
	{
      switch (m_obstacleType)
	  {
		case 1: //balloon
		  {
			// Each draw alternates between two poses, so the animation speed follows the draw
			// rate.
			if (m_modelFrame == 0)
			{
			  SLMain.drawImage(gc, 112, m_posX + 1, m_posY, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 113, m_posX, m_posY + 2, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 114, m_posX + 2, m_posY + 7, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 1;
			}
			else
			{
              SLMain.drawImage(gc, 112, m_posX + 1, m_posY + 1, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 113, m_posX, m_posY + 3, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 115, m_posX + 2, m_posY + 8, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 0;
			}
		    break;
		  }
		case 2: //balloon x2
		  {
			if (m_modelFrame == 0)
			{
			  SLMain.drawImage(gc, 76, m_posX + 1, m_posY, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 77, m_posX, m_posY + 2, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 114, m_posX + 2, m_posY + 7, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 1;
			}
			else
			{
              SLMain.drawImage(gc, 76, m_posX + 1, m_posY + 1, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 77, m_posX, m_posY + 3, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 115, m_posX + 2, m_posY + 8, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 0;
			}
		    break;
		  }
		case 3: //bird
		  {
			if (m_modelFrame == 0)
			{
			  SLMain.drawImage(gc, 42, m_posX + 13, m_posY + 1, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 43, m_posX + 3, m_posY + 3, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 44, m_posX, m_posY + 7, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 45, m_posX + 8, m_posY + 10, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 1;
			}
			else
			{
              SLMain.drawImage(gc, 46, m_posX + 3, m_posY + 2, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 47, m_posX + 2, m_posY + 5, Graphics.TOP | Graphics.LEFT);
		      SLMain.drawImage(gc, 48, m_posX, m_posY + 6, Graphics.TOP | Graphics.LEFT);
		      SLMain.drawImage(gc, 49, m_posX + 8, m_posY + 9, Graphics.TOP | Graphics.LEFT);
              SLMain.drawImage(gc, 50, m_posX + 13, m_posY + 10, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 0;
			}
		    break;
		  }
		case 4: //bird
		  {
			if (m_modelFrame == 0)
			{
			  SLMain.drawImage(gc, 103, m_posX, m_posY + 3, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 104, m_posX + 8, m_posY + 1, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 105, m_posX + 13, m_posY + 8, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 106, m_posX + 6, m_posY + 9, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 1;
			}
			else
			{
              SLMain.drawImage(gc, 107, m_posX + 1, m_posY + 2, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 108, m_posX + 8, m_posY + 3, Graphics.TOP | Graphics.LEFT);
		      SLMain.drawImage(gc, 109, m_posX + 11, m_posY + 3, Graphics.TOP | Graphics.LEFT);
		      SLMain.drawImage(gc, 110, m_posX + 14, m_posY + 7, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 0;
			}
		    break;
		  }
		case 5: //heart
		  {
			if (m_modelFrame == 0)
			{
			  SLMain.drawImage(gc, 72, m_posX, m_posY, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 73, m_posX + 2, m_posY + 7, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 74, m_posX + 4, m_posY + 9, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 1;
			}
			else
			{
              SLMain.drawImage(gc, 75, m_posX + 1, m_posY + 1, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 73, m_posX + 2, m_posY + 6, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 74, m_posX + 4, m_posY + 8, Graphics.TOP | Graphics.LEFT);
              m_modelFrame = 0;
			}
		    break;
		  }
		case 6: //x2 bottle
		  {
            SLMain.drawImage(gc, 111, m_posX, m_posY, Graphics.TOP | Graphics.LEFT);
		    break;
		  }
		case 7: case 8: case 9: //boss
		  {
			// The boss shows its second pose for modelFrame 3 to 5 unless it is attacking, so it
			// changes pose every three draws.
			if (m_modelFrame >= 3 && !m_bossAttack)
			{
			  SLMain.drawImage(gc, 60, m_posX + 7, m_posY, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 58, m_posX, m_posY + 6, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 61, m_posX + 15, m_posY + 18, Graphics.TOP | Graphics.LEFT);  
			  SLMain.drawImage(gc, 59, m_posX + 4, m_posY + 16, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
			  SLMain.drawImage(gc, 60, m_posX + 3, m_posY + 2, Graphics.TOP | Graphics.LEFT); 
			  SLMain.drawImage(gc, 54, m_posX + 13, m_posY + 3, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 55, m_posX + 16, m_posY + 10, Graphics.TOP | Graphics.LEFT);
		      SLMain.drawImage(gc, 56, m_posX + 16, m_posY + 14, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 57, m_posX + 5, m_posY + 10, Graphics.TOP | Graphics.LEFT);
			  SLMain.drawImage(gc, 61, m_posX + 11, m_posY + 21, Graphics.TOP | Graphics.LEFT);
			}
			
            m_modelFrame++;

			if (m_modelFrame == 6)
              m_modelFrame = 0;
		    break;
		  }
	  }
	}
	
	// Hints appear only once the obstacle has scrolled left of Scaler.X(113).
	if (m_posX < Scaler.X(113))
	{
      switch (m_obstacleType)
	  {	
		case 1: case 2: //balloon
		  {
			if (m_balloonInfoShown != 0)
			{
			  m_balloonInfoShown--;
			  
			  // Passing the counter's parity shifts the box by one pixel on alternate draws, so
			  // the hint jitters.
			  showInfo(gc, "PICK UP BALLOONS", "FOR EXTRA FUEL!", m_balloonInfoShown % 2);
			}
			break;
		  }
		case 3: case 4: //bird
		  {
			if (m_birdInfoShown != 0)
			{
			  m_birdInfoShown--;

			  showInfo(gc, "AVOID COLLIDING", "WITH BIRDS!", m_birdInfoShown % 2);
			}
			break;
		  }
		case 5: //heart
		  {
			if (m_heartInfoShown != 0)
			{
			  m_heartInfoShown--;

			  showInfo(gc, "PICK UP FOR", "EXTRA LIFE!", m_heartInfoShown % 2);
			}
			break;
		  }
		case 6: //x2 bottle
		  {
			if (m_x2InfoShown != 0)
			{
			  m_x2InfoShown--;

			  showInfo(gc, "PICK UP FOR", "SPEED BOOST!", m_x2InfoShown % 2);
			}
			break;
		  }
		case 7: //boss
		  {
			if (m_bossInfoShown1 != 0)
			{
			  m_bossInfoShown1--;
			  
			  showInfo(gc, "THROW FRUIT TO", "DEFEAT FALCON!", m_bossInfoShown1 % 2);
			}
			break;
		  }
		case 8: //boss
		  {
			if (m_bossInfoShown2 != 0)
			{
			  m_bossInfoShown2--;
			  
			  showInfo(gc, "THROW BRICK ONTO", "FALCONS HEAD!", m_bossInfoShown2 % 2);
			}
			break;
		  }
		case 9: //boss
		  {
			if (m_bossInfoShown3 != 0)
			{
			  m_bossInfoShown3--;
			  
			  showInfo(gc, "DROP BRICK ON", "FALCONS HEAD!", m_bossInfoShown3 % 2);
			}
			break;
		  }
	  }
	}
  }

  /**
   * Draws a two-line hint box to the left of the obstacle, sized at 4 pixels per character, and
   * freezes the game.
   */
  private void showInfo(Graphics gc, String string1, String string2, int frame)
  {
	int size1 = string1.length() * 4;
	int size2 = string2.length() * 4;
	
	int maxSize;
	int centerShownX1, centerShownX2;

	// The shorter line is centred under the longer one: "PICK UP BALLOONS" (16 characters, 64)
	// over "FOR EXTRA FUEL!" (15, 60) gives maxSize 64 and a second-line offset of 2.
	if (size1 >= size2)
	{
	  maxSize = size1;
	  centerShownX1 = 0;
	  centerShownX2 = (size1 - size2) / 2;
	}
	else
	{
	  maxSize = size2;
	  centerShownX1 = (size2 - size1) / 2;
      centerShownX2 = 0;
	}

	// The box ends 12 pixels (13 when frame is 1) short of the obstacle, which leaves room for the
	// four images drawn after maxSize.
	int startX = m_posX - (maxSize + 12 + frame);

	gc.setColor(0x1800FF);

    SLMain.drawRect(gc, startX, m_posY - 3, maxSize + 2, 14);

	gc.setColor(0xFFFFFF);

    SLMain.fillRect(gc, startX + 1, m_posY - 2, maxSize + 1, 13);

    SLMain.printText(gc, string1, startX + centerShownX1 + 1, m_posY - 2);
    SLMain.printText(gc, string2, startX + centerShownX2 + 1, m_posY + 4);
    
    SLMain.drawImage(gc, 38, startX + maxSize + Scaler.X(5), m_posY, Graphics.TOP | Graphics.LEFT);
    SLMain.drawImage(gc, 39, startX + maxSize + Scaler.X(5), m_posY + Scaler.Y(7), Graphics.TOP | Graphics.LEFT);
    SLMain.drawImage(gc, 40, startX + maxSize + Scaler.X(2), m_posY + Scaler.Y(2), Graphics.TOP | Graphics.LEFT);
    SLMain.drawImage(gc, 41, startX + maxSize + Scaler.X(8), m_posY + Scaler.Y(3), Graphics.TOP | Graphics.LEFT);

	//freeze the game while the hint is shown
	SLMain.m_game.m_freeze = true;
  }

  /**
   * posX and posY are the other box's left and top edges, and sizeX and sizeY its width and
   * height. Returns 1000 for no contact, otherwise the obstacle type.
   */
  public int collide(int posX, int sizeX, int posY, int sizeY)
  {
    // Bosses are untouchable while invulnerable, so one throw cannot count twice.
    if ((m_obstacleType >= 7 && m_obstacleType <= 9) && m_bossImmortal != 0)
	  return 1000;
	
    // Type 8 has a head zone, Scaler.X(5) to Scaler.X(10) across and m_posY+1 to
    // m_posY+Scaler.Y(5) down, that takes damage instead of hurting.
    if (m_obstacleType == 8)
    {
      if ((posY + sizeY > m_posY + 1) && (posY < m_posY + Scaler.Y(5)))
      { 
	  	if ((posX + sizeX > m_posX + Scaler.X(5)) && (posX < m_posX + Scaler.X(10)))
        {
	      // A head hit costs a life, adds 50 to the score and starts 15 frames of invulnerability;
	      // it reports no contact.
	      m_bossLives--;
		
		  SLMain.m_game.m_level.m_stuart.m_currentScore += 50;
		
	      m_bossImmortal = 15;
		  
		  return 1000;
		}
      }

      if (posX + sizeX < m_posX + 1)    
    	return 1000;

  	  if (posX > m_posX + 1 + m_sizeX)
      	return 1000;

      // Outside the head zone, type 8's body begins Scaler.Y(4) below its top, so the head itself
      // never counts as contact.
      if (posY + sizeY < m_posY + Scaler.Y(4))
      	return 1000;

      if (posY > m_posY + 1 + m_sizeY)
     	return 1000;
    }
	else
	{
      // All other types use a plain box test: any gap on one of the four sides means no contact.
      if (posX + sizeX < m_posX + 1)    
    	return 1000;

  	  if (posX > m_posX + 1 + m_sizeX)
      	return 1000;

      if (posY + sizeY < m_posY + 1)
      	return 1000;

      if (posY > m_posY + 1 + m_sizeY)
     	return 1000;
	}
    // Overlap returns the type, so the caller can tell a pickup from a bird or a boss.
    return m_obstacleType;
  }
}
