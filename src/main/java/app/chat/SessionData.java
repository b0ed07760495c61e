/*
 * chatCommand always returns null and refreshState always returns 0.
 */
package app.chat;

public class SessionData {
    public static SessionData chatCommand() { return null; }
    public int refreshState() { return 0; }
}
