package app.chat2;

public class FrameRegistry {

    public static int getFrame(short a0) {
        return 0;
    }

    public static CellInfo2 getCell(int a0) {
        return null;
    }
}
