/*
 * Runs a dots-and-boxes game on an 8 by 8 grid of dots (7 by 7 = 49 boxes), together with the
 * screens around it: mode menu, country choice, level choice, loading, lead-in, text between
 * levels and game over. Each paint call draws one frame and advances the active screen, including
 * one step of the computer player, and finally steps the sliding panel, which runs any action
 * keyPressed queued once the panel has closed. keyPressed itself only moves the cursor, aims lines
 * or sets flags in MenuScreen, so most screen changes happen in a later paint. The board exists
 * twice: rc_copy holds committed lines and box owners and is what gets drawn and scored, while rc
 * is a working grid the computer fills with trial lines during its analysis turns and then
 * restores from rc_copy. Rect.rect commits one line, awards any box it finishes through check, and
 * passes the turn when no box was finished.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Const so the key codes and the scene and screen constants used below can be named
 * without a prefix.
 */
public class GameScreen implements Const {
    
    /**
     * Set to the Graphics of the latest paint call; the drawing itself uses the paint parameter.
     */
    Graphics g;
    
    /**
     * Keeps the win sound to one play per results screen; reset and the game-over fire handler
     * clear it again.
     */
    boolean soundbln;
    
    //CHOOSE LEVEL SCREEN
    static boolean chooseLevel = true;
    
    //BOOLEANS
    static boolean imagesCreated = false;
    /**
     * True while turn 10 scans the board forward from box (0,0); false during the second, backward
     * pass that starts at box (6,6). Every committed computer move sets it back to true, so each
     * analysis starts with the forward pass.
     */
    static boolean part = true;
    static boolean anim1;
    /**
     * Set once the level 4 computer has drawn its random chain for the current user line;
     * keyPressed clears it when the user commits a line, so the next turn 11 draws again.
     */
    static boolean randomChainPicked;
    
    /**
     * users/users1 and compu/compu1 are the two frames of the capture picture drawn on boxes owned
     * by name 0 and name 1; selection is drawn behind the middle of the country carousel.
     */
    static Image selection, bggreen, users, compu, users1, compu1;
    
    /**
     * Score panels for the in-play HUD, drawn bottom left and top right; both load at loading step
     * 17.
     */
    Image userPanel;
    Image oppPanel;
    
    int startSide = 1;
    
    //BASIC VARIABLES

    int type;

    /**
     * The box the computer has just closed; its ani flag in rc_copy tells when that capture
     * animation has finished and the computer may take the next box.
     */
    int animRow, animCol;
    /**
     * creating counts loading steps, one per frame (images load at steps 16 to 19 and the panel
     * closes at 25); nulling is the 0 to 10 progress count of the pie loader shown when
     * canvaschange is not 0.
     */
    int boxTop, boxBottom, boxLeft, boxRight, creating = 0, nulling, canvaschange;
    /**
     * out counts random dots in a row from which the computer found no line that gives nothing
     * away; chainDraws counts the random draws of the level 4 chain pick and is zeroed after each
     * pick.
     */
    int out,chainDraws=0;
    
    /**
     * One generator shared by the computer's moves, the pre-booked boxes, the random opponent
     * country and the start side.
     */
    Random rnd;

    /**
     * animator is true from a computer capture until that box's animation ends, so the computer
     * takes at most one box per animation; setPlayer is true once the first country of a
     * two-player game is fixed; computerClosedBox picks which capture sound plays.
     */
    boolean animator = false, setPlayer = false,computerClosedBox = false;

    /**
     * updown is the country shown in the top panel (the random opponent, or the first pick in
     * two-player mode) and rightleft the one under the carousel, which belongs to the turn-0
     * player. Both index country and MenuScreen.flags, so they stay within 0..11.
     */
    int updown = 7, rightleft;
    /**
     * Indexed by the same 0..11 values as the flag images flag0.png to flag11.png.
     */
    String[] country = {"Australia", "Bangladesh", "England", "Holland", "India", "Kenya", "New Zealand",
        "Pakistan", "South Africa", "SriLanka", "West Indies", "Zimbabwe"};

    //PLAYER IMAGE ANIMATION ARRAYS

    byte wx[] = {10, 6, 2, -4, -5};
    /**
     * Pixel offsets added to the name-0 capture pictures, indexed by each box's ani1.
     */
    byte wy[] = {8, 4, 1, -6, -6};

    /**
     * cx, cy is the cursor dot in board pixels, a multiple of 20 in 0..140. select is 0 while the
     * cursor moves and 1 while a line from (lx, ly) to (lx1, ly1) is being aimed. turn is 0 for
     * the user, 1 for the computer, 7 for the second player, 10 to 12 for computer analysis, 50
     * for the computer's waiting pause and 100 on the text screen between levels.
     */
    int cx, cy, select, lx1, ly1, lx, ly, turn;
    
    /**
     * rc[i][j] is dot (i, j) at board pixel (i*20, j*20), column i and row j. Its up, dn, lft and
     * rgt flags mark a line leaving the dot in that direction; a line is stored at both its ends.
     * The same Rect also stands for box (i, j), whose top-left corner is that dot, and keeps the
     * box owner in name. Trial lines of the computer go on this grid.
     */
    Rect rc[][] = new Rect[8][8];
    /**
     * The committed board: lines here are drawn and owners here are scored, and rc is copied back
     * from it after every trial run.
     */
    Rect rc_copy[][] = new Rect[8][8];

    /**
     * Starting box of each measured chain, in the order found; chainX holds the column and chainY
     * the row of the same entry.
     */
    int[] chainX = new int[40];
    int[] chainY = new int[40];
    /**
     * scr[k] is the number of boxes chain k gives away, with 200 marking an unused slot; the chain
     * picks in turn 11 stop at the first 200.
     */
    int[] scr = new int[40];
    
    /**
     * scanHit is 1 when the last turn-10 frame closed a trial box, meaning the current chain is
     * still running. chainCount and chainCountY step together as the next free chain slot,
     * scrIndex is the chain being counted, and counters counts boxes in the current trial chain or
     * side and, when the board is full, the frames waited before the result.
     */
    int scanHit, chainCount, chainCountY, scrIndex, counters;

    /**
     * Scores are rebuilt every play frame; gmovr counts finished boxes on rc. diff_x and diff_y
     * are the dot spacing in pixels, and tot_x and tot_y the span of 8 dots (8 × 20 = 160) used
     * for cursor wrapping.
     */
    int oppscr, usrscr, gmovr, diff_x = 20, tot_x = 160, diff_y = 20, tot_y = 160;

    /**
     * Ends of the last committed line, which is drawn in red; with hx at -50 the red line starts
     * left of the board.
     */
    int hx1, hx = -50, hy1, hy;
    
    /**
     * Screen within the game: 5 lead-in, 0 play, 1 text between levels, 2 game over.
     */
    byte scrn = 1;
    byte countA, countB, countC,countD, countE;
    
    //GAME VARIABLES
    int level;
    /**
     * Boxes the computer was given at the start of the level by makebox.
     */
    byte boxCount = 0;
    int gameCount = 0, startCount = 0, opCount = 0;
    /**
     * Running total of the user's boxes over the levels of a game against the computer, compared
     * with the hall-of-fame scores at game over.
     */
    static int Score;
    /**
     * press counts lines the user commits, pres counts frames spent in turn 50, and ranp (10 to
     * 24) sets how often the computer pauses: a pause starts when press is a multiple of ranp.
     */
    int press,pres,ranp = 10;
    
    
    /**
     * Menu flags: chooseType shows the mode menu, choosePlayer the country choice against the
     * computer, choosePlayer1 the country choice for two players; chooseLevel (above) shows the
     * level list.
     */
    static boolean chooseType = true, choosePlayer = true, choosePlayer1 = false;
    /**
     * Set when a line closes a box; the end of the play frame plays one sound and clears it.
     */
    static boolean sound;
    /**
     * Set the first time turn 10 runs; from then on the turn-50 pauses stop until reset clears it.
     */
    boolean whatamove = false;
    
    /**
     * animate counts computer captures at levels 3 to 5 and is zeroed whenever the frame ends on
     * the user's turn; animate1 is zeroed in the analysis and pause turns.
     */
    byte animate = 0, animate1 = 0;

    //ARTIFICIAL INTELLIGENCE VARIABLES

    boolean sideDone0,sideDone1,sideDone2,sideDone3,pointFound;
    /**
     * sideTrying means a trial line for the current side is drawn (or every side is finished);
     * pointsDone means the boxes that line gives away are fully counted; turn12Ready is set at
     * level 5 when opening the smallest chain costs no more than the best single line.
     */
    boolean sideTrying, pointsDone, turn12Ready;
          
    /**
     * Best single line found by turn 12, as turn 11 draws it: it starts at dot (pointX, pointY)
     * and bestSide gives its direction, 0 up, 1 down, 2 left, 3 right.
     */
    int pointX, pointY, bestSide;

    /**
     * Boxes given away by trying each of the four sides of the box under test, indexed by curSide;
     * 0 means the side was not tried or gave nothing away.
     */
    int[] pointScores = new int[4];

    /**
     * curSide is the side under trial (-1 for none), ptI and ptJ the box under test, finalscr the
     * fewest boxes any tried line gave away (200 while none did), and scanI, scanJ the box where
     * the turn-12 scan resumes.
     */
    int curSide= -1,ptI, ptJ, finalscr = 200, scanI, scanJ;

    boolean scanSwitch = false;
          
    /**
     * Frames spent on the scrn 5 lead-in.
     */
    int dot;
          
    //IMAGES
          
    Image wins, dots[] = new Image[7], red, green, bluev, blueh, redv, redh, lose, win, bg;
          
    /**
     * The two digits of each score for the HUD: left for the turn-0 player, drawn bottom left,
     * right for the other player, drawn top right.
     */
    int leftTens = 0, leftOnes = 0, rightOnes = 0, rightTens = 0;
          
    /**
     * Builds both grids; rc.length serves as both sizes, so the grids must stay square. The Rect
     * constructor presets lft and rgt, which reset overwrites along with every other flag.
     */
    public GameScreen() {
        for (int i = 0; i < rc.length; i++) {
            for (int j = 0; j < rc.length; j++) {
                rc[i][j] = new Rect();
                rc_copy[i][j] = new Rect();
            }
        }
        
        // 200 marks every chain slot as unused.
        for (int i = 0; i < scr.length; i++) {
            scr[i] = 200;
        }
        
        rnd = new Random();
    }
    
    /**
     * Counts the sides of box (id1, jd1): left from the lower-left dot's up flag, right from the
     * upper-right dot's dn flag, bottom from the lower-right dot's lft flag and top from the
     * top-left dot's rgt flag. Because it reads id1+1 and jd1+1, both indices must be 0..6. As a
     * side effect a finished box that is still unowned (name 2) goes to the side whose turn it is,
     * so every board count also awards boxes.
     */
    public int check(int id1, int jd1) {
        int cnt = 0;
        
        if(rc[id1][jd1+1].up) cnt++;
        if(rc[id1+1][jd1].dn) cnt++;
        if(rc[id1+1][jd1+1].lft) cnt++;
        if(rc[id1][jd1].rgt) cnt++;
        
        // Owner by turn: turn 0 gives name 0 and turns 1 or 7 give name 1, on both grids; turn 10
        // writes name 10 on rc only, so a trial capture disappears when rc is restored from
        // rc_copy. Other turns, 12 included, leave the box unowned.
        if(cnt == 4){
            if(turn==0 && rc[id1][jd1].name == 2){
                rc[id1][jd1].name = 0;
                rc_copy[id1][jd1].name=0;
            }else if((turn==1 || turn==7) && rc[id1][jd1].name == 2){
                rc[id1][jd1].name = 1;
                rc_copy[id1][jd1].name=1;
            }else if(turn==10 && rc[id1][jd1].name == 2){
                rc[id1][jd1].name = 10;
            }
                
        }
        
        return cnt;
    }

    /**
     * For ic 3, draws one missing side of the box whose top-left dot is at board pixels (i1, j1),
     * through Rect.rect, so it scores and passes the turn like any line. A coin flip picks the
     * order left, right, bottom, top or bottom, top, left, right, and the first side not drawn is
     * used. With three sides drawn both orders give the same line; the order matters only for the
     * random moves of levels 1 and 2, where the box may have fewer sides. A box with four sides
     * gets nothing.
     */
    public void checkdetails(int ic, int i1, int j1) {
        if (ic == 3) {
            // Math.abs turns a negative remainder into 1, so this is a fair coin.
            if (Math.abs(rnd.nextInt() % 2) == 0) {
                if (!rc[i1 / diff_x][(j1 + diff_y) / diff_y].up) {
                    rc[i1 / diff_x][(j1 + diff_y) / diff_y].rect(i1, j1 + diff_y, i1, j1);
                } else if (!rc[(i1 + diff_x) / diff_x][j1 / diff_y].dn) {
                    rc[(i1 + diff_x) / diff_x][j1 / diff_y].rect(i1 + diff_x, j1, i1 + diff_x, j1 + diff_y);
                } else if (!rc[(i1 + diff_x) / diff_x][(j1 + diff_y) / diff_y].lft) {
                    rc[(i1 + diff_x) / diff_x][(j1 + diff_y) / diff_y].rect(i1 + diff_x, j1 + diff_y, i1, j1 + diff_y);
                } else if (!rc[i1 / diff_x][j1 / diff_y].rgt) {
                    rc[i1 / diff_x][j1 / diff_y].rect(i1, j1, i1 + diff_x, j1);
                }
            } else {
                if (!rc[(i1 + diff_x) / diff_x][(j1 + diff_y) / diff_y].lft) {
                    rc[(i1 + diff_x) / diff_x][(j1 + diff_y) / diff_y].rect(i1 + diff_x, j1 + diff_y, i1, j1 + diff_y);
                } else if (!rc[i1 / diff_x][j1 / diff_y].rgt) {
                    rc[i1 / diff_x][j1 / diff_y].rect(i1, j1, i1 + diff_x, j1);
                } else if (!rc[i1 / diff_x][(j1 + diff_y) / diff_y].up) {
                    rc[i1 / diff_x][(j1 + diff_y) / diff_y].rect(i1, j1 + diff_y, i1, j1);
                } else if (!rc[(i1 + diff_x) / diff_x][j1 / diff_y].dn) {
                    rc[(i1 + diff_x) / diff_x][j1 / diff_y].rect(i1 + diff_x, j1, i1 + diff_x, j1 + diff_y);
                }
            }
        }
    }
    
    
    // THIS IS FOR THE PURPOSE OF COMPUTER CHECKING IF WHETHER IT WOULD BE NICE TO DRAW A LINE FROM ONE POINT TO THE OTHER
   
    public boolean checkmove(int x, int y, int x1, int y1) {
        // Tries the line from dot (x, y) to dot (x1, y1), in board pixels one step apart: sets its
        // flags on rc, counts the boxes on either side with check, then clears the flags. It
        // returns false when the line already exists (rt set to 3 as a reject mark) or would leave
        // a box with exactly three sides. Example: a line down from (40, 20) checks box (2, 1) on
        // its right and box (1, 1) on its left. Its caller uses it only after finding no
        // three-sided box, so the trial line cannot finish a box and check awards nothing.
        int rt = 0, rt1 = 0;
        
        if (x == x1) {
            if (y < y1) {
                if (!rc[x / diff_x][y / diff_y].dn) {
                    rc[x / diff_x][y / diff_y].dn = true;
                    rc[x1 / diff_x][y1 / diff_y].up = true;
                    // A vertical line in column 7 has no box to its right and one in column 0 none
                    // to its left, so those counts are skipped and stay 0.
                    if(x/diff_x != 7) rt = check(x / diff_x, y / diff_y);
                    if(x/diff_x != 0) rt1 = check(x / diff_x - 1, y / diff_y);
                    rc[x / diff_x][y / diff_y].dn = false;
                    rc[x1 / diff_x][y1 / diff_y].up = false;
                } else {
                    rt = 3;
                }
            } else {
                if (!rc[x / diff_x][y / diff_y].up) {
                    rc[x / diff_x][y / diff_y].up = true;
                    rc[x1 / diff_x][y1 / diff_y].dn = true;
                    if(x/diff_x != 7) rt = check(x1 / diff_x, y1 / diff_y);
                    if(x1/diff_x != 0) rt1 = check(x1 / diff_x - 1, y1 / diff_y);
                    rc[x / diff_x][y / diff_y].up = false;
                    rc[x1 / diff_x][y1 / diff_y].dn = false;
                } else {
                    rt = 3;
                }
            }
        } else if (y == y1) {
            // For a horizontal line, row 7 has no box below it and row 0 none above it.
            if (x < x1) {
                if (!rc[x / diff_x][y / diff_y].rgt) {
                    rc[x / diff_x][y / diff_y].rgt = true;
                    rc[x1 / diff_x][y1 / diff_y].lft = true;
                    if(y/diff_y != 7) rt = check(x / diff_x, y / diff_y);
                    if(y/diff_y != 0) rt1 = check(x / diff_x, y / diff_y -1);
                    rc[x / diff_x][y / diff_y].rgt = false;
                    rc[x1 / diff_x][y1 / diff_y].lft = false;
                } else {
                    rt = 3;
                }
            } else {
                if (!rc[x / diff_x][y / diff_y].lft) {
                    rc[x / diff_x][y / diff_y].lft = true;
                    rc[x1 / diff_x][y1 / diff_y].rgt = true;
                    if(y/diff_y != 7)  rt = check(x1 / diff_x, y1 / diff_y);
                    if(y1/diff_y != 0)  rt1 = check(x1 / diff_x, y1 / diff_y -1);
                    rc[x / diff_x][y / diff_y].lft = false;
                    rc[x1 / diff_x][y1 / diff_y].rgt = false;
                } else {
                    rt = 3;
                }
            }
        }
        
        // A count of 3 on either side, or the reject mark, means the line would hand the opponent
        // a box.
        if (rt == 3 || rt1 == 3) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gives box (x, y) to the computer outright on both grids by setting all four sides at both
     * their ends, with ani already true so no capture animation plays; x and y must be 0..6. Used
     * for the boxes booked before a level.
     */
    public void makebox(int x, int y) {
        rc[x][y + 1].up = true;
        rc[x][y].dn = true;
        rc[x + 1][y].dn = true;
        rc[x + 1][y + 1].up = true;
        rc[x + 1][y + 1].lft = true;
        rc[x][y + 1].rgt = true;
        rc[x][y].rgt = true;
        rc[x + 1][y].lft = true;

        rc_copy[x][y + 1].up = true;
        rc_copy[x][y].dn = true;
        rc_copy[x + 1][y].dn = true;
        rc_copy[x + 1][y + 1].up = true;
        rc_copy[x + 1][y + 1].lft = true;
        rc_copy[x][y + 1].rgt = true;
        rc_copy[x][y].rgt = true;
        rc_copy[x + 1][y].lft = true;

        rc_copy[x][y].ani = true;
        rc_copy[x][y].name = 1;
        
        rc[x][y].ani = true;
        rc[x][y].name = 1;
    }

    /**
     * Returns to a fresh board. It also sets scrn to 1 and MainCanvas.level to 1, so callers that
     * need either value must read or set it after this call, and clears MenuScreen.text so the
     * next level text is wrapped anew.
     */
    public void reset() {
        
        soundbln = false;
        
        animator = false;
        
        computerClosedBox = false;
        
        sound = false;
        animate = 0;
        animate1 = 0;
        press = 0;
        out = 0;
        finalscr = 200;
        whatamove = false;
        
        MainCanvas.level = 1;
        anim1 = false;
        MenuScreen.text = null;
        
        gameCount = 0;
        startCount = 0;
        opCount = 0;
        
        boxCount = 0;
        
        cx = 0;
        cy = 0;
        select = 0;
        lx1 = 0;
        ly1 = 0;
        lx = 0;
        ly = 0;
        turn = 0;

        for (int i = 0; i < rc.length; i++) {
            rc[i][0].up = true;
            rc[i][7].dn = true;

            rc[0][i].lft = true;
            rc[7][i].rgt = true;
        }
        
        // Clears every line, owner and animation flag on rc_copy and copies them into rc, so both
        // grids start empty with every box unowned (name 2).
        for (int i = 0; i < rc.length; i++) {
            for (int j = 0; j < rc.length; j++) {
                rc_copy[i][j].ani = false;
                rc_copy[i][j].name = 2;
                rc_copy[i][j].dn = rc_copy[i][j].up = rc_copy[i][j].lft = rc_copy[i][j].rgt = false;
                rc[i][j].name = rc_copy[i][j].name;
                rc[i][j].dn = rc_copy[i][j].dn;
                rc[i][j].up = rc_copy[i][j].up;
                rc[i][j].lft = rc_copy[i][j].lft;
                rc[i][j].rgt = rc_copy[i][j].rgt;
                rc[i][j].ani = rc_copy[i][j].ani;
            }
        }
        
        chainCount = 0;
        chainCountY = 0;
        
        counters = 0;
        
        // Empties the chain records; 200 marks each scr slot unused.
        for (int i = 0; i < 40; i++) {
            chainX[i] = chainY[i] = 0;
            scr[i] = 200;
        }
        
        usrscr = 0;
        oppscr = 0;
        gmovr = 0;
        
        // Puts the red last-line marker left of the board.
        hx = -50;
        hx1 = hy1 = hy = 0;
        
        scrn = 1;
        
    }

    /**
     * Draws one frame and moves the active screen on, tested in order: mode menu, country choice
     * against the computer, country choice for two players, level list, loading, then the game
     * screens by scrn. After that it steps the sliding panel, which runs the action queued by
     * keyPressed once it has closed, and draws the HUD over the board.
     */
    public void paint(Graphics g) {
        this.g = g;
        // Menus and the loading screen share this background; the game screens paint their own.
        if(chooseType||choosePlayer||chooseLevel||(!chooseLevel && !imagesCreated)){
            g.drawImage(MenuScreen.bg, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        // Frame counter shared by the arrow bounce, the panel steps and the turn-11 timing.
        MenuScreen.count++;
        // The mode menu zeroes the per-game counters on every frame it is shown.
        if (chooseType) {
            setPlayer = false;
            
            startCount = 0;
            opCount = 0;

            countA = 0;
            countB = 0;
            countC = 0;
            countD = 0;
            countE = 0;
            
            g.drawImage(MenuScreen.panal, 88, 78, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuScreen.panal, 88, 107, Graphics.HCENTER | Graphics.TOP);
            // The two entries swap fonts with type to mark the choice. Up sets type 0 on the upper
            // "1 Player" entry; fire flips type before play, so this choice becomes type 1, the
            // game against the computer, and "2 Player" becomes type 0.
            if (type == 0) {
                g.setColor(255, 255, 255);
                g.setFont(MainCanvas.fPS);

                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[0].drawString(g, "1 Player", 88, 79, 1, true);
                
                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[1].drawString(g, "2 Player", 88, 109, 1, true);

            } else if (type == 1) {

                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[1].drawString(g, "1 Player", 88, 79, 1, true);
                
                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[0].drawString(g, "2 Player", 88, 109, 1, true);
                
            }
            g.setColor(255, 0, 0);
            g.drawString("Press Fire", 88, 190, Graphics.HCENTER | Graphics.TOP);
        } else if (choosePlayer) {

            // Flags load lazily, all twelve at once, whenever the last one is missing; a failed
            // load ends the loop without a message.
            if(MenuScreen.flags[11]==null){
               try{
                  for(int i = 0;i<=11;i++){
                      MenuScreen.flags[i] = Image.createImage("/intro/flag/flag"+i+".png");
                  }
               }catch(Exception e){}
            }
            
            g.setColor(255, 255, 255);
            g.setFont(MainCanvas.fBS);
            g.setColor(132, 251, 251);

            // Carousel: rightleft in the middle with its neighbours left and right, wrapping 11 to
            // 0 and 0 to 11.
            g.drawImage(selection, 88, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuScreen.panal, 88, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuScreen.panal, 88, 139, Graphics.HCENTER | Graphics.TOP);

            g.drawImage(MenuScreen.flags[rightleft], 88, 100, Graphics.HCENTER | Graphics.TOP);

            if (rightleft != 11) {
                g.drawImage(MenuScreen.flags[rightleft + 1], 117, 100, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(MenuScreen.flags[0], 117, 100, Graphics.LEFT | Graphics.TOP);
            }

            if (rightleft != 0) {
                g.drawImage(MenuScreen.flags[rightleft - 1], 37, 100, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(MenuScreen.flags[11], 37, 100, Graphics.LEFT | Graphics.TOP);
            }

            // Top panel shows the opponent (updown), bottom panel the user (rightleft), each with
            // its country name.
            g.drawImage(MenuScreen.flags[updown], 118, 56, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuScreen.flags[rightleft], 118, 140, Graphics.HCENTER | Graphics.TOP);

            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[1].drawString(g, "User:", 88, 160, 1, true);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[1].drawString(g, "Opponent:", 88, 40, 1, true);
            
            g.setClip(0, 0, 176, 208);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[0].drawString(g, country[rightleft], 68, 141, 1, true);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[0].drawString(g, country[updown], 68, 57, 1, true);
            g.setClip(0, 0, 176, 208);
            
            g.setColor(255, 0, 0);
            g.drawString("Press Fire", 88, 190, Graphics.HCENTER | Graphics.TOP);
            
        }else if(choosePlayer1){

            // Two-player choice: before the first fire the live pick appears in the top panel;
            // once setPlayer is true the first pick stays at the top as updown and the live pick
            // moves to the bottom panel as rightleft.
            if(MenuScreen.flags[11]==null){
               try{
                  for(int i = 0;i<=11;i++){
                      MenuScreen.flags[i] = Image.createImage("/intro/flag/flag"+i+".png");
                  }
               }catch(Exception e){}
            }
            
            g.drawImage(MenuScreen.bg, 0, 0, Graphics.LEFT | Graphics.TOP);

            g.setColor(255, 255, 255);
            g.setFont(MainCanvas.fBS);
            g.setColor(132, 251, 251);

            g.drawImage(selection, 88, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuScreen.panal, 88, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuScreen.panal, 88, 139, Graphics.HCENTER | Graphics.TOP);

            g.drawImage(MenuScreen.flags[rightleft], 88, 100, Graphics.HCENTER | Graphics.TOP);

            if (rightleft != 11) {
                g.drawImage(MenuScreen.flags[rightleft + 1], 117, 100, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(MenuScreen.flags[0], 117, 100, Graphics.LEFT | Graphics.TOP);
            }

            if (rightleft != 0) {
                g.drawImage(MenuScreen.flags[rightleft - 1], 37, 100, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(MenuScreen.flags[11], 37, 100, Graphics.LEFT | Graphics.TOP);
            }
            
            if(!setPlayer){
                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[1].drawString(g, "Select Player :", 88, 40, 1, true);

                g.setClip(0, 0, 176, 208);
                g.drawImage(MenuScreen.flags[rightleft], 118, 56, Graphics.HCENTER | Graphics.TOP);
                 
                MainCanvas.myFont[0].drawString(g, country[rightleft], 68, 57, 1, true);
                g.setClip(0, 0, 176, 208);
            }
            
            if(setPlayer){
                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[1].drawString(g, "Select Player :", 88, 160, 1, true);
                
                g.setClip(0, 0, 176, 208);
                g.drawImage(MenuScreen.flags[rightleft], 118, 140, Graphics.HCENTER | Graphics.TOP);
                
                MainCanvas.myFont[0].drawString(g, country[rightleft], 68, 141, 1, true);

                g.drawImage(MenuScreen.flags[updown], 118, 56, Graphics.HCENTER | Graphics.TOP);
                g.setClip(0, 0, 176, 208);
                
                MainCanvas.myFont[0].drawString(g, country[updown], 68, 57, 1, true);
                
                g.setClip(0, 0, 176, 208);
            }
        }
        
        else if (chooseLevel) {
            // Level list; the arrow phase below is advanced here although only MenuScreen reads
            // it.
            g.setFont(MainCanvas.fBS);
            g.setColor(0, 0, 0);
            // MenuScreen.arrowPhase bounces 0, 1, 2, 1, 0, stepping on even frames.
            if(MenuScreen.arrowPhase==2){
                MenuScreen.arrowDown=false;
            }
            if(MenuScreen.arrowPhase==0){
                MenuScreen.arrowDown=true;
            }
            if(MenuScreen.arrowDown && MenuScreen.count%2 == 0){
                MenuScreen.arrowPhase++;
            }
            if(!MenuScreen.arrowDown && MenuScreen.count%2 == 0){
                MenuScreen.arrowPhase--;
            }
            g.setFont(MainCanvas.fBS);
            g.setColor(255, 255, 0);
            g.drawImage(MenuScreen.panal, 88, 36, Graphics.HCENTER | Graphics.TOP);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[1].drawString(g, "Select", 88, 38, 1, true);
            
            // Rows for levels 1 to 5 at y 72 to 160, 22 pixels apart; every level above currlevel
            // gets a lock, and the level now chosen is drawn again in myFont[1] to mark it.
            for (int i = 1; i < 6; i++) {
                if (i <= MainCanvas.currlevel) {
                    g.setColor(125, 255, 0);
                    g.setFont(MainCanvas.fBS);
                } else {
                    g.setColor(0, 255, 0);
                    g.setFont(MainCanvas.fPS);
                }
                    
                g.setClip(0, 0, 176, 208);
                MainCanvas.myFont[0].drawString(g, "Level " + i, 88, 50 + 22 * i, 1, true);
                
                if(i==MainCanvas.level){
                    g.setClip(0, 0, 176, 208);
                    MainCanvas.myFont[1].drawString(g, "Level " + i, 88, 50 + 22 * i, 1, true);
                }
                if (i > MainCanvas.currlevel) {
                    g.drawImage(MainCanvas.imgLock, 45, 45 + 22 * i, Graphics.TOP | Graphics.LEFT);
                }
            }
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[1].drawString(g, "Main Menu", 121, 175, 2, true);

        } else if (!chooseLevel) {
            // Loading, before imagesCreated is set.
            if (!imagesCreated) {

                // With canvaschange 0 the text appears from step 8; otherwise a pie fills 36
                // degrees per nulling step, so 10 steps make the full 360 degrees and 100%.
                if (canvaschange == 0) {

                    if(creating>7){
                    g.setFont(MainCanvas.fBS);
                    g.setColor(0);
                    g.drawString("Loading...",68, 104, Graphics.LEFT | Graphics.TOP);
                    }
 
                } else {
                    g.setColor(0, 255, 0);
                    g.fillArc(38, 50, 100, 100, 90, -36 * (nulling));
                    g.setColor(0, 0, 0);
                    g.drawArc(38, 50, 100, 100, 0, 360);
                    g.setColor(0, 0, 0);
                    g.drawString("loading", 88, 90, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("" + (10 * nulling) + "%", 88, 110, Graphics.TOP | Graphics.HCENTER);
                }


                // One loading step per frame, loading the game images at steps 16 to 19; the
                // counter stops at 30.
                if (canvaschange == 0) {
                    try {
                        
                        if (creating == 0) {

                        } else if (creating == 1) {

                        } else if (creating == 2) {

                        } else if (creating == 3) {

                        } else if (creating == 4) {

                        } else if (creating == 5) {

                        } else if (creating == 6) {

                        } else if (creating == 7) {

                        } else if (creating == 8) {

                        } else if (creating == 9) {

                        } else if (creating == 10) {

                        } else if (creating == 11) {

                        } else if (creating == 12) {

                        } else if (creating == 13) {

                        } else if (creating == 14) {

                        } else if (creating == 15) {

                        } else if (creating == 16) {
                            
                            redh = Image.createImage("/game/rh.png");
                            blueh = Image.createImage("/game/bh.png");
                            redv = Image.createImage("/game/rv.png");
                            bluev = Image.createImage("/game/bv.png");
                           
                        } else if (creating == 17) {
                            
                            oppPanel = Image.createImage("/game/opppanel.png");
                            userPanel = Image.createImage("/game/userpanel.png");
                            
                        } else if (creating == 18) {
                            
                            users = Image.createImage("/game/users.png");
                            users1 = Image.createImage("/game/users1.png");
                            
                            compu = Image.createImage("/game/compu.png");
                            compu1 = Image.createImage("/game/compu1.png");
                            
                            green = Image.createImage("/game/green.png");
                            
                            red = Image.createImage("/game/red.png");
                            
                        } else if (creating == 19) {
                            
                            dots[6] = Image.createImage("/game/b7.png");
                            
                        } else if (creating == 20) {
                             
                        } else if (creating == 21) {
                            
                        } else if (creating == 22) {
                            
                        } else if (creating == 23) {
                            
                        } else if (creating == 24) {
                            
                        }
                    
                        // A failed image load throws before this increment, so the same step is
                        // tried again on the next frame.
                        if(creating<30) creating++;
                        
                        // At step 25 the counter jumps to 26 so this runs once: the panel closes
                        // with load set, and the panel handler then sets imagesCreated and puts
                        // creating back to 0.
                        if(creating==25){
                            
                            creating=26;
                 
                            MenuScreen.panel = true;

                            MenuScreen.panelclose = false;
 
                            MenuScreen.pvalue2 = 4;
                            
                            MenuScreen.fire1 = false;

                            MenuScreen.leftSoftKey = false;
                            MenuScreen.rightSoftKey = false;

                            MenuScreen.load = true;
                                
                        }
                    } catch (Exception e) {
                        System.out.println("Error in canvaschange=0, creating = " + creating);
                    }

                } else if (canvaschange == 1) {
                    try {
                        if (nulling == 0) {

                        } else if (nulling == 1) {

                        } else if (nulling == 2) {

                        } else if (nulling == 3) {

                        } else if (nulling == 4) {

                        } else if (nulling == 5) {

                        } else if (nulling == 6) {

                        } else if (nulling == 7) {

                        } else if (nulling == 8) {

                        } else if (nulling == 9) {

                        } else if (nulling == 10) {
                        }

                        // nulling cycles 0..10 and back to 0.
                        if(nulling<10){
                            nulling++;
                        }else if(nulling == 10){
                            nulling = 0;
                        }

                    } catch (Exception e) {
                    }

                }
            } else if (imagesCreated) {

                // Game screens run only while not paused; otherwise the pause band below is drawn.
                if (!MainCanvas.gamePaused) {
                // Lead-in: black screen for 15 frames, the board from frame 16, and play from
                // frame 21, when dot is zeroed for the next lead-in.
                if(scrn == 5){
                    dot++;
                    
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 208);
                    if(dot>= 16) g.drawImage(dots[6], 15, 32, Graphics.LEFT | Graphics.TOP);
                    if(dot>= 21){scrn =0;dot = 0;}
                    
                }
                if (scrn == 0) {
                    // Pre-booked boxes against the computer: the loop exits at once for levels 1
                    // and 5; otherwise it adds random boxes until boxCount passes level, so level
                    // 2 gets 3, level 3 gets 4 and level 4 gets 5. Boxes already finished are
                    // skipped. On later frames boxCount already passes level, so nothing is added.
                    if (type == 1) {
                        while (true) {
                            if (level == 1 || boxCount > level ||level==5){
                                break;
                            }
                            int i = Math.abs(rnd.nextInt() % 7);
                            int j = Math.abs(rnd.nextInt() % 7);

                            if (check(i, j) == 4) {

                            } else {
                                boxCount++;
                                makebox(i, j);
                            }

                        }
                    }

                    // Every frame the outward flags of the edge dots are set on rc, so checkmove
                    // and the cursor's aiming never pick a line off the board; this also puts them
                    // back after rc has been copied from rc_copy.
                    for (int i = 0; i < rc.length; i++) {
                        rc[i][0].up = true;
                        rc[i][7].dn = true;

                        rc[0][i].lft = true;
                        rc[7][i].rgt = true;

                    }
                    
                    MainCanvas.gameState = 1;
                    
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    g.drawImage(dots[6], 15, 32, Graphics.LEFT | Graphics.TOP);
                    g.setColor(255, 0, 0);

                    g.setFont(MainCanvas.fBS);

                    // Against the computer, the cursor and the aimed line are drawn only on the
                    // user's turn.
                    if (type == 1) {
                        if (turn == 0) {
                            if (select == 0) {
                                g.drawImage(red, cx + 15, cy + 32, Graphics.LEFT | Graphics.TOP);
                            } else {
                                g.drawImage(red, cx + 15, cy + 32, Graphics.LEFT | Graphics.TOP);
                            }

                            // Preview of the aimed line. Each picture is placed at the upper or
                            // left end of the line, so a line going up uses ly+13 (one step, 20
                            // pixels, above ly+33) and a line going left lx-4 (20 pixels left of
                            // lx+16).
                            if (select == 1) {
                                if (lx == lx1) {
                                    if (ly < ly1) {
                                        g.drawImage(bluev, lx + 17, ly + 33, Graphics.LEFT | Graphics.TOP);
                                    } else {
                                        g.drawImage(bluev, lx + 17, ly + 13, Graphics.LEFT | Graphics.TOP);
                                    }
                                } else if (ly == ly1) {
                                    if (lx < lx1) {
                                        g.drawImage(blueh, lx + 16, ly + 33, Graphics.LEFT | Graphics.TOP);
                                    } else {
                                        g.drawImage(blueh, lx - 4, ly + 33, Graphics.LEFT | Graphics.TOP);
                                    }
                                }
                            }

                            // Clearing animator on the user's turn means the computer's next
                            // capture is not held back.
                            animator = false;
                        } else if (turn == 1) {

                            // rt keeps the last box count seen; i, j hold the first box with three sides
                            int rt = 0, i = 0, j = 0, c1 = 0, c = 0;

                            // Stops at the first box with three sides, scanning column by column;
                            // when none is found, rt ends as the count of the last box scanned, so
                            // rt == 3 alone says a box can be taken at (i, j).
                            for (int i1 = 0; i1 < rc.length - 1; i1++) {
                                for (int j1 = 0; j1 < rc.length - 1; j1++) {
                                    rt = check(i1, j1);
                                    if(rt == 3){
                                        i = i1;
                                        j = j1;
                                        i1=rc.length;
                                        j1=rc.length;
                                    }
                                }
                            }
                            
                            // c counts boxes with two sides and c1 finished boxes, so 49 - c1 is
                            // the number still open. check may award a finished, unowned box to
                            // the computer here.
                            for (int i1 = 0; i1 < rc.length - 1; i1++) {
                                for (int j1 = 0; j1 < rc.length - 1; j1++) {
                                    int cnt = check(i1, j1);
                                    if (cnt == 2) {
                                        c++;
                                    }

                                    if (cnt == 4) {
                                        c1++;
                                    }
                                }
                            }
                               
                            // Levels 1 and 2: no look-ahead.
                            if (level == 1 || level==2) {
                                // With nothing to take, draws a side of a random unfinished box,
                                // whatever it gives away; gmovr of 49 or more, from the previous
                                // frame's count, ends the loop when no box is left.
                                if (rt!=3) {

                                    int ic = 0, i1, j1;

                                    while (true) {
                                        i1 = Math.abs(rnd.nextInt() % 7);
                                        j1 = Math.abs(rnd.nextInt() % 7);

                                        if (check(i1, j1) == 4) {
                                            ic = 0;
                                        } else {
                                            checkdetails(3, i1 * diff_x, j1 * diff_y);
                                            ic = 1;
                                        }

                                        if (gmovr >= 49) {
                                            ic = 1;
                                        }

                                        if (ic == 1) {
                                            break;
                                        }
                                    }

                                } else if (rt == 3) {
                                    // Takes the first three-sided box, then waits until its
                                    // capture animation has set ani before taking another; closing
                                    // a box keeps turn at 1, so this repeats while boxes remain.
                                    if (!animator) {

                                        animRow = i;
                                        animCol = j;
                                        checkdetails(rt, i * diff_x, j * diff_y);
                                        animator = true;
                                    }

                                    if (rc_copy[animRow][animCol].ani && animator) {
                                        animator = false;
                                    }

                                }
                            }

                            if(level == 3 ||level==4 || level == 5){
                                
                            // Safe-move phase at levels 3 to 5: nothing to take and at least one
                            // open box with fewer than two sides.
                            if (rt != 3 && c<49-c1) {

                               // press starts at 0, so the first computer move after a reset goes
                               // to turn 50; turn 50 later sets press to 1, and the next pause
                               // comes when the user's lines bring press to a multiple of the new
                               // ranp. Example: ranp 13 pauses again when press reaches 13.
                               if(whatamove==false){
                                   if (press % ranp == 0) {
                                       ranp = Math.abs(rnd.nextInt() % 25);
                                       // Raises draws of 0 to 9 to 10, so ranp lies in 10..24.
                                       if (ranp < 10) ranp = 10;
                                       turn = 50;
                                       
                                       sound = false;
                                       animate1 = 0;
                                   }
                               }

                                // Turn 50 skips the move this frame.
                                if (turn == 50) {

                                } else {
                                    int ic = 0;

                                    // Each try picks a random dot, columns and rows 0..7, and a
                                    // coin for the order of directions; the first line checkmove
                                    // accepts is drawn and out goes back to 0. ic 0 ends the loop,
                                    // ic 1 tries another dot.
                                    while(true){
                                        int ic1 = 0,crap=0;
                                        ic = 0;

                                        i = Math.abs(rnd.nextInt() % 8);
                                        j = Math.abs(rnd.nextInt() % 8);

                                        crap = Math.abs(rnd.nextInt() % 2);

                                        // Order up, down, left, right; directions that leave the
                                        // grid are skipped by the index tests.
                                        if (crap == 0) {

                                            ic1 = 0;
                                            if (j != 0 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x, j * diff_y - diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x, j * diff_y - diff_y);

                                                } else {
                                                    ic1 = 0;
                                                }
                                            }
                                            if (j != 7 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x, j * diff_y + diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x, j * diff_y + diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }

                                            if (i != 0 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x - diff_x, j * diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x - diff_x, j * diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }
                                            if (i != 7 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x + diff_x, j * diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x + diff_x, j * diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }

                                            // No safe line from this dot: another try in the same
                                            // frame. After 201 failures in a row the computer
                                            // gives up on safe moves and starts the analysis, turn
                                            // 12 at level 5 and turn 10 otherwise.
                                            if (ic1 == 0) {
                                                ic = 1;
                                                out++;

                                                if (out > 200) {
                                                    ic = 0;
                                                    if (level == 5) {
                                                        turn = 12;
                                                        scanI = scanJ = 0;
                                                        scanSwitch = false;
                                                    } else {
                                                        turn = 10;
                                                    }
                                                }
                                            }

                                        }else if (crap == 1) {

                                            ic1 = 0;
                                            if (i != 0 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x - diff_x, j * diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x - diff_x, j * diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }
                                            if (i != 7 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x + diff_x, j * diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x + diff_x, j * diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }

                                            if (j != 0 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x, j * diff_y - diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x, j * diff_y - diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }
                                            if (j != 7 && ic1 == 0) {
                                                if (checkmove(i * diff_x, j * diff_y, i * diff_x, j * diff_y + diff_y)) {
                                                    ic1 = 1;
                                                    out = 0;
                                                    rc[i][j].rect(i * diff_x, j * diff_y, i * diff_x, j * diff_y + diff_y);
                                                } else {
                                                    ic1 = 0;
                                                }
                                            }

                                            if (ic1 == 0) {
                                                ic = 1;
                                                out++;

                                                if (out > 200) {
                                                    ic = 0;
                                                    if (level == 5) {
                                                        turn = 12;
                                                        scanI = scanJ = 0;
                                                        scanSwitch = false;
                                                    } else {
                                                        turn = 10;
                                                    }
                                                }
                                            }

                                        }

                                        if (ic == 0) {
                                            break;
                                        }
                                    }

                                }

                            } else if (rt == 3) {
                                // Same one-box-per-animation capture as at levels 1 and 2, with
                                // animate counting the captures.
                                if (!animator) {
                                    animate++;
                                    animRow = i;
                                    animCol = j;
                                    checkdetails(rt, i * diff_x, j * diff_y);
                                    animator = true;
                                }

                                if (rc_copy[animRow][animCol].ani && animator) {
                                    animator = false;
                                }

                            } else if (c >= 48 - c1 && level != 1 && level != 2) {
                                // Every open box has two sides, so any line gives boxes away; the
                                // analysis starts with the frame counter at 0.
                                MenuScreen.count = 0;
                                if (level == 5) {
                                    turn = 12;
                                    scanI = scanJ = 0;
                                    scanSwitch = false;
                                } else {
                                    turn = 10;
                                }
                            }
                            }
                        } else if (turn == 10) {
                            // Measures the chains one step per frame on rc: it opens the first box
                            // with two sides as chain k, then each frame closes the first
                            // three-sided box it finds and counts it into scr[k], until none is
                            // left, and then opens the next chain. Trial lines stay on rc, so
                            // chains already measured remain closed and later scans pass over
                            // them.
                            whatamove = true;
                            int rt = 0;

                            // The forward pass scans from box (0,0), the backward pass from (6,6);
                            // scanHit 0 lets a new chain open only once the previous one has run
                            // out.
                            if (part) {
                                for (int i2 = 0; i2 < rc.length - 1; i2++) {
                                    for (int j2 = 0; j2 < rc.length - 1; j2++) {
                                        rt = check(i2, j2);

                                        if (rt == 2 && scanHit == 0) {
                                            chainX[chainCount] = i2;
                                            chainY[chainCountY] = j2;
                                            chainCount++;
                                            chainCountY++;
                                            counters = 0;

                                            // Opens the box by drawing its first free side, in the
                                            // order left, right, bottom, top; turn 10 keeps rect
                                            // off rc_copy and stops it passing the turn.
                                            if (!rc[i2][j2 + 1].up) {
                                                rc[i2][j2 + 1].rect(i2 * diff_x, j2 * diff_y + diff_y, i2 * diff_x, j2 * diff_y);
                                            } else if (!rc[i2 + 1][j2].dn) {
                                                rc[i2 + 1][j2].rect(i2 * diff_x + diff_x, j2 * diff_y, i2 * diff_x + diff_x, j2 * diff_y + diff_y);
                                            } else if (!rc[i2 + 1][j2 + 1].lft) {
                                                rc[i2 + 1][j2 + 1].rect(i2 * diff_x + diff_x, j2 * diff_y + diff_y, i2 * diff_x, j2 * diff_y + diff_y);
                                            } else if (!rc[i2][j2].rgt) {
                                                rc[i2][j2].rect(i2 * diff_x, j2 * diff_y, i2 * diff_x + diff_x, j2 * diff_y);
                                            }
                                            // Moving both indices past the end ends both loops.
                                            i2 = rc.length;
                                            j2 = rc.length;

                                        }
                                    }
                                }
                            } else if (!part) {
                                for (int i2 = rc.length - 2; i2 >= 0; i2--) {
                                    for (int j2 = rc.length - 2; j2 >= 0; j2--) {
                                        rt = check(i2, j2);

                                        if (rt == 2 && scanHit == 0) {
                                            chainX[chainCount] = i2;
                                            chainY[chainCountY] = j2;
                                            chainCount++;
                                            chainCountY++;
                                            counters = 0;

                                            if (!rc[i2][j2 + 1].up) {
                                                rc[i2][j2 + 1].rect(i2 * diff_x, j2 * diff_y + diff_y, i2 * diff_x, j2 * diff_y);
                                            } else if (!rc[i2 + 1][j2].dn) {
                                                rc[i2 + 1][j2].rect(i2 * diff_x + diff_x, j2 * diff_y, i2 * diff_x + diff_x, j2 * diff_y + diff_y);
                                            } else if (!rc[i2 + 1][j2 + 1].lft) {
                                                rc[i2 + 1][j2 + 1].rect(i2 * diff_x + diff_x, j2 * diff_y + diff_y, i2 * diff_x, j2 * diff_y + diff_y);
                                            } else if (!rc[i2][j2].rgt) {
                                                rc[i2][j2].rect(i2 * diff_x, j2 * diff_y, i2 * diff_x + diff_x, j2 * diff_y);
                                            }

                                            // Negative indices end both backward loops.
                                            i2 = -12;
                                            j2 = -12;
                                        }
                                    }
                                }
                            }

                            int c = 0;

                            // At most one box is closed per frame, as the scan stops there; c
                            // counts finished boxes among those scanned, so it reaches 49 only on
                            // a frame that closed nothing and found every box finished.
                            for (int gms2 = 0; gms2 < rc.length - 1; gms2++) {
                                for (int gms3 = 0; gms3 < rc.length - 1; gms3++) {
                                    rt = check(gms2, gms3);
                                    if (rt == 3) {
                                        counters++;
                                        // chainCount was already moved past the chain just opened,
                                        // so one less is its slot.
                                        scrIndex = chainCount - 1;
                                        scr[scrIndex] = counters;
                                        scanHit = 1;
                                        int boxRow = gms2;
                                        int boxCol = gms3;
                                        gms2 = rc.length;
                                        gms3 = rc.length;
                                        checkdetails(rt, boxRow * diff_x, boxCol * diff_y);
                                    } else {
                                        scanHit = 0;
                                    }

                                    if (rt == 4) {
                                        c++;
                                    }
                                }
                            }

                            // The forward pass ends on a full board or 20 recorded chains; rc is
                            // then restored and the backward pass measures again, adding slots
                            // after the forward ones. The backward pass ends on a full board or 40
                            // slots, when rc is restored and turn 11 picks. Example: the forward
                            // pass fills the board after 4 chains in scr[0..3]; the backward pass
                            // starts writing at scr[4].
                            if (c < 49 && chainCount<20 || !part) {
                                if ((c >= 49 || chainCount >= 40) && !part) {
                                    for (int i2 = 0; i2 < rc.length; i2++) {
                                        for (int j2 = 0; j2 < rc.length; j2++) {
                                            rc[i2][j2].name = rc_copy[i2][j2].name;
                                            rc[i2][j2].dn = rc_copy[i2][j2].dn;
                                            rc[i2][j2].up = rc_copy[i2][j2].up;
                                            rc[i2][j2].lft = rc_copy[i2][j2].lft;
                                            rc[i2][j2].rgt = rc_copy[i2][j2].rgt;
                                        }
                                    }
                                    turn = 11;
                                }
                            } else {
                                part = false;

                                for (int i2 = 0; i2 < rc.length; i2++) {
                                    for (int j2 = 0; j2 < rc.length; j2++) {
                                        rc[i2][j2].name = rc_copy[i2][j2].name;
                                        rc[i2][j2].dn = rc_copy[i2][j2].dn;
                                        rc[i2][j2].up = rc_copy[i2][j2].up;
                                        rc[i2][j2].lft = rc_copy[i2][j2].lft;
                                        rc[i2][j2].rgt = rc_copy[i2][j2].rgt;
                                    }
                                }
                            }

                        } else if (turn == 11) {
                            // Picks which recorded chain to open. Level 5 takes the smallest
                            // nonzero count and level 3 the largest; both stop at the first 200.
                            // Level 4 picks at random once per user line, since randomChainPicked
                            // is cleared when the user draws; otherwise chainIndex stays 0.
                            int maxscr = scr[0], chainIndex = 0;

                            // Example: scr = {3, 1, 5, 200, ...}. Level 5 starts with 3, takes
                            // index 1 (1 < 3), skips 5 and stops at index 3, so chain 1 is opened.
                            if (level == 5) {
                                for (int j2 = 0; j2 < 40; j2++) {
                                    if (scr[j2] < maxscr && scr[j2] != 0) {
                                        chainIndex = j2;
                                        maxscr = scr[j2];
                                    }

                                    if (scr[j2] == 200) {
                                        break;
                                    }
                                }
                            } else if (level == 3) {
                                // With the same scr = {3, 1, 5, 200, ...}, level 3 starts with 3,
                                // skips 1, takes index 2 (5 > 3) and stops at index 3.
                                for (int j2 = 0; j2 < 40; j2++) {
                                    if (scr[j2] > maxscr && scr[j2] != 200 && scr[j2] != 0) {
                                        chainIndex = j2;
                                        maxscr = scr[j2];
                                    }
                                    if (scr[j2] == 200) {
                                        break;
                                    }
                                }
                            } else if (level == 4 && !randomChainPicked) {
                                int b;
                                
                                randomChainPicked = true;
                                // Draws b in 0..19 until it hits a measured chain or 20 draws are
                                // used; 15 draws or more fall back to slot 0. Example: a hit on
                                // the third draw leaves chainDraws at 3, so that b is used.
                                do {
                                    chainDraws++;
                                    b = Math.abs(rnd.nextInt() % 20);
                                } while(scr[b] == 200 && chainDraws<20);
                                
                                if(chainDraws>=15){
                                chainIndex=0;
                                }else{
                                chainIndex = b;
                                }
                                
                                chainDraws=0;
                            }

                            // The move goes back to the user first, so the rect call below records
                            // the red line and writes rc_copy; rect then passes the turn to 1,
                            // which the turn = 0 after it undoes.
                            turn = 0;
                            
                            // Level 5 compares the smallest chain with finalscr, the fewest boxes
                            // one line gave away in turn 12. When the line is cheaper it is drawn
                            // straight onto both grids with its red marker and the analysis is
                            // cleared. Example: smallest chain 3 and finalscr 1 draws the line;
                            // after the turn-12 short cut scr[0] is still 200, so any finalscr
                            // below 200 wins.
                            if(level==5){
                                if(scr[chainIndex] > finalscr){
                                    turn12Ready = false;
                                    int ptx = pointX * diff_x, pty = pointY * diff_y;
                                    
                                    // Each side sets the flag at pointX, pointY and the matching
                                    // flag at the dot one step in that direction; no rect call, so
                                    // the turn stays 0.
                                    if(bestSide == 0){
                                         rc_copy[ptx / diff_x][pty / diff_y].up = true;
                                         rc_copy[ptx / diff_x][pty / diff_y - 1].dn = true;
                                         rc[ptx / diff_x][pty / diff_y].up = true;
                                         rc[ptx / diff_x][pty / diff_y - 1].dn = true;
                                         
                                         hx = ptx;
                                         hx1 = ptx;
                                         hy = pty;
                                         hy1 = pty - diff_y;
                                         
                                     }else if(bestSide == 1){
                                         rc_copy[ptx / diff_x][pty / diff_y + 1].up = true;
                                         rc_copy[ptx / diff_x][pty / diff_y].dn = true;
                                         rc[ptx / diff_x][pty / diff_y + 1].up = true;
                                         rc[ptx / diff_x][pty / diff_y].dn = true;
                                         hx = ptx;
                                         hx1 = ptx;
                                         hy = pty;
                                         hy1 = pty + diff_y;
                                         
                                     }else if(bestSide == 2){
                                         rc_copy[ptx / diff_x - 1][pty / diff_y].rgt = true;
                                         rc_copy[ptx / diff_x][pty / diff_y].lft = true;
                                         rc[ptx / diff_x - 1][pty / diff_y].rgt = true;
                                         rc[ptx / diff_x][pty / diff_y].lft = true;
                                         hx = ptx;
                                         hx1 = ptx - diff_x;
                                         hy = pty;
                                         hy1 = pty;
                                         
                                     }else if(bestSide == 3){
                                         rc_copy[ptx / diff_x + 1][pty / diff_y].lft = true;
                                         rc_copy[ptx / diff_x][pty / diff_y].rgt = true;
                                         rc[ptx / diff_x + 1][pty / diff_y].lft = true;
                                         rc[ptx / diff_x][pty / diff_y].rgt = true;
                                         hx = ptx;
                                         hx1 = ptx + diff_x;
                                         hy = pty;
                                         hy1 = pty;
                                         
                                     }
                                     
                                     for (int j2 = 0; j2 < rc.length; j2++) {
                                         for (int k2 = 0; k2 < rc.length; k2++) {
                                             rc[j2][k2].name = rc_copy[j2][k2].name;
                                             rc[j2][k2].dn = rc_copy[j2][k2].dn;
                                             rc[j2][k2].up = rc_copy[j2][k2].up;
                                             rc[j2][k2].lft = rc_copy[j2][k2].lft;
                                             rc[j2][k2].rgt = rc_copy[j2][k2].rgt;
                                         }
                                     }
                                     
                                     // Clears the chain records so the next analysis starts empty.
                                     chainCount = 0;
                                     chainCountY = 0;
                                     
                                     counters = 0;
                                     
                                     part = true;
                                     
                                     for(int j2 = 0; j2 < 40; j2++) {
                                         chainX[j2] =0;
                                         chainY[j2] = 0;
                                         scr[j2] = 200;
                                     }
                                    
                                    turn12Ready = false;
                                    finalscr = 200;
                                    pointX = 0;
                                    pointY = 0;
                                }else{
                                    turn12Ready = true;
                                }
                            }
                            
                            // Opens the chosen chain by drawing the first free side of its
                            // starting box, in the order left, right, bottom, top, through rect on
                            // the rc_copy dot.
                            if(level != 5 || turn12Ready){
                              
                               // Board pixels of the chain's starting box.
                               int ptx = chainX[chainIndex] * diff_x, pty = chainY[chainIndex] * diff_y;
               
                                // diff_y/diff_y and diff_x/diff_x are both 1, so these index the
                                // dot one row or column on.
                                if (!rc_copy[ptx / diff_x][pty / diff_y + diff_y/diff_y].up) {
                                    rc_copy[ptx / diff_x][pty / diff_y + diff_y/diff_y].rect(ptx, pty + diff_y, ptx, pty);
                                } else if (!rc_copy[ptx / diff_x + diff_x/diff_x][pty / diff_y].dn) {
                                    rc_copy[ptx / diff_x + diff_x/diff_x][pty / diff_y].rect(ptx + diff_x, pty, ptx + diff_x, pty + diff_y);
                                } else if (!rc_copy[ptx / diff_x + diff_x/diff_x][pty / diff_y + diff_y/diff_y].lft) {
                                    rc_copy[ptx / diff_x + diff_x/diff_x][pty / diff_y + diff_y/diff_y].rect(ptx + diff_x, pty + diff_y, ptx, pty + diff_y);
                                } else if (!rc_copy[ptx / diff_x][pty / diff_y].rgt) {
                                    rc_copy[ptx / diff_x][pty / diff_y].rect(ptx, pty, ptx + diff_x, pty);
                                }
               
                                // Undoes rect's pass to turn 1 so the user moves next.
                                turn = 0;
                                chainCount = 0;
                                chainCountY = 0;
                                
                                counters = 0;
                                
                                part = true;

                                for (int j2 = 0; j2 < 40; j2++) {
                                    chainX[j2] = chainY[j2] = 0;
                                    scr[j2] = 200;
                                }
               
                                // rc is brought back in line with rc_copy, dropping the remaining
                                // trial lines.
                                for (int j2 = 0; j2 < rc.length; j2++) {
                                    for (int k2 = 0; k2 < rc.length; k2++) {
                                        rc[j2][k2].name = rc_copy[j2][k2].name;
                                        rc[j2][k2].dn = rc_copy[j2][k2].dn;
                                        rc[j2][k2].up = rc_copy[j2][k2].up;
                                        rc[j2][k2].lft = rc_copy[j2][k2].lft;
                                        rc[j2][k2].rgt = rc_copy[j2][k2].rgt;
                                    }
                                }
                                
                                finalscr = 200;
                                pointX = 0;
                                pointY = 0;
                                turn12Ready = false;
                            }
                        } else if(turn == 12){
                            
                        // A positive animate1 queues the computer's capture sound before it is
                        // zeroed.
                        if(animate1>0){
                        sound = true;
                        computerClosedBox = true;
                        }
                        animate1 = 0;

                            // Looks for the next box with at most one side, resuming at (scanI,
                            // scanJ); each such box has its free sides tried one at a time on the
                            // following frames.
                            if (!pointFound) {
                                int incnt = 0;
                                for (int i2 = scanI; i2 < rc.length - 1; i2++) {
                                    for (int k2 = scanJ; k2 < rc.length - 1; k2++) {
                                        // At the last column the resume point moves to the start
                                        // of the next row; the inner loop reads scanJ again when
                                        // it restarts, so the next row begins at 0.
                                        if (k2 == 6) {
                                            scanJ = 0;
                                            scanI++;
                                        }
                                        
                                        // Reaching box (6,6) marks the end of the scan.
                                        if(i2>=6 && k2>=6){
                                              incnt = 49;
                                        }
                                        
                                        int rr = check(i2, k2);
                                        if (rr == 1 || rr == 0) {
                                            
                                            ptI = i2;
                                            ptJ = k2;
                                            
                                            // Saves the box after this one as the resume point:
                                            // (2,6) resumes at (3,0) and (2,4) at (2,5).
                                            if(k2>=6 && i2>=6){
                                              incnt = 49;
                                            }else if (k2 == 6 && i2<6) {
                                                scanI = i2+1;
                                                scanJ = 0;
                                            }else if (k2<6 && (i2<6 || i2==6)) {
                                                scanI = i2;
                                                scanJ = k2+1;
                                            }
                                            
                                        i2 = rc.length;
                                        k2 = rc.length;
                                        pointFound = true;
                                        sideTrying = false;
                                    }
                                }
                            }
                                // Scan done: when some line gives away at most one box, turn 11
                                // decides at once; otherwise the chains are measured first by turn
                                // 10, starting with the forward pass.
                                if(incnt == 49){
                                
                                if(finalscr <=1){
                                    turn = 11;
                                }else{
                                    part = true;
                                    turn = 10;
                                }
                                pointFound = false;
                            }
                            }
                            
                            // Draws the next untried free side as a trial on rc (turn 12 keeps it
                            // off rc_copy and keeps the turn), zeroes counters and clears
                            // pointsDone so the loop below counts what it gives away.
                            if (!sideTrying && pointFound) {
                                if (!rc[ptI][ptJ + 1].up && !sideDone0) {
                                    curSide = 0;
                                    rc[ptI][ptJ + 1].rect(ptI * diff_x, ptJ * diff_y + diff_y, ptI * diff_x, ptJ * diff_y);
                                    sideDone0 = true;
                                    sideTrying = true;
                                    pointsDone = false;
                                    counters = 0;
                                } else if (!rc[ptI + 1][ptJ].dn && !sideDone1) {
                                    curSide = 1;
                                    rc[ptI + 1][ptJ].rect(ptI * diff_x + diff_x, ptJ * diff_y, ptI * diff_x + diff_x, ptJ * diff_y + diff_y);
                                    sideDone1 = true;
                                    sideTrying = true;
                                    pointsDone = false;
                                    counters = 0;
                                } else if (!rc[ptI + 1][ptJ + 1].lft && !sideDone2) {
                                    curSide = 2;
                                    rc[ptI + 1][ptJ + 1].rect(ptI * diff_x + diff_x, ptJ * diff_y + diff_y, ptI * diff_x, ptJ * diff_y + diff_y);
                                    sideDone2 = true;
                                    sideTrying = true;
                                    pointsDone = false;
                                    counters = 0;
                                } else if (!rc[ptI][ptJ].rgt && !sideDone3) {
                                    curSide = 3;
                                    rc[ptI][ptJ].rect(ptI * diff_x, ptJ * diff_y, ptI * diff_x + diff_x, ptJ * diff_y);
                                    sideDone3 = true;
                                    sideTrying = true;
                                    pointsDone = false;
                                    counters = 0;
                                } else {
                                    
                                    // Every side tried: keeps the lowest nonzero score over all
                                    // boxes so far, later sides winning ties. Example: scores {3,
                                    // 0, 2, 5} with finalscr 200 give finalscr 3, then 2 at side
                                    // 2, so bestSide is 2 and the point is (ptI+1, ptJ+1).
                                    for (int i2 = 0; i2 < 4; i2++) {
                                        
                                        if (pointScores[i2] <= finalscr && pointScores[i2] != 0) {
                                            finalscr = pointScores[i2];

                                            if (i2 == 0) {
                                                pointX = ptI;
                                                pointY = ptJ + 1;
                                                bestSide = 0;
                                            } else if (i2 == 1) {
                                                pointX = ptI + 1;
                                                pointY = ptJ;
                                                bestSide = 1;
                                            } else if (i2 == 2) {
                                                pointX = ptI + 1;
                                                pointY = ptJ + 1;
                                                bestSide = 2;
                                            } else if (i2 == 3) {
                                                pointX = ptI;
                                                pointY = ptJ;
                                                bestSide = 3;
                                            }
                                        }
                                    }

                                    // Clears the per-box state so the scan moves on to the next
                                    // box.
                                    for(int i2 = 0; i2<4; i2++){
                                        pointScores[i2] = 0;
                                    }
                                    
                                    curSide = -1;
                                    scanSwitch = false;
                                    pointFound = false;
                                    sideTrying = true;
                                    pointsDone = true;

                                    sideDone0 = false;
                                    sideDone1 = false;
                                    sideDone2 = false;
                                    sideDone3 = false;
                                }
                            }

                            // One step per frame: closes the first three-sided box and counts it
                            // for curSide.
                            if (!pointsDone) {
                                int cnt =0;
                                for (int i2 = 0; i2 < rc.length - 1; i2++) {
                                    for (int k2 = 0; k2 < rc.length - 1; k2++) {
                                        int rt = check(i2, k2);
                                        if (rt == 3) {
                                            counters++;
                                            pointScores[curSide] = counters;

                                            int boxRow = i2;
                                            int boxCol = k2;
                                            i2 = rc.length;
                                            k2 = rc.length;
                                            checkdetails(rt, boxRow * diff_x, boxCol * diff_y);
                                        }else{
                                            cnt++;
                                        }
                                    }
                                }

                                // cnt reaches 49 only when no box has three sides, so the side is
                                // fully counted; rc is restored and the next side may be tried.
                                if(cnt >=49){
                                pointsDone = true;
                                sideTrying = false;

                                for (int i2 = 0; i2 < rc.length; i2++) {
                                    for (int k2 = 0; k2 < rc.length; k2++) {
                                        rc[i2][k2].name = rc_copy[i2][k2].name;
                                        rc[i2][k2].dn = rc_copy[i2][k2].dn;
                                        rc[i2][k2].up = rc_copy[i2][k2].up;
                                        rc[i2][k2].lft = rc_copy[i2][k2].lft;
                                        rc[i2][k2].rgt = rc_copy[i2][k2].rgt;
                                    }
                                }
                            }
                            }
                        }

                    } else if (type == 0) {

                        if (select == 0) {
                            g.drawImage(red, cx + 15, cy + 32, Graphics.LEFT | Graphics.TOP);
                        } else {
                            g.drawImage(red, cx + 15, cy + 32, Graphics.LEFT | Graphics.TOP);
                        }

                        if (select == 1) {
                            if (lx == lx1) {
                                if (ly < ly1) {
                                    g.drawImage(bluev, lx + 17, ly + 33, Graphics.LEFT | Graphics.TOP);
                                } else {
                                    g.drawImage(bluev, lx + 17, ly + 13, Graphics.LEFT | Graphics.TOP);
                                }
                            } else if (ly == ly1) {
                                if (lx < lx1) {
                                    g.drawImage(blueh, lx + 16, ly + 33, Graphics.LEFT | Graphics.TOP);
                                } else {
                                    g.drawImage(blueh, lx - 4, ly + 33, Graphics.LEFT | Graphics.TOP);
                                }
                            }
                        }
                    }

                    // Scores are counted afresh every frame from the owners on rc_copy.
                    usrscr = 0;
                    oppscr = 0;
                    gmovr = 0;

                    // Draws the committed lines from rc_copy: a vertical line from its lower end's
                    // up flag and a horizontal line from its left end's rgt flag, shifted by the
                    // board origin (15, 32) and the pictures' alignment.
                    for (int i = 0; i < rc.length; i++) {
                        for (int j = 0; j < rc.length; j++) {
                            
                                if (rc_copy[i][j].up && j != 0 && i >= 0 && i <= 7) {
                                    g.drawImage(bluev, i * diff_x + 17, j * diff_y + 13, Graphics.LEFT | Graphics.TOP);
                                }
                                if (rc_copy[i][j].dn && j != 7 && i >= 0 && i <= 7) {
                                    if (rc_copy[i][j].lft && i != 0 && j >= 0 && j <= 7) {
                                        g.drawImage(blueh, i * diff_x - 4, j * diff_y + 33, Graphics.LEFT | Graphics.TOP);
                                    }
                                }

                                if (rc_copy[i][j].rgt && i != 7 && j >= 0 && j <= 7) {
                                    g.drawImage(blueh, i * diff_x + 17, j * diff_y + 33, Graphics.LEFT | Graphics.TOP);

                                }
                        }
                    }

                    // The red marker of the last line shows only on the play turns.
                    if (turn == 0 || turn == 1 || turn == 7) {
                        if (hx == hx1) {
                            if (hy < hy1) {
                                g.drawImage(redv, hx + 17, hy + 33, Graphics.LEFT | Graphics.TOP);
                            } else {
                                g.drawImage(redv, hx + 17, hy + 13, Graphics.LEFT | Graphics.TOP);
                            }
                        } else if (hy == hy1) {
                            if (hx < hx1) {
                                g.drawImage(redh, hx + 16, hy + 33, Graphics.LEFT | Graphics.TOP);
                            } else {
                                g.drawImage(redh, hx - 4, hy + 33, Graphics.LEFT | Graphics.TOP);
                            }
                        }
                    }

                    // gmovr counts finished boxes on rc, so trial boxes count during turns 10 to
                    // 12.
                    for (int i = 0; i < rc.length - 1; i++) {
                        for (int j = 0; j < rc.length - 1; j++) {
                            if (check(i, j) == 4) {
                                gmovr++;
                            }

                            // Owner name 0 is the turn-0 player: usrscr against the computer,
                            // oppscr in two-player mode; name 1 is counted the other way round.
                            if (rc_copy[i][j].name == 0) {
                                if (type == 0) {
                                    oppscr++;
                                } else {
                                    usrscr++;
                                }

                                // Capture animation: frames 1 and 2 draw one picture and frames 3
                                // to 9 the other; at frame 9 ani is set and the first picture is
                                // drawn still from then on.
                                if (!rc_copy[i][j].ani) {
                                    rc_copy[i][j].ani2++;
                                    if (rc_copy[i][j].ani2 <= 2) {
                                        g.drawImage(users, i * diff_x + 8 + wx[rc_copy[i][j].ani1], j * diff_y + 1 + 25 + wy[rc_copy[i][j].ani1], Graphics.LEFT | Graphics.TOP);

                                    } else if (rc_copy[i][j].ani2 <= 9) {
                                        g.drawImage(users1, i * diff_x + 6 + wx[rc_copy[i][j].ani1], j * diff_y + 24 + 1 + wy[rc_copy[i][j].ani1], Graphics.LEFT | Graphics.TOP);

                                    }

                                    if (rc_copy[i][j].ani2 >= 9) {
                                        rc_copy[i][j].ani = true;
                                        rc_copy[i][j].ani1 = 0;
                                        rc_copy[i][j].ani2 = 0;
                                    }

                                } else {
                                    g.drawImage(users, i * diff_x + 8 + wx[rc_copy[i][j].ani1], j * diff_y + 1 + 25 + wy[rc_copy[i][j].ani1], Graphics.LEFT | Graphics.TOP);
                                }

                            } else if (rc_copy[i][j].name == 1) {
                                // Name 1 is the computer against the computer and the turn-7
                                // player in two-player mode.
                                if (type == 0) {
                                    usrscr++;

                                } else {
                                    oppscr++;

                                }

                                if (type == 0) {
                                    // name-1 pictures move 2 pixels up and left per step of ani1.
                                    if (!rc_copy[i][j].ani) {
                                        rc_copy[i][j].ani2++;
                                        if (rc_copy[i][j].ani2 <= 2) {

                                            g.drawImage(compu, i * diff_x + 18 - 2 * rc_copy[i][j].ani1, j * diff_y + 1 + 33 - rc_copy[i][j].ani1 * 2, Graphics.LEFT | Graphics.TOP);

                                        } else if (rc_copy[i][j].ani2 <= 9) {

                                            g.drawImage(compu1, i * diff_x + 16 - 2 * rc_copy[i][j].ani1, j * diff_y + 32 - rc_copy[i][j].ani1 * 2, Graphics.LEFT | Graphics.TOP);

                                        }

                                        if (rc_copy[i][j].ani2 >= 9) {
                                            rc_copy[i][j].ani = true;
                                            rc_copy[i][j].ani1 = 0;
                                            rc_copy[i][j].ani2 = 0;
                                        }
                                    } else {
                                        g.drawImage(compu, i * diff_x + 18 - 2 * rc_copy[i][j].ani1, j * diff_y + 1 + 33 - rc_copy[i][j].ani1 * 2, Graphics.LEFT | Graphics.TOP);

                                    }

                                } else if (type == 1) {

                                    if (!rc_copy[i][j].ani) {
                                        rc_copy[i][j].ani2++;
                                        if (rc_copy[i][j].ani2 <= 2) {

                                            g.drawImage(compu, i * diff_x + 18 - 2 * rc_copy[i][j].ani1, j * diff_y + 1 + 33 - rc_copy[i][j].ani1 * 2, Graphics.LEFT | Graphics.TOP);

                                        } else if (rc_copy[i][j].ani2 <= 9) {

                                            g.drawImage(compu1, i * diff_x + 16 - 2 * rc_copy[i][j].ani1, j * diff_y + 32 - rc_copy[i][j].ani1 * 2, Graphics.LEFT | Graphics.TOP);

                                        }

                                        if (rc_copy[i][j].ani2 >= 9) {
                                            rc_copy[i][j].ani = true;
                                            rc_copy[i][j].ani1 = 0;
                                            rc_copy[i][j].ani2 = 0;
                                        }
                                    } else {
                                        g.drawImage(compu, i * diff_x + 18 - 2 * rc_copy[i][j].ani1, j * diff_y + 1 + 33 - rc_copy[i][j].ani1 * 2, Graphics.LEFT | Graphics.TOP);

                                    }
                                }

                            }
                        }
                    }
                    
                    leftTens = 0;
                    leftOnes = 0;
                    rightOnes = 0;
                    rightTens = 0;
                    
                    // The left digits always hold the turn-0 player's boxes: oppscr in two-player
                    // mode, usrscr against the computer. Example: 27 boxes give leftTens 2 and
                    // leftOnes 7.
                    if (type == 0) {

                                leftTens = oppscr/10;
                                leftOnes = oppscr%10;
                                rightOnes = usrscr%10;
                                rightTens = usrscr/10;
                                
                    } else if (type == 1) {
                       
                                leftTens = usrscr/10;
                                leftOnes = usrscr%10;
                                rightOnes = oppscr%10;
                                rightTens = oppscr/10;
                                
                    }
                    
                    // Once all 49 boxes are done, the result waits 25 frames. counters is shared
                    // with the chain scan and the level 5 side scoring, and gmovr counts their
                    // trial lines in rc, which is why turns 10, 11 and 12 are excluded. Against the
                    // computer, Score gains the user's boxes. The game ends (scrn 2) in two-player
                    // mode, after level 5, or when the computer has more boxes; otherwise the next
                    // level's text follows (scrn 1).
                    if (gmovr >= 49 && turn != 10 && turn!=11 && turn != 12) {
                        counters++;
                        if (counters >= 25) {
                        if (type == 1) {
                            Score = Score + usrscr;
                            MainCanvas.gamePoints = Score;
                        }

                        scrn = 1;
                        
                        if(type == 0 || level == 5  ||oppscr>usrscr){
                             scrn = 2;
                        }
                    }
                    }
                    
                    // Trial captures during the analysis turns make no sound.
                    if ((turn == 10) || (turn == 11) || (turn == 12)) {
                        animate1 = 0;
                        sound = false;
                        if (MenuScreen.count <= 25) {
                            animate = 0;
                        }
                    }
                    
                    if ((turn == 0)) {
                        animate = 0;
                    }
                    
                    // The pause lasts 26 frames counted from the user's last line (keyPressed
                    // zeroes pres); then press becomes 1 and the computer moves.
                    if ((turn == 50)) {
                        animate1 = 0;
                        sound = false;
                        pres++;
                        if (pres > 25) {
                            press = 1;
                            turn = 1;
                        }
                    }

                    // A box closed this frame sounds once: RightJump for the player's, WrongJump for
                    // the computer's.
                    if (sound) {
                        sound = false;
                        MotorolaSoundPlayer.playSound(computerClosedBox ? MotorolaSoundPlayer.WRONG_JUMP_SOUND : MotorolaSoundPlayer.RIGHT_JUMP_SOUND);
                    }
                    
                } else if (scrn == 1) {
                    
                    // Between levels against the computer: the win sound plays once if the user
                    // took any box, and turn 100 stops the cursor keys so fire moves on. The text
                    // belongs to the level just finished and announces the next: level 1's text
                    // names the 3 boxes booked at level 2, and level 0 is the intro before level
                    // 1. Two-player games go straight to the lead-in.
                    if(type == 1){
                    if(usrscr>0 && !soundbln) { soundbln = true; MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.WIN_SOUND); }
                    turn = 100;
                    g.drawImage(MenuScreen.bg, 0, 0, Graphics.LEFT | Graphics.TOP);
                    g.setFont(MainCanvas.fPS);
                    
                    // Each text is wrapped once into MenuScreen.text; reset sets it to null so the
                    // next level wraps its own.
                    if (level == 0) {
                        if (MenuScreen.text == null) {
                            MenuScreen.curLineNum = 0;
                            MenuScreen.srcText = "Join the dots strategically and try to get more seats for the supporters of your team.";
                            MenuScreen.numLinesPerPage = 8;
                            MenuScreen.text = MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText);
                            MenuScreen.textIndex = MainCanvas.myFont[0].alignString(MenuScreen.text, 110);
                        }

                        g.setClip(0, 0, 176, 208);
                        MainCanvas.myFont[0].drawString(g, MenuScreen.text, MenuScreen.textIndex, 33, 48, MenuScreen.curLineNum, MenuScreen.numLinesPerPage, 2,true);
                                           
                    } else if (level == 1) {
                        if (MenuScreen.text == null) {
                            MenuScreen.curLineNum = 0;
                            MenuScreen.srcText = "Good Job! But be careful.This time your opponent already has booked 3 seats in advance.";
                            MenuScreen.numLinesPerPage = 8;
                            MenuScreen.text = MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText);
                            MenuScreen.textIndex = MainCanvas.myFont[0].alignString(MenuScreen.text, 110);
                        }

                        g.setClip(0, 0, 176, 208);
                        MainCanvas.myFont[0].drawString(g, MenuScreen.text, MenuScreen.textIndex, 33, 48, MenuScreen.curLineNum, MenuScreen.numLinesPerPage, 2,true);
                    } else if (level == 2) {
                        if (MenuScreen.text == null) {
                            MenuScreen.curLineNum = 0;
                            MenuScreen.srcText = "That was great!.Let's see if you can repeat it. This time your opponent is already having 4 seats booked in advance.";
                            MenuScreen.numLinesPerPage = 8;
                            MenuScreen.text = MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText);
                            MenuScreen.textIndex = MainCanvas.myFont[0].alignString(MenuScreen.text, 110);
                        }
 
                        g.setClip(0, 0, 176, 208);
                        MainCanvas.myFont[0].drawString(g, MenuScreen.text, MenuScreen.textIndex, 33, 48, MenuScreen.curLineNum, MenuScreen.numLinesPerPage, 2,true);
                       
                    } else if (level == 3) {
                        if (MenuScreen.text == null) {
                            MenuScreen.curLineNum = 0;
                            MenuScreen.srcText = " Awesome! Beat your opponent by booking more seat when he already has 5 seats booked in advance.";
                            MenuScreen.numLinesPerPage = 8;
                            MenuScreen.text = MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText);
                            MenuScreen.textIndex = MainCanvas.myFont[0].alignString(MenuScreen.text, 110);
                        }

                        g.setClip(0, 0, 176, 208);
                        MainCanvas.myFont[0].drawString(g, MenuScreen.text, MenuScreen.textIndex, 33, 48, MenuScreen.curLineNum, MenuScreen.numLinesPerPage, 2,true);
                        
                    }else if(level==4){
                     if (MenuScreen.text == null) {
                            MenuScreen.curLineNum = 0;
                            MenuScreen.srcText = "Fantastic! But its not over yet.Your opponent has got a hang of your strategy now. This is going to be the final challenge for you.";
                            MenuScreen.numLinesPerPage = 8;
                            MenuScreen.text = MainCanvas.myFont[0].getIndexesAsString(MenuScreen.srcText);
                            MenuScreen.textIndex = MainCanvas.myFont[0].alignString(MenuScreen.text, 110);
                        }
                        g.setClip(0, 0, 176, 208);
                        MainCanvas.myFont[0].drawString(g, MenuScreen.text, MenuScreen.textIndex, 33, 48, MenuScreen.curLineNum, MenuScreen.numLinesPerPage, 2,true);
                        
                    }
                   
                    g.setClip(0, 0, 176, 208);
                    // level+1 is the number of the level about to be played.
                    MainCanvas.myFont[0].drawString(g, "LEVEL: "+ (level+1), 88, 148, 1, true);

                    g.setClip(0, 0, 176, 208);
                    MainCanvas.myFont[0].drawString(g, "SCORE: "+ Score, 88, 160, 1, true);
                    
                    g.drawString("Press Fire", 88, 180, Graphics.HCENTER | Graphics.TOP);
                    }else if(type == 0){
                        scrn = 5;
                    }

                    //GAME OVER IF
                } else if (scrn == 2) {
                    g.setColor(0, 0, 0);
                    
                    g.fillRect(0, 0, 176, 208);
                    
                    g.setColor(0,255,0);

                    // Game over releases the board image and, against the computer, the flags (the
                    // two-player result draws the winner's flag) and requests a collection before
                    // loading the intro image; a null intro means it is not loaded yet.
                    if(MenuScreen.intro==null) {
                        try{
                            bg = null;
                            dots[6] = null;
                    
                            for(int i = 0;i<=11 && type == 1;i++){
                                MenuScreen.flags[i] = null;
                            }
                            System.gc();
                            // A failed load leaves intro null, so the next frame tries again.
                            if(dots[6] == null && (type == 0 || MenuScreen.flags[11] == null)) MenuScreen.intro = Image.createImage( "/intro/intro.png");
                        }catch(Exception e) {System.out.println("Error increating images during game over  " + e);}
                    }
                        
                    if(MenuScreen.intro != null) g.drawImage(MenuScreen.intro, 0, 0, Graphics.LEFT | Graphics.TOP);
                    
                    // Against the computer the win or lose banner loads on first use; only a win
                    // plays the sound.
                    if(type==1){
                        if(usrscr > oppscr){
                        if(win==null){
                            try{
                                win = Image.createImage("/game/win.png");
                            }catch(Exception e){System.out.println("Error increating win------" + e);}
                            }
                        if(win != null) g.drawImage(win, 88, 12, Graphics.HCENTER | Graphics.TOP);
                        if(!soundbln) { soundbln = true; MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.WIN_SOUND); }
                        }else{
                        if(lose==null){
                            try{
                                lose = Image.createImage("/game/lose.png");
                            }catch(Exception e){System.out.println("Error increating lose------" + e);}
                            }
                            if(lose != null) g.drawImage(lose, 88, 12, Graphics.HCENTER | Graphics.TOP);
                        }
                    }else if(type == 0){
                    if(!soundbln) { soundbln = true; MotorolaSoundPlayer.playSound(MotorolaSoundPlayer.WIN_SOUND); }
                        g.setColor(0,0,0);
                        if(wins==null){
                            try{
                                wins = Image.createImage("/game/wins.png");
                            }catch(Exception e){System.out.println("Error increating wins-----type0-" + e);}
                            }
                            if(wins != null) g.drawImage(wins, 88, 22, Graphics.HCENTER | Graphics.TOP);
                        
                        // oppscr holds the turn-0 player's boxes, whose country is rightleft;
                        // otherwise the updown player won.
                        if(oppscr>usrscr){
                            g.drawImage(MenuScreen.flags[rightleft], 50, 6, Graphics.HCENTER | Graphics.TOP);

                            g.setClip(0, 0, 176, 208);
                            MainCanvas.myFont[0].drawString(g, country[rightleft], 103, 7, 1, true);

                        }else{
                        g.drawImage(MenuScreen.flags[updown], 50, 6, Graphics.HCENTER | Graphics.TOP);
                        g.setClip(0, 0, 176, 208);
                            MainCanvas.myFont[0].drawString(g, country[updown], 103, 7, 1, true);
                            
                        }
                    }
                    g.drawString("Press Fire", 88, 180, Graphics.HCENTER | Graphics.TOP);
                    
                }
                } else if (MainCanvas.gamePaused) {
                    // A 20-pixel band centred on the 208-pixel height.
                    g.setColor(0, 0, 0);
                    g.fillRect(0, (208 / 2) - 20 / 2, 176, 20);
                    
                    g.setFont(MainCanvas.fBS);
                    g.setColor(255, 255, 255);
                    g.drawString("PAUSED", 88, 99, Graphics.HCENTER | Graphics.TOP);
                }
            }
        }
        
        //new panel
        if(!MenuScreen.panelopen && !MenuScreen.panel){
            // Opening phase: pvalue1 steps from 0 to 4 on even frames. In play it holds at 4 so
            // the panel stays drawn; elsewhere it goes to 5, past the last frame, and nothing is
            // drawn.
            if(MenuScreen.pvalue1<=4){
            g.drawImage(MenuScreen.panelup,MenuScreen.pox[MenuScreen.pvalue1],MenuScreen.poy[MenuScreen.pvalue1],Graphics.LEFT|Graphics.TOP);
            g.drawImage(MenuScreen.paneldown,MenuScreen.pcx[MenuScreen.pvalue1],MenuScreen.pcy[MenuScreen.pvalue1],Graphics.LEFT|Graphics.TOP);
            }
            
            // Even frames only, so each step shows for two frames.
            if(MenuScreen.count%2 == 0) MenuScreen.pvalue1++;
            
            if(MenuScreen.pvalue1>=4){
                if((scrn == 5|| scrn == 0) && !chooseType && !choosePlayer && !chooseLevel && imagesCreated){
                    MenuScreen.pvalue1 = 4;
                }else{
                    MenuScreen.pvalue1 = 5;
                }
            }

        }else if(!MenuScreen.panelclose && MenuScreen.panel){
            // Closing phase: pvalue2 counts down from 4 to 0. The requested action (fire1,
            // leftSoftKey, rightSoftKey or load) runs only once it reaches 0, and the flags are
            // cleared straight after.
            // The action therefore runs once while pvalue1 counts back to 0, after which the
            // opening phase restarts.
            g.drawImage(MenuScreen.panelup,MenuScreen.pox[MenuScreen.pvalue2],MenuScreen.poy[MenuScreen.pvalue2],Graphics.LEFT|Graphics.TOP);
            g.drawImage(MenuScreen.paneldown,MenuScreen.pcx[MenuScreen.pvalue2],MenuScreen.pcy[MenuScreen.pvalue2],Graphics.LEFT|Graphics.TOP);
            
            if(MenuScreen.count%2 == 0) MenuScreen.pvalue2--;
 
            if(MenuScreen.pvalue2<=0){
                MenuScreen.pvalue2 = 0;
                
                // The action queued by fire depends on the screen the panel closed over.
                if(MenuScreen.fire1){
               
                // Mode chosen: type is flipped (see the mode menu). Two-player mode goes to the
                // two-country choice and skips the level list; the game against the computer goes
                // to its country choice, then the level list.
                if(chooseType){
                    reset();
                    chooseType = false;
                    
                    boxTop = 95;
                    boxBottom = 146;
                    boxLeft = 88;
                    boxRight = 171;
                    
                    if(type == 0){
                        type = 1;
                    }else if(type==1){
                        type = 0;
                    }
                    
                    if (type == 0) {
                        startSide = Math.abs(rnd.nextInt() % 2);
                        chooseLevel = false;
                        choosePlayer1 = true;
                        choosePlayer = false;
                    } else if (type == 1) {
                        chooseLevel = true;
                        choosePlayer = true;
                        choosePlayer1 = false;
                    }
                       
                }else if(choosePlayer){
                    // The next paint shows the level list.
                    choosePlayer = false;
                }else if(choosePlayer1){
                    // Two-player mode goes straight to loading.
                    choosePlayer1 = false;

                }else if(chooseLevel){
                    
                    // level is one below the menu number (menu level 1 gives 0) because the text
                    // shown next belongs to the level before the one played; the fire after it
                    // adds one.
                    level = MainCanvas.level - 1;
                    chooseLevel = false;
                    reset();
                    
                }else if(!chooseLevel && imagesCreated && !MainCanvas.gamePaused) {

                    // Next level: reset (which sets scrn 1), then level++, currlevel raised to
                    // unlock it, and the lead-in. Score is static and reset leaves it alone, so it
                    // carries across levels.
                    if (turn == 100 && scrn == 1 && type == 1) {
                        reset();
                        level++;
                        if(MainCanvas.currlevel<=level) MainCanvas.currlevel = level;
                        scrn = 5;
                        
                    }

                    // Fire on game over frees the result images, reloads the board and flags and
                    // leaves for the menus.
                    if (scrn == 2) {
                        try {
                            MenuScreen.intro = null;
                            win = null;
                            lose = null;
                            wins = null;
                            System.gc();

                            if (wins == null) {
                                // Reloads the board image and flags released at game over, after either
                                // kind of game, so the next game's lead-in has its board.
                                dots[6] = Image.createImage("/game/b7.png");

                                for (int i = 0; i <= 11; i++) {
                                    MenuScreen.flags[i] = Image.createImage("/intro/flag/flag" + i + ".png");
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("Error increating images during game over  " + e);
                        }
                        if (type == 0) {

                            soundbln = false;
                            MenuScreen.scene = SCENE_MENU1;
                            MenuScreen.menuNo = 0;
                            MenuScreen.menuSelect = 0;
                            MainCanvas.SCREEN = MENU_SCREEN;
                            MainCanvas.gameState = 2;
                        } else if (type == 1) {

                            soundbln = false;
                          
                            // Back to the menu when Score is below all five hall-of-fame scores;
                            // otherwise the hall-of-fame scene opens with its text cleared.
                            if (ScoreThread.intNameScore[0] > Score && ScoreThread.intNameScore[1] > Score && ScoreThread.intNameScore[2] > Score && ScoreThread.intNameScore[3] > Score && ScoreThread.intNameScore[4] > Score) {
                                MenuScreen.scene = SCENE_MENU1;
                                MenuScreen.menuNo = 0;
                                MenuScreen.menuSelect = 0;
                                MainCanvas.SCREEN = MENU_SCREEN;
                                MainCanvas.gameState = 2;
                            } else {
                                MenuScreen.scene = SCENE_HOF;
                                MenuScreen.text = null;
                            }
                        
                            MenuScreen.menuSelect = 0;
                            MainCanvas.SCREEN = MENU_SCREEN;
                        }
                    }
                }
                
                }else if(MenuScreen.leftSoftKey){
                    
                    // Left soft key in play: pauses and opens the in-game menu, not on the level
                    // list or the result screens.
                    if(!chooseLevel && scrn!=2 && scrn!=1){
                        MainCanvas.gamePaused = true;
                        MenuScreen.scene = SCENE_MENU2;
                        MenuScreen.menuNo = 0;
                        MenuScreen.menuSelect = 0;
                        MainCanvas.SCREEN = MENU_SCREEN;
                    }
                }else if(MenuScreen.rightSoftKey){
                    // Right soft key from the level list: back to the main menu.
                    MenuScreen.ssss = true;
                    MenuScreen.scene = SCENE_MENU1;
                    MenuScreen.menuNo = 0;
                    MenuScreen.menuSelect = 0;
                    MainCanvas.SCREEN = MENU_SCREEN;
                    MainCanvas.gameState = 0;

                }
                
                // Loading finished: the game screens take over on the next frame.
                if(MenuScreen.load){
                    imagesCreated = true;
                    
                    MainCanvas.gamePaused = false;
                    creating = 0;
                    
                    MenuScreen.load = false;
                }
                
                MenuScreen.fire1 = false;
                MenuScreen.leftSoftKey = false;
                MenuScreen.rightSoftKey = false;
                
                // Counts down once per frame from here; at 0 the panel is done and the opening
                // phase restarts from 0.
                MenuScreen.pvalue1--;
                if(MenuScreen.pvalue1<=0){
                MenuScreen.pvalue1 = 0;
                MenuScreen.panel = false;
                MenuScreen.panelopen = false;
                }
            }
        }
        
        // The HUD appears only in play with the panel at rest (pvalue1 4, pvalue2 0): bottom left
        // the turn-0 player's flag and score, top right the other's.
        if ( (scrn == 0) && (!chooseType && !choosePlayer && !chooseLevel && imagesCreated) && (MenuScreen.pvalue1==4) && (MenuScreen.pvalue2==0)) {
        
            g.drawImage(userPanel, 7, 205, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(oppPanel, 169, 3, Graphics.RIGHT | Graphics.TOP);
            
           // In two-player mode a green bar marks the side to move.
           if(type==0){ 
            g.setColor(45, 252, 2);
            
            if(turn==0) g.fillRect(10, 189, 22, 13);
            else if(turn==7) g.fillRect(144, 6, 22, 13);
           }
            
            // The cursor is drawn again over the panels.
            if (turn == 0) {
                if (select == 0) {
                    g.drawImage(red, cx + 15, cy + 32, Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(red, cx + 15, cy + 32, Graphics.LEFT | Graphics.TOP);
                }
            }
           
            g.drawImage(MenuScreen.flags[rightleft], 11, 201, Graphics.LEFT | Graphics.BOTTOM);
          
            g.drawImage(MenuScreen.flags[updown], 145, 7, Graphics.LEFT | Graphics.TOP);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[0].drawString(g, rightTens + "", 131, 7, 2, true);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[0].drawString(g, rightOnes + "", 137, 7, 2, true);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[0].drawString(g, leftTens + "", 35, 191, 2, true);
            
            g.setClip(0, 0, 176, 208);
            MainCanvas.myFont[0].drawString(g, leftOnes + "", 41, 191, 2, true);
            
        }
        
    }

    /**
     * Handles one key. Actions that change screens are not run here: they set an action flag in
     * MenuScreen and start the panel closing (panel true, pvalue2 4), and paint runs the action
     * once the panel has closed.
     */
    public void keyPressed(int ky) {
        switch (ky) {
            case Key_UP:
            case E_UP_KEY:
                // Up selects the upper mode entry; on the level list it moves to a lower level,
                // never below 1.
                if(chooseType){
                    type = 0;
                }else if(chooseLevel){
                    MainCanvas.level--;
                    if (MainCanvas.level <= 1) {
                      MainCanvas.level = 1;
                 }
                }else{
                // In play the keys act only on turns 0 and 7.
                if (turn == 0 || turn == 7) {
                    if (select == 0) {
                        cy = cy - diff_y;
                        // Row 0 wraps to row 7 (pixel 140).
                        if (cy < 0) {
                            cy = tot_y - diff_y;
                        }
                    } else if (select == 1) {
                        // Aims up; if up is taken, down; if both are taken, right when left is
                        // taken, else left. Border flags count as taken, so at row 0 it aims down.
                        lx1 = cx;
                        if (rc[cx / diff_x][cy / diff_y].up) {
                            if (rc[cx / diff_x][cy / diff_y].dn) {
                                if (rc[cx / diff_x][cy / diff_y].lft) {
                                    ly1 = cy;
                                    lx1 = cx + diff_x;
                                } else {
                                    ly1 = cy;
                                    lx1 = cx - diff_x;
                                }
                            } else {
                                ly1 = cy + diff_y;
                            }
                        } else {
                            ly1 = cy - diff_y;
                        }
                    }
                }
                }
                break;
                
            case E_DOWN_KEY:
            case Key_DOWN:
            if(chooseType){
                    type = 1;
                }else if(chooseLevel){
                    // Never above the highest unlocked level.
                    MainCanvas.level++;
                    if(MainCanvas.level>=MainCanvas.currlevel) MainCanvas.level = MainCanvas.currlevel;
                }else{
                // Mirror of Up: cursor down, wrapping row 7 to row 0.
                if (turn == 0 || turn == 7) {
                    if (select == 0) {
                        cy = cy + diff_y;
                        if (cy >= tot_y) {
                            cy = 0;
                        }
                    } else if (select == 1) {
                        // Aims down; if down is taken, up; if both are taken, right when left is
                        // taken, else left.
                        lx1 = cx;
                        if (rc[cx / diff_x][cy / diff_y].dn) {
                            if (rc[cx / diff_x][cy / diff_y].up) {
                                if (rc[cx / diff_x][cy / diff_y].lft) {
                                    ly1 = cy;
                                    lx1 = cx + diff_x;
                                } else {
                                    ly1 = cy;
                                    lx1 = cx - diff_x;
                                }
                            } else {
                                ly1 = cy - diff_y;
                            }
                        } else {
                            ly1 = cy + diff_y;
                        }
                    }
                }
                }
                break;
                
            case Key_LEFT:
            case E_LEFT_KEY:
              
                // Country carousel, 0..11 with wrapping; against the computer the opponent's
                // country is drawn again at random until it differs from the user's.
                if(choosePlayer||choosePlayer1){
                        rightleft--;
                        if (rightleft < 0) {
                            rightleft = 11;
                        }
                    
                        if(choosePlayer){ 
                            do{
                                updown = Math.abs(rnd.nextInt() % 12);
                            }while(updown == rightleft);
                        }
                        
                  }else if (turn == 0 || turn == 7) {
                    // Cursor left, wrapping column 0 to column 7.
                    if (select == 0) {
                        cx = cx - diff_x;
                        if (cx < 0) {
                            cx = tot_x - diff_x;
                        }
                    } else if (select == 1) {
                        // Aims left; if left is taken, right; if both are taken, down when up is
                        // taken, else up.
                        ly1 = cy;
                        if (rc[cx / diff_x][cy / diff_y].lft) {
                            if (rc[cx / diff_x][cy / diff_y].rgt) {
                                if (rc[cx / diff_x][cy / diff_y].up) {
                                    lx1 = cx;
                                    ly1 = cy + diff_y;
                                } else {
                                    lx1 = cx;
                                    ly1 = cy - diff_y;
                                }
                            } else {
                                lx1 = cx + diff_x;
                            }
                        } else {
                            lx1 = cx - diff_x;
                        }
                    }
                }
                break;
                
            case Key_RIGHT:
            case E_RIGHT_KEY:
                if(choosePlayer||choosePlayer1){
                        rightleft++;
                        if (rightleft >= 12) {
                            rightleft = 0;
                        }
                        
                        if(choosePlayer){ 
                            do{
                                updown = Math.abs(rnd.nextInt() % 12);
                            }while(updown == rightleft);
                        }
                        
                    }else if (turn == 0 || turn == 7) {
                    // Cursor right, wrapping column 7 to column 0.
                    if (select == 0) {
                        cx = cx + diff_x;
                        if (cx >= tot_x) {
                            cx = 0;
                        }
                    } else if (select == 1) {
                        // Aims right; if right is taken, left; if both are taken, down when up is
                        // taken, else up.
                        ly1 = cy;
                        if (rc[cx / diff_x][cy / diff_y].rgt) {
                            if (rc[cx / diff_x][cy / diff_y].lft) {
                                if (rc[cx / diff_x][cy / diff_y].up) {
                                    lx1 = cx;
                                    ly1 = cy + diff_y;
                                } else {
                                    lx1 = cx;
                                    ly1 = cy - diff_y;
                                }
                            } else {
                                lx1 = cx - diff_x;
                            }
                        } else {
                            lx1 = cx + diff_x;
                        }
                    }
                }
                break;
                
                case Key_SOFTKEY1:
                case E_LSK:
                
                // Left soft key queues the in-game menu only in play, not on menus or result
                // screens.
                if(
                     !chooseType && !choosePlayer && !chooseLevel && scrn!=2 && !choosePlayer1 && scrn!=1
                ){
                 MenuScreen.panel = true;
                 MenuScreen.panelclose = false;
                 MenuScreen.pvalue2 = 4;
                 MenuScreen.fire1 = false;
                 MenuScreen.leftSoftKey = true;
                 MenuScreen.rightSoftKey = false;
                 }
                
                break;
                case E_RSK:
            case Key_SOFTKEY2:
                // Right soft key: on the level list it queues the return to the main menu; in play
                // it toggles the pause at once, with no panel.
                if(!chooseType && !choosePlayer){
                    if(chooseLevel){
                        MenuScreen.panel = true;
                        MenuScreen.panelclose = false;
                        MenuScreen.pvalue2 = 4;
                        MenuScreen.fire1 = false;
                        MenuScreen.leftSoftKey = false;
                        MenuScreen.rightSoftKey = true;
                        
                    }else if(!chooseLevel && imagesCreated && scrn != 2 && scrn!=1){
                        MainCanvas.gamePaused = !MainCanvas.gamePaused;
                    }
                }
               break;
                case Key_CANCEL:
                break;
   
            case E_FIRE_KEY:
            case Key_FIRE:
                // Two-player choice: the first fire fixes the first country as updown.
                if(choosePlayer1 && !setPlayer) {
                    setPlayer = true;
                    updown = rightleft;
                } else if(choosePlayer1 && setPlayer && rightleft != updown){
                    MenuScreen.panel = true;
                    MenuScreen.panelclose = false;
                    MenuScreen.pvalue2 = 4;
                    MenuScreen.fire1 = true;
                    MenuScreen.leftSoftKey = false;
                    MenuScreen.rightSoftKey = false;
                }else if(chooseType||chooseLevel||choosePlayer){
                    MenuScreen.panel = true;
                    MenuScreen.panelclose = false;
                    MenuScreen.pvalue2 = 4;
                    MenuScreen.fire1 = true;
                    MenuScreen.leftSoftKey = false;
                    MenuScreen.rightSoftKey = false;
                }else if (imagesCreated && !chooseLevel && !MainCanvas.gamePaused) {
                // In play, fire only works on turns 0 and 7 of scrn 0.
                if ((turn == 0 || turn == 7) && scrn == 0) {
                                    if (select == 0) {
                                    lx = cx;
                                    ly = cy;
                                    lx1 = cx;

                                    // Starts the line at the cursor dot and aims it as Up does:
                                    // up, then down, then right or left.
                                    if (rc[cx / diff_x][cy / diff_y].up) {
                                        if (rc[cx / diff_x][cy / diff_y].dn) {
                                            if (rc[cx / diff_x][cy / diff_y].lft) {
                                                ly1 = cy;
                                                lx1 = cx + diff_x;
                                            } else {
                                                ly1 = cy;
                                                lx1 = cx - diff_x;
                                            }
                                        } else {
                                            ly1 = cy + diff_y;
                                        }
                                    } else {
                                        ly1 = cy - diff_y;
                                    }
                                    // A dot with all four flags set has no line left, so select
                                    // stays 0.
                                    if (rc[cx / diff_x][cy / diff_y].rgt && rc[cx / diff_x][cy / diff_y].lft && rc[cx / diff_x][cy / diff_y].up && rc[cx / diff_x][cy / diff_y].dn) {
                                        select = 0;
                                    } else {
                                        select = 1;
                                    }

                                } else if (select == 1) {
                                    // A new user line lets the level 4 computer draw a new random
                                    // chain.
                                    randomChainPicked=false;
                                    // rect must run on the Rect of the start dot: it sets that
                                    // dot's flag directly and the far end through rc, also writes
                                    // rc_copy on turns 0 and 7, awards any finished box and passes
                                    // the turn when none was finished.
                                    rc[cx / diff_x][cy / diff_y].rect(lx, ly, lx1, ly1);
                                    if(turn==0 || turn == 7) select = 0;
                                    // press feeds the computer's pause rule and pres restarts the
                                    // turn-50 wait; the red marker is set to this line.
                                    press++;
                                    pres = 0;
                                    hx = lx;
                                    hx1 = lx1;
                                    hy = ly;
                                    hy1 = ly1;
                                }

                        }else if((turn == 100 && scrn == 1) || scrn == 2){
                            // On the text between levels or game over, fire queues the panel close
                            // that moves on.
                            MenuScreen.panel = true;
                            MenuScreen.panelclose = false;
                            MenuScreen.pvalue2 = 4;
                            MenuScreen.fire1 = true;
                            MenuScreen.leftSoftKey = false;
                            MenuScreen.rightSoftKey = false;
                        
                        }
            }

                break;
        }
        
        // star key clears the selection
        if(ky == Key_STAR) select = 0; 

    }

    /**
     * One grid dot and the box whose top-left corner it is; as an inner class it reads and writes
     * the outer grids, turn and marker fields.
     */
    public class Rect {

        /**
         * Line flags at this dot; ani is true once the box's capture animation has finished.
         */
        boolean lft, rgt, up, dn, ani;
        
        /**
         * name is the box owner: 0, 1, 10 for a trial capture on rc, or 2 when unowned; ani1 and
         * ani2 drive the capture animation.
         */
        int name, ani1, ani2;

        public Rect() {
            lft = true;
            rgt = true;
            name = 2;
        }

        /**
         * Commits the line from (hx1, hy1) to (hx11, hy11), in board pixels one step apart, where
         * this Rect must be the dot at (hx1, hy1). The parameters hide the outer fields hx1 and
         * hy1, hence GameScreen.this for those.
         */
        public void rect(int hx1, int hy1, int hx11, int hy11) {
            // The red marker follows lines on turns 0 and 1; other turns clear it, and keyPressed
            // sets it again for turn 7.
            if(turn==1||turn==0){
            hx = hx1;
            GameScreen.this.hx1 = hx11;
            
            hy = hy1;
            GameScreen.this.hy1 = hy11;
            }else{
            hx =0;
            GameScreen.this.hx1 =0;
            
            hy =0;
            GameScreen.this.hy1 =0;
            }

            // s and s1 receive the box counts on the two sides of the line.
            int s = 0, s1 = 0;

            // Sets this dot's flag and the far end's flag on rc, and outside the analysis turns
            // both ends on rc_copy too; then counts the boxes on both sides as checkmove does,
            // which awards a finished box.
            if (hx1 == hx11) {
                if (hy1 < hy11) {
                    dn = true;
                    rc[hx11 / diff_x][hy11 / diff_y].up = true;
                    // Turns 10, 11 and 12 draw trial lines, which must not reach the committed
                    // board.
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[hx1 / diff_x][hy1 / diff_y].dn = true;
                        rc_copy[hx11 / diff_x][hy11 / diff_y].up = true;

                    }
                    
                    // Column 7 has no box to the right of the line and column 0 none to its left.
                    if(hx1/diff_x!=7) s = check(hx1 / diff_x, hy1 / diff_y);
                    if(hx1/diff_x!=0) s1 = check(hx1 / diff_x - 1, hy1 / diff_y);

                } else {
                    up = true;
                    rc[hx11 / diff_x][hy11 / diff_y].dn = true;
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[hx11 / diff_x][hy11 / diff_y].dn = true;
                        rc_copy[hx1 / diff_x][hy1 / diff_y].up = true;
                    }
                    
                    if(hx1/diff_x!=7) s = check(hx11 / diff_x, hy11 / diff_y);
                    if(hx11/diff_x!=0) s1 = check(hx11 / diff_x - 1, hy11 / diff_y);
                }

            } else if (hy1 == hy11) {

                if (hx1 < hx11) {
                    rgt = true;
                    rc[hx11 / diff_x][hy11 / diff_y].lft = true;
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[hx11 / diff_x][hy11 / diff_y].lft = true;
                        rc_copy[hx1 / diff_x][hy1 / diff_y].rgt = true;
                    }
                    
                    if(hy1/diff_y!=7) s = check(hx1 / diff_x, hy1 / diff_y);
                    if(hy1/diff_y!=0) s1 = check(hx1 / diff_x, hy1 / diff_y - 1);
                } else {
                    lft = true;
                    rc[hx11 / diff_x][hy11 / diff_y].rgt = true;
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[hx1 / diff_x][hy1 / diff_y].lft = true;
                        rc_copy[hx11 / diff_x][hy11 / diff_y].rgt = true;
                    }
                    
                    if(hy1/diff_y!=7) s = check(hx11 / diff_x, hy11 / diff_y);
                    if(hy11/diff_y!=0) s1 = check(hx11 / diff_x, hy11 / diff_y - 1);
                }
            }

            // Closing a box leaves turn unchanged, so the same side draws again; only the
            // computer's turn sets computerClosedBox here.
            if (s == 4 || s1 == 4) {
                select = 0;
                if ((turn != 0) && (turn != 7)) {
                    
                    if (turn == 1) {
                        computerClosedBox = true;
                        sound = true;
                    }
                } else {
                    computerClosedBox = false;
                    sound = true;
                }
            } else {
                // No box finished: passes the turn, 0 and 1 against the computer, 0 and 7 for two
                // players; analysis turns keep theirs.
                if (type == 1) {
                    if (turn == 0) {
                        turn = 1;
                    } else if (turn == 1) {
                        turn = 0;

                    }
                } else if (type == 0) {
                    if (turn == 0) {
                        turn = 7;
                    } else if (turn == 7) {
                        turn = 0;
                    }
                }
                select = 0;
            }

        }
    }
}
