package unnamed;

import java.io.IOException;
import java.io.Reader;

public class StringTextReader extends Reader {

	private String text;
	private int position = 0;
	private int markPosition;
	private int length;
	
	public StringTextReader(String text) {
		position = 0;
		this.text = text;
		this.length = text.length();
	}

	/**
	 * Closes the stream
	 * 
	 * @exception IOException 
	 * 						If an I/O error occurs
	 */
	public void close() throws IOException {
		synchronized (lock) {
			text = null;
		}
	}

	/**
	 * Marks the current position for later return using reset().
	 * 
	 * @param readAheadLimit
	 *		Not used; the mark stays valid regardless of how much is read.
	 * 
	 * @exception IOException
	 * 						If the stream is closed
	 */
	public void mark(int readAheadLimit) throws IOException {
		synchronized (lock) {
			if (text == null) {
				throw new IOException("stream closed");
			}
			this.markPosition = position;
		}
	}

	/**
	 * Tells whether this stream supports mark
	 * 
	 * @return true if mark() is supported, false otherwise
	 */
	public boolean markSupported() {
		return true;
	}

	/**
	 * Reads a single character from the buffer
	 * 
	 * @return The 16-bit value read, or -1 if the end of the stream has been
	 *         reached
	 * 
	 * @exception IOException
	 *         If the stream is closed
	 */
	public int read() throws IOException {
		synchronized (lock) {
			if (text == null) {
				throw new IOException("stream closed");
			}

			if (position >= length) {
				return -1;
			}

			return text.charAt(position++) & 0xffff;
		}
	}

	/**
	 * Reads characters from the buffer into an  array of characters
	 * 
	 * @param cbuf		Destination buffer
	 * @param off		Offset at which to start storing characters
	 * @param len		Maximum number of characters to read
	 * 
	 * @return The number of characters read, or -1 if the end of the
	 *		stream has been reached
	 * 
	 * @exception IOException
	 *						If the stream is closed
	 */
	public int read(char[] cbuf, int off, int len) throws IOException {
		synchronized (lock) {
			if (text == null) {
				throw new IOException("stream closed");
			}

			if (off < 0 || len < 0 || off + len > cbuf.length) {
				throw new ArrayIndexOutOfBoundsException();
			}

			if (position >= length) {
				return -1;
			}

			int n = Math.min(length, position + len);
			text.getChars(position, n, cbuf, off);
			n -= position;

			position += n;
			return n;
		}
	}

	/**
	 * Tells whether this stream is ready to be read
	 * 
	 * @return always true while the stream is open
	 * 
	 * @exception IOException
	 * 						If the stream is closed
	 */
	public boolean ready() throws IOException {
		if (text == null) {
			throw new IOException("stream closed");
		}

		return true;
	}

	/**
	 * Resets the stream to the marked position
	 * 
	 * @exception IOException
	 * 						If the stream is closed
	 */
	public void reset() throws IOException {
		synchronized (lock) {
			if (text == null) {
				throw new IOException("stream closed");
			}
			position = markPosition;
		}
	}

	/**
	 * Skips characters. 
	 * If the end of the buffer is reached before the specified number of chars
	 * have been skipped, the rest are ignored.
	 * 
	 * @param n			The number of characters to skip
	 * 
	 * @return The number of characters actually skipped

	 * @exception IOException
	 * 						If an I/O error occurs
	 */
	public long skip(long n) throws IOException {
		long r;
		synchronized (lock) {
			// a negative n skips nothing
			r = Math.min(length - position, n<0?0:n);
			position +=(int)r;
		}
		return r;
	}
}
