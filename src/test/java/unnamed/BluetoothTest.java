/*
 * Runs page loads over a Bluetooth link from start to finish. Setup serves a long page over HTTP,
 * starts BlueCove's emulator registry in this JVM, launches the PC side as a child JVM with the
 * same radio settings, and then starts the phone. A reader thread collects the child's output
 * lines into pcSaid, which tests check through pcSays, and tests send it commands through console.
 * Every test calls openPage first, which connects through the device list only when no link is up,
 * so later tests reuse the link the first one made.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;

import javax.bluetooth.LocalDevice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.rmi.Server;
import com.sun.net.httpserver.HttpServer;

import bb.MidletMain;

/**
 * The radio is BlueCove's emulator, served in this JVM; the PC stand-in of stubs/ runs in a JVM of
 * its own, and fetches its pages from a server of this test.
 */
public class BluetoothTest {
	static HttpServer server;
	static String page;
	static Process pc;
	static PrintStream console;
	static Vector pcSaid = new Vector();
	static MidletMain midlet;

	@BeforeClass
	public static void startRadioPcAndPhone() throws Exception {
		// An accented opening word followed by 300 numbered words makes the page long enough to
		// arrive in parts; the later check for "Xin chao" shows the accent removed.
		StringBuffer text = new StringBuffer("<html><body><p>Xin ch\u00e0o");
		for (int i = 0; i < 300; i++)
			text.append(" word").append(i);
		final byte[] body = text.append(" END</p></body></html>").toString().getBytes("UTF-8");
		// Port 0 lets the system pick a free port, and the page URL is built from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		page = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";

		File config = File.createTempFile("bluecove", ".properties");
		config.deleteOnExit();
		FileWriter writer = new FileWriter(config);
		// Keeps device inquiry short and without a random delay, so the device list appears
		// quickly.
		writer.write("deviceInquiryDuration=1\ndeviceInquiryRandomDelay=false\n");
		writer.close();
		// A free port is found by binding port 0 and closing the socket; the emulator's RMI
		// registry is then started on that port.
		ServerSocket free = new ServerSocket(0);
		String port = String.valueOf(free.getLocalPort());
		free.close();
		String[] radio = { "bluecove.stack=emulator", "bluecove.emu.rmiRegistryHost=localhost",
				"bluecove.emu.rmiRegistryPort=" + port, "bluecove.emulator.properties=" + config };
		// Each "key=value" entry is split at its first '=' and set as a system property of this
		// JVM.
		for (int i = 0; i < radio.length; i++)
			System.setProperty(radio[i].substring(0, radio[i].indexOf('=')), radio[i].substring(radio[i].indexOf('=') + 1));
		Server.main(new String[] { "--port", port });

		// The child gets the first three radio settings and this JVM's class path. Its error
		// stream is merged into its output so the reader thread sees both.
		pc = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-D" + radio[0], "-D" + radio[1],
				"-D" + radio[2], "-cp", System.getProperty("java.class.path"), "pc.PcStandIn")
				.redirectErrorStream(true).start();
		console = new PrintStream(pc.getOutputStream(), true);
		final BufferedReader said = new BufferedReader(new InputStreamReader(pc.getInputStream()));
		new Thread(() -> {
			try {
				// Runs until the child's output ends; pcSaid is a Vector, so the test thread can
				// read it while lines are appended.
				for (String line; (line = said.readLine()) != null; )
					pcSaid.addElement(line);
			} catch (Exception e) {
			}
		}).start();
		// The phone is started only after the PC side's first line begins with "ready".
		Phone.waitFor(() -> pcSaid.size() > 0);
		assertTrue(pcSaid.toString(), pcSaid.elementAt(0).toString().startsWith("ready"));
		midlet = Phone.start();
	}

	@AfterClass
	public static void stop() {
		pc.destroy();
		server.stop(0);
	}

	static boolean pcSays(String line) {
		return pcSaid.contains(line);
	}

	/** Opens the page, connecting through the device list when no link is up. */
	static void openPage() {
		// A fresh vector empties the shown words, so the wait for "END" cannot pass on the
		// previous test's page.
		midlet.home.browser.items = new Vector();
		midlet.home.openUrl(page);
		if (!midlet.connected) {
			Phone.waitFor(() -> Phone.screen() instanceof ListMenu);
			// Exactly one device is expected, the PC side. FIRE is pressed only once pendingData
			// is set, and that picks the entry.
			assertEquals(1, ((ListMenu)Phone.screen()).size());
			Phone.waitFor(() -> midlet.pendingData != null);
			Phone.press(Phone.FIRE);
			Phone.waitFor(() -> midlet.connected);
		}
		Phone.waitFor(() -> Phone.words(midlet.home.browser).endsWith("END"));
	}

	@Test
	public void aPageComesOverTheLinkInPartsWithTheSettingsApplied() {
		openPage();
		String words = Phone.words(midlet.home.browser);
		// Checks that the accented opening word arrives as plain "Xin chao", in order before the
		// numbered words.
		assertTrue(words, words.startsWith("Xin chao word0 word1 "));
		assertTrue(pcSays("handshake"));
		assertTrue(pcSays("settings received"));
	}

	@Test
	public void aPropertyRequestIsAnsweredWithThePhonesAddress() throws Exception {
		openPage();
		console.println("prop bluebond.address");
		String address = LocalDevice.getLocalDevice().getBluetoothAddress();
		// The PC side prints this line when the phone answers its request for property 2000.
		Phone.waitFor(() -> pcSays("property 2000 = " + address));
	}

	@Test
	public void aTextMessageShowsAsAnAlert() {
		openPage();
		console.println("msg Hello phone");
		Phone.waitFor(() -> "Hello phone".equals(Phone.alertText()));
		// RIGHT closes the alert, so the next test does not start with it shown.
		Phone.press(Phone.RIGHT);
	}

	@Test
	public void aCloseFromThePcShowsDisconnected() {
		openPage();
		console.println("close");
		Phone.waitFor(() -> Strings.getString("Disconnected").equals(Phone.alertText()));
		// After the PC closes the link the flag must be false, so the next openPage connects
		// again.
		assertFalse(midlet.connected);
		Phone.press(Phone.RIGHT);
	}
}
