/*
 * Walks the player toward a chosen point and, once close, sends a UI action. The point is the
 * nearest named NPC, or, in mode 2, the auto-play tool's last target. Every walk works the same
 * way. It saves the current position as the previous one and builds a grid path from the target
 * tile to the player's tile, with a limit of 200. It puts that path on the player at index 0,
 * copies the target into ChatSession and sets ChatSession.state to 9. The call returns at once, so
 * the actual movement happens in whatever code reads that state. villageEntryCount counts arrivals
 * at the map-135 NPC, and the static block and the reset methods set it to zero.
 */
package app.chat3;

public class ZoneAutoSwitcher {

    /**
     * Pre-incremented when the arrival notice is built, so the first arrival shows 1.
     */
    private static int villageEntryCount;
    /**
     * Nothing in this class sets this to true; the reset methods only clear it.
     */
    public static boolean switchPending = false;

    public static void switchZone() {
        // Mode 2 skips the NPC search and only walks back to AutoPlayTool.lastTargetX/Y or fights.
        if (2 == GameData.getMode()) {
            // Either axis more than 150 units off starts a walk. For example, a target x of 400
            // with the player at 200 gives 200, which is over 150. Players whose deviceId is 1
            // never walk here.
            if (AppState.player.deviceId != 1 && (MathUtil.abs(AutoPlayTool.lastTargetX - AppState.player.x) > 150 || MathUtil.abs(AutoPlayTool.lastTargetY - AppState.player.y) > 150)) {
                ChatSession.reset();
                AppState.player.prevX = AppState.player.x;
                AppState.player.prevY = AppState.player.y;
                // Tile coordinates come from integer division by tileSize, and the target tile is
                // passed before the player's tile.
                AutoPlayTool.pathSteps = Region.findGridPath(AutoPlayTool.lastTargetX / GameData.tileSize, AutoPlayTool.lastTargetY / GameData.tileSize, AppState.player.x / GameData.tileSize, AppState.player.y / GameData.tileSize, 200);
                // A path of more than 200 steps is dropped, so the player gets a null path and
                // does not move.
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
            // In mode 2, only deviceId 0 fights once within range.
            if (AppState.player.deviceId == 0) {
                AutoPlayTool.handleCombat();
            }
            return;
        }
        // Outside mode 2 the session is reset before every search, even when no entity list
        // exists.
        ChatSession.reset();
        int bestDist = Integer.MAX_VALUE;
        Countdown best = null;
        if (AppState.entities != null && AppState.entities.size() != 0) {
            for (int i = 0; i < AppState.entities.size(); ++i) {
                Countdown candidate = (Countdown) AppState.entities.get(i);
                if (candidate == null) continue;
                int dist = Countdown.distance(AppState.player.x, AppState.player.y, candidate.x, candidate.y);
                // Only kind-2 entities named "Khu" count. A tie on distance replaces the earlier
                // candidate because the skip test is a strict greater-than.
                if (candidate.kind != 2 || !candidate.name.equals("Khu") || dist > bestDist) continue;
                bestDist = dist;
                best = candidate;
            }
            // If no match is found, bestDist stays at Integer.MAX_VALUE and best stays null, so
            // neither branch runs.
            if (AppState.player.deviceId != 1 && bestDist > 50 && best != null) {
                AppState.player.prevX = AppState.player.x;
                AppState.player.prevY = AppState.player.y;
                AutoPlayTool.pathSteps = Region.findGridPath(best.x / GameData.tileSize, best.y / GameData.tileSize, AppState.player.x / GameData.tileSize, AppState.player.y / GameData.tileSize, 200);
                if (AutoPlayTool.pathSteps != null && AutoPlayTool.pathSteps.length > 200) {
                    AutoPlayTool.pathSteps = null;
                }
                AppState.player.path = AutoPlayTool.pathSteps;
                AppState.player.pathIndex = 0;
                ChatSession.targetX = best.x;
                ChatSession.targetY = best.y;
                ChatSession.state = 9;
                return;
            }
            // At a distance of exactly 50 neither the walk branch nor this one fires.
            if (AppState.player.deviceId == 0 && bestDist < 50 && best != null) {
                AppContext.getUi().setFlag((byte)1);
                // The notice is shown only when the current zone's name equals this exact text,
                // and it also sets ZoneParser.active.
                if ("Không đủ ngọc".equals(AppState.zone.zoneName)) {
                    AutoPlayTool.collectBonusOn = false;
                    ZoneParser.active = true;
                    GameClient.resourceView.showNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte) 1, true);
                }
                // reviveState selects the action. 0 only alerts the player, 1 sends the action
                // with last byte 0, and 2 waits for idle time before sending it with last byte 1.
                if (AutoPlayTool.reviveState == 0) {
                    AutoPlayTool.collectBonusOn = false;
                    GameClient.showAlert("Vui Lòng Chọn Ngọc Hoặc Vé");
                } else {
                    if (AutoPlayTool.reviveState == 1) {
                        if (isZoneAvailable("Tyche")) {
                            AppContext.getUi().sendAction((short) -43, (byte) 1, (byte) 0);
                        }
                        return;
                    }
                    if (AutoPlayTool.reviveState == 2) {
                        // With idleTicks at 5 or fewer this returns, so the check below runs only
                        // from 6 upward.
                        if (AppState.player.idleTicks <= 5L) {
                            return;
                        }
                        if (AppState.player.idleTicks >= 5L && isZoneAvailable("Tyche")) {
                            AppContext.getUi().sendAction((short) -43, (byte) 1, (byte) 1);
                            return;
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Returns true for the first row in ChatLayout.rows whose name ends with the suffix and whose
     * count is positive. Null rows and rows with null names are skipped, and an empty list gives
     * false.
     */
    private static boolean isZoneAvailable(String suffix) {
        for (int i = 0; i < ChatLayout.rows.size(); ++i) {
            ChatLayout item = (ChatLayout) ChatLayout.rows.get(i);
            if (item == null || item.name == null || !item.name.endsWith(suffix) || item.count <= 0) continue;
            return true;
        }
        return false;
    }

    /**
     * Handles two maps with the same walk-then-act pattern. Map 135 targets "Serena", and map 1
     * targets "Mrs Oda". Any other map, or a null renderer, does nothing.
     */
    public static void handleVillageEntry() {
        if (GameClient.mapRenderer != null && GameClient.mapRenderer.mapId == 135) {
            int bestDist = Integer.MAX_VALUE;
            Countdown best = null;
            if (AppState.entities != null && AppState.entities.size() != 0) {
                for (int i = 0; i < AppState.entities.size(); ++i) {
                    Countdown candidate = (Countdown) AppState.entities.get(i);
                    if (candidate == null) continue;
                    int dist = Countdown.distance(AppState.player.x, AppState.player.y, candidate.x, candidate.y);
                    if (candidate.kind != 2 || !candidate.name.equals("Serena") || dist > bestDist) continue;
                    bestDist = dist;
                    best = candidate;
                }
                // AppState.player is null-checked here, but the loop above already read player.x,
                // so the player must be non-null before this method is called.
                if (best != null && AppState.player != null && bestDist > 50) {
                    AppState.player.prevX = AppState.player.x;
                    AppState.player.prevY = AppState.player.y;
                    AutoPlayTool.pathSteps = Region.findGridPath(best.x / GameData.tileSize, best.y / GameData.tileSize, AppState.player.x / GameData.tileSize, AppState.player.y / GameData.tileSize, 200);
                    if (AutoPlayTool.pathSteps != null && AutoPlayTool.pathSteps.length > 200) {
                        AutoPlayTool.pathSteps = null;
                    }
                    AppState.player.path = AutoPlayTool.pathSteps;
                    AppState.player.pathIndex = 0;
                    ChatSession.targetX = best.x;
                    ChatSession.targetY = best.y;
                    ChatSession.state = 9;
                    return;
                }
                // Only deviceId 0 sends the action, and only when strictly under 50 units away.
                if (AppState.player != null && AppState.player.deviceId == 0 && bestDist < 50) {
                    AppContext.getUi().sendAction((short) -104, (byte) 0, (byte) 1);
                    // The counter goes up only together with the action sent on the line above.
                    GameClient.resourceView.showNotice("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + ++villageEntryCount, (byte) 1, true);
                }
                return;
            }
            return;
        }
        if (GameClient.mapRenderer != null && GameClient.mapRenderer.mapId == 1) {
            Countdown best;
            int bestDist = Integer.MAX_VALUE;
            best = null;
            // An empty or missing entity list returns before any search, unlike the map-135
            // branch, which returns after its guard.
            if (AppState.entities == null || AppState.entities.size() == 0) return;
            for (int i = 0; i < AppState.entities.size(); ++i) {
                Countdown candidate = (Countdown) AppState.entities.get(i);
                if (candidate == null) continue;
                int dist = Countdown.distance(AppState.player.x, AppState.player.y, candidate.x, candidate.y);
                if (candidate.kind != 2 || !candidate.name.equals("Mrs Oda") || dist > bestDist) continue;
                bestDist = dist;
                best = candidate;
            }
            // The same 200-step path limit and ChatSession handoff as the other walks apply here.
            if (best != null && AppState.player != null && bestDist > 50) {
                AppState.player.prevX = AppState.player.x;
                AppState.player.prevY = AppState.player.y;
                AutoPlayTool.pathSteps = Region.findGridPath(best.x / GameData.tileSize, best.y / GameData.tileSize, AppState.player.x / GameData.tileSize, AppState.player.y / GameData.tileSize, 200);
                if (AutoPlayTool.pathSteps != null && AutoPlayTool.pathSteps.length > 200) {
                    AutoPlayTool.pathSteps = null;
                }
                AppState.player.path = AutoPlayTool.pathSteps;
                AppState.player.pathIndex = 0;
                ChatSession.targetX = best.x;
                ChatSession.targetY = best.y;
                ChatSession.state = 9;
                return;
            }
            // Sends a different action code than map 135 does and shows no notice.
            if (AppState.player != null && AppState.player.deviceId == 0 && bestDist < 50) {
                AppContext.getUi().sendAction((short) -81, (byte) 0, (byte) 8);
            }
            return;
        }
    }

    /**
     * Zeroes only the counter and leaves switchPending unchanged.
     */
    public static void _cinitclone() {
        villageEntryCount = 0;
    }

    /**
     * Registers with Static under id 1 before zeroing the counter.
     */
    public static void cinitclone() {
        Static.regClass(1);
        ZoneAutoSwitcher._cinitclone();
    }

    /**
     * Clears both static fields; the same work is repeated in clears below.
     */
    public static void _clears() {
        ZoneAutoSwitcher.switchPending = false;
        ZoneAutoSwitcher.villageEntryCount = 0;
    }

    public static void clears() {
        switchPending = false;
        villageEntryCount = 0;
    }

    static {
        // Class loading registers id 18 and then runs cinitclone, which registers id 1 as well.
        Static.regClass(18);
        ZoneAutoSwitcher.cinitclone();
    }
   // members the callers use
   public static boolean enabled;
}
