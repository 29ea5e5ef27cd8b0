/*
 * Collects strings in the order they are added. toArray copies them into the caller's array, which
 * must be at least size() long.
 */
package unnamed;

import java.util.Vector;

public class StringList {
	private Vector strings = new Vector();

	public void add(String s) {
		strings.addElement(s);
	}

	public int size() {
		return strings.size();
	}

	public String[] toArray(String[] array) {
		strings.copyInto(array);
		return array;
	}
}
