/*
 * Hands back the current Sender: getState returns whatever Sender.get returns.
 */
package app.chat4;

public class ServerConnection {
    public static Sender getState() {
        return Sender.get();
    }
}
