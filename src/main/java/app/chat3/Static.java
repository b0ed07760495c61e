package app.chat3;

public class Static {
   public static void regClass(int a0) {}

}
