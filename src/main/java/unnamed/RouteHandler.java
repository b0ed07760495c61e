/*
 * Drives automatic travel toward a chosen map node. checkAutoMove calls moveToIndex, which asks
 * MapNode.findRoute for the exit name leading from the current map and walks the player along a
 * grid path to the sprite with that label, or, for two map and exit pairs, walks to or selects a
 * named object instead. autoTeleport walks to a named object or selects it, storing it in
 * Board.connection and mapId. scanPacketList then looks for the menu entry equal to destinations
 * and sends a move with its position. All of these share the static fields below.
 */
package unnamed;

public class RouteHandler {

    /**
     * Title of the selected node, or a fixed label once travel is switched off.
     */
    public static String targetName;
    public static boolean enabled;
    /**
     * Id into MapNode.nodesById of the destination; -1 means no destination.
     */
    public static int targetIndex;
    /**
     * Gates scanPacketList; cleared when no menu entry matches, so a failed lookup is not retried.
     */
    public static boolean teleporting;
    /**
     * Menu entry name that scanPacketList compares with each item's name.
     */
    public static String destinations;
    /**
     * Index of the object selected in autoTeleport; scanPacketList only proceeds while
     * Board.connection.index still equals it.
     */
    public static int mapId;

    /**
     * When enabled, re-targets the current map, so checkAutoMove returns at once because
     * targetIndex equals the current map id. Otherwise it drops the target and stops teleporting.
     */
    public static void restoreTarget() {
        if (enabled) {
            selectDestination(GameApplet.serverListPanel.mapId);
        } else {
            targetIndex = -1;
            targetName = "Tắt";
            teleporting = false;
        }
    }

    static {
        // Registers the class and then, through cinitclone, starts with no destination and
        // teleporting off.
        Static.regClass(37);
        cinitclone();
    }

    /**
     * Ids that are out of range or have no node, such as -1, leave the previous target and title
     * unchanged.
     */
    public static void selectDestination(int nodeId) {
        if (nodeId >= 0 && nodeId < MapNode.nodesById.length && MapNode.nodesById[nodeId] != null) {
            targetIndex = nodeId;
            targetName = MapNode.nodesById[nodeId].title;
        }
    }

    public static void scanPacketList(CommandList items) {
        try {
            // If any guard fails, the method returns without changing state.
            if (!enabled || !teleporting || !GameApplet.fadeOverlay.enabled || items == null
                    || targetIndex == GameApplet.serverListPanel.mapId
                    || GameApplet.screenState != GameApplet.overlayPanel) {
                return;
            }
            if (Board.connection == null || Board.connection.index != mapId) {
                return;
            }
            int n = items.size();
            for (int i = 0; i < n; i++) {
                MenuItem2 item = (MenuItem2) items.get(i);
                if (item != null && destinations != null && destinations.equals(item.name)) {
                    // The first matching entry's position i is sent as the last byte of the move.
                    ActionSender.getSender().sendMove((short) mapId, (byte) 0, (byte) i);
                    return;
                }
            }
            // Reached only after every item fails to match.
            teleporting = false;
            GameApplet.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ",
                    "\nKhông Thể Dịch Chuyển! Tự Động Tắt Dịch Chuyển", (byte) 1, true);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void moveToIndex(int nodeId) {
        // This local shadows the field and holds the current map id, not the destination;
        // findRoute receives current and target ids and returns the exit name to head for.
        int targetIndex = GameApplet.serverListPanel.mapId;
        String pathName = MapNode.findRoute(targetIndex, nodeId);
        if (pathName == null || Channels.sprites == null || Board.player == null) {
            return;
        }
        if (Board.player.state == 1) {
            return;
        }
        // && binds tighter than ||, so this matches map 67 with one exit name or map 19 with the
        // other; either case goes to the named object rather than a sprite.
        if (GameApplet.serverListPanel.mapId == 67 && pathName.equals("Cửa Biển") || GameApplet.serverListPanel.mapId == 19 && pathName.equals("Thành phố cảng")) {
            int bestDist = Integer.MAX_VALUE;
            CacheConfig bestMonster = null;
            if (Board.monsters == null || Board.monsters.size() == 0) {
                return;
            }
            if (Board.player.busy) {
                return;
            }
            // The loop breaks on the first kind-2 object with this name, so bestDist is that
            // object's distance. Because bestDist is still MAX_VALUE at that point, the dist >
            // bestDist test never skips it.
            for (int i = 0; i < Board.monsters.size(); i++) {
                CacheConfig o = (CacheConfig) Board.monsters.get(i);
                int dist = CacheConfig.distance(Board.player.x, Board.player.y, o.x, o.y);
                if (o.kind == 2 && o.name.equals("Mr Haku")) {
                    //Mr Haku
                    if (dist > bestDist) {
                        continue;
                    }
                    bestDist = dist;
                    bestMonster = o;
                    break;
                }
            }
            // At 50 or more, the player walks to the object; a path longer than 200 cells is
            // dropped, leaving route null.
            if (bestMonster != null && Board.player.state != 1 && bestDist >= 50) {
                Board.player.prevX = Board.player.x;
                Board.player.prevY = Board.player.y;
                GameAutoTool.routeCoords = MapNode.findGridPath(bestMonster.x / Channels.tileSize, bestMonster.y / Channels.tileSize,
                        Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
                if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200) {
                    GameAutoTool.routeCoords = null;
                }
                Board.player.route = GameAutoTool.routeCoords;
                Board.player.pathIndex = 0;
                MoveState.destX = bestMonster.x;
                MoveState.destY = bestMonster.y;
                MoveState.state = 9;
                return;
            } else if (Board.player.state == 0 && !GameApplet.fadeOverlay.enabled && bestDist < 50 && !Board.player.busy) {
                ActionSender.getSender().sendSelect((byte) bestMonster.index);
                ActionSender.getSender().sendCommand((byte) 2);
                return;
            }
            return;
        }
        // Takes the first sprite whose label equals the exit name.
        for (int i = 0; i < Channels.sprites.size(); i++) {
            TileSprite o = (TileSprite) Channels.sprites.get(i);
            if (o == null || o.label == null || !o.label.equals(pathName)) {
                continue;
            }
            GameAutoTool.setStatusText("Di chuyển đến: " + o.label);
            Board.player.prevX = Board.player.x;
            Board.player.prevY = Board.player.y;
            // Pixel positions become grid cells by integer division by tileSize; for example, with
            // a tile size of 24, x = 490 gives cell 20.
            GameAutoTool.routeCoords = MapNode.findGridPath(o.posX / Channels.tileSize, o.posY / Channels.tileSize,
                    Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
            if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200) {
                GameAutoTool.routeCoords = null;
            }
            Board.player.route = GameAutoTool.routeCoords;
            Board.player.pathIndex = 0;
            MoveState.destX = o.posX;
            MoveState.destY = o.posY;
            MoveState.state = 9;
            return;
        }
    }

    /**
     * Uses the same first-match search as moveToIndex, this time for a different object name.
     */
    public static void autoTeleport() {
        int bestDist = Integer.MAX_VALUE;
        CacheConfig bestMonster = null;
        if (Board.monsters == null || Board.monsters.size() == 0) {
            return;
        }
        for (int i = 0; i < Board.monsters.size(); i++) {
            CacheConfig o = (CacheConfig) Board.monsters.get(i);
            int dist = CacheConfig.distance(Board.player.x, Board.player.y, o.x, o.y);
            if (o.kind == 2 && o.name.equals("Đá dịch chuyển")) {
                //Đá dịch chuyển
                if (dist > bestDist) {
                    continue;
                }
                bestDist = dist;
                bestMonster = o;
                break;
            }
        }
        if (bestMonster != null && Board.player.state != 1 && bestDist >= 50) {
            GameAutoTool.setStatusText("Di chuyển đến: " + bestMonster.name);
            Board.player.prevX = Board.player.x;
            Board.player.prevY = Board.player.y;
            GameAutoTool.routeCoords = MapNode.findGridPath(bestMonster.x / Channels.tileSize, bestMonster.y / Channels.tileSize,
                    Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
            // On map 74, a missing or over-long path is retried toward the fixed pixel point (188,
            // 356), while destX and destY still hold the object's position.
            if ((GameAutoTool.routeCoords == null || GameAutoTool.routeCoords.length > 200) && GameApplet.serverListPanel.mapId == 74) {
                GameAutoTool.routeCoords = MapNode.findGridPath(188 / Channels.tileSize, 356 / Channels.tileSize,
                        Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
            }
            if (GameAutoTool.routeCoords != null && GameAutoTool.routeCoords.length > 200) {
                GameAutoTool.routeCoords = null;
            }
            Board.player.route = GameAutoTool.routeCoords;
            Board.player.pathIndex = 0;
            MoveState.destX = bestMonster.x;
            MoveState.destY = bestMonster.y;
            MoveState.state = 9;
            return;
        }
        // If no object matched, bestDist is still MAX_VALUE and nothing is sent. A close object is
        // recorded in Board.connection and mapId before selection, so scanPacketList can later
        // confirm it.
        if (Board.player.state == 0 && !GameApplet.fadeOverlay.enabled && bestDist < 50) {
            Board.connection = bestMonster;
            mapId = bestMonster.index;
            ActionSender.getSender().sendSelect((byte) bestMonster.index);
        }
    }

    /**
     * Reaches moveToIndex only when travel is enabled, the state is 0, the player is not already
     * on the target map, the overlay screen is active and the player is not busy. By then the last
     * else-if condition always holds.
     */
    public static void checkAutoMove() {
        if (enabled && Board.player.state == 0) {
            if (targetIndex == GameApplet.serverListPanel.mapId) {
                return;
            } else if (GameApplet.screenState != GameApplet.overlayPanel) {
                return;
            } else if (Board.player.busy) {
                return;
            } else if (targetIndex != GameApplet.serverListPanel.mapId) {
                if (Board.player == null || Board.player.state == 1) {
                    return;
                }
                moveToIndex(targetIndex);
            }
        }
    }

    /**
     * Resets teleporting and sets targetIndex to -1, meaning no destination.
     */
    public static void _cinitclone() {
        teleporting = false;
        targetIndex = -1;
    }

    public static void cinitclone() {
        NHQuyet.regClass(5);
        _cinitclone();
    }

    /**
     * Both reset methods set every field to its default; note that targetIndex becomes 0 here, not
     * -1.
     */
    public static void _clears() {
        targetName = null;
        enabled = false;
        targetIndex = 0;
        teleporting = false;
        destinations = null;
        mapId = 0;
    }

    public static void clears() {
        targetName = null;
        enabled = false;
        targetIndex = 0;
        teleporting = false;
        destinations = null;
        mapId = 0;
    }
}
