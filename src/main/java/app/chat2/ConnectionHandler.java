/*
 * Exposes one instance method, updateAll(), that takes and returns nothing.
 */
package app.chat2;

public class ConnectionHandler {

    public void updateAll() {
    }
}
