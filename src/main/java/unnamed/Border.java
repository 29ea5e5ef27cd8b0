package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plain rectangle of thickness pixels around an item.
 */
public class Border {
	public int thickness = 1;

	public void paintBorder(int x, int y, int w, int h, Graphics g) {
		for (int i = 0; i < thickness; i++) {
			g.drawRect(x + i, y + i, w - 2 * i, h - 2 * i);
		}
	}
}
