/*
 * Base for named factories that open a stream connection for a URI.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

public abstract class StreamOpener {
	/**
	 * A single static buffer shared by every opener.
	 */
	public static byte [] buffer = new byte[4096];
	
	public abstract StreamConnection openConnection(String uri) throws IOException;
	
	public String name;
	public String getName() {
		return name;
	}
	public StreamOpener(String name) {
		this.name = name;
	}
}
