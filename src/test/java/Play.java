import java.util.Random;

/**
 * Plays the board as a person would: moves the cursor dot with the arrow keys, picks it with
 * Fire, aims with an arrow and draws with Fire (which line: see move).
 */
class Play {

	static GameScreen game() {
		return TicketCricket_N60.mainCanvas.gameScreen;
	}

	/** From the main menu: Start2Play, 1 Player, the first team, the given level, its text. */
	static void onePlayer(int level, long seed) throws InterruptedException {
		MainCanvas.currlevel = Math.max(MainCanvas.currlevel, level);
		Host.press(-20);
		game().rnd = new Random(seed);
		Host.key(-1);
		Host.press(-20);
		Host.press(-20);
		for (int i = 1; i < level; i++) {
			Host.key(-6);
		}
		Host.press(-20);
		untilTurn(100);
		Host.press(-20);
		untilPlay();
	}

	/** From the main menu: Start2Play, 2 Player, the first two teams. */
	static void twoPlayers() throws InterruptedException {
		Host.press(-20);
		Host.key(-6);
		Host.press(-20);
		Host.key(-20);
		Host.key(-5);
		Host.press(-20);
		untilPlay();
	}

	/** Paints frames through the loading and the lead-in until the board is in play. */
	static void untilPlay() {
		for (int i = 0; i < 100 && game().scrn != 0; i++) {
			Host.frames(1);
		}
	}

	/** Paints frames until the game reaches a turn: 100 is the level text's wait for Fire. */
	static void untilTurn(int turn) {
		for (int i = 0; i < 300 && game().turn != turn; i++) {
			Host.frames(1);
		}
	}

	/**
	 * Draws one line for the side whose turn it is: one that closes a box, else one that leaves
	 * no box with three sides, else the first free one.
	 */
	static void move() throws InterruptedException {
		int best = -1, bestX = 0, bestY = 0, bestAim = 0;
		for (int j = 0; j < 8; j++) {
			for (int i = 0; i < 8; i++) {
				GameScreen.Rect dot = game().rc[i][j];
				if (!dot.rgt && i < 7) {
					int value = value(i, j - 1, i, j);
					if (value > best) {
						best = value; bestX = i; bestY = j; bestAim = -5;
					}
				}
				if (!dot.dn && j < 7) {
					int value = value(i - 1, j, i, j);
					if (value > best) {
						best = value; bestX = i; bestY = j; bestAim = -6;
					}
				}
			}
		}
		to(bestX * 20, bestY * 20);
		Host.key(-20);
		Host.key(bestAim);
		Host.key(-20);
	}

	/** 2 closes a box, 1 is safe, 0 gives a box away; for the two boxes beside a line. */
	static int value(int i1, int j1, int i2, int j2) {
		int a = sides(i1, j1), b = sides(i2, j2);
		return a == 3 || b == 3 ? 2 : a == 2 || b == 2 ? 0 : 1;
	}

	/** The sides a box has, as check() counts them; -1 off the board. */
	static int sides(int i, int j) {
		if (i < 0 || j < 0 || i > 6 || j > 6) {
			return -1;
		}
		GameScreen.Rect[][] rc = game().rc;
		return (rc[i][j + 1].up ? 1 : 0) + (rc[i + 1][j].dn ? 1 : 0) + (rc[i + 1][j + 1].lft ? 1 : 0)
				+ (rc[i][j].rgt ? 1 : 0);
	}

	static void to(int x, int y) throws InterruptedException {
		while (game().cx != x) {
			Host.key(-5);
		}
		while (game().cy != y) {
			Host.key(-6);
		}
	}

	/** Plays until the board leaves play (scrn 0), the user on turns 0 and 7. */
	static void toEnd(int frames) throws InterruptedException {
		GameScreen game = game();
		for (int i = 0; i < frames && game.scrn == 0; i++) {
			if ((game.turn == 0 || game.turn == 7) && game.gmovr < 49 && !MainCanvas.gamePaused) {
				move();
			}
			Host.frames(1);
		}
	}
}
