/*
 * Callback that receives a BaseScreen through accept.
 */
package unnamed;

public interface SelectionListener {
   public void accept( BaseScreen screen );
}
