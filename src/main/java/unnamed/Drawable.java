/*
 * Abstract base for items that paint themselves into a given rectangle; by default an item cannot
 * take focus and frees nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Drawable {
    public int offset = 0;
    
    abstract public void paint(int x, int y, int width, int height, Graphics g);
    
    public boolean isFocusable() {
        return false;
    }
    
    public void releaseResources() {
    }
}
