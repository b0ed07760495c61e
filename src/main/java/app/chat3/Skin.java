package app.chat3;

public class Skin {
   public static int[] frames;
   public static int slotSprite;

}
