package unnamed;

import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import bb.MidletMain;

/**
 * Starts the MIDlet in MicroEmulator as its Headless launcher does, and presses its keys.
 */
public class Phone {
	public static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;

	static MidletMain midlet;

	public static MidletMain start() {
		if (midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "bb.MidletMain" });
			midlet = (MidletMain)MIDletBridge.getCurrentMIDlet();
			waitFor(() -> screen() == midlet.home);
		}
		return midlet;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** What the phone shows: the screen on the full-screen canvas, or a native one. */
	public static Displayable screen() {
		Displayable shown = display().getCurrent();
		return shown == ScreenManager.instance ? ScreenManager.instance.currentDisplayable : shown;
	}

	public static void press(int... codes) {
		for (int i = 0; i < codes.length; i++)
			display().keyPressed(codes[i]);
		settle();
	}

	/** Chooses a command of a native screen, as its soft key does. */
	public static void choose(javax.microedition.lcdui.Command command) {
		display().commandAction(command, display().getCurrent());
		settle();
	}

	/** Waits until the events queued so far have been handled. */
	public static void settle() {
		CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(done::countDown);
		try {
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out; the phone shows " + screen());
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	public static String words(Form page) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < page.items.size(); i++)
			text.append(i > 0 ? " " : "").append(((TextItem)page.items.elementAt(i)).text);
		return text.toString();
	}

	public static String alertText() {
		Displayable shown = screen();
		return shown instanceof AlertScreen ? ((ImageLabel)((AlertScreen)shown).items.elementAt(0)).text : null;
	}
}
