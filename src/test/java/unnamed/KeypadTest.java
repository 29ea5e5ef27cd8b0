/*
 * Checks key handling, alerts, layout and text helpers, each test starting from the main screen of
 * the shared MIDlet. Key tests press codes through Phone and read back the shown screen. Helper
 * tests build items, grids, a progress bar, a submenu item, a tokenizer and wrapped text directly,
 * without showing them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

import bb.MidletMain;

public class KeypadTest {
	MidletMain midlet;

	@Before
	public void showBrowser() {
		midlet = Phone.start();
		midlet.showMainScreen();
	}

	@Test
	public void alertReturnsToTheScreenBeforeIt() {
		AlertUtil.showAlert(midlet, "hello");
		assertEquals("hello", Phone.alertText());
		// RIGHT closes the alert and returns to the screen that was shown before it.
		Phone.press(Phone.RIGHT);
		assertSame(midlet.home, Phone.screen());
	}

	@Test
	public void alertWithATimeoutClosesByItself() {
		AlertScreen alert = new AlertScreen("Alert", "soon gone", null, AlertType.INFO);
		// After 300 ms the alert must close by itself; the test waits until home is shown again.
		alert.setTimeout(300);
		NavigationState.show(NavigationState.display, alert);
		assertSame(alert, Phone.screen());
		Phone.waitFor(() -> Phone.screen() == midlet.home);
	}

	@Test
	public void softKeysReachTheScreensCommands() {
		// DOWN then UP leave focus where it started, so FIRE picks the same entry as LEFT, FIRE
		// does in the other tests.
		Phone.press(Phone.LEFT, Phone.DOWN, Phone.UP, Phone.FIRE);
		assertTrue(Phone.screen() instanceof AddressForm);
		Phone.press(Phone.RIGHT);
		assertSame(midlet.home, Phone.screen());
	}

	@Test
	public void fireOnAListEntryChoosesIt() {
		midlet.menu.showMenu();
		// Three DOWN presses reach the fourth entry, whose alert shows the help text.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(Strings.getString("HelpText"), Phone.alertText());
		Phone.press(Phone.RIGHT);
		assertSame(midlet.menu.menu, Phone.screen());
	}

	@Test
	public void editedTextComesBackToTheField() {
		Phone.press(Phone.LEFT, Phone.FIRE);
		AddressForm form = (AddressForm)Phone.screen();
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() instanceof TextBox);
		TextBox box = (TextBox)Phone.screen();
		// The box opens with the field's current text.
		assertEquals("http://", box.getString());
		box.setString("http://example.test/");
		Phone.choose(form.urlField.okCommand);
		assertSame(form, Phone.screen());
		assertEquals("http://example.test/", form.urlField.getText());
	}

	@Test
	public void downScrollsAPageLongerThanTheDisplay() {
		TitledForm page = midlet.home.browser;
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 300; i++)
			text.append("word").append(i).append(' ');
		page.addWords(text.toString());
		// The wait lets the words be laid out taller than 1000 pixels, so DOWN can scroll the
		// panel and UP can bring scroll back to 0.
		Phone.waitFor(() -> midlet.home.panel.layout.y > 1000);
		Phone.press(Phone.DOWN);
		assertTrue(midlet.home.panel.scroll > 0);
		Phone.press(Phone.UP);
		assertEquals(0, midlet.home.panel.scroll);
	}

	@Test
	public void anAlertGetsBackAgainWhenItsOtherCommandGoes() {
		AlertScreen alert = new AlertScreen("Alert", "more", null, AlertType.INFO);
		Command more = new Command("More", Command.SCREEN, 1);
		alert.addCommand(more);
		// A command that is added and then removed must not stop RIGHT from closing the alert.
		alert.removeCommand(more);
		NavigationState.show(NavigationState.display, alert);
		Phone.press(Phone.RIGHT);
		assertSame(midlet.home, Phone.screen());
	}

	@Test
	public void showingTheShownScreenAgainKeepsItsBarMoving() {
		DeviceSelector selector = new DeviceSelector(midlet);
		NavigationState.show(NavigationState.display, selector.form);
		// Showing the form that is already shown must leave its progress bar in Animator.items.
		NavigationState.show(NavigationState.display, selector.form);
		assertTrue(Animator.items.contains(selector.progressBar));
	}

	@Test(timeout = 10000)
	public void aPageStepPastAnUnselectableLastItemGoesOn() {
		Item[] items = { new Item("a", 0, 0, null), new Item("b", 0, 0, null), new Item("c", 0, 0, null) };
		items[0].selectable = 1;
		// The grid comes from a MenuPanel so that its group is set.
		GridContainer grid = new MenuPanel().layout;
		grid.focusIndex = 0;
		// With focus at 0 and only item 0 selectable, the search past the unselectable last item
		// must come back to item 0; the timeout bounds it.
		assertSame(items[0], grid.findFocusable(items, true, 2, true));
	}

	@Test
	public void aGridWithAPartialLastRowIsAsTallAsItsRows() {
		MenuPanel panel = new MenuPanel();
		Item last = new Item("c", 0, 0, null);
		panel.show(new Item[] { new Item("a", 0, 0, null), new Item("b", 0, 0, null), last }, 0);
		// Two columns put three items in two rows, and the grid's height must end at the bottom of
		// the lone third item.
		panel.layout.columns = 2;
		panel.layout.layoutMode = 2;
		panel.layout.place(panel, 200, 200);
		assertEquals(last.offsetY + last.height, panel.layout.y);
	}

	@Test
	public void anEmptyBarLaysOutAndAnExpandedSubmenuOpensAndCloses() {
		new ProgressBar("", false, 0, 0).layout(100, 100);
		SubMenuItem item = new SubMenuItem(new Command("More", Command.SCREEN, 1), null, NavigationState.defaultTheme);
		item.expanded = true;
		// 8 is Canvas.FIRE, and an expanded submenu item must take it.
		assertTrue(item.handleKey(0, 8));
		item.close();
	}

	@Test(timeout = 10000)
	public void aLongWordBreaksWithinTheWidth() {
		Font font = Font.getDefaultFont();
		String word = "iiWiiiiiiiiiiiiiiiiiiiiiiiiiiiiii";
		// A width one pixel short of "iiWi" forces breaks inside the word; every line must fit,
		// and joining the lines must give the word back.
		int width = font.stringWidth("iiWi") - 1;
		StringBuffer joined = new StringBuffer();
		String[] lines = TextUtil.wrapText(word, font, width, width);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= width);
			joined.append(lines[i]);
		}
		assertEquals(word, joined.toString());
		// a character wider than the line stands alone on it
		assertArrayEquals(new String[] { "a", "b", "c" }, TextUtil.wrapText("abc", font, 1, 1));
	}

	@Test
	public void aResetTokenizerReadsTheNewTextFromItsStart() {
		Tokenizer words = new Tokenizer("one two", " ");
		words.nextToken();
		// reset replaces both the text and the delimiters and reads again from the start.
		words.reset("three four", " ");
		assertEquals("three", words.nextToken());
		assertTrue(words.hasMoreTokens());
	}

	@Test
	public void theLogShowsAnErrorWithNoMessage() {
		// An exception with no message must still let the log screen show.
		LogScreen.logError("failed", new Exception());
		LogScreen.show(midlet);
		assertTrue(Phone.screen() instanceof LogScreen);
	}
}
