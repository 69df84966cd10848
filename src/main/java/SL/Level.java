/*
 * Runs one game level. The constructor reads that level's obstacle table from /lvl.pak into static
 * arrays, then builds Stuart and ten obstacles and picks a background, ground line and boss-weapon
 * image. Each frame(), two background tiles scroll left and wrap, and the boss weapon moves
 * through its states. On level 8 the ending sequence with Margolo runs. Every obstacle is then
 * tested against the weapon and against Stuart. draw() paints in a fixed order: background,
 * Stuart, obstacles, weapon and end-of-level text. handleEvent() maps UP to a jump and FIRE to
 * releasing a carried weapon.
 */
package SL;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Level {

	// Level object references
	public Stuart m_stuart = null;
	/**
	 * Ten obstacle slots, all filled in the constructor; frame() and draw() both walk exactly ten.
	 */
	private Obstacle[] m_obst = {null, null, null,
					null, null, null, null, null, null, null}; 

	// scroll variables
	private int m_levelModel = 0;
	public int m_levelNr;
	/**
	 * Two background tiles scroll left one after the other; each wraps back to Scaler.X(128) once
	 * it reaches -60.
	 */
	private int m_scrollX1 = Scaler.X(50);
	private int m_scrollX2 = Scaler.X(128);
	/**
	 * Ground line: tiles are anchored to it, and the boss weapon rests Scaler.Y(12) above it.
	 * Levels 1-2, 4-5 and 7-8 override it in the constructor.
	 */
	private int m_scrollY = Scaler.Y(58);
	
	// boss battle
	public boolean m_bossBattle = false;
	private int m_bossWeaponImage = 0;
	private int m_bossWeaponPosX;
	/**
	 * Weapon states: on the ground sliding left, carried by Stuart, or falling. When none of these
	 * holds while active, it flies right.
	 */
	private boolean m_bossWeaponAtStuart = false;
	private boolean m_bossWeaponActive = false;
	private boolean m_bossWeaponAtGround = false;
	private boolean m_bossWeaponFall = false;

	// end of lvl8
	private boolean m_showMargolo = false;
	/**
	 * Zero means Margolo has not appeared yet. It is set non-zero when she spawns, so she spawns
	 * once per Level.
	 */
	private int m_margoloX = 0;

	private int m_bossWeaponPosY;

	// Level loading
	public static int[][] m_obstaclePosList = {};
	public static int m_nrOfObstacles;
	public static int m_levelLength;

	public Level(int levelNr) {
		m_levelNr = levelNr;
		LoadLevel();
		// Reset after the static table is reloaded and before the ten obstacles are built.
		Obstacle.m_obstaclePosCounter = 0;

		m_stuart = new Stuart(levelNr);
		for (int i = 0; i < 10; i++)
			m_obst[i] = new Obstacle(levelNr);

		// set background model, ground height and boss weapon for a given level
		switch (m_levelNr) {
			default: break;

			case 1:
			case 2:	m_levelModel = 64;
				m_scrollY = Scaler.Y(124);
				m_bossWeaponImage = 37;
				break;

			case 4: 
			case 5: m_bossWeaponImage = 51;
				m_levelModel = 65;
				m_scrollY = Scaler.Y(130);
				break;

			case 7:
			case 8: m_levelModel = 66;
				m_bossWeaponImage = 51;
				m_scrollY = Scaler.Y(131);
				break;
		}
	}

	private void LoadLevel() {

		InputStream input =
		    this.getClass().getResourceAsStream("/lvl.pak");

		try {
			int j = 1; // first level == 1
			while (j < m_levelNr) {
				// Each level block is a little-endian 16-bit count followed by four bytes per
				// obstacle. A block is skipped by count*4 bytes after its count, so for level 3
				// two blocks are passed over.
				input.skip((input.read() + input.read() * 256) * 4);
				j++;
			}
			m_nrOfObstacles = input.read() + input.read() * 256;

			m_obstaclePosList = new int[m_nrOfObstacles][3];

			for (int i = 0; i < m_nrOfObstacles; i++) {
				// X is two bytes, low byte first; y and type are one byte each.
				m_obstaclePosList[i][0] =
				    Scaler.X(input.read() + input.read() * 256);
				m_obstaclePosList[i][1] = Scaler.Y(input.read());
				m_obstaclePosList[i][2] = input.read();
				// Overwritten for every record, so the length ends as the last record's x plus 30.
				// With zero records it keeps the previous level's value.
				m_levelLength = m_obstaclePosList[i][0] + 30;
			}

			input.close();
		}
		catch (IOException ex) {
		}
		System.gc();
	}

	/* content control */
	protected void frame() {

		// Integer halving: speed 6 moves a tile 3 per frame, while speed 1 moves nothing.
		m_scrollX1 -= SLMain.m_speed / 2;
		if (m_scrollX1 <= -60) {
			m_scrollX1 = Scaler.X(128);
			// A tile wrap is what spawns a new boss weapon, just off the right edge on the ground
			// line. Only one can be active at a time.
			if (m_bossBattle && !m_bossWeaponActive) {
				m_bossWeaponPosX = Scaler.X(138);
				m_bossWeaponPosY = m_scrollY - Scaler.Y(12);
				m_bossWeaponActive = true;
				m_bossWeaponAtStuart = false;
				m_bossWeaponAtGround = true;
			}

			// end of level 8 -> show margolo
			if (m_levelNr == 8) {
				// Spawns Margolo only after Stuart cleared level 8 and only if she has not
				// appeared yet.
				if (m_stuart.m_clearedLevel && m_margoloX == 0) {
					m_showMargolo = true;
					m_margoloX = Scaler.X(158);
				}
			}
		}

		m_scrollX2 -= SLMain.m_speed / 2;
		if (m_scrollX2 <= -60) {
			m_scrollX2 = Scaler.X(128);
			if (m_bossBattle && !m_bossWeaponActive) {
				m_bossWeaponPosX = Scaler.X(138);
				m_bossWeaponPosY = m_scrollY - Scaler.Y(12);
				m_bossWeaponActive = true;
				m_bossWeaponAtStuart = false;
				m_bossWeaponAtGround = true;
			}
			// end of level 8 -> show margolo
			if (m_levelNr == 8) {
				if (m_stuart.m_clearedLevel && m_margoloX == 0) {
					m_showMargolo = true;
					m_margoloX = Scaler.X(158);
				}
			}
		}

		// end of level 8 -> show margolo
		if (m_showMargolo) {
			// Margolo slides left until she passes Scaler.X(74).
			if (m_margoloX >= Scaler.X(74))
				m_margoloX -= SLMain.m_speed / 2;
			else {
				if (m_stuart.m_posX < Scaler.X(46))
					m_stuart.m_posX++;
				if (m_stuart.m_posY < Scaler.Y(112))
					m_stuart.m_posY++;
				// Adds back what was subtracted above, so the background stands still while Stuart
				// drifts one step per frame toward Scaler.X(46), Scaler.Y(112).
				m_scrollX1 += SLMain.m_speed / 2;
				m_scrollX2 += SLMain.m_speed / 2;
			}
		}

		m_stuart.frame();

		// boss battle
		if (m_bossWeaponActive) {
			if (m_bossWeaponAtGround) {
				m_bossWeaponPosX -= SLMain.m_speed / 2;
				// Box overlap between a 10x6 weapon and Stuart's box; on contact Stuart picks it
				// up.
				if (m_bossWeaponPosX + Scaler.X(10) >= m_stuart.m_posX &&
				    m_bossWeaponPosX <= m_stuart.m_posX + m_stuart.m_sizeX &&
				    m_bossWeaponPosY + Scaler.Y(6) >= m_stuart.m_posY &&
				    m_bossWeaponPosY <= m_stuart.m_posY + m_stuart.m_sizeY) {
					m_bossWeaponAtStuart = true;
					m_bossWeaponAtGround = false;
				}
				if (m_bossWeaponPosX <= -20)
					m_bossWeaponActive = false;
			} else if (m_bossWeaponAtStuart) {
				// Carried: follows Stuart, offset right by Scaler.X(10).
				m_bossWeaponPosX = m_stuart.m_posX + Scaler.X(10);
				m_bossWeaponPosY = m_stuart.m_posY;
			} else {
				if (m_bossWeaponFall) {
					// Falls Scaler.X(4) per frame, then snaps to the ground line and can be picked
					// up again.
					m_bossWeaponPosY += Scaler.X(4);
					if (m_bossWeaponPosY >= m_scrollY - Scaler.Y(12)) {
						m_bossWeaponPosY = m_scrollY - Scaler.Y(12);
						m_bossWeaponFall = false;
						m_bossWeaponAtGround = true;
					}
				} else {
					// Thrown: flies right Scaler.X(4) per frame and disappears at Scaler.X(128).
					m_bossWeaponPosX += Scaler.X(4);
					if (m_bossWeaponPosX >= Scaler.X(128))
						m_bossWeaponActive = false;
				}
			}
		}

		for (int i = 0; i < 10; i++) {
			m_obst[i].frame();
			// collide boss weapon
			if (m_obst[i].m_obstacleType == 7 ||
			    m_obst[i].m_obstacleType == 8 ||
			    m_obst[i].m_obstacleType == 9) {
				// Any result other than 1000 counts as a hit. The check runs whenever the weapon
				// is off the ground, including while carried.
				if (!m_bossWeaponAtGround &&
				    m_obst[i].collide(m_bossWeaponPosX + 1, 10,
				    m_bossWeaponPosY + 1, 6) != 1000) {
					// Each hit costs the boss one life, sets 15 immortal frames and gives 50
					// points, then drops the weapon.
					m_obst[i].m_bossLives--;
					m_obst[i].m_bossImmortal = 15;
					m_stuart.m_currentScore += 50;
					m_bossWeaponFall = true;
					m_bossWeaponPosX -= Scaler.X(5);
				}
			}

			// Stuart's box is inset by one pixel on each axis.
			switch (m_obst[i].collide
			    (m_stuart.m_posX + 1, m_stuart.m_sizeX - 1,
			     m_stuart.m_posY + 1, m_stuart.m_sizeY - 1)) {
				// Pickup codes 1-6 act on Stuart and then recycle the obstacle; code 2 gives three
				// fuel units.
				case 1: m_stuart.addFuel();
					m_obst[i].replace();
					break;
				case 2: m_stuart.addFuel();
					m_stuart.addFuel();
					m_stuart.addFuel();
					m_obst[i].replace();
					break;
				case 3: m_stuart.removeLife();
					m_obst[i].replace();
					break;
				case 4: m_stuart.removeLife();
					m_obst[i].replace();
					break;
				case 5: m_stuart.addLife();
					m_obst[i].replace();
					break;
				case 6: m_stuart.speedBoost();
					m_obst[i].replace();
					break;
				// Touching a boss costs a life, but the boss stays in place.
				case 7: 
				case 8:
				case 9:
					m_stuart.removeLife();
					break;
				default: break;
			}
		}
	}

	/* graphic update */
	public void draw(Graphics g) {
		switch (m_levelNr) {
			default: break;
			// -----------------------------------------------------
			case 1:
			case 2: 
				SLMain.drawImage(g, m_levelModel, 0,
				    Scaler.Y(136), Graphics.BOTTOM | Graphics.LEFT);

				SLMain.drawImage(g, 79, m_scrollX1 +
				    Scaler.X(7),
				    m_scrollY + Scaler.Y(2),
				    Graphics.BOTTOM | Graphics.LEFT);
				SLMain.drawImage(g, 80, m_scrollX1,
				    m_scrollY + Scaler.Y(5),
				    Graphics.BOTTOM | Graphics.LEFT);

				SLMain.drawImage(g, 79, m_scrollX2 +
				    Scaler.X(7),
				    m_scrollY + Scaler.Y(2),
				    Graphics.BOTTOM | Graphics.LEFT);
				SLMain.drawImage(g, 80, m_scrollX2,
				    m_scrollY + Scaler.Y(5),
				    Graphics.BOTTOM | Graphics.LEFT);
				break;

			// -----------------------------------------------------
			case 3:
			case 6:
				g.setColor(0x0087FF);
				SLMain.fillRect(g, 0, 0,
				    SLMain.m_Width, SLMain.m_Height);
				break;

			// -----------------------------------------------------
			case 4:
			case 5: 
				SLMain.drawImage(g, m_levelModel, 0,
				    Scaler.Y(136),
				    Graphics.BOTTOM | Graphics.LEFT);

				SLMain.drawImage(g, 81, m_scrollX1,
				    m_scrollY + Scaler.Y(5),
				    Graphics.BOTTOM | Graphics.LEFT);
				SLMain.drawImage(g, 82,
				    m_scrollX1 + Scaler.X(30),
				    m_scrollY - 1 + Scaler.Y(5),
				    Graphics.BOTTOM | Graphics.LEFT);

				SLMain.drawImage(g, 81, m_scrollX2,
				    m_scrollY + Scaler.Y(5),
				    Graphics.BOTTOM | Graphics.LEFT);
				SLMain.drawImage(g, 82,
				    m_scrollX2 + Scaler.X(30),
				    m_scrollY - 1 + Scaler.Y(5),
				    Graphics.BOTTOM | Graphics.LEFT);
				break;

			// -----------------------------------------------------
			case 7:
			case 8: 
				SLMain.drawImage(g, m_levelModel, 0,
				    Scaler.Y(136),
				    Graphics.BOTTOM | Graphics.LEFT);

				SLMain.drawImage(g, 83, m_scrollX1,
				    m_scrollY + 1 + Scaler.Y(3),
				    Graphics.BOTTOM | Graphics.LEFT);

				SLMain.drawImage(g, 83, m_scrollX2,
				    m_scrollY + Scaler.Y(3),
				    Graphics.BOTTOM | Graphics.LEFT);
				break;
		}

		m_stuart.draw(g);

		for (int i = 0; i < 10; i++)
			m_obst[i].draw(g);

		// The weapon is drawn only during a boss battle, top-left anchored, matching the collision
		// box origin.
		if (m_bossBattle && m_bossWeaponActive) {
			SLMain.drawImage(g, m_bossWeaponImage,
			    m_bossWeaponPosX,
			    m_bossWeaponPosY,
			    Graphics.TOP | Graphics.LEFT);
		}

		// Text appears only once Stuart is flagged dead; a cleared level also sets that flag. On
		// level 8 the message switches when Margolo reaches Scaler.X(74), the point where frame()
		// stops her.
		if (m_stuart.m_dead) {
			if (m_stuart.m_clearedLevel) {
				if (m_showMargolo) {
					// draw margolo
					SLMain.drawImage(g, 69,
					    m_margoloX,
					    m_scrollY - Scaler.Y(8),
					    Graphics.BOTTOM | Graphics.LEFT);
					if (m_margoloX <= Scaler.X(74)) {
						SLMain.printText(g, "OH STUART!", 60);
						SLMain.printText(g, "YOU WERE SO BRAVE...", 70);
						SLMain.printText(g, "GAME COMPLETED!", 41);
					} else {
						SLMain.printText(g, "HELP", m_margoloX - Scaler.X(10),
							m_scrollY - Scaler.Y(35));
						SLMain.printText(g, "YOU DEFEATED FALCON!", 47); 
						SLMain.printText(g, "BUT WHERE IS MARGALO...", 57); 
					}
				} else if (m_levelNr == 8) {
					SLMain.printText(g, "YOU DEFEATED FALCON!", 47); 
					SLMain.printText(g, "BUT WHERE IS MARGALO...", 57); 
				} else {
					SLMain.printText(g, "LEVEL CLEARED", 47);
				}
			} else {
				SLMain.printText(g, "GAME OVER", 47);
			}
		}
	}

	/* event handling */
	public void handleEvent(int event) {

		if (event == Canvas.UP)
			m_stuart.moveUp();

		if (event == Canvas.FIRE)
			if (m_bossWeaponAtStuart) {
				m_bossWeaponAtStuart = false;
				if (m_levelNr == 8)
					m_bossWeaponFall = true;
			}
	}
} /* end Level */
