/*
 * Fetches a page on its own thread through the opener that matches the url's scheme, reads the
 * whole body into memory, decodes it as UTF-8 and hands it to the subclass's addWords, which fills
 * a fresh items Vector. layout then places the words like running text, and paintItem draws only
 * the Vector that was last laid out, so words still lacking positions are never painted. Any
 * failure ends in an error alert.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A page: setTitle(url) loads the url, off the UI thread, through the opener named by its scheme,
 * and replaces the items with the page's words, laid out left to right and wrapped at the width.
 */
public abstract class Form extends Item implements Runnable {
	public StreamOpener[] openers;
	public Vector items = new Vector();
	public String url = "";
	private Vector placed = new Vector();

	public Form(StreamOpener[] openers, Theme theme) {
		super(null, 0, 0, theme);
		this.openers = openers;
	}

	public static StreamOpener[] defaultOpeners() {
		return new StreamOpener[] { new ResourceHandler(), new HttpHandler() };
	}

	/**
	 * Takes the place of the opener of the same name, or is added.
	 */
	public void addHandler(StreamOpener handler) {
		for (int i = 0; i < openers.length; i++) {
			if (openers[i].getName().equals(handler.getName())) {
				openers[i] = handler;
				return;
			}
		}
		StreamOpener[] more = new StreamOpener[openers.length + 1];
		System.arraycopy(openers, 0, more, 0, openers.length);
		more[openers.length] = handler;
		openers = more;
	}

	public abstract void addWords(String text);

	public void addItem(Item item) {
		items.addElement(item);
		invalidate();
	}

	public void setTitle(String url) {
		this.url = url;
		load();
	}

	public void load() {
		new Thread(this).start();
	}

	public void run() {
		String address = url;
		try {
			StreamOpener opener = null;
			for (int i = 0; i < openers.length; i++) {
				if (address.startsWith(openers[i].getName() + "://"))
					opener = openers[i];
			}
			if (opener == null)
				throw new IOException("No handler for " + address);

			ByteArrayOutputStream page = new ByteArrayOutputStream();
			StreamConnection connection = opener.openConnection(address);
			try {
				InputStream input = connection.openInputStream();
				// StreamOpener.buffer is a single buffer shared by every load, so the lock keeps
				// two loading threads from writing into it at once.
				synchronized (StreamOpener.buffer) {
					for (int n; (n = input.read(StreamOpener.buffer)) != -1; )
						page.write(StreamOpener.buffer, 0, n);
				}
				input.close();
			} finally {
				connection.close();
			}

			// A new Vector instead of clearing the old one, so paintItem, which reads placed,
			// keeps drawing the old words until the next layout.
			items = new Vector();
			addWords(new String(page.toByteArray(), "UTF-8"));
			invalidate();
		} catch (Exception e) {
			String message = AlertUtil.defaultIfNull(e.getMessage(), e.toString());
			NavigationState.show(NavigationState.display,
					new AlertScreen(Strings.getString("Alert"), message, null, AlertType.ERROR));
		}
	}

	public void layout(int w, int h) {
		Vector words = items;
		int space = Font.getDefaultFont().charWidth(' ');
		int lineX = 0, lineY = 0, lineHeight = 0;
		for (int i = 0; i < words.size(); i++) {
			Item word = (Item)words.elementAt(i);
			int wordWidth = word.preferredWidth(w, w);
			// A word moves to a new line only when it is not first on its line, so a word wider
			// than w still sits alone on a line. Example: w 100, space 4, words 60 and 50 wide:
			// the second would start at 64, and 64 + 50 > 100, so it moves to x 0 on the next
			// line.
			if (lineX > 0 && lineX + wordWidth > w) {
				lineY += lineHeight;
				lineX = 0;
				lineHeight = 0;
			}
			word.offsetX = lineX;
			word.offsetY = lineY;
			lineX += wordWidth + space;
			lineHeight = Math.max(lineHeight, word.height);
		}
		placed = words;
		contentWidth = w;
		contentHeight = lineY + lineHeight;
	}

	public void paintItem(int x, int y, int l, int r, Graphics g) {
		Vector words = placed;
		int top = g.getClipY(), bottom = top + g.getClipHeight();
		for (int i = 0; i < words.size(); i++) {
			Item word = (Item)words.elementAt(i);
			int wordY = y + word.offsetY;
			if (wordY < bottom && wordY + word.height > top)
				word.paintCell(x + word.offsetX, wordY, x, r, g);
		}
	}
}
