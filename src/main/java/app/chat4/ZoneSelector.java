/*
 * Chooses a target zone and moves the player toward it, using state kept in static fields.
 * parseZoneArguments scans text entries for a zone number and a bracketed value. It stores the
 * number from the entry with the smallest value in selectedIndex and asks the handler to select
 * that zone. pickNearestZone compares selectedIndex with the current area id and then does one of
 * four things: paths to the nearest "Khu" zone, travels into it, walks back toward the auto-play
 * target, or starts auto fighting. The static initializer and the reset methods clear forceRefresh
 * and selectedIndex.
 */
package app.chat4;

public class ZoneSelector {
    /**
     * 1-based zone number picked by parseZoneArguments, where -1 means none has been picked.
     * pickNearestZone compares it with Config.getAreaId().
     */
    private static int selectedIndex = -1;
    /**
     * Must be true for parseZoneArguments to do anything. The reset methods set it back to false.
     */
    public static boolean forceRefresh = false;

    static {
        // The registration call runs first, then cinitclone sets both fields to their defaults.
        Static.regClass(10);
        cinitclone();
    }

    // Entries look like "... khu <n> (<value>)"; picks the zone number whose bracketed value is smallest.
    public static void parseZoneArguments(String[] args) {
        if (args == null) return;
        if (args.length == 0) return;
        // Nothing is parsed unless the least-populated zone option (forceRefresh) is set.
        if (!forceRefresh) return;

        // Running minimum of the bracketed values. Starting at the largest int lets the first
        // parsable value win, and the strict less-than below keeps the earliest entry when values
        // tie.
        int bestDistance = 2147483647;
        int bestIndex = -1;

        for (int i = 0; i < args.length; i++) {
            String s = args[i];
            // Null entries and any entry containing the text "khu 2" are passed over.
            if ((s != null) && (s.indexOf("khu 2") == -1)) {
                int openParen = s.indexOf("(");
                int closeParen = s.indexOf(")");
                // Needs at least one character between the first "(" and the first ")". If ")"
                // comes before "(", the entry is ignored.
                if ((openParen != -1) && (closeParen != -1) && (openParen + 1 < closeParen)) {
                    String distStr = s.substring(openParen + 1, closeParen).trim();
                    if (distStr.length() != 0) {
                        int distance;
                        try {
                            distance = Integer.parseInt(distStr);
                        } catch (NumberFormatException e) {
                            // A non-numeric bracket value skips only this entry.
                            continue;
                        }
                        if (distance < bestDistance) {
                            int khuIdx = -1;
                            // Scans backward from just before "(" for the nearest lowercase "khu",
                            // so "khu 3 (12)" gives khuIdx 0.
                            for (int j = openParen - 1; j >= 0; j--) {
                                if ((j >= 2) && (s.charAt(j - 2) == 'k') && (s.charAt(j - 1) == 'h') && (s.charAt(j) == 'u')) {
                                    khuIdx = j - 2;
                                    break;
                                }
                            }
                            // The zone number is the trimmed text between "khu" and "(". For "khu
                            // 3 (12)" that is substring(3, 6), which is " 3 " and parses to 3.
                            if (khuIdx != -1 && khuIdx + 3 < openParen) {
                                String numStr = s.substring(khuIdx + 3, openParen).trim();
                                if (numStr.length() != 0) {
                                    int num;
                                    try {
                                        num = Integer.parseInt(numStr);
                                    } catch (NumberFormatException e) {
                                        continue;
                                    }
                                    // Only positive zone numbers count. The minimum changes only
                                    // together with a valid number, so an entry with a small value
                                    // but no usable number does not block later entries.
                                    if (num > 0) {
                                        bestDistance = distance;
                                        bestIndex = num;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (bestIndex != -1) {
            selectedIndex = bestIndex;
            // The handler takes a 0-based index, so zone 3 is sent as byte 2.
            Assets.getHandler().selectZone((byte) (selectedIndex - 1));
        }
    }

    public static void pickNearestZone() {
        // Not yet in the selected area, so head for the closest zone of type "Khu".
        if (selectedIndex != Config.getAreaId()) {
            // Cell is reset before the zone list is checked, so it is cleared even when the method
            // returns early below.
            Cell.reset();
            int minDist = Integer.MAX_VALUE;
            AnimClock nearestZone = null;
            if (ChatLayout.zones == null) return;
            if (ChatLayout.zones.size() == 0) return;

            for (int i = 0; i < ChatLayout.zones.size(); i++) {
                AnimClock zone = (AnimClock) ChatLayout.zones.get(i);
                if (zone != null) {
                    int dist = AnimClock.distance(ChatLayout.player.x, ChatLayout.player.y, zone.x, zone.y);
                    // Because the test is <=, the later zone in the list is kept when two zones
                    // are equally distant.
                    if (zone.zoneType != null && zone.zoneType.equals("Khu") && dist <= minDist) {
                        minDist = dist;
                        nearestZone = zone;
                    }
                }
            }

            // Nothing moves while the player's state is 1.
            if (ChatLayout.player.state != 1) {
                if (minDist > 50 && nearestZone != null) {
                    ChatLayout.player.lastX = ChatLayout.player.x;
                    ChatLayout.player.lastY = ChatLayout.player.y;
                    // Coordinates are divided by Config.tileSize to get tile coordinates. The zone
                    // is passed before the player, and 200 is given as the limit.
                    AutoPlayManager.pathPoints = MapData2.findShortestPath(
                            nearestZone.x / Config.tileSize, nearestZone.y / Config.tileSize,
                            ChatLayout.player.x / Config.tileSize, ChatLayout.player.y / Config.tileSize, 200);
                    // A path longer than 200 points is dropped, which leaves the player with a
                    // null path.
                    if (AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                        AutoPlayManager.pathPoints = null;
                    }
                    ChatLayout.player.path = AutoPlayManager.pathPoints;
                    ChatLayout.player.pathIndex = 0;
                    Cell.targetX = nearestZone.x;
                    Cell.targetY = nearestZone.y;
                    Cell.state = 9;
                } else if (ChatLayout.player.state == 0 && !Game.loginScene.visible && minDist < 50 && nearestZone != null) {
                    // Reached only when the zone is closer than 50, the player state is 0 and the
                    // login scene is hidden. A distance of exactly 50 triggers neither action.
                    Assets.getHandler().travelTo((byte) nearestZone.zoneIndex);
                }
            }
        } else if (selectedIndex == Config.getAreaId() && ChatLayout.player.state != 1
                && (ChatRandom.abs(AutoPlayManager.targetX - ChatLayout.player.x) > 150 ||
                    ChatRandom.abs(AutoPlayManager.targetY - ChatLayout.player.y) > 150)) {
            // Already in the selected area but more than 150 from the auto-play target on either
            // axis, so path back toward that target with the same limit and discard rule as above.
            Cell.reset();
                    ChatLayout.player.lastX = ChatLayout.player.x;
                    ChatLayout.player.lastY = ChatLayout.player.y;
            AutoPlayManager.pathPoints = MapData2.findShortestPath(
                    AutoPlayManager.targetX / Config.tileSize, AutoPlayManager.targetY / Config.tileSize,
                            ChatLayout.player.x / Config.tileSize, ChatLayout.player.y / Config.tileSize, 200);
            if (AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                AutoPlayManager.pathPoints = null;
            }
                    ChatLayout.player.path = AutoPlayManager.pathPoints;
                    ChatLayout.player.pathIndex = 0;
            Cell.targetX = AutoPlayManager.targetX;
            Cell.targetY = AutoPlayManager.targetY;
            Cell.state = 9;
        } else if (ChatLayout.player.state == 0) {
            // Reached in the selected area within 150 of the target on both axes. Only a player in
            // state 0 starts fighting.
            AutoPlayManager.startAutoFight();
        }
    }

    /**
     * Restores the defaults: refresh off and no zone picked (-1).
     */
    public static void _cinitclone() {
        forceRefresh = false;
        selectedIndex = -1;
    }

    /**
     * Calls NHQuyet.regClass(0) before resetting the fields.
     */
    public static void cinitclone() {
        NHQuyet.regClass(0);
        _cinitclone();
    }

    /**
     * Unlike _cinitclone, sets selectedIndex to 0 rather than -1.
     */
    public static void _clears() {
        forceRefresh = false;
        selectedIndex = 0;
    }

    /**
     * Same effect as _clears.
     */
    public static void clears() {
        forceRefresh = false;
        selectedIndex = 0;
    }
}
