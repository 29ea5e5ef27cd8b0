/*
 * Holds the display, the last screen and the two AppContext styles, plain and bold fonts in black,
 * and routes setCurrent through NavigationState.show.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class AppController {
	public static Display display;

	public static Displayable lastScreen;

	public static AppContext itemStyle = new AppContext(NavigationState.plainTheme.font, 0x000000);
	public static AppContext choiceStyle = new AppContext(NavigationState.boldTheme.font, 0x000000);

	public static void setCurrent(Display d, Displayable screen) {
		NavigationState.show(d, screen);
	}
}
