/*
 * Steers the local hero toward a chosen map during auto-play, keeping all of its state in static
 * fields. update checks that travel is enabled, the hero is free and the scene is ready, then
 * calls moveToDestination. That method asks MapData2 for the next location name on the route and
 * walks the hero either to the waypoint of that name or to a named type-2 object, opening that
 * object's menu once it is close. checkAndTravel walks to another named object in the same way;
 * when the hero is close it records the object's id in routeCode and opens its menu, and
 * handleRouteList then picks the entry whose text equals pendingRoute. Every walk records the
 * hero's start, gets a path capped at 200 points, resets pathIndex and sets Cell's target with
 * state 9.
 */
package app.chat4;

/** Auto travel manager for auto-play. */
public class AutoTravel {
    /**
     * Shown name of the target; restoreTarget sets a fixed text when travel is off, and
     * selectTarget copies the location's name.
     */
    public static String targetName;

    public static boolean enabled;

    /**
     * Map id the hero is heading for: -1 after class setup or restoreTarget with travel off, and 0
     * after clears. update stops once this equals the current map id.
     */
    public static int targetIndex;

    /**
     * handleRouteList acts only while this is true and clears it when no entry matches; nothing in
     * this class sets it true.
     */
    public static boolean travelPending;

    /**
     * Text compared with each route-list entry; the first equal entry is chosen.
     */
    public static String pendingRoute;

    /**
     * Id of the object whose menu checkAndTravel opened; handleRouteList acts only while that
     * object is focused and sends this id back as a short.
     */
    public static int routeCode;

    static {
        // Runs cinitclone during class setup, so travelPending is false and targetIndex is -1
        // before any method runs.
        Static.regClass(37);
        cinitclone();
    }

    /**
     * With travel on, the target becomes the current map, which makes update return early as long
     * as that id passes selectTarget's checks.
     */
    public static void restoreTarget() {
        if (enabled) {
            selectTarget(GameState.currentMap.mapId);
        } else {
            targetIndex = -1;
            targetName = "T\u1eaft";
            travelPending = false;
        }
    }

    /**
     * An index out of range or with no location leaves the earlier target unchanged; for example,
     * -1 or locationById.length does nothing.
     */
    public static void selectTarget(int index) {
        if (index >= 0 && index < MapData2.locationById.length
                && MapData2.locationById[index] != null) {
            targetIndex = index;
            targetName = MapData2.locationById[index].locationName;
        }
    }

    public static void handleRouteList(ItemList list) {
        try {
            // Every one of these must hold, including that the hero is not already on the target
            // map and the scene is in its ready state.
            if (!enabled || !travelPending || !GameState.loginScene.active
                || list == null || targetIndex == GameState.currentMap.mapId
                || GameState.sceneState != GameState.readyState) {
                return;
            }
            if (ChatLayout.focusedObject != null
                && ChatLayout.focusedObject.id == routeCode) {
                // Linear search in list order; the index is sent as a byte, so an entry past
                // position 127 becomes negative.
                int count = list.size();
                for (int index = 0; index < count; index++) {
                    MenuItem item = (MenuItem) list.get(index);
                    if (item != null && pendingRoute != null
                        && pendingRoute.equals(item.text)) {
                        Assets.getInstance().selectMenuItem((short) routeCode, (byte) 0, (byte) index);
                        return;
                    }
                }

                // No entry of the route list matches; give up and tell the player.
                travelPending = false;
                GameSession.chatBox.showMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ", "\nKh\u00f4ng Th\u1ec3 D\u1ecbch Chuy\u1ec3n! T\u1ef1 \u0110\u1ed9ng T\u1eaft D\u1ecbch Chuy\u1ec3n", (byte) 1, true);
            }
        } catch (Exception e) {
            // Exceptions, including a failed MenuItem cast, are printed and swallowed, so the
            // caller keeps running.
            e.printStackTrace();
        }
    }

    public static void moveToDestination(int index) {
        int sessionIndex = GameState.currentMap.mapId;
        // The next location comes from the current map id and the target index; null means no
        // route, and nothing changes.
        String locationName = MapData2.getNextLocationName(sessionIndex, index);
        if (locationName == null) {
            return;
        }
        if (Config.waypoints == null
            || ChatLayout.myHero == null
            || ChatLayout.myHero.status == 1) {
            return;
        }
        // Only these two map and location pairs use the object search below; every other pair
        // looks for a waypoint.
        if (!(GameState.currentMap.mapId == 67 && locationName.equals("C\u1eeda Bi\u1ec3n"))
            && !(GameState.currentMap.mapId == 19 && locationName.equals("Th\u00e0nh ph\u1ed1 c\u1ea3ng"))) {
            // Walk to the waypoint that leads to the next location.
            for (int j = 0; j < Config.waypoints.size(); j++) {
                AnimatedSprite2 item = (AnimatedSprite2) Config.waypoints.elementAt(j);
                if (item != null && item.name != null && item.name.equals(locationName)) {
                    AutoPlayManager.setChatText(new StringBuffer().append("Di chuy\u1ec3n \u0111\u1ebfn: ").append(item.name).toString());
                    Hero hero = ChatLayout.myHero;
                    Hero hero2 = ChatLayout.myHero;
                    hero.pathStartX = hero2.x;
                    Hero hero3 = ChatLayout.myHero;
                    Hero hero4 = ChatLayout.myHero;
                    hero3.pathStartY = hero4.y;
                    // The destination tile comes first and the hero's tile second; pixel values
                    // are divided by tileSize, so with a tileSize of 24, x = 480 gives tile 20.
                    AutoPlayManager.pathPoints = MapData2.findShortestPath(item.x / Config.tileSize,
                        item.y / Config.tileSize,
                        ChatLayout.myHero.x / Config.tileSize,
                        ChatLayout.myHero.y / Config.tileSize, 200);
                    // A path longer than 200 points is dropped, so the hero gets a null path but
                    // Cell still gets the target.
                    if (AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                        AutoPlayManager.pathPoints = null;
                    }
                    Hero hero5 = ChatLayout.myHero;
                    short[] array = AutoPlayManager.pathPoints;
                    hero5.path = array;
                    ChatLayout.myHero.pathIndex = 0;
                    Cell.targetX = item.x;
                    Cell.targetY = item.y;
                    Cell.state = 9;
                    // Only the first waypoint with the matching name is used.
                    break;
                }
            }
            return;
        }
        // These port locations are reached through an NPC instead of a waypoint.
        int bestDistance = Integer.MAX_VALUE;
        AnimClock bestClock = null;
        // This search is skipped while the hero is locked, and then nothing happens.
        if (ChatLayout.objectList != null && ChatLayout.objectList.size() != 0 && !ChatLayout.myHero.locked) {
            for (int j = 0; j < ChatLayout.objectList.size(); j++) {
                AnimClock clock = (AnimClock) ChatLayout.objectList.elementAt(j);
                int distance = AnimClock.distance(ChatLayout.myHero.x,
                    ChatLayout.myHero.y, clock.x, clock.y);
                if (clock.type == 2) {
                    // The loop stops at the first match, so the chosen object is the first in list
                    // order, not the nearest.
                    if (clock.name.equals("Mr Haku") && distance <= bestDistance) {
                        bestDistance = distance;
                        bestClock = clock;
                        break;
                    }
                }
            }
            // At 50 or more units away the hero walks there; closer than that, the menu branch
            // below runs.
            if (bestClock != null && ChatLayout.myHero.status != 1 && bestDistance >= 50) {
                    Hero hero = ChatLayout.myHero;
                    Hero hero2 = ChatLayout.myHero;
                hero.pathStartX = hero2.x;
                    Hero hero3 = ChatLayout.myHero;
                    Hero hero4 = ChatLayout.myHero;
                hero3.pathStartY = hero4.y;
                AutoPlayManager.pathPoints = MapData2.findShortestPath(bestClock.x / Config.tileSize,
                    bestClock.y / Config.tileSize,
                        ChatLayout.myHero.x / Config.tileSize,
                        ChatLayout.myHero.y / Config.tileSize, 200);
                if (AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                    AutoPlayManager.pathPoints = null;
                }
                    Hero hero5 = ChatLayout.myHero;
                short[] array = AutoPlayManager.pathPoints;
                hero5.path = array;
                    ChatLayout.myHero.pathIndex = 0;
                Cell.targetX = bestClock.x;
                Cell.targetY = bestClock.y;
                Cell.state = 9;
            } else if (ChatLayout.myHero.status == 0 && !GameState.loginScene.active && bestDistance < 50 && !ChatLayout.myHero.locked) {
                // The id is narrowed to a byte before the menu opens, and option 2 is confirmed
                // right after.
                Assets.getInstance().openMenu((byte) ((int) bestClock.id));
                Assets.getInstance().confirmMenu((byte) 2);
            }
        }
    }

    /**
     * Same search as moveToDestination's object branch, but it matches another name, also works
     * while the hero is locked, and stores the object for handleRouteList.
     */
    public static void checkAndTravel() {
        int bestDistance = Integer.MAX_VALUE;
        AnimClock bestClock = null;
        if (ChatLayout.objectList != null && ChatLayout.objectList.size() != 0) {
            for (int j = 0; j < ChatLayout.objectList.size(); j++) {
                AnimClock clock = (AnimClock) ChatLayout.objectList.elementAt(j);
                int distance = AnimClock.distance(ChatLayout.myHero.x,
                    ChatLayout.myHero.y, clock.x, clock.y);
                if (clock.type == 2) {
                    if (clock.name.equals("\u0110\u00e1 d\u1ecbch chuy\u1ec3n") && distance <= bestDistance) {
                        bestDistance = distance;
                        bestClock = clock;
                        break;
                    }
                }
            }
            if (bestClock != null && ChatLayout.myHero.status != 1 && bestDistance >= 50) {
                AutoPlayManager.setChatText(new StringBuffer().append("Di chuy\u1ec3n \u0111\u1ebfn: ").append(bestClock.name).toString());
                    Hero hero = ChatLayout.myHero;
                    Hero hero2 = ChatLayout.myHero;
                hero.pathStartX = hero2.x;
                    Hero hero3 = ChatLayout.myHero;
                    Hero hero4 = ChatLayout.myHero;
                hero3.pathStartY = hero4.y;
                AutoPlayManager.pathPoints = MapData2.findShortestPath(bestClock.x / Config.tileSize,
                    bestClock.y / Config.tileSize,
                        ChatLayout.myHero.x / Config.tileSize,
                        ChatLayout.myHero.y / Config.tileSize, 200);
                // On map 74 a missing or overlong path is retried from a fixed pixel point, (188,
                // 356), to GameState.player's tile instead of the hero's.
                if (AutoPlayManager.pathPoints == null || AutoPlayManager.pathPoints.length > 200) {
                    // Map 74 falls back to a fixed tile when no path is found.
                    if (GameState.currentMap.mapId == 74) {
                        AutoPlayManager.pathPoints = MapData2.findShortestPath(188 / Config.tileSize, 356 / Config.tileSize, GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
                    }
                }
                // The retry is capped at 200 points as well.
                if (AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                    AutoPlayManager.pathPoints = null;
                }
                    Hero hero5 = ChatLayout.myHero;
                short[] array = AutoPlayManager.pathPoints;
                hero5.path = array;
                    ChatLayout.myHero.pathIndex = 0;
                Cell.targetX = bestClock.x;
                Cell.targetY = bestClock.y;
                Cell.state = 9;
            } else if (ChatLayout.myHero.status == 0 && !GameState.loginScene.active && bestDistance < 50) {
                // Reached only when a match was found, since bestDistance under 50 needs one.
                AnimClock selectedClock = bestClock;
                ChatLayout.focusedObject = selectedClock;
                routeCode = selectedClock.id;
                Assets.getInstance().openMenu((byte) ChatLayout.focusedObject.id);
            }
        }
    }

    /**
     * Returns unless travel is on, the hero exists with status 0, it is not on the target map, the
     * scene is ready and it is unlocked.
     */
    public static void update() {
        if (!enabled || ChatLayout.myHero == null || ChatLayout.myHero.status != 0) {
            return;
        }
        if (targetIndex == GameState.currentMap.mapId) {
            return;
        }
        if (GameState.sceneState != GameState.readyState || ChatLayout.myHero.locked) {
            return;
        }
        if (targetIndex == GameState.currentMap.mapId) {
            return;
        }
        if (ChatLayout.myHero == null || ChatLayout.myHero.status == 1) {
            return;
        }
        moveToDestination(targetIndex);
    }

    /**
     * Sets the same values as class setup; cinitclone runs it after a registration call.
     */
    public static void _cinitclone() {
        travelPending = false;
        targetIndex = -1;
    }

    public static void cinitclone() {
        NHQuyet.regClass(5);
        _cinitclone();
    }

    /**
     * Resets every field, but targetIndex becomes 0 rather than -1; clears below sets the same
     * values.
     */
    public static void _clears() {
        targetName = null;
        enabled = false;
        targetIndex = 0;
        travelPending = false;
        pendingRoute = null;
        routeCode = 0;
    }

    public static void clears() {
        targetName = null;
        enabled = false;
        targetIndex = 0;
        travelPending = false;
        pendingRoute = null;
        routeCode = 0;
    }
}
