import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts TicketCricket_N60 in MicroEmulator inside the test's JVM, as Headless does, then drives
 * it as the host would: keys through the display, frames painted one at a time on an offscreen
 * image once the MIDlet's own repaint thread is stopped. Each test class runs in its own JVM.
 */
class Host {
	static Image screen;
	static Graphics g;

	static void start(String... extra) throws Exception {
		List args = new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--device", "n60/device.xml" }));
		args.addAll(Arrays.asList(extra));
		args.add("TicketCricket_N60");
		boot(args);
		settle();
		screen = Image.createImage(176, 208);
		g = screen.getGraphics();
		frames(40);
	}

	/** Starts the MIDlet and takes the intro's Fire to the main menu. */
	static void startAtMenu(String... extra) throws Exception {
		start(extra);
		key(-20);
	}

	/** Starts the MIDlet with these emulator arguments, as Headless.main does. */
	static void boot(List args) throws Exception {
		EmulatorContext context = new EmulatorContext() {
			DisplayComponent displayComponent = new NoUiDisplayComponent();
			InputMethod inputMethod = new J2SEInputMethod();
			DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return displayComponent; }
			public InputMethod getDeviceInputMethod() { return inputMethod; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fontManager; }
			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}
			public boolean platformRequest(String url) { return false; }
		};
		Common common = new Common(context);
		common.initParams(args, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
				J2SEDevice.class);
		common.initMIDlet(true);
	}

	/** Back on the main menu with its panel open, the way Back leaves it. */
	static void menu() {
		MainCanvas.SCREEN = Const.MENU_SCREEN;
		MenuScreen.scene = 2;
		MenuScreen.menuNo = 0;
		MenuScreen.menuSelect = 0;
		MenuScreen.text = null;
		frames(30);
	}

	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/**
	 * Waits until the host has handled every queued event; then stops the repaint thread, lets
	 * its last repaint through and waits again.
	 */
	static void settle() throws InterruptedException {
		flush();
		if (TicketCricket_N60.mainCanvas != null && TicketCricket_N60.mainCanvas.thread != null) {
			TicketCricket_N60.mainCanvas.hideNotify();
			Thread.sleep(MainCanvas.gameSpeed * 2);
			flush();
		}
	}

	static void flush() throws InterruptedException {
		final Object done = new Object();
		final boolean[] ran = { false };
		synchronized (done) {
			Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						ran[0] = true;
						done.notifyAll();
					}
				}
			});
			while (!ran[0]) {
				done.wait(5000);
			}
		}
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			TicketCricket_N60.mainCanvas.paint(g);
		}
	}

	/** Presses and releases a key on the device and waits until the MIDlet has taken it. */
	static void key(int code) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
		settle();
	}

	/** A key, then the frames that a panel animation and its action take. */
	static void press(int code) throws InterruptedException {
		key(code);
		frames(30);
	}

	static Display display() {
		return TicketCricket_N60.display;
	}
}
