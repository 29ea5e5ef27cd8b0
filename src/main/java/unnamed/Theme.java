package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * Look of an item or a screen: its font, text colour and spacing, with optional properties keyed
 * by number.
 */
public class Theme {
	public int paddingTop;
	public int width;
	public int flags;
	public Font font;
	public int color;
	public Hashtable properties = new Hashtable();

	public Theme(Font font, int color) {
		this.font = font;
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public Boolean getBoolean(int key) {
		return (Boolean)properties.get(new Integer(key));
	}
}
