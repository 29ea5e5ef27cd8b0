package unnamed;

import java.util.Hashtable;

/**
 * Request headers by name.
 */
public class Headers extends Hashtable {

	public void set(String name, String value) {
		put(name, value);
	}
}
