/*
 * MIDlet entry point. The first startApp fills a table of start settings and hands it to
 * VSERV_BCI_CLASS_000's showAtStart; any later startApp calls VSERV_BCI_orgApp_Start_001, which
 * builds and shows the canvas once. exitMidlet fills a matching table with _end keys and calls
 * showAtEnd. The static display and mainCanvas fields are read by the other classes.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TicketCricket_N60 extends MIDlet {
	public static Display display;
	static MainCanvas mainCanvas;
	boolean MIDletStarted; // Start/PauseApp
	static Hashtable vservConfigHashTable;
	/**
	 * Static, so every startApp after the first skips the setup.
	 */
	static boolean isStartInstanceRunning;
	
	protected void startApp() 
	{
		if(isStartInstanceRunning){	
			VSERV_BCI_orgApp_Start_001();
		}
		else{
			isStartInstanceRunning=true;
			vservConfigHashTable = new Hashtable();
			vservConfigHashTable.put("showAt","both");
			vservConfigHashTable.put("appId_start","YOUR_APP_ID");
			vservConfigHashTable.put("categoryId","23");
			vservConfigHashTable.put("viewMandatory_start","true");

			VSERV_BCI_CLASS_000 starter = new VSERV_BCI_CLASS_000(this,
			vservConfigHashTable);
			starter.showAtStart();
		}
    }
	public void VSERV_BCI_orgApp_Start_001()
	{
		try {
			// Guards against building a second canvas when startApp runs again, such as after a
			// pause.
			if (!MIDletStarted) {
				// Create the main canvas
				mainCanvas = new MainCanvas(this);
				mainCanvas.setFullScreenMode(true);
				// Display the game canvas
				display.setCurrent(mainCanvas);
				MIDletStarted = true;
			} 

		} catch (Exception e) {
		}
	}
	    public void pauseApp() 
	    {
	    	
	    }
	    
	    public void destroyApp(boolean unconditional)
	    {
	    	
	    }
	    
	        
	    public void exitMidlet()
		{
			destroyApp(true);
			// A fresh table, holding the end-of-run keys in place of the start keys.
			vservConfigHashTable = new Hashtable();
			
			vservConfigHashTable.put("showAt","both");
			vservConfigHashTable.put("appId_end","YOUR_APP_ID");
			vservConfigHashTable.put("categoryId","23");
			vservConfigHashTable.put("viewMandatory_end","true");
			VSERV_BCI_CLASS_000 ender = new VSERV_BCI_CLASS_000(this,vservConfigHashTable);
			ender.showAtEnd();
		}
	    
		public void VSERV_BCI_orgApp_Start_000()
		{
			display = Display.getDisplay(this);
			
		}
	}
