/*
 * Holds a single key code and nothing else.
 */
package app.chat4;

public class KeyState {
    public int keyCode;
}
