/*
 * Drives a bot player toward particular NPCs and then sends the server request that uses them.
 * routeToNearestZone either paths to the nearest NPC named "Khu" and asks to enter the zone, or,
 * inside zone 2, paths back to the saved home point. handleTargetChoice does the same
 * walk-then-request for one NPC chosen by the current map id. Both routines share one walking
 * setup: they write a grid path into GameBot.scanTargets and the player's path cache, set Combat's
 * target coordinates, and set Combat.state to 9. The reset methods clear the flag and the visit
 * counter.
 */
package app.chat2;

public class ZoneRouter {

    public static boolean announced;
    /**
     * Counts entries made through the Serena branch, only for the chat message; the reset methods
     * set it to 0.
     */
    private static int villageVisits;

    static {
        Static.regClass(18);
        // Class loading registers the class and zeroes villageVisits through cinitclone.
        ZoneRouter.cinitclone();
    }

    /** Walks the player to the nearest zone NPC and enters the zone, or walks back to the saved target. */
    public static void routeToNearestZone() {
        // Walk to the nearest "Khu" NPC, or enter the zone once close to it
        if (2 != GameMap.getZoneId()) {
            // Combat is reset before the NPC search, so it is cleared even when the method returns
            // early because there are no sprites.
            Combat.reset();
            int bestDist = Integer.MAX_VALUE;
            SpriteSheet best = null;
            if (AppContext.sprites == null || AppContext.sprites.size() == 0) return;
            for (int i = 0; i < AppContext.sprites.size(); i++) {
                SpriteSheet s = (SpriteSheet) AppContext.sprites.get(i);
                if (s == null) continue;
                int d = SpriteSheet.distance(AppContext.player.x, AppContext.player.y, s.x, s.y);
                // Using <= means a later sprite at the same distance replaces an earlier one, so
                // the last closest "Khu" in list order wins.
                if (s.kind == 2 && s.name.equals("Khu") && d <= bestDist) {
                    bestDist = d;
                    best = s;
                }
            }
            // Walking only starts when the player is in state 0, an NPC was found and it is more
            // than 50 away; every other case comes here. At exactly 50 this branch is taken, but
            // the inner test needs less than 50, so nothing is sent.
            if (AppContext.player.state == 1 || bestDist <= 50 || best == null) {
                // If close to zone and need to enter
                if (AppContext.player.state == 0 && bestDist < 50 && best != null) {
                    MessageSender.connection().sendAction((byte) 1);
                    // The stored notice is read right after the action is sent. On that exact
                    // text, automatic entry is turned off and ZoneSelector is marked ready.
                    if ("Không đủ ngọc".equals(AppContext.notice.message)) {
                        GameBot.autoGemZone = false;
                        ZoneSelector.ready = true;
                        GameClient2.chat.say("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte) 1, true);
                    }

                    // Mode 0 means no payment choice was made, so auto entry stops and a prompt is
                    // shown. Modes 1 and 2 send request -43 only when hasMatchingEntry finds a
                    // "Tyche" entry, with a last byte of 0 or 1.
                    if (GameBot.gemZoneMode == 0) {
                        GameBot.autoGemZone = false;
                        GameClient2.openUrl("Vui Lòng Chọn Ngọc Hoặc Vé");
                        return;
                    }
                    if (GameBot.gemZoneMode == 1 && hasMatchingEntry("Tyche")) {
                        MessageSender.connection().sendRequest((short) -43, (byte) 1, (byte) 0);
                        return;
                    }
                    if (GameBot.gemZoneMode == 2) {
                        // In mode 2 the request is held back until the player has been idle for
                        // more than 5 seconds.
                        if (AppContext.player.idleSeconds <= 5L) return;
                        if (AppContext.player.idleSeconds >= 5L && hasMatchingEntry("Tyche")) {
                            MessageSender.connection().sendRequest((short) -43, (byte) 1, (byte) 1);
                            return;
                        }
                    }
                }
            } else {
                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;
                // Pixel coordinates are divided by tile size. The target tile is passed first,
                // then the player's tile, with a limit of 200. For example, with a tile size of
                // 24, an NPC at (480, 240) becomes tile (20, 10).
                GameBot.scanTargets = MapData2.findGridPath(best.x / GameClient2.tileSize, best.y / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
                // A path longer than 200 steps is dropped, so the path cache gets null.
                if (GameBot.scanTargets != null && GameBot.scanTargets.length > 200) {
                    GameBot.scanTargets = null;
                }
                AppContext.player.pathCache = GameBot.scanTargets;
                AppContext.player.pathIndex = 0;
                Combat.targetX = best.x;
                Combat.targetY = best.y;
                Combat.state = 9;
            }
        } else if (2 == GameMap.getZoneId()
                && AppContext.player.state != 1
                && (MathUtil.abs(GameBot.homeX - AppContext.player.x) > 150
                || MathUtil.abs(GameBot.homeY - AppContext.player.y) > 150)) {
            Combat.reset();
            AppContext.player.prevX = AppContext.player.x;
            AppContext.player.prevY = AppContext.player.y;
            GameBot.scanTargets = MapData2.findGridPath(GameBot.homeX / GameClient2.tileSize, GameBot.homeY / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
            if (GameBot.scanTargets != null && GameBot.scanTargets.length > 200) {
                GameBot.scanTargets = null;
            }
            AppContext.player.pathCache = GameBot.scanTargets;
            AppContext.player.pathIndex = 0;
            Combat.targetX = GameBot.homeX;
            Combat.targetY = GameBot.homeY;
            Combat.state = 9;
        } else if (AppContext.player.state == 0) {
            // Near home in zone 2, or in state 0 in any other case the chain reaches, control
            // passes to GameBot.moveTowardTarget.
            GameBot.moveTowardTarget();
        }
    }

    /**
     * Returns true on the first entry whose name ends with the given suffix and whose count is
     * positive. It returns false for an empty list, and it skips null entries and null names.
     */
    private static boolean hasMatchingEntry(String name) {
        for (int k = 0; k < CellInfo.entries.size(); k++) {
            CellInfo e = (CellInfo) CellInfo.entries.get(k);
            if (e != null && e.name != null && e.name.endsWith(name) && e.count > 0) {
                return true;
            }
        }
        return false;
    }

    /** Navigate to Serena NPC or Mrs Oda NPC. */
    public static void handleTargetChoice() {
        // Map 135 is handled with the "Serena" NPC and map 1 with "Mrs Oda". Any other map, or a
        // null current map, does nothing.
        if (GameClient2.currentMap != null && GameClient2.currentMap.mapId == 135) {
            // Serena navigation
            int bestDist = Integer.MAX_VALUE;
            SpriteSheet best = null;
            if (AppContext.sprites == null || AppContext.sprites.size() == 0) return;
            for (int i = 0; i < AppContext.sprites.size(); i++) {
                SpriteSheet s = (SpriteSheet) AppContext.sprites.get(i);
                if (s == null) continue;
                int d = SpriteSheet.distance(AppContext.player.x, AppContext.player.y, s.x, s.y);
                if (s.kind == 2 && s.name.equals("Serena") && d <= bestDist) {
                    bestDist = d;
                    best = s;
                }
            }
            if (best == null || AppContext.player == null) return;
            // Beyond 50 the player walks. Below 50 in state 0, request -104 is sent. At exactly 50
            // neither happens.
            if (bestDist > 50) {
                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;
                GameBot.scanTargets = MapData2.findGridPath(best.x / GameClient2.tileSize, best.y / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
                if (GameBot.scanTargets != null && GameBot.scanTargets.length > 200) {
                    GameBot.scanTargets = null;
                }
                AppContext.player.pathCache = GameBot.scanTargets;
                AppContext.player.pathIndex = 0;
                Combat.targetX = best.x;
                Combat.targetY = best.y;
                Combat.state = 9;
            } else if (AppContext.player.state == 0 && bestDist < 50) {
                MessageSender.connection().sendRequest((short) -104, (byte) 0, (byte) 1);
                // The counter is pre-incremented, so the first entry reports 1.
                GameClient2.chat.say("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + ++villageVisits, (byte) 1, true);
            }
        } else if (GameClient2.currentMap != null && GameClient2.currentMap.mapId == 1) {
            // Mrs Oda navigation
            int bestDist = Integer.MAX_VALUE;
            SpriteSheet best = null;
            if (AppContext.sprites == null || AppContext.sprites.size() == 0) return;
            for (int i = 0; i < AppContext.sprites.size(); i++) {
                SpriteSheet s = (SpriteSheet) AppContext.sprites.get(i);
                if (s == null) continue;
                int d = SpriteSheet.distance(AppContext.player.x, AppContext.player.y, s.x, s.y);
                if (s.kind == 2 && s.name.equals("Mrs Oda") && d <= bestDist) {
                    bestDist = d;
                    best = s;
                }
            }
            if (best == null || AppContext.player == null) return;
            if (bestDist > 50) {
                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;
                GameBot.scanTargets = MapData2.findGridPath(best.x / GameClient2.tileSize, best.y / GameClient2.tileSize, AppContext.player.x / GameClient2.tileSize, AppContext.player.y / GameClient2.tileSize, 200);
                if (GameBot.scanTargets != null && GameBot.scanTargets.length > 200) {
                    GameBot.scanTargets = null;
                }
                AppContext.player.pathCache = GameBot.scanTargets;
                AppContext.player.pathIndex = 0;
                Combat.targetX = best.x;
                Combat.targetY = best.y;
                Combat.state = 9;
            } else if (AppContext.player.state == 0 && bestDist < 50) {
                // The Mrs Oda branch sends request -81 and shows no message.
                MessageSender.connection().sendRequest((short) -81, (byte) 0, (byte) 8);
            }
        }
    }

    public static void _cinitclone() {
        villageVisits = 0;
    }

    public static void cinitclone() {
        Static.regClass(1);
        ZoneRouter._cinitclone();
    }

    /**
     * Both _clears and clears reset the announced flag and the visit counter in the same way.
     */
    public static void _clears() {
        announced = false;
        villageVisits = 0;
    }

    public static void clears() {
        announced = false;
        villageVisits = 0;
    }
}
