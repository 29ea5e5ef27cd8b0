/*
 * Abstract positioned layout element whose subclasses place and paint themselves. applyStyle
 * copies padding, width and flags from a Theme and derives the expandable and wrapped modes from
 * the low two flag bits. takeDrawable and takeBorder each hand over the owner's drawable or border
 * once, clearing it on the owner so later calls return null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base layout item class.
 *
 */
public abstract class LayoutItem {

  public int x;
  public int y;
  public int width;
  public int paddingTop;
  public int flags;
  public boolean expandable;
  public boolean wrapped;
  public Item owner;
  public boolean focusable;

  public abstract void place(Item parent, int w, int h);

  public abstract void paintAt(Item parent, int x, int y, int left, int right, Graphics g);

  public void applyStyle(Theme style) {
    this.paddingTop = style.paddingTop;
    this.width = style.width;
    this.flags = style.flags;

    // Bits 1 and 2 both set (flags 3) means expandable and not wrapped; bit 2 alone means wrapped;
    // bit 1 alone or neither means both false.
    if ((flags & 3) == 3) {
      this.expandable = true;
      this.wrapped = false;
    } else {
      this.expandable = false;
      if ((flags & 2) == 2) {
        this.wrapped = true;
      } else this.wrapped = false;
    }
  }


  public Drawable takeDrawable() {
    if (owner == null) return null;
    Drawable g = owner.drawable;
    owner.drawable = null;
    return g;
  }

  public Border takeBorder() {
    if (owner == null) return null;
    Border b = owner.border;
    owner.border = null;
    return b;
  }

  public boolean isSelectable() {
    return false;
  }
}
