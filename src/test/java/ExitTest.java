/*
 * Confirms Exit from the menu, then checks that level, volume and the top-five list come back from
 * the record store; each is overwritten in memory first, so only saved values can pass.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitTest {

	@Test
	public void yesOnExitSavesWhatTheNextStartReadsBack() throws Exception {
		Host.startAtMenu();
		Host.menu();
		MainCanvas.currlevel = 3;
		MenuScreen.intVol = 60;
		ScoreThread.updateTopScore("Ravi", 41);
		MenuScreen.menuSelect = 6;
		Host.press(-20);
		Host.key(-21);
		for (int i = 0; i < 30 && MainCanvas.SCREEN != Const.EXIT_SCREEN; i++) {
			Host.frames(1);
		}
		Host.frames(1);

		MainCanvas.currlevel = 1;
		MenuScreen.intVol = 100;
		ScoreThread.strNameScore = new String[5];
		ScoreThread.intNameScore = new int[5];
		ScoreThread.readRecordStore();
		assertEquals(3, MainCanvas.currlevel);
		assertEquals(60, MenuScreen.intVol);
		// Ravi's 41 beats the default scores of 30, so Ravi is first and the default A moves to
		// second.
		assertEquals("Ravi", ScoreThread.strNameScore[0]);
		assertEquals(41, ScoreThread.intNameScore[0]);
		assertEquals("A", ScoreThread.strNameScore[1]);
	}
}
