/*
 * Static flags and numbers that the client shares, kept as public fields with no methods.
 */
package app.chat;

public class DataType {
    public static int current;
    public static boolean ready;
    public static boolean chatMenu;
    public static int chatCommand;
    public static boolean chatFlags;
    public static boolean chatLabel;
    public static boolean useSecure;
    public static int version;
}
