/*
 * Tests browsing over plain HTTP against a local server that counts requests to /page and records
 * their User-Agent header. Setup starts the server and the shared phone, then turns off the
 * Bluetooth route. The first test reaches the address form by key presses; the second opens a path
 * the server has no handler for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import bb.MidletMain;

public class HttpBrowseTest {
	static HttpServer server;
	static String base;
	/**
	 * Volatile because the server's handler thread writes these values while the test thread polls
	 * them.
	 */
	static volatile int hits;
	static volatile String userAgent;
	static MidletMain midlet;

	@BeforeClass
	public static void serveAndStart() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page", exchange -> {
			hits++;
			userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			byte[] page = "Hello from the test server".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			OutputStream out = exchange.getResponseBody();
			out.write(page);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		midlet = Phone.start();
		// Preferences > Connection > System
		Settings.viaBluetooth = false;
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void gotoOpensThePageThenRefreshAndBackLoadItAgain() {
		midlet.showMainScreen();
		// LEFT then FIRE reaches the AddressForm, and FIRE on its field opens a native TextBox.
		Phone.press(Phone.LEFT, Phone.FIRE);
		AddressForm form = (AddressForm)Phone.screen();
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() instanceof TextBox);
		((TextBox)Phone.screen()).setString(base + "/page");
		// OK on the TextBox brings the typed address back into the form's field.
		Phone.choose(form.urlField.okCommand);
		// LEFT on the form loads the page and returns to the browser.
		Phone.press(Phone.LEFT);
		assertSame(midlet.home, Phone.screen());
		Phone.waitFor(() -> Phone.words(midlet.home.browser).equals("Hello from the test server"));
		// The request's User-Agent must equal the microedition.platform property.
		assertEquals(System.getProperty("microedition.platform"), userAgent);

		// Refresh makes the second request, and RIGHT, going back, makes the third.
		Phone.press(Phone.LEFT, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(() -> hits == 2);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(() -> hits == 3);
		assertSame(midlet.home, Phone.screen());
	}

	@Test
	public void aPageThatFailsEndsInAnAlertAndTheBrowserStaysUsable() {
		midlet.home.openUrl(base + "/missing");
		Phone.waitFor(() -> Phone.alertText() != null);
		// The JDK HttpServer answers 404 for a path with no context, and the alert text must
		// include that code.
		assertTrue(Phone.alertText(), Phone.alertText().indexOf("404") >= 0);
		Phone.press(Phone.RIGHT);
		assertSame(midlet.home, Phone.screen());
	}
}
