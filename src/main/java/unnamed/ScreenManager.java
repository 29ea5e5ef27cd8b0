/*
 * Hosts CanvasHandler screens on one lazily created full-screen Canvas. show makes a handler
 * active, and the canvas forwards visibility, key, resize and paint events to it. Other
 * displayables are set on the Display directly, and any active handler is detached. The static
 * helpers report the current screen and send a handler's repaints to the hosting canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class ScreenManager extends Canvas {

	public static ScreenManager instance;
	public CanvasHandler activeScreen;
	public Displayable currentDisplayable;

	/**
	 * Private: only show creates the shared instance.
	 */
	private ScreenManager() {
		this.setFullScreenMode(true);
	}

	public void hideNotify() {
		if (activeScreen != null) {
			activeScreen.hideNotify();
		}
	}

	public void showNotify() {
		if (activeScreen != null) {
			activeScreen.showNotify();
		}
	}

	public void keyPressed(int keyCode) {
		if (activeScreen != null) {
			activeScreen.keyPressed(keyCode);
		}
	}

	public void keyRepeated(int keyCode) {
		if (activeScreen != null) {
			activeScreen.keyRepeated(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		if (activeScreen != null) {
			activeScreen.keyReleased(keyCode);
		}
	}

	public void sizeChanged(int w, int h) {
		if (activeScreen != null) {
			activeScreen.sizeChanged(w, h);
		}
	}

	public void paint(Graphics g) {
		if (activeScreen != null) {
			activeScreen.paint(g);
		}
	}

	public static void show(Display display, Displayable displayable) {
		// Null clears the display.
		if (displayable == null) {
			display.setCurrent(null);
			return;
		}
		if (!(displayable instanceof CanvasHandler)) {
			// The handler is detached only when the displayable changes, so showing the current
			// one again does not hide it.
			if (instance != null && instance.activeScreen != null && instance.currentDisplayable != displayable) {
				instance.activeScreen.hideNotify();
				instance.activeScreen = null;
				instance.currentDisplayable = null;
			}
			display.setCurrent(displayable);
			return;
		}
		CanvasHandler hiddenCanvas = null;
		if (instance == null) {
			instance = new ScreenManager();
		} else {
			hiddenCanvas = instance.activeScreen;
		}
		CanvasHandler shownCanvas = (CanvasHandler)displayable;
		// An alert records the screen it covers only once: shown over screen A it keeps A, even if
		// it is shown again later.
		if (displayable instanceof AlertScreen && instance.currentDisplayable != displayable) {
			AlertScreen alert = (AlertScreen)displayable;
			if (alert.previousDisplay == null) {
				alert.previousDisplay = instance.currentDisplayable;
			}
		}
		// The new screen is notified before the old one is hidden, and re-showing the same handler
		// hides nothing.
		shownCanvas.showNotify();
		instance.activeScreen = shownCanvas;
		instance.currentDisplayable = displayable;
		if (hiddenCanvas != null && hiddenCanvas != shownCanvas) {
			hiddenCanvas.hideNotify();
		}

		// lastScreen is dropped when a different screen that is not a BaseScreen appears.
		if (AppController.lastScreen != displayable && !(displayable instanceof BaseScreen)) {
			AppController.lastScreen = null;
		}

		// The canvas is set on the Display only when it is not already visible; otherwise a
		// repaint is enough.
		if (!instance.isShown()) {
			display.setCurrent(instance);
		} else {
			instance.repaint();
		}
	}

	/**
	 * Before any handler has been shown, this falls back to the Display.
	 */
	public static Displayable getCurrent(Display display) {
		if (instance != null) {
			return instance.currentDisplayable;
		}
		return display.getCurrent();
	}

	public static void repaintCanvas(Canvas repaintedCanvas) {
		if (repaintedCanvas == null) {
			return;
		}
		if (!(repaintedCanvas instanceof CanvasHandler)) {
			repaintedCanvas.repaint();
		} else if (instance != null) {
			instance.repaint();
		} else {
			repaintedCanvas.repaint();
		}
	}

	public static void repaintRegion(Canvas repaintedCanvas, int x, int y, int width, int height) {
		if (repaintedCanvas == null) {
			return;
		}
		if (!(repaintedCanvas instanceof CanvasHandler)) {
			repaintedCanvas.repaint(x, y, width, height);
		} else if (instance != null) {
			instance.repaint(x, y, width, height);
		} else {
			repaintedCanvas.repaint(x, y, width, height);
		}
	}

	public static boolean isDisplayed(Displayable displayable) {
		// While the hosting canvas is visible, only its current displayable counts as displayed.
		if (instance != null && instance.isShown()) {
			return displayable == instance.currentDisplayable;
		}
		return displayable.isShown();
	}

}
