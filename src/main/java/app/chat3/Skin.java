package app.chat3;

public class Skin {
   public static MathUtil2[] frames;
   public static MathUtil2 slotSprite;

}
