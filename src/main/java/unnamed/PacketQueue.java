package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * Parts of a response sent in several packets: parts of subtype 2 wait here until the part of
 * subtype 3 ends the response.
 */
public class PacketQueue {
	public static Vector parts = new Vector();

	public static void enqueue(Message message) {
		parts.addElement(message);
	}

	/**
	 * Joins the queued parts' bodies in order into one message with the last part's header.
	 */
	public static Message take() {
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		Message last = null;
		for (int i = 0; i < parts.size(); i++) {
			last = (Message)parts.elementAt(i);
			joined.write(last.body, 0, last.body.length);
		}
		parts.removeAllElements();

		Message message = new Message();
		message.type = last.type;
		message.subtype = last.subtype;
		message.id = last.id;
		message.body = joined.toByteArray();
		message.length = message.body.length;
		message.text = AlertUtil.bytesToString(message.body);
		return message;
	}
}
