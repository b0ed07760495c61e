package app.chat5;

/** Grid cell with a key code, an extra value and a repeat count. */
public final class KeyCell {
    /**
     * No constructor sets these fields, so each one starts at zero.
     */
    public short itemName;
    public short frameX;
    public byte  frameY;
}
