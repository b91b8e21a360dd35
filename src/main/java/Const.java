/**
 * Shared integer constants used by the classes that implement this interface: ids for screens,
 * scenes, menu entries and game states that switch statements test, the screen size, the frame
 * period and key codes.
 */
public interface Const {
	
	/* Base Constants*/
	public static final int gTL=20;//Green Tile L
	public static final int gTR=24;//Green Tile R
	public static final int gTH=17;//Green Tile H
	
	public static final int gBL=36;//Blue Tile L
	public static final int gBR=40;//Blue Tile R
	public static final int gBH=33;//Blue Tile H
	
	/**
	 * Values held in MainCanvas.SCREEN, which decides where paint and key events go.
	 */
	public static final int MENU_SCREEN=0;
	public static final int GAME_SCREEN=1;
	public static final int EXIT_SCREEN=2;
	
		// scene 
	public static final int SCENE_LOADING=0;
	public static final int SCENE_INTRO=1;
	public static final int SCENE_MENU1=2;
	public static final int SCENE_MENU2=3;
	public static final int SCENE_GAMEOVER=4;
	public static final int SCENE_HOF=5;
	
			// sub scene
	public static final int START2PLAY=0;
	public static final int GAME2PLAY=1;
	public static final int HOW2PLAY=2;
	public static final int SOUND=7;
	public static final int TOPSCORE=3;
	public static final int HALLOFFAME=4;
	public static final int CREDITS=5;
	public static final int EXIT=6;
	
	//gameState
	public static final int CONTINUE2PLAY=0;
	public static final int NEWGAME=1;
	public static final int MAINMENU=2;
	
	// Declaring Graphic variables
	public static final int w = 176, h = 208;     //Screenwidth, Screenheight
	/**
	 * Frame period in milliseconds: MainCanvas.run sleeps this long minus the time the repaint
	 * call took.
	 */
	public static final int gameSpeed=60;
	 /**
	  * Each E_ code is the negated form of a Key_ code below, e.g. E_UP_KEY is -Key_UP and E_LSK
	  * is -Key_SOFTKEY1.
	  */
	 public static final int E_UP_KEY=-1;
	 public static final int E_DOWN_KEY=-6;
	 public static final int E_LEFT_KEY=-2;
	 public static final int E_RIGHT_KEY=-5;
	 public static final int E_FIRE_KEY=-20;
	 public static final int E_RSK=-22;
	 public static final int E_LSK=-21;
	 public static final int E_CLEAR_KEY=-23;
	 
	 public static final int Key_UP=1;
	 public static final int Key_DOWN=6;
	 public static final int Key_LEFT=2;
	 public static final int Key_RIGHT=5;
	 public static final int Key_FIRE=20;
	 public static final int Key_SOFTKEY1=21;
	 public static final int Key_SOFTKEY2=22;
	 public static final int Key_CANCEL=23;
	 /**
	  * Star, pound and the digit keys carry the character codes of '*', '#' and '0' to '9', the
	  * values MIDP Canvas reports for them.
	  */
	 public static final int Key_STAR=42;
	 public static final int Key_POUND=35;
	 public static final int Key_KEY0=48;
	 public static final int Key_KEY1=49;
	 public static final int Key_KEY2=50;
	 public static final int Key_KEY3=51;
	 public static final int Key_KEY4=52;
	 public static final int Key_KEY5=53;
	 public static final int Key_KEY6=54;
	 public static final int Key_KEY7=55;
	 public static final int Key_KEY8=56;
	 public static final int Key_KEY9=57;
	 
	 	public static final int GREEN=0;
	    public static final int BLUE=1;
	 
}
