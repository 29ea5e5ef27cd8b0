/*
 * Base of every laid-out item: preferredWidth caches a layout for one pair of widths, adds the x
 * offset and the border around the content, and lets an ItemBase animator follow the result;
 * paintCell paints the background drawable, then the border, then the content. invalidate clears
 * the cache and asks ScreenManager for a repaint, and deactivate has the Animator drop the item.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An item that a screen lays out, paints and focuses. layout(w1, w2) gets the width of the first
 * line and of the lines after it, and sets contentWidth and contentHeight (or width and height
 * directly); paintItem paints the content.
 */
public class Item {
	public String label;
	public int x, width, height, padding, paddingTop, preferredWidth, preferredHeight, prefWidth, flags;
	public int contentWidth, contentHeight, measuredWidth, measuredHeight, selectable, offsetX, offsetY;
	public boolean expandable, laidOut, aligned, centered, rightAligned, wrapped;
	public Drawable drawable;
	public Border border;
	public ItemBase animator;
	private int lastWidth, lastHeight;

	public Item(String label, int kind, int flags, Theme theme) {
		this.label = label;
		this.flags = flags;
		if (theme != null)
			applyStyle(theme);
	}

	public void applyStyle(Theme theme) {
		paddingTop = theme.paddingTop;
		invalidate();
	}

	/**
	 * Lays the label out on one line.
	 */
	public void layout(int w, int h) {
		if (label != null) {
			Font font = NavigationState.boldTheme.font;
			contentWidth = font.stringWidth(label);
			contentHeight = font.getHeight();
		}
	}

	public void paintItem(int x, int y, int l, int r, Graphics g) {
		if (label != null) {
			g.setFont(NavigationState.boldTheme.font);
			g.setColor(0x000000);
			g.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public int preferredWidth(int w, int h) {
		// Layout runs again only after invalidate or when other widths are asked for; otherwise
		// the last width is returned.
		if (!laidOut || w != lastWidth || h != lastHeight) {
			lastWidth = w;
			lastHeight = h;
			int edge = border == null ? 0 : border.thickness;
			contentWidth = contentHeight = width = height = 0;
			// The content gets the widths less x and both border sides: with x 0, border 1 and w
			// 100, layout sees 98, and a contentWidth of 50 gives a width of 52.
			layout(w - x - 2 * edge, h - x - 2 * edge);
			// An item with no content stays 0 by 0, with no room for its border.
			if (contentWidth > 0 || contentHeight > 0) {
				width = contentWidth + x + 2 * edge;
				height = contentHeight + 2 * edge;
			}
			if (animator != null)
				animator.layout(this, w, h);
			prefWidth = width;
			laidOut = true;
		}
		return prefWidth;
	}

	public int preferredHeight(int w, int h) {
		// Called for its effect: it lays the item out if needed, which sets height.
		preferredWidth(w, h);
		return height;
	}

	public void paintCell(int x, int y, int l, int r, Graphics g) {
		if (drawable != null)
			drawable.paint(x, y, width, height, g);
		int edge = 0;
		if (border != null) {
			// Graphics.drawRect covers one pixel more than its width and height, so the border is
			// drawn at width - 1 and height - 1 to stay inside the cell.
			border.paintBorder(x, y, width - 1, height - 1, g);
			edge = border.thickness;
		}
		if (animator != null)
			animator.render(this, x + this.x + edge, y + edge, l, r, g);
		else
			paintItem(x + this.x + edge, y + edge, l, r, g);
	}

	public boolean handleKey(int keyCode, int gameAction) {
		return false;
	}

	public Item[] getItems() {
		return new Item[0];
	}

	public boolean animate() {
		return animator != null && animator.advance();
	}

	public void activate() {
		if (animator != null)
			animator.reset();
	}

	public void deactivate() {
		Animator.remove(this);
	}

	public void close() {
		deactivate();
		if (drawable != null)
			drawable.releaseResources();
	}

	public boolean needsRepaint() {
		return !laidOut;
	}

	public void invalidate() {
		laidOut = false;
		requestRepaint();
	}

	public void notifyChanged() {
		invalidate();
	}

	public void requestRepaint() {
		ScreenManager.repaintCanvas(ScreenManager.instance);
	}

	/**
	 * Adds the command to the screen shown, the one that holds this item.
	 */
	public void addCommand(Command command) {
		if (ScreenManager.instance != null && ScreenManager.instance.currentDisplayable != null)
			ScreenManager.instance.currentDisplayable.addCommand(command);
	}
}
