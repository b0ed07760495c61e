package app.chat3;

public class Board {
   public static int colStep;
   public static int height;
   public int left;
   public static int rowStep;
   public static int width;

   public static Board instance() { return null; }

}
