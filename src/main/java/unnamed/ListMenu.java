/*
 * Keeps a list of ToggleItem entries in the inherited items vector and shows them through the
 * inherited panel. Every entry is marked selectable when it is added or replaced. Each change then
 * invalidates the panel, and removing or clearing re-shows it so that focus is set again. In an
 * IMPLICIT list, FIRE on a focused entry goes to the listener as selectCommand instead of to
 * BaseScreen's key handling.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A list of entries; FIRE on an entry of an IMPLICIT list sends selectCommand to the listener.
 */
public class ListMenu extends BaseScreen {
	/**
	 * Shared by every ListMenu, so a listener can tell a FIRE choice apart by comparing against
	 * this one instance.
	 */
	public static Command selectCommand = new Command("Select", Command.SCREEN, 0);

	public int type;

	public ListMenu(String title, int type) {
		super(title, null);
		this.type = type;
	}

	public void add(String text, Image image, AppContext style) {
		add(new ToggleItem(text, image, type, style));
	}

	public void add(String text, Image image) {
		add(text, image, null);
	}

	public void add(ToggleItem item) {
		item.selectable = 1;
		items.addElement(item);
		panel.invalidate();
	}

	public void set(int index, ToggleItem item) {
		item.selectable = 1;
		items.setElementAt(item, index);
		// Replacing the focused entry also updates the panel's focusedItem; otherwise it would
		// keep pointing at the old object.
		if (panel.layout.focusIndex == index)
			panel.layout.focusedItem = item;
		panel.invalidate();
	}

	public ToggleItem getItem(int index) {
		return (ToggleItem)items.elementAt(index);
	}

	public void remove(int index) {
		items.removeElementAt(index);
		// Focus stays at the removed index or moves to the new last entry. Removing index 4 of 5
		// leaves 4 entries, and min(4, 3) gives 3. Removing the only entry gives -1, which
		// setSelected ignores, so nothing is focused.
		panel.show(panel.getItems(), Math.min(index, items.size() - 1));
	}

	public void clear() {
		// An index of -1 leaves no entry focused after the panel's children are emptied.
		panel.show(new Item[0], -1);
	}

	public int size() {
		return items.size();
	}

	public void select(int index, boolean selected) {
		getItem(index).setSelected(selected);
		if (selected)
			panel.setSelected(index);
	}

	public int getSelectedIndex() {
		return panel.layout.focusIndex;
	}

	public void keyPressed(int code) {
		// Soft keys are excluded even when they map to FIRE, and the path applies only while
		// menuIndex is negative and some entry has focus.
		if (menuIndex < 0 && type == Choice.IMPLICIT && getSelectedIndex() >= 0 && listener != null
				&& code != LEFT_SOFT_KEY && code != RIGHT_SOFT_KEY && getGameAction(code) == FIRE)
			listener.commandAction(selectCommand, this);
		else
			super.keyPressed(code);
	}
}
