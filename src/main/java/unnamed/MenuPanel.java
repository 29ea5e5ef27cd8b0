/*
 * A container item that keeps its children in a vector and hands their placing, painting and focus
 * moves to a GridContainer that points back to it through group. Layout takes the content size
 * from the grid's extent, capped at maxHeight when maxHeight is positive. Paint shifts the
 * children up by scroll inside a clip and highlights a focused child that is not itself a panel. A
 * key goes first to the focused child, then to the grid for a focus move, and only then scrolls
 * the panel by a third of maxHeight.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A container whose children its GridContainer places, paints and focuses. Content taller than
 * the maximum height scrolls.
 */
public class MenuPanel extends Item {
	public Vector items = new Vector();
	public GridContainer layout = new GridContainer();
	public boolean wrap;
	public Item submenu;
	/**
	 * Pixels the content is shifted up when painted; it is kept within 0..layout.y - maxHeight by
	 * handleKey, and adjusted in focusItem to keep the focused child visible.
	 */
	public int scroll;
	/**
	 * Zero or less means no cap: the panel grows to its full content height and never scrolls.
	 */
	public int maxHeight;

	public MenuPanel() {
		super(null, 0, 0, null);
		layout.group = this;
	}

	public Item[] getItems() {
		// Copying under the vector's lock gives a consistent snapshot, so activate and deactivate
		// loop over an array that later edits of items cannot change.
		synchronized (items) {
			Item[] children = new Item[items.size()];
			items.copyInto(children);
			return children;
		}
	}

	public void layout(int w, int h) {
		layout.place(this, w, h);
		contentWidth = layout.x;
		// With maxHeight 300 and a grid 1000 pixels tall, the panel reports a height of 300 and
		// the rest is reached by scrolling.
		contentHeight = maxHeight > 0 ? Math.min(layout.y, maxHeight) : layout.y;
	}

	/**
	 * Lays the children out again; returns the width, and sets height.
	 */
	public int measure(int w, int h) {
		// Clearing laidOut before calling preferredWidth keeps an earlier layout from being
		// reused.
		laidOut = false;
		return preferredWidth(w, h);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setScroll(int scroll) {
		this.scroll = scroll;
	}

	public void paintItem(int x, int y, int l, int r, Graphics g) {
		paint(x, y, l, r, g);
	}

	public void paint(int x, int y, int l, int r, Graphics g) {
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		// Narrows the clip to the span l..r and this panel's height, so scrolled content does not
		// paint outside it; the caller's clip is restored at the end.
		g.clipRect(l, y, r - l, height);
		Item focused = layout.focusedItem;
		if (focused != null && !(focused instanceof MenuPanel)) {
			g.setColor(0xC8DCFF);
			// The highlight is filled before the children are painted, so they draw over it. It
			// uses the same shift by scroll as the children.
			g.fillRect(l, y - scroll + focused.offsetY, r - l, focused.height);
		}
		layout.paintAt(this, x, y - scroll, l, r, g);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * The focused child takes the key first, then focus moves; UP and DOWN scroll when focus
	 * cannot move.
	 */
	public boolean handleKey(int keyCode, int gameAction) {
		Item focused = layout.focusedItem;
		if (focused != null && focused.handleKey(keyCode, gameAction))
			return true;
		if (layout.handleKey(keyCode, gameAction) != null)
			return true;
		if ((gameAction != Canvas.UP && gameAction != Canvas.DOWN) || maxHeight <= 0)
			return false;
		// With maxHeight 300, scroll 0 and a grid 1000 pixels tall, DOWN gives 100; the clamp
		// keeps it within 0..700. When the content is shorter than maxHeight the upper bound is
		// negative, max gives 0, next equals scroll, and the key goes unhandled.
		int next = scroll + (gameAction == Canvas.UP ? -maxHeight / 3 : maxHeight / 3);
		next = Math.max(0, Math.min(next, layout.y - maxHeight));
		if (next == scroll)
			return false;
		scroll = next;
		return true;
	}

	public void focusItem(int index, Item item, int direction) {
		Item old = layout.focusedItem;
		// A nested panel that loses focus drops its own focus too, so it does not go on painting a
		// highlight.
		if (old instanceof MenuPanel && old != item) {
			((MenuPanel)old).layout.focusIndex = -1;
			((MenuPanel)old).layout.focusedItem = null;
		}
		layout.focusIndex = index;
		layout.focusedItem = item;
		if (item instanceof MenuPanel && ((MenuPanel)item).layout.focusIndex < 0) {
			// a nested panel is entered at its first entry, or at its last when moving up
			MenuPanel inner = (MenuPanel)item;
			inner.layout.focusIndex = direction == Canvas.UP ? inner.items.size() : -1;
			inner.layout.handleKey(0, direction == Canvas.UP ? Canvas.UP : Canvas.DOWN);
		}
		if (maxHeight > 0) {
			// Scrolls just far enough to show the item. With maxHeight 300 and scroll 0, an item
			// at offsetY 280 with height 40 sets scroll to 280 + 40 - 300 = 20.
			if (item.offsetY < scroll)
				scroll = item.offsetY;
			else if (item.offsetY + item.height > scroll + maxHeight)
				scroll = item.offsetY + item.height - maxHeight;
		}
	}

	public void setSelected(int index) {
		if (index >= 0 && index < items.size())
			layout.setFocus(index, (Item)items.elementAt(index));
	}

	public void show(Item[] children, int index) {
		items.removeAllElements();
		for (int i = 0; i < children.length; i++)
			items.addElement(children[i]);
		// Focus and scroll are reset before setSelected, so an index out of range, such as -1,
		// leaves nothing focused and the view at the top.
		layout.focusIndex = -1;
		layout.focusedItem = null;
		scroll = 0;
		setSelected(index);
		invalidate();
	}

	public void activate() {
		super.activate();
		Item[] children = getItems();
		for (int i = 0; i < children.length; i++)
			children[i].activate();
	}

	public void deactivate() {
		super.deactivate();
		Item[] children = getItems();
		for (int i = 0; i < children.length; i++)
			children[i].deactivate();
	}
}
