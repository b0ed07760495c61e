package app.chat2;

/**
 * The player's settings kept on the phone: the sound (featureOn).
 */
public class Settings {
    public static boolean featureOn;
    public static int unreadCount;

    public boolean enabled;

    /** Saves the settings in the record "Settings". */
    public static void save() {
        // Only featureOn is stored, as a single byte 1 or 0; unreadCount and enabled are not
        // written.
        Utils.saveRecord("Settings", new byte[] {(byte) (featureOn ? 1 : 0)});
    }

    /** Loads the saved settings, if any. */
    public static void load() {
        byte[] data = Utils.loadRecord("Settings");
        // A missing or empty record leaves featureOn as it was. Any first byte other than 1 reads
        // as off.
        if (data != null && data.length > 0) {
            featureOn = data[0] == 1;
        }
    }
}
