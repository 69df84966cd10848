/*
 * Plays levels through Host: the map and first flight frames, what each obstacle type does on
 * contact, a crash through game over into highscore entry, clearing a level and the crash-free
 * bonus level, the boss battles, and the ending after level 8. Host.start and Host.fly bring the
 * game to a level and steer the plane, while take and direct Level.frame calls test single frames
 * without drawing.
 */
package SL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

	@Test
	public void aNewGameShowsTheMapThenFliesLevelOne() throws Exception {
		GameCanvas game = Host.menu();
		Host.fire();
		assertEquals(2, Host.state("m_gameState"));
		assertEquals(1, GameCanvas.m_levelNr);
		// On the map no Level exists yet; it is made by the next Fire.
		assertNull(game.m_level);
		Host.fire();
		assertEquals(1, Host.state("m_gameState"));
		Stuart s = game.m_level.m_stuart;
		assertEquals(1, game.m_level.m_levelNr);

		int y = s.m_posY;
		game.keyPressed(Canvas.KEY_NUM2);
		Host.frame();
		game.keyReleased(Canvas.KEY_NUM2);
		// With Up held for one frame the plane climbs Y(5) and still sinks Y(2) in that frame;
		// with no key it only sinks Y(2).
		assertEquals(y - Scaler.Y(5) + Scaler.Y(2), s.m_posY);
		y = s.m_posY;
		Host.frame();
		assertEquals(y + Scaler.Y(2), s.m_posY);
		for (int i = 0; i < 8; i++) Host.frame();
		// Eleven frames of 4 px, the first where the level began: a point at 16 and at 36.
		assertEquals(44, s.m_flightLength);
		assertEquals(2, s.m_currentScore);
	}

	/** Puts an obstacle of the type on the plane and runs one frame of the level. */
	private static int take(Level level, int type) throws Exception {
		Obstacle o = Host.obstacles()[0];
		Stuart s = level.m_stuart;
		o.m_obstacleType = type;
		o.m_posX = s.m_posX + SLMain.m_speed;
		o.m_posY = s.m_posY;
		int score = s.m_currentScore;
		level.frame();
		// The difference can include a flight point earned in the same frame.
		return s.m_currentScore - score;
	}

	@Test
	public void pickupsAndBirdsChangeFuelLivesScoreAndSpeed() throws Exception {
		Level level = Host.start(1);
		// The delta of 1 allows for a flight point landing in the same frame as the pickup.
		assertEquals(10, take(level, 1), 1);
		assertEquals(30, take(level, 2), 1);
		take(level, 3);
		assertEquals(2, Stuart.m_currentLives);
		// Type 4 straight after the type 3 hit costs no life; after ten more frames, below, it
		// costs one.
		take(level, 4);
		assertEquals(2, Stuart.m_currentLives);
		// Type 5 adds 50 points and a life; type 6 adds 50 points and raises the speed to 6.
		assertEquals(50, take(level, 5), 1);
		assertEquals(3, Stuart.m_currentLives);
		for (int i = 0; i < 10; i++) level.frame();
		take(level, 4);
		assertEquals(2, Stuart.m_currentLives);
		assertEquals(50, take(level, 6), 1);
		assertEquals(6, SLMain.m_speed);
	}

	@Test
	public void aCrashEndsInGameOverAndTheHighscoreAsksForAName() throws Exception {
		Stuart s = Host.start(1).m_stuart;
		GameCanvas game = Host.game;
		while (!s.m_dead) Host.frame();
		assertFalse(s.m_clearedLevel);
		int score = s.m_currentScore;
		assertTrue(score > 0);
		assertEquals(score, Stuart.m_levelScore);
		Host.fire();
		assertEquals(100, GameCanvas.m_levelNr);
		assertEquals(2, Host.state("m_gameState"));
		Host.fire();
		assertEquals(1, Host.state("m_subMenu"));
		// The new score is placed on top at once, and m_putHighScore holds it while the name is
		// entered.
		assertEquals(score, Host.state("m_putHighScore"));
		assertEquals(score, game.m_highScore[0]);
		// Up walks ' ' '!' '.' 'Z', Down goes back to '.', and from ' ' Down gives 'A'.
		int[] keys = {Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM0,
				Canvas.KEY_NUM8, Canvas.KEY_NUM0, Canvas.KEY_NUM0};
		// Each Fire accepts one letter; after the third the entry ends and m_putHighScore returns
		// to 0.
		for (int key : keys) Host.key(key);
		assertEquals(".A ", new String(game.m_highScoreName, 0, 3));
		assertEquals(0, Host.state("m_putHighScore"));
		Host.key(Canvas.KEY_NUM0);
		assertEquals(0, Host.state("m_subMenu"));

		// A crash before the first point: the zero score goes in below, with no name asked.
		Host.fire();
		Host.fire();
		game.m_level.m_stuart.m_posY = Scaler.Y(115);
		Host.frame();
		assertEquals(0, Stuart.m_levelScore);
		Host.fire();
		Host.fire();
		assertEquals(0, Host.state("m_putHighScore"));
		// No name is being edited, so Up leaves the names as they were and the first score stays
		// on top.
		Host.key(Canvas.KEY_NUM2);
		assertEquals(".A    ", new String(game.m_highScoreName, 0, 6));
		assertEquals(score, game.m_highScore[0]);
		Host.key(Canvas.KEY_NUM0);
		assertEquals(0, Host.state("m_subMenu"));
	}

	@Test
	public void flyingToTheEndClearsTheLevelButTheBonusLevelHasNoCrash() throws Exception {
		Host.start(1);
		Stuart s = Host.fly(3000);
		assertTrue(s.m_clearedLevel);
		// fly keeps steering until the flight length has reached Level.m_levelLength and the level
		// is cleared.
		assertTrue(s.m_flightLength >= Level.m_levelLength);
		assertEquals(s.m_currentScore, Stuart.m_levelScore);
		Host.fire();
		assertEquals(2, Host.state("m_gameState"));
		assertEquals(2, GameCanvas.m_levelNr);

		// Setting the number on the map before Fire goes straight to level 3.
		GameCanvas.m_levelNr = 3;
		Host.fire();
		s = Host.game.m_level.m_stuart;
		for (int i = 0; i < 60; i++) Host.frame();
		// Unsteered, the plane sinks to Y(115) and stays there without dying.
		assertEquals(Scaler.Y(115), s.m_posY);
		assertFalse(s.m_dead);
	}

	@Test
	public void theWeaponBeatsTheBossInFiveHits() throws Exception {
		for (int level : new int[] {2, 5}) {
			Level l = Host.start(level);
			Stuart s = l.m_stuart;
			int hits = 0;
			for (int f = 0; f < 5000 && !s.m_dead; f++) {
				Obstacle boss = Host.boss();
				int lives = boss == null ? 0 : boss.m_bossLives, score = s.m_currentScore;
				Host.fly(1);
				// A hit is any frame in which the boss's lives change, and each must take exactly
				// one life and give 50 points.
				if (boss != null && boss.m_bossLives != lives) {
					hits++;
					assertEquals(lives - 1, boss.m_bossLives);
					assertEquals(score + 50, s.m_currentScore);
				}
			}
			assertEquals(5, hits);
			assertFalse(l.m_bossBattle);
			assertTrue(s.m_clearedLevel);
		}

		// On level 8 Fire lets the weapon fall where the plane is.
		Level l = Host.start(8);
		// Flies until the plane carries the weapon and is at y 110 or above, so the drop can be
		// measured.
		while (!(Boolean) Host.field(l, "m_bossWeaponAtStuart") || l.m_stuart.m_posY > 110)
			assertFalse(Host.fly(1).m_dead);
		int x = (Integer) Host.field(l, "m_bossWeaponPosX");
		int y = (Integer) Host.field(l, "m_bossWeaponPosY");
		l.handleEvent(Canvas.FIRE);
		l.frame();
		// In the frame after Fire the weapon keeps its x and moves down by Scaler.X(4).
		assertEquals(x, Host.field(l, "m_bossWeaponPosX"));
		assertEquals(y + Scaler.X(4), Host.field(l, "m_bossWeaponPosY"));
	}

	@Test
	public void finishingLevelEightLeadsToTheCongratulationsAndTheHighscore() throws Exception {
		Level l = Host.start(8);
		Stuart s = l.m_stuart;
		int lastX = 0;
		Obstacle last = null;
		for (int f = 0; f < 5000 && !s.m_dead; f++) {
			Obstacle boss = Host.boss();
			// The boss moves by a few pixels a frame, also when it turns back from a charge.
			if (boss != null && boss == last && boss.m_bossActive)
				assertTrue(Math.abs(boss.m_posX - lastX) <= Scaler.X(3));
			last = boss;
			lastX = boss == null ? 0 : boss.m_posX;
			Host.fly(1);
		}
		assertTrue(s.m_clearedLevel);
		// The plane lands at the end without a crash.
		for (int i = 0; i < 300; i++) Host.frame();
		assertEquals(Scaler.Y(112), s.m_posY);
		assertFalse((Boolean) Host.field(s, "m_crashed"));

		Host.fire();
		// Clearing level 8 leads to the map with level number 9, and Fire from there opens the
		// highscore screen with this score on top and its name entry open.
		assertEquals(9, GameCanvas.m_levelNr);
		assertEquals(2, Host.state("m_gameState"));
		Host.fire();
		assertEquals(0, Host.state("m_gameState"));
		assertEquals(1, Host.state("m_subMenu"));
		assertEquals(s.m_currentScore, Host.game.m_highScore[0]);
		assertEquals(s.m_currentScore, Host.state("m_putHighScore"));
	}
}
