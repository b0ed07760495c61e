package app.chat3;

/**
 * "GoBack & Target": while active, each tick takes the player one map nearer the target map,
 * by the first step that Region's map graph gives (walking, through the map's gate to it where the
 * map has one, or the teleport stone when moving).
 */
public class TravelController {
   public static short STONE_ID = (short) 40;
   public static boolean active;
   public static boolean moving;
   public static String targetName;
   public static String targetPlace;
   public static int targetId = -1;

   public static void restoreTarget() {
      // Puts back the name last chosen through selectTarget.
      targetName = targetPlace;
   }

   // The menu passes the region's id.
   public static void selectTarget(int a0) {
      String name = regionName(a0);
      // An id with no region leaves the previous target unchanged.
      if (name != null) {
         targetId = a0;
         targetName = name;
         targetPlace = targetName;
      }
   }

   public static void useTeleportStone() {
      AppContext.getSender().sendAction((short) STONE_ID);
   }

   // Runs every 50 frames in the world.
   public static void tick() {
      // Nothing runs without a chosen target and a loaded map, or while the game is busy.
      if (!active || targetId < 0 || GameClient.map == null || GameData.isBusy()) {
         return;
      }
      int here = GameClient.map.mapId;
      // The player stops at the target, and also on a map that is not a known region.
      if (here == targetId || regionName(here) == null) {
         return;
      }
      String step = Region.firstStepName(here, targetId);
      // on foot to the map's gate named after the next map, as "move to map" walks (its walk's end passes it)
      for (int i = 0; step != null && i < GameData.actionTimers.size(); i++) {
         // The first gate whose label matches the next map wins.
         ActionTimer gate = (ActionTimer) GameData.actionTimers.get(i);
         if (step.equals(gate.label)) {
            // A walk is only started when the player has no path or has finished it, so ticks
            // during a walk do not restart it.
            if (AppState.player.path == null || AppState.player.pathIndex >= AppState.player.path.length) {
               AutoMenuController.getInstance().handleHorseChooseAction(gate.chatMaxLength + 50);
            }
            // Returns even while walking, so a map with a gate never falls through to moveTo.
            return;
         }
      }
      // With no matching gate, the move is sent to the next region. A null step sends nothing.
      moveTo(step);
   }

   /** Moves to the region of that name (a null or unknown name: nothing). */
   static void moveTo(String name) {
      for (int i = 0; name != null && i < Region.regions.length; i++) {
         if (Region.regions[i] != null && name.equals(Region.regions[i].regionName)) {
            AppContext.getInstance().sendMove(Region.regions[i].regionId, 0, 0);
            return;
         }
      }
   }

   static String regionName(int id) {
      // Without a region table every id counts as unknown; the first matching entry's name is
      // used.
      for (int i = 0; Region.regions != null && i < Region.regions.length; i++) {
         if (Region.regions[i] != null && Region.regions[i].regionId == id) {
            return Region.regions[i].regionName;
         }
      }
      return null;
   }
}
