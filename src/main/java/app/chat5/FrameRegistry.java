package app.chat5;

public class FrameRegistry {
    public static int getFrame(int a0) { return 0; }

    public static int getFrame3(short a0) { return 0; }

    public static int getFrame4(short a0) { return 0; }

    public static int getFrame5(short a0) { return 0; }

    public static int getFrame7(short a0) { return 0; }

}
