/*
 * Runs the automatic play routines for the local player, all driven by static flags that are
 * shared across the class. A frame-counted scheduler (runAutoTasks) and a manager tick limited to
 * once per 100 ms (runManagerTick) check those flags and hand off to routines that walk toward
 * zone markers or named monsters, attack, use HP/MP items by percentage, feed the equipped pet and
 * log back in after time spent outside the world. Server and dialog text comes in through the
 * handle* methods, which turn flags off, switch modes or reset menus. The static initializer sets
 * defaults through cinitclone, and the clears methods zero most of the state.
 */
package unnamed;

/**
 * Every member is static, so all routines read and write one shared state and no instance is
 * needed to call them.
 */
public class GameAutoTool {
    /**
     * When true, runManagerTick calls attackTarget at most once every 300 ms.
     */
    public static boolean running;
    /**
     * Time of the last running-driven attack, measured on GameApplet.lastTickTime.
     */
    public static long lastTickTime;
    /**
     * Time of the last runManagerTick pass; passes closer together than 100 ms return at once.
     */
    public static long lastScanTime;
    public static boolean scanPending;
    public static boolean askReviveHere;
    public static boolean petWarnSent;
    public static boolean goldReviveAlert;
    public static boolean autoReviveEnabled;
    public static boolean gemReviveAlert;
    /**
     * Time of the last revive check made while the player has status 4; checks are spaced at least
     * 1000 ms apart.
     */
    public static long lastPetActionTime;
    /**
     * Used by attackNearestMonster as an HP percentage: at or below it an HP item is used. The
     * default is 70, and loadThresholds can replace it.
     */
    public static int searchRadius;
    /**
     * Used by attackNearestMonster as an MP percentage: at or below it an MP item is used. The
     * default is 50, and it is the second value loaded by loadThresholds.
     */
    public static int attackRadius;
    /**
     * Time of the last attackNearestMonster run, which is spaced at least 300 ms apart.
     */
    public static long lastMoveTime;
    /**
     * Start point of the uptime display. A negative value makes getUptimeText and getUptimeText's
     * numeric twin report zero.
     */
    public static long upStartTime;
    /**
     * Holds 0 or 1. tickCounters raises it and runAutoTasks spends it, so the six slot actions go
     * out once per grant.
     */
    private static int attackCharges;
    public static boolean autoFightOn;
    /**
     * Counts 50-frame checks spent outside the world while autoMoveOn is set. Reaching 15 starts a
     * relogin.
     */
    private static int skillCounter;
    public static boolean autoMoveOn;
    public static boolean autoPickup;
    /**
     * Picks which mount label findPetIndexByType looks for (0 to 4). The default of -1 matches
     * none.
     */
    public static int targetType;
    private static int selectedTarget;
    public static boolean targetLocked;
    public static int lastPetX;
    public static int lastPetY;
    public static boolean petAlertOn;
    public static boolean buffAlertOn;
    /**
     * Channel the player is meant to farm in. attackMonster compares it with
     * Channels.currentChannel().
     */
    public static int lastTargetState;
    /**
     * A value of 2 or 1 chooses how gem prompts are answered in handleSystemMessage. Zero stops
     * the routing block in runAutoTasks.
     */
    public static int reviveCount;
    /**
     * Last route computed by any walking branch. The same array is handed to Board.player.route.
     */
    public static short[] routeCoords;
    /**
     * Anchor position recorded by resetAutoZone. It is the centre of the overlay rings and the
     * point attackMonster walks back to.
     */
    public static int mapX;
    public static int mapY;
    /**
     * Map on which the anchor was recorded. The zone blocks in runAutoTasks run only while the
     * current map matches it.
     */
    public static int lastMapId;
    public static boolean autoPickEnabled;
    /**
     * Monster name chased by chaseTarget. An empty or null value turns chasing off.
     */
    public static String targetName;
    public static String[] bossNames;
    public static boolean mapLoaded;
    public static boolean tradeAllowed;
    public static boolean equipEnabled;
    public static boolean petFeedReady;
    public static long lastSkillTime;
    private static int mobCharges;
    public static int lastPetId;
    /**
     * Target HP seen on the previous attackTarget call, used to notice a fight that makes no
     * progress.
     */
    public static int lastTargetIdA;
    public static int sameTargetCount;
    public static long lastPetCheckTime;
    /**
     * Idle countdown from 0 to 5 used by runManagerTick before it starts attacking.
     */
    public static int attackPhase;
    public static boolean petFound;
    public static boolean mobFound;
    public static boolean namesFiltered;
    public static String[] favoriteNames;
    public static boolean passwordChecked;
    /**
     * Ring animation offset, cycling through 0 to 19, one step per drawOverlay call.
     */
    public static int mapStep;
    public static int mapRound;

    static {
        Static.regClass(31);
        // Defaults are set here, before any routine can read the fields.
        cinitclone();
    }

    public static void tickCounters() {
        try {
            // Each call adds one but caps at 1, so several calls before runAutoTasks spends a
            // charge still grant only one run: 0 becomes 1, and 1 becomes 2 and is capped back to
            // 1.
            if (++attackCharges > 1) attackCharges = 1;
            if (++mobCharges > 1) mobCharges = 1;
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void refreshAll() {
        try {
            enableAutoBuff();
            SaveDataManager.loadHotkeys();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Meant to be called every frame. Each block fires when GameApplet.frameCounter is a multiple
     * of its own period (5, 30, 50, 100 or 150), so at frame 150 the 30-, 50- and 150-frame blocks
     * all run. An exception in any block skips the blocks after it for that frame and is only
     * logged.
     */
    public static void runAutoTasks() {
        try {
            if (GameApplet.frameCounter % 30 == 0 && GameApplet.isInWorldScreen() && attackCharges > 0) {
                // The charge is spent before the six sends, which differ only in their last byte
                // (0 to 5), so a failure partway through is not retried.
                attackCharges--;
                ActionSender.getInstance().sendSlotAction((short) -125, (byte) -125, (byte) 0);
                ActionSender.getInstance().sendSlotAction((short) -125, (byte) -125, (byte) 1);
                ActionSender.getInstance().sendSlotAction((short) -125, (byte) -125, (byte) 2);
                ActionSender.getInstance().sendSlotAction((short) -125, (byte) -125, (byte) 3);
                ActionSender.getInstance().sendSlotAction((short) -125, (byte) -125, (byte) 4);
                ActionSender.getInstance().sendSlotAction((short) -125, (byte) -125, (byte) 5);
                GameApplet.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Đóng Nguyên Liệu Mề Đay Khi Vào Game", (byte)1, true);
            }
            if (GameApplet.frameCounter % 50 == 0 && GameApplet.isInWorldScreen() && mobCharges > 0) {
                mobCharges--;
                lastSkillTime = Board.player.lastMoveX;
                // Replaces the HP/MP thresholds from saved data, and the uptime clock starts
                // counting from this tick.
                loadThresholds();
                upStartTime = GameApplet.lastTickTime;
            }
            if (GameApplet.frameCounter % 50 == 0 && GameApplet.isInWorldScreen()) {
                RouteHandler.checkAutoMove();
            }

            // Outside the game world for 15 checks: show the login screen and log in again
            if (GameApplet.frameCounter % 50 == 0 && autoMoveOn && !GameApplet.isInWorldScreen() && ++skillCounter >= 15) {
                GameApplet.showLogin();
                // The credentials are sent and the counter is reset only when the session reports
                // it is logged in. Otherwise the counter stays at 15 or more and the attempt
                // repeats every 50 frames.
                if (ClientRegistry.getSession().isLoggedIn()) {
                    ActionSender.getInstance().sendLogin(ClientRegistry.credentials.getText(), ClientRegistry.password.getText(), ServerInfo.timestamp, "0", "0", "0", Settings.targetName, Channels.serverName);
                    PlayerData.loginStarted = true;
                    Board.player.clearRoute();
                    // When no character is selected or the channel list is missing, one extra
                    // request is sent after the login.
                    if (CharacterList.selected == null || ClientRegistry.channelList == null) {
                        ActionSender.getInstance().sendRevive((byte)61);
                    }
                    skillCounter = 0;
                }
            }
            if (GameApplet.frameCounter % 100 == 0 && petFeedOn && GameApplet.isInWorldScreen()) {
                equipPet();
            }

            if (GameApplet.frameCounter % 50 == 0 && AreaRouteController.noticeSent && GameApplet.isInWorldScreen()) {
                AreaRouteController.handleVillageEvents();
            }
            if (GameApplet.frameCounter % 5 == 0 && autoPickEnabled && GameApplet.isInWorldScreen()) {
                chaseTarget();
            }
            // Zone farming runs only on the anchored map, only while the player's status is not 4
            // (the status runManagerTick treats as needing revive) and only while Channels is not
            // busy.
            if (GameApplet.frameCounter % 50 == 0 && GameApplet.isInWorldScreen() && GameApplet.serverListPanel.mapId == lastMapId && autoZoneOn && Board.player.status != 4) {
                Channels channels = GameApplet.serverListPanel;
                if (!Channels.isBusy()) {
                    attackMonster();
                }
            }
            if (GameApplet.frameCounter % 50 == 0 && GameApplet.isInWorldScreen() && GameApplet.serverListPanel.mapId == lastMapId && SlotSelector.enabled && Board.player.status != 4) {
                Channels channels = GameApplet.serverListPanel;
                if (!Channels.isBusy()) {
                    SlotSelector.updateState();
                }
            }
            if (GameApplet.frameCounter % 50 == 0 && GameApplet.isInWorldScreen() && reviveCount != 0 && GameApplet.serverListPanel.mapId == lastMapId && petAlertOn && Board.player.status != 4) {
                Channels channels = GameApplet.serverListPanel;
                if (!Channels.isBusy()) {
                    AreaRouteController.runRouting();
                }
            }
            if (GameApplet.frameCounter % 50 == 0 && GameApplet.isInWorldScreen() && mapLoaded && Board.player.mountId == -1) {
                // findPetIndexByType returns -1 when nothing matches, and that value is passed to
                // sendUse as it is.
                selectedTarget = findPetIndexByType(targetType);
                ActionSender.getInstance().sendUse((short) selectedTarget);
            }
            // Runs only while the current map and channel still equal the values saved by
            // updateTargetCoords.
            if (GameApplet.frameCounter % 150 == 0 && GameApplet.isInWorldScreen() && lastPetY == Channels.currentChannel() && lastPetX == GameApplet.serverListPanel.mapId && autoSacredFire) {
                Channels channels = GameApplet.serverListPanel;
                if (!Channels.isBusy()) {
                    useFoodItems();
                }
            }
        } catch (Exception e) { Util.logError("Lỗi trong phương thức tpq"); }
    }

    /**
     * Each check is tested separately, so one message can fire several of them. "…5 ngọc?" also
     * ends with "ngọc?": with reviveCount 2 it triggers the send, and with reviveCount 1 it
     * triggers the switch to SlotSelector.
     */
    public static void handleSystemMessage(String text) {
        try {
            if (text.startsWith("Bạn bị")) handleDeath();
            if (text.equals("Bạn có muốn hồi sinh tại chỗ không ?") && anyReviveOn) MenuPanel.resetPendingState();
            if (text.endsWith("ngọc?") && reviveCount == 2 && petAlertOn) {
                ActionSender.getInstance().sendAction((short)5696, (byte)144, (byte)1);
            }
            if (text.endsWith("5 ngọc?") && reviveCount == 1 && petAlertOn) {
                // Turns off gem-based routing and hands zone choice to SlotSelector instead.
                petAlertOn = false;
                SlotSelector.enabled = true;
                GameApplet.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte)1, true);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Also called from runManagerTick when the session is gone while the world screen is shown. If
     * autoMoveOn is set, the relogin block in runAutoTasks takes over; otherwise the login message
     * is shown and the paused and ready flags are reset for the manual flow.
     */
    public static void handleDeath() {
        if (Board.player != null) Board.player.stopMoving();
        ClientRegistry.getSession().clearSession();
        GameApplet.chatPanel.refresh();
        if (!autoMoveOn) {
            GameApplet.showMessage(Strings.loginTask);
            LogicHandler.paused = false;
            Board.ready = false;
        }
    }

    /**
     * Scans inventory cells of kind 4 for a label ending in the name chosen by type, and the first
     * match in list order wins. Returns -1 for an unknown type, for no match or on any exception.
     */
    private static int findPetIndexByType(int type) {
        try {
            for (int i = 0; i < Cell.cells.size(); i++) {
                Cell cell = (Cell) Cell.cells.get(i);
                if (cell != null && cell.label != null) {
                    if (type == 0 && cell.kind == 4 && cell.label.endsWith("Ngựa trắng")) return cell.id;
                    if (type == 1 && cell.kind == 4 && cell.label.endsWith("Corgi")) return cell.id;
                    if (type == 2 && cell.kind == 4 && cell.label.endsWith("Tuần lộc")) return cell.id;
                    if (type == 3 && cell.kind == 4 && cell.label.endsWith("Mô tô ma tốc độ")) return cell.id;
                    if (type == 4 && cell.kind == 4 && cell.label.endsWith("Ngựa đen")) return cell.id;
                }
            }
            return -1;
        } catch (Exception e) { e.printStackTrace(); return -1; }
    }

    /**
     * Finds the first cell with positive quantity labelled exactly "Lửa thiêng" and the first
     * labelled "Bình dầu", stopping once both are found. Whichever is found is used, and either
     * can be missing.
     */
    public static void useFoodItems() {
        if (Board.player == null || Board.entities == null) return;

        Cell first = null, second = null;
        for (int i = 0; i < Cell.cells.size(); i++) {
            Cell c = (Cell) Cell.cells.get(i);
            if (c != null && c.label != null && c.quantity > 0) {
                if ("Lửa thiêng".equals(c.label) && first == null) {
                    first = c;
                } else if ("Bình dầu".equals(c.label) && second == null) {
                    second = c;
                }
                if (first != null && second != null) break;
            }
        }

        if (first != null) ActionSender.getInstance().sendUse((short)first.id);
        if (second != null) ActionSender.getInstance().sendUse((short)second.id);
    }

    /**
     * Saves the current map and channel. The food block in runAutoTasks runs only while both still
     * match.
     */
    public static void updateTargetCoords() {
        lastPetX = GameApplet.serverListPanel.mapId;
        lastPetY = Channels.currentChannel();
    }

    /**
     * Anchors zone farming at the player's current position and map. The rings in drawOverlay and
     * all three zone blocks in runAutoTasks depend on these values.
     */
    public static void resetAutoZone() {
        mapX = Board.player.x;
        mapY = Board.player.y;
        lastMapId = GameApplet.serverListPanel.mapId;
    }

    /**
     * Works in two modes. In the wrong channel, it walks to the nearest entity named "Khu" and,
     * once within 50 while idle, asks for channel lastTargetState - 1 (lastTargetState 3 sends
     * mode 2). In the right channel, it walks back to the anchor when too far away and otherwise
     * attacks.
     */
    private static void attackMonster() {
        if (Board.player == null || Board.entities == null || Board.entities.size() == 0) return;

        if (lastTargetState != Channels.currentChannel()) {
            // Clears the previous route before a new destination is chosen.
            MoveState.resetRoute();
            int best = Integer.MAX_VALUE;
            CacheConfig target = null;
            for (int i = 0; i < Board.entities.size(); i++) {
                CacheConfig entity = (CacheConfig) Board.entities.get(i);
                if (entity != null && entity.name != null && entity.name.equals("Khu")) {
                    int dist = CacheConfig.distance(Board.player.x, Board.player.y, entity.x, entity.y);
                    if (dist < best) {
                        best = dist;
                        target = entity;
                    }
                }
            }
            if (Board.player.status != 1 && target != null && best > 50) {
                Board.player.lastX = Board.player.x;
                Board.player.lastY = Board.player.y;
                // Target tile comes first, then the player tile, with a limit of 200. A tile is a
                // pixel position divided by tileSize, so x 480 with a tileSize of 24 gives tile
                // 20.
                routeCoords = MapNode.computeRoute(target.x / Channels.tileSize, target.y / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
                // A route longer than 200 entries is dropped, leaving the player with a null
                // route.
                if (routeCoords != null && routeCoords.length > 200) routeCoords = null;
                Board.player.route = routeCoords;
                MoveState.targetX = target.x;
                MoveState.targetY = target.y;
                // Sets the destination with move mode 9, the same values every walking branch in
                // this class sets.
                MoveState.moveMode = 9;
                return;
            }
            // The comparison is strict, so a distance of exactly 50 neither walks nor switches on
            // this pass.
            if (Board.player.status == 0 && best < 50) {
                ActionSender.getInstance().sendMode((byte)(lastTargetState - 1));
            }
        } else if (lastTargetState == Channels.currentChannel() && Board.player.status != 1) {
            int distA = MathUtil.abs(mapX - Board.player.x);
            int distB = MathUtil.abs(mapY - Board.player.y);
            // The check is made per axis: with the anchor at (1000, 600) and the player at (1200,
            // 620), distA is 200, which exceeds 150, so the player walks back.
            if (distA > 150 || distB > 150) {
                MoveState.resetRoute();
                Board.player.lastX = Board.player.x;
                Board.player.lastY = Board.player.y;
                routeCoords = MapNode.computeRoute(mapX / Channels.tileSize, mapY / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
                if (routeCoords != null && routeCoords.length > 200) routeCoords = null;
                Board.player.route = routeCoords;
                MoveState.targetX = mapX;
                MoveState.targetY = mapY;
                MoveState.moveMode = 9;
                return;
            }
            if (Board.player.status == 0 && (distA < 150 || distB < 150)) attackTarget();
        }
    }

    /**
     * Returns at once unless Channels is free, the player has status 0 and a target exists that is
     * not status 4 or kind 2. Type 1 targets start an attack unless the move phase is 1. For other
     * types the first call sets routeReady and later calls reset the menu state.
     */
    public static void attackTarget() {
        try {
            Channels channels = GameApplet.serverListPanel;
            if (Channels.isBusy() || Board.player.status != 0 || Board.target == null || Board.target.status == 4 || Board.target.kind == 2) return;

            if (Board.target.type == 1 && MoveState.phase != 1) {
                Board.player.startAttack();
            } else if (Board.target.type != 1) {
                if (MoveState.routeReady) {
                    Board.player.resetMenuState();
                } else {
                    MoveState.routeReady = true;
                }
            }

            // Target HP unchanged for 5 rounds: reset
            if (Board.target != null && ((CacheConfig)Board.target).hp >= 0) {
                // Counts consecutive calls with unchanged target HP. From 300 on the first call,
                // five more calls at 300 reach a count of 5 and reset the menu state, so the sixth
                // equal reading triggers.
                if (((CacheConfig)Board.target).hp == lastTargetIdA) {
                    sameTargetCount++;
                } else {
                    sameTargetCount = 0;
                    lastTargetIdA = ((CacheConfig)Board.target).hp;
                }
                if (sameTargetCount >= 5) {
                    Board.player.resetMenuState();
                    sameTargetCount = 0;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Targets of type 0 or 2 with id -1 are skipped. Otherwise each column in the current grid row
     * whose cell state is 0 (and not modeHigh) has its packet looked up by cell id, and the skill
     * in that column is used when the packet's count is at or below zero and its index is not
     * negative.
     */
    public static void useSkillsOnTarget() {
        if (Board.target != null && Board.target.status != 4 && Board.target.kind != 2) {
            if ((Board.target.type == 2 || Board.target.type == 0) && Board.target.id == -1) return;
            if (!MoveState.routeReady) Board.player.startAttack();
            for (int i = 0; i < MoveState.renderGrid[0].length; i++) {
                RenderState cell = MoveState.renderGrid[MoveState.gridRow][i];
                if (cell.state == 0 && cell.state != RenderState.modeHigh && Options.autoSkillEnabled) {
                    PacketState packet = MoveState.packetsByIndex[cell.id];
                    if (packet != null && packet.count <= 0 && packet.index >= 0) Board.player.useSkill(i, false);
                }
            }
        }
    }

    public static void drawOverlay(Canvas canvas) {
        try {
            int centerX, centerY, cx, cy;
            if (GameApplet.serverListPanel.mapId == lastMapId && (SlotSelector.enabled || autoZoneOn || petAlertOn)) {
                centerX = mapX;
                centerY = mapY;
                // Advancing by one each call and drawing every 20 from there makes the rings
                // appear to grow outward.
                mapStep = (mapStep + 1) % 20;
                // Points on a circle of radius 100, used to draw expanding rings
                byte[][] offsets = {{100, 0}, {97, 25}, {87, 50}, {71, 71}, {50, 87}, {25, 97}, {0, 100}, {-25, 97}, {-50, 87}, {-71, 71}, {-87, 50}, {-97, 25}, {-100, 0}, {-97, -25}, {-87, -50}, {-71, -71}, {-50, -87}, {-25, -97}, {0, -100}, {25, -97}, {50, -87}, {71, -71}, {87, -50}, {97, -25}, {100, 0}};
                // Radii run from mapStep up to 120 in steps of 20: seven rings when mapStep is 0
                // and six otherwise.
                for (int r = mapStep; r <= 120; r += 20) {
                    // The green level fades with radius: r = 0 gives 255 << 8 (pure green) and r =
                    // 120 gives 0 (black).
                    cy = 255 - (r * 255 / 120);
                    canvas.setColor(cy << 8);
                    // The table has 25 points and its last point repeats the first, so 24 segments
                    // close the circle. Each offset is scaled by r / 100 with integer division.
                    for (cx = 0; cx < 24; cx++) {
                        int x1 = centerX + (offsets[cx][0] * r / 100);
                        int y1 = centerY + (offsets[cx][1] * r / 100);
                        int x2 = centerX + (offsets[cx + 1][0] * r / 100);
                        int y2 = centerY + (offsets[cx + 1][1] * r / 100);
                        canvas.drawLine(x1, y1, x2, y2);
                    }
                }
            }
            if (autoPickEnabled) {
                centerX = Board.player.x;
                centerY = Board.player.y;
                for (int i = 0; i < Board.entities.size(); i++) {
                    CacheConfig entity = (CacheConfig) Board.entities.get(i);
                    if (entity != null && entity.name.equals(targetName) && !"".equals(targetName) && entity.status != 4) {
                        // In this branch cy holds the entity's x and cx its y. Each living match
                        // gets a cyan line from the player (65535) and an 8×8 yellow square
                        // (16776960) with a black outline.
                        cy = entity.x;
                        cx = entity.y;
                        canvas.setColor(65535);
                        canvas.drawLine(centerX, centerY, cy, cx);
                        canvas.setColor(16776960);
                        canvas.fillRect(cy - 4, cx - 4, 8, 8);
                        canvas.setColor(0);
                        canvas.drawRect(cy - 4, cx - 4, 8, 8);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Needs autoPickEnabled, entities and a non-empty targetName. When autoFightOn is set,
     * pickFavoriteTarget may replace targetName first. The nearest living entity with that name is
     * then chased, or fought once within range.
     */
    public static void chaseTarget() {
        try {
            if (!autoPickEnabled || Board.entities == null || Board.entities.size() == 0 || targetName == null || targetName.length() == 0) return;

            if (autoFightOn) pickFavoriteTarget();
            int best = Integer.MAX_VALUE;
            CacheConfig chosen = null;
            for (int i = 0; i < Board.entities.size(); i++) {
                CacheConfig entity = (CacheConfig) Board.entities.get(i);
                if (entity != null && entity.name != null && entity.status != 4 && !"".equals(targetName) && entity.name.equals(targetName)) {
                    int dist = CacheConfig.distance(Board.player.x, Board.player.y, entity.x, entity.y);
                    if (dist < best) {
                        best = dist;
                        chosen = entity;
                    }
                }
            }

            if (chosen == null || chosen.status == 4) return;

            // Farther than 150 (and the player's status is not 1) means walk, and routeIndex is
            // reset so the new route is followed from its start.
            if (Board.player.status != 1 && best > 150) {
                MoveState.resetRoute();
                Board.player.lastX = Board.player.x;
                Board.player.lastY = Board.player.y;
                routeCoords = MapNode.computeRoute(chosen.x / Channels.tileSize, chosen.y / Channels.tileSize, Board.player.x / Channels.tileSize, Board.player.y / Channels.tileSize, 200);
                if (routeCoords != null && routeCoords.length > 200) routeCoords = null;
                Board.player.route = routeCoords;
                Board.player.routeIndex = 0;
                MoveState.targetX = chosen.x;
                MoveState.targetY = chosen.y;
                MoveState.moveMode = 9;
                return;
            }

            // Within 150 the entity becomes Board.target. When idle, tradeAllowed adds a melee
            // attack and mobFound adds skill use. A distance of exactly 150 does nothing.
            if (best < 150) {
                if (Board.target != chosen) Board.target = chosen;
                if (Board.player.status == 0) {
                    if (tradeAllowed) attackTarget();
                    if (mobFound) useSkillsOnTarget();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Entities form the outer loop and names the inner one, so the first listed entity matching
     * any name wins. With entities [B, A] and focusNames [A, B], targetName becomes B. If nothing
     * matches, targetName is left unchanged.
     */
    public static void pickFavoriteTarget() {
        if (!autoFightOn || focusNames == null || focusNames.length == 0) return;

        for (int i = 0; i < Board.entities.size(); i++) {
            CacheConfig entity = (CacheConfig) Board.entities.get(i);
            if (entity != null && entity.name != null) {
                String[] names = focusNames;
                int len = names.length;
                for (int j = 0; j < len; j++) {
                    String candidate = names[j];
                    if (entity.name.equals(candidate)) {
                        targetName = candidate;
                        return;
                    }
                }
            }
        }
    }

    public static void handleServerMessage(String text) {
        try {
            // Running out of village entry turns off the village routine and shows both a message
            // box and a notice.
            if (text.endsWith("sương")) {
                AreaRouteController.noticeSent = false;
                GameApplet.showMessage("Bạn Đã Hết Vé Vào Làng Phủ Sương.\n Auto Đã Tự Tắt");
                GameApplet.npcPanel.showServerNotice("Làng Phủ Sương", "", "\n Bạn Đã Hết Vé Vào Làng Phủ Sương", (byte)1, true);
            }
            if (text.startsWith("Chức")) MenuPanel.resetPendingState();
            if (text.equals("Bạn đang ở khu vực này")) MenuPanel.resetPendingState();
            // Each revive alert clears itself before the notice is shown, so the notice appears
            // once until the flag is set again.
            if (text.equals("Không đủ vàng hồi sinh") && goldReviveAlert) {
                goldReviveAlert = false;
                GameApplet.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Hồi Sinh Bằng Vàng! Tự Động Hồi Sinh Bằng Vàng Đã Tắt", (byte)1, true);
            }
            if (text.equals("Không đủ ngọc hồi sinh") && gemReviveAlert) {
                gemReviveAlert = false;
                GameApplet.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Hồi Sinh Bằng Ngọc! Tự Động Hồi Sinh Bằng Ngọc Đã Tắt", (byte)1, true);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * passwordChecked is true only while the latest dialog title is the chest password form, and
     * any other title clears it.
     */
    public static void handleDialogTitle(String text) {
        try {
            if (text.equals("Mật khẩu rương")) {
                SaveDataManager.handleChestPassword();
                passwordChecked = true;
            } else {
                passwordChecked = false;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void setStatusText(String text) {
        Board.player.statusText = text;
    }

    /**
     * Treats the item equipped in slot "5" as the pet. If the slot is empty it only sets the
     * status text.
     */
    private static void equipPet() {
        PlayerData.petItem = (AnimatedSprite) Cell.equipped.get("5");
        if (PlayerData.petItem == null) {
            setStatusText("Chưa Trang Bị Pet");
            return;
        }
        if (PlayerData.petItem != null) {
            // the pet's details are asked (its power comes in ITEM_DETAIL); what was open stays
            WidgetBase open = GameApplet.pendingDialog;
            GameApplet.showLinkedDialog((AnimatedSprite) Cell.equipped.get("5"), (byte) 0);
            GameApplet.pendingDialog = open;
        }
        // Feeding happens only while the pet's exp is below 250000, and at most one item is fed
        // per call.
        if (PlayerData.petItem.exp < 250000) {
            AnimatedSprite pet = PlayerData.petItem;
            Cell food = null;
            for (int i = 0; i < Cell.cells.size(); i++) {
                Cell c = (Cell) Cell.cells.get(i);
                if (c.kind == 3 && c.label.indexOf("+") == -1 && c.label.indexOf("Mề đay") == -1) {
                    Cell candidate = c;
                    // Rarity 2 or lower always qualifies, and rarity 4 or higher never does.
                    // Rarity 3 qualifies when option 1 meets petFeedReady, option 0 meets
                    // equipEnabled, or skillReady is set. Labels containing "+" or "Mề đay" are
                    // skipped earlier.
                    if (candidate.rarity <= 2
                            || candidate.rarity == 3 && candidate.option == 1 && petFeedReady
                            || candidate.rarity == 3 && candidate.option == 0 && equipEnabled
                            || candidate.rarity == 3 && skillReady) {
                        food = c;
                        break;
                    }
                }
            }
            if (food != null) {
                ActionSender.getInstance().sendPetFeed((short) pet.id, (short) food.id, (byte) food.kind, (byte) 1);
                GameApplet.npcPanel.showServerNotice("Admin", "THÔNG TIN UPDATE LIÊN TỤC: ", "\n Đã Cho Pet Ăn Trang Bị " + food.label, (byte)1, true);
            }
        }
        // A value of -1 is not copied, so lastPetId keeps its last known value.
        if (PlayerData.petItem.exp != -1) {
            lastPetId = PlayerData.petItem.exp;
        }
    }

    public static void loadThresholds() {
        // The pair is read as [HP percentage, MP percentage] for attackNearestMonster.
        int[] pos = SaveDataManager.loadIntPair();
        searchRadius = pos[0];
        attackRadius = pos[1];
    }

    public static void enableAutoBuff() {
        if (MoveState.flagCounts != null && PlayerData.buffSkills != null && PlayerData.buffSkillCount != 0) {
            // Every buff skill whose flag count is positive is marked on, and routeDirty is raised
            // so the change is picked up.
            for (int i = 0; i < PlayerData.buffSkillCount; i++) {
                if (MoveState.flagCounts[PlayerData.buffSkills[i][0]] > 0) {
                    PlayerData.buffSkills[i][1] = 1;
                    MoveState.routeDirty = 1;
                }
            }
        }
        // Default buff percentages of 90 and 50 are set only on the first run, so later calls keep
        // whatever the user changed.
        if (!MoveState.routeInit) {
            PlayerData.buffPercents[0] = 90;
            PlayerData.buffPercents[1] = 50;
            MoveState.routeInit = true;
        }
        Notifier.refresh();
        GameApplet.npcPanel.showServerNotice("Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Bật Kỹ Năng Buff Khi Vào Game", (byte)1, true);
    }

    public static String describeTarget() {
        try {
            if (Board.target == null) return "(Không Có)";
            return "(" + Board.target.name + ")";
        } catch (Exception e) { e.printStackTrace(); return "(Không Có)"; }
    }

    /**
     * Each sub-task has its own timer on GameApplet.lastTickTime inside the overall 100 ms gate.
     * If attackNearestMonster throws, lastMoveTime is not updated and the task is retried on the
     * next pass.
     */
    public static void runManagerTick() {
        try {
            if (GameApplet.lastTickTime - lastScanTime < 100L) return;
            lastScanTime = GameApplet.lastTickTime;

            if (!ClientRegistry.getSession().isLoggedIn() && ClientRegistry.getSession().sessionInfo == null && GameApplet.isInWorldScreen()) {
                handleDeath();
            }

            if (attackWhenIdle && GameApplet.isInWorldScreen()) {
                Channels channels = GameApplet.serverListPanel;
                if (!Channels.isBusy() && GameApplet.lastTickTime - lastPetCheckTime > 1000L) {
                    // Leaving the idle status (outside move phase 1) resets the countdown. While
                    // idle it rises once per second: status text at 2 and 3, then an attack at 4
                    // and at each second after, so the first attack comes about four seconds after
                    // going idle.
                    if (Board.player.status != 0 && MoveState.phase != 1) {
                        attackPhase = 0;
                    } else if (Board.player.status == 0) {
                        if (attackPhase < 5) attackPhase++;
                        switch (attackPhase) {
                            case 2: setStatusText("Đứng yên!"); break;
                            case 3: setStatusText("Chuẩn bị!"); break;
                            case 4: setStatusText("Tấn công!"); attackTarget(); break;
                            case 5: attackTarget(); break;
                        }
                    }
                    lastPetCheckTime = GameApplet.lastTickTime;
                }
            }

            if (running && GameApplet.lastTickTime - lastTickTime > 300L) {
                lastTickTime = GameApplet.lastTickTime;
                attackTarget();
            }

            if (anyReviveOn && Board.player.status == 4 && GameApplet.lastTickTime - lastPetActionTime > 1000L) {
                lastPetActionTime = GameApplet.lastTickTime;
                updateCombatStatus();
            }

            if (autoPotionOn && Board.player.status != 4 && GameApplet.lastTickTime - lastMoveTime > 300L) {
                attackNearestMonster();
                lastMoveTime = GameApplet.lastTickTime;
            }
        } catch (Exception e) { Util.logError("Lỗi manager tool Update in Game Screen"); }
    }

    public static void updateCombatStatus() {
        if (Board.player == null || Board.player.status != 4) return;
        // Acts only while the player has status 4 and petWarnSent is set.
        if (petWarnSent) ActionSender.getInstance().sendSkill((byte)0);
    }

    /**
     * Accepts a click and does nothing with it.
     */
    public static void ignoreClick(int x, int y) {
    }

    /**
     * Works out HP and MP as percentages, giving 0 when the maximum is 0: 350 of 1000 HP is 35,
     * which is at or below the default 70. Among kind-4 cells it picks the lowest id from 0, 1, 2
     * and 25 for HP and from 3, 4 and 5 for MP.
     */
    public static void attackNearestMonster() {
        if (Board.player == null || Cell.cells == null || Cell.cells.size() == 0) return;

        int best1 = ((MoveState)Board.player).maxHp > 0 ? ((MoveState)Board.player).hp * 100 / ((MoveState)Board.player).maxHp : 0;
        int best2 = ((MoveState)Board.player).maxMp > 0 ? ((MoveState)Board.player).mp * 100 / ((MoveState)Board.player).maxMp : 0;
        int idA = -1, idB = -1, slotA = -1, slotB = -1;

        if (best2 <= attackRadius || best1 <= searchRadius) {
            for (int i = 0; i < Cell.cells.size(); i++) {
                Cell cell = (Cell)Cell.cells.get(i);
                if (cell != null && cell.kind == 4 && Board.player.status != 4) {
                    if ((cell.id == 0 || cell.id == 1 || cell.id == 2 || cell.id == 25) && (idA == -1 || cell.id < idA)) {
                        idA = cell.id;
                        slotA = cell.slot;
                    }
                    if ((cell.id == 3 || cell.id == 4 || cell.id == 5) && (idB == -1 || cell.id < idB)) {
                        idB = cell.id;
                        slotB = cell.slot;
                    }
                }
            }

            if (best1 <= searchRadius && idA > -1 && slotA >= 0 && slotA < MoveState.packetSlots.length && MoveState.packetSlots[slotA] != null && MoveState.packetSlots[slotA].count <= 0) {
                // The item id is sent, not the slot. The slot's count and index are then set to
                // 2000, so that slot is skipped until its count falls back to zero or below.
                sendUseSlot(idA);
                MoveState.packetSlots[slotA].count = 2000;
                MoveState.packetSlots[slotA].index = 2000;
                MoveState.packetSlots[slotA].timestamp = Util.now();
            }

            if (best2 <= attackRadius && idB > -1 && slotB >= 0 && slotB < MoveState.packetSlots.length && MoveState.packetSlots[slotB] != null && MoveState.packetSlots[slotB].count <= 0) {
                sendUseSlot(idB);
                MoveState.packetSlots[slotB].count = 2000;
                MoveState.packetSlots[slotB].index = 2000;
                MoveState.packetSlots[slotB].timestamp = Util.now();
            }
        }
    }

    public static void sendUseSlot(int slot) {
        ActionSender.getInstance().sendUse((short)slot);
    }

    /**
     * An elapsed time of 3725000 ms is 3725 s, which gives 5 s and 62 minutes. That splits into 2
     * p and 1 hour, with 0 days left over, so the result is "1h:2p:5s". Larger units appear only
     * when they are nonzero.
     */
    public static String getUptimeText() {
        if (upStartTime < 0L) return "Thời gian up: 0s";
        long elapsed = GameApplet.lastTickTime - upStartTime;
        String text = "";
        long minutes = ((elapsed /= 1000L) / 60L);
        text = String.valueOf(elapsed % 60L) + "s";
        if (minutes > 0L) {
            elapsed = minutes;
            minutes = elapsed / 60L;
            text = String.valueOf(elapsed % 60L) + "p:" + text;
            if (minutes > 0L) {
                elapsed = minutes;
                minutes = elapsed / 24L;
                text = String.valueOf(elapsed % 24L) + "h:" + text;
                if (minutes > 0L) text = String.valueOf(minutes) + "d:" + text;
            }
        }
        return "Thời gian up: " + text;
    }

    public static long getUptimeSeconds() {
        return upStartTime < 0L ? 0L : (GameApplet.lastTickTime - upStartTime) / 1000L;
    }

    public static String formatCurrentTime() {
        // Adds a fixed seven hours (25200000 ms) to UTC before splitting the value into day, hour,
        // minute and second. For example, second 45296 of the day prints as 12:34:56.
        long millis = System.currentTimeMillis() + 25200000L;
        int secondOfDay = (int)(millis / 1000L % 86400L);
        int hour = secondOfDay / 3600;
        int minute = secondOfDay % 3600 / 60;
        int second = secondOfDay % 60;
        int days = (int)(millis / 86400000L);
        // Epoch day 0 falls on the fifth entry of dayNames, hence the offset of 4.
        int weekday = (days + 4) % 7;
        String[] dayNames = {"CN", "Th 2", "Th 3", "Th 4", "Th 5", "Th 6", "Th 7"};
        int year = 1970;

        // Whole years of 365 or 366 days are subtracted until the remainder fits in one year.
        // Months are then subtracted the same way: a remainder of 40 loses 31 for the first month,
        // leaving 9, so day 10 of month 2.
        while (true) {
            int leap = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) ? 1 : 0;
            int yearDays = leap != 0 ? 366 : 365;
            int month = yearDays;

            if (days < yearDays) {
                int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
                if (leap != 0) monthDays[1] = 29;
                month = 0;

                while (days >= monthDays[month]) {
                    days -= monthDays[month++];
                }

                int day = days + 1;
                return dayNames[weekday] + " " + (day < 10 ? "0" : "") + day + "/" + (month + 1 < 10 ? "0" : "") + (month + 1) + "/" + year + " " + (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
            }

            days -= yearDays;
            ++year;
        }
    }

    /**
     * Sets the startup defaults. Fields not listed keep Java's zero, false or null, and -1 in
     * upStartTime marks uptime as not started.
     */
    public static void _cinitclone() {
        mapRound = -1;
        mapStep = 0;
        lastTargetIdA = 0;
        sameTargetCount = 0;
        targetName = "";
        bossNames = new String[]{"Bọ cạp chúa", "Quỷ một mắt", "Xà nữ", "Dê Vàng", "Dê Bạc", "Quỷ đầu bò", "Kỵ sĩ địa ngục", "Nhện chúa", "Giant Skeleton"};
        targetType = -1;
        lastTargetState = 1;
        targetLocked = false;
        autoMoveOn = false;
        autoFightOn = false;
        attackCharges = 0;
        upStartTime = -1L;
        lastMoveTime = 0L;
        scanPending = false;
        searchRadius = 70;
        attackRadius = 50;
        askReviveHere = false;
        petWarnSent = false;
        goldReviveAlert = false;
        autoReviveEnabled = false;
        gemReviveAlert = false;
        lastScanTime = 0L;
        running = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(8);
        _cinitclone();
    }

    /**
     * Zeroes the state declared at the top of the class. Thresholds become 0 (so items are used
     * only at 0%), upStartTime becomes 0 rather than -1 and targetName becomes null. The flags
     * declared after clears are not touched.
     */
    public static void _clears() {
        running = false;
        lastTickTime = 0L;
        lastScanTime = 0L;
        scanPending = false;
        askReviveHere = false;
        petWarnSent = false;
        goldReviveAlert = false;
        autoReviveEnabled = false;
        gemReviveAlert = false;
        lastPetActionTime = 0L;
        searchRadius = 0;
        attackRadius = 0;
        lastMoveTime = 0L;
        upStartTime = 0L;
        attackCharges = 0;
        autoFightOn = false;
        skillCounter = 0;
        autoMoveOn = false;
        autoPickup = false;
        targetType = 0;
        selectedTarget = 0;
        targetLocked = false;
        lastPetX = 0;
        lastPetY = 0;
        petAlertOn = false;
        buffAlertOn = false;
        lastTargetState = 0;
        reviveCount = 0;
        routeCoords = null;
        mapX = 0;
        mapY = 0;
        lastMapId = 0;
        autoPickEnabled = false;
        targetName = null;
        bossNames = null;
        mapLoaded = false;
        tradeAllowed = false;
        equipEnabled = false;
        petFeedReady = false;
        lastSkillTime = 0L;
        mobCharges = 0;
        lastPetId = 0;
        lastTargetIdA = 0;
        sameTargetCount = 0;
        lastPetCheckTime = 0L;
        attackPhase = 0;
        petFound = false;
        mobFound = false;
        namesFiltered = false;
        favoriteNames = null;
        passwordChecked = false;
        mapStep = 0;
        mapRound = 0;
    }

    /**
     * Resets the same fields to the same values as _clears. After it, attackNearestMonster fires
     * only at 0% HP or MP, and chaseTarget does nothing until targetName is set again.
     */
    public static void clears() {
        running = false;
        lastTickTime = 0L;
        lastScanTime = 0L;
        scanPending = false;
        askReviveHere = false;
        petWarnSent = false;
        goldReviveAlert = false;
        autoReviveEnabled = false;
        gemReviveAlert = false;
        lastPetActionTime = 0L;
        searchRadius = 0;
        attackRadius = 0;
        lastMoveTime = 0L;
        upStartTime = 0L;
        attackCharges = 0;
        autoFightOn = false;
        skillCounter = 0;
        autoMoveOn = false;
        autoPickup = false;
        targetType = 0;
        selectedTarget = 0;
        targetLocked = false;
        lastPetX = 0;
        lastPetY = 0;
        petAlertOn = false;
        buffAlertOn = false;
        lastTargetState = 0;
        reviveCount = 0;
        routeCoords = null;
        mapX = 0;
        mapY = 0;
        lastMapId = 0;
        autoPickEnabled = false;
        targetName = null;
        bossNames = null;
        mapLoaded = false;
        tradeAllowed = false;
        equipEnabled = false;
        petFeedReady = false;
        lastSkillTime = 0L;
        mobCharges = 0;
        lastPetId = 0;
        lastTargetIdA = 0;
        sameTargetCount = 0;
        lastPetCheckTime = 0L;
        attackPhase = 0;
        petFound = false;
        mobFound = false;
        namesFiltered = false;
        favoriteNames = null;
        passwordChecked = false;
        mapStep = 0;
        mapRound = 0;
    }
    public static boolean anyReviveOn;
    /**
     * When set, runManagerTick counts idle seconds and attacks once the countdown reaches 4.
     */
    public static boolean attackWhenIdle;
    /**
     * Turns on the threshold-based HP/MP item use in runManagerTick.
     */
    public static boolean autoPotionOn;
    /**
     * Turns on the 150-frame food block in runAutoTasks.
     */
    public static boolean autoSacredFire;
    /**
     * Turns on the 50-frame zone farming block in runAutoTasks.
     */
    public static boolean autoZoneOn;
    /**
     * Names preferred by pickFavoriteTarget, tried against every entity in list order.
     */
    public static String[] focusNames;
    /**
     * Turns on the 100-frame pet feeding block in runAutoTasks.
     */
    public static boolean petFeedOn;
    /**
     * Lets any rarity-3 item be fed to the pet, whatever its option.
     */
    public static boolean skillReady;

    /** A message shown with options: the server notice reactions (e.g. "Bạn đang ở khu vực này" closes it). */
    public static void handleNotice(String text) {
        handleServerMessage(text);
    }

    /** A text form's title: the dialog title reactions (the chest password form). */
    public static void handleTreasureMessage(String title) {
        handleDialogTitle(title);
    }

    /** The bot menu's switch notices go to the chat log, as its other toggles do. */
    public static int postNotice(String text) {
        GameApplet.sendChatMessage(text);
        // Always returns 0, so callers get no result from the chat send.
        return 0;
    }
}
