/*
 * Holds the static usesTouch flag; init has an empty body and leaves it unchanged.
 */
package app.chat4;

public class PlatformInfo {
    public static void init() {
    }
    public static boolean usesTouch;
}
