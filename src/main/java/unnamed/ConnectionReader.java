/*
 * Reads the input stream on its own thread and rebuilds frames from it. Each frame is a 6-byte
 * header plus the payload length stored in header bytes 4 and 5, and each complete frame goes to
 * the owner's listener through onData. Bytes left after a frame move to the start of the buffer
 * and carry into the next read. A read failure or end of stream shuts down the owner.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ConnectionReader extends Thread {

	public InputStream input;
	private boolean	running;	
	private final ConnectionManager owner;
	private byte[] buffer;

	public ConnectionReader(ConnectionManager owner, InputStream input) {
		this.owner = owner;
		this.input = input;
	}

	/**
	 * Reads packets with a 6 byte header; bytes 4-5 of the header hold the payload length.
	 */
	public void run() {		
		int pos = 0;
		int knownLength = 0;
		byte[] temp = new byte[512];
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		running = true;
		boolean hasMessage = false;

		while (running) {
			int length;
			try {
				// The stream is rebuilt on each pass from the pos carried-over bytes plus the new
				// read, so buffer always starts on a frame boundary.
				stream.reset(); 
				if (pos > 0)
					stream.write(buffer, 0, pos);

				length = input.read(temp);	
			}
			catch (Exception e) {
				shutdown();
				length = -1;
			}
		 
			// the end of the stream closes the link
			if (length < 0 && running)
				shutdown();
			if (length <= 0)
				continue; 

			stream.write(temp, 0, length);
			buffer = stream.toByteArray();
			
			// not enough to read
			if (pos + length < 6){
				// The header is not complete yet, so the bytes are kept and reading continues.
				pos += length;
				continue;
			}

			boolean more = true;
			while (more && pos + length >= 6) {				
				knownLength = AlertUtil.readShort(buffer, 4);
				
				// not enough
				if (knownLength > pos + length - 6) {
					pos += length;
					more = false;
				}
				else
					hasMessage = true;

				if (running && hasMessage) {
					owner.listener.onData(buffer, knownLength + 6);
					hasMessage = false;
					
					if (pos + length > knownLength + 6) { 
						// shift left then continue read
						int left = pos + length - (knownLength + 6);
						shiftBuffer(buffer, 0, knownLength + 6, left);
						pos = left;
						length = 0;
						continue;
					}

					pos = 0;
					length = 0;
					more = false;
				}
			}
		}
	}

	/**
	 * Stops this thread and closes the owner, which calls terminate again and then notifies the
	 * listener.
	 */
	private void shutdown() {
		terminate();
		owner.close();
	}

	public void terminate() {
		running = false;
		AlertUtil.closeQuietly(input);
	}

	private void shiftBuffer(byte[] data, int dst, int src, int length) {
		for (int i = 0; i < length; i++)
			data[dst + i] = data[src + i];
	}
}
