package unnamed;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

/**
 * Handler for 'resource://' URLs. Opens a stream
 * to a resource. Default scheme: 'resource'
 *
 */
public class ResourceHandler extends StreamOpener {
  public ResourceHandler() {
    this("resource");
  }

  public ResourceHandler(String scheme) {
    super(scheme);
  }

  /**
   * Each call opens a new ResourceStream for the given url.
   */
  public StreamConnection openConnection(String url) throws IOException {
    return new ResourceStream(url);
  }
}
