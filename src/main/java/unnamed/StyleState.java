package unnamed;

import java.util.Vector;

/**
 * Bold and italic state of the text being added, with the panels that read it.
 */
public class StyleState {
	public boolean bold;
	public boolean italic;
	public Vector listeners = new Vector();

	public void addListener(Object listener) {
		listeners.addElement(listener);
	}
}
