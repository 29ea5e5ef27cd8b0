/*
 * Label item for a command. When expanded, it shows a right-pointing arrow and can open a popup
 * MenuPanel of its child items beside itself. layout reserves width for the arrow. paintItem draws
 * the arrow and, while open, places the menu to the right if it fits, else to the left, shifting
 * it up to stay inside the clip. handleKey consumes every key while open; otherwise it opens the
 * menu on FIRE or RIGHT when expanded, or adds the command to the parent on FIRE.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class SubMenuItem extends ImageLabel {
  private int arrowSize = 5;
  private int arrowOffset;

  public final Command command;
  private MenuPanel menu = new MenuPanel();

  public boolean expanded;
  private int arrowHeight = 5;
  private boolean open;

  public SubMenuItem(Command command, Item content, Theme style) {
    super(null, command.getLabel(), null, style);
    this.x = 3;
    this.command = command;
    this.content = content;
  }

  /**
   * When expanded, width and height shrink by arrowSize + flags before the label's layout and the
   * width is added back afterwards. The height is raised to the arrow's height, or the arrow is
   * centred: content 15 and arrow 11 give offset 2.
   */
  public void layout(int w, int h) {
    if (expanded) {
      w -= arrowSize + flags;
      h -= arrowSize + flags;
    }
    super.layout(w, h);

    if (expanded) {
      this.contentWidth += arrowSize + flags;
      if (arrowHeight > contentHeight) {
        contentHeight = arrowHeight;
      } else {
        arrowOffset = (contentHeight - arrowHeight) / 2;
      }
    }
  }

  public void paintItem(int x, int y, int l, int r, Graphics g) {
    super.paintItem(x, y, l, r, g);
    if (expanded) {
      int left = r - arrowSize;
      int top = y + arrowOffset;

      // The triangle spans from left to r, with its point at r halfway down the arrow's height.
      g.fillTriangle(left, top, r, top + arrowHeight / 2, left, top + arrowHeight);

      if (open) {
        int ty = y;
        int bx = g.getClipX();
        int bw = g.getClipWidth();
        int by = g.getClipY() - 1;
        int bh = g.getClipHeight();
        // The menu may take at most two thirds of the clip width, so a 240-pixel clip allows 160.
        int max = bw * 2 / 3;
        int w = menu.measure(max, max);
        int h = menu.height;

        // find position
        int nx = r + flags;
        if (nx + w < (bx + bw)) { // try right
          x = nx;
        }
        else { // try left
          if ((bx + bw) - w > (l + 10))
            x = (bx + bw) - (w + 1);
          else x = Math.max(l - w, bx);
        }

        // A menu that would run below the clip moves up by the overflow but no higher than by.
        // With y 200, h 100 and clip 0..240 (by -1), the menu moves up 61, to 139.
        if (ty + h > (by + bh)) {
          ty -= (ty + h) - (by + bh);
          if (ty < by) ty = by;
        }
        // The menu's position is stored relative to the item's left edge and top.
        menu.offsetX = x - l;
        menu.offsetY = ty - y;
        menu.setMaxHeight(bh);
        menu.paint(x, ty, x, x + w, g);
      }
    }
  }

  public boolean handleKey(int action, int code) {
    if (open) {
      // While open, every key is consumed. LEFT, or any key the menu does not handle, closes the
      // submenu.
      if (code == Canvas.LEFT) {
        setOpen(false);
      } else if (menu.handleKey(action, code) == false) {
        setOpen(false);
      }
      return true;
    } else {
      if (expanded) {
        // When expanded, FIRE or RIGHT opens the submenu. Otherwise FIRE adds the command to the
        // parent.
        if (code == Canvas.FIRE || code == Canvas.RIGHT) {
          setOpen(true);
          return true;
        }
        else return false;
      }
      else {
        if (code == Canvas.FIRE) {
          getParent().addCommand(command);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Opening shows the child items starting at index 0. Closing resets selection and scroll, so the
   * next open starts at the first entry.
   */
  public void setOpen(boolean open) {
    this.open = open;
    if (open) {
      menu.show(getItems(), 0);
    } else {
      if (menu != null) {
        menu.setSelected(0);
        menu.setScroll(0);
      }
    }
  }

  public void applyStyle(Theme style) {
    super.applyStyle(style);
    this.arrowSize = this.font.getHeight();
    this.arrowHeight = this.arrowSize;
  }

  public boolean needsRepaint() {
    boolean dirty = super.needsRepaint();
    // The open menu's repaint state counts only while this item is focusable.
    if (open && focusable) {
      dirty |= menu.needsRepaint();
    }
    return dirty;
  }

  /**
   * An open submenu is closed and collapsed before the label's own close runs.
   */
  public void close() {
    if (expanded) {
      menu.close();
      if (open) {
        setOpen(false);
      }
    }
    super.close();
  }
}
