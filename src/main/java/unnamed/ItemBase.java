package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item's animator: it follows the item's height and paints the item. dirty is set when the
 * height changed or the animation was reset.
 */
public class ItemBase {
	public int contentHeight;
	public boolean dirty;

	public boolean advance() {
		boolean changed = dirty;
		dirty = false;
		return changed;
	}

	public void reset() {
		dirty = true;
	}

	public void layout(Item item, int width, int height) {
		if (item.height != contentHeight) {
			contentHeight = item.height;
			dirty = true;
		}
	}

	public void render(Item item, int x, int y, int left, int right, Graphics g) {
		item.paintItem(x, y, left, right, g);
	}
}
