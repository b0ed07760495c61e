/*
 * Draws a status panel of text lines down the left edge of the screen, with a clock centred at the
 * top, reading connection state, player position, automation flags, target, travel settings and
 * gold totals from shared static state. All lines below the fixed label are drawn only while ready
 * is true, which cinitclone sets and clears resets. drawTarget and checkScreenFit share the
 * activeTarget image at position (40, 75): while fast-forward is on, a hit reported by
 * GameClient.isTileInRect on that rectangle turns fast-forward off and opens the main menu.
 */
package app.chat3;

public class StatusOverlay {
   public static boolean ready = false;
   public static MathUtil2 activeTarget;

   // registers this class so its static state can be reset through clears()
   static {
      Static.regClass(84);
      cinitclone();
   }

   public static void drawStatus(Canvas g) {
      try {
         // The clock sits at y 10; the left-column lines start at y 44 and each following line is
         // 10 pixels lower.
         TextMeasure.renderer.drawText(g, AutoPlayTool.formatCurrentDateTime(), GameClient.screenWidth / 2, 10, 2, false);
         TextMeasure.renderer.drawText(g, "driftowl", 5, 44, 0, false);
         if (ready) {
            TextMeasure.renderer.drawText(g, AutoPlayTool.formatUpTime(), 5, 54, 0, false);
            // Both checks must pass for the first message; either one failing selects the second.
            if (Session.current().isConnected() && Session.current().connection != null) {
               TextMeasure.renderer.drawText(g, "K\u1ebft n\u1ed1i \u0111ang \u0111\u01b0\u1ee3c duy tr\u00ec", 5, 64, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "K\u1ebft n\u1ed1i b\u1ecb gi\u00e1n \u0111o\u1ea1n", 5, 64, 0, false);
            }

            TextMeasure.renderer.drawText(g, "X: " + AppState.player.x + "  Y: " + AppState.player.y + " K: " + GameData.killCount() + " Id: " + GameClient.mapRenderer.id, 5, 104, 0, false);
            // The fallback line shows only when all three automation flags are off; any one of
            // them on shows the last target coordinates and area id instead.
            if (!AutoPlayTool.nearbyMonsterFound && !AutoPlayTool.collectBonusOn && !FarmController.active) {
               TextMeasure.renderer.drawText(g, "Up: T\u1eaft", 5, 114, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "Up: X: " + AutoPlayTool.lastTargetX + "  Y: " + AutoPlayTool.lastTargetY + " Id: " + AutoPlayTool.currentAreaId, 5, 114, 0, false);
            }

            if (AppState.target != null) {
               TextMeasure.renderer.drawText(g, AppState.target.name + " X: " + AppState.target.x + " Y: " + AppState.target.y + " Id: " + AppState.target.id, 5, 124, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "Ch\u01b0a C\u00f3 M\u1ee5c Ti\u00eau", 5, 124, 0, false);
            }

            if (TravelController.active) {
               TextMeasure.renderer.drawText(g, "Target Map: " + TravelController.targetName, 5, 134, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "Target Map: T\u1eaft", 5, 134, 0, false);
            }

            if (TravelController.active && TravelController.moving) {
               TextMeasure.renderer.drawText(g, "D\u1ecbch Chuy\u1ec3n: B\u1eadt", 5, 144, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "D\u1ecbch Chuy\u1ec3n: T\u1eaft", 5, 144, 0, false);
            }

            // Gold gained is the current gold minus AutoPlayTool.lastReviveTime, which serves as
            // the baseline; the same difference is computed again below for the hourly rate.
            TextMeasure.renderer.drawText(g, "V\u00e0ng Up: " + (AppState.player.gold - AutoPlayTool.lastReviveTime) + " v\u00e0ng", 5, 154, 0, false);
            long upSeconds = AutoPlayTool.getUpSeconds();
            long goldGained = AppState.player.gold - AutoPlayTool.lastReviveTime;
            // gold gained per hour of uptime
            long goldPerHour = upSeconds > 0L ? goldGained * 3600L / upSeconds : 0L;
            TextMeasure.renderer.drawText(g, "Trung B\u00ecnh: " + goldPerHour + " v\u00e0ng/1h", 5, 164, 0, false);
            if (AutoPlayTool.isDead) {
               TextMeasure.renderer.drawText(g, "Auto L\u1eeda Thi\u00eang: Map: " + AutoPlayTool.lastMapId + " Khu: " + AutoPlayTool.currentMapId, 5, 174, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "Auto L\u1eeda Thi\u00eang: T\u1eaft", 5, 174, 0, false);
            }

            if (AutoPlayTool.walkOn) {
               TextMeasure.renderer.drawText(g, "Auto Pet: B\u1eadt " + AutoPlayTool.petId, 5, 184, 0, false);
            } else {
               TextMeasure.renderer.drawText(g, "Auto Pet: T\u1eaft", 5, 184, 0, false);
            }
         }
      } catch (Exception e) {
         // Any exception thrown while building or drawing the lines is logged, and the remaining
         // lines are skipped for this call.
         Clock.logMessage("L\u1ed7i Pain");
      }
   }

   public static void drawTarget(Canvas g) {
      g.drawImage(activeTarget, 40, 75, 0);
   }

   public static void checkScreenFit() {
      // Nothing is checked unless fast-forward is on.
      if (!GameClient.isFastForward) {
         return;
      }
      // The rectangle uses activeTarget's image size at the position drawTarget draws it, so
      // activeTarget must be set before this runs.
      if (GameClient.isTileInRect(40, 75, activeTarget.image.getWidth(), activeTarget.image.getHeight())) {
         GameClient.isFastForward = false;
         AutoMenuController.getInstance().showMainMenu();
      }
   }

   public static void _cinitclone() {
      // Setting ready here means class initialization turns on the full panel straight away.
      ready = true;
   }

   public static void cinitclone() {
      Static.regClass(11);
      _cinitclone();
   }

   public static void _clears() {
      activeTarget = null;
      ready = false;
   }

   public static void clears() {
      activeTarget = null;
      ready = false;
   }
}
