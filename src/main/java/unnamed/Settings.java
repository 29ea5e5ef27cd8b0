/*
 * Static holder for five boolean preferences, persisted as a five-byte record named "Preferences".
 * The static initializer loads them when the class is first used. save() writes them back and,
 * when viaBluetooth is set, calls midlet.sendSettings(). Exceptions and errors are swallowed in
 * load() and save(), so a failed load leaves the defaults in place.
 */
package unnamed;

import bb.MidletMain;

/**
 * Class for storing configuration options.
 *
 */
public class Settings {
  public static boolean removeToneMarks = true;
  public static boolean simplifyHtml = true;
  public static boolean adjustImageSize = true;
  public static boolean autoBookmark = true;
  public static boolean viaBluetooth = true;

  public static byte[] data;

  public static MidletMain midlet;

  static {
    load();
  }

  public static void load() {
    try {
      data = RecordStoreUtil.loadBytes("Preferences");
      // A null record means nothing has been stored yet, so the current defaults are written to
      // create it.
      if (data == null) {
        save();
      } else {
        // The byte order must match save(): tone marks, HTML, image size, auto bookmark,
        // Bluetooth. A value of 1 means true.
        removeToneMarks = (data[0] == 1);
        // A record shorter than five bytes throws at the first missing byte, and the exception is
        // swallowed. Earlier fields keep the stored values; later ones keep their previous values.
        simplifyHtml = (data[1] == 1);
        adjustImageSize = (data[2] == 1);
        autoBookmark = (data[3] == 1);
        viaBluetooth = (data[4] == 1);
      }
    } catch (Exception e) {
    } catch (Error e) {
    }
  }

  public static void save() {
    data = new byte[5];
    data[0] = removeToneMarks ? (byte)1 : 0;
    data[1] = simplifyHtml ? (byte)1 : 0;
    data[2] = adjustImageSize ? (byte)1 : 0;
    data[3] = autoBookmark ? (byte)1 : 0;
    data[4] = viaBluetooth ? (byte)1 : 0;
    try {
      RecordStoreUtil.saveBytes("Preferences", data);
    } catch (Exception e) {
    } catch (Error e) {
    }
    // Settings are pushed to the midlet only when Bluetooth mode is on; otherwise they are only
    // stored.
    if (viaBluetooth) {
      midlet.sendSettings();
    }
  }
}
