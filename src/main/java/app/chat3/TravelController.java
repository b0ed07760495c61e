package app.chat3;

public class TravelController {
   public static short STONE_ID = (short) 40;
   public static boolean active;
   public static boolean moving;
   public static String targetName;
   public static String targetPlace;

   public static void restoreTarget() {
      targetName = targetPlace;
   }

   public static void selectTarget(int a0) {
      if (a0 >= 0 && a0 < Region.regions.length) {
         targetName = Region.regions[a0].regionName;
         targetPlace = targetName;
      }
   }

   public static void useTeleportStone() {
      AppContext.getSender().sendAction((short) STONE_ID);
   }

}
