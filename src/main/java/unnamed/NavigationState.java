/*
 * Holds static state that every screen shares: the Display last passed to show, one Back command,
 * and four black themes in the medium proportional font. Bold is the default theme and plain the
 * fallback. show stores the display before handing the screen to ScreenManager, so later code can
 * reach it as NavigationState.display.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The display the screens are shown on, and the themes they share.
 */
public class NavigationState {
	public static Command backCommand = new Command("Back", Command.BACK, 1);

	/**
	 * Set only by show; it stays null until the first screen is shown through this class.
	 */
	public static Display display;

	public static Theme plainTheme = new Theme(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000);
	public static Theme boldTheme = new Theme(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000);
	public static Theme italicTheme = new Theme(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), 0x000000);
	public static Theme boldItalicTheme = new Theme(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), 0x000000);
	public static Theme defaultTheme = boldTheme;
	public static Theme fallbackTheme = plainTheme;

	public static void show(Display d, Displayable screen) {
		display = d;
		ScreenManager.show(d, screen);
	}

	/**
	 * observer and cached are not used; each call creates the image from the resource path again,
	 * and a missing resource ends in an IOException from Image.createImage.
	 */
	public static Image loadImage(String path, ImageItem observer, boolean cached) throws IOException {
		return Image.createImage(path);
	}
}
