/*
 * Drives the main menu with keypad keys and reads its private state by reflection through Host:
 * the loading frames, a marker that skips row 1 and wraps at both ends, the options screen with
 * its help toggle and highscore reset, the screens opened from rows 3 to 5, and the Select soft
 * key. Host.key draws one frame between press and release, so each assert sees the state after
 * that frame.
 */
package SL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Test;

public class MenuTest {

	@Test
	public void startShowsTheLoadingScreenThenTheMainMenu() throws Exception {
		GameCanvas game = Host.launch();
		assertSame(game, Display.getDisplay(SLMain.m_this).getCurrent());
		Host.frame();
		// The corner pixel takes its menu colour only after the ten loading frames, and the game
		// state is then 0.
		assertNotEquals(0x84BBD8, Host.pixel(0, 0));
		for (int i = 0; i < 10; i++) Host.frame();
		assertEquals(0x84BBD8, Host.pixel(0, 0));
		assertEquals(0, Host.state("m_gameState"));
	}

	@Test
	public void downAndUpMoveTheMarkerAroundAndSkipContinue() throws Exception {
		Host.menu();
		// Down from row 0 lands on 2, passing row 1, and from 6 wraps to 0.
		for (int row : new int[] {2, 3, 4, 5, 6, 0, 2}) {
			Host.key(Canvas.KEY_NUM8);
			assertEquals(row, Host.state("m_markerPos"));
		}
		// Up from 2 also passes row 1 to reach 0, then wraps to 6.
		for (int row : new int[] {0, 6, 5}) {
			Host.key(Canvas.KEY_NUM2);
			assertEquals(row, Host.state("m_markerPos"));
		}
	}

	@Test
	public void optionsToggleHelpClearTheHighscoreAndGoBack() throws Exception {
		GameCanvas game = Host.menu();
		Host.key(Canvas.KEY_NUM8);
		Host.key(Canvas.KEY_NUM0);
		assertEquals(2, Host.state("m_subMenu"));
		Host.key(Canvas.KEY_NUM0);
		assertFalse(game.m_inGameInstr);
		Host.key(Canvas.KEY_NUM0);
		assertTrue(game.m_inGameInstr);

		for (int i = 0; i < 6; i++) game.m_highScore[i] = 100 + i;
		Arrays.fill(game.m_highScoreName, 'A');
		Host.key(Canvas.KEY_NUM8);
		Host.key(Canvas.KEY_NUM0);
		// Clearing zeroes the first five scores and blanks their three-letter names, keeping the
		// sixth entry of 105 with AAA.
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 105}, game.m_highScore);
		assertEquals("               AAA", new String(game.m_highScoreName));

		Host.key(Canvas.KEY_NUM8);
		Host.key(Canvas.KEY_NUM0);
		assertEquals(0, Host.state("m_subMenu"));
		assertEquals(2, Host.state("m_markerPos"));
	}

	@Test
	public void instructionsHighscoreAndAboutOpenAndReturn() throws Exception {
		GameCanvas game = Host.menu();
		Host.key(Canvas.KEY_NUM8);
		// Row, the screen it opens, and the row the marker is on back in the main menu.
		int[][] rows = {{3, 3, 3}, {4, 1, 4}, {5, 5, 5}};
		for (int[] row : rows) {
			Host.key(Canvas.KEY_NUM8);
			assertEquals(row[0], Host.state("m_markerPos"));
			Host.key(Canvas.KEY_NUM0);
			assertEquals(row[1], Host.state("m_subMenu"));
			if (row[1] == 5) {
				// About and the credits go on with any game key.
				Host.key(game.getKeyCode(Canvas.UP));
				assertEquals(7, Host.state("m_subMenu"));
				Host.key(game.getKeyCode(Canvas.UP));
			} else {
				Host.key(Canvas.KEY_NUM0);
			}
			assertEquals(0, Host.state("m_subMenu"));
			assertEquals(row[2], Host.state("m_markerPos"));
		}
	}

	@Test
	public void theSelectSoftKeyActsAsFire() throws Exception {
		GameCanvas game = Host.menu();
		// The two frames after the command match the key frame and extra frame of Host.fire.
		game.commandAction((Command) Host.field(game, "m_cmdSelect"), game);
		Host.frame();
		Host.frame();
		assertEquals(2, Host.state("m_gameState"));
		assertEquals(1, GameCanvas.m_levelNr);
	}
}
