/*
 * Item that shows its text as one or more wrapped lines in a single font and colour. layout falls
 * back to the default font when none was styled, wraps through TextUtil.wrapText, and derives the
 * content size from the widest line and the line count. paintItem draws the stored lines, so
 * layout must run after each text change; setText and updateText call invalidate for that.
 * Alignment follows the rightAligned and centered flags.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Textual item: TextItem represents <br> one
 * or several line(s) of text. Supports text wrapping and alignment
 *
 */
public class TextItem extends Item {
  public String text;
  public String[] lines;

  public int color;
  public Font font;

  public TextItem(String label, String text) {
    this(label, text, 0);
  }

  public TextItem(String label, String text, Theme style) {
    this(label, text, 0, style);
  }

  public TextItem(String label, String text, int flags) {
    this(label, text, flags, null);
  }

  public TextItem(String label, String text, int flags, Theme style) {
    super(label, 0, flags, style);
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    updateText(text, null);
  }

  public void updateText(String text, Theme style) {
    if (style != null) applyStyle(style);
    this.text = text;
    // Null text also clears the lines. Other text keeps the old lines until the next layout.
    if (text == null) lines = null;
    invalidate();
  }

  public void paintItem(int x, int y, int l, int r, Graphics g) {
    if (text != null) {
      g.setFont(font);
      g.setColor(color);

      // Each line advances by the font height plus paddingTop.
      int h = font.getHeight() + paddingTop;
      int cx = 0;
      if (centered) {
        cx = l + (r - l) / 2;
      }
      for (int i = 0; i < lines.length; i++) {
        String line = lines[i];
        int tx = x;
        int ty = y;

        int align = 0;
        if (rightAligned) {
          align = Graphics.RIGHT | Graphics.TOP;
          tx = r;
        } else if (centered) {
          align = Graphics.HCENTER | Graphics.TOP;
          tx = cx;
        }
        else {
          align = Graphics.LEFT | Graphics.TOP;
        }

        g.drawString(line, tx, ty, align);
        // Only the first line starts at x; each later line starts at the left bound l.
        x = l;
        y += h;
      }
    }
  }

  public void layout(int w, int h) {
    if (text != null && font == null) {
      font = Font.getDefaultFont();
    }
    if (text == null) {
      this.contentWidth = this.contentHeight = 0;
    }
    else {
      String[] lines = TextUtil.wrapText(text, font, w, h);

      int fh = font.getHeight();
      // Padding sits only between lines, so 3 lines of a 12-pixel font with padding 2 give 3 * 14
      // - 2 = 40.
      this.contentHeight = lines.length * (fh + paddingTop) - paddingTop;

      int cw = 0;
      for (int i = 0; i < lines.length; i++) {
        String line = lines[i];
        int lw = font.stringWidth(line);
        if (lw > cw) cw = lw;
      }
      this.contentWidth = cw;
      this.lines = lines;
    }
  }

  public void applyStyle(Theme style) {
    super.applyStyle(style);
    this.color = style.getColor();
    // Sets the font used by layout and paint, so restyling changes line width and height once
    // layout runs again.
    this.font = style.font;
  }
};
