/*
 * Keeps a pressed key and its repeat count; isSet always answers false, and the other methods
 * return without doing anything.
 */
package app.chat4;

public class InputState {
    public boolean isSet(int p0, int p1) {
        return false;
    }
    public void consumeInput() {
    }
    public void flushInput() {
    }
    public int pressedKey;
    public void dispatch(Graphics p0, Object p1, int p2) {
    }
    public int repeatCount;
}
