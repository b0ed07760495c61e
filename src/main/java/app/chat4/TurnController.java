/*
 * Drives one step of an automated player: each call either picks a route toward a target point or,
 * once close enough, sends the server request for that spot. runTurn handles the zone NPC named
 * "Khu", or, when Config.getMode() returns 2, a fixed point held in AutoPlayManager. runAreaTurn
 * does the same for one NPC on map 135 and another on map 1. Walking never moves the player
 * directly: it fills GameState.player.path, Cell.targetX/targetY and Cell.state, and other code
 * follows that route. The class's static state is visitCount, which shows how many times map 135
 * was entered, plus adminMode; clears and _clears reset both.
 */
package app.chat4;

public class TurnController {
    /**
     * Only ever reset to false here; clears and _clears both write it.
     */
    public static boolean adminMode;

    static {
        Static.regClass(18);
        TurnController.cinitclone();
    }

    /**
     * Called repeatedly, and each call does at most one thing: plan a walk, send one request,
     * start fighting, or nothing.
     */
    public static void runTurn() {
        int dist;
        int i;
        AnimClock entity;
        if (2 != Config.getMode()) {
            // Only the non-2 mode path resets Cell first; mode 2 resets it only once it decides to
            // walk.
            Cell.reset();
            // Starts at Integer.MAX_VALUE so the first matching NPC always wins.
            int minDistance = 0x7FFFFFFF;
            AnimClock nearest = null;
            if (GameState.entities != null && GameState.entities.size() != 0) {
                // Find the nearest zone NPC
                for(i = 0; i < GameState.entities.size(); ++i) {
                    entity = (AnimClock)GameState.entities.get(i);
                    if(entity != null) {
                        dist = AnimClock.distance(GameState.player.x, GameState.player.y, 
                                entity.x, entity.y);
                        if(entity.type == 2 && entity.name.equals("Khu")) {
                            // Uses > rather than >=, so when two NPCs are the same distance away
                            // the later one in the list is kept.
                            if(dist > minDistance) {
                                continue;
                            }

                            minDistance = dist;
                            nearest = entity;
                        }
                    }
                }

                // A player in state 1 gets no action at all from this branch.
                if(GameState.player.state != 1) {
                    if(minDistance > 50 && (nearest != null)) {
                        // Too far away: walk towards the NPC
                        GameState.player.lastX = GameState.player.x;
                        GameState.player.lastY = GameState.player.y;
                        // Converts pixel coordinates to tiles by integer division; for example,
                        // with a tileSize of 24, x = 480 gives tile 20. The NPC's tile is passed
                        // first and the player's tile second, with 200 as the last argument.
                        AutoPlayManager.pathPoints = MapData2.findShortestPath(nearest.x / Config.tileSize, nearest.y / Config.tileSize, GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
                        // A route longer than 200 points is dropped, so the player's path ends up
                        // null and no route is followed.
                        if(AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                            AutoPlayManager.pathPoints = null;
                        }

                        GameState.player.path = AutoPlayManager.pathPoints;
                        GameState.player.pathIndex = 0;
                        Cell.targetX = nearest.x;
                        Cell.targetY = nearest.y;
                        // Stores the target pixel position together with state 9 for the code that
                        // reads Cell.
                        Cell.state = 9;
                        return;
                    }
                    else if(GameState.player.state == 0 && minDistance < 50 && nearest != null) {
                        Assets.getSession().sendRequest((byte) 1);
                        // Compares the text of the most recent notice against a fixed string; on a
                        // match it turns off gemZoneMode, forces the zone list to refresh and
                        // posts a message in the chat box.
                        if ("Không đủ ngọc".equals(GameState.lastNotice.text)) {
                            AutoPlayManager.gemZoneMode = false;
                            ZoneSelector.forceRefresh = true;
                            GameSession.chatBox.showMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", ((byte) 1), true);
                        }
                        // gemPayMode chooses the payment: 0 means none is chosen, and the player
                        // is asked to pick one.
                        if (AutoPlayManager.gemPayMode == 0) {
                            AutoPlayManager.gemZoneMode = false;
                            GameSession.showMessage("Vui Lòng Chọn Ngọc Hoặc Vé");
                            return;
                        }
                        // Mode 1 sends packet -43 with a final byte of 0, but only when a "Tyche"
                        // entry with a positive count exists.
                        if (AutoPlayManager.gemPayMode == 1 && TurnController.isPlayerListed("Tyche")) {
                            Assets.getSession().sendPacket(((short)(-43)), ((byte) 1), ((byte) 0));
                            return;
                        }
                        if(AutoPlayManager.gemPayMode == 2) {
                            // Mode 2 needs more than 5 gems before it sends the same packet with a
                            // final byte of 1.
                            if(GameState.player.gems <= 5) {
                                return;
                            }

                            if(GameState.player.gems >= 5 && TurnController.isPlayerListed("Tyche")) {
                                Assets.getSession().sendPacket(((short)(-43)), ((byte) 1), ((byte) 1));
                                return;
                            }
                        }  
                        return;
                    }
                    return;
                    
                }
                return;
            }
            return;
        }
        else if(2 == Config.getMode() && GameState.player.state != 1 && (ChatRandom.abs(AutoPlayManager.targetX - GameState.player.x) > 150 || ChatRandom.abs(AutoPlayManager.targetY - GameState.player.y) > 150)) {
            Cell.reset();
            GameState.player.lastX = GameState.player.x;
            GameState.player.lastY = GameState.player.y;
            AutoPlayManager.pathPoints = MapData2.findShortestPath(AutoPlayManager.targetX / Config.tileSize, AutoPlayManager.targetY / Config.tileSize, GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
            if(AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                AutoPlayManager.pathPoints = null;
            }

            GameState.player.path = AutoPlayManager.pathPoints;
            GameState.player.pathIndex = 0;
            Cell.targetX = AutoPlayManager.targetX;
            Cell.targetY = AutoPlayManager.targetY;
            Cell.state = 9;
            return;
        }
        else if(GameState.player.state == 0) {
            AutoPlayManager.startAutoFight();
            return;
        }
        return;
    }

    /**
     * Returns true only if some ChatConfig entry has a non-null name ending with the suffix and a
     * count above 0. Null entries are skipped, and an empty list gives false.
     */
    private static boolean isPlayerListed(String suffix) {
        int i;
        for(i = 0; i < ChatConfig.entries.size(); ++i) {
            ChatConfig entry = (ChatConfig)ChatConfig.entries.get(i);
            if(entry != null && entry.name != null && entry.name.endsWith(suffix)) {
                if(entry.count <= 0) {
                    continue;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Chooses its target from the current map: "Serena" on map 135, "Mrs Oda" on map 1, and
     * nothing on any other map or when there is no map. The approach rules match runTurn: walk
     * when farther than 50, act when closer than 50 and in state 0.
     */
    public static void runAreaTurn() {
        int minDistance = 0x7FFFFFFF;
            AnimClock nearest = null;
        int i;
        AnimClock entity;
        int dist;
        if(GameSession.currentMap != null && GameSession.currentMap.mapId == 135) {
            // An empty or null entity list ends the call before any path is planned.
            if(GameState.entities == null || GameState.entities.size() == 0) {
                return;
            }

                for(i = 0; i < GameState.entities.size(); ++i) {
                    entity = (AnimClock)GameState.entities.get(i);
                if(entity != null) {
                    dist = AnimClock.distance(GameState.player.x, GameState.player.y, entity.x, entity.y);
                    if(entity.type == 2 && entity.name.equals("Serena")) {
                        if(dist > minDistance) {
                            continue;
                        }

                        minDistance = dist;
                        nearest = entity;
                    }
                }
            }

            if(nearest != null && GameState.player != null && minDistance > 50) {
                GameState.player.lastX = GameState.player.x;
                GameState.player.lastY = GameState.player.y;
                AutoPlayManager.pathPoints = MapData2.findShortestPath(nearest.x / Config.tileSize, nearest.y / Config.tileSize, GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
                if(AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                    AutoPlayManager.pathPoints = null;
                }

                GameState.player.path = AutoPlayManager.pathPoints;
                GameState.player.pathIndex = 0;
                Cell.targetX = nearest.x;
                Cell.targetY = nearest.y;
                Cell.state = 9;
                return;
            }
            else if(GameState.player != null && GameState.player.state == 0 && minDistance < 50) {
                // Sends packet -104 and then shows visitCount in the chat box. The count is
                // pre-incremented, so the first entry reads 1.
                Assets.getSession().sendPacket(((short)(-104)), ((byte) 0), ((byte) 1));
                GameSession.chatBox.showMessage("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + ++TurnController.visitCount, ((byte) 1), true);
            }
            return;

        }
        else {
            if(GameSession.currentMap != null && GameSession.currentMap.mapId == 1) {
            if(GameState.entities == null || GameState.entities.size() == 0) {
                    return;
                }

                for(i = 0; i < GameState.entities.size(); ++i) {
                    entity = (AnimClock)GameState.entities.get(i);
                    if(entity != null) {
                    dist = AnimClock.distance(GameState.player.x, GameState.player.y, entity.x, entity.y);
                        if(entity.type == 2 && entity.name.equals("Mrs Oda")) {
                            if(dist > minDistance) {
                                continue;
                            }

                            minDistance = dist;
                            nearest = entity;
                        }
                    }
                }

                if(nearest != null && GameState.player != null && minDistance > 50) {
                    GameState.player.lastX = GameState.player.x;
                    GameState.player.lastY = GameState.player.y;
                    AutoPlayManager.pathPoints = MapData2.findShortestPath(nearest.x / Config.tileSize, nearest.y / Config.tileSize, GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
                    if(AutoPlayManager.pathPoints != null && AutoPlayManager.pathPoints.length > 200) {
                        AutoPlayManager.pathPoints = null;
                    }

                    GameState.player.path = AutoPlayManager.pathPoints;
                    GameState.player.pathIndex = 0;
                    Cell.targetX = nearest.x;
                    Cell.targetY = nearest.y;
                    Cell.state = 9;
                    return;
                }
                else if(GameState.player != null && GameState.player.state == 0 && minDistance < 50) {
                    // On map 1 the close-range action is packet -81 with bytes 0 and 8; no counter
                    // or message goes with it.
                    Assets.getSession().sendPacket(((short)(-81)), ((byte) 0), ((byte)8));
                }
            }
            return;
        }

        
    }


    /**
     * Counts sends of the map 135 entry packet. It is set to 0 at class initialisation and by both
     * clear methods.
     */
    private static int visitCount;


    public static void _cinitclone() {
		visitCount = 0;
	}

    /**
     * Runs from the static initialiser; it calls NHQuyet.regClass(1) before zeroing visitCount.
     */
    public static void cinitclone() {
		NHQuyet.regClass(1);
		_cinitclone();
	}	

    /**
     * Has the same effect as clears.
     */
    public static void _clears() {
		adminMode = false;
		visitCount = 0;
	}

    public static void clears() {
		adminMode = false;
		visitCount = 0;
	}

}
