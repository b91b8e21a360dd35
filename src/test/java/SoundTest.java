import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The sounds load through the MIDlet's own class loader (with the system one, Object's
 * getResourceAsStream finds nothing on JDK 9+), so the intro music test leaves the host its
 * default loader, lets the MIDlet's repaint thread run, and reads the game's fields by reflection.
 */
public class SoundTest {

	static Field field(String type, String name) throws Exception {
		Field f = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(type).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(String type, String name) throws Exception {
		return field(type, name).get(null);
	}

	static Object waitFor(String type, String field, Object value) throws Exception {
		for (int i = 0; i < 100 && !String.valueOf(value).equals(String.valueOf(get(type, field))); i++) {
			Thread.sleep(50);
		}
		return get(type, field);
	}

	static void key(int code) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
		Host.flush();
	}

	/**
	 * The host's MIDI VolumeControl keeps no level (getLevel answers 0), so what shows that the
	 * volume was set is the control the game fetched from the playing player to set it.
	 */
	static boolean volumeSetAfter(int code) throws Exception {
		Field f = field("MotorolaSoundPlayer", "volumeControl");
		f.set(null, null);
		key(code);
		return f.get(null) instanceof VolumeControl;
	}

	@Test
	public void introMusicPlaysFollowsTheVolumeAndStopsWhenMuted() throws Exception {
		Host.boot(new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--device", "n60/device.xml",
				"TicketCricket_N60" })));
		waitFor("MenuScreen", "scene", 1);
		Player player = (Player) get("MotorolaSoundPlayer", "player_");
		assertEquals(Player.STARTED, player.getState());
		assertTrue(get("MotorolaSoundPlayer", "volumeControl") instanceof VolumeControl);

		for (int i = 0; i < 100 && ((Object[]) get("MenuScreen", "flags"))[11] == null; i++) {
			Thread.sleep(50);
		}
		key(-20);
		waitFor("MenuScreen", "pvalue1", 5);
		key(-1);
		assertEquals(7, get("MenuScreen", "menuSelect"));
		key(-20);
		assertEquals(7, waitFor("MenuScreen", "menuNo", 7));
		assertTrue(volumeSetAfter(-2));
		assertTrue(volumeSetAfter(-2));
		assertEquals(80, get("MenuScreen", "intVol"));

		key(-6);
		key(-20);
		assertEquals(Boolean.FALSE, get("MainCanvas", "soundON"));
		assertNull(get("MotorolaSoundPlayer", "player_"));
		key(-20);
		assertEquals(Player.STARTED, ((Player) get("MotorolaSoundPlayer", "player_")).getState());
	}

	/**
	 * Under the system class loader, as the other tests run; only RightJump keeps its data, so
	 * any other sound leaves no player.
	 */
	@Test
	public void theBoxThePlayerClosesStartsRightJumpOnceAndNoneWhenMuted() throws Exception {
		Host.startAtMenu();
		Host.menu();
		Play.onePlayer(1, 3);
		GameScreen game = Play.game();
		MotorolaSoundPlayer.soundData_ = new byte[][] { null, MotorolaSoundPlayer.soundData_[1], null, null };
		Player intro = MotorolaSoundPlayer.player_;
		for (int i = 0; i < 3000 && game.usrscr == 0; i++) {
			Play.toEnd(1);
		}
		Host.frames(1);
		Player box = MotorolaSoundPlayer.player_;
		assertNotSame(intro, box);
		assertEquals(Player.STARTED, box.getState());
		Host.frames(5);
		assertSame(box, MotorolaSoundPlayer.player_);

		MainCanvas.soundON = false;
		int boxes = game.usrscr;
		for (int i = 0; i < 3000 && game.usrscr == boxes; i++) {
			Play.toEnd(1);
		}
		Host.frames(1);
		assertNotSame(box, MotorolaSoundPlayer.player_);
		assertTrue(Player.STARTED != MotorolaSoundPlayer.player_.getState());
	}
}
