package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that the Animator ticks while it is shown; one made to slide comes up from halfway
 * down the display.
 */
public class DialogScreen extends BaseScreen {
	public boolean slides;
	public int slide;

	public DialogScreen(String title, Theme theme, boolean slides) {
		super(title, theme);
		this.slides = slides;
	}

	/**
	 * One animation step; true when the screen must be painted again.
	 */
	public boolean tick() {
		if (slide == 0)
			return false;
		slide = slide / 2;
		return true;
	}

	public void applyPreferences(Theme theme) {
		this.theme = theme;
	}

	public void showNotify() {
		super.showNotify();
		if (slides)
			slide = ScreenManager.instance.getHeight() / 2;
		Animator.start();
	}

	public void paint(Graphics g) {
		g.translate(0, slide);
		super.paint(g);
		g.translate(0, -slide);
	}
}
