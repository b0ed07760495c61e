package app.chat3;

public class Images {
   public static MathUtil2[] sheets;
   public static Sprite softKeyBackground;

}
