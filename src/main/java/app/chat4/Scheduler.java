/*
 * Two static hooks, updateFrame and refresh, both with empty bodies.
 */
package app.chat4;

public class Scheduler {
    public static void updateFrame() {
    }
    public static void refresh() {
    }
}
