/*
 * Static helpers that open a named RMS record store, creating it if it is missing, perform a
 * single record operation and close the store again.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreUtil {
	public static void saveBytes(String recordStoreName, byte[] data) throws RecordStoreException {
		RecordStore myStore = RecordStore.openRecordStore(recordStoreName, true);
		// An empty store gets its first record, which receives record ID 1 in a new store; after
		// that, record 1 is overwritten.
		if(myStore.getNumRecords() <= 0) myStore.addRecord(data, 0, data.length);
		else myStore.setRecord(1, data, 0, data.length);
		myStore.closeRecordStore();
	}
	
	public static byte[] loadBytes(String recordStoreName) throws RecordStoreException {
		RecordStore myStore = RecordStore.openRecordStore(recordStoreName, true);
		// An empty store returns null instead of a record.
		if(myStore.getNumRecords() <= 0) {
			myStore.closeRecordStore();
			return null;
		}
		byte[] result = myStore.getRecord(1);
		myStore.closeRecordStore();
		return result;
	}
	
	public static int appendString(String recordStoreName, String string) throws Exception {
		RecordStore myStore = RecordStore.openRecordStore(recordStoreName, true);
		// Returns the ID of the new record, which callers can pass to setRecordString or
		// deleteRecord. Strings are stored with the platform's default encoding.
		int result = myStore.addRecord(string.getBytes(), 0, string.getBytes().length);
		myStore.closeRecordStore();
		return result;
	}
	
	public static void setRecordString(String recordStoreName, String string, int recordId) throws Exception {
		RecordStore myStore = RecordStore.openRecordStore(recordStoreName, true);
		myStore.setRecord(recordId, string.getBytes(), 0, string.getBytes().length);
		myStore.closeRecordStore();
	}
	
	public static void deleteRecord(String recordStoreName, int recordId) throws Exception {
		RecordStore myStore = RecordStore.openRecordStore(recordStoreName, true);
		myStore.deleteRecord(recordId);
		myStore.closeRecordStore();
	}
}
