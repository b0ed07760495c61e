/*
 * chatEventFlags returns null for any input, and setEnabled always returns 0.
 */
package app.chat;

public class Settings {
    public static byte[] chatEventFlags(String a0) { return null; }
    public static Settings chatOptions;
    public static Object chatGridTable;
    public int setEnabled(boolean a0) { return 0; }
}
