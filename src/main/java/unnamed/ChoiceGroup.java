/*
 * Selection state lives in each ToggleItem; when an entry is selected in an EXCLUSIVE group,
 * setSelected first clears every entry and then sets the one asked for, and it repaints without a
 * new layout.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * A label over a list of EXCLUSIVE or MULTIPLE entries; FIRE toggles the focused entry, and an
 * EXCLUSIVE group keeps one selected. Entry i is child i + 1, after the label.
 */
public class ChoiceGroup extends MenuPanel {
	public int type;

	public ChoiceGroup(String label, int type, AppContext style) {
		this.type = type;
		selectable = 1;
		items.addElement(new TextItem(null, label, style));
	}

	public void add(String text, Image image, AppContext style) {
		ToggleItem entry = new ToggleItem(text, image, type, style);
		entry.selectable = 1;
		items.addElement(entry);
		invalidate();
	}

	public void setSelected(int index, boolean selected) {
		if (selected && type == Choice.EXCLUSIVE) {
			for (int i = 0; i < size(); i++)
				((ToggleItem)items.elementAt(i + 1)).setSelected(false);
		}
		((ToggleItem)items.elementAt(index + 1)).setSelected(selected);
		requestRepaint();
	}

	public boolean isSelected(int index) {
		return ((ToggleItem)items.elementAt(index + 1)).selected;
	}

	public int size() {
		return items.size() - 1;
	}

	public int getSelectedFlags(boolean[] flags) {
		int count = 0;
		for (int i = 0; i < size(); i++) {
			flags[i] = isSelected(i);
			if (flags[i])
				count++;
		}
		return count;
	}

	public boolean handleKey(int keyCode, int gameAction) {
		// focusIndex 0 is the label, so FIRE there, like any other key, goes on to MenuPanel.
		if (gameAction == Canvas.FIRE && layout.focusIndex > 0) {
			int index = layout.focusIndex - 1;
			// In an EXCLUSIVE group FIRE always selects, so the selected entry cannot be cleared
			// by key; in a MULTIPLE group it flips the entry. Example: focusIndex 3 toggles entry
			// 2.
			setSelected(index, type == Choice.EXCLUSIVE || !isSelected(index));
			return true;
		}
		return super.handleKey(keyCode, gameAction);
	}
}
