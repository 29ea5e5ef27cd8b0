package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Input/output interface. Used by BaseCanvas
 * to forward key events and paint calls.
 *
 */
public interface CanvasHandler {
  /**
   * Called from BaseCanvas.keyPressed()
   */
  public void keyPressed(int code);
  /**
   * Called from BaseCanvas.keyRepeated()
   */
  public void keyRepeated(int code);
  /**
   * Called from BaseCanvas.keyReleased()
   */
  public void keyReleased(int code);
  /**
   * Same as BaseCanvas.showNotify()
   */
  public void showNotify();
  /**
   * Same as BaseCanvas.hideNotify()
   */
  public void hideNotify();
  /**
   * Same as BaseCanvas.sizeChanged()
   */
  public void sizeChanged(int w, int h);
  /**
   * Same as BaseCanvas.paint();
   */
  public void paint(Graphics g);
}
