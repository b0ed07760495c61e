package app.chat3;

public class FrameRegistry {
   public static FrameInfo frameFor(FrameInfo a0) { return null; }

   public static Slot getFrame(Slot a0) { return null; }

   public static FrameInfo getFrame(short a0) { return null; }

}
