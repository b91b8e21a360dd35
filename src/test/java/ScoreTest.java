/*
 * Runs the score-server features end to end: a ScoreServer on a free port is named in a temporary
 * JAD the MIDlet starts with. Tests fetch the Hall of Fame, submit after a lost game, decline or
 * cancel, hold a request open and stop the server; those that stop it start a new one on the same
 * port in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Hall of Fame and score submit against the score server stand-in on a free port. */
public class ScoreTest {
	static ScoreServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes a free one; port() reports which.
		server = new ScoreServer(0);
		File jad = File.createTempFile("score", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write("MIDlet-1: TicketCricket,,TicketCricket_N60\nMIDlet-Name: TicketCricket\n"
				+ "Score-Server: http://127.0.0.1:" + server.port() + "\n");
		out.close();
		Host.startAtMenu("--propertiesjad", jad.getPath());
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Before
	public void toMenu() {
		MainCanvas.gameState = Const.MAINMENU;
		Host.menu();
	}

	static Displayable until(Class type) throws InterruptedException {
		// Polls every 20 ms for about four seconds and returns the current displayable even if its
		// type never matched.
		for (int i = 0; i < 200 && !type.isInstance(Host.display().getCurrent()); i++) {
			Thread.sleep(20);
		}
		return Host.display().getCurrent();
	}

	static void hallOfFame() throws InterruptedException {
		MenuScreen.menuSelect = 4;
		Host.press(-20);
		// Entry 4 opens the Hall of Fame; frames run until fetching stops or the list arrives.
		Host.press(-21);
		MenuScreen menu = TicketCricket_N60.mainCanvas.menuScreen;
		for (int i = 0; i < 200 && menu.gettingHOF && !menu.gotHOF; i++) {
			Host.frames(1);
			Thread.sleep(10);
		}
	}

	/** A one-player game lost at level 3, whose score reaches the stored top five. */
	static void gameOver() throws InterruptedException {
		// Top scores of 5 down to 1 let the game's score qualify.
		ScoreThread.intNameScore = new int[] { 5, 4, 3, 2, 1 };
		Play.onePlayer(3, 3);
		Play.toEnd(20000);
		Host.frames(5);
		Host.press(-20);
		assertEquals(5, MenuScreen.scene);
	}

	static void name(String name, boolean ok) throws InterruptedException {
		ScoreThread.NameBox box = (ScoreThread.NameBox) until(ScoreThread.NameBox.class);
		box.setString(name);
		// OK or Cancel goes straight to the box's command handler rather than through the display.
		box.commandAction(ok ? box.cmOK : box.cmCancel, box);
		untilPosted();
		Host.settle();
		Host.frames(5);
	}

	/** Waits while a submit that OK started is still being posted. */
	static void untilPosted() throws InterruptedException {
		MenuScreen menu = TicketCricket_N60.mainCanvas.menuScreen;
		// Waits only while settingHOF is set and settingHOF1 is not, for about four seconds at
		// most.
		for (int i = 0; i < 200 && menu.settingHOF && !menu.settingHOF1; i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void hallOfFameListsTheServersBestScores() throws Exception {
		// Bo's 99 is posted straight to the server, so the list has a known entry.
		new URL("http://127.0.0.1:" + server.port() + "/wapsite/SubmitScore.asp?game=Template&name=Bo&score=99&series=60").openStream().close();
		hallOfFame();
		assertTrue(TicketCricket_N60.mainCanvas.menuScreen.gotHOF);
		assertEquals("Bo", ScoreThread.NameHOF[0]);
		assertEquals("99", ScoreThread.ScoreHOF[0]);
		Host.press(-22);
		assertEquals(0, MenuScreen.menuNo);
	}

	@Test
	public void submitPostsTheNameAndScoreAndTheHallOfFameListsIt() throws Exception {
		gameOver();
		Host.press(-21);
		name("Ann B", true);
		assertTrue(TicketCricket_N60.mainCanvas.menuScreen.setHOF);
		// The space in the name is stored as an underscore.
		assertEquals("Ann_B", ScoreThread.strNameScore[0]);
		assertEquals(GameScreen.Score, ScoreThread.intNameScore[0]);
		Host.press(-22);
		assertEquals(2, MenuScreen.scene);
		assertEquals(Const.MAINMENU, MainCanvas.gameState);
		hallOfFame();
		// Either of the first two, since Bo's 99 may already rank above it.
		String names = ScoreThread.NameHOF[0] + " " + ScoreThread.NameHOF[1];
		assertTrue(names, names.indexOf("Ann_B") >= 0);
		Host.press(-22);
	}

	@Test
	public void noKeepsTheScoreInTheTopFiveAloneAndCancelReturnsToTheMenu() throws Exception {
		gameOver();
		// Declining the submit still asks for a name and keeps it in the local top five; Cancel on
		// the next game leaves Cy first.
		Host.press(-22);
		name("Cy", true);
		assertEquals("Cy", ScoreThread.strNameScore[0]);
		assertEquals(2, MenuScreen.scene);

		toMenu();
		gameOver();
		Host.press(-22);
		name("Di", false);
		assertEquals("Cy", ScoreThread.strNameScore[0]);
		assertEquals(2, MenuScreen.scene);
		assertEquals(Const.MENU_SCREEN, MainCanvas.SCREEN);
	}

	@Test
	public void okReturnsAtOnceWhileTheServerHoldsTheRequestAndTheMenuFollowsItsAnswer() throws Exception {
		gameOver();
		Host.press(-21);
		final ScoreThread.NameBox box = (ScoreThread.NameBox) until(ScoreThread.NameBox.class);
		box.setString("Flo");
		// A bare ServerSocket bound to the port takes connections but never answers, so the post
		// hangs; OK must still return within two seconds.
		server.stop();
		ServerSocket held = new ServerSocket(server.port());
		try {
			Thread ok = new Thread() {
				public void run() {
					box.commandAction(box.cmOK, box);
				}
			};
			ok.start();
			ok.join(2000);
			assertFalse(ok.isAlive());
			assertFalse(TicketCricket_N60.mainCanvas.menuScreen.settingHOF1);
		} finally {
			// Closing the socket ends the held post, after which the submit counts as not done and
			// the canvas is shown again.
			held.close();
			untilPosted();
			server = new ScoreServer(server.port());
		}
		assertFalse(TicketCricket_N60.mainCanvas.menuScreen.setHOF);
		Host.settle();
		assertEquals(TicketCricket_N60.mainCanvas, Host.display().getCurrent());
		Host.press(-22);
		assertEquals(2, MenuScreen.scene);
	}

	@Test
	public void withTheServerDownTheFetchAlertsAndTheSubmitOffersTryAgain() throws Exception {
		server.stop();
		try {
			hallOfFame();
			// With nothing listening, the fetch shows an Alert and clears gettingHOF; the test
			// puts the canvas back itself.
			assertTrue(until(Alert.class) instanceof Alert);
			assertFalse(TicketCricket_N60.mainCanvas.menuScreen.gettingHOF);
			Host.display().setCurrent(TicketCricket_N60.mainCanvas);
			Host.settle();
			Host.press(-22);
			assertEquals(0, MenuScreen.menuNo);

			toMenu();
			gameOver();
			Host.press(-21);
			name("Ed", true);
			MenuScreen menu = TicketCricket_N60.mainCanvas.menuScreen;
			// A failed post sets settingHOF1 without setHOF, and the next press reopens the name
			// box.
			assertTrue(menu.settingHOF1);
			assertFalse(menu.setHOF);
			Host.press(-21);
			name("Ed", false);
			assertEquals(2, MenuScreen.scene);
		} finally {
			server = new ScoreServer(server.port());
		}
	}
}
