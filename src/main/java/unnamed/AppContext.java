/*
 * Adds typed lookups into the Theme's properties table, keyed by a boxed int; a missing key gives
 * null, and a value of another type throws ClassCastException.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Theme of the application's own lists and choices.
 */
public class AppContext extends Theme {

	public AppContext(Font font, int color) {
		super(font, color);
	}

	public int getTextColor() {
		return getColor();
	}

	public Integer getIntegerProperty(int key) {
		return (Integer)properties.get(new Integer(key));
	}

	public String getStringProperty(int key) {
		return (String)properties.get(new Integer(key));
	}
}
