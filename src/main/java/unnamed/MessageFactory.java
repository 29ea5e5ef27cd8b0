/*
 * Builds Message objects. fromText wraps a URL string's bytes, using the platform default
 * encoding, as type 0, subtype 0. fromBytes wraps raw data as type 2, subtype 13. Each sets length
 * to the body's byte count.
 */
package unnamed;

public class MessageFactory {

  public static Message fromText(String url) {
    Message request = new Message();
    request.type = 0;
    request.subtype = 0;
    request.body = url.getBytes();
    // length counts the body's bytes, as the packet header does
    request.length = request.body.length;
    return request;
  }

  public static Message fromBytes(byte[] data) {
    Message request = new Message();
    request.type = 2;
    request.subtype = 13;
    request.length = data.length;
    // The array itself becomes the body, so later changes to data show in the message.
    request.body = data;
    return request;
  }
}
