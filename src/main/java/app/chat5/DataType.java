/*
 * Static flags and ints shared by all code for login, enabled state, chat open, visible and
 * display state, and a chat mode; each starts false or 0.
 */
package app.chat5;

public class DataType {
    public static int tag;

    public static boolean enabled;

    public static boolean loggedIn;

    public static int cmdListName;

    public static boolean chatOpen;

    public static boolean chatVisible;

    public static boolean chatDisplay;

    public static int chatMode;

}
