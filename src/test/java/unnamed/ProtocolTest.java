/*
 * Tests the phone's packet protocol, where each packet is a 6-byte header (type, subtype, two-byte
 * id, two-byte body length) followed by the body. The tests cover encoding a page request, joining
 * a series of parts in PacketQueue, ConnectionReader framing packets from a piped stream, and a
 * request whose answer arrives before the request starts waiting.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Vector;

import javax.microedition.io.StreamConnection;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.MidletMain;

public class ProtocolTest {

	/**
	 * Runs once for the class, so Phone.midlet is set when the last test copies it into Settings.
	 */
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void aRequestCountsTheBytesOfItsUrlAndKeepsItsId() {
		Message request = MessageFactory.fromText("http://x.test/\u00e0");
		request.id = 300;
		Message read = new Message(request.toBytes());
		assertEquals(16, read.length);
		assertEquals(300, read.id);
		assertEquals("http://x.test/\u00e0", read.text);
	}

	@Test
	public void partsAreJoinedInOrderUnderTheLastPartsHeader() {
		// Header: type 0, subtype 2, id 7, body length 2; subtype 2 marks a part that is not the
		// last.
		PacketQueue.enqueue(new Message(new byte[] { 0, 2, 0, 7, 0, 2, 'a', 'b' }));
		PacketQueue.enqueue(new Message(new byte[] { 0, 2, 0, 7, 0, 1, 'c' }));
		// Subtype 3 ends the series, so take returns the body "abcde" under this last packet's id
		// and subtype.
		PacketQueue.enqueue(new Message(new byte[] { 0, 3, 0, 7, 0, 2, 'd', 'e' }));
		Message joined = PacketQueue.take();
		assertEquals("abcde", joined.text);
		assertEquals(7, joined.id);
		assertEquals(3, joined.subtype);
		assertEquals(0, PacketQueue.parts.size());
	}

	@Test
	public void theReaderSplitsAndJoinsPacketsAcrossReadsAndClosesAtTheEnd() throws Exception {
		final Vector packets = new Vector();
		ConnectionListener listener = new ConnectionListener() {
			public void onConnected() {
			}

			public void onData(byte[] data, int length) {
				packets.addElement(new Message(data).text);
			}

			public void onClosed() {
				packets.addElement("closed");
			}
		};
		PipedOutputStream phone = new PipedOutputStream();
		PipedInputStream input = new PipedInputStream(phone);
		// The connection is null because the reader is fed straight from the pipe.
		ConnectionManager link = new ConnectionManager(null, listener);
		link.reader = new ConnectionReader(link, input);
		link.reader.start();

		// two packets in one write, then one packet in three writes
		phone.write(new byte[] { 0, 0, 0, 1, 0, 2, 'h', 'i', 0, 0, 0, 2, 0, 3, 'y', 'o', 'u' });
		phone.flush();
		phone.write(new byte[] { 0, 0, 0 });
		phone.flush();
		Thread.sleep(100);
		phone.write(new byte[] { 3, 0, 4, 'p', 'a' });
		phone.flush();
		Thread.sleep(100);
		phone.write(new byte[] { 'r', 't' });
		phone.flush();
		// the end of the stream closes the link
		phone.close();
		// Polls up to 100 times at 50 ms, about 5 seconds, for three packets and the close.
		for (int i = 0; i < 100 && packets.size() < 4; i++)
			Thread.sleep(50);
		assertArrayEquals(new Object[] { "hi", "you", "part", "closed" }, packets.toArray());
	}

	@Test(timeout = 10000)
	public void anAnswerThatComesBeforeTheWaitStillReachesTheRequest() throws Exception {
		final Message answer = new Message(new byte[] { 0, 1, 0, 1, 0, 2, 'o', 'k' });
		final MidletMain[] phone = new MidletMain[1];
		// a MIDlet of its own, made off the test thread, whose link answers at once
		Thread maker = new Thread(() -> phone[0] = new MidletMain() {
			public void sendRequest(InquiryResult request) {
				Thread pc = new Thread(() -> request.handle(answer));
				pc.start();
				try {
					pc.join(500);
				} catch (InterruptedException e) {
				}
			}
		});
		maker.start();
		maker.join();
		Settings.midlet = Phone.midlet;
		Settings.viaBluetooth = true;
		StreamConnection page = new ProxyHandler(phone[0], "http").openConnection("http://x.test/");
		byte[] body = new byte[2];
		assertEquals(2, page.openInputStream().read(body));
		assertEquals("ok", new String(body));
	}
}
