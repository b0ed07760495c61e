package app.chat3;

public class Glyphs {
   public static int[] frames;

}
