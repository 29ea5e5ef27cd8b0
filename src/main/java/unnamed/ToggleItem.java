/*
 * Draws a choice entry as an ImageLabel. For EXCLUSIVE and MULTIPLE styles a state icon comes
 * first: a radio circle or a square box, with a filled dot or a cross when selected. layout
 * creates the icons, reserves width for them and aligns icon and text vertically. paintItem draws
 * the current icon, then the label shifted past it. setSelected and toggle only change which icon
 * is current.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 外观为小图标或者小方框加上文本，通过额外使用一个或者两个小图标来表示选中状态
 */
public class ToggleItem extends ImageLabel {

	public boolean selected;

	public boolean hasIcon;
	private int style;
	private boolean boxStyle;
	private int iconYOffset;
	private int textYOffset;
	private int iconSpace;

	private Image onIcon;
	private Image offIcon;
	private Image currentIcon;

	/**
	 * Shared by every instance and drawn once, by the first item that needs them, in that item's
	 * color.
	 */
	private static Image radioOnIcon;
	private static Image checkedBoxIcon;
	private static Image boxIcon;
	private static Image radioOffIcon;
	private int color;

	private boolean noOffIcon;
	
	public ToggleItem(String text, Image icon, int style) {
		this(text, icon, style, null);
	}
	
	public ToggleItem(String text, Image icon, int style, AppContext listener) {
		super(text, icon, listener);

		// Only EXCLUSIVE and MULTIPLE get an icon; MULTIPLE uses the box, EXCLUSIVE the radio.
		hasIcon = style == Choice.EXCLUSIVE
			|| style == Choice.MULTIPLE;
		this.style = style;
		boxStyle = style == Choice.MULTIPLE;
		x = 3;
	}

	public void layout(int length, int height) {
		if (!hasIcon) {
			super.layout(length, height);
			return;
		}

		// First initial related icon
		if (onIcon == null) onIcon = createOnIcon();
		if (offIcon == null && !noOffIcon) offIcon = createOffIcon();

		// icon max width
		int w = onIcon.getWidth();
		if (!noOffIcon && offIcon.getWidth() > w) w = offIcon.getWidth();
		// The reserved width is the wider icon plus spacing, so text lines up whichever icon is
		// showing.
		iconSpace = w + spacing;

		// icon max height
		int h = onIcon.getHeight();
		if (!noOffIcon && offIcon.getHeight() > h) h = offIcon.getHeight();
		super.layout(length - iconSpace, height - iconSpace);
		// the text starts after the icon
		textX += iconSpace;

		// A short text line is pushed down to the icon's bottom: text 8 high with an 11-high icon
		// gives textYOffset 3 and itemHeight 11.
		if (itemHeight < h) {
			// 如果文本行比图标行要小，就得使用图标行的高度值
			textYOffset = h - itemHeight;
			itemHeight = h;
			iconYOffset = 0;
		}
		else {
			// 如果图标行比文本行要小，按对齐方式放置图标，文本行高度值不变
			if ((alignment & Graphics.TOP) == Graphics.TOP) {
				iconYOffset = 0;
			}
			else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
				iconYOffset = itemHeight - h;
			}
			else {
				// Centred case: text 20 high with an 11-high icon gives iconYOffset (20 - 11) / 2
				// = 4.
				iconYOffset = (itemHeight - h) / 2;
			}

			textYOffset = 0;
		}

		if (selected)
			currentIcon = onIcon;
		else
			currentIcon = offIcon;
	}

	private Image createOnIcon() {
		if (boxStyle) {
			if (checkedBoxIcon == null) {
				checkedBoxIcon = Image.createImage(12, 12);
				Graphics g = checkedBoxIcon.getGraphics();
				g.setColor(color);
				g.drawRect(0, 0, 11, 11);
				g.drawRect(1, 1, 9, 9);
				g.drawLine(0, 0, 11, 11);
				g.drawLine(11, 0, 0, 11);
			}

			return checkedBoxIcon;
		}
		else {
			if (radioOnIcon == null) {
				radioOnIcon = Image.createImage(11, 11);
				Graphics g = radioOnIcon.getGraphics();

				g.setColor(color);
				g.fillRect(0, 0, 12, 12);
				g.setColor(0xFFFFFF);
				g.fillArc(1, 1, 9, 9, 0, 360);
				
				g.setColor(color);
				g.fillArc(3, 3, 5, 5, 0, 360);
			}

			return radioOnIcon;
		}
	}

	private Image createOffIcon() {
		if (boxStyle) {
			if (boxIcon == null) {
				boxIcon = Image.createImage(12, 12);
				Graphics g = boxIcon.getGraphics();
				g.setColor(color);
				g.drawRect(0, 0, 11, 11);
				g.drawRect(1, 1, 9, 9);				
			}

			return boxIcon;
		}
		else {
			if (radioOffIcon == null) {
				radioOffIcon = Image.createImage(11, 11);
				Graphics g = radioOffIcon.getGraphics();
				g.setColor(color);
				g.fillRect(0, 0, 12, 12);
				g.setColor(0xFFFFFF);
				g.fillArc(1, 1, 9, 9, 0, 360);
			}

			return radioOffIcon;
		}
	}

	public void paintItem(int x, int y, int width, int height, Graphics g) {
		if (hasIcon) {
			if (currentIcon != null)
				g.drawImage(currentIcon, x, y + iconYOffset, 
						Graphics.TOP | Graphics.LEFT);
			x += iconSpace;
			width += iconSpace;
			y += textYOffset;
		}

		super.paintItem(x, y, width, height, g);
	}

	public void setSelected(boolean value) {
		selected = value;
		// Before the first layout both icons are still null, so nothing is drawn for the icon
		// until layout runs.
		if (selected)
			currentIcon = onIcon;
		else
			currentIcon = offIcon;
	}

	public void toggle() {
		setSelected(!selected);
	}
}
