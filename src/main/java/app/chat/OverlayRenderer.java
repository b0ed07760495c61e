/*
 * Draws a text status panel and an image button at (40, 75) that opens the main menu when hit.
 * `drawInfo` always draws the date, centred across the screen at y 10, and a fixed name line at y
 * 44. Only while `rebuildMenu` is true does it add the detail rows from y 54 to y 184, mostly 10
 * pixels apart. The static state (`chatCommand`, `rebuildMenu`) starts with `rebuildMenu` true
 * because the static initializer runs `cinitclone`, and either clear method resets both.
 */
package app.chat;

public class OverlayRenderer {

    public static MathUtil2 chatCommand;
    public static boolean rebuildMenu;

    static {
        Static.regClass(84);
        cinitclone();
    }

    public static void drawInfo(Canvas g) {
        try {
            TextDrawer.PacketSender.drawString(g, GameAutomation.formatCurrentDate(), GameScreen.screenWidth / 2, 10, 2,
                    false);
            TextDrawer.PacketSender.drawString(g, "sampleuser", 5, 44, 0, false);
            if (rebuildMenu) {
                TextDrawer.PacketSender.drawString(g, GameAutomation.formatUptime(), 5, 54, 0, false);
                // Both checks must pass for the first message; a connected engine with a null
                // `connection` still shows the second one.
                if (Engine.getInstance().isConnected()
                        && Engine.getInstance().connection != null) {
                    TextDrawer.PacketSender.drawString(g, "Kết nối đang được duy trì", 5, 64, 0,
                            false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Kết nối bị gián đoạn", 5, 64, 0,
                            false);
                }
                // Tọa độ hiện tại
                TextDrawer.PacketSender.drawString(g,
                        "X: " + Game.player.x
                                + "  Y: "
                                + Game.player.y
                                + " K: " + Formatter.getZone() + " Id: "
                                + GameScreen.currentMap.id,
                        5, 104, 0, false);
                // Any one of the three flags is enough to show the stored target coordinates and
                // map id.
                if (GameAutomation.autoZone
                        || GameAutomation.autoBuffStatus
                        || ZoneSelector.active) {
                    TextDrawer.PacketSender.drawString(g,
                            "Up: X: " + GameAutomation.targetX + "  Y: "
                                    + GameAutomation.targetY + " Id: "
                                    + GameAutomation.lastMapId,
                            5, 114, 0, false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Up: Tắt", 5, 114, 0, false);
                }
                if (Game.target != null) {
                    TextDrawer.PacketSender.drawString(g, Game.target.name +
                            " X: " + Game.target.x + " Y: " +
                            Game.target.y + " Id: " +
                            Game.target.id, 5, 124, 0,
                            false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Chưa Có Mục Tiêu", 5, 124, 0,
                            false);
                }
                if (TravelHelper.enabled) {
                    TextDrawer.PacketSender.drawString(g, "Target Map: " + TravelHelper.targetName, 5,
                            134, 0, false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Target Map: Tắt", 5, 134, 0, false);
                }
                // Shown as on only when travel is enabled and a move is pending, so a pending move
                // with travel disabled still reads as off.
                if (TravelHelper.enabled && TravelHelper.travelPending) {
                    TextDrawer.PacketSender.drawString(g, "Dịch Chuyển: Bật", 5, 144, 0, false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Dịch Chuyển: Tắt", 5, 144, 0, false);
                }
                // Tính tổng vàng kiếm được kể từ lần gần nhất được set
                TextDrawer.PacketSender.drawString(g,
                        "Vàng Up: " + (Game.player.gold
                                - GameAutomation.lastHealTime) + " vàng",
                        5, 154, 0, false);
                // The gain is current gold minus `GameAutomation.lastHealTime`, the same
                // difference printed on the row above, computed again here for the rate.
                long uptimeVang = GameAutomation.getUptimeSeconds();
                long vangTang = Game.player.gold
                        - GameAutomation.lastHealTime;
                // Scales the gain to one hour with integer division, e.g. a gain of 500 over 1800
                // seconds gives 500*3600/1800 = 1000. Zero uptime yields 0 instead of dividing by
                // zero, and a negative gain gives a negative rate.
                long vangTrungBinh = uptimeVang > 0 ? (vangTang * 3600) / uptimeVang : 0;
                TextDrawer.PacketSender.drawString(g, "Trung Bình: " + vangTrungBinh + " vàng/1h", 5,
                        164, 0, false);
                
                if (GameAutomation.autoNearestFlag) {
                    TextDrawer.PacketSender.drawString(g,
                            "Auto Lửa Thiêng: Map: " + GameAutomation.lastHpPercent +
                                    " Khu: " + GameAutomation.lastMpPercent,
                            5, 174, 0, false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Auto Lửa Thiêng: Tắt", 5, 174, 0,
                            false);
                }
                if (GameAutomation.skillWarningEnabled) {
                    TextDrawer.PacketSender.drawString(g, "Auto Pet: Bật " + GameAutomation.petSkillIndex, 5, 184, 0,
                            false);
                } else {
                    TextDrawer.PacketSender.drawString(g, "Auto Pet: Tắt", 5, 184, 0,
                            false);
                }
            }
        } catch (Exception exception) {
            // Any exception, such as a null player, target-free map or connection field, ends
            // drawing for this call; rows already drawn stay on the canvas.
            Clock.log("Lỗi Pain");
        }
    }

    /**
     * Needs `chatCommand` to be loaded, since after either clear method it is null and this call
     * would throw.
     */
    public static void drawFrame(Canvas canvas) {
        canvas.drawImage(chatCommand, 40, 75, 0);
    }

    /**
     * `GameScreen.baseY` acts as a pending-click flag here. It is cleared only when the hit test
     * over the same rectangle `drawFrame` uses succeeds, so a miss leaves it set.
     */
    public static void refreshWindow() {
        if (!GameScreen.baseY) {
            return;
        }
        if (GameScreen.hitTest(40, 75, chatCommand.image.getWidth(),
                chatCommand.image.getHeight())) {
            GameScreen.baseY = false;
            chatMaxLength.getInstance().showMainMenu();
        }
    }

    public static void _cinitclone() {
        rebuildMenu = true;
    }

    /**
     * Registers with `NHQuyet` before setting the defaults, the same order the static initializer
     * relies on.
     */
    public static void cinitclone() {
        NHQuyet.regClass(11);
        _cinitclone();
    }

    public static void _clears() {
        chatCommand = null;
        rebuildMenu = false;
    }

    /**
     * Same reset as `_clears`; with `rebuildMenu` false, `drawInfo` shows only its first two rows.
     */
    public static void clears() {
        chatCommand = null;
        rebuildMenu = false;
    }

}
