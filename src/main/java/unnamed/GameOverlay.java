/*
 * Draws a text status panel and a toggle button over the game canvas, and handles clicks on that
 * button. drawInfo always draws the clock and a fixed name. Only while initialized is true does it
 * read connection, player, target, route and auto-tool state on each call, writing one line per
 * item at fixed y positions. The static initializer sets initialized through cinitclone, and both
 * clear methods reset it together with client. The button is drawn and hit-tested at the same
 * origin (40, 75), so the click area lines up with the drawn image.
 */
package unnamed;

public class GameOverlay {
    /**
     * checkButtonHit takes the hit rectangle's width and height from this field's image, so it
     * must be set before clicks are checked.
     */
    public static GameClient client;
    public static boolean initialized;

    static {
        Static.regClass(84);
        cinitclone();
    }

    /**
     * All drawing happens inside one try block, so an exception from any lookup, such as a null
     * player field, skips the remaining lines for that call and only logs a message.
     */
    public static void drawInfo(Canvas g) {
        try {
            TextRenderer.instance.drawString(g, GameAutoTool.formatCurrentTime(), GameApplet.width / 2, 10, 2, false);
            TextRenderer.instance.drawString(g, "sampleuser", 5, 44, 0, false);
            if (initialized) {
                TextRenderer.instance.drawString(g, GameAutoTool.getUptimeText(), 5, 54, 0, false);
                // The connected message needs both the connection's own flag and a non-null
                // socket; if either fails, the interrupted message is shown.
                if (ClientRegistry.getConnection().isConnected() && ClientRegistry.getConnection().socket != null) {
                    TextRenderer.instance.drawString(g, "K\u1ebft n\u1ed1i \u0111ang \u0111\u01b0\u1ee3c duy tr\u00ec", 5, 64, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "K\u1ebft n\u1ed1i b\u1ecb gi\u00e1n \u0111o\u1ea1n", 5, 64, 0, false);
                }
                TextRenderer.instance.drawString(g, "X: " + Board.player.x + "  Y: " + Board.player.y + " K: " + Channels.getKillCount() + " Id: " + GameApplet.serverListPanel.serverId, 5, 104, 0, false);
                // The up-map coordinates are shown when any one of the three automation flags is
                // on.
                if (GameAutoTool.autoZoneOn || GameAutoTool.petAlertOn || SlotSelector.enabled) {
                    TextRenderer.instance.drawString(g, "Up: X: " + GameAutoTool.mapX + "  Y: " + GameAutoTool.mapY + " Id: " + GameAutoTool.lastMapId, 5, 114, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "Up: T\u1eaft", 5, 114, 0, false);
                }
                if (Board.target != null) {
                    TextRenderer.instance.drawString(g, Board.target.name + " X: " + Board.target.x + " Y: " + Board.target.y + " Id: " + Board.target.id, 5, 124, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "Ch\u01b0a C\u00f3 M\u1ee5c Ti\u00eau", 5, 124, 0, false);
                }
                if (RouteHandler.enabled) {
                    TextRenderer.instance.drawString(g, "Target Map: " + RouteHandler.targetName, 5, 134, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "Target Map: T\u1eaft", 5, 134, 0, false);
                }
                if (RouteHandler.enabled && RouteHandler.teleporting) {
                    TextRenderer.instance.drawString(g, "D\u1ecbch Chuy\u1ec3n: B\u1eadt", 5, 144, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "D\u1ecbch Chuy\u1ec3n: T\u1eaft", 5, 144, 0, false);
                }
                TextRenderer.instance.drawString(g, "V\u00e0ng Up: " + (Board.player.gold - GameAutoTool.lastSkillTime) + " v\u00e0ng", 5, 154, 0, false);
                long uptime = GameAutoTool.getUptimeSeconds();
                // Example: a gain of 500 over 1800 seconds of uptime gives 500 * 3600 / 1800 =
                // 1000 per hour. Multiplying before dividing keeps integer precision, and zero
                // uptime yields 0 instead of dividing by zero.
                long gain = Board.player.gold - GameAutoTool.lastSkillTime;
                // average gain per hour of uptime
                long perHour = (uptime > 0L) ? (gain * 3600L / uptime) : 0L;
                TextRenderer.instance.drawString(g, "Trung B\u00ecnh: " + perHour + " v\u00e0ng/1h", 5, 164, 0, false);
                if (GameAutoTool.autoSacredFire) {
                    TextRenderer.instance.drawString(g, "Auto L\u1eeda Thi\u00eang: Map: " + GameAutoTool.lastPetX + " Khu: " + GameAutoTool.lastPetY, 5, 174, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "Auto L\u1eeda Thi\u00eang: T\u1eaft", 5, 174, 0, false);
                }
                if (GameAutoTool.petFeedOn) {
                    TextRenderer.instance.drawString(g, "Auto Pet: B\u1eadt " + GameAutoTool.lastPetId, 5, 184, 0, false);
                } else {
                    TextRenderer.instance.drawString(g, "Auto Pet: T\u1eaft", 5, 184, 0, false);
                }
            }
        } catch (Exception e) {
            Clock.log("L\u1ed7i Pain");
        }
    }

    public static void drawToggleButton(Canvas g) {
        g.drawButton(GameOverlay.client, 40, 75, 0);
    }

    public static void checkButtonHit() {
        // Clicks count only while drawing is locked. A hit clears the lock before opening the main
        // menu, so later calls ignore clicks until the lock is set again.
        if (!GameApplet.isDrawingLocked) return;
        if (GameApplet.isCursorInRect(40, 75, GameOverlay.client.image.getWidth(), GameOverlay.client.image.getHeight())) {
            GameApplet.isDrawingLocked = false;
            AutoFarmMenu.getInstance().showMainMenu();
        }
    }

    public static void _cinitclone() {
        initialized = true;
    }

    public static void cinitclone() {
        NHQuyet.regClass(11);
        _cinitclone();
    }

    public static void _clears() {
        client = null;
        initialized = false;
    }

    public static void clears() {
        client = null;
        initialized = false;
    }
}
