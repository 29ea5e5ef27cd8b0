/*
 * Serves a class-path resource as a read-only StreamConnection: input opens the resource named
 * after the scheme separator, and both output methods fail with IOException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

/**
 * A read-only stream of the class-path resource that a 'resource://name' url names.
 */
public class ResourceStream implements StreamConnection {
	public String url;
	public InputStream input;

	public ResourceStream(String url) {
		this.url = url;
	}

	public InputStream openInputStream() throws IOException {
		input = getClass().getResourceAsStream("/" + url.substring(url.indexOf("://") + 3));
		if (input == null)
			throw new IOException("Not found: " + url);
		return input;
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() throws IOException {
		throw new IOException("Read only: " + url);
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	/**
	 * Only the stream from the latest openInputStream call is kept, so this closes that one alone.
	 */
	public void close() throws IOException {
		if (input != null)
			input.close();
	}
}
