/*
 * Fills a rectangle with one color through drawRGB, keeping one row of pixels cached for the last
 * width drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorBlock extends Drawable {

	private int       color;
	private int[]     pixels;
	private int       cachedLength;
	
	public ColorBlock() {
	}
	
	public ColorBlock(int color) {
		this.color = color;
	}
	
	public void paint(int x, int y, int length, int height, Graphics g) {
		x += g.getTranslateX();
		y += g.getTranslateY();		
				
		if (length != cachedLength) {
			cachedLength = length;
			int[] temp = new int[length];
			for (int i = temp.length-1; i >= 0; i--)
				temp[i] = color;
				
			pixels = temp;
		}		
		
		if (x < 0) {
			length += x;
			x = 0;				
		}
		if (length <= 0) 
			return;
						
		if (y < 0) {
			height += y;
			y = 0;			
		}
		if (height <= 0)
			return;
				
		// A scanlength of 0 makes drawRGB reuse that single row for every line; with processAlpha
		// true, the color's top byte acts as alpha.
		g.drawRGB(pixels, 0, 0, x, y, length, height, true);
	}
	
	public void releaseResources() {
	}
}
