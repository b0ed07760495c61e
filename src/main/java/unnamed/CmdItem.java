/*
 * An item entry with id, type, kind, label, quality and a visible flag. It also has a static
 * setEnabled that takes a byte and a flag.
 */
package unnamed;

public class CmdItem {
    public int itemId;
    public int itemType;
    public int kind;
    public String label;
    public int quality;
    public int visible;
    public CmdItem() {}
    public int draw(Canvas p0, int p1, int p2, int p3, int p4, int p5) { return 0; }
    public static int setEnabled(byte p0, boolean p1) { return 0; }
}
