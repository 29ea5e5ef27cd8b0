/*
 * Wraps a MIDP HttpConnection as a plain StreamConnection: the headers are set when it is opened,
 * and opening the input stream checks the response status before any body is read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;

/**
 * An HTTP GET of the url with the given headers. A status other than 200 fails the read.
 */
public class HttpStream implements StreamConnection {
	public HttpConnection connection;

	public HttpStream(String url, Headers headers) throws IOException {
		// Connector.open picks the connection type from the url, so a url that does not give an
		// HttpConnection throws ClassCastException here.
		connection = (HttpConnection)Connector.open(url);
		if (headers != null) {
			for (Enumeration names = headers.keys(); names.hasMoreElements(); ) {
				String name = (String)names.nextElement();
				connection.setRequestProperty(name, (String)headers.get(name));
			}
		}
	}

	public InputStream openInputStream() throws IOException {
		// getResponseCode sends the request, so every header must be set before this call, as the
		// constructor does.
		int status = connection.getResponseCode();
		if (status != HttpConnection.HTTP_OK)
			throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
		return connection.openInputStream();
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.openOutputStream();
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	public void close() throws IOException {
		connection.close();
	}
}
