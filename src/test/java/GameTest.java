/*
 * Plays whole games through Play and the emulator host, and checks box and turn rules on a bare
 * GameScreen. The MIDlet starts once per class, and the same GameScreen object is reused from game
 * to game, so each test first restores the main menu and clears the pause flag.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

	@BeforeClass
	public static void start() throws Exception {
		Host.startAtMenu();
	}

	@Before
	public void toMenu() {
		MainCanvas.gameState = Const.MAINMENU;
		MainCanvas.gamePaused = false;
		Host.menu();
	}

	/**
	 * Counts the 49 boxes of the 7 by 7 grid whose name field equals name.
	 */
	static int boxes(GameScreen game, int name) {
		int n = 0;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				n += game.rc_copy[i][j].name == name ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void aLevelWonLeadsToTheNextLevelsTextUnlockedWithItsBoxesBooked() throws Exception {
		MainCanvas.currlevel = 1;
		Play.onePlayer(1, 3);
		GameScreen game = Play.game();
		Play.toEnd(20000);
		assertEquals(49, game.usrscr + game.oppscr);
		assertTrue(game.usrscr > game.oppscr);
		// Turn 100 is the level text waiting for Fire; by then Score holds the level's score.
		Play.untilTurn(100);
		assertEquals(1, game.scrn);
		assertEquals(game.usrscr, GameScreen.Score);
		assertTrue(MenuScreen.srcText.startsWith("Good Job"));
		int first = GameScreen.Score;

		Host.press(-20);
		assertEquals(2, MainCanvas.currlevel);
		Host.frames(30);
		assertEquals(0, game.scrn);
		assertEquals(2, game.level);
		// The next level starts with three boxes already carrying name 1.
		assertEquals(3, boxes(game, 1));
		Play.toEnd(20000);
		Play.untilTurn(100);
		// Score adds up across levels instead of restarting.
		assertEquals(first + game.usrscr, GameScreen.Score);
		assertTrue(MenuScreen.srcText.startsWith("That was great"));
	}

	@Test
	public void twoPlayersGameShowsTheWinnersFlagAndTheNextGameStarts() throws Exception {
		Play.twoPlayers();
		GameScreen game = Play.game();
		assertFalse(game.rightleft == game.updown);
		Play.toEnd(20000);
		Host.frames(5);
		assertEquals(2, game.scrn);
		// The winner's flag pixel at (5,5) must show at screen (50,12), compared as RGB without
		// alpha.
		int winner = game.oppscr > game.usrscr ? game.rightleft : game.updown;
		int[] flag = new int[1];
		MenuScreen.flags[winner].getRGB(flag, 0, 1, 5, 5, 1, 1);
		assertEquals(flag[0] & 0xFFFFFF, Host.pixel(50, 12));
		Host.press(-20);
		assertEquals(Const.MENU_SCREEN, MainCanvas.SCREEN);
		assertEquals(Const.MAINMENU, MainCanvas.gameState);

		Host.frames(30);
		Play.onePlayer(1, 5);
		assertEquals(0, game.scrn);
		Play.toEnd(20000);
		assertEquals(49, game.usrscr + game.oppscr);
	}

	@Test
	public void pauseMenuContinuesStartsANewGameOrGoesToTheMenu() throws Exception {
		Play.onePlayer(1, 9);
		GameScreen game = Play.game();
		Play.move();
		Host.frames(10);
		// The count of drawn lines taken before pausing must survive every way back into the
		// board.
		int lines = lines(game);
		Host.key(-22);
		Host.frames(1);
		assertTrue(MainCanvas.gamePaused);
		Host.key(-22);
		assertFalse(MainCanvas.gamePaused);

		// Opening the pause menu shows scene 3; Fire on its first entry resumes.
		Host.press(-21);
		assertEquals(3, MenuScreen.scene);
		Host.press(-20);
		assertEquals(Const.GAME_SCREEN, MainCanvas.SCREEN);
		assertFalse(MainCanvas.gamePaused);
		assertEquals(lines, lines(game));

		// Two steps down pick the entry leading to scene 2, where Fire returns to the untouched
		// board.
		Host.press(-21);
		Host.key(-6);
		Host.key(-6);
		Host.press(-20);
		assertEquals(2, MenuScreen.scene);
		Host.press(-20);
		Host.frames(30);
		assertEquals(Const.GAME_SCREEN, MainCanvas.SCREEN);
		assertEquals(lines, lines(game));

		// The second entry starts over: chooseType is set while the screen stays on the game.
		Host.press(-21);
		Host.key(-6);
		Host.press(-20);
		assertTrue(GameScreen.chooseType);
		assertEquals(Const.GAME_SCREEN, MainCanvas.SCREEN);
	}

	/**
	 * Each line is counted once, as the right or down flag of the dot where it starts on the 8 by
	 * 8 grid.
	 */
	static int lines(GameScreen game) {
		int n = 0;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				n += (game.rc_copy[i][j].rgt ? 1 : 0) + (game.rc_copy[i][j].dn ? 1 : 0);
			}
		}
		return n;
	}

	@Test
	public void closingABoxKeepsTheTurnAndAnyOtherLinePassesIt() {
		GameScreen game = new GameScreen();
		game.reset();
		game.type = 1;
		// Coordinates are pixels, 20 per dot step: box (0,0) gets top, right and bottom, then its
		// left side closes it with name 1.
		game.rc[0][0].rect(0, 0, 20, 0);
		assertEquals(1, game.turn);
		game.rc[1][0].rect(20, 0, 20, 20);
		game.rc[0][1].rect(0, 20, 20, 20);
		assertEquals(1, game.turn);
		game.rc[0][0].rect(0, 0, 0, 20);
		assertEquals(1, game.rc_copy[0][0].name);
		assertEquals(1, game.turn);
		// A line between dots (2,2) and (3,2) closes nothing and passes the turn to 0.
		game.rc[2][2].rect(40, 40, 60, 40);
		assertEquals(0, game.turn);
	}

	@Test
	public void theComputerTakesNoLineThatLeavesABoxWithThreeSides() {
		GameScreen game = new GameScreen();
		game.reset();
		game.turn = 1;
		game.rc[0][0].rect(0, 0, 20, 0);
		game.turn = 1;
		game.rc[1][0].rect(20, 0, 20, 20);
		// checkmove refuses box (0,0)'s third side and a drawn line, and accepts a far free line
		// without drawing it.
		assertFalse(game.checkmove(0, 20, 20, 20));
		assertFalse(game.checkmove(0, 0, 20, 0));
		assertTrue(game.checkmove(60, 60, 80, 60));
		assertFalse(game.rc[3][3].rgt);
		assertEquals(2, game.check(0, 0));
	}

	@Test
	public void levelFiveDoesNotEndWhileItsSideScoringFillsTheTrialBoard() throws Exception {
		Play.onePlayer(5, 1);
		GameScreen game = Play.game();
		// Every line is drawn except the one between dots (2,3) and (3,3), with flags set for side
		// scoring in progress.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				game.rc[i][j].rgt = game.rc[i][j].dn = game.rc[i][j].lft = game.rc[i][j].up = true;
			}
		}
		game.rc[2][3].rgt = game.rc[3][3].lft = false;
		game.turn = 12;
		game.pointFound = game.sideTrying = true;
		game.pointsDone = false;
		game.curSide = 0;
		game.counters = 24;
		Host.frames(2);
		assertEquals(0, game.scrn);
		assertTrue(boxes(game, 2) > 0);
	}

	@Test
	public void aLevelBegunAfterAChainAnalysisPlaysToItsEnd() throws Exception {
		Play.onePlayer(3, 0);
		Play.toEnd(20000);
		// Seed 0 must end the first game; the second, on seed 1, must claim all 49 boxes.
		assertNotSame(0, Play.game().scrn);
		toMenu();
		Play.onePlayer(3, 1);
		Play.toEnd(20000);
		assertEquals(49, Play.game().usrscr + Play.game().oppscr);
	}
}
