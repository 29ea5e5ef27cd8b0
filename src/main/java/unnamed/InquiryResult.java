/*
 * Pairs a request with its listener; handle stores the arriving message, then calls the listener
 * with this object.
 */
package unnamed;

/**
 * A request waiting for its answer.
 */
public class InquiryResult {
	public Message request;
	public Message response;
	public Message message;
	public ResultListener listener;

	public InquiryResult(Message request, ResultListener listener) {
		this.request = request;
		this.listener = listener;
	}

	public void handle(Message message) {
		this.message = message;
		listener.onResult(this);
	}
}
