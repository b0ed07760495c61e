package app.chat3;

public class Sound {
   public static Slot findSlot(short a0) { return null; }

   public static Slot getFrame3(short a0) { return null; }

   public static Slot getFrame4(short a0) { return null; }

   public static Slot getFrame5(short a0) { return null; }

   public static Slot getFrame7(short a0) { return null; }

   public static Slot getSlot(short a0) { return null; }

}
