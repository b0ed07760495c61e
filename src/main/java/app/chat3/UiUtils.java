package app.chat3;

public class UiUtils {
   public static MathUtil2 lockIcon = new MathUtil2();

   public static void drawBox(Canvas a0, int a1, int a2, int a3, int a4, byte a5) {}

   public static void drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

   public static int wrap(int a0, int a1, boolean a2) { return 0; }

}
