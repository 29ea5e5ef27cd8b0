/*
 * Paints an optional background fill and an image that is loaded lazily from a path and placed by
 * a Graphics anchor inside the item's rectangle. releaseResources drops the image so that the next
 * paint loads it again.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends Drawable {
	private Image image;
	private int bgColor, anchor, offsetX, offsetY;
	private boolean centered, imageLoaded;
	private String imagePath;
	
	public ImageItem() {
	}
	
	public ImageItem(int bgColor, String imagePath, 
			int anchor, int offsetX, int offsetY) {
		this.bgColor = bgColor;
		this.imagePath = imagePath;
		this.anchor = anchor;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		centered = anchor == (Graphics.HCENTER | Graphics.VCENTER);
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		// The flag is set even when loading fails, so a failed path is not tried again until
		// releaseResources runs.
		if(!imageLoaded) {
			try {
				image = NavigationState.loadImage(imagePath, this, false);
			} catch(IOException e) {
			}
		
			imageLoaded = true;
		}
		
		// A color of -1 means no background fill.
		if(bgColor != -1) {
			g.setColor(bgColor);
			g.fillRect(x, y, width + 1, height + 1);
		}
		
		x += offsetX; y += offsetY;
		if(image != null) {
			if(centered) {
				g.drawImage(image, x + width/2, 
						y + height/2, Graphics.VCENTER | Graphics.HCENTER);
			}
			else {
				// The anchor is turned into the matching point of the box. For example,
				// RIGHT|BOTTOM with x=0 and width=100 draws the image's right edge at 100.
				if((anchor & Graphics.HCENTER) == Graphics.HCENTER)
					x += width/2;
				else if((anchor & Graphics.RIGHT) == Graphics.RIGHT)
					x += width;
				if((anchor & Graphics.VCENTER) == Graphics.VCENTER)
					y += height/2;
				else if((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
					y += height;
				
				g.drawImage(image, x, y, anchor);
			}
		}
	}
	
	public void releaseResources() {
		// Only path-backed images are dropped, because no other image could be reloaded.
		if(imagePath != null) {
			imageLoaded = false;
			image = null;
		}	
	}
}
