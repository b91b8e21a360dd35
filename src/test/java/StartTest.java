/*
 * Starts the program through Host and checks scene 1 and an intLoad of 9, then sends key -20 and
 * expects scene 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsThroughTheLoadingScreenToTheIntroAndFireOpensTheMenu() throws Exception {
		Host.start();
		assertEquals(1, MenuScreen.scene);
		assertEquals(9, TicketCricket_N60.mainCanvas.menuScreen.intLoad);
		Host.key(-20);
		assertEquals(2, MenuScreen.scene);
	}
}
