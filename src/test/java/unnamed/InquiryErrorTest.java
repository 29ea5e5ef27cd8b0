/*
 * Checks that choosing the first main menu entry with no Bluetooth stack ends in the InquiryError
 * alert and returns to the menu, and that the entry two below answers "Not implemented", compared
 * as literal text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import bb.MidletMain;

/**
 * No Bluetooth service runs in this JVM.
 */
public class InquiryErrorTest {

	@Test
	public void connectWithNoRadioShowsTheMainMenuWithTheInquiryError() {
		MidletMain midlet = Phone.start();
		midlet.menu.showMenu();
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> Phone.alertText() != null);
		assertEquals(Strings.getString("InquiryError"), Phone.alertText());
		Phone.press(Phone.RIGHT);
		assertSame(midlet.menu.menu, Phone.screen());

		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("Not implemented", Phone.alertText());
	}
}
