/*
 * Drives the main menu and its pages on a MIDlet started once per class, and checks top-score
 * insertion and the font's wrapping directly; each test first reopens the main menu panel.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	/**
	 * Colour of the page arrow's pixels, compared as RGB.
	 */
	static final int ARROW = 0xFFFFFF;

	@BeforeClass
	public static void start() throws Exception {
		Host.startAtMenu();
	}

	@Before
	public void toMenu() {
		Host.menu();
	}

	@Test
	public void menuWrapsAtBothEndsOnArrowsAndNumberKeys() throws Exception {
		// From entry 0 one step up wraps to 7, key 8 from 7 wraps to 0, and key 2 twice ends on 6.
		Host.key(-1);
		assertEquals(7, MenuScreen.menuSelect);
		Host.key(56); // 8
		assertEquals(0, MenuScreen.menuSelect);
		Host.key(50); // 2
		Host.key(50);
		assertEquals(6, MenuScreen.menuSelect);
	}

	@Test
	public void textPagesPageThroughTheirTextAndTheNextPageShowsItsOwn() throws Exception {
		Host.key(-6);
		Host.press(53); // 5 opens Game2Play
		assertEquals(1, MenuScreen.menuNo);
		int[] lines = MenuScreen.textIndex;
		assertTrue(lines.length > 8 && lines.length <= 16);
		assertEquals(ARROW, Host.pixel(88, 184));
		assertNotSame(ARROW, Host.pixel(88, 177));
		Host.key(-6);
		Host.frames(1);
		assertEquals(8, MenuScreen.curLineNum);
		assertEquals(ARROW, Host.pixel(88, 177));
		Host.key(-6);
		assertEquals(8, MenuScreen.curLineNum);
		Host.press(-22);
		assertEquals(0, MenuScreen.menuNo);

		Host.key(-6);
		Host.press(-20);
		assertEquals(2, MenuScreen.menuNo);
		assertEquals(0, MenuScreen.curLineNum);
		assertTrue(MenuScreen.srcText.indexOf("Press 2 / UP") > 0);
		assertEquals(MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText), MenuScreen.text);
	}

	@Test
	public void aMenuPageAfterALevelTextShowsItsOwnText() throws Exception {
		// A leftover level text must be replaced by the page's own.
		MenuScreen.text = "level text";
		MenuScreen.menuSelect = 5;
		Host.press(-20);
		assertTrue(MenuScreen.srcText.startsWith("Support"));
		assertEquals(MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText), MenuScreen.text);
	}

	@Test
	public void topScoreListsTheStoredFiveBestFirst() throws Exception {
		MenuScreen.menuSelect = 3;
		Host.press(-20);
		assertEquals(3, MenuScreen.menuNo);
		// A fresh in-memory record store holds five default names, all at 30.
		assertArrayEquals(new String[] { "A", "B", "C", "D", "E" }, ScoreThread.strNameScore);
		assertArrayEquals(new int[] { 30, 30, 30, 30, 30 }, ScoreThread.intNameScore);
	}

	@Test
	public void exitAsksAndNoReturnsToTheMenu() throws Exception {
		MenuScreen.menuSelect = 6;
		Host.press(-20);
		assertEquals(6, MenuScreen.menuNo);
		Host.press(-22);
		assertEquals(0, MenuScreen.menuNo);
		assertEquals(Const.MENU_SCREEN, MainCanvas.SCREEN);
	}

	@Test
	public void aNewScoreGoesInAtItsPlaceAndBelowTheFifthIsLeftOut() {
		// The static list is saved and put back so other tests see it unchanged.
		String[] names = (String[]) ScoreThread.strNameScore.clone();
		int[] scores = (int[]) ScoreThread.intNameScore.clone();
		try {
			ScoreThread.strNameScore = new String[] { "A", "B", "C", "D", "E" };
			ScoreThread.intNameScore = new int[] { 50, 40, 30, 20, 10 };
			// 60 goes first and pushes E out, 35 lands between 40 and 30 and pushes D out, and 5
			// is below the fifth score so nothing changes.
			ScoreThread.updateTopScore("T", 60);
			ScoreThread.updateTopScore("M", 35);
			ScoreThread.updateTopScore("L", 5);
			assertArrayEquals(new String[] { "T", "A", "B", "M", "C" }, ScoreThread.strNameScore);
			assertArrayEquals(new int[] { 60, 50, 40, 35, 30 }, ScoreThread.intNameScore);
		} finally {
			ScoreThread.strNameScore = names;
			ScoreThread.intNameScore = scores;
		}
	}

	@Test
	public void fontWrapsAtTheWidthAtBreaksNotAgainAfterAWrapAndInsideAWordWiderThanALine() {
		MyFont font = MainCanvas.myFont[0];
		// The space at the wrap is dropped so line two starts at 4; in AB^^CD each BREAK starts a
		// line; in AAAA ^BBB the BREAK after the wrap moves that start to 6; a spaceless word
		// breaks every four glyphs.
		assertArrayEquals(new int[] { 0, 4 }, font.alignString(font.getIndexesAsString("AAA BBB"), 20));
		assertArrayEquals(new int[] { 0, 3, 4 }, font.alignString(font.getIndexesAsString("AB^^CD"), 110));
		assertArrayEquals(new int[] { 0, 6 }, font.alignString(font.getIndexesAsString("AAAA ^BBB"), 20));
		assertArrayEquals(new int[] { 0, 4, 8 }, font.alignString(font.getIndexesAsString("AAAAAAAAAA"), 20));
	}
}
