/*
 * Drives the game's front-end screens on a 176x208 canvas: a loading bar, an intro, the main and
 * pause menus, scrolling text pages, sound settings, score tables and a score-submission prompt.
 * paint is called once per frame. It draws the current scene and also advances work spread over
 * frames, such as loading one resource per step and stepping the two-part panel animation.
 * keyPressed mostly records which key was pressed and starts the panel closing. The chosen action
 * then runs inside paint once the closing frames end, after which the panel reopens. Most state
 * lives in static fields that both methods share with MainCanvas, GameScreen and ScoreThread.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen implements Const {

	/**
	 * Worker for the Hall of Fame download (mode 0) or score submission (modes 1 and 2); the right
	 * soft key on the Hall of Fame page closes its stream and connection and drops it.
	 */
	ScoreThread scoreThread;

	static boolean panelclose = false;
	static boolean panelopen = false;
	/**
	 * paint picks the closing branch when panel is true and the opening branch when it is false;
	 * this class only ever sets panelopen and panelclose to false.
	 */
	static boolean panel = false;
	/**
	 * Per-frame positions for the two panel images, indexed 0 to 4: pox/poy place panelup and
	 * pcx/pcy place paneldown. Frame 0 puts them at y 93 and 0, frame 4 at y 178 and -84, so
	 * higher frames draw the halves further apart.
	 */
	static int pox[] = { 0, -2, -5, -7, -8 };
	static int poy[] = { 93, 117, 141, 166, 178 };
	static int pcx[] = { -3, -2, -2, -1, 0 }; 
	static int pcy[] = { 0, -24, -48, -72, -84 };
	/**
	 * Opening frame index. It starts at -5 so frame 0 is held for the first steps, then climbs to
	 * 4 and parks at 5, which keyPressed reads as "fully open".
	 */
	static int pvalue1 = -5;
	/**
	 * Closing frame index, set to 4 by each key that starts a close and counted down to 0 in
	 * paint.
	 */
	static int pvalue2 = 4;
	/**
	 * fire1, leftSoftKey and rightSoftKey record which key started the closing animation; the
	 * action runs only once pvalue2 reaches 0.
	 */
	static boolean fire1 = false;
	static boolean leftSoftKey = false;
	static boolean rightSoftKey = false;
	static boolean load = false;
	Graphics g;
	/**
	 * Swings 0,1,2,1,0 while an item is selected, changing on every other drawMenu call; arrowDown
	 * holds the current direction.
	 */
	static byte arrowPhase = 0;
	static boolean ssss = false;
	Image imgLoad ;

	static Image[] flags = new Image[12];
	static Image bg, intro, bgpatch,arrow1,panelup,paneldown,cross;
	static boolean arrowDown = false;
	/**
	 * Frame counter that only drawMenu advances here; its parity gates the arrow and panel steps,
	 * so these move on every other menu frame.
	 */
	static int count	= 0;
    static Image panal;
	
	
	/**
	 * Line table built by alignString for the current text; its length is the line count that
	 * stops scrolling past the end.
	 */
	static int[] textIndex;

	/**
	 * Volume from 0 to 100 in steps of 10; the sound page fills one bar per 10.
	 */
	static int intVol = 100;

	static int scene = SCENE_LOADING; // 0->loading, 1->intro, 2->main menu, 3->pause menu, 4->game over, 5->score submit
	/**
	 * 0 shows the item list; any other value is the page opened from it, copied straight from
	 * menuSelect, so page constants match item positions in the menu arrays.
	 */
	static int menuNo = 0;
	static int menuSelect = 0;
	/**
	 * Number of frames the intro waits before it starts loading; counts down from 10 to 0.
	 */
	static int bgx1 = 10;

	/**
	 * Loading step: 0 to 10 in the loading scene, then restarted at 1 for the intro, where it
	 * stops at 9 once every asset is in. keyPressed reacts only at 9.
	 */
	int intLoad = 0;

	/**
	 * Focus on the sound page: 0 is the volume bars, 1 is the mute row.
	 */
	int soundSel = 0;

	/**
	 * The array reference is final but not its contents; drawMenu rewrites entry 0 to match
	 * MainCanvas.gameState.
	 */
	static final String strMenu1[] = { "Start2Play", "Game2Play", "How2Play",
			"Top Score", "Hall Of Fame", "About", "Exit", "Sound" };
	static final String strMenu2[] = { "Continue2Play", "New Game", "Main Menu" };
	/**
	 * Every text page sets 8 lines per page; curLineNum is the first visible line and moves in
	 * whole pages.
	 */
	static int numLinesPerPage = 15;
	static int curLineNum = 0;
	static String text;

	static String srcText;

	int disp = 0;

	/**
	 * Hall of Fame download: gettingHOF starts it, gettingHOF1 marks the worker as created, and
	 * gotHOF switches to the table view. For the submit prompt, neither settingHOF nor settingHOF1
	 * set shows the question, settingHOF alone shows progress, and both show the result picked by
	 * setHOF. This class only ever clears gotHOF, settingHOF1 and setHOF.
	 */
	boolean gettingHOF = false, gettingHOF1 = false, gotHOF = false,
			settingHOF = false, settingHOF1 = false, setHOF = false;

	/**
	 * Frames spent showing "Getting Scores..." before the worker is created; five frames count up
	 * and the sixth creates it.
	 */
	int cntHOF = 0;

	/**
	 * Only the loading image is made here; if loading fails the exception is ignored and imgLoad
	 * stays null.
	 */
	public MenuScreen() {
		try {
			imgLoad	= Image.createImage("/intro/loading.png");
		} catch (Exception e) {
		}
	}

	public void paint(Graphics g) { // Paint function
		this.g = g;
		// Every scene after the intro is drawn over the full background image.
		if (scene != SCENE_LOADING && scene != SCENE_INTRO) {
			g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		switch (scene) {
		case SCENE_LOADING:
			try {
				g.setColor(0);
				g.fillRect(0, 0, 176, 208);
				g.drawImage(imgLoad, 0, 0, Graphics.TOP | Graphics.LEFT);
				// One step runs per frame, chosen by intLoad, so the bar below is redrawn between
				// resource loads.
				if (intLoad == 0) {
					 ScoreThread.readRecordStore();
				} else if (intLoad == 1) {
					MainCanvas.imgAU		= Image.createImage("/intro/au.png");
					MainCanvas.imgAD		= Image.createImage("/intro/ad.png");
					MainCanvas.imgAL		= Image.createImage("/intro/al.png");
					MainCanvas.imgAR		= Image.createImage("/intro/ar.png");
				} else if (intLoad == 2) {
					MainCanvas.imgLock = Image.createImage("/intro/lock.png");
				} else if (intLoad == 3) {
					MotorolaSoundPlayer.InitialiseSounds();
				} else if (intLoad == 4) {
					intro = Image.createImage("/intro/intro.png");
					// Sound is switched on just before the intro tune first plays.
					MainCanvas.soundON	= true;
					MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.INTRO_SOUND);
				} else if (intLoad == 5) {
					bgpatch = Image.createImage("/intro/logo.png");
				} else if (intLoad == 6) {
					arrow1 = Image.createImage("/intro/arrow1.png");
				} else if (intLoad == 7) {
					// nothing to load at this step
				} else if (intLoad == 8) {
					// Room for the two bitmap fonts built in step 9; every text draw from then on
					// uses them.
					MainCanvas.myFont	= new MyFont [2];
				} else if (intLoad == 9) {
					byte chars[] = {65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,
							   97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,
							   48,49,50,51,52,53,54,55,56,57,
							   33,63,35,64,37,38,40,41,92,47,59,58,34,39,44,46,95,42,45,
							   };
					
				    byte widths[] = {5,5,5,5,5,5,5,5,2,5,5,5,6,5,5,5,5,5,5,5,5,5,6,5,5,
	                      								4,5,5,5,5,5,3,5,5,2,3,5,2,6,5,5,5,5,4,5,4,5,5,6,5,5,4,
	                      								5,2,5,5,5,5,5,5,5,5,2,5,6,
	                      								9,5,5,3,3,4,3,2,2,5,2,3,2,
	                      								5,6,5
	                      								};
					byte heights[] = {12,12,12,12,12,12,12,12,12,12, 12,12,12,12,12,12,12,12,12,12, 12,12,12,12,12,
						              12,12,12,12,12,12,12,12,12,12, 12,12,12,12,12,12,12,12,12,12, 12,12,12,12,12,12,12,
						              12,12,12,12,12,12,12,12,12,12, 12,12,12,
						              12,12,12,12,12,12,12,12,12,12, 12,12,12,
						              12,12,12
							};

					int xs[]	= {0,5,10,15,20,25,30,35,40,42,47,52,57,63,68,73,78,83,88,93,98,103,108,114,119,124,
						   0,5,10,15,20,25,28,33,38,40,43,48,50,56,61,66,71,76,80,85,89,94,99,105,110,115,
						   0,5,7,12,17,22,27,32,37,42,47,49,54,60,69,78,83,86,89,93,97,100,102,107,109,112,114,118,118
						  };
					
					int ys[]	= {0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,
						   		   12,12,12,12,12,12,12,12,12,12, 12,12,12,12,12,12,12,12,12,12, 12,12,12,12,12,12,
						   		   24,24,24,24,24,24,24,24,24,24, 24,24,24,24,24,24,24,
						   		   24,24,24,24,24,24,24,24,24,24, 24,24,24,
						   		   12,24
						   		  };

					// Both fonts take the same glyph tables and differ only in their image, so a
					// string lays out the same in either.
					MainCanvas.myFont[0]	= new MyFont("/intro/GREEN1.png", (byte) 12, chars, widths, heights, xs, ys, (byte) 62, (byte)0, 176, 208);
					MainCanvas.myFont[1]	= new MyFont("/intro/BLUE.png", (byte) 12, chars, widths, heights, xs, ys, (byte) 62, (byte)0, 176, 208);
				}
				// The bar is 100 pixels wide and fills 10 per step, so at intLoad 6 it is 60 wide.
				// The frame with intLoad 10 draws it full, then hands over to the intro with
				// intLoad reset to 1.
				g.setColor(255, 255, 255);
				g.fillRect(38, 195, 100, 6);
				g.setColor(0,255,0);
				g.fillRect(38, 195, (intLoad * 10), 6);
				if(intLoad < 10) { 
					intLoad++;
				} else {
					imgLoad	= null;
					scene = SCENE_INTRO;
					intLoad = 1;					
				}
			} catch (Exception e) {
				System.out.println ("intro scene = " + scene +" Error = " + e);
			}
			break;
		case SCENE_INTRO:
			g.setColor(0,0,0);
			g.fillRect(0,0,176,208);
			g.setColor(255,0,0);
			g.setFont(MainCanvas.fBS);
			g.drawImage(intro, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bgpatch, 88,4, Graphics.HCENTER  | Graphics.TOP);
			g.setColor(0,0,0);
			// Holds the intro still for ten frames before its asset steps begin.
			if(bgx1 > 0) { 
			bgx1--;
			}
			if (bgx1 <= 0) {
				// Steps 1 to 8 each load a piece and advance. Step 9 loads the last flags and
				// draws the prompt but does not advance, so intLoad stays 9 and this case runs on
				// every intro frame until Fire is pressed.
				try {	switch (intLoad) {
					case 1:
						bg 				= Image.createImage("/intro/bg.png");

						intLoad++;
						break;
					case 2:
						panelup  = Image.createImage("/game/paneldown.png"); 
						paneldown = Image.createImage("/game/panelup.png");
						
						intLoad++;
						break;
					case 3:
						panal = Image.createImage("/intro/panal.png");
						
						intLoad++;
						break;
					case 4:
						intLoad++;
						break;
					case 5:
						GameScreen.bggreen = Image.createImage("/intro/green.png");
						intLoad++;
						break;
					case 6:
					GameScreen.selection = Image.createImage("/intro/flag.png");
						intLoad++;
						break;
					case 7:
						cross			= Image.createImage("/intro/cross.png");
						
						for (int i = 0; i <= 3; i++) {
							flags[i]	= Image.createImage("/intro/flag/flag" + i + ".png");
						}
						intLoad++;
						break;
					case 8:
						for (int i = 4; i <= 6; i++) {
							flags[i]	= Image.createImage("/intro/flag/flag" + i + ".png");
						}
						intLoad++;
						break;
					case 9:
						for (int i = 7; i <= 11; i++) {
							flags[i]	= Image.createImage("/intro/flag/flag" + i + ".png");
						}
						g.setColor(0xFF0000);
						g.drawString("Press Fire",88, 190, Graphics.TOP | Graphics.HCENTER);
						break;
						
					case 10:
						break;
					}
				} catch (Exception e) {
					System.out.println("11111111"+ e);
				}
			}
			break;
			
		case SCENE_MENU1:
			switch (menuNo) {
			case 0:
				g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				// Main list at y 51; drawMenu also steps the selection arrow and the frame
				// counter.
				drawMenu(g, strMenu1, 108, 51, menuSelect);
				break;
			case GAME2PLAY:
				g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER | Graphics.TOP);
				// text is one cache shared by every text page and is rebuilt only when null.
				// Opening a page, a level text or the Submit page sets it back to null, so each
				// shows its own text.
				if (text == null) {
					curLineNum	= 0;
					srcText			= "Play as a ticket bookie whose job is to book more seats in the stadium for his team's supporters. But be warned, the opposing team has the same goal, and they will stop at nothing to succeed. You will need an alert eye and a good sense of strategy to thwart their attempts and fulfill your mission.";
					numLinesPerPage	= 8;
					// The source is converted to the font's index form and then wrapped at width
					// 110 into textIndex.
					text			= MainCanvas.myFont[0].getIndexesAsString(srcText);
					textIndex		= MainCanvas.myFont[0].alignString(text, 110);
				}
				g.setClip(0,0,176,208);
				// Draws numLinesPerPage lines from curLineNum at x 33, y 58.
				MainCanvas.myFont[0].drawString(g, text, textIndex, 33, 58, curLineNum, numLinesPerPage, 0x2, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Game 2 Play", 88, 37, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Back",  136,171, 2, true);
				// Scroll hints: the up arrow shows once curLineNum is past 0, and the down arrow
				// shows unless curLineNum equals 8.
				if(textIndex.length != 0)
				{
					if(curLineNum != 8)	{
						g.drawImage(MainCanvas.imgAD, 88,182, Graphics.HCENTER | Graphics.TOP);
					}
					
					if(curLineNum != 0) {
						g.drawImage(MainCanvas.imgAU, 88,175, Graphics.HCENTER | Graphics.TOP);
					}
				}
				break;
			case HOW2PLAY:
				g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER | Graphics.TOP);
				if (text == null) {
					curLineNum	= 0;
					srcText			= "Join the dots strategically and try to get more seats for the supporters of your team.^Keys:^Press 2 / UP to move Up.^Press 4 / LEFT to move Left.^Press 6 / RIGHT to move Right.^Press 8 / DOWN to move Down.^Press 5 / Fire to select.^Press * to cancel selection.";
					numLinesPerPage	= 8;
					text			= MainCanvas.myFont[0].getIndexesAsString(srcText);
					textIndex		= MainCanvas.myFont[0].alignString(text, 110);
				}
				g.setClip(0,0,176,208);
				MainCanvas.myFont[0].drawString(g, text, textIndex, 33, 58, curLineNum, numLinesPerPage, 0x2, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "How 2 Play", 88, 37, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Back", 136,171, 2, true);
				if(textIndex.length != 0)
				{
					if(curLineNum != 8)	{
						g.drawImage(MainCanvas.imgAD, 88,182, Graphics.HCENTER | Graphics.TOP);
					}
					
					if(curLineNum != 0) {
						g.drawImage(MainCanvas.imgAU, 88,175, Graphics.HCENTER | Graphics.TOP);
					}
				}
				break;
			case TOPSCORE:
				g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER | Graphics.TOP);
				MainCanvas.myFont[1].drawString(g, "Top Score", 88, 37, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[0].drawString(g, "No", 40,  55, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[0].drawString(g, "Name", 85,  55, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[0].drawString(g, "Score", 135, 55, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Back", 136,171, 2, true);

				
				g.setFont(MainCanvas.fPS);
				g.setColor(255, 255, 0);

				// The yellow colour and fPS font set just above are in effect when
				// ScoreThread.showTopScore draws under the column titles.
				ScoreThread.showTopScore(g);

				break;
			case HALLOFFAME:
				// Three views: the description while no download has started, "Getting Scores..."
				// while gettingHOF is set without gotHOF, and the table once both are set.
				if (gettingHOF || gotHOF) {

				} else {
					if (text == null) {
						curLineNum	= 0;
						srcText		= "List of top 10 players and their score. Downloading data may ^take some time. This functionality is available only with compatible handsets and operator networks.";
						numLinesPerPage		= 8;
						text				= MainCanvas.myFont[0].getIndexesAsString(srcText);
						textIndex			= MainCanvas.myFont[0].alignString(text, 110);
					}
					g.setClip(0,0,176,208);
					MainCanvas.myFont[0].drawString(g, text, textIndex, 33, 58, curLineNum, numLinesPerPage, 0x2, true);
				}

				if (gettingHOF && !gotHOF) {
					g.setFont(MainCanvas.fPS);
					g.setColor(255, 255, 255);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[1].drawString(g, "Getting Scores...", 88, 104, 1, true);

					// gettingHOF1 ensures only one worker is created per download, even though
					// this block runs every frame.
					if (cntHOF < 5) {
						cntHOF++;
					} else if (!gettingHOF1) {
						gettingHOF1 = true;
						scoreThread = new ScoreThread(this, 0);
					}
				}

				else if (gettingHOF && gotHOF) {
					g.setFont(MainCanvas.fPS);
					g.setColor(255, 255, 0);
					ScoreThread.showHOF(g);
					g.setFont(MainCanvas.fBS);
					g.setColor(255, 255, 255);
					
					g.setClip(0,0,176,208);
					MainCanvas.myFont[0].drawString(g, "No", 25,26, 2, true);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[0].drawString(g, "Name", 59,26, 1, true);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[0].drawString(g, "Score", 100,26, 1, true);
				}
				g.setFont(MainCanvas.fBS);
				g.setColor(0, 0, 0);

				// The panel, title and soft key labels appear only in the description view.
				if (gettingHOF || gotHOF) {
				} else {
					g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER
							| Graphics.TOP);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[1].drawString(g, "Hall of Fame", 88, 38, 1, true);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[1].drawString(g, "Back",136,171, 2, true);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[1].drawString(g, "Continue",20, 178, 2, true);
					g.setClip(0,0,176,208);
				}
				if (gettingHOF && gotHOF) {
					g.setClip(0,0,176,208);
					MainCanvas.myFont[1].drawString(g, "Back", 136,171, 2, true);
				}
				break;
			case CREDITS:
				if (text == null) {
					curLineNum	= 0;
					srcText			= "Support & Information : ^games@studio.example ^www.studio.example \u00a9 Example Studio Ltd. ^^CREDITS : ^Creative Director : ^Jordan Reed ^Concept : ^Casey Morgan ^^Art Director : ^Taylor Brooks ^^Graphics : ^Riley Evans ^Team Leader : ^Morgan Hayes ^^Programming : ^Avery Collins ^^Testing : ^Quinn Foster";
					numLinesPerPage	= 8;
					text			= MainCanvas.myFont[0].getIndexesAsString(srcText);
					textIndex		= MainCanvas.myFont[0].alignString(text, 110);
				}
				g.setClip(0,0,176,208);
				MainCanvas.myFont[0].drawString(g, text, textIndex, 33, 58, curLineNum, numLinesPerPage, 0x2, true);
				g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER| Graphics.TOP);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "About", 88, 37, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Back", 136,171, 2, true);
				if(textIndex.length != 0)
				{
					// This page's down arrow hides only when curLineNum equals 16.
					if(curLineNum != 16)	{
						g.drawImage(MainCanvas.imgAD, 88,182, Graphics.HCENTER | Graphics.TOP);
					}
					
					if(curLineNum != 0) {
						g.drawImage(MainCanvas.imgAU, 88,175, Graphics.HCENTER | Graphics.TOP);
					}
				}
				break;
			case EXIT :
				g.setColor(0,0,0);
				g.fillRect(0,0,176,208);
				g.setFont(MainCanvas.fBS);
				g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(255,255,255);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Do You Really want",88,94, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "to exit",88,109, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "No", 150,172, 2, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Yes", 16,180, 2, true);
				break;
			case SOUND:
				g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER | Graphics.TOP);
				// Bar i sits at x 20+12i with height 5i above y 120, and is filled when i is at
				// most intVol/10. For example, intVol 70 fills bars 1 to 7, and bar 10 spans x 140
				// to 150, y 70 to 120.
				for (int i = 1; i <= 10; i++) {
					if (i <= intVol / 10) {
						g.setColor(141, 201, 141);
						g.fillRect(20 + (i * 12), 120 - (i * 5), 10, i * 5);
					}
					g.setColor(141, 201, 141);
					g.drawRect(20 + (i * 12), 120 - (i * 5), 10, i * 5);
				}
				g.setFont(MainCanvas.fPS);
				g.setColor(0xFFFFFF);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[0].drawString(g, "Volume", 88, 125, 1, true);
				g.setClip(0,0,176,208);
				g.setColor(255, 255, 255);
				// The focus box marks the bars when soundSel is 0 or the mute row when it is 1.
				if (soundSel == 0) {
					g.drawRect(18, 60, 140, 80);
				} else if (soundSel == 1) {
					g.drawRect(18, 145, 140, 20);
				}
				g.setColor(255, 255, 255);
				g.setClip(0,0,176,208);
				if (MainCanvas.soundON) {

					MainCanvas.myFont[0].drawString(g, "Mute Off", 88, 150, 1, true);
				} else {
					MainCanvas.myFont[0].drawString(g, "Mute On", 88, 150, 1, true);
				}
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Sound Setting", 88, 37, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Back", 136,171, 2, true);
				break;
			}

			break;
		case SCENE_MENU2:
			switch (menuNo) {
			case 0:
				g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				// Pause list at y 85; with three items drawMenu spaces them 27 apart.
				drawMenu(g, strMenu2, 108, 85, menuSelect);
				break;
			case EXIT :
				g.setColor(0,0,0);
				g.fillRect(0,0,176,208);
				g.setFont(MainCanvas.fBS);
				g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(255,255,255);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Do You Really want",88,94, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "to exit",88, 109, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "No", 150,172, 2, true);
				MainCanvas.myFont[1].drawString(g, "Yes", 16,180, 2, true);
				break;
			}
			break;
		case SCENE_GAMEOVER:
			g.setColor(255, 0, 0);
			g.setFont(MainCanvas.fBS);
			g.drawString("Game Over", 88, 104, Graphics.TOP | Graphics.HCENTER);
			break;
		case SCENE_HOF:
			// The question shows until a submit starts; then progress shows, then the result, with
			// Ok and Try Again offered only after a failure.
			if (!settingHOF && !settingHOF1) {
				if (text == null) {
					curLineNum	= 0;
					srcText		= "Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)";
					numLinesPerPage		= 8;
					text				= MainCanvas.myFont[0].getIndexesAsString(srcText);
					textIndex			= MainCanvas.myFont[0].alignString(text, 110);
				}
				g.setClip(0,0,176,208);
				
				MainCanvas.myFont[0].drawString(g, text, textIndex, 33, 58, curLineNum, numLinesPerPage, 0x2, true);
				g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER | Graphics.TOP);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "Submit", 88, 37, 1, true);
				g.setClip(0,0,176,208);
				MainCanvas.myFont[1].drawString(g, "No", 150,172, 2, true);
				MainCanvas.myFont[1].drawString(g, "Yes", 16,180, 2, true);
			} else {
				if (settingHOF && !settingHOF1) {
					g.setFont(MainCanvas.fPS);
					g.setColor(255, 255, 255);
					g.setClip(0,0,176,208);
					MainCanvas.myFont[1].drawString(g, "Submitting Scores..", 88, 104, 1, true);
				} else if (settingHOF && settingHOF1) {
					g.setFont(MainCanvas.fPS);
					g.setColor(255, 255, 255);
					if (setHOF) {
						g.setClip(0,0,176,208);
						MainCanvas.myFont[1].drawString(g, "Score successfully submitted", 88, 104, 1, true);
					} else {
						g.setClip(0,0,176,208);
						MainCanvas.myFont[1].drawString(g, "Score not submitted", 88, 104, 1, true);
						g.setClip(0,0,176,208);
						MainCanvas.myFont[1].drawString(g, "Ok", 150,172, 2, true);
						MainCanvas.myFont[1].drawString(g, "Try Again", 16,178, 2, true);
					}

				}
			}
			break;
			default:
			break;
		}

		// Panel
			if (scene != SCENE_LOADING && scene != SCENE_INTRO) {

				// Opening: while panel is false the halves step through frames 0 to 4 on even
				// count values. Negative pvalue1 holds frame 0, and past 4 it is clamped to 5 and
				// nothing more is drawn.
				if (panelopen == false && panel == false) {

					if (pvalue1 <= 4) {
						if (pvalue1 >= 0) {
							g.drawImage(panelup, pox[pvalue1], poy[pvalue1],
									Graphics.TOP | Graphics.LEFT);
							g.drawImage(paneldown, pcx[pvalue1],
									pcy[pvalue1], Graphics.TOP | Graphics.LEFT);
						} else if (pvalue1 < 0) {
							g.drawImage(panelup, pox[0], poy[0],
									Graphics.TOP | Graphics.LEFT);
							g.drawImage(paneldown, pcx[0],
									pcy[0], Graphics.TOP | Graphics.LEFT);
						}

					}
					if (count % 2 == 0) {
						pvalue1 += 1;
					}
					if ((pvalue1) > 4) {
						pvalue1 = 5;
					}

				} else if (panelclose == false && panel == true) {
					g.drawImage(panelup, (pox[pvalue2]), poy[pvalue2],
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(paneldown, pcx[pvalue2], pcy[pvalue2],
							Graphics.TOP | Graphics.LEFT);
					if (count % 2 == 0) {
						pvalue2 -= 1;
					}
					if (pvalue2 <= 0) {
						pvalue2 = 0;

						// menu selection
						if (fire1) {

							if (scene == SCENE_MENU1) {

								// Starting a new game
								if ((MainCanvas.gameState == 0 || MainCanvas.gameState == 2)
										&& menuNo == 0 && menuSelect == START2PLAY) {

									
									GameScreen.chooseType	= true;
									GameScreen.choosePlayer	= true;
									
									GameScreen.Score		= 0;
								}

								// Nulling text makes the newly opened page build its own text on
								// its first frame.
								menuNo = menuSelect;
								text = null;

								MainCanvas.gamePaused = false;

								if (menuNo == START2PLAY) {
									MainCanvas.SCREEN = GAME_SCREEN;
								}
							}

							// In Game
							else if (scene == SCENE_MENU2) {

								menuNo = menuSelect;

								// Continue to game
								if (menuNo == CONTINUE2PLAY) {
									MainCanvas.gamePaused = false;
									MainCanvas.SCREEN = GAME_SCREEN;
								}

								// New Game
								else if (menuNo == NEWGAME) {

									
									GameScreen.Score		= 0;
									GameScreen.chooseLevel	= true;
									
									MainCanvas.gamePaused = false;
									GameScreen.chooseType		= true;
									GameScreen.choosePlayer	= true;
									
									MainCanvas.SCREEN = GAME_SCREEN;
								}

								// Back to main menu
								else if (menuNo == MAINMENU) {
									menuSelect = 0;
									menuNo = 0;
									scene = SCENE_MENU1;
								}

							}

						} 
						
						else if (leftSoftKey) {

							if (scene == SCENE_MENU1) {

									// Left soft on the Hall of Fame page starts the download, and
									// on the Exit page confirms quitting.
									if(menuNo == HALLOFFAME){
										if (!gettingHOF) {
											gettingHOF = true;
										}
									}
										
										else if(menuNo == EXIT)
										{
											MainCanvas.SCREEN = EXIT_SCREEN;
											
										}
									
							} else if (scene == SCENE_MENU2) {
								if (menuNo == EXIT) {
									MainCanvas.SCREEN = EXIT_SCREEN;
								}

							} else if (scene == SCENE_HOF) {

									// Starts a submission from the question, or again after a
									// failed attempt (Try Again).
									if ((!settingHOF && !settingHOF1)
											|| (settingHOF && settingHOF1 && !setHOF)) {
										settingHOF = true;

										scoreThread = new ScoreThread(this, 1);
									}

								}

						} 
						
						else if (rightSoftKey) {

							if (scene == SCENE_MENU1) {

								// Closes the worker's stream and then its connection. If a close
								// throws, the remaining steps are skipped and scoreThread is kept.
								if (menuNo == HALLOFFAME && scoreThread != null) {
									try {
										if (scoreThread.inputStream != null) {
											scoreThread.inputStream.close();
											scoreThread.inputStream = null;
										}
										if (scoreThread.connection != null) {
											scoreThread.connection.close();
											scoreThread.connection = null;
										}

										scoreThread = null;

									} catch (Exception e) {
									}
								}

								// Returns to the item list unless a download is pending without
								// results. In that case only the flags below are cleared, which
								// drops the page back to its description view.
								if ((gettingHOF && gotHOF) || !gettingHOF) {

									

									// soundSel resets whenever a page is left, so the sound page
									// always opens on the volume bars.
									if (menuNo != 0) {
										soundSel = 0;
									}
									menuNo = 0;
									text = null;
									disp = 0;

								}

									cntHOF = 0;
								gotHOF = false;
								gettingHOF1 = false;
								gettingHOF = false;

							} else if (scene == SCENE_HOF) {

								// From the question this starts worker mode 2. After a result it
								// clears the submit flags and returns to the main menu with
								// gameState 2, so the first item reads "Play Again".
								if (!settingHOF && !settingHOF1 && !setHOF) {
									scoreThread = new ScoreThread(this, 2);
								} else if (settingHOF && settingHOF1) {
									settingHOF = false;
									settingHOF1 = false;
									setHOF = false;
									scene = SCENE_MENU1;
									menuNo = 0;
									menuSelect = 0;
									MainCanvas.gameState = 2;
									MainCanvas.SCREEN = MENU_SCREEN;
								}
							}
						}
						// Flags are cleared on every frame at frame 0, so each recorded key acts
						// only once.
						fire1 = false;
						leftSoftKey = false;
						rightSoftKey = false;
						pvalue1 -= 1;
						if (pvalue1 <= 0) {
							pvalue1 = 0;
							panel = false;
							panelopen = false;
						}
					}
				}
			}
	
	}

	public void keyPressed(int keyCode) {
	   // Keys are ignored until the intro has loaded everything, which is when intLoad holds 9.
	   if (intLoad == 9) {
		   switch (keyCode) {
		   case E_FIRE_KEY:
		   case Key_FIRE:
		   // Fire leaves the intro for the main menu and drops the intro images.
		   if(scene==SCENE_INTRO){
			   scene = SCENE_MENU1;
			   bgpatch=null;
			   intro=null;
		   }else
		  if (scene == SCENE_MENU1) {
			   // On the sound page's mute row, Fire toggles sound and starts or stops playback to
			   // match.
			   if(menuNo==SOUND&&soundSel==1){
   					MainCanvas.soundON = !MainCanvas.soundON;
   					if (MainCanvas.soundON) {
   						MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.INTRO_SOUND);
   					} else {
   						MotorolaSoundPlayer.stopSounds();
   					}

   				}else if(pvalue1==5&&menuNo==0 ){
   					panel=true;
   					panelclose=false;
   					pvalue2=4;
   					fire1=true;
   					leftSoftKey=false;
   					rightSoftKey=false;
   				}
		   
		   }else if(scene == SCENE_MENU2)
		   {
			   // The pause menu has no fully-open check; any Fire starts the close.
			   panel=true;
				panelclose=false;
				pvalue2=4;
				fire1=true;
				leftSoftKey=false;
				rightSoftKey=false;
		   }
		   break;
			case E_LSK: //left soft key selection
			case Key_SOFTKEY1:
				// Left soft is honoured on the main list, the Exit page and the Hall of Fame page
				// of the main menu, and on the submit prompt.
				if(scene != SCENE_MENU2 && (scene == SCENE_MENU1 && (menuNo == 0 || menuNo == EXIT || menuNo == HALLOFFAME) || scene == SCENE_HOF)){
				    panel=true;
					panelclose=false;
					pvalue2=4;
					fire1=false;
					leftSoftKey=true;
					rightSoftKey=false;
				}
				break;
				//Right Soft key interface
			case E_RSK: //Right soft key selection
			case Key_SOFTKEY2:
					
				// Right soft starts a close in every scene except the pause menu.
				if(scene != SCENE_MENU2)
				{
					panel=true;
					panelclose=false;
					pvalue2=4;
					fire1=false;
					leftSoftKey=false;
					rightSoftKey=true;
				
				}
				break;
		   case Key_UP:
		   case E_UP_KEY:
			   if(scene == SCENE_MENU1) {
				   if (menuNo == 0) {
					   // Up from the first item wraps to the last one.
					   if (menuSelect > 0) {
						   menuSelect--;
					   } else {
						   menuSelect = strMenu1.length - 1;
					   }
				   } else if (menuNo == GAME2PLAY || menuNo == HOW2PLAY || menuNo == HALLOFFAME|| menuNo == CREDITS) {
					   	   curLineNum	-= numLinesPerPage;
						   if(curLineNum < 0) {
							   curLineNum	= 0;
						   }
					   
				   } else if (menuNo == SOUND) {
   						if (soundSel == 1) {
   							soundSel = 0;
   						}
   					}
				   	
			   } else if(scene == SCENE_MENU2) {
   					if (menuNo == 0) {
   						if (menuSelect > 0) {
   							menuSelect--;
   						} else {
   							menuSelect = strMenu2.length - 1;
   						}
   					}
   				}
		   	break;
		   	
		   // Volume down
		   case Key_LEFT:
		   case E_LEFT_KEY:
		   if(scene == SCENE_MENU1){
	   			if(menuNo == SOUND)
	   			{
	   				// Changing volume also unmutes. Each press lowers it by 10 while above 0, so
	   				// 30 becomes 20, and at 0 it stays 0.
	   				if (soundSel == 0) {
						if (!MainCanvas.soundON) {
							MainCanvas.soundON = true;
							MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.INTRO_SOUND);
						}
						if (intVol > 0) {
							intVol -= 10;
						}
						MotorolaSoundPlayer.setVolumeControl(intVol);
					
						if (intVol <= 0) {
						
						} 
					}
	   			}
			 }
			 break;
		   // Volume up
		   case  E_RIGHT_KEY:
		   case Key_RIGHT:
			   if(scene == SCENE_MENU1){
						if(menuNo == SOUND)	{
							if (soundSel == 0) {
							if (!MainCanvas.soundON) {
								MainCanvas.soundON = true;
								MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.INTRO_SOUND);
							}
							// Raises by 10 while below 100, so values stay multiples of 10 up to
							// 100.
							if (intVol < 100) {
								intVol += 10;
							}
							MotorolaSoundPlayer.setVolumeControl(intVol);
							}
						}
			   }
		   break;
		   case Key_DOWN:
		   case E_DOWN_KEY:
			   if(scene == SCENE_MENU1){
					if(menuNo == 0 )//MenuSelection
					{
						if (menuSelect < strMenu1.length - 1) {
							menuSelect++;
						} else {
							menuSelect = 0;
						}
					} else if (menuNo == GAME2PLAY || menuNo == HOW2PLAY || menuNo == HALLOFFAME || menuNo == CREDITS) {

						// Pages down but steps back if the new first line is past the end. With 13
						// lines: 0 goes to 8, then 16 is out of range so it stays 8.
						curLineNum	+= numLinesPerPage;
						if(curLineNum >= textIndex.length) {
							curLineNum	-= numLinesPerPage;
						}
					} 
					
					else if(menuNo == SOUND)
					{
						if (soundSel == 0) {
							soundSel = 1;
						}
					}
					
				}else if(scene == SCENE_MENU2){
				   if(menuNo==0){
					   if (menuSelect < strMenu2.length - 1) {
						   menuSelect++;
					   } else {
						   menuSelect = 0;
					   }
				   }
			   }
			   
			   
		   break;
		   
	}
	   }
	}

	/**
	 * Draws each item on a copy of the panel image. The selected item uses myFont[0] and the rest
	 * myFont[1]. Each call also advances count and arrowPhase, so it runs once per frame while a
	 * list shows.
	 */
	static void drawMenu(Graphics g, final String strMenu[], final int x,
			final int y, final int selIndex) {
		count ++;

		// The first item's label follows gameState: 0 start, 1 continue, 2 play again.
		if (MainCanvas.gameState == 0)
		{
			strMenu[0] = "Start2Play";
		}
		else if (MainCanvas.gameState == 1)
		{
			strMenu[0] = "Continue2Play" ;
		}
		else if (MainCanvas.gameState == 2)
		{
			strMenu[0]="Play Again";
		}

		for (int j = 0; j < strMenu.length; j++) {
			final int gap = 20;
			final int gap1;
		// Lists of four or more items use 20-pixel spacing and shorter ones 27, so the 8-item main
		// list is tighter than the 3-item pause list.
		if(strMenu.length >= 4)
		{
			gap1=20;
		}
		else{
			gap1=27;
		}
			
				// Item j's panel sits at y + j*gap1 - j - 19 and its text 2 pixels lower. For the
				// main list with j 2 that is 51+40-2-19 = 70 for the panel and 72 for the text.
				g.drawImage(panal, 88, y+(j*gap1)-j-19, Graphics.HCENTER | Graphics.TOP);
		
			if (j == selIndex) {
				g.setColor(0xFFFFFF);
				g.setFont(MainCanvas.fPS);
				
			    // The arrow bounces: at 2 it turns up, at 0 it turns down, and it moves only on
			    // even count values.
			    if(arrowPhase == 2) {
					arrowDown = false;
				}
				if(arrowPhase == 0) {
				    arrowDown = true;
				 }
				if(arrowDown && count % 2 == 0) {
					arrowPhase += 1;
				}
				if(!arrowDown && count % 2 == 0) {
					arrowPhase -= 1;
				}
			} else {
				g.setColor(0xFFFFFF);
				g.setFont(MainCanvas.fPS);
			}

			// Items are drawn only in the two menu scenes; in any other scene only the panels
			// appear.
			if (scene == SCENE_MENU1) {

			if (j != selIndex){
				MainCanvas.myFont[1].drawString(g, strMenu[j], 88, y + (j * gap1) - j - 17, 1, true);
				g.setClip(0,0,176,208);

		}else{
			MainCanvas.myFont[0].drawString(g, strMenu[j], 88, y + (j * gap1) - j - 17, 1, true);
			g.setClip(0,0,176,208);

			}
			} else if (scene == SCENE_MENU2) {
				if (j != selIndex){
					MainCanvas.myFont[1].drawString(g, strMenu[j], 88, y + (j * gap1) - j - 17, 1, true);
					g.setClip(0,0,176,208);

			}else{
				MainCanvas.myFont[0].drawString(g, strMenu[j], 88, y + (j * gap1) - j - 17, 1, true);
				g.setClip(0,0,176,208);

				}
			}

			
		}
	}
	
	}
