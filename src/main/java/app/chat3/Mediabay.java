package app.chat3;

public class Mediabay {
   public static int height(int a0) { return 0; }

   public static int width(int a0) { return 0; }

}
