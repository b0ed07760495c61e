/*
 * A BoardLayout subclass whose static current() lookup always returns null.
 */
package app.chat2;

public class PendingRoot extends BoardLayout {

    public static BoardLayout current() {
        return null;
    }
}
