/*
 * Full-screen canvas that, on init(), stores its display, sizes, images, handler and previous
 * screen, then shows itself through ScreenManager. Each key event goes to the handler, and the
 * handler then repaints into the offscreen image. run() calls the subclass's update(). While
 * update() returns true, the shared ScreenManager instance is repainted. Once it returns false,
 * the canvas drops its references and shows the previous displayable again. init() must come
 * before key events or run(), since both use the fields it sets.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Advanced canvas implementation: provides mechanism
 * to switch back to the caller automatically when work
 * complete.
 *
 */
public abstract class BaseCanvas extends Canvas implements Runnable, CanvasHandler {
  public Display display;
  public CanvasHandler handler;

  public Image buffer;
  public Image offscreen;
  public int width;
  public int height;

  public Displayable previous;
  
  public BaseCanvas() {
    setFullScreenMode(true);
  }

  public void init(Theme style,
                      Display display,
                      int width,
                      int height,
                      Image buffer,
                      Image offscreen,
                      CanvasHandler handler,
                      Displayable previous)
  {
    this.width = width;
    this.height = height;
    this.display = display;
    this.handler = handler;
    this.previous = previous;
    this.buffer = buffer;
    this.offscreen = offscreen;
    ScreenManager.show(display, this);
  }

  public abstract boolean update();

  public abstract void paint(Graphics g);

  public void showNotify() {
  }

  public void hideNotify() {
  }

  public void sizeChanged(int w, int h) {
  }

  /**
   * Each key method forwards the event first and then has the handler paint into offscreen's
   * Graphics, so it relies on init() having set handler and offscreen.
   */
  public void keyRepeated(int keyCode) {
    handler.keyRepeated(keyCode);
    Graphics g = offscreen.getGraphics();
    handler.paint(g);
  }

  public void keyReleased(int keyCode) {
    handler.keyReleased(keyCode);
    Graphics g = offscreen.getGraphics();
    handler.paint(g);
  }

  public void keyPressed(int keyCode) {
    handler.keyPressed(keyCode);
    Graphics g = offscreen.getGraphics();
    handler.paint(g);
  }

  public void run() {
    boolean ok = update();
    if (ok) ScreenManager.repaintCanvas(ScreenManager.instance);
    else {
      // switch back

      this.buffer = null;
      this.offscreen = null;
      this.handler = null;

      // display and previous are copied to locals before the fields are cleared, because the final
      // show call still needs them after the canvas has released every reference.
      Display d = this.display;
      this.display = null;
      Displayable prev = this.previous;
      this.previous = null;

      // Asks the VM to collect the released images before the previous screen comes back.
      System.gc();
      ScreenManager.show(d, prev);
    }
  }
}
