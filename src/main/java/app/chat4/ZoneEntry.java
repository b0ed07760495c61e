/*
 * Holds a rectangle's origin and size plus a text label, each assigned straight from the
 * constructor arguments.
 */
package app.chat4;

public final class ZoneEntry {
    int originX;
    int originY;
    int sizeX;
    int sizeY;
    public String label;

    public ZoneEntry(int originX, int originY, int sizeX, int sizeY, String label) {
        this.originX = originX;
        this.originY = originY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.label = label;
    }
}
