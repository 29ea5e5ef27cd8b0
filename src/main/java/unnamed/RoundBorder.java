/*
 * Border drawn as rounded rectangles in one colour, with as many nested outlines as the thickness.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class RoundBorder extends Border {
  private int color;
  private int arcWidth;
  private int arcHeight;

  public RoundBorder(int color, int size, int arcWidth, int arcHeight) {
    this.color = color;
    this.thickness = size;
    this.arcWidth = arcWidth;
    this.arcHeight = arcHeight;
  }

  public void paintBorder(int x , int y, int w, int h, Graphics g) {
    g.setColor(color);
    g.drawRoundRect(x, y, w, h, arcWidth, arcHeight);
    // Extra outlines are inset by i pixels on every side and shrink by 2*i. With thickness 3 the
    // insets drawn are 0, 2 and 1, filling a 3-pixel band.
    if (thickness > 1) {
      for (int i = thickness - 1; i > 0; i--) {
        g.drawRoundRect(x + i, y + i, w - 2*i, h - 2*i,
                        arcWidth, arcHeight);
      }
    }
  }

  public RoundBorder() {
  }
}
