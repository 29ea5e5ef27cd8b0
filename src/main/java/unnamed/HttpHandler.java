package unnamed;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

/**
 * Opens HTTP streams. Default scheme: 'http'.
 * Sets the platform name as User-Agent if none is given.
 *
 */
public class HttpHandler extends StreamOpener {
  private static final String platform = System.getProperty("microedition.platform");
  private Headers headers;

  public HttpHandler() {
    this("http", new Headers());
  }

  public HttpHandler(String scheme) {
    this(scheme, new Headers());
  }

  public HttpHandler(String scheme, Headers headers) {
    super(scheme);
    this.headers = headers;
    // A User-Agent already present is kept. A null headers object skips the default. Every stream
    // from this handler shares the same Headers object.
    if (headers != null && headers.get("User-Agent") == null) {
      headers.set("User-Agent", platform);
    }
  }

  public StreamConnection openConnection(String url) throws IOException {
    return new HttpStream(url, headers);
  }
}
