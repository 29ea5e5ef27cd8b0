/*
 * Declares a single callback that receives an InquiryResult.
 */
package unnamed;

public interface ResultListener {
	public abstract void onResult(InquiryResult result);
}
