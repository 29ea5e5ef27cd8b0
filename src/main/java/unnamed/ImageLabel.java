/*
 * Lays out text wrapped beside an optional image, and paints the image at the top left with the
 * lines to its right. The font and color come from the theme; without one, layout falls back to
 * the default font and color stays 0, black.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text beside an optional image; the text wraps at the width.
 */
public class ImageLabel extends Item {
	public String text;
	public Image image;
	public String[] lines;
	public int spacing = 2;
	public int textX;
	public int itemHeight;
	public int alignment;
	public int color;
	public boolean focusable;
	public Font font;
	public Item content;
	public Item owner;

	public ImageLabel(String text, Image image, Theme theme) {
		this(null, text, image, theme);
	}

	public ImageLabel(String label, String text, Image image, Theme theme) {
		super(label, 0, 0, theme);
		this.text = text;
		this.image = image;
	}

	public void applyStyle(Theme theme) {
		super.applyStyle(theme);
		font = theme.font;
		color = theme.getColor();
	}

	public Item getParent() {
		return owner;
	}

	public void layout(int w, int h) {
		if (font == null)
			font = Font.getDefaultFont();
		// The text starts after the image and the spacing, and gets that much less width: an image
		// 16 wide with spacing 2 puts the text at x 18 and wraps it at w - 18.
		textX = image == null ? 0 : image.getWidth() + spacing;
		lines = text == null ? new String[0] : TextUtil.wrapText(text, font, w - textX, h - textX);
		int textWidth = 0;
		for (int i = 0; i < lines.length; i++)
			textWidth = Math.max(textWidth, font.stringWidth(lines[i]));
		// The taller of the text lines and the image sets the height.
		itemHeight = Math.max(lines.length * font.getHeight(), image == null ? 0 : image.getHeight());
		contentWidth = textX + textWidth;
		contentHeight = itemHeight;
	}

	public void paintItem(int x, int y, int l, int r, Graphics g) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
			x += image.getWidth() + spacing;
		}
		g.setFont(font);
		g.setColor(color);
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
	}
}
