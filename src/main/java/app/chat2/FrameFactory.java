package app.chat2;

public class FrameFactory {

    public static CellInfo2 MapData2(short a0) {
        return null;
    }

    public static int createFrame3(short a0) {
        return 0;
    }

    public static int createFrame4(short a0) {
        return 0;
    }

    public static int createFrame5(short a0) {
        return 0;
    }

    public static int createFrame7(short a0) {
        return 0;
    }

    public static CellInfo2 getCell(short a0) {
        return null;
    }

    public static int find(int a0) {
        return 0;
    }
    public static CellInfo2 getFrameInfo(int a0) {
        return null;
    }
}
