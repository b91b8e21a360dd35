import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font: glyph k is chars[k], cut from the sheet image at xs[k], ys[k], widths[k] by
 * heights[k]. Texts for alignString and the paged drawString are first turned into glyph
 * indexes by getIndexesAsString, where SPACE and BREAK ('^' in the source text) stand apart.
 */
public class MyFont {

	static final char SPACE = '\uFFFE';
	static final char BREAK = '\uFFFF';
	static final int SPACE_WIDTH = 4;

	Image sheet;
	int lineHeight;
	byte[] chars, widths, heights;
	int[] xs, ys;
	/**
	 * Extra pixels between two glyphs.
	 */
	int gap;
	/**
	 * The screen size; the clip goes back to it after a string is drawn with restoreClip.
	 */
	int screenWidth, screenHeight;

	/**
	 * reserved is kept as the callers pass it and not used.
	 */
	public MyFont(String sheetPath, byte lineHeight, byte[] chars, byte[] widths, byte[] heights,
			int[] xs, int[] ys, byte reserved, byte gap, int screenWidth, int screenHeight) throws IOException {
		sheet = Image.createImage(sheetPath);
		this.lineHeight = lineHeight;
		this.chars = chars;
		this.widths = widths;
		this.heights = heights;
		this.xs = xs;
		this.ys = ys;
		this.gap = gap;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Each character becomes its glyph index; spaces and characters the font lacks become SPACE
	 * and '^' becomes BREAK.
	 */
	public String getIndexesAsString(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char index = c == '^' ? BREAK : SPACE;
			for (int k = 0; k < chars.length; k++) {
				if (chars[k] == c) {
					index = (char) k;
					break;
				}
			}
			sb.append(index);
		}
		return sb.toString();
	}

	int advance(char c) {
		return c == SPACE ? SPACE_WIDTH : c == BREAK ? 0 : widths[c] + gap;
	}

	/**
	 * Wraps an index text to width pixels: at the last space that fits, at each BREAK, and inside
	 * a word that is wider than a whole line. Returns where each line starts, one entry a line.
	 */
	public int[] alignString(String text, int width) {
		Vector starts = new Vector();
		starts.addElement(new Integer(0));
		int start = 0, lineWidth = 0, lastSpace = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == BREAK) {
				// A BREAK right after a wrap at a space moves the new line past it, not down a line.
				boolean wrapped = i == start && i > 0 && text.charAt(i - 1) == SPACE;
				start = i + 1;
				lineWidth = 0;
				if (wrapped) {
					starts.setElementAt(new Integer(start), starts.size() - 1);
				} else {
					starts.addElement(new Integer(start));
				}
				continue;
			}
			if (lineWidth + advance(c) > width && i > start) {
				if (c == SPACE) {
					// The space at the wrap is dropped and the next line starts after it.
					start = i + 1;
					lineWidth = 0;
					starts.addElement(new Integer(start));
					continue;
				}
				start = lastSpace >= start ? lastSpace + 1 : i;
				starts.addElement(new Integer(start));
				lineWidth = 0;
				for (int j = start; j < i; j++) {
					lineWidth += advance(text.charAt(j));
				}
			}
			if (c == SPACE) {
				lastSpace = i;
			}
			lineWidth += advance(c);
		}
		int[] result = new int[starts.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Integer) starts.elementAt(i)).intValue();
		}
		return result;
	}

	/**
	 * Draws plain text on one line: anchor 1 centres it on x, 2 starts it at x.
	 */
	public void drawString(Graphics g, String str, int x, int y, int anchor, boolean restoreClip) {
		drawIndexes(g, getIndexesAsString(str), 0, str.length(), x, y, anchor, restoreClip);
	}

	/**
	 * Draws linesPerPage lines of an index text from firstLine on, one line height apart.
	 */
	public void drawString(Graphics g, String text, int[] lineStarts, int x, int y, int firstLine,
			int linesPerPage, int anchor, boolean restoreClip) {
		for (int l = firstLine; l < firstLine + linesPerPage && l < lineStarts.length; l++) {
			int end = l + 1 < lineStarts.length ? lineStarts[l + 1] : text.length();
			drawIndexes(g, text, lineStarts[l], end, x, y + (l - firstLine) * lineHeight, anchor, restoreClip);
		}
	}

	void drawIndexes(Graphics g, String text, int from, int to, int x, int y, int anchor, boolean restoreClip) {
		while (to > from && (text.charAt(to - 1) == SPACE || text.charAt(to - 1) == BREAK)) {
			to--;
		}
		if (anchor == 1) {
			int width = 0;
			for (int i = from; i < to; i++) {
				width += advance(text.charAt(i));
			}
			x -= width / 2;
		}
		for (int i = from; i < to; i++) {
			char c = text.charAt(i);
			if (c != SPACE && c != BREAK) {
				g.setClip(x, y, widths[c], heights[c]);
				g.drawImage(sheet, x - xs[c], y - ys[c], Graphics.TOP | Graphics.LEFT);
			}
			x += advance(c);
		}
		if (restoreClip) {
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}
}
