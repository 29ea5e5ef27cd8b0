/*
 * Runs a single background thread that, every 80 ms, asks each added item to animate, ticks a
 * DialogScreen if one is the active screen, and repaints ScreenManager's canvas only when one of
 * these reported a change.
 */
package unnamed;

import java.util.Vector;

/**
 * The animation loop: animates the items added, ticks the dialog shown, and repaints the screen
 * when something changed.
 */
public class Animator implements Runnable {
	public static Vector items = new Vector();
	private static Thread thread;

	public static void add(Item item) {
		if (!items.contains(item))
			items.addElement(item);
		start();
	}

	public static void remove(Item item) {
		items.removeElement(item);
	}

	static synchronized void start() {
		if (thread == null) {
			thread = new Thread(new Animator());
			thread.start();
		}
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(80);
			}catch (InterruptedException e) {
			}
			Item[] animated;
			// Copying under the Vector's lock lets add and remove run during the animate calls
			// without the loop seeing a half-changed list.
			synchronized (items) {
				animated = new Item[items.size()];
				items.copyInto(animated);
			}
			boolean changed = false;
			for (int i = 0; i < animated.length; i++)
				changed |= animated[i].animate();

			ScreenManager screen = ScreenManager.instance;
			if (screen != null && screen.activeScreen instanceof DialogScreen)
				changed |= ((DialogScreen)screen.activeScreen).tick();
			if (changed)
				ScreenManager.repaintCanvas(screen);
		}
	}
}
