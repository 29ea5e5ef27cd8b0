/*
 * Implements StreamConnection in memory. Reads return the bytes given to the constructor, and
 * writes collect in output, where the caller can read them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public class MemoryConnection implements StreamConnection {

	public ByteArrayInputStream	input;
	public ByteArrayOutputStream output = new ByteArrayOutputStream();
	public byte[] data;

	public MemoryConnection(byte[] packet) {
		data = packet;
		input = new ByteArrayInputStream(packet);
	} 

	public DataInputStream openDataInputStream() 
			throws IOException {
		// Every data stream wraps the same input, so they share one read position.
		return new DataInputStream(input);
	}

	public InputStream openInputStream() throws IOException {
		return input;
	}

	/**
	 * Drops only data and input; output stays readable, and later openInputStream calls return
	 * null.
	 */
	public void close() throws IOException {
		data = null;
		input = null;
	}

	public DataOutputStream openDataOutputStream() 
			throws IOException {
		return new DataOutputStream(output);
	}

	public OutputStream openOutputStream() throws IOException {
		return output;
	}
}
