/*
 * Holds the static altServer flag and updateAll(), which does nothing when called.
 */
package app.chat2;

public class ServerConfig {
    public static boolean altServer;

    public static void updateAll() {
    }
}
