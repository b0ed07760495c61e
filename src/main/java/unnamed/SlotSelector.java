/*
 * Chooses a zone from text lines, then steers the player from one game tick to the next.
 * processArgs reads lines of the form "khu N (count)", keeps the positive zone with the lowest
 * count and selects zone N−1 in the rebuilt menu. updateState then either walks the player to the
 * nearest "Khu" board entry and opens its menu, returns the player to the stored map point, or
 * attacks. The two methods share the static selectedIndex.
 */
package unnamed;

public class SlotSelector {

   public static boolean enabled;
   /**
    * Starts at −1 from static initialisation; _clears and clears set it to 0.
    */
   private static int selectedIndex;

   // Picks the line with the smallest number in parentheses and selects the number written after "khu" on it.
   public static void processArgs(String[] lines) {
      // Because && binds tighter than ||, this skips the work when enabled is false and the fade
      // overlay is showing.
      if(lines == null || lines.length == 0 || !enabled && GameApplet.fadeOverlay.enabled) {
         return;
      }
      int lowestCount = Integer.MAX_VALUE;
      int bestZone = -1;
      for(int i = 0; i < lines.length; i++) {
         String line = lines[i];
         // Any line containing "khu 2" is never a candidate.
         if(line != null && line.indexOf("khu 2") == -1) {
            int open = line.indexOf("(");
            int close = line.indexOf(")");
            // Uses the first "(" and first ")", which need at least one character between them.
            if(open != -1 && close != -1 && open + 1 < close) {
               String countText = line.substring(open + 1, close).trim();
               if(countText.length() != 0) {
                  int count;
                  try {
                     count = Integer.parseInt(countText);
                  } catch(NumberFormatException e) {
                     continue;
                  }
                  // Strict comparison, so on equal counts the earlier line is kept.
                  if(count < lowestCount) {
                     int khuStart = -1;
                     // Scans back from just before "(" for the last "khu". For "khu 3 (12)", open
                     // is 6 and the match ends at j=2, so khuStart is 0 and the zone text " 3 "
                     // trims to "3".
                     for(int j = open - 1; j >= 0; j--) {
                        if(j >= 2 && line.charAt(j - 2) == 'k' && line.charAt(j - 1) == 'h' && line.charAt(j) == 'u') {
                           khuStart = j - 2;
                           break;
                        }
                     }
                     if(khuStart != -1 && khuStart + 3 < open) {
                        String zoneText = line.substring(khuStart + 3, open).trim();
                        if(zoneText.length() != 0) {
                           int zone;
                           try {
                              zone = Integer.parseInt(zoneText);
                           } catch(NumberFormatException e) {
                              continue;
                           }
                           // Zones of 0 or less are ignored and leave lowestCount unchanged.
                           if(zone > 0) {
                              lowestCount = count;
                              bestZone = zone;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      if(bestZone != -1) {
         selectedIndex = bestZone;
         // Menu positions are zero-based, so zone 3 selects index 2.
         int zoneIndex = selectedIndex - 1;
         ActionSender.rebuildMenu().selectIndex((byte)zoneIndex);
      }
   }

   public static void updateState() {
      // Compares the chosen zone with the value from Channels.currentTick(); while they differ,
      // the player is moved toward the nearest entry named "Khu".
      if(selectedIndex != Channels.currentTick()) {
         MoveState.reset();
         int nearestDistance = Integer.MAX_VALUE;
         CacheConfig nearest = null;
         if(Board.entries == null || Board.entries.size() == 0) {
            return;
         }
         for(int i = 0; i < Board.entries.size(); i++) {
            CacheConfig entry = (CacheConfig)Board.entries.get(i);
            if(entry != null) {
               int dist = CacheConfig.distance(Board.player.x, Board.player.y, entry.x, entry.y);
               // Uses <=, so among entries at equal distance the later one wins.
               if(entry.name != null && entry.name.equals("Khu") && dist <= nearestDistance) {
                  nearestDistance = dist;
                  nearest = entry;
               }
            }
         }
         // Pathing works on tiles: pixel coordinates are divided by TILE_SIZE, with a search limit
         // of 200.
         if(Board.player.state != 1 && nearestDistance > 50 && nearest != null) {
            Board.player.prevX = Board.player.x;
            Board.player.prevY = Board.player.y;
            GameAutoTool.routeCoords = MapNode.findGridPath(nearest.x / Channels.TILE_SIZE, nearest.y / Channels.TILE_SIZE, Board.player.x / Channels.TILE_SIZE, Board.player.y / Channels.TILE_SIZE, 200);
            // A route longer than 200 steps is dropped, which leaves the player with a null route.
            if(GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200) {
               GameAutoTool.routeCoords = null;
            }
            Board.player.route = GameAutoTool.routeCoords;
            Board.player.routeIndex = 0;
            MoveState.targetX = nearest.x;
            MoveState.targetY = nearest.y;
            MoveState.mode = 9;
         } else if(Board.player.state == 0 && !GameApplet.fadeOverlay.enabled && nearestDistance < 50 && nearest != null) {
            ActionSender.rebuildMenu().openMenu((byte)nearest.index);
         }
      } else if(selectedIndex == Channels.currentTick() && Board.player.state != 1 && (MathUtil.abs(GameAutoTool.mapX - Board.player.x) > 150 || MathUtil.abs(GameAutoTool.mapY - Board.player.y) > 150)) {
         MoveState.reset();
         Board.player.prevX = Board.player.x;
         Board.player.prevY = Board.player.y;
         GameAutoTool.routeCoords = MapNode.findGridPath(GameAutoTool.mapX / Channels.TILE_SIZE, GameAutoTool.mapY / Channels.TILE_SIZE, Board.player.x / Channels.TILE_SIZE, Board.player.y / Channels.TILE_SIZE, 200);
         if(GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200) {
            GameAutoTool.routeCoords = null;
         }
         Board.player.route = GameAutoTool.routeCoords;
         Board.player.routeIndex = 0;
         MoveState.targetX = GameAutoTool.mapX;
         MoveState.targetY = GameAutoTool.mapY;
         MoveState.mode = 9;
      } else if(Board.player.state == 0) {
         GameAutoTool.attackTarget();
      }
   }

   static {
      Static.regClass(10);
      cinitclone();
   }

   public static void _cinitclone() {
      enabled = false;
      selectedIndex = -1;
   }

   public static void cinitclone() {
      NHQuyet.regClass(0);
      _cinitclone();
   }

   /**
    * Sets selectedIndex to 0, not the −1 that static initialisation uses.
    */
   public static void _clears() {
      enabled = false;
      selectedIndex = 0;
   }

   public static void clears() {
      enabled = false;
      selectedIndex = 0;
   }
    public static int ignoreClicks;
}
