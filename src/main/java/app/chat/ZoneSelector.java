/*
 * Chooses a zone from lines of a server zone list, then steers the player toward it. selectZone
 * parses each line, keeps the chosen zone number in shared static state and sends it to the
 * server. refreshZone compares that stored number with the current zone. It then walks to or
 * interacts with the nearest "Khu" entity, walks back toward the automation target, or attacks
 * nearby. Static setup and the clear methods reset both fields.
 */
package app.chat;

public class ZoneSelector {
   /**
    * When true, selectZone runs even if the screen-lock setting is on.
    */
   public static boolean active;
   /**
    * Last zone chosen by selectZone, which stores only positive values; it is -1 after static
    * setup and 0 after the clear methods.
    */
   private static int selectedZone;

   static {
      Static.regClass(10);
      cinitclone();
   }

   // Picks the zone ("khu N (count)") with the lowest count in parentheses, skipping lines that mention "khu 2".
   public static void selectZone(String[] lines) {
      if (lines != null && lines.length != 0) {
         if (active || !GameScreen.settings.screenLocked) {
            // Starts at Integer.MAX_VALUE so the first parseable count wins; later lines must be
            // strictly lower, so a tie keeps the earlier line.
            int lowestCapacity = 2147483647;
            int foundZone = -1;

            for (int idx = 0; idx < lines.length; idx++) {
               String line = lines[idx];
               if (line != null && line.indexOf("khu 2") == -1) {
                  int paren1 = line.indexOf("(");
                  int paren2 = line.indexOf(")");
                  // Needs a non-empty gap between the first '(' and the first ')'; a line whose
                  // ')' comes before its '(' fails here.
                  if (paren1 != -1 && paren2 != -1 && paren1 + 1 < paren2) {
                     String capacityStr = line.substring(paren1 + 1, paren2).trim();
                     if (capacityStr.length() != 0) {
                        int capacity = 0;

                        try {
                           capacity = Integer.parseInt(capacityStr);
                        } catch (NumberFormatException e) {
                           continue;
                        }

                        if (capacity < lowestCapacity) {
                           int khuIdx = -1;

                           // Scans backwards from just before '(' for the nearest "khu", so
                           // earlier text in the line is ignored. Example: "khu 3 (12)" gives
                           // capacity 12 and khuIdx 0, and substring(3, 6) trims to zone "3".
                           for (int j = paren1 - 1; j >= 0; j--) {
                              if (j >= 2
                                 && line.charAt(j - 2) == 'k'
                                 && line.charAt(j - 1) == 'h'
                                 && line.charAt(j) == 'u') {
                                 khuIdx = j - 2;
                                 break;
                              }
                           }

                           if (khuIdx != -1 && khuIdx + 3 < paren1) {
                              String zoneStr = line.substring(khuIdx + 3, paren1).trim();
                              if (zoneStr.length() != 0) {
                                 int zone = 0;

                                 try {
                                    zone = Integer.parseInt(zoneStr);
                                 } catch (NumberFormatException e) {
                                    continue;
                                 }

                                 // Zero or negative zone numbers are rejected, so selectedZone
                                 // only ever receives a positive value here.
                                 if (zone <= 0) {
                                    continue;
                                 }

                                 lowestCapacity = capacity;
                                 foundZone = zone;
                              }
                           }
                        }
                     }
                  }
               }
            }

            if (foundZone != -1) {
               selectedZone = foundZone;
               // Sent as the zone minus one, so zone 3 goes out as byte 2.
               PacketSender.getSender().sendByte((byte)(selectedZone - 1));
            }

            return;
         }
      }
   }

   public static void refreshZone() {
      // While not yet in the selected zone, head for the nearest entity named "Khu".
      if (selectedZone != Formatter.currentZone()) {
         AppState.reset();
         int minDist = 2147483647;
         AnimationState target = null;
         if (Game.entities != null && Game.entities.size() != 0) {
            for (int i = 0; i < Game.entities.size(); i++) {
               AnimationState entity = (AnimationState)GameScreen.entities.get(i);
               if (entity != null) {
                  int dx = AnimationState.distance(GameScreen.player.x, GameScreen.player.y, entity.x, entity.y);
                  // Uses <=, so among equally close entities the one latest in the list is kept.
                  if (entity.name != null && entity.name.equals("Khu") && dx <= minDist) {
                     minDist = dx;
                     target = entity;
                  }
               }
            }

            // More than 50 away: plan a path in tile coordinates. A path longer than 200 entries
            // is replaced by null, and that null reaches both the player and the cache. A distance
            // of exactly 50 matches neither branch.
            if (Game.player.mode != 1 && minDist > 50 && target != null) {
               Game.player.prevX = Game.player.x;
               Game.player.prevY = Game.player.y;
               short[] rawPath = MapData2.findGridPath(target.x / GameScreen.tileSize, target.y / GameScreen.tileSize, GameScreen.player.x / GameScreen.tileSize, GameScreen.player.y / GameScreen.tileSize, 200);
               if (rawPath != null && rawPath.length > 200) {
                  rawPath = null;
               }

               Game.player.path = GameAutomation.pathCache = rawPath;
               Game.player.stepIndex = 0;
               AppState.targetX = target.x;
               AppState.targetY = target.y;
               AppState.state = 9;
            } else if (Game.player.mode == 0 && !GameScreen.settings.screenLocked && minDist < 50 && target != null) {
               // Within 50, in mode 0, with the screen unlocked: send an interact request carrying
               // the entity's index.
               PacketSender.getSender().sendInteract((byte)target.index);
            }
         }
      } else if (selectedZone == Formatter.currentZone()
         && Game.player.mode != 1
         && (MathUtil.abs(GameAutomation.targetX - Game.player.x) > 150 || MathUtil.abs(GameAutomation.targetY - Game.player.y) > 150)) {
         // Already in the selected zone but more than 150 from the automation target on either
         // axis, so a path back is planned the same way as above.
         AppState.reset();
         Game.player.prevX = Game.player.x;
         Game.player.prevY = Game.player.y;
         short[] rawPath = MapData2.findGridPath(
            GameAutomation.targetX / GameScreen.tileSize,
            GameAutomation.targetY / GameScreen.tileSize,
            GameScreen.player.x / GameScreen.tileSize,
            GameScreen.player.y / GameScreen.tileSize,
            200
         );
         if (rawPath != null && rawPath.length > 200) {
            rawPath = null;
         }

         Game.player.path = GameAutomation.pathCache = rawPath;
         Game.player.stepIndex = 0;
         AppState.targetX = GameAutomation.targetX;
         AppState.targetY = GameAutomation.targetY;
         AppState.state = 9;
      } else if (Game.player.mode == 0) {
         // In place and in mode 0, so fight whatever is nearby.
         GameAutomation.attackNearby();
      }
   }

   /**
    * Sets -1, which differs from every positive zone that selectZone can store.
    */
   public static void _cinitclone() {
      active = false;
      selectedZone = -1;
   }

   public static void cinitclone() {
      NHQuyet.regClass(0);
      _cinitclone();
   }

   /**
    * Resets to 0, unlike the -1 used at static setup; clears does the same.
    */
   public static void _clears() {
      active = false;
      selectedZone = 0;
   }

   public static void clears() {
      active = false;
      selectedZone = 0;
   }

   private static ZoneSelector instance;

   /**
    * Created lazily on the first call; all selection state is static, so the instance itself holds
    * none.
    */
   public static ZoneSelector getInstance() {
      if (instance == null) {
         instance = new ZoneSelector();
      }
      return instance;
   }

   /** Asks the server for the zone list; the answer goes to selectZone. */
   public final void sendMapRequest() {
      PacketSender.getInstance().sendZoneListRequest();
   }
}
