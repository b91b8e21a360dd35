import java.util.Hashtable;

/**
 * Stand-in for the ad SDK's start/end screen: it shows no ad. showAtStart hands straight back to
 * the MIDlet as the SDK does once its ad is done; showAtEnd ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {
	TicketCricket_N60 midlet;

	public VSERV_BCI_CLASS_000(TicketCricket_N60 midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		midlet.VSERV_BCI_orgApp_Start_000();
		midlet.startApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
