/*
 * Game canvas that runs a fixed-rate repaint loop on its own thread and routes paint and key
 * events to the menu or game screen, chosen by the static SCREEN field. showNotify starts a new
 * loop thread and hideNotify stops it by clearing the thread field, which the loop checks on every
 * pass. The static fields (screen, game state, levels, points, sound and pause flags) are state
 * shared with the other screens and with ScoreThread. Reaching EXIT_SCREEN saves settings and
 * scores, then hands off to the MIDlet's exit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable,Const {
	TicketCricket_N60 mainMidlet;
	MenuScreen menuScreen;
	GameScreen gameScreen;
		
	
	static MyFont[] myFont;
	static Image imgLock;
	static Image imgAU,imgAD,imgAR,imgAL;
	static int SCREEN=MENU_SCREEN;
	public static final Font fPS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font fBS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
		
	static int gameState=CONTINUE2PLAY;
	static int currlevel=1;
	static int level=1;
	static int gamePoints=0;
	
	static boolean soundON=true;
	static boolean gamePaused=false;
	/**
	 * Volatile so the loop thread sees the null written by hideNotify and ends; a later showNotify
	 * starts a fresh thread, and any older one exits because it no longer matches.
	 */
	volatile Thread thread;
   public MainCanvas(TicketCricket_N60 mainMidlet){
	   this.mainMidlet=mainMidlet;
	   menuScreen=new MenuScreen();
	   gameScreen=new GameScreen();
	   
   }
   protected void hideNotify() {
		thread = null;
	}

	protected void showNotify() {
		thread = new Thread(this);
		thread.start();
	}
   
	public void run() {
		

		while (thread == Thread.currentThread()) {
			try {
				long sTime = System.currentTimeMillis();
				repaint();
				 long eTime  = System.currentTimeMillis();
				 // Sleeps what is left of the frame: if the call took 10 ms, it sleeps 50. A call
				 // over 60 ms gives a negative delay, and the IllegalArgumentException that
				 // follows is caught below, so that frame runs without a pause.
				 Thread.sleep(gameSpeed - (eTime - sTime));  //delay
			
			} catch (Exception e) {

			}
		}
	}
	public void paint(Graphics g) {
				
			switch(SCREEN){
			case MENU_SCREEN:
				menuScreen.paint(g);
				break;
			case GAME_SCREEN:
				gameScreen.paint(g);
				break;
			case EXIT_SCREEN:
				// Each paint while SCREEN holds EXIT_SCREEN calls exit.
				exit();
				break;
			}
		
		
	}
	public void keyPressed(int k){
		// The number keys 2, 8, 4, 6 and 5 are handed on as the game's own up, down, left,
		// right and fire.
		if (k == Key_KEY2) k = Key_UP;
		else if (k == Key_KEY8) k = Key_DOWN;
		else if (k == Key_KEY4) k = Key_LEFT;
		else if (k == Key_KEY6) k = Key_RIGHT;
		else if (k == Key_KEY5) k = Key_FIRE;
		// Only the screen now shown gets the key; on EXIT_SCREEN keys are dropped.
		switch(SCREEN){
		case MENU_SCREEN:
			menuScreen.keyPressed(k);
			break;
		case GAME_SCREEN:
			gameScreen.keyPressed(k);
			break;
		
		}
		
	}
	
	
	public void exit() {
		// The record store is written before the MIDlet exits, so the level, sound setting, volume
		// and top five persist.
		ScoreThread.updateRecordStore();
		mainMidlet.exitMidlet();
	}

}
