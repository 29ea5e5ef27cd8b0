package unnamed;

import bb.MidletMain;

/**
 * Class for storing configuration options.
 *
 */
public class Settings {
  public static boolean optionImages = true;
  public static boolean optionSound = true;
  public static boolean optionCache = true;
  public static boolean optionSecure = true;
  public static boolean optionLog = true;

  public static byte[] data;

  public static MidletMain midlet;

  static {
    // Options are read once, when the class is initialised.
    load();
  }

  public static void load() {
    try {
      data = RecordStoreUtil.loadBytes("Preferences");
      if (data == null) {
        // With no stored record, the current defaults are written.
        save();
      } else {
        // The byte order must match save(): images, sound, cache, secure, log. A value of 1 means
        // true.
        optionImages = (data[0] == 1);
        optionSound = (data[1] == 1);
        optionCache = (data[2] == 1);
        optionSecure = (data[3] == 1);
        optionLog = (data[4] == 1);
      }
    } catch (Exception e) {
    } catch (Error e) {
    }
  }

  public static void save() {
    // There is one byte per option, in the order load() reads them.
    data = new byte[5];
    data[0] = optionImages ? (byte)1 : 0;
    data[1] = optionSound ? (byte)1 : 0;
    data[2] = optionCache ? (byte)1 : 0;
    data[3] = optionSecure ? (byte)1 : 0;
    data[4] = optionLog ? (byte)1 : 0;
    // Storage failures are swallowed, and the options keep their in-memory values.
    try {
      RecordStoreUtil.saveBytes("Preferences", data);
    } catch (Exception e) {
    } catch (Error e) {
    }
    if (optionLog) {
      midlet.sendPending();
    }
  }
}
