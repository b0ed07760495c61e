package app.chat3;

public class TravelController {
   public static boolean active;
   public static boolean moving;
   public static String targetName;
   public static String targetPlace;

   public static void restoreTarget() {}

   public static void selectTarget(int a0) {}

   public static void useTeleportStone() {}

}
