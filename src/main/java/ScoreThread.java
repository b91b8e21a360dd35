/*
 * Score handling for the menu. Each instance starts a thread that does one job, chosen by type: 0
 * fetches the online hall of fame over HTTP into NameHOF and ScoreHOF; 1 and 2 show a name box,
 * whose OK records the score in the local top five, and type 1 also submits it to the server.
 * Results reach MenuScreen through its flag fields (gettingHOF, gotHOF, settingHOF, setHOF) and
 * through the static navigation fields of MenuScreen and MainCanvas. The static methods keep the
 * level, sound setting, volume and top five in the record store "recGameSet" as eight string
 * records.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScoreThread implements Runnable, Const {
	NameBox nameBox;
	MenuScreen menuScreen;
	int type;
	String strName = "";
	volatile Thread thread;
	HttpConnection connection;
	InputStream inputStream;

	static RecordStore recGameSet;
	/**
	 * Record layout and first-run defaults: index 0 is the level, 1 the sound flag ("0" means on),
	 * 2 the volume, and 3 to 7 the top five entries as "name^score".
	 */
	static String[] strGameSet = { "1", "0", "100", "A^30", "B^30", "C^30",
			"D^30", "E^30" };
	/**
	 * Parallel arrays, best score first, always five entries.
	 */
	static String[] strNameScore = new String[5];
	static int[] intNameScore = new int[5];
	/**
	 * Up to ten server entries; slots the reply did not fill stay null and are not drawn.
	 */
	static String[] NameHOF = new String[10];
	static String[] ScoreHOF = new String[10];

	public ScoreThread(MenuScreen mScreen, int t) {
		menuScreen = mScreen;
		type = t;
		// The thread starts inside the constructor, which is why menuScreen and type are assigned
		// before it.
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		try {
			if (type == 0) {// get HOF
				getHOF();
			} else if (type == 1) {// set HOF
				nameBox = new NameBox(this, "Enter your name :", "", 7,
						TextField.ANY);
				// Types 1 and 2 show the same box; they differ only in what NameBox.commandAction
				// does on OK.
				TicketCricket_N60.display.setCurrent(nameBox);
			} else if (type == 2) {// set top score
				nameBox = new NameBox(this, "Enter your name :", "", 7,
						TextField.ANY);
				TicketCricket_N60.display.setCurrent(nameBox);
			}
		} catch (Exception e) {
		}

	}

	void getHOF() throws Exception {
		String strRes = "";
		int i = 0;
		try {
			connection = (HttpConnection) Connector
					.open(scoreServer() + "/wapsite/ShowScore.asp?game=Template&series=60&top=10");
			inputStream = connection.openInputStream();
			connection.getType();
			// A positive length reads exactly that many bytes; -1, meaning unknown, falls through
			// to reading until the stream ends. Each byte becomes one char, with no charset
			// decoding.
			int contentLength = (int) connection.getLength();
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new Exception("Cannot connect ...");

			}
			if (contentLength > 0) {
				StringBuffer sbRes = new StringBuffer();
				int ch;
				int count = 0;
				while (count < contentLength
						&& (ch = inputStream.read()) != -1) {
					sbRes.append((char) ch);
					count++;
				}
				strRes = sbRes.toString();

			} else {
				int ch;
				while ((ch = inputStream.read()) != -1) {
					strRes += (char) ch;
				}
			}
			/* ProcessnClean data */
			if (strRes != null) {
				// entries are "name~?score~?" pairs; each separator takes two characters
				while (i < NameHOF.length && strRes.length() > 2) {
					// For "Ann~?120~?Bob~?90~?" the first pass takes "Ann", drops 3+2 characters,
					// takes "120", drops 3+2 more, and leaves "Bob~?90~?". A piece with no '~'
					// makes indexOf return -1, and substring then throws, so the whole fetch is
					// treated as failed.
					NameHOF[i] = strRes.substring(0, strRes.indexOf('~'));
					strRes = strRes.substring(NameHOF[i].length() + 2, strRes
							.length());
					ScoreHOF[i] = strRes.substring(0, strRes.indexOf('~'));
					strRes = strRes.substring(ScoreHOF[i].length() + 2, strRes
							.length());

					i++;
				}
				// Set even when the reply held no entries.
				menuScreen.gotHOF = true;
			}

		} catch (Exception e) {
			// Any failure clears the fetch flags and shows an error alert; the streams are closed
			// here, and the null checks in finally keep them from being closed twice.
			menuScreen.gettingHOF = menuScreen.gettingHOF1 =
					menuScreen.gotHOF = false;
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (connection != null) {
				connection.close();
				connection = null;
			}
			Alert a = new Alert("Error!", "Cannot connect ...", null,
					AlertType.ERROR);
			TicketCricket_N60.display.setCurrent(a);
		} finally {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (connection != null) {
				connection.close();
				connection = null;
			}
		}
	}

	/**
	 * Submits the name and score as a GET query. Asking for the response code is what sends the
	 * request; the reply body is not read.
	 */
	void setHOF() throws Exception {

		try {

			connection = (HttpConnection) Connector
					.open(scoreServer() + "/wapsite/SubmitScore.asp?game=Template&name="
							+ encodeParam(strName) + "&score=" + MainCanvas.gamePoints + "&series=60");

			connection.getResponseCode();
			menuScreen.settingHOF = true;
			menuScreen.setHOF = true;
		}

		catch (Exception e) {
			// The return still runs finally, so on success or failure the game ends on the
			// hall-of-fame scene and the canvas is shown again; settingHOF ends true either way,
			// while setHOF stays false after a failure.
			menuScreen.setHOF = false;
			MainCanvas.SCREEN = MENU_SCREEN;
			MenuScreen.scene = SCENE_HOF;
			MenuScreen.menuNo = 0;
			MenuScreen.menuSelect = START2PLAY;
			MainCanvas.gameState = MAINMENU;
			return;
		} finally {
			if (connection != null) {
				connection.close();
				connection = null;
			}
			menuScreen.settingHOF = true;
			menuScreen.settingHOF1 = true;
			MainCanvas.SCREEN = MENU_SCREEN;
			MenuScreen.scene = SCENE_HOF;
			MenuScreen.menuNo = 0;
			MenuScreen.menuSelect = START2PLAY;
			MainCanvas.gameState = MAINMENU;
			TicketCricket_N60.display.setCurrent(TicketCricket_N60.mainCanvas);

		}

	}

	// the score server's base address: the MIDlet's Score-Server attribute, else the game's own
	static String scoreServer() {
		// Read through mainCanvas, so the canvas must exist before any fetch or submit.
		String server = TicketCricket_N60.mainCanvas.mainMidlet.getAppProperty("Score-Server");
		return server != null ? server : "http://203.0.113.10";
	}

	// percent-encodes a value for use in a URL query
	static String encodeParam(String s) {
		StringBuffer sb = new StringBuffer();
		byte[] bytes = s.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			// Java bytes are signed, so masking gives 0 to 255: byte -61 becomes 195 and is
			// written "%C3", and byte 10 becomes "A", padded to "%0A". getBytes uses the
			// platform's default encoding.
			int ch = bytes[i] & 0xFF;
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
					|| (ch >= '0' && ch <= '9') || ch == '_' || ch == '-'
					|| ch == '.') {
				sb.append((char) ch);
			} else {
				String hex = Integer.toHexString(ch).toUpperCase();
				sb.append('%');
				if (hex.length() < 2)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	public static void readRecordStore() {

		try {
			// Passing true creates the store on first run; an empty store is then seeded with the
			// defaults, and the top five is parsed from those defaults.
			recGameSet = RecordStore.openRecordStore("recGameSet", true);
			if (recGameSet.getNumRecords() == 0) {
				byte[] raw_array;
				for (int i = 0; i < strGameSet.length; i++) {
					raw_array = strGameSet[i].getBytes();
					recGameSet.addRecord(raw_array, 0, raw_array.length);
				}

				for (int i = 0; i < strNameScore.length; i++) {
					strNameScore[i] = strGameSet[i + 3].substring(0,
							strGameSet[i + 3].indexOf('^'));
					intNameScore[i] = Integer.parseInt(strGameSet[i + 3]
							.substring(strGameSet[i + 3].indexOf('^') + 1));
				}

			} else {
				byte[] recData = new byte[1];
				int len;
				// Record ids start at 1 and map to strGameSet[i - 1]; the buffer grows only when a
				// record is bigger than any read so far.
				for (int i = 1; i <= recGameSet.getNumRecords(); i++) {
					if (recGameSet.getRecordSize(i) > recData.length)
						recData = new byte[recGameSet.getRecordSize(i)];
					len = recGameSet.getRecord(i, recData, 0);
					strGameSet[i - 1] = new String(recData, 0, len);

					if (i == 1) {// first
						MainCanvas.currlevel = Integer
								.parseInt(strGameSet[i - 1]);
					} else if (i == 2) {// second
						if (strGameSet[i - 1].equals("0"))
							MainCanvas.soundON = true;
						else
							MainCanvas.soundON = false;
					} else if (i == 3) {// third
						MenuScreen.intVol = Integer.parseInt(strGameSet[i - 1]);
					} else if (i >= 4 && i <= 8) {// fourth -- eighth
						strNameScore[i - 4] = strGameSet[i - 1].substring(0,
								strGameSet[i - 1].indexOf('^'));
						intNameScore[i - 4] = Integer
								.parseInt(strGameSet[i - 1]
										.substring(strGameSet[i - 1]
												.indexOf('^') + 1));
					}
				}

			}
			// Any parse or store error skips the remaining records, and the store is closed in the
			// catch; errors from that close are ignored.
			recGameSet.closeRecordStore();

		} catch (Exception e) {
			try {
				recGameSet.closeRecordStore();
			} catch (Exception e1) {
			}

		}

	}

	public static void updateRecordStore() {

		try {

			// The whole store is deleted and rebuilt, so the records get ids 1 to 8 in the order
			// readRecordStore expects.
			if (RecordStore.listRecordStores() != null) {
				RecordStore.deleteRecordStore("recGameSet");
			}
			
			recGameSet = RecordStore.openRecordStore("recGameSet", true);
			String str;
			byte[] raw_array;
			for (int i = 0; i < strGameSet.length; i++) {
				str = "";
				if (i == 0) {// first
					str = Integer.toString(MainCanvas.currlevel);
				} else if (i == 1) {// second
					if (MainCanvas.soundON)
						str = "0";
					else
						str = "1";
				} else if (i == 2) {// third
					str =Integer.toString(MenuScreen.intVol);
				} else if (i >= 3 && i <= 7) {// top score entries
					str = strNameScore[i - 3] + "^" + intNameScore[i - 3];
				}
				raw_array = str.getBytes();
				recGameSet.addRecord(raw_array, 0, raw_array.length);
			}

			recGameSet.closeRecordStore();

		} catch (Exception e) {
			System.out.println("destroyApp error = " + e);
		}

	}

	/**
	 * Finds the first slot whose score is at or below the new one, so a tie goes ahead of the old
	 * entry. The lower entries shift down and the fifth drops off. With all five at 30, a score of
	 * 45 goes to slot 0; a score of 20 leaves loc at 5, and nothing changes.
	 */
	public static void updateTopScore(String name_, int score_) {
		int loc = 0;
		boolean flag = false;
		while (flag == false && loc <= 4) {
			if (score_ >= intNameScore[loc]) {
				flag = true;
			} else {
				loc++;
			}
		}

		for (int i = (strNameScore.length - 1); i > loc; i--) {
			strNameScore[i] = strNameScore[i - 1];
			intNameScore[i] = intNameScore[i - 1];
		}

		if (loc < 5) {
			strNameScore[loc] = name_;
			intNameScore[loc] = score_;
		}

	}

	/**
	 * Draws rank, name and score in columns at x 40, 85 and 135, one row every 15 pixels from y
	 * 70.
	 */
	public static void showTopScore(Graphics g) {
		for (int i = 0; i < strNameScore.length; i++) {
			MainCanvas.myFont[1].drawString(g, i +1 + ".", 40, 70 + (i * 15), 1, true);
			MainCanvas.myFont[1].drawString(g, strNameScore[i], 85, 70 + (i * 15), 1, true);
			MainCanvas.myFont[1].drawString(g, intNameScore[i] + "",135, 70 + (i * 15), 1, true);
		}
	}

	public static void showHOF(Graphics g) {
		for (int i = 0; i < NameHOF.length; i++) {
			if (NameHOF[i] != null && ScoreHOF[i] != null) {
				
					MainCanvas.myFont[1].drawString(g, i +1 + ".", 25, 40 + (i * 15), 1, true);
					MainCanvas.myFont[1].drawString(g, NameHOF[i], 59, 40 + (i * 15), 1, true);
					MainCanvas.myFont[1].drawString(g, ScoreHOF[i], 100, 40 + (i * 15), 1, true);
					
					
			}
		}
	}

	/**
	 * Name entry box of up to seven characters; OK stores the score, and Cancel returns to the
	 * first menu without storing it.
	 */
	static class NameBox extends TextBox implements CommandListener {
		Command cmOK, cmCancel;

		private final ScoreThread scoreThread;

		public NameBox(ScoreThread mThread, String title, String text,
				int maxSize, int constraints) {
			super(title, text, maxSize, constraints);
			scoreThread = mThread;
			cmOK = new Command("OK", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.BACK, 1);
			this.addCommand(cmOK);
			this.addCommand(cmCancel);
			this.setCommandListener(this);
		}

		public void commandAction(Command c, Displayable d) {
			if (c == cmOK) { // on ok
				try {
					// Spaces become underscores before the name is stored or sent.
					scoreThread.strName = this.getString().replace(' ', '_');
					ScoreThread.updateTopScore(scoreThread.strName,
							MainCanvas.gamePoints);
					if (scoreThread.type == 1) {
						// post name+score off the event thread and call HOF screen; the
						// box keeps no command to press again until that is done
						removeCommand(cmOK);
						removeCommand(cmCancel);
						// setHOF's finally brings the canvas back once the submit ends.
						new Thread() {
							public void run() {
								try {
									scoreThread.setHOF();
								} catch (Exception e) {
								}
							}
						}.start();
					}
					else if (scoreThread.type == 2) {
						// Type 2 only keeps the score locally, then returns straight to the first
						// menu.
						MenuScreen.scene = SCENE_MENU1;
						MenuScreen.menuNo = 0;
						MenuScreen.menuSelect = START2PLAY;
						MainCanvas.gameState = MAINMENU;
						MainCanvas.SCREEN = MENU_SCREEN;
						TicketCricket_N60.display
								.setCurrent(TicketCricket_N60.mainCanvas);
					}
				} catch (Exception e1) {

				}

			} else if (c == cmCancel) { // on cancel
				MenuScreen.scene = SCENE_MENU1;
				MenuScreen.menuNo = 0;
				MenuScreen.menuSelect = START2PLAY;
				// Cancel also clears the submit flags, so the menu does not act on a submit that
				// never happened.
				scoreThread.menuScreen.settingHOF = false;
				scoreThread.menuScreen.settingHOF1 = false;
				scoreThread.menuScreen.setHOF = false;
				MainCanvas.gameState = MAINMENU;
				MainCanvas.SCREEN = MENU_SCREEN;
				TicketCricket_N60.display
						.setCurrent(TicketCricket_N60.mainCanvas);
			}
		}
	}

}
