/*
 * Static lookups that map a short or int id to a CellInfo2.
 */
package app.chat2;

public class FrameRegistry {

    public static CellInfo2 getFrame(short a0) {
        return null;
    }

    public static CellInfo2 getCell(int a0) {
        return null;
    }
}
