/*
 * Draws a text panel of the bot's state in the corner of the screen, plus an image button that
 * opens its menu when tapped. drawStatus always shows the time and a name, and adds the
 * connection, positions, target, teleport, gold rate and auto-feature lines only while ready is
 * true. The ready flag is set by the static initializer through cinitclone and cleared again by
 * clears or _clears.
 */
package app.chat5;

public class StatusOverlay {
    /** The HUD button that opens the bot's menu (a blank placeholder image). */
    public static MathUtil2 instance = MathUtil2.loadImage("/chat_auto.png");
    public static boolean ready;

    public static void drawStatus(Canvas g) {
        // Any exception in this block is logged with a fixed message, so a missing player, target
        // or session only cuts the panel short.
        try {

            TextRenderer.Display.drawText(g, AutoPlayBot.getCurrentDateTime(), GameMain.screenWidth / 2, 10, 2, false);
            TextRenderer.Display.drawText(g, "sampleuser", 5, 44, 0, false);
            if (ready) {
                TextRenderer.Display.drawText(g, AutoPlayBot.getUptimeText(), 5, 54, 0, false);
                // A session that reports itself connected but holds no connection object is still
                // shown as interrupted.
                if (!Engine.getSession().isConnected() || Engine.getSession().connection == null) {
                    TextRenderer.Display.drawText(g, "Kết nối bị gián đoạn", 5, 64, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Kết nối đang được duy trì", 5, 64, 0, false);
                }
                TextRenderer.Display.drawText(g, "X: " + AppContext.player.x + "  Y: " + AppContext.player.y + " K: " + GameConstants.getKills() + " Id: " + AppContext.target.id, 5, 104, 0, false);
                // The target line shows coordinates only when at least one of the three auto modes
                // is on.
                if (!AutoPlayBot.attackOnReach && !AutoPlayBot.autoTravel && !AutoPlayBot.autoPathEnabled) {
                    TextRenderer.Display.drawText(g, "Up: Tắt", 5, 114, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Up: X: " + AutoPlayBot.attackTargetX + "  Y: " + AutoPlayBot.attackTargetY + " Id: " + AutoPlayBot.lastTargetId, 5, 114, 0, false);
                }
                if (AppContext.currentMap != null) {
                    TextRenderer.Display.drawText(g, AppContext.currentMap.name + " X: " + AppContext.currentMap.x + " Y: " + AppContext.currentMap.y + " Id: " + AppContext.currentMap.id, 5, 124, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Chưa Có Mục Tiêu", 5, 124, 0, false);
                }
                if (TeleportController.enabled) {
                    TextRenderer.Display.drawText(g, "Target Map: " + TeleportController.statusText, 5, 134, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Target Map: Tắt", 5, 134, 0, false);
                }
                if (TeleportController.enabled && TeleportController.active) {
                    TextRenderer.Display.drawText(g, "Dịch Chuyển: Bật", 5, 144, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Dịch Chuyển: Tắt", 5, 144, 0, false);
                }
                TextRenderer.Display.drawText(g, "Vàng Up: " + (AppContext.player.gold - AutoPlayBot.startGold) + " vàng", 5, 154, 0, false);
                // Zero uptime gives an average of 0 instead of dividing by zero.
                long upSeconds = AutoPlayBot.getUptimeSeconds();
                // For example, gold 4600 with startGold 1000 after 1800 seconds gives 3600 * 3600
                // / 1800 = 7200; the integer division drops any remainder.
                long goldEarned = AppContext.player.gold - AutoPlayBot.startGold;
                // Gold earned per hour of uptime
                long avgPerHour = upSeconds > 0 ? goldEarned * 3600 / upSeconds : 0;
                TextRenderer.Display.drawText(g, "Trung Bình: " + avgPerHour + " vàng/1h", 5, 164, 0, false);
                if (AutoPlayBot.autoFireItems) {
                    TextRenderer.Display.drawText(g, "Auto Lừa Thiêng: Map: " + AutoPlayBot.fireMapId + " Khu: " + AutoPlayBot.fireZoneIndex, 5, 174, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Auto Lừa Thiêng: Tắt", 5, 174, 0, false);
                }
                if (AutoPlayBot.autoFeedPet) {
                    TextRenderer.Display.drawText(g, "Auto Pet: Bật " + AutoPlayBot.petPoints, 5, 184, 0, false);
                } else {
                    TextRenderer.Display.drawText(g, "Auto Pet: Tắt", 5, 184, 0, false);
                }
            }
        } catch (Exception e) {
            GameUtil.log("Lỗi Pain");
        }
    }

    public static void drawToggleButton(Canvas g) {
        g.drawImage(instance, 40, 75, 0);
    }

    /**
     * Acts only while GameMain.drawable is true; a pointer inside the button's rectangle at 40,
     * 75, sized from its image, clears that flag and refreshes the menu's command list. The
     * rectangle must match where drawToggleButton draws the image.
     */
    public static void updateOnResize() {
        if (!GameMain.drawable) {
            return;
        }
        if (GameMain.isPointInRect(40, 75, instance.display.getWidth(), instance.display.getHeight())) {
            GameMain.drawable = false;
            AutoMenu.getChatCommand().refresh();
            // the tap is the button's, not the menu's under it
            GameMain.clearPointerStates();
        }
    }

    public static void _cinitclone() {
        // Runs from the static initializer, so the full panel is shown as soon as the class loads.
        ready = true;
    }

    public static void cinitclone() {
        NHQuyet.regClass(11);
        _cinitclone();
    }

    
    public static void _clears() {
        instance = null;
        ready = false;
    }

    
    /**
     * Clears the same fields as _clears, so drawStatus falls back to the header lines.
     */
    public static void clears() {
        instance = null;
        ready = false;
    }

    static {
        Static.regClass(84);
        cinitclone();
    }
}
