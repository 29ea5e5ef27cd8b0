/*
 * Parses one packet into header fields, a body and the body's decoded text, and toBytes writes the
 * header and body back into a packet. The constructor keeps as payload only the first 6 + length
 * bytes, so bytes after the declared body are dropped.
 */
package unnamed;

/**
 * One packet: byte 0 type, byte 1 subtype, bytes 2-3 id, bytes 4-5 body length (big-endian),
 * then the body.
 */
public class Message {
	public int type;
	public int subtype;
	public int id;
	public int length;
	public byte[] body = new byte[0];
	public byte[] payload;
	public String text;

	public Message() {
	}

	public Message(byte[] packet) {
		// packet[0] and packet[1] are signed bytes, so a value of 0x80 or more gives a negative
		// type or subtype.
		type = packet[0];
		subtype = packet[1];
		id = AlertUtil.readShort(packet, 2);
		length = AlertUtil.readShort(packet, 4);
		payload = new byte[6 + length];
		AlertUtil.copyBytes(packet, 0, payload, 0, payload.length);
		body = new byte[length];
		AlertUtil.copyBytes(packet, 6, body, 0, length);
		text = AlertUtil.bytesToString(body);
	}

	public byte[] toBytes() {
		// The packet is sized from length, not body.length, so length must match the body before
		// toBytes is called.
		byte[] packet = new byte[6 + length];
		packet[0] = (byte)type;
		packet[1] = (byte)subtype;
		AlertUtil.writeShort(packet, 2, id);
		AlertUtil.writeShort(packet, 4, length);
		AlertUtil.copyBytes(body, 0, packet, 6, length);
		return packet;
	}
}
