/*
 * Holds one byte listPoint, so its value ranges from -128 to 127.
 */
package unnamed;

public class HotkeySlot {
    public byte listPoint;
    public HotkeySlot() {}
}
