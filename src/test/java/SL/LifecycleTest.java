/*
 * Checks the MIDlet's life cycle in the headless emulator: exiting writes the progress record that
 * the next start reads back, pausing stops the repaint thread and starting resumes it, and a copy
 * whose time-stamp record is more than a day old shows an Expired form instead of the game. Every
 * launch after the first deletes the saved record through Host, so each test sees only what it
 * saved itself.
 */
package SL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LifecycleTest {

	@Test
	public void exitSavesTheRecordThatTheNextStartReadsBack() throws Exception {
		GameCanvas game = Host.menu();
		game.m_highScore[0] = 20000;
		game.m_highScoreName[0] = 'A';
		game.m_highScoreName[1] = 'B';
		game.m_highScoreName[2] = 'C';
		game.m_inGameInstr = false;
		Stuart.m_levelScore = 16500;
		Stuart.m_levelLives = 2;
		GameCanvas.m_levelNr = 2;
		// From the first row Up wraps to the last row, and Fire there quits the game and clears
		// SLMain.m_game.
		Host.key(Canvas.KEY_NUM2);
		Host.key(Canvas.KEY_NUM0);
		assertNull(SLMain.m_game);
		RecordStore store = RecordStore.openRecordStore("StuartRecord", false);
		assertEquals(31, store.getRecord(store.enumerateRecords(null, null, false).nextRecordId()).length);

		Host.relaunch();
		game = Host.game;
		assertEquals(20000, game.m_highScore[0]);
		assertEquals("ABC", new String(game.m_highScoreName, 0, 3));
		assertFalse(game.m_inGameInstr);
		assertEquals(16500, Stuart.m_levelScore);
		assertEquals(2, Stuart.m_levelLives);
		assertEquals(2, GameCanvas.m_levelNr);

		// A save on level 4 or 5 starts over on level 1.
		GameCanvas.m_levelNr = 4;
		// exit writes the record again, now with level 4, before the relaunch reads it back.
		SLMain.m_this.exit();
		Host.relaunch();
		game = Host.game;
		assertEquals(1, GameCanvas.m_levelNr);
		assertEquals(0, Stuart.m_levelScore);
		assertEquals(3, Stuart.m_levelLives);
		assertEquals(20000, game.m_highScore[0]);
	}

	@Test
	public void pauseStopsTheRepaintThreadAndStartGoesOn() throws Exception {
		Stuart s = Host.start(1).m_stuart;
		SLMain midlet = SLMain.m_this;
		// Host.start left the repaint thread paused, so startApp is what sets the plane flying
		// without hand-drawn frames.
		midlet.startApp();
		Thread.sleep(500);
		assertTrue(s.m_flightLength > 4);
		midlet.pauseApp();
		// The sleep gives the thread time to stop before the flight length is taken.
		Thread.sleep(300);
		int flown = s.m_flightLength;
		Thread.sleep(300);
		assertEquals(flown, s.m_flightLength);
		midlet.startApp();
		Thread.sleep(500);
		midlet.pauseApp();
		assertTrue(s.m_flightLength > flown);
		Thread.sleep(300);
	}

	@Test
	public void aCopyStartedMoreThanADayAgoHasExpired() throws Exception {
		Host.launch();
		RecordStore stamp = RecordStore.openRecordStore("SLTimeStamp", true);
		Field lastModified = stamp.getClass().getDeclaredField("lastModified");
		lastModified.setAccessible(true);
		try {
			// A stamp 23 hours old still brings up the game canvas, while the 25-hour one below
			// brings up the Expired form.
			lastModified.setLong(stamp, System.currentTimeMillis() - 23 * 3600000L);
			SLMain midlet = Host.relaunch();
			assertSame(SLMain.m_game, Display.getDisplay(midlet).getCurrent());

			lastModified.setLong(stamp, System.currentTimeMillis() - 25 * 3600000L);
			midlet = Host.relaunch();
			Displayable form = Display.getDisplay(midlet).getCurrent();
			assertEquals("Expired", ((Form) form).getTitle());
			Method commands = Displayable.class.getDeclaredMethod("getCommands");
			commands.setAccessible(true);
			// Runs the form's first command, after which the game is gone.
			midlet.commandAction((Command) ((Vector<?>) commands.invoke(form)).elementAt(0), form);
			assertNull(SLMain.m_game);
		} finally {
			// Puts the stamp's field back even when an assertion fails.
			lastModified.setLong(stamp, 0);
		}
	}
}
