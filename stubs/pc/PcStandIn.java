/*
 * Stand-in for the PC at the other end of the Bluetooth link, which is not to be had. It is not
 * part of the app. It registers a serial-port service with the UUID of Constants.SERVICE_UUID on
 * the radio, and speaks the app's packets (6-byte header: type, subtype, id, body length; then the
 * body):
 * - a page request (type 0, body the URL) is answered under its id with the page fetched over
 *   HTTP, in parts of subtype 2 ending with a part of subtype 3 when longer than one packet;
 * - the settings packet (type 2, subtype 13) is kept: byte 0 "Remove tone marks" and byte 1
 *   "Simplify HTML" are applied to the pages returned.
 * Lines typed on its console send to the phone:
 *   msg <text>    a text message (type 2, subtype 6)
 *   prop <key>    a property request (type 2, subtype 9); the answer is printed
 *   close         a close (type 2, subtype 3)
 */
package pc;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.text.Normalizer;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import com.intel.bluetooth.MicroeditionConnector;

import unnamed.Constants;

public class PcStandIn implements Runnable {
	/** The longest body sent in one packet. */
	static final int PART = 1000;

	StreamConnectionNotifier notifier;
	DataInputStream input;
	OutputStream output;
	byte[] settings = new byte[5];
	int nextId = 2000;

	public static void main(String[] args) throws Exception {
		PcStandIn pc = new PcStandIn();
		LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
		pc.notifier = (StreamConnectionNotifier)MicroeditionConnector.open(
				"btspp://localhost:" + Constants.SERVICE_UUID + ";name=PC");
		System.out.println("ready " + LocalDevice.getLocalDevice().getBluetoothAddress());
		new Thread(pc).start();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null; ) {
			try {
				pc.command(line.trim());
			} catch (Exception e) {
				System.out.println("not sent: " + e);
			}
		}
	}

	/** Serves one link after another. */
	public void run() {
		while (true) {
			try {
				StreamConnection link = notifier.acceptAndOpen();
				input = link.openDataInputStream();
				output = link.openOutputStream();
				System.out.println("connected");
				try {
					while (true)
						receive();
				} catch (IOException closed) {
					System.out.println("disconnected");
				}
				link.close();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	void receive() throws IOException {
		byte[] header = new byte[6];
		input.readFully(header);
		int id = ((header[2] & 0xff) << 8) | (header[3] & 0xff);
		byte[] body = new byte[((header[4] & 0xff) << 8) | (header[5] & 0xff)];
		input.readFully(body);
		if (header[0] == 0) {
			String url = new String(body, "UTF-8");
			System.out.println("request " + id + " " + url);
			sendInParts(0, id, page(url).getBytes("UTF-8"));
		} else if (header[0] == 2 && header[1] == 13) {
			settings = body;
			System.out.println("settings received");
		} else if (header[0] == 2 && header[1] == 9) {
			System.out.println("property " + id + " = " + new String(body, "UTF-8"));
		} else if (header[0] == 2 && header[1] == 0) {
			System.out.println("handshake");
		}
	}

	String page(String url) {
		String text;
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				bytes.write(buffer, 0, n);
			in.close();
			text = new String(bytes.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return "Error: " + e;
		}
		if (settings.length > 1 && settings[1] == 1)
			text = text.replaceAll("<[^>]*>", " ");
		if (settings.length > 0 && settings[0] == 1)
			text = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
					.replace('\u0111', 'd').replace('\u0110', 'D');
		return text;
	}

	void command(String line) throws IOException {
		if (line.startsWith("msg "))
			send(2, 6, 0, line.substring(4).getBytes("UTF-8"));
		else if (line.startsWith("prop "))
			send(2, 9, nextId++, line.substring(5).getBytes("UTF-8"));
		else if (line.equals("close"))
			send(2, 3, 0, new byte[0]);
		else
			System.out.println("commands: msg <text> | prop <key> | close");
	}

	void sendInParts(int type, int id, byte[] body) throws IOException {
		if (body.length <= PART) {
			send(type, 0, id, body);
			return;
		}
		for (int offset = 0; offset < body.length; offset += PART) {
			int length = Math.min(PART, body.length - offset);
			byte[] part = new byte[length];
			System.arraycopy(body, offset, part, 0, length);
			send(type, offset + length < body.length ? 2 : 3, id, part);
		}
	}

	synchronized void send(int type, int subtype, int id, byte[] body) throws IOException {
		byte[] packet = new byte[6 + body.length];
		packet[0] = (byte)type;
		packet[1] = (byte)subtype;
		packet[2] = (byte)(id >> 8);
		packet[3] = (byte)id;
		packet[4] = (byte)(body.length >> 8);
		packet[5] = (byte)body.length;
		System.arraycopy(body, 0, packet, 6, body.length);
		output.write(packet);
		output.flush();
	}
}
