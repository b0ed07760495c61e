/*
 * Draws a text HUD showing server time and, while enabled, connection state, player and target
 * coordinates, travel settings, gold gained and gold per hour, and campfire and pet automation.
 * drawIcon and handleClick share the session image at (40, 75). A click inside its bounds,
 * accepted only while GameSession.cacheFlag is set, clears that flag and opens the main menu.
 * enabled starts true at class load, and clears resets it along with the image.
 */
package app.chat4;

public class StatusHud {
    public static MathUtil2 session;
    public static boolean enabled;

    static {
        Static.regClass(84);
        cinitclone();
    }

    /**
     * Rows sit 10 pixels apart from y 44 to 184, with a gap between 64 and 104. An exception on
     * any row is caught and logged, so the rows after it are not drawn in that frame.
     */
    public static void drawInfo(Graphics canvas) {
        try {
            int baseX = Game.screenWidth / 2;
            int baseY = 10;

            TextRenderer.Assets.drawText(canvas, AutoPlayManager.getServerTimeText(), baseX, baseY, 2,
                    false);
            TextRenderer.Assets.drawText(canvas, "nightowl", 5, 44, 0, false);

            if (enabled) {
                TextRenderer.Assets.drawText(canvas, AutoPlayManager.getUptimeText(), 5, 54, 0, false);
                // The link counts as maintained only if it is open and also has a socket. Failing
                // either check shows the interrupted message.
                if (Connection2.getConnection().isOpen() && Connection2.getConnection().socket != null) {
                    TextRenderer.Assets.drawText(canvas, "Kết nối đang được duy trì", 5, 64, 0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Kết nối bị gián đoạn", 5, 64, 0, false);
                }
                TextRenderer.Assets.drawText(canvas, "X: " + GameState.player.posX + "  Y: " + GameState.player.posY + " K: " + Config.getKeyCode() + " Id: " + Game.currentSession.id,
                        5, 104, 0, false);
                // The saved point is shown if any one of hold position, gem zone mode or
                // Flags.active is on.
                if (AutoPlayManager.holdPositionEnabled || AutoPlayManager.gemZoneMode || Flags.active) {
                    TextRenderer.Assets.drawText(canvas,
                            "Up: X: " + AutoPlayManager.targetX + "  Y: " + AutoPlayManager.targetY + " Id: " + AutoPlayManager.savedMapId,
                            5, 114, 0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Up: Tắt", 5, 114, 0, false);
                }
                if (GameState.target != null) {
                    TextRenderer.Assets.drawText(canvas, GameState.target.name + " X: " + GameState.target.posX + " Y: " + GameState.target.posY + " Id: " + GameState.target.charId, 5, 124, 0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Chưa Có Mục Tiêu", 5, 124, 0, false);
                }
                if (AutoTravel.enabled) {
                    TextRenderer.Assets.drawText(canvas, "Target Map: " + AutoTravel.targetName, 5, 134,
                            0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Target Map: Tắt", 5, 134, 0, false);
                }
                // Teleport reads on only when travel is enabled and a travel is also pending.
                if (AutoTravel.enabled && AutoTravel.travelPending) {
                    TextRenderer.Assets.drawText(canvas, "Dịch Chuyển: Bật", 5, 144, 0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Dịch Chuyển: Tắt", 5, 144, 0, false);
                }
                // This is the gold gained since AutoPlayManager.startGold, so it is negative when
                // the player holds less than that baseline.
                TextRenderer.Assets.drawText(canvas, "Vàng Up: " +
                                (GameState.player.gold - AutoPlayManager.startGold) + " vàng",
                        5, 154, 0, false);
                long uptimeSeconds = AutoPlayManager.getUptimeSeconds();
                long goldGained = GameState.player.gold - AutoPlayManager.startGold;
                // Gold gained is measured against AutoPlayManager.startGold as the baseline.
                // Division truncates, and zero uptime shows 0. For example, 5000 gold over 1800
                // seconds gives 10000 per hour.
                long averageGoldPerHour = uptimeSeconds > 0 ? (goldGained * 3600) / uptimeSeconds : 0;
                TextRenderer.Assets.drawText(canvas, "Trung Bình: " + averageGoldPerHour + " vàng/1h",
                        5, 164, 0, false);
                if (AutoPlayManager.autoCampfireEnabled) {
                    TextRenderer.Assets.drawText(canvas, "Auto Lửa Thiêng: Map: " + AutoPlayManager.campMapId + " Khu: "
                            + AutoPlayManager.campZoneId, 5, 174, 0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Auto Lửa Thiêng: Tắt", 5, 174, 0, false);
                }
                if (AutoPlayManager.autoFeedPetEnabled) {
                    TextRenderer.Assets.drawText(canvas, "Auto Pet: Bật " + AutoPlayManager.petPower, 5,
                            184, 0, false);
                } else {
                    TextRenderer.Assets.drawText(canvas, "Auto Pet: Tắt", 5, 184, 0, false);
                }

            }
        } catch (Exception e)
        {
            // Only a fixed message is logged, and the exception itself is dropped.
            Clock.log("Lỗi Pain");
        }
    }

    public static void drawIcon(Graphics canvas) {
        // The icon is drawn at the same (40, 75) origin that handleClick tests its hit area
        // against.
        canvas.drawImage(session, 40, 75, 0);
    }

    public static void handleClick() {
        if (!GameSession.cacheFlag) {
            return;
        }
        // This reads session.image, so session must be set before a click arrives while cacheFlag
        // is true.
        if (GameSession.isInRect(40, 75, session.image.getWidth(), session.image.getHeight())) {
            // Clearing the flag before opening the menu consumes the click, so later calls return
            // early until the flag is set again.
            GameSession.cacheFlag = false;
            AutoMenu.getInstance().showMainMenu();
        }
    }

    public static void _cinitclone() {
        // Because this runs at class load, the detailed HUD shows unless clears or _clears resets
        // it.
        enabled = true;
    }

    public static void cinitclone() {
        NHQuyet.regClass(11);
        _cinitclone();
    }

    public static void _clears() {
        session = null;
        enabled = false;
    }

    /**
     * This resets the same two fields as _clears, which hides the detailed rows and drops the icon
     * image.
     */
    public static void clears() {
        session = null;
        enabled = false;
    }
}
