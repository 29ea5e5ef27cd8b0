package unnamed;

/**
 * Timeout loop.
 *
 */
public class TimeoutThread extends Thread {
  public volatile boolean stopped = false;
  public int timeout = 20; // seconds
  public ResultListener callback;

  public TimeoutThread(ResultListener callback) {
    this.callback = callback;
  }

  public void run() {
    int elapsed = 0;
    // The loop counts whole seconds, so cancel() takes effect within about one second.
    while (!stopped && elapsed < timeout) {
      try {
        Thread.sleep(1000);
        elapsed++;
      } catch (Exception ex) {
      } catch (Error e) {
      }
    }
    LogScreen.log(new StringBuffer().append("waiting thread stop: ").append(stopped).toString());
    if (!stopped) {
      // The callback gets null only when the timeout runs out without cancel().
      callback.onResult(null);
    }
  }

  public void cancel() {
    stopped = true;
  }
}
