/*
 * Draws a text status panel for the bot each frame and handles taps on a sprite button that
 * reopens the main menu. drawInfo always draws the clock and a fixed label. Only when initialized
 * is true does it add uptime, connection state, player position, home point, target, teleport,
 * gold totals, gold rate and pet lines, in left-edge rows ten pixels apart. drawButton and
 * handleClick share currentTarget as both the drawn image and the source of the hit-area size.
 * Static setup sets initialized to true on class load, and either clear method resets it and drops
 * currentTarget.
 */
package app.chat2;

public class InfoOverlay {
   public static boolean initialized;
   public static MathUtil2 currentTarget;

   public static void drawInfo(Graphics g) {
      try {
         // Clock
         TextDrawer.display.drawString(g, GameBot.formatClock(), GameClient2.screenWidth / 2, 10, 2, false);

         TextDrawer.display.drawString(g, "someauthor", 5, 44, 0, false);

         // Rows below this draw only between static setup and a clear, so a cleared overlay shows
         // just the clock and label.
         if (initialized) {
            // Uptime
            TextDrawer.display.drawString(g, GameBot.formatUptime(), 5, 54, 0, false);

            // Connection status
            if (HandlerFactory.getHandler().isConnected() && HandlerFactory.getHandler().connection != null) {
               // Both checks must pass, so a handler that reports connected but has a null
               // connection still gets the interrupted line.
               TextDrawer.display.drawString(g, "Kết nối đang được duy trì", 5, 64, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Kết nối bị gián đoạn", 5, 64, 0, false);
            }

            // Position
            TextDrawer.display.drawString(g, "X: " + AppContext.player.x + "  Y: " + AppContext.player.y + " K: " + GameMap.getZoneId() + " Id: " + GameClient2.petRef.id, 5, 104, 0, false);

            // The home point is shown if any one of the three zone modes is on.
            if (GameBot.autoKeepZone || GameBot.autoGemZone || ZoneSelector.ready) {
               TextDrawer.display.drawString(g, "Up: X: " + GameBot.homeX + "  Y: " + GameBot.homeY + " Id: " + GameBot.homeMapId, 5, 114, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Up: Tắt", 5, 114, 0, false);
            }

            // Target
            if (AppContext.target != null) {
               TextDrawer.display.drawString(g, AppContext.target.name + " X: " + AppContext.target.x + " Y: " + AppContext.target.y + " Id: " + AppContext.target.id, 5, 124, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Chưa Có Mục Tiêu", 5, 124, 0, false);
            }

            // Teleport
            if (TeleportHelper.enabled) {
               TextDrawer.display.drawString(g, "Target Map: " + TeleportHelper.statusText, 5, 134, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Target Map: Tắt", 5, 134, 0, false);
            }

            // Dịch Chuyển
            if (TeleportHelper.enabled && TeleportHelper.teleporting) {
               TextDrawer.display.drawString(g, "Dịch Chuyển: Bật", 5, 144, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Dịch Chuyển: Tắt", 5, 144, 0, false);
            }

            // Gold gained
            TextDrawer.display.drawString(g, "Vàng Up: " + (AppContext.player.gold - GameBot.startPower) + " vàng", 5, 154, 0, false);

            // Gold per hour
            long uptime = GameBot.getUptimeSeconds();
            // Same difference as the gold-gained row, computed again here for the hourly rate.
            long gold = AppContext.player.gold - GameBot.startPower;
            // Scales gold to one hour with integer division, multiplying first to keep precision:
            // 500 gold over 1800 s gives 500*3600/1800 = 1000. Zero uptime yields 0 instead of
            // dividing by zero.
            long hrate = uptime > 0L ? (gold * 3600L) / uptime : 0L;
            TextDrawer.display.drawString(g, "Trung Bình: " + hrate + " vàng/1h", 5, 164, 0, false);

            // Auto potion
            if (GameBot.autoUseItems) {
               TextDrawer.display.drawString(g, "Auto Lửa Thiêng: Map: " + GameBot.savedMapId + " Khu: " + GameBot.savedZoneId, 5, 174, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Auto Lửa Thiêng: Tắt", 5, 174, 0, false);
            }

            // Chế Độ Pet
            if (GameBot.autoFeedPet) {
               TextDrawer.display.drawString(g, "Auto Pet: Bật " + GameBot.petExp, 5, 184, 0, false);
            } else {
               TextDrawer.display.drawString(g, "Auto Pet: Tắt", 5, 184, 0, false);
            }
         }
      } catch (Exception e) {
         // Any exception from a null player, handler or target ends drawing for this frame with
         // only a log line, so rows after the failing one are skipped and the exception does not
         // reach the caller.
         Logger.log("Lỗi Pain");
      }

   }

   public static void drawButton(Graphics g) {
      // Drawn at the same origin that handleClick uses for its hit test, so the two coordinates
      // must change together.
      g.drawSprite(currentTarget, 40, 75, 0);
   }

   public static void handleClick() {
      if (GameClient2.overlayOpen) {
         // The hit area is sized from currentTarget's image, so currentTarget must be set whenever
         // a tap is pending (overlayOpen).
         if (GameClient2.isInRect(40, 75, currentTarget.image.getWidth(), currentTarget.image.getHeight())) {
            // Cleared before showing the menu so the same pending tap is not handled twice.
            GameClient2.overlayOpen = false;
            Bot.getInstance().showMainMenu();
         }

      }
   }

   static {
      Static.regClass(84);
      cinitclone();
   }

   public static void _cinitclone() {
      // Runs from the static block, so the full panel is on as soon as the class loads.
      initialized = true;
   }

   public static void cinitclone() {
      Static.regClass(11);
      _cinitclone();
   }

   public static void _clears() {
      currentTarget = null;
      initialized = false;
   }

   public static void clears() {
      currentTarget = null;
      initialized = false;
   }
}
