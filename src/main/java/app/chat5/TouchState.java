/*
 * Holds one static ChatMenuScreen reference, null until something assigns it.
 */
package app.chat5;

public class TouchState {
    public static ChatMenuScreen subWidgets;

}
