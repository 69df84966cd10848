package SL;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator with no window and draws its frames one by one: the repaint
 * thread is paused, keys go in through the canvas and state is read back.
 */
class Host {
	static GameCanvas game;
	static Image screen;
	static Graphics g;
	private static boolean started;

	/** Starts the game with no saved progress, as its host does. */
	static GameCanvas launch() throws Exception {
		if (started) {
			RecordStore.openRecordStore("StuartRecord", true).closeRecordStore();
			RecordStore.deleteRecordStore("StuartRecord");
			relaunch();
		} else {
			started = true;
			Headless.main(new String[] {"--appclassloader", "system", "SL.SLMain"});
			settle();
		}
		return game;
	}

	/** Launches and draws the ten loading frames and the first frame of the main menu. */
	static GameCanvas menu() throws Exception {
		launch();
		for (int i = 0; i < 11; i++) frame();
		return game;
	}

	/** A new MIDlet in the same VM, as when the phone starts the game again. */
	static SLMain relaunch() throws Exception {
		SLMain.m_game = null;
		SLMain midlet = new SLMain();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		settle();
		return midlet;
	}

	/** Pauses the repaint thread once it runs; an expired copy never starts it. */
	private static void settle() throws Exception {
		for (int i = 0; i < 20 && (Boolean) field(SLMain.m_game, "m_paused"); i++) Thread.sleep(50);
		SLMain.m_game.pause();
		Thread.sleep(300);
		game = SLMain.m_game;
		screen = Image.createImage(SLMain.m_Width, SLMain.m_Height);
		g = screen.getGraphics();
	}

	static void frame() {
		game.paint(g);
	}

	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	static void key(int keyCode) {
		game.keyPressed(keyCode);
		frame();
		game.keyReleased(keyCode);
	}

	/** Fire, then the frame in which the state it asked for begins. */
	static void fire() {
		key(Canvas.KEY_NUM0);
		frame();
	}

	/** From the main menu through a map into the given level. */
	static Level start(int level) throws Exception {
		menu();
		fire();
		GameCanvas.m_levelNr = level;
		fire();
		return game.m_level;
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static int state(String name) throws Exception {
		return ((Number) field(game, name)).intValue();
	}

	static Obstacle[] obstacles() throws Exception {
		return (Obstacle[]) field(game.m_level, "m_obst");
	}

	static Obstacle boss() throws Exception {
		for (Obstacle o : obstacles())
			if (o.m_obstacleType >= 7 && o.m_obstacleType <= 9) return o;
		return null;
	}

	private static int lastBossY;

	/**
	 * Plays up to the given number of frames, or until the plane is down or the level cleared:
	 * it steers for balloons, hearts and bottles, and in a boss battle it picks up the weapon on
	 * the ground and throws it (drops it on level 8) where the boss will be.
	 */
	static Stuart fly(int frames) throws Exception {
		Level l = game.m_level;
		Stuart s = l.m_stuart;
		for (int f = 0; f < frames && !s.m_dead; f++) {
			int target = 60;
			Obstacle b = boss();
			boolean carry = (Boolean) field(l, "m_bossWeaponAtStuart");
			if (l.m_bossBattle && b != null) {
				target = 140;
				if (carry && l.m_levelNr == 8) {
					// Waits below for the boss's charge, then climbs over it and drops the weapon.
					target = b.m_posX < Scaler.X(100) ? b.m_posY - 32 : 100;
					if (b.m_posX > 45 && b.m_posX < 70 && s.m_posY + 19 < b.m_posY) game.keyPressed(Canvas.KEY_NUM0);
				} else if (carry) {
					// Throws when the boss, bobbing 3 px a frame, will be level with the plane as the
					// weapon, at 6 px a frame, reaches it.
					int dir = b.m_posY - lastBossY, y = b.m_posY;
					int x = (Integer) field(l, "m_bossWeaponPosX");
					for (int i = (b.m_posX - x) / 6 + 1; i > 0; i--) {
						y += dir;
						if (y <= Scaler.Y(3) || y >= Scaler.Y(100)) dir = y < 60 ? 3 : -3;
					}
					if (y >= s.m_posY - 24 && y <= s.m_posY + 4) game.keyPressed(Canvas.KEY_NUM0);
				}
				lastBossY = b.m_posY;
			} else {
				int nearest = Integer.MAX_VALUE;
				for (Obstacle o : obstacles()) {
					int t = o.m_obstacleType;
					if ((t == 1 || t == 2 || t == 5 || t == 6) && o.m_posX + o.m_sizeX > s.m_posX && o.m_posX < nearest) {
						nearest = o.m_posX;
						target = o.m_posY;
					}
				}
			}
			if (s.m_posY > target) game.keyPressed(Canvas.KEY_NUM2);
			frame();
			game.keyReleased(0);
		}
		return s;
	}
}
