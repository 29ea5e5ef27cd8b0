/*
 * Starts the phone and checks that the browser screen is shown with the welcome page.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsOnTheBrowserShowingThePrefacePage() {
		BrowserScreen browser = Phone.start().home;
		assertTrue(Phone.screen() == browser);
		Phone.waitFor(() -> Phone.words(browser.browser).startsWith("Welcome to the phone browser."));
	}
}
