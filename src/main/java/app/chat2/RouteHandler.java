/*
 * Holds static route fields (target names and a teleporting flag) plus an empty moveToNearest().
 */
package app.chat2;

public class RouteHandler {
    public static String targetNames;
    public static boolean teleporting;

    public static void moveToNearest() {
    }
}
