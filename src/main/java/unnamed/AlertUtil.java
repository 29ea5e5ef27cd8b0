/*
 * Static helpers used across the program: an info alert over the current screen, trimming text for
 * alerts, big-endian 16-bit reads and writes in byte arrays, a display name for a Bluetooth
 * device, and closing streams or connections while ignoring any error.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AlertUtil {
	public static Command backCommand = NavigationState.backCommand;

	/**
	 * Shows the message in an alert over the current screen; the alert returns to that screen.
	 */
	public static void showAlert(MIDlet midlet, Object message) {
		AlertScreen alert = new AlertScreen(Strings.getString("Alert"),
				message == null ? null : message.toString(), null, AlertType.INFO);
		NavigationState.show(Display.getDisplay(midlet), alert);
	}

	/**
	 * The text of a message from the PC as an alert shows it, or null when there is nothing to show.
	 */
	public static String formatMessage(String text) {
		if (text == null || text.trim().length() == 0)
			return null;
		return text.trim();
	}

	public static int readShort(byte[] data, int offset) {
		// Big-endian and unsigned: the masks keep a byte such as 0xFF at 255 rather than -1, so
		// bytes 0x12, 0x34 give 0x1234, which is 4660.
		return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
	}

	public static void writeShort(byte[] data, int offset, int value) {
		// Only the low 16 bits of value are kept, high byte first, so readShort gives back value &
		// 0xFFFF.
		data[offset] = (byte)(value >> 8);
		data[offset + 1] = (byte)value;
	}

	public static void copyBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
	}

	public static String bytesToString(byte[] data) {
		return new String(data);
	}

	public static String defaultIfNull(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}

	public static String deviceName(RemoteDevice device) {
		String name = null;
		try {
			// false lets the stack answer with a name it already has instead of asking the device;
			// a failure here only falls through to the address.
			name = device.getFriendlyName(false);
		}catch (Exception e) {
		}
		if (name == null || name.length() == 0)
			return device.getBluetoothAddress();
		return name;
	}

	public static void closeQuietly(Object closeable) {
		try {
			if (closeable instanceof InputStream)
				((InputStream)closeable).close();
			else if (closeable instanceof OutputStream)
				((OutputStream)closeable).close();
			else if (closeable instanceof Connection)
				((Connection)closeable).close();
		}catch (Exception e) {
		}
	}
}
