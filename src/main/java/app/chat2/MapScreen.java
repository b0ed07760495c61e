/*
 * A BoardLayout subclass whose static current() returns null in every case.
 */
package app.chat2;

public class MapScreen extends BoardLayout {

    public static BoardLayout current() {
        return null;
    }
}
