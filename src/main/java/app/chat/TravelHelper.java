/*
 * Automates moving the player toward a chosen map through shared static fields. autoTravel checks
 * that travel is enabled, the player is idle and targetIndex differs from the current map, then
 * calls startTravel. startTravel asks MapData2 for the next zone name and plans a grid path to the
 * matching ticker, or to the entity named "Mr Haku" on two map and zone pairs. travelToNearest
 * paths to the first "Đá dịch chuyển" entity, or selects it when close and records its id.
 * handleItemList then finds the destinations label in a menu and sends its index as the route
 * choice.
 */
package app.chat;

public class TravelHelper {
   /**
    * Menu label that handleItemList compares against; while it is null no entry can match.
    */
   public static String destinations;
   /**
    * Id of the entity chosen by travelToNearest; handleItemList acts only while Game.target has
    * this id, and sends it as the route's first value.
    */
   public static int destinationId;
   /**
    * Map id to travel to; -1 marks no target after resetDefaults or a disabled clearTarget.
    */
   public static int targetIndex;
   public static String targetName;
   /**
    * handleItemList returns at once unless this is true, and clears it when no menu entry matches.
    */
   public static boolean travelPending;
   public static boolean enabled;

   /**
    * When enabled, the target becomes the current map, so autoTravel stops at its equality check;
    * otherwise the target is cleared and the disabled label is shown.
    */
   public static void clearTarget() {
      if (enabled) {
         setTarget(GameScreen.player.mapId);
      } else {
         targetIndex = -1;
         targetName = "Tắt";
         travelPending = false;
      }
   }

   /**
    * Ids outside zonesById, or with a null entry, leave the previous target unchanged; with 100
    * zones, setTarget(100) does nothing.
    */
   public static void setTarget(int zoneId) {
      if (zoneId >= 0 && zoneId < MapData2.zonesById.length && MapData2.zonesById[zoneId] != null) {
         targetIndex = zoneId;
         targetName = MapData2.zonesById[zoneId].zoneName;
      }

   }

   public static void handleItemList(CommandList menu) {
      try {
         // Each condition must hold, including Game.target being the entity recorded in
         // destinationId, or the menu is ignored.
         if (!enabled || !travelPending || !GameScreen.settings.travelAllowed || menu == null || targetIndex == GameScreen.player.mapId || GameScreen.gameCanvas != GameScreen.canvasKey || Game.target == null || Game.target.id != destinationId) {
            return;
         }

         // A menu position doubles as the choice index sent to the server, so the loop counts from
         // zero.
         int count = menu.size();

         for(int index = 0; index < count; ++index) {
            MenuItem item = (MenuItem)menu.get(index);
            if (item != null && destinations != null && destinations.equals(item.label)) {
               PacketSender.getSender().sendRoute((short)destinationId, (byte)0, (byte)index);
               return;
            }
         }

         // No entry matched, so waiting stops and the player gets a server-style notice.
         travelPending = false;
         GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Dịch Chuyển! Tự Động Tắt Dịch Chuyển", (byte)1, true);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void startTravel(int targetMapId) {
      int mapId = GameScreen.player.mapId;
      String nextZone = MapData2.nextZoneName(mapId, targetMapId);
      // State 1 blocks travel here, as it does in autoTravel and travelToNearest.
      if (nextZone != null && GameScreen.tickers != null && GameScreen.player != null && GameScreen.player.state != 1) {
         Object destination;
         int bestDistance;
         // On these two map and next-zone pairs, the route goes through the entity named "Mr Haku"
         // instead of a ticker.
         if (GameScreen.player.mapId == 67 && nextZone.equals("Cửa Biển") || GameScreen.player.mapId == 19 && nextZone.equals("Thành phố cảng")) {
            bestDistance = Integer.MAX_VALUE;
            destination = null;
            if (GameScreen.entities == null || GameScreen.entities.size() == 0 || GameScreen.player.busy) {
               return;
            }

            int distance;
            // bestDistance starts at Integer.MAX_VALUE, so the first matching entity always passes
            // and the break keeps it; this is the first match, not the nearest.
            for(int i = 0; i < Game.entities.size(); ++i) {
               AnimationState entity = (AnimationState)GameScreen.entities.get(i);
               distance = AnimationState.distance(GameScreen.player.x, GameScreen.player.y, entity.x, entity.y);
               if (entity.type == 2 && entity.name.equals("Mr Haku") && distance <= bestDistance) {
                  bestDistance = distance;
                  destination = entity;
                  break;
               }
            }

            // At 50 or more the player walks: the current position becomes the player's target
            // before the new path is assigned.
            if (destination != null && GameScreen.player.state != 1 && bestDistance >= 50) {
               GameScreen.player.targetX = GameScreen.player.x;
               GameScreen.player.targetY = GameScreen.player.y;
               // findGridPath gets the destination tile first, then the player tile; pixels become
               // tiles by division, so x 480 with tileSize 24 gives tile 20.
               GameAutomation.pathCache = MapData2.findGridPath(((AnimationState)destination).x / GameScreen.tileSize, ((AnimationState)destination).y / GameScreen.tileSize, GameScreen.player.x / GameScreen.tileSize, GameScreen.player.y / GameScreen.tileSize, 200);
               // A path longer than 200 entries is dropped, leaving player.path null.
               if (GameAutomation.pathCache != null && GameAutomation.pathCache.length > 200) {
                  GameAutomation.pathCache = null;
               }

               GameScreen.player.path = GameAutomation.pathCache;
               GameScreen.player.pathIndex = 0;
               GameScreen.targetX = ((AnimationState)destination).x;
               GameScreen.targetY = ((AnimationState)destination).y;
               AppState.state = 9;
            } else if (GameScreen.player.state == 0 && !GameScreen.settings.travelAllowed && bestDistance < 50 && !GameScreen.player.busy) {
               PacketSender.getInstance().sendSelect((byte)((AnimationState)destination).id);
               PacketSender.getSender().sendConfirm((byte)2);
            }

            return;
         }

         // bestDistance is reused here as the ticker index; the first ticker whose label equals
         // the next zone name wins.
         for(bestDistance = 0; bestDistance < Formatter.tickers.size(); ++bestDistance) {
            destination = (Ticker)Formatter.tickers.get(bestDistance);
            if (destination != null && ((Ticker)destination).label != null && ((Ticker)destination).label.equals(nextZone)) {
               GameAutomation.setStatusText("Di chuyển đến: " + ((Ticker)destination).label);
               GameScreen.player.targetX = GameScreen.player.x;
               GameScreen.player.targetY = GameScreen.player.y;
               GameAutomation.pathCache = MapData2.findGridPath(((Ticker)destination).posX / GameScreen.tileSize, ((Ticker)destination).posY / GameScreen.tileSize, GameScreen.player.x / GameScreen.tileSize, GameScreen.player.y / GameScreen.tileSize, 200);
               if (GameAutomation.pathCache != null && GameAutomation.pathCache.length > 200) {
                  GameAutomation.pathCache = null;
               }

               GameScreen.player.path = GameAutomation.pathCache;
               GameScreen.player.pathIndex = 0;
               AppState.targetX = ((Ticker)destination).posX;
               AppState.targetY = ((Ticker)destination).posY;
               AppState.state = 9;
               break;
            }
         }

      }
   }

   /**
    * Walks toward the first "Đá dịch chuyển" entity, or selects it once within 50 units.
    */
   public static void travelToNearest() {
      AnimationState stone = null;
      int bestDistance = Integer.MAX_VALUE;
      if (Game.entities != null && Game.entities.size() != 0) {
         int distance;
         for(int i = 0; i < Game.entities.size(); ++i) {
            AnimationState entity = (AnimationState)GameScreen.entities.get(i);
            distance = AnimationState.distance(GameScreen.player.x, GameScreen.player.y, entity.x, entity.y);
            if (entity.type == 2 && entity.name.equals("Đá dịch chuyển") && distance <= bestDistance) {
               bestDistance = distance;
               stone = entity;
               break;
            }
         }

         if (stone != null && GameScreen.player.state != 1 && bestDistance >= 50) {
            GameAutomation.setStatusText("Di chuyển đến: " + stone.name);
            GameScreen.player.targetX = GameScreen.player.x;
            GameScreen.player.targetY = GameScreen.player.y;
            GameAutomation.pathCache = MapData2.findGridPath(stone.x / GameScreen.tileSize, stone.y / GameScreen.tileSize, GameScreen.player.x / GameScreen.tileSize, GameScreen.player.y / GameScreen.tileSize, 200);
            // on map 74 fall back to a fixed point when no usable path to the stone exists
            if ((GameAutomation.pathCache == null || GameAutomation.pathCache.length > 200) && GameScreen.player.mapId == 74) {
               GameAutomation.pathCache = MapData2.findGridPath(188 / GameScreen.tileSize, 356 / GameScreen.tileSize, GameScreen.player.x / GameScreen.tileSize, GameScreen.player.y / GameScreen.tileSize, 200);
            }

            // Applies to the map 74 fallback path as well.
            if (GameAutomation.pathCache != null && GameAutomation.pathCache.length > 200) {
               GameAutomation.pathCache = null;
            }

            GameScreen.player.path = GameAutomation.pathCache;
            GameScreen.player.pathIndex = 0;
            AppState.targetX = stone.x;
            AppState.targetY = stone.y;
            AppState.state = 9;
         } else if (GameScreen.player.state == 0 && !GameScreen.settings.travelAllowed && bestDistance < 50) {
            Game.target = stone;
            destinationId = stone.id;
            PacketSender.getSender().sendSelect((byte)stone.id);
         }

      }
   }

   /**
    * Meant to be called repeatedly; it returns without effect until the player is idle, not busy
    * and away from the target map.
    */
   public static void autoTravel() {
      if (enabled && GameScreen.player.state == 0) {
         if (targetIndex == GameScreen.player.mapId || GameScreen.gameCanvas != GameScreen.canvasKey || GameScreen.player.busy) {
            return;
         }

         if (targetIndex != GameScreen.player.mapId && GameScreen.player != null && GameScreen.player.state != 1) {
            startTravel(targetIndex);
         }
      }

   }

   public static void resetDefaults() {
      travelPending = false;
      targetIndex = -1;
   }

   /**
    * Runs from the static initializer, so the class starts with targetIndex -1 and travelPending
    * false.
    */
   public static void initStatics() {
      NHQuyet.regClass(5);
      resetDefaults();
   }

   /**
    * Sets the same values as clearFields; targetIndex becomes 0 here, not the -1 that
    * resetDefaults uses.
    */
   public static void resetFields() {
      targetName = null;
      enabled = false;
      targetIndex = 0;
      travelPending = false;
      destinations = null;
      destinationId = 0;
   }

   public static void clearFields() {
      targetName = null;
      enabled = false;
      targetIndex = 0;
      travelPending = false;
      destinations = null;
      destinationId = 0;
   }

   static {
      Static.regClass(37);
      initStatics();
   }
}
