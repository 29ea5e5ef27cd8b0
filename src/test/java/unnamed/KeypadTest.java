package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.AlertType;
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
		Phone.press(Phone.RIGHT);
		assertSame(midlet.home, Phone.screen());
	}

	@Test
	public void alertWithATimeoutClosesByItself() {
		AlertScreen alert = new AlertScreen("Alert", "soon gone", null, AlertType.INFO);
		alert.setTimeout(300);
		NavigationState.show(NavigationState.display, alert);
		assertSame(alert, Phone.screen());
		Phone.waitFor(() -> Phone.screen() == midlet.home);
	}

	@Test
	public void softKeysReachTheScreensCommands() {
		Phone.press(Phone.LEFT, Phone.DOWN, Phone.UP, Phone.FIRE);
		assertTrue(Phone.screen() instanceof AddressForm);
		Phone.press(Phone.RIGHT);
		assertSame(midlet.home, Phone.screen());
	}

	@Test
	public void fireOnAListEntryChoosesIt() {
		midlet.menu.showMenu();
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
		Phone.waitFor(() -> midlet.home.panel.layout.y > 1000);
		Phone.press(Phone.DOWN);
		assertTrue(midlet.home.panel.scroll > 0);
		Phone.press(Phone.UP);
		assertEquals(0, midlet.home.panel.scroll);
	}
}
