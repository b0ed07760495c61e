package app.chat2;

public class Prefs {

    /** The saved bytes under key, or null. */
    public static byte[] getValue(String key) {
        // key is the record name, for example "data1" for the tutorial progress.
        return Utils.loadRecord(key);
    }
}
