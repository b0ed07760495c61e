/*
 * A static localServer flag, false by default, plus a static no-argument updateAll.
 */
package app.chat2;

public class LocalConfig {
    public static boolean localServer;

    public static void updateAll() {
    }
}
