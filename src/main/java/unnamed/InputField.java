/*
 * Lays out the bold label with a one-line box under it and paints the text clipped to that box.
 * FIRE remembers the displayable on screen and opens a TextBox with this field's label, text, size
 * limit and constraints; this field handles the TextBox commands and returns to that displayable.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * A labelled text. FIRE edits it in a TextBox; OK there writes the text back, and either command
 * shows the screen again.
 */
public class InputField extends Item implements CommandListener {
	public String text;
	public int maxSize;
	public int constraints;
	public TextBox editor;
	public Displayable screen;
	public Command okCommand = new Command("OK", Command.OK, 1);
	public Command cancelCommand = new Command("Cancel", Command.CANCEL, 1);

	public InputField(String label, String text, int maxSize, int constraints) {
		super(label, 0, 0, null);
		this.text = text;
		this.maxSize = maxSize;
		this.constraints = constraints;
		selectable = 1;
	}

	public void layout(int w, int h) {
		super.layout(w, h);
		contentWidth = w;
		// One line of the plain font plus 4 pixels for the box, under whatever height the label
		// took; without a label the box is the whole item.
		contentHeight += NavigationState.plainTheme.font.getHeight() + 4;
	}

	public void paintItem(int x, int y, int l, int r, Graphics g) {
		super.paintItem(x, y, l, r, g);
		Font font = NavigationState.plainTheme.font;
		int top = y + contentHeight - font.getHeight() - 4;
		g.setColor(0x808080);
		g.drawRect(x, top, r - x - 4, font.getHeight() + 3);
		// The previous clip is saved so the text can be cut to the box and the clip restored for
		// the items painted after this one.
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.clipRect(x, top, r - x - 4, font.getHeight() + 3);
		g.setFont(font);
		g.setColor(0x000000);
		g.drawString(text, x + 2, top + 2, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public boolean handleKey(int keyCode, int gameAction) {
		if (gameAction != Canvas.FIRE)
			return false;
		// Saved so commandAction can return here whichever command ends the edit.
		screen = ScreenManager.getCurrent(NavigationState.display);
		editor = new TextBox(label, text, maxSize, constraints);
		editor.addCommand(okCommand);
		editor.addCommand(cancelCommand);
		editor.setCommandListener(this);
		NavigationState.show(NavigationState.display, editor);
		return true;
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == okCommand)
			setText(editor.getString());
		NavigationState.show(NavigationState.display, screen);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
}
