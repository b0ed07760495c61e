/*
 * A panel reached through a static instance field, with setActive taking an on/off flag.
 */
package app.chat2;

public class EventPanel {
    public static EventPanel instance;

    public void setActive(boolean a0) {
    }
}
