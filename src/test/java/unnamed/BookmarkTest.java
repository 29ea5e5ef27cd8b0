/*
 * Tests bookmark saving and the bookmark manager by calling the screens' commandAction directly,
 * then reading the stored list back with Bookmark.loadAll. Before each test the shared phone is
 * started, any stored bookmarks are removed by deleting the store, and the main screen is shown
 * again. add drives the manager's Add command and the form's OK with the given text and returns
 * the form, so callers can check which screen stays shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import bb.MidletMain;

public class BookmarkTest {
	MidletMain midlet;
	BrowserScreen browser;

	@Before
	public void emptyStoreAndBrowser() throws Exception {
		midlet = Phone.start();
		browser = midlet.home;
		// The store is deleted only when the store list is not null and it holds bookmarks, which
		// keeps one test's records out of the next.
		if (RecordStore.listRecordStores() != null && Bookmark.loadAll().size() > 0)
			RecordStore.deleteRecordStore(Bookmark.STORE);
		midlet.showMainScreen();
	}

	BookmarkForm add(String name, String address) {
		BookmarkMenu menu = browser.bookmarks;
		menu.commandAction(menu.addCommand, menu.bookmarkList);
		BookmarkForm form = menu.editor;
		// Add must show the manager's own editor form before its fields are filled.
		assertSame(form, Phone.screen());
		form.nameField.setText(name);
		form.addressField.setText(address);
		form.commandAction(form.okCommand, form);
		return form;
	}

	@Test
	public void saveBookmarkStoresTheAddressOnce() {
		// the page shown; loading it is not this test's job
		browser.browser.title = "http://example.test/a/very/long/address/of/a/page.html";
		browser.commandAction(browser.saveCommand, browser);
		Vector stored = Bookmark.loadAll();
		assertEquals(1, stored.size());
		assertEquals("http://example.test/a/ver...", ((Bookmark)stored.elementAt(0)).name);

		browser.commandAction(browser.saveCommand, browser);
		// Saving the same address a second time alerts and stores nothing more.
		assertEquals(Strings.getString("This address has been existed"), Phone.alertText());
		assertEquals(1, Bookmark.loadAll().size());
	}

	@Test
	public void managerAddsEditsDeletesAndGoes() {
		browser.commandAction(browser.bookmarkCommand, browser);
		BookmarkMenu menu = browser.bookmarks;
		assertSame(menu.bookmarkList, Phone.screen());
		assertEquals(0, menu.bookmarkList.size());

		menu.commandAction(menu.addCommand, menu.bookmarkList);
		assertEquals("", menu.editor.nameField.getText());
		assertEquals("http://", menu.editor.addressField.getText());
		menu.editor.commandAction(menu.editor.cancelCommand, menu.editor);
		assertSame(menu.bookmarkList, Phone.screen());

		add("Start", "resource://preface.html");
		add("Other", "http://other.test/");
		assertSame(menu.bookmarkList, Phone.screen());
		// Entries keep the order they were added in, so the second one is at index 1.
		assertEquals("Other", menu.bookmarkList.getItem(1).text);

		// Selecting index 1 focuses it, and Edit and Delete act on the focused entry.
		menu.bookmarkList.select(1, true);
		menu.commandAction(menu.editCommand, menu.bookmarkList);
		assertEquals("Other", menu.editor.nameField.getText());
		menu.editor.nameField.setText("Renamed");
		menu.editor.commandAction(menu.editor.okCommand, menu.editor);
		assertEquals("Renamed", menu.bookmarkList.getItem(1).text);
		assertEquals("Renamed", ((Bookmark)Bookmark.loadAll().elementAt(1)).name);

		// Removing the focused index 1 moves focus to min(1, 0) = 0, so the FIRE below opens
		// "Start".
		menu.commandAction(menu.deleteCommand, menu.bookmarkList);
		assertEquals(1, menu.bookmarkList.size());
		assertEquals(1, Bookmark.loadAll().size());

		Phone.press(Phone.FIRE);
		assertSame(browser, Phone.screen());
		// Opening a bookmark shows the browser with the bookmark's address as its title.
		assertEquals("resource://preface.html", browser.browser.title);

		browser.commandAction(browser.bookmarkCommand, browser);
		menu.commandAction(menu.backCommand, menu.bookmarkList);
		assertSame(browser, Phone.screen());
	}

	@Test
	public void theFormRefusesAnEmptyNameAnEmptyAddressAndADuplicate() {
		browser.commandAction(browser.bookmarkCommand, browser);
		add("Start", "resource://preface.html");
		// Each row is a name, an address and the message expected. The third address differs from
		// the stored one only in case and a trailing space, and the test still expects it refused
		// as a duplicate.
		String[][] refused = {
				{ " ", "http://x.test/", "Bookmark name cannot be null" },
				{ "X", " ", "Bookmark address cannot be null" },
				{ "X", "RESOURCE://preface.html ", "This address has been existed" } };
		for (int i = 0; i < refused.length; i++) {
			BookmarkForm form = add(refused[i][0], refused[i][1]);
			assertEquals(Strings.getString(refused[i][2]), Phone.alertText());
			// RIGHT closes the alert and leaves the form shown, not the list.
			Phone.press(Phone.RIGHT);
			assertSame(form, Phone.screen());
		}
		assertEquals(1, Bookmark.loadAll().size());
	}

	@Test
	public void goWithNothingSelectedSaysSo() {
		browser.commandAction(browser.bookmarkCommand, browser);
		BookmarkMenu menu = browser.bookmarks;
		menu.commandAction(menu.goCommand, menu.bookmarkList);
		assertEquals(Strings.getString("No bookmark selected"), Phone.alertText());
	}

	@Test
	public void preferencesShowTheStoredSettingsAndOkSavesThem() throws Exception {
		// The settings are saved first, so the screen opens with connection option 1 and display
		// option 0 ticked.
		Settings.viaBluetooth = true;
		Settings.removeToneMarks = true;
		Settings.save();
		browser.commandAction(browser.prefsCommand, browser);
		PreferencesScreen prefs = (PreferencesScreen)Phone.screen();
		assertTrue(prefs.connectionGroup.isSelected(1));
		assertTrue(prefs.displayGroup.isSelected(0));

		// the focus starts on "System": choose it, then untick "Remove tone marks"
		Phone.press(Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertTrue(prefs.connectionGroup.isSelected(0));
		assertFalse(prefs.connectionGroup.isSelected(1));
		assertFalse(prefs.displayGroup.isSelected(0));

		Phone.press(Phone.RIGHT);
		assertSame(browser, Phone.screen());
		// RIGHT leaves without saving, so byte 4 still holds the 1 stored for removeToneMarks.
		assertEquals(1, RecordStoreUtil.loadBytes("Preferences")[4]);

		browser.commandAction(browser.prefsCommand, browser);
		// The same choices are made again, and this time LEFT saves them: byte 4 becomes 0 for the
		// untick, and byte 0 becomes 0 for the System connection.
		Phone.press(Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT);
		assertSame(browser, Phone.screen());
		byte[] stored = RecordStoreUtil.loadBytes("Preferences");
		assertEquals(0, stored[4]);
		assertEquals(0, stored[0]);
		assertFalse(Settings.viaBluetooth);
	}
}
