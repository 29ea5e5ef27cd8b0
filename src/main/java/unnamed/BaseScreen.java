/*
 * Draws a title bar, the MenuPanel and a soft-key bar, and turns each key press either into a
 * command fired through the listener or into a key handed to the panel. Commands keep insertion
 * order, duplicates are ignored, and the soft-key split is worked out again on every paint and key
 * press, so adding or removing a command changes the soft keys at once. The open command menu
 * exists only as menuIndex, which hideNotify clears.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen painted on ScreenManager's full-screen canvas: its title, its items in a scrolling
 * MenuPanel, and its commands on the soft keys. The right soft key takes the first BACK, CANCEL
 * or EXIT command; the left one takes the other command, or opens a menu of the others.
 */
public class BaseScreen extends Canvas implements CanvasHandler {
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;

	public Theme theme;
	public MenuPanel panel = new MenuPanel();
	public Vector items = panel.items;
	public Vector commands = new Vector();
	public CommandListener listener;
	/**
	 * The entry chosen in the open command menu, -1 while it is closed.
	 */
	public int menuIndex = -1;

	public BaseScreen(String title, Theme theme) {
		setTitle(title);
		this.theme = theme == null ? NavigationState.defaultTheme : theme;
	}

	public void addCommand(Command command) {
		if (!commands.contains(command))
			commands.addElement(command);
		ScreenManager.repaintCanvas(this);
	}

	public void removeCommand(Command command) {
		commands.removeElement(command);
		ScreenManager.repaintCanvas(this);
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	/**
	 * Scans in insertion order, so the first BACK, CANCEL or EXIT command added wins; any later
	 * ones end up among the left commands.
	 */
	private Command rightCommand() {
		for (int i = 0; i < commands.size(); i++) {
			Command command = (Command)commands.elementAt(i);
			int type = command.getCommandType();
			if (type == Command.BACK || type == Command.CANCEL || type == Command.EXIT)
				return command;
		}
		return null;
	}

	private Vector leftCommands() {
		Vector left = new Vector();
		Command right = rightCommand();
		for (int i = 0; i < commands.size(); i++) {
			if (commands.elementAt(i) != right)
				left.addElement(commands.elementAt(i));
		}
		return left;
	}

	private void fire(Command command) {
		if (listener != null)
			listener.commandAction(command, this);
	}

	public void paint(Graphics g) {
		int w = ScreenManager.instance.getWidth();
		int h = ScreenManager.instance.getHeight();
		Font font = theme.font;
		// Both bars are one font line plus 4 pixels, leaving h - 2 * bar for the panel: with a
		// 16-pixel font the bars are 20 pixels, and a 320-pixel screen gives the panel 280.
		int bar = font.getHeight() + 4;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		g.setColor(0x1E3C78);
		g.fillRect(0, 0, w, bar);
		g.setFont(font);
		g.setColor(0xFFFFFF);
		if (getTitle() != null)
			g.drawString(getTitle(), 2, 2, Graphics.TOP | Graphics.LEFT);

		panel.setMaxHeight(h - 2 * bar);
		panel.measure(w - 4, w - 4);
		panel.paint(2, bar, 0, w, g);

		Vector left = leftCommands();
		Command right = rightCommand();
		g.setColor(0xDCDCDC);
		g.fillRect(0, h - bar, w, bar);
		g.setFont(font);
		g.setColor(0x000000);
		if (left.size() > 0)
			g.drawString(left.size() == 1 ? ((Command)left.elementAt(0)).getLabel() : Strings.getString("Menu"),
					2, h - bar + 2, Graphics.TOP | Graphics.LEFT);
		if (right != null)
			g.drawString(right.getLabel(), w - 2, h - bar + 2, Graphics.TOP | Graphics.RIGHT);

		if (menuIndex >= 0) {
			// The menu sits directly above the bottom bar, one bar-high row per left command, two
			// thirds of the screen wide.
			int top = h - bar - left.size() * bar;
			for (int i = 0; i < left.size(); i++) {
				g.setColor(i == menuIndex ? 0xC8DCFF : 0xF0F0F0);
				g.fillRect(0, top + i * bar, w * 2 / 3, bar);
				g.setColor(0x000000);
				g.drawString(((Command)left.elementAt(i)).getLabel(), 4, top + i * bar + 2, Graphics.TOP | Graphics.LEFT);
			}
			g.drawRect(0, top, w * 2 / 3, left.size() * bar);
		}
	}

	public void keyPressed(int code) {
		Vector left = leftCommands();
		// Soft keys get action 0 so they are never read as a game action such as FIRE.
		int action = (code == LEFT_SOFT_KEY || code == RIGHT_SOFT_KEY) ? 0 : getGameAction(code);
		if (menuIndex >= 0) {
			if (code == RIGHT_SOFT_KEY) {
				menuIndex = -1;
			} else if (action == UP || action == DOWN) {
				// Adding size - 1 steps back with wraparound: with three entries, UP from 0 gives
				// (0 + 2) % 3 = 2, and DOWN from 2 gives 0.
				menuIndex = (menuIndex + (action == UP ? left.size() - 1 : 1)) % left.size();
			} else if (action == FIRE || code == LEFT_SOFT_KEY) {
				Command chosen = (Command)left.elementAt(menuIndex);
				// The menu is closed before firing so the repaint below shows it closed, even when
				// the listener keeps this screen.
				menuIndex = -1;
				fire(chosen);
			}
		} else if (code == LEFT_SOFT_KEY) {
			if (left.size() == 1)
				fire((Command)left.elementAt(0));
			else if (left.size() > 1)
				menuIndex = 0;
		} else if (code == RIGHT_SOFT_KEY) {
			if (rightCommand() != null)
				fire(rightCommand());
		} else {
			panel.handleKey(code, action);
		}
		ScreenManager.repaintCanvas(this);
	}

	public void keyRepeated(int code) {
		int action = getGameAction(code);
		// Only UP and DOWN repeat, and only while the menu is closed, so holding a key scrolls the
		// panel but never fires a command or moves through the menu.
		if (menuIndex < 0 && (action == UP || action == DOWN))
			keyPressed(code);
	}

	public void keyReleased(int code) {
		// keys act when pressed
	}

	public void showNotify() {
		panel.activate();
		// Focus is moved forward only while focusIndex is below zero, so a screen that already has
		// a focused item keeps it.
		if (panel.layout.focusIndex < 0 && items.size() > 0)
			panel.layout.moveFocus(true, 0, panel.getItems());
	}

	public void hideNotify() {
		panel.deactivate();
		menuIndex = -1;
	}

	public void sizeChanged(int w, int h) {
		ScreenManager.repaintCanvas(this);
	}
}
