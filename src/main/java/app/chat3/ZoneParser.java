/*
 * Reads lines shaped like "khu <zone> (<count>)" and asks the client to switch to the zone with
 * the smallest count, remembering it in selectedZone. applyNearestZone reads that shared
 * selection. While the current zone differs, it walks toward the nearest object named "Khu", or
 * selects that object's channel once close. Once in the zone, it walks back to the last target if
 * the player has drifted more than 150 away on either axis; otherwise it runs combat for deviceId
 * 0.
 */
package app.chat3;

public class ZoneParser {
   private static int selectedZone;
   public static boolean active;

   /*
    * Picks the zone with the lowest bracketed count from lines shaped like
    * "khu <zone> (<count>)" and switches to it.
    */
   public static void parseZoneSpec(String[] strLines) {
      // Parsing happens only for non-empty input, and only when active is set or the tutorial view
      // is not attached.
      if (strLines != null && strLines.length != 0 && (active || !GameClient.tutorialView.attached)) {
         int minYellow = Integer.MAX_VALUE;
         int bestZone = -1;

         for (int i = 0; i < strLines.length; ++i) {
            String str = strLines[i];
            // Any line containing "khu 2" is skipped whole, which also catches zones such as 20 or
            // 21.
            if (str != null && str.indexOf("khu 2") == -1) {
               int openYellow = str.indexOf("(");
               int closeYellow = str.indexOf(")");
               // The first "(" and the first ")" in the line must enclose at least one character.
               if (openYellow != -1 && closeYellow != -1 && openYellow + 1 < closeYellow) {
                  String yellowPart = str.substring(openYellow + 1, closeYellow).trim();
                  if (yellowPart.length() != 0) {
                     int yellow;
                     try {
                        yellow = Integer.parseInt(yellowPart);
                     } catch (NumberFormatException e) {
                        continue;
                     }

                     // The comparison is strict, so on equal counts the earlier line keeps the
                     // win.
                     if (yellow < minYellow) {
                        int khuPos = -1;

                        // The scan runs backward from just before "(", so it finds the last "khu"
                        // ahead of the bracket. For "khu 3 (12)", openYellow is 6 and khuPos is 0,
                        // giving zonePart "3" and yellow 12.
                        for (int k = openYellow - 1; k >= 0; --k) {
                           if (k >= 2 && str.charAt(k - 2) == 'k' && str.charAt(k - 1) == 'h' && str.charAt(k) == 'u') {
                              khuPos = k - 2;
                              break;
                           }
                        }

                        // A line is rejected when no "khu" precedes the bracket or when nothing
                        // sits between it and the bracket.
                        if (khuPos == -1 || khuPos + 3 >= openYellow) {
                           continue;
                        }

                        String zonePart = str.substring(khuPos + 3, openYellow).trim();
                        if (zonePart.length() == 0) {
                           continue;
                        }

                        int zone;
                        try {
                           zone = Integer.parseInt(zonePart);
                        } catch (NumberFormatException e) {
                           continue;
                        }

                        // Only positive zones are kept, because the client receives the zone minus
                        // one.
                        if (zone <= 0) {
                           continue;
                        }

                        minYellow = yellow;
                        bestZone = zone;
                     }
                  }
               }
            }
         }

         if (bestZone != -1) {
            selectedZone = bestZone;
            // The client takes a zero-based zone, so zone 3 is sent as byte 2.
            byte zoneByte = (byte)(selectedZone - 1);
            AppContext.getClient().setZone(zoneByte);
         }
      }
   }

   public static void applyNearestZone() {
      int bestDist;
      int i;
      Countdown monster;
      int dist;
      if (selectedZone != GameData.getCurrentZone()) {
         ChatSession.reset();
         bestDist = Integer.MAX_VALUE;
         Countdown nearest = null;
         if (AppState.monsterList != null && AppState.monsterList.size() != 0) {
            for (i = 0; i < AppState.monsterList.size(); ++i) {
               monster = (Countdown)AppState.monsterList.get(i);
               if (monster != null) {
                  dist = Countdown.distance(AppState.player.x, AppState.player.y, monster.x, monster.y);
                  // Because the comparison is not strict, the later of two equally distant "Khu"
                  // objects is chosen.
                  if (monster.name != null && monster.name.equals("Khu") && dist <= bestDist) {
                     bestDist = dist;
                     nearest = monster;
                  }
               }
            }

            // Pathing is used only when the nearest "Khu" is farther than 50 and deviceId is not
            // 1.
            if (AppState.player.deviceId != 1 && bestDist > 50 && nearest != null) {
               AppState.player.lastX = AppState.player.x;
               AppState.player.lastY = AppState.player.y;
               // The path runs from the target tile to the player tile with a limit of 200. Any
               // result longer than 200 steps is discarded, which leaves the player without a
               // path.
               AutoPlayTool.pathSteps = Region.findGridPath(nearest.x / GameData.tileSize, nearest.y / GameData.tileSize, AppState.player.x / GameData.tileSize, AppState.player.y / GameData.tileSize, 200);
               if (AutoPlayTool.pathSteps != null && AutoPlayTool.pathSteps.length > 200) {
                  AutoPlayTool.pathSteps = null;
               }

               AppState.player.path = AutoPlayTool.pathSteps;
               AppState.player.pathIndex = 0;
               ChatSession.targetX = nearest.x;
               ChatSession.targetY = nearest.y;
               ChatSession.state = 9;
            } else {
               // Within 50 the channel is selected directly; at exactly 50, neither branch acts.
               if (AppState.player.deviceId == 0 && !GameClient.tutorialView.attached && bestDist < 50 && nearest != null) {
                  AppContext.getClient().selectChannel((byte)nearest.channel);
               }

            }
         }
         return;
      } else if (selectedZone == GameData.getCurrentZone() && AppState.player.deviceId != 1
            && (MathUtil.abs(AutoPlayTool.lastTargetX - AppState.player.x) > 150
            || MathUtil.abs(AutoPlayTool.lastTargetY - AppState.player.y) > 150)) {
         ChatSession.reset();
         AppState.player.lastX = AppState.player.x;
         AppState.player.lastY = AppState.player.y;
         AutoPlayTool.pathSteps = Region.findGridPath(AutoPlayTool.lastTargetX / GameData.tileSize, AutoPlayTool.lastTargetY / GameData.tileSize, AppState.player.x / GameData.tileSize, AppState.player.y / GameData.tileSize, 200);
         if (AutoPlayTool.pathSteps != null && AutoPlayTool.pathSteps.length > 200) {
            AutoPlayTool.pathSteps = null;
         }

         AppState.player.path = AutoPlayTool.pathSteps;
         AppState.player.pathIndex = 0;
         ChatSession.targetX = AutoPlayTool.lastTargetX;
         ChatSession.targetY = AutoPlayTool.lastTargetY;
         ChatSession.state = 9;

         return;
      }

      if (AppState.player.deviceId == 0) {
         AutoPlayTool.handleCombat();
      }

   }

   /**
    * Resets selectedZone to -1, which the static initializer uses, unlike the 0 set by the clear
    * methods.
    */
   public static void _cinitclone() {
      active = false;
      selectedZone = -1;
   }

   public static void cinitclone() {
      Static.regClass(0);
      _cinitclone();
   }

   public static void _clears() {
      active = false;
      selectedZone = 0;
   }

   public static void clears() {
      active = false;
      selectedZone = 0;
   }

   static {
      // The class is registered first, and then cinitclone registers it again with 0 before
      // resetting state.
      Static.regClass(10);
      cinitclone();
   }
}
