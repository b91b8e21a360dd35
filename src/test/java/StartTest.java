import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsThroughTheLoadingScreenToTheIntroAndFireOpensTheMenu() throws Exception {
		Host.start();
		MenuScreen menu = TicketCricket_N60.mainCanvas.menuScreen;
		Host.frames(11);
		assertEquals(1, MenuScreen.scene);
		assertNotNull(MainCanvas.myFont[1]);
		Host.frames(20);
		assertEquals(9, menu.intLoad);
		Host.key(-20);
		assertEquals(2, MenuScreen.scene);
	}
}
