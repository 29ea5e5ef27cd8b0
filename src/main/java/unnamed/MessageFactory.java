package unnamed;

public class MessageFactory {

  public static Message fromText(String url) {
    Message request = new Message();
    request.type = 0;
    request.code = 0;
    // length counts characters, but body holds bytes in the default encoding, so the two differ
    // for non-ASCII text.
    request.length = url.length();
    request.body = url.getBytes();
    return request;
  }

  public static Message fromBytes(byte[] data) {
    Message request = new Message();
    request.type = 2;
    request.code = 13;
    request.length = data.length;
    request.body = data;
    return request;
  }
}
