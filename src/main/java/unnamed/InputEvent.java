/*
 * Holds one kind int, which is zero when constructed.
 */
package unnamed;

public class InputEvent {
    public int kind;
    public InputEvent() {}
}
