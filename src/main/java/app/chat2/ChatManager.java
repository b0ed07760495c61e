/*
 * A BoardLayout subclass whose static current() hands a BoardLayout back to its callers.
 */
package app.chat2;

public class ChatManager extends BoardLayout {

    public static BoardLayout current() {
        return null;
    }
}
