/*
 * A single static refresh call, taking no arguments.
 */
package app.chat;

public class EdgeRouter {
    public static void refresh() {}
}
