package app.chat;

public class FrameRegistry {
    public static Slot2 getFrame(byte a0) { return null; }
    public static int frameType3(short a0) { return 0; }
    public static int frameType4(short a0) { return 0; }
    public static int frameType5(short a0) { return 0; }
    public static int frameType7(short a0) { return 0; }
    public static FrameInfo get(short a0) { return null; }
}
