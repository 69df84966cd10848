/*
 * Runs a small MIDP game on a single Canvas. A background thread repaints about every 100 ms, and
 * each paint runs one frame of the current state: menu, map screen or level. Key and command
 * callbacks only set boolean flags; the paint handlers read them, and the menu clears them each
 * frame so one press acts once. A handler asks for a state change by setting m_changeState, and
 * paint applies it before drawing, so the new state shows in the same frame. Level progress, the
 * map marker's path and the highscore table live in fields that all handlers share.
 */
package SL;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable, CommandListener {
	
	static public int keycode;
	static public int m_levelNr = 0;
	/**
	 * Current screen: 0 is menu, 1 is level, 2 is map. Only paint changes it, and only when
	 * m_changeState is set.
	 */
	private byte m_gameState = 0;
	/**
	 * A handler sets this to request the next state; paint consumes and clears it at the start of
	 * the following paint.
	 */
	public boolean m_changeState = false;
	/**
	 * Input flags set by keyPressed or commandAction and cleared by keyReleased. handleMenu also
	 * clears them after each menu frame, while handleGame leaves them set, so a held key repeats
	 * every frame.
	 */
	private boolean m_keyFire = false;
	private boolean m_keyUp = false;
	private boolean m_keyDown = false;
	private boolean m_keyAny = false;
	private boolean m_keyPause = false;
	/**
	 * Starts true; run sets it false on entry and loops until pause sets it again.
	 */
	private boolean m_paused = true;
	
	private Command m_cmdSelect = new Command("Select", Command.SCREEN, 1);
	/**
	 * Menu page: 0 main, 1 highscore, 2 options, 3 instructions, 5 about, 7 credits.
	 */
	private byte m_subMenu;
	
	//Menu stuff
	private byte m_markerPos = 0;
	/**
	 * Flipped on each menu frame so the marker images shift one pixel back and forth.
	 */
	private boolean m_markerWobble = true;
	public boolean m_sounds = true;
	
	// Named highscore list
	public int[] m_highScore = {0, 0, 0, 0, 0, 0};
	/**
	 * Three name characters per highscore entry, so entry i uses indices i*3 to i*3+2. The sixth
	 * score and name slot only receive the entry pushed down on insert and are never displayed.
	 */
	public char[] m_highScoreName = {' ', ' ', ' ', 
							  ' ', ' ', ' ', 
							  ' ', ' ', ' ', 
							  ' ', ' ', ' ', 
							  ' ', ' ', ' ', 
							  ' ', ' ', ' '};
	/**
	 * Nonzero while the player is entering a name; cleared once the third letter is confirmed.
	 */
	private int m_putHighScore = 0; // State counter to get name of player for highscore record.
	private int m_putHighScorePos = 0;
	/**
	 * Which of the three letters is being edited, 0 to 2.
	 */
	private int m_putNameCounter = 0;
	
	
	//Level stuff
	public boolean m_freeze = false;
	public Level m_level = null;
	public boolean m_inGameInstr = true; // show help from the start
	/**
	 * Frames since the map screen opened; added to m_mapStartX to slide the marker, and reset to 0
	 * when leaving the map.
	 */
	private byte m_mapFrameCounter;
	/**
	 * Pixel x range the map marker travels. handleMap overwrites both for every level except the
	 * failure screen, which keeps the values handleGame set.
	 */
	public int m_mapStartX = 2;
	public int m_mapStopX = 2;
	/**
	 * Number of initial paints spent on the loading screen before anything else is drawn.
	 */
	private int timer = 10;
	
	public GameCanvas() {		
		super();

		repaint();
		// The Select soft command is routed to commandAction and acts like the fire key.
		addCommand(m_cmdSelect);
		setCommandListener(this);
	}
	
	public void start()
	{
		// Images are loaded before the thread starts so the first repaint can draw them; game
		// images are loaded later from paint.
		Thread t = new Thread(this);
		Models.LoadImages();
		t.start();
	}
	
	public void pause() {
		m_paused = true;
    }
	
	public void run() {
		// Repaint at fixed time intervals until paused.
		m_paused = false;
		// The 100 ms sleep gives roughly ten paints per second. pause stops the loop after the
		// current sleep, and start must create a new thread to resume.
		while(!m_paused) {
			try {
				Thread.sleep(100);
			} catch(InterruptedException ie) {}
			this.repaint();
		}
	}
	
	private void handleGame(Graphics g) {
		// m_freeze skips input and the level update for exactly one paint, because it is cleared
		// right after; the level is still drawn.
		if (!m_freeze) {
			if (m_keyFire) m_level.handleEvent(Canvas.FIRE);
			if (m_keyUp) m_level.handleEvent(Canvas.UP);
			m_level.frame();
		}
		m_freeze = false;
		m_level.draw(g);
		// After death, fire leaves the level. The state change in paint increments m_levelNr, so a
		// cleared level advances normally and a failed one goes from 99 to the failure map, 100.
		if (m_level.m_stuart.m_dead && m_keyFire)
		{
			
			if (!m_level.m_stuart.m_clearedLevel)
			{
				m_levelNr = 99;
				// The map marker continues from where it stopped and moves on in proportion to the
				// distance flown: with m_levelLength 1200 the divisor is 100, so a flight length
				// of 600 moves it 6 pixels further.
				m_mapStartX = m_mapStopX;
				m_mapStopX += m_level.m_stuart.m_flightLength / (Level.m_levelLength / 12);
			}
			m_changeState = true;
		}
	}
	
	private void handleMenu(Graphics g) {
		int i = 0;
		g.setColor(132, 187, 216);
		g.fillRect(0, 0, SLMain.m_Width, SLMain.m_Height);
		SLMain.drawImage(g, 67, SLMain.m_Width / 2, Scaler.Y(10), Graphics.TOP | Graphics.HCENTER);

		// Returning to the menu resets these counters to 0; the first level's map sets them to 3
		// when in-game help is on.
		Obstacle.m_birdInfoShown = 0;
		Obstacle.m_balloonInfoShown = 0;
		Obstacle.m_bossInfoShown1 = 0;
		Obstacle.m_bossInfoShown2 = 0;
		Obstacle.m_bossInfoShown3 = 0;
		Obstacle.m_heartInfoShown = 0;
		Obstacle.m_x2InfoShown = 0;
		switch (m_subMenu) {
			case 0: // Main
				
				// Fire acts on the item under the marker. Position 1 (continue) cannot be reached,
				// because navigation skips it.
				if (m_keyFire)
				{
					switch (m_markerPos) {
						case 0: 
							// Start new game
							m_levelNr = 1;
							// Starting a game resets score and lives and puts the map marker at
							// the first level's start; paint then moves from menu to map.
							Stuart.m_levelScore = 0;
							Stuart.m_levelLives = 3;
							m_mapStartX = Scaler.X(19);
							m_mapStopX = Scaler.X(19);
							m_changeState = true;
							m_markerPos = 0;
							m_freeze = false;
							if (m_levelNr == 9 || m_levelNr == 100)
							{
								Stuart.m_levelScore = 0;
								Stuart.m_levelLives = 3;
								m_levelNr = 1;
								m_mapStartX = Scaler.X(19);
								m_mapStopX = Scaler.X(19);
							}
							break;
						case 1: 
							// Continue game
							m_changeState = true;
							m_markerPos = 0;
							m_freeze = false;
							if (m_levelNr == 9 || m_levelNr == 100)
							{
								Stuart.m_levelScore = 0;
								Stuart.m_levelLives = 3;
								m_levelNr = 1;
								m_mapStartX = Scaler.X(19);
								m_mapStopX = Scaler.X(19);
							}
							break;
						case 2: 
							// Options
							m_subMenu = 2;
							m_markerPos = 0;
							break;
						case 3: 
							// Instructions
							m_subMenu = 3;
							break;
						case 4: 
							// Highscores
							m_subMenu = 1;
							break;
						case 5: 
							// About
							m_subMenu = 5;
							break;
						case 6: 
							// Exit game
							SLMain.m_this.destroyApp(false);
							SLMain.m_this.notifyDestroyed();
							break;
					}				
				}
				
				// Up and Down wrap around positions 0 to 6 and jump over 1: moving up from 2 lands
				// on 1 and is reset to 0, and moving down from 0 lands on 1 and is pushed to 2.
				if (m_keyUp) {
					--m_markerPos;
					if (m_markerPos == -1) m_markerPos = 6;
					if (m_markerPos == 1) m_markerPos = 0; // Continue game disabled
				}
				if (m_keyDown) {
					++m_markerPos;
					if (m_markerPos == 7) m_markerPos = 0;
					if (m_markerPos == 1) m_markerPos = 2; // Continue game disabled
				}
				SLMain.m_posY = 66;
				
				if (m_markerWobble)
				{
					// Markers sit 7 pixels apart starting at y 45, one pixel above each label:
					// position 0 is at 45 beside the label at 46, and position 2 is at 59 beside
					// the label at 60.
					SLMain.drawImage(g, 70, 20, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					SLMain.drawImage(g, 71, 101, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					m_markerWobble = false;
				}
				else
				{
					SLMain.drawImage(g, 70, 19, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					SLMain.drawImage(g, 71, 102, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					m_markerWobble = true;
				}
				
				SLMain.printText(g, "START NEW GAME", 46);
				SLMain.printText(g, "OPTIONS", 60);
				SLMain.printText(g, "INSTRUCTIONS", 67);
				SLMain.printText(g, "HIGHSCORE", 74);
				SLMain.printText(g, "ABOUT", 81);
				SLMain.printText(g, "EXIT GAME", 88);
				break;
				
			case 1: //Highscore
				SLMain.m_posY = 66;
				// A pending highscore shows the name editor instead of the table.
				if (m_putHighScore != 0)
				{
					// Show name entry
					SLMain.printText(g, "CONGRATULATIONS! YOU", 46);
					SLMain.printText(g, "GOT A HIGHSCORE. PLEASE", 53);
					SLMain.printText(g, "ENTER YOUR NAME", 60);
					switch(m_putNameCounter)
					{
						case 0:
							if (m_markerWobble)
							{
								m_markerWobble = false;
							}
							else
							{
								m_markerWobble = true;
							}
							break;
							
						case 1:
							if (m_markerWobble)
							{
								m_markerWobble = false;
							}
							else
							{
								m_markerWobble = true;
							}
							break;
							
						case 2:
							if (m_markerWobble)
							{
								m_markerWobble = false;
							}
							else
							{
								m_markerWobble = true;
							}
							break;
						
					}
					
					// The three letters of the new entry are drawn 4 pixels apart around the
					// screen centre.
					SLMain.printText(g, String.valueOf(m_highScoreName[m_putHighScorePos * 3]), SLMain.m_Width / 2 - 4, 74);
					SLMain.printText(g, String.valueOf(m_highScoreName[m_putHighScorePos * 3 + 1]), SLMain.m_Width / 2, 74);
					SLMain.printText(g, String.valueOf(m_highScoreName[m_putHighScorePos * 3 + 2]), SLMain.m_Width / 2 + 4, 74);
					
					if (m_keyUp)
					{
						// Up steps backwards through the cycle space, A to Z, '.', '!': space goes
						// to '!', '!' to '.', '.' to Z, A to space, and any other letter to the
						// previous one.
						switch(m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter])
						{
							case ' ':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = '!';
								break;
								
							case '!':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = '.';
								break;
							
							case '.':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = 'Z';
								break;
							
							case 'A':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = ' ';
								break;
								
							default:
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] -= 1;
								break;
						}
					}
					
					if (m_keyDown)
					{
						// Down walks the same cycle forwards: space to A, Z to '.', '.' to '!',
						// '!' to space, and other letters to the next one.
						switch(m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter])
						{
							case ' ':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = 'A';
								break;
								
							case '!':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = ' ';
								break;
							
							case '.':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = '!';
								break;
							
							case 'Z':
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] = '.';
								break;
								
							default:
								m_highScoreName[m_putHighScorePos * 3 + m_putNameCounter] += 1;
								break;
						}
					}
					
					if (m_keyFire)
					{
						// Fire confirms the current letter; after the third, the name is complete
						// and the table is shown.
						++m_putNameCounter;
						if (m_putNameCounter == 3)
						{
							m_putNameCounter = 0;
							m_putHighScore = 0;
						}
						m_keyFire = false;
					}
					
				}
				else
				{
					SLMain.printText(g, "1.", 35, 46);
					// Names are shown with a dot after each letter, so the letters A, B, C read
					// "A.B.C.".
					SLMain.printText(g, "" + m_highScoreName[0] + "." + m_highScoreName[1] + "." + m_highScoreName[2] + ".", 46);
					SLMain.printValue(g, m_highScore[0], 84, 46);
					SLMain.printText(g, "2.", 35, 53);
					SLMain.printText(g, "" + m_highScoreName[3] + "." + m_highScoreName[4] + "." + m_highScoreName[5] + ".", 53);
					SLMain.printValue(g, m_highScore[1], 84, 53);
					SLMain.printText(g, "3.", 35, 60);
					SLMain.printText(g, "" + m_highScoreName[6] + "." + m_highScoreName[7] + "." + m_highScoreName[8] + ".", 60);
					SLMain.printValue(g, m_highScore[2], 84, 60);
					SLMain.printText(g, "4.", 35, 67);
					SLMain.printText(g, "" + m_highScoreName[9] + "." + m_highScoreName[10] + "." + m_highScoreName[11] + ".", 67);
					SLMain.printValue(g, m_highScore[3], 84, 67);
					SLMain.printText(g, "5.", 35, 74);
					SLMain.printText(g, "" + m_highScoreName[12] + "." + m_highScoreName[13] + "." + m_highScoreName[14] + ".", 74);
					SLMain.printValue(g, m_highScore[4], 84, 74);

					SLMain.printText(g, "BACK", 81);
					if (m_markerWobble)
					{
						SLMain.drawImage(g, 70, 41, 80, Graphics.TOP | Graphics.LEFT);
						SLMain.drawImage(g, 71, 81, 80, Graphics.TOP | Graphics.LEFT);
						m_markerWobble = false;
					}
					else
					{
						SLMain.drawImage(g, 70, 40, 80, Graphics.TOP | Graphics.LEFT);
						SLMain.drawImage(g, 71, 82, 80, Graphics.TOP | Graphics.LEFT);
						m_markerWobble = true;
					}
					
					if (m_keyFire)
					{
						// Back keeps m_markerPos, so the main menu cursor stays where it was.
						m_subMenu = 0;
					}
				}
				break;
				
			case 2: //Options
				// Options has three positions, 0 to 2, wrapping at both ends.
				if (m_keyUp) {
					--m_markerPos;
					if (m_markerPos == -1) m_markerPos = 2;
				}
				if (m_keyDown) {
					++m_markerPos;
					if (m_markerPos == 3) m_markerPos = 0;
				}
				if (m_keyFire)
				{
					switch (m_markerPos)
					{
						case 0:
							// In game instructions ON/OFF
							if (m_inGameInstr)
								m_inGameInstr = false;
							else
								m_inGameInstr = true;
							break;
						case 1:
							// Clears only the five displayed entries; the sixth slot is left as it
							// is.
							for(i = 0; i < 5; ++i)
							{
								m_highScore[i] = 0;
								m_highScoreName[i * 3] = ' ';
								m_highScoreName[i * 3 + 1] = ' ';
								m_highScoreName[i * 3 + 2] = ' ';
							}
							break;
						case 2:
							m_subMenu = 0;
							// Returning puts the main menu marker on Options, position 2.
							m_markerPos = 2;
							break;
					}
				}
				if (m_markerWobble)
				{
					SLMain.drawImage(g, 70, 20, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					SLMain.drawImage(g, 71, 100, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					m_markerWobble = false;
				}
				else
				{
					SLMain.drawImage(g, 70, 19, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					SLMain.drawImage(g, 71, 101, 45 + m_markerPos * 7, Graphics.TOP | Graphics.LEFT);
					m_markerWobble = true;
				}
				
				
				if (m_inGameInstr)
				{
					// Select X to Turn in game instructions off
					SLMain.printText(g, "INGAME HELP  ON", 46);
				}
				else
				{
					// Select X to Turn in game instructions on
					SLMain.printText(g, "INGAME HELP OFF", 46);
				}
				
				SLMain.printText(g, "CLEAR HIGHSCORE", 53);
				SLMain.printText(g, "BACK", 60);
				break; 
				
			case 3: //Instructions
				SLMain.printText(g, "PRESS 2 BUTTON TO MOVE", 29);
				SLMain.printText(g, "STUARTS PLANE UP. PICK UP", 36);
				SLMain.printText(g, "BALLOONS TO GET EXTRA", 43);
				SLMain.printText(g, "FUEL. AVOID COLLIDING", 50);
				SLMain.printText(g, "WITH BIRDS OR CRASHING", 57);
				SLMain.printText(g, "THE PLANE. USE 5 BUTTON", 64);
				SLMain.printText(g, "TO THROW FRUIT WHILE", 71);
				SLMain.printText(g, "FIGHTING A BOSS. GOOD LUCK!", 78);

				SLMain.printText(g, "BACK", 85);
				if (m_markerWobble)
				{
					SLMain.drawImage(g, 70, 41, 84, Graphics.TOP | Graphics.LEFT);
					SLMain.drawImage(g, 71, 83, 84, Graphics.TOP | Graphics.LEFT);
					m_markerWobble = false;
				}
				else
				{
					SLMain.drawImage(g, 70, 40, 84, Graphics.TOP | Graphics.LEFT);
					SLMain.drawImage(g, 71, 84, 84, Graphics.TOP | Graphics.LEFT);
					m_markerWobble = true;
				}
				
				if (m_keyFire)
				{
					// The marker returns to Instructions, position 3, in the main menu.
					m_markerPos = 3;
					m_subMenu = 0;
				}
				break;
				
			case 5: // About
				SLMain.printText(g, "STUART LITTLE 2", 39);
				SLMain.printText(g, "#NORTHWIND FILMS INC", 46);
				SLMain.printText(g, "ALL RIGHTS RESERVED", 53);
				SLMain.printText(g, "PUBLISHED BY ACME PICTURES", 60);
				SLMain.printText(g, "DEVELOPED BY BLUEGRID GAMES", 67);
				SLMain.printText(g, "VERSION NS40A.1 REL. DATE 5.30", 74);
				SLMain.printText(g, "EMAIL SUPPORT", 81);
				SLMain.printText(g, "SUPPORT@GAMES.EXAMPLE", 88);
				// Any key moves on to the credits page, which in turn returns to the main menu
				// with the marker on About.
				if (m_keyAny)
				{
					m_markerPos = 5;
					m_subMenu = 7;
				}
				break;
				
			case 7: //Credits
				SLMain.printText(g, "CREDITS", 35);
				SLMain.printText(g, "ACME PICTURES MOBILE PRODUCERS", 46);
				SLMain.printText(g, "ALEX MORGAN", 53);
				SLMain.printText(g, "JAMIE BROOKS", 60);
				SLMain.printText(g, "ROBIN HAYES", 67);
				SLMain.printText(g, "DANA FOSTER", 74);
				SLMain.printText(g, "CODE BY CHRIS PARKER", 81);
				SLMain.printText(g, "SAM TAYLOR", 88);

				if (m_keyAny)
				{
					m_markerPos = 5;
					m_subMenu = 0;
				}
				break;
		}

			// Clearing all flags after each menu frame makes one press act once, even while the
			// key is still held.
			m_keyFire = false;
			m_keyAny = false;
			m_keyUp = false;
			m_keyDown = false;
	}
	
	private void handleMap(Graphics g) {
		// Show map
		++m_mapFrameCounter;
		g.setColor(0, 135, 255);
		g.fillRect(0, 0, SLMain.m_Width, SLMain.m_Height);
		SLMain.drawImage(g, 68, Scaler.X(64), 37, Graphics.HCENTER | Graphics.VCENTER);
		// Each case sets the marker's start and stop x for its level on every frame before the
		// slide is computed, so a change made elsewhere is overwritten. The failure case, 100, is
		// the exception.
		switch (m_levelNr) {
			case 1: // Info on what to do
				if(m_inGameInstr)
				{
					Obstacle.m_birdInfoShown = 3;
					Obstacle.m_balloonInfoShown = 3;
					Obstacle.m_bossInfoShown1 = 3;
					Obstacle.m_bossInfoShown2 = 3;
					Obstacle.m_bossInfoShown3 = 3;
					Obstacle.m_heartInfoShown = 3;
					Obstacle.m_x2InfoShown = 3;
				}
				SLMain.printText(g, "LEVEL", 7);
				SLMain.printText(g, "CENTRAL PARK 1", 14);
				SLMain.printText(g, "YOUR FRIEND MARGALO IS", 53);
				SLMain.printText(g, "GONE! STUART FINDS A", 60);
				SLMain.printText(g, "LARGE FALCON FEATHER", 67);
				SLMain.printText(g, "BY THE OPEN WINDOW AND", 74);
				SLMain.printText(g, "GOES TO SEARCH FOR HER.", 81);
				m_mapStartX = Scaler.X(19);
				m_mapStopX = Scaler.X(19);
				break;
				
			case 2:
				SLMain.printText(g, "LEVEL", 7);
				SLMain.printText(g, "CENTRAL PARK 2", 14);
				SLMain.printText(g, "CONTINUE THE SEARCH", 53);
				SLMain.printText(g, "FOR MARGALO IN", 60);
				SLMain.printText(g, "CENTRAL PARK.", 67);
				m_mapStartX = Scaler.X(19);
				m_mapStopX = Scaler.X(32);
				break;
				
			case 3: // Bonus level 1
				SLMain.printText(g, "BONUS", 7);
				SLMain.printText(g, "PICK UP ALL THE", 53);
				SLMain.printText(g, "BALLOONS YOU CAN!", 60);
				m_mapStartX = Scaler.X(32);
				m_mapStopX = Scaler.X(45);
				break;
				
			case 4:
				SLMain.printText(g, "LEVEL", 7);
				SLMain.printText(g, "MANHATTAN 1", 14);
				SLMain.printText(g, "STILL NO SIGN OF", 53);
				SLMain.printText(g, "MARGALO! THE SEARCH", 60);
				SLMain.printText(g, "CONTINUES OVER THE", 67);
				SLMain.printText(g, "STREETS OF MANHATTAN.", 74);
				m_mapStartX = Scaler.X(45);
				m_mapStopX = Scaler.X(45);
				break;
				
			case 5:
				SLMain.printText(g, "LEVEL", 7);
				SLMain.printText(g, "MANHATTAN 2", 14);
				SLMain.printText(g, "IT IS GETTING LATE!", 53);
				SLMain.printText(g, "HURRY UP!", 60);
				m_mapStartX = Scaler.X(45);
				m_mapStopX = Scaler.X(58);
				break;
				
			case 6:
				SLMain.printText(g, "BONUS", 7);
				SLMain.printText(g, "PICK UP ALL THE", 53);
				SLMain.printText(g, "BALLOONS YOU CAN!", 60);
				m_mapStartX = Scaler.X(58);
				m_mapStopX = Scaler.X(71);
				break;
				
			case 7:
				SLMain.printText(g, "LEVEL", 7);
				SLMain.printText(g, "ROOFTOPS OF MANHATTAN 1", 14);
				SLMain.printText(g, "EARLY MORNING. THE", 53);
				SLMain.printText(g, "SUN IS RISING IN", 60);
				SLMain.printText(g, "THE HORIZON.", 67);
				m_mapStartX = Scaler.X(71);
				m_mapStopX = Scaler.X(71);
				break;
				
			case 8:
				SLMain.printText(g, "LEVEL", 7);
				SLMain.printText(g, "ROOFTOPS OF MANHATTAN 2", 14);
				SLMain.printText(g, "STUART SPOTS MARGALO", 53);
				SLMain.printText(g, "ON THE TOP OF A", 60);
				SLMain.printText(g, "SKYSCRAPER FAR AWAY.",67);
				SLMain.printText(g, "GO FOR IT STUART!",74);
				m_mapStartX = Scaler.X(71);
				m_mapStopX = Scaler.X(84);
				break;
				
			case 9:
				SLMain.printText(g, "CONGRATULATIONS!", 7);
				SLMain.printText(g, "STUART HAS TRAVELED A", 53);
				SLMain.printText(g, "LONG WAY AND FOUGHT", 60);
				SLMain.printText(g, "HARD TO SAVE MARGALO.", 67);
				SLMain.printText(g, "NOW THEY CAN GO HOME", 74);
				SLMain.printText(g, "AND LIVE A HAPPY LIFE.", 81);
				m_markerPos = 0;
				m_mapStartX = Scaler.X(84);
				m_mapStopX = Scaler.X(97);
				break;
				
			case 100:
				// Player failed
				SLMain.printText(g, "FAILURE!", 7);
				SLMain.printText(g, "YOU FAILED TO RESCUE", 53);
				SLMain.printText(g, "MARGALO. PLEASE TRY", 60);
				SLMain.printText(g, "AGAIN!", 67);
				// After the failure map, fire goes through the m_levelNr >= 9 branch in paint to
				// the menu, and this selects the highscore page there.
				m_subMenu = 1;
				m_markerPos = 0;
				break;
				
			default:
				// Any other level number is set to 1 and drawn as the first level on the next
				// frame.
				m_levelNr = 1; // Fail safe
				break;
			
		}
		// The marker slides one pixel per frame from start to stop; once clamped, the counter
		// drops by 2, so it alternates and the marker bobs one pixel vertically. For start 19 and
		// stop 32 it reaches 32 on frame 13; frame 14 gives counter 14, clamps, counter 12, y 37;
		// frame 15 gives 13, y 38. When start equals stop the counter swings between -1 and 0, and
		// since -1 % 2 is -1 in Java, y alternates between 36 and 37.
		int mapMovement = m_mapStartX + m_mapFrameCounter;
		if (mapMovement > m_mapStopX)
		{
			mapMovement = m_mapStopX;
			m_mapFrameCounter -= 2;
		}
		SLMain.drawImage(g, 102, mapMovement, 37 + m_mapFrameCounter % 2, Graphics.TOP | Graphics.LEFT);
		// Fire leaves the map and resets SLMain.m_DrawOffset to 0 before the next state is
		// entered.
		if (m_keyFire)
		{
			m_changeState = true;
			SLMain.m_DrawOffset = 0;
		}
	}
	
	protected void paint(Graphics g) {
		// Loads images defered to make the menu show up sooner
		if (timer > 0) {
			// The first ten paints only draw the loading text, brightening it from grey 30 to 255
			// in steps of 25. On the tenth, timer reaches 0 and the game images load; normal
			// frames start on the next paint.
			timer--;
			if (timer == 0) Models.LoadGameImages();
			Runtime.getRuntime().freeMemory();
			int c = 5 + 25 * (10 - timer);
			g.setColor(c, c, c);
			g.drawString("Loading game...", (SLMain.m_Width - Font.getDefaultFont().stringWidth("Loading game...")) / 2, SLMain.m_Height / 2, Graphics.TOP | Graphics.LEFT);
			return;
		}
		
		// If state should be toggeled call this before we update anything
		if (m_changeState) {
			// Level to map falls through into menu to map: both set state 2, but only a finished
			// level increments m_levelNr first.
			switch (m_gameState) {
				case 1: // Level -> map
					++m_levelNr;
				case 0: // Menu -> Map
					m_gameState = 2;
					break;
					
				case 2: // Map -> level or highscore
					// Leaving the map restarts the marker slide for the next map and drops any
					// freeze.
					m_mapFrameCounter = 0;
					m_freeze = false;
				
					// Level numbers 9 (game completed) and 100 (failure) both end the run and open
					// the highscore page of the menu.
					if (m_levelNr >= 9) // Player finished game
					{
						m_levelNr = 0;
						m_gameState = 0;
						m_subMenu = 1;
						// Check if enough score for highscore
						for(int i = 0; i < 5; ++i)
						{
							// The table is sorted highest first, and the score goes in front of
							// the first entry it ties or beats: for scores 500, 300, 100, 0, 0, a
							// score of 300 lands at index 1.
							if (m_highScore[i] <= Stuart.m_levelScore)
							{
								// Enter name if manage to get higscore
								
								m_putHighScore = Stuart.m_levelScore;
								
								// Entries from i down shift one slot, the old fifth entry moving
								// into the sixth slot; then slot i gets a blank name and the new
								// score.
								for(int j = 5; j > i; --j)
								{
									m_highScore[j] = m_highScore[j - 1];
									m_highScoreName[j * 3] = m_highScoreName[(j - 1) * 3];
									m_highScoreName[j * 3 + 1] = m_highScoreName[(j - 1) * 3 + 1];
									m_highScoreName[j * 3 + 2] = m_highScoreName[(j - 1) * 3 + 2];
								}
								
								m_highScoreName[i * 3] = ' ';
								m_highScoreName[i * 3 + 1] = ' ';
								m_highScoreName[i * 3 + 2] = ' ';
								m_highScore[i] = m_putHighScore;
								
								m_putHighScorePos = i;
								m_putNameCounter = 0;
								
								// Setting i to 5 ends the outer loop, so the score is inserted
								// only once.
								i = 5; // Force end of loop
							}
						}
					}
					else
					{
						// Any lower level number builds that level and starts playing it.
						m_level = new Level(m_levelNr);
						m_gameState = 1;
					}
					break;
			}
			System.gc(); // Cleanup memory
			m_changeState = false;
			// Clearing m_keyFire keeps the press that caused the change from also acting in the
			// new state.
			m_keyFire = false;
		}
		
		//Display graphics.
		switch (m_gameState) {
			case 0: //Menu
				handleMenu(g);
				break;
				
			case 1: // Level
				handleGame(g);
				break;
				
			case 2: // Map
				// m_posY is raised to at least 80 for the map; the menu sets it to 66.
				if (SLMain.m_posY < 80) SLMain.m_posY = 80;
				handleMap(g);
				break;
		}
	}
	
	/**
	* Called when a command is selected.
	*/
	public void commandAction(Command c, Displayable s) {
		// The Select soft command counts as both fire and any key.
		if (c == m_cmdSelect) {
			m_keyAny = true;
			m_keyFire = true;
		}
	} 
	
	protected void keyPressed(int keyCode) {
		
		
		// Use both used key layout and game keys
		int action = getGameAction(keyCode);
		// Keys are recognised both by game action and by the number keys 0, 2 and 8, so either
		// layout works.
		if (action != 0) m_keyAny = true;
		if (action == Canvas.FIRE || keyCode == KEY_NUM0) m_keyFire = true;
		if (action == Canvas.UP || keyCode == KEY_NUM2) m_keyUp = true;
		if (action == Canvas.DOWN || keyCode == KEY_NUM8) m_keyDown = true;
	}
	
	protected void keyReleased(int keyCode) {
		// Releasing any key clears every flag, so releasing one key while holding another also
		// stops the held one.
		m_keyAny = false;
		m_keyFire = false;
		m_keyUp = false;
		m_keyDown = false;
	}
	
}
