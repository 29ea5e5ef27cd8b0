/*
 * Key made of up to three strings for hashed lookup. With no secondary part only primary is
 * compared and hashed; otherwise all three parts must match.
 */
package unnamed;

public class CompoundKey {

	public String primary;
	public String secondary;
	public String tertiary;
	
	public CompoundKey(String primary) {
		this.primary = primary;		
	}

	public CompoundKey(String primary, String secondary, String tertiary) {
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	public boolean equals(Object obj) {
		if (obj instanceof CompoundKey) {
			CompoundKey key = (CompoundKey)obj;					
			// Keys with and without a secondary part never match: ("a") equals ("a", null, null)
			// but not ("a", "b", "c").
			return (secondary == null && key.secondary == null) ? 
					primary.equals(key.primary) :
					secondary != null ?
						primary.equals(key.primary) && secondary.equals(key.secondary) && tertiary.equals(key.tertiary) 
						: false;
		} else
			return false;
	}

	public int hashCode() {
		return secondary == null
			? primary.hashCode()
			: primary.hashCode() ^ secondary.hashCode() ^ tertiary.hashCode();
	}

	/**
	 * Missing parts print as null, for example a:null:null.
	 */
	public String toString() {
		StringBuffer value = new StringBuffer();

		value.append(primary);
		value.append(":");
		value.append(secondary);
		value.append(":");
		value.append(tertiary);

		return value.toString();
	}
}
