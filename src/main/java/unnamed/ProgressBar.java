/*
 * Draws a Gauge-like Item by hand. Determinate bars clamp value to 0..maxValue and draw the filled
 * part. Indefinite bars, where maxValue is Gauge.INDEFINITE, treat value as one of the four Gauge
 * animation modes. layout builds an offscreen buffer, setValue and animate redraw it, and
 * paintItem only blits the buffer or fillImage, with an optional numeric label. A
 * continuous-running bar is registered with Animator only while active, and setValue, activate and
 * deactivate share that bookkeeping.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressBar extends Item {

	private static int defaultMode = 1;
	private int value, maxValue;
	private String label;
	private boolean interactive;
	private boolean indeterminate;

	/**
	 * Set by activate and deactivate; setValue registers with Animator only while this is true.
	 */
	private boolean active;
	private Image fillImage;
	/**
	 * Vertical offset of fillImage inside a taller preferred height, computed in layout.
	 */
	private int imageY;
	/**
	 * Offscreen drawing: for determinate bars it spans only the filled width, for indefinite bars
	 * the whole bar.
	 */
	private Image buffer;

	// style 1 draws segments, anything else a solid bar
	private int fillColor = 0x0000ff, style = 1;
	/**
	 * Stripe geometry: with 6 and 3, stripes start at x=6, 15, 24, each 3 px wide, with a period
	 * of 9.
	 */
	private int segmentOffset = 6, segmentWidth = 3;
	private int barColor = 0xffffff;
	/**
	 * Animation phase of indefinite bars: a stripe shift, an image shift or a count of incremental
	 * steps.
	 */
	private int offset;

	// text
	private boolean textVisible = true, textLeft = true;
	/**
	 * Space kept for the label, measured on maxValue's digits so the bar does not move as the
	 * value grows.
	 */
	private int textColor, textWidth;
	private Font font;

	public ProgressBar(String label, boolean interactive, int maxValue, int value) {
		this(label, interactive, maxValue, value, null);
	}

	public ProgressBar(String label, boolean interactive, int maxValue, int value, AppContext context) {
		super(label, 0, 0, context);

		// Gauge.INDEFINITE is negative, so interactive bars cannot be indefinite.
		if (interactive) {
			if (maxValue < 0) {
				throw new IllegalArgumentException();
			}
			if (value < 0 || value > maxValue) {
				throw new IllegalArgumentException();
			}
		} else {
			if (maxValue == Gauge.INDEFINITE) {
				indeterminate = true;
				this.maxValue = 20;
				if (!(value == Gauge.CONTINUOUS_IDLE || value == Gauge.CONTINUOUS_RUNNING
						|| value == Gauge.INCREMENTAL_IDLE || value == Gauge.INCREMENTAL_UPDATING)) {
					throw new IllegalArgumentException();
				}
			} else {
				if (maxValue < 0) {
					throw new IllegalArgumentException();
				}
				if (value < 0 || value > maxValue) {
					throw new IllegalArgumentException();
				}
			}
		}

		this.interactive = interactive;
		if (interactive) {
			this.x = 3;
		}
		this.maxValue = maxValue;
		indeterminate = maxValue == Gauge.INDEFINITE;
		setValue(value);
	}

	public void setValue(int value) {
		if (indeterminate) {
			// indeterminate bars use the value as the Gauge's animation mode
			if (this.value == Gauge.CONTINUOUS_RUNNING && value != Gauge.CONTINUOUS_RUNNING) {
				Animator.remove(this);
			}
			if (value == Gauge.CONTINUOUS_IDLE) {
				offset = 0;
			} else if (value == Gauge.CONTINUOUS_RUNNING) {
				// Registers only when entering the running mode on an active item; activate covers
				// items that become active later.
				if (this.value != Gauge.CONTINUOUS_RUNNING && active) {
					Animator.add(this);
				}
			} else if (value == Gauge.INCREMENTAL_IDLE) {
				offset = 0;
			} else if (value == Gauge.INCREMENTAL_UPDATING) {
				// Each INCREMENTAL_UPDATING call advances one step; with maxValue 20, offset runs
				// 1..20 and then wraps to 0.
				++offset;
				if (offset > maxValue) {
					offset = 0;
				}
			} else {
				throw new IllegalArgumentException();
			}
		} else {
			// Out-of-range values are clamped, not rejected: -5 becomes 0, and 150 becomes 100
			// when maxValue is 100.
			if (value < 0) {
				value = 0;
			} else if (value > this.maxValue) {
				value = this.maxValue;
			}
		}
		this.value = value;
		this.label = "" + this.value;

		if (laidOut) {
			if (indeterminate) {
				drawSegments();
			} else if (fillImage == null) {
				createBarImage();
			}
		}

		if (laidOut) {
			requestRepaint();
		}
	}

	private void createBarImage() {
		// Percentage first, then scaled: value 1, max 3 and a 90 px area give 100/3=33, then
		// 33*90/100=29. Zero is raised to 1 because Image.createImage rejects a zero width.
		int barWidth = maxValue == 0 ? 0 : ((((value * 100) / maxValue) * (width - textWidth)) / 100);
		if (barWidth == 0) {
			barWidth = 1;
		}
		buffer = Image.createImage(barWidth, height);
		Graphics graphics = buffer.getGraphics();
		if (fillImage != null) {
			int w = fillImage.getWidth();
			for (int x = 0; x < barWidth; x += w) {
				graphics.drawImage(fillImage, x, 0, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			if (style == 1) {
				graphics.setColor(fillColor);
				graphics.fillRect(0, 0, barWidth, height);
				graphics.setColor(barColor);
				for (int x = segmentOffset; x < barWidth; x += segmentWidth + segmentOffset) {
					graphics.fillRect(x, 0, segmentWidth, height);
				}
			} else {
				graphics.setColor(fillColor);
				graphics.fillRect(0, 0, barWidth, height);
			}
		}
	}

	/**
	 * Renders the current indefinite mode into buffer: idle modes show an empty bar, running shows
	 * shifted stripes, and incremental fills part of the bar in blocks.
	 */
	private void drawSegments() {
		Graphics graphics = buffer.getGraphics();
		int x, dx;
		if (value == Gauge.CONTINUOUS_IDLE || value == Gauge.INCREMENTAL_IDLE) {
			graphics.setColor(barColor);
			graphics.fillRect(0, 0, width, height);
		} else if (value == Gauge.CONTINUOUS_RUNNING) {
			graphics.setColor(fillColor);
			graphics.fillRect(0, 0, width, height);
			graphics.setColor(barColor);
			dx = segmentOffset + segmentWidth;
			// Starting at offset-dx lets a partial stripe slide in from the left as offset grows.
			for (x = offset - dx; x < width; x += dx) {
				graphics.fillRect(x, 0, segmentWidth, height);
			}
		} else {
			// With maxValue 20, offset 5 and width 100: 5*100/20=25, so w=25 and blocks are drawn
			// at x=0, 9 and 18.
			int w = (((offset * 100) / maxValue) * width) / 100;
			graphics.setColor(barColor);
			graphics.fillRect(0, 0, width, height);
			graphics.setColor(fillColor);
			dx = segmentOffset + segmentWidth;
			for (x = 0; x < w; x += dx) {
				graphics.fillRect(x, 0, segmentOffset, height);
			}
		}
	}

	public void paintItem(int x, int y, int width, int right, Graphics graphics) {
		if (textVisible && textLeft) {
			graphics.setFont(font);
			graphics.setColor(textColor);
			graphics.drawString(label, x, y, Graphics.LEFT | Graphics.TOP);
			// The bar starts after the left label.
			x += textWidth;
		}
		if (indeterminate) {
			if (fillImage != null) {
				graphics.drawImage(fillImage, x + offset, y + imageY, Graphics.LEFT | Graphics.TOP);
			} else if (buffer != null) {
				graphics.drawImage(buffer, x, y + imageY, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			if (fillImage != null) {
				if (value != 0) {
					// Filled share of the image: an 80 px image with value 3 of 4 shows 60 px. The
					// old clip is saved and restored so later painting is not cut.
					int fw = (fillImage.getWidth() * value) / maxValue;
					int clipX = graphics.getClipX();
					int clipY = graphics.getClipY();
					int clipWidth = graphics.getClipWidth();
					int clipHeight = graphics.getClipHeight();
					graphics.clipRect(x, clipY, fw, clipHeight);
					graphics.drawImage(fillImage, x, y + imageY, Graphics.LEFT | Graphics.TOP);
					graphics.setClip(clipX, clipY, clipWidth, clipHeight);
				}
			} else {
				// buffer is already only as wide as the filled part.
				graphics.drawImage(buffer, x, y, Graphics.LEFT | Graphics.TOP);
			}
		}
		if (textVisible && !textLeft) {
			graphics.setFont(font);
			graphics.setColor(textColor);
			graphics.drawString(label, right, y, Graphics.TOP | Graphics.RIGHT);
		}
	}

	public void layout(int width, int height) {
		textWidth = 0;
		int fontHeight = 0;
		if (indeterminate) {
			// Indefinite bars never show the label.
			textVisible = false;
		}
		if (textVisible) {
			if (font == null) {
				font = Font.getDefaultFont();
			}
			fontHeight = font.getHeight();
			textWidth = font.stringWidth("" + maxValue) + padding;
		}
		if (preferredHeight > 0) {
			this.height = preferredHeight;
			if (fillImage != null) {
				int imageHeight = fillImage.getHeight();
				// With a preferred height, fillImage is moved to the bottom when flags bits 0x30
				// equal 0x20, or centred when they equal 0x30; otherwise imageY keeps its value.
				if ((flags & 0x30) == 0x20) {
					imageY = preferredHeight - imageHeight;
				} else if ((flags & 0x30) == 0x30) {
					imageY = (preferredHeight - imageHeight) / 2;
				}
			}
		} else {
			if (fillImage != null) {
				this.height = fillImage.getHeight();
			} else {
				this.height = 10;
			}
		}
		// Keeps the item at least one text line tall.
		if (this.height < fontHeight) {
			this.height = fontHeight;
		}
		if (fillImage != null && !indeterminate && preferredWidth == 0) {
			this.width = fillImage.getWidth() + textWidth;
		} else if (preferredWidth > 0) {
			this.width = preferredWidth + textWidth;
		} else if (expandable) {
			this.width = height;
		} else if ((flags & 0x400) == 0x400) {
			this.width = Math.max(height / 3, 10);
		} else {
			this.width = width;
		}

		// Indefinite maxValue becomes the pixel travel of a continuous image, the number of image
		// tiles for incremental mode, or 20 steps without an image.
		if (indeterminate) {
			if (fillImage != null) {
				if (value == Gauge.CONTINUOUS_IDLE || value == Gauge.CONTINUOUS_RUNNING) {
					maxValue = this.width;
				} else {
					maxValue = this.width / fillImage.getWidth();
				}
			} else {
				maxValue = 20;
			}
			int w = this.width - textWidth;
			int h = this.height;
			// A positive size is required before the buffer can be created.
			if (w <= 0 || h <= 0) {
				throw new IllegalArgumentException();
			}
			buffer = Image.createImage(w, h);
			drawSegments();
		} else {
			if (fillImage == null) {
				createBarImage();
			}
		}
	}

	public void applyStyle(AppContext context) {
		super.applyStyle(context);
		// maxValue still equals Gauge.INDEFINITE for indefinite bars until layout overwrites it.
		if (maxValue != Gauge.INDEFINITE) {
			if (context.font != null) {
				font = context.font;
			}
			textColor = context.getTextColor();
		}
	}

	public boolean handleKey(int keyCode, int key) {
		if (!interactive) {
			return false;
		}
		// LEFT and RIGHT move by one and fire notifyChanged; the key is consumed even at a limit.
		if (key == Canvas.RIGHT) {
			if (value < maxValue) {
				setValue(++value);
				notifyChanged();
				return true;
			}
			return true; // consume the key even at the limit
		} else if (key == Canvas.LEFT) {
			if (value > 0) {
				setValue(--value);
				notifyChanged();
				return true;
			}
			return true; // consume the key even at the limit
		}
		return false;
	}

	public boolean animate() {
		boolean visible = super.animate();
		// When the superclass has its own animator, its result is returned unchanged.
		if (animator != null) {
			return visible;
		}
		if (indeterminate && value == Gauge.CONTINUOUS_RUNNING && laidOut) {
			offset++;
			if (fillImage == null) {
				// Without an image, offset cycles through 0..9 with the default stripes, one
				// stripe period, and the buffer is redrawn on every tick.
				if (offset > segmentOffset + segmentWidth) {
					offset = 0;
				}
				drawSegments();
			} else {
				if (offset > maxValue) {
					// With an image, it slides until it passes maxValue, then restarts fully off
					// the left edge.
					offset = -fillImage.getWidth();
				}
			}
			return true;
		}
		return visible;
	}

	public void deactivate() {
		super.deactivate();
		if (indeterminate && value == Gauge.CONTINUOUS_RUNNING) {
			Animator.remove(this);
		}
		active = false;
	}

	public void activate() {
		super.activate();
		if (indeterminate && value == Gauge.CONTINUOUS_RUNNING) {
			Animator.add(this);
		}
		active = true;
	}

}
