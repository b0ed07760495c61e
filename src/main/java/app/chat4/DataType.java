package app.chat4;

/** Login and session flags. */
public class DataType {
    /** Log in again by itself with the stored account when the connection drops. */
    public static boolean autoReconnect = true;
    /** Use the stored account when the login dialog is confirmed. */
    public static boolean chatCommand = true;
    /** Client type sent with the login. */
    public static String clientType = "0";
    public static boolean chatBlockEntry;
    public static boolean chatFlags;
    public static boolean enabled;

    /**
     * Clears only the two chat flags; enabled and the login flags keep their values.
     */
    public void reset() {
        chatBlockEntry = false;
        chatFlags = false;
    }
}
