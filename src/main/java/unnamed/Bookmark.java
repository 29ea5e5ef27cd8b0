/*
 * Loads every stored bookmark and writes one back when it is added, changed or deleted; recordId
 * ties the object to its record, and text follows the name on add and update.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A bookmark, kept as one record "name\naddress" of the record store "Bookmarks". The prepare
 * methods write the store first.
 */
public class Bookmark extends ToggleItem {
	public static final String STORE = "Bookmarks";

	public String name;
	public String address;
	public int recordId;

	public Bookmark() {
		this("", "");
	}

	public Bookmark(String name, String address) {
		super(name, null, Choice.IMPLICIT);
		this.name = name;
		this.address = address;
	}

	/**
	 * Every stored bookmark in the order added; an empty Vector when none is stored.
	 */
	public static Vector loadAll() {
		Vector bookmarks = new Vector();
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			// Record ids run from 1 up to the next unused id; the ids of deleted records throw
			// InvalidRecordIDException and are skipped.
			for (int id = 1; id < store.getNextRecordID(); id++) {
				try {
					String record = new String(store.getRecord(id));
					// The split is at the first newline, so the name ends there and the address
					// keeps any later ones.
					int split = record.indexOf('\n');
					Bookmark bookmark = new Bookmark(record.substring(0, split), record.substring(split + 1));
					bookmark.recordId = id;
					bookmarks.addElement(bookmark);
				}catch (InvalidRecordIDException deleted) {
				}
			}
			store.closeRecordStore();
		}catch (RecordStoreException e) {
			LogScreen.log(e.getMessage());
		}
		return bookmarks;
	}

	public void save() throws Exception {
		prepareAdd();
	}

	public void prepareAdd() throws Exception {
		// The id that appendString returns becomes recordId, which prepareUpdate and prepareDelete
		// use to find the same record.
		recordId = RecordStoreUtil.appendString(STORE, name + "\n" + address);
		text = name;
	}

	public void prepareUpdate() throws Exception {
		RecordStoreUtil.setRecordString(STORE, name + "\n" + address, recordId);
		text = name;
		invalidate();
	}

	public void prepareDelete() throws Exception {
		RecordStoreUtil.deleteRecord(STORE, recordId);
	}
}
