/*
 * Static lookups that map an id to a CellInfo2. Five take a short, including MapData2, the
 * createFrame variants and getCell, and two take an int: find and getFrameInfo.
 */
package app.chat2;

public class FrameFactory {

    public static CellInfo2 MapData2(short a0) {
        return null;
    }

    public static CellInfo2 createFrame3(short a0) {
        return null;
    }

    public static CellInfo2 createFrame4(short a0) {
        return null;
    }

    public static CellInfo2 createFrame5(short a0) {
        return null;
    }

    public static CellInfo2 createFrame7(short a0) {
        return null;
    }

    public static CellInfo2 getCell(short a0) {
        return null;
    }

    public static CellInfo2 find(int a0) {
        return null;
    }
    public static CellInfo2 getFrameInfo(int a0) {
        return null;
    }
}
