package unnamed;

import bb.MidletMain;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

/**
 * Proxy handler: sends requests through the midlet
 * and waits for the response.
 *
 */
public class ProxyHandler extends StreamOpener implements ResultListener {
  public MidletMain midlet;
  public Object lock = new Object();
  public InquiryResult response = null;

  public HttpHandler httpHandler = new HttpHandler("http");

  public Thread waiter = null;

  public ProxyHandler(MidletMain midlet, String scheme) {
    super(scheme);
    this.midlet = midlet;
  }

  public StreamConnection openConnection(String url) throws IOException {
    // Without Bluetooth, requests go straight over HTTP and skip the midlet.
    if (!Settings.viaBluetooth)
      return httpHandler.openConnection(url);

    // Cleared before sending so an earlier response is never returned for this request.
    response = null;
    Message request = MessageFactory.fromText(url);
    InquiryResult callback = new InquiryResult(request, this);
    try {
      synchronized (lock) {
        // Sent under the lock, so onResult() cannot notify before the wait begins. Blocks the
        // calling thread until onResult() notifies the lock. An interrupt ends the wait early.
        midlet.sendRequest(callback);
        lock.wait();
      }
    } catch (Exception ex) {
    } catch (Error e) {
    }
    if (response != null) {
      return new MemoryConnection(response.message.body);
    } else {
      // Without a response, a fixed placeholder body is returned instead of throwing.
      return new MemoryConnection("No response!".getBytes());
    }
  }

  public void onResult(InquiryResult r) {
    // A null r makes openConnection() return the placeholder body.
    response = r;
    LogScreen.log("Response received");
    synchronized (lock) {
      lock.notify();
    }
  }

}
