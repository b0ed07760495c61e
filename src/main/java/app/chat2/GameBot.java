/*
 * Runs a client-side automation layer whose settings and timers live entirely in static fields
 * shared by every method here. Two frame-driven entry points do the work: paintHud runs tasks on
 * frame-count multiples (medal closing, start-of-session capture, auto-login, pet feeding,
 * following, zone keeping, mounting, buff items), and managerTick runs time-throttled tasks (stand
 * attack, auto attack, revive, potions). Chat, server and info message callbacks toggle those
 * settings or trigger revives and session resets. The movement helpers share scanTargets and hand
 * a grid path to AppContext.player.pathCache plus a target point in Combat. tickUpdate arms
 * one-shot work that paintHud then consumes.
 */
package app.chat2;

public class GameBot {
    public static boolean autoAttack;
    public static long lastAttackTime;
    public static long lastManagerTime;
    public static boolean autoPotion;
    public static boolean autoRevive;
    public static boolean reviveInPlace;
    public static boolean goldRevive;
    public static boolean reviveOption;
    public static boolean gemRevive;
    public static long lastReviveTime;
    /**
     * Percent of max HP at or below which healPet drinks an HP potion; mpThreshold plays the same
     * role for MP. Defaults are 70 and 50, and loadPosition overwrites both.
     */
    public static int hpThreshold;
    public static int mpThreshold;
    public static long lastPotionTime;
    public static long startTime;
    /**
     * Pending count of medal-closing passes; tickUpdate caps it at 1 and paintHud spends it, so at
     * most one pass is queued at a time.
     */
    private static int medalCloseCount;
    public static boolean autoLogin;
    /**
     * Counts 50-frame ticks spent outside the game screen with autoLogin on; a login is attempted
     * once it reaches 15 and it is reset to 0 only after a login is sent.
     */
    private static int loginWaitCount;
    public static boolean standAttack;
    public static boolean autoMount;
    /**
     * Index 0 to 4 handed to findItemSlot to choose a mount by name; -1, the default, matches
     * nothing.
     */
    public static int mountType;
    private static int mountItemId;
    public static boolean autoUseItems;
    /**
     * Map and zone recorded by refreshPetStats; paintHud only uses buff items while the player is
     * back on this same map and zone.
     */
    public static int savedMapId;
    public static int savedZoneId;
    public static boolean autoGemZone;
    public static boolean autoKeepZone;
    /**
     * Zone the player should stay in; moveTowardZone compares it with GameMap.getZoneId() and
     * sends it to the server reduced by one.
     */
    public static int targetZone;
    /**
     * Selects how gem-zone prompts are answered in onChatMessage: 2 answers the prompt with a menu
     * selection, 1 gives up and switches to ZoneSelector; 0 also disables the routing branch in
     * paintHud.
     */
    public static int gemZoneMode;
    /**
     * Last grid path computed by any of the movement helpers; it is overwritten on each
     * computation and copied into the player's pathCache.
     */
    public static short[] scanTargets;
    /**
     * Anchor point set by loadPetStats; zone keeping walks back here when the player strays more
     * than 150 units, and paint centres its radar rings on it.
     */
    public static int homeX;
    public static int homeY;
    public static int homeMapId;
    public static boolean followEnabled;
    public static String followName;
    public static String[] bossNames;
    public static boolean autoFeedPet;
    public static boolean feedRareOption1;
    public static boolean feedRareOption0;
    public static boolean feedAllRare;
    public static long startPower;
    /**
     * One-shot flag like medalCloseCount; when spent, paintHud records starting power, thresholds
     * and the uptime start.
     */
    private static int startupCount;
    public static int petExp;
    /**
     * Focus HP seen on the previous moveTowardTarget call; with sameHpCount it detects a target
     * whose HP has stopped changing.
     */
    public static int lastFocusHp;
    public static int sameHpCount;
    public static long lastStandAttackTime;
    /**
     * Progress of the stand-attack countdown in managerTick, climbing by one per second up to 5
     * while the player stays in state 0.
     */
    public static int standAttackStep;
    public static boolean followAttack;
    public static boolean followSkills;
    public static boolean followFromList;
    public static String[] followList;
    public static boolean chestPasswordSent;
    /**
     * Animation phase 0 to 19 for the radar rings drawn in paint; it advances by one per painted
     * frame.
     */
    public static int radarPhase;
    public static int selectedIndex;

    static {
        // The class registration happens before cinitclone applies the defaults, so every field
        // holds its default value before any method can run.
        Static.regClass(31);
        cinitclone();
    }

    /**
     * Caps both one-shot counters at 1 rather than letting them grow, so repeated calls between
     * HUD passes still queue only one medal-closing pass and one startup capture.
     */
    public static void tickUpdate() {
        try {
            if (++medalCloseCount > 1) {
                medalCloseCount = 1;
            }
            if (++startupCount > 1) {
                startupCount = 1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Enables known buff skills first and then loads saved settings; if autoUseBuffs throws, the
     * settings are not loaded because both share the same try block.
     */
    public static void onEnterGame() {
        try {
            autoUseBuffs();
            SaveManager.loadSettings();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called every painted frame; each task is gated on GameClient2.frameCounter modulo a period
     * (5, 30, 50, 100 or 150), so at 50 the task runs on one frame in fifty. Any exception ends
     * the remaining tasks for this frame and is logged as one fixed message.
     */
    public static void paintHud() {
        try {
            // Runs once per tickUpdate arming: the counter is decremented here, and the six slot
            // actions differ only in the last byte, 0 through 5.
            if (GameClient2.frameCounter % 30 == 0 && GameClient2.isInGameScreen() && medalCloseCount > 0) {
                medalCloseCount--;
                MessageSender.getSender().sendSlotAction((short) -125, (byte) -125, (byte) 0);
                MessageSender.getSender().sendSlotAction((short) -125, (byte) -125, (byte) 1);
                MessageSender.getSender().sendSlotAction((short) -125, (byte) -125, (byte) 2);
                MessageSender.getSender().sendSlotAction((short) -125, (byte) -125, (byte) 3);
                MessageSender.getSender().sendSlotAction((short) -125, (byte) -125, (byte) 4);
                MessageSender.getSender().sendSlotAction((short) -125, (byte) -125, (byte) 5);
                GameClient2.chatSink.showMessage("Admin", "THÔNG BÁO TỪ SERVER: ",
                        "\nTự Đóng Nguyên Liệu Mề Đay Khi Vào Game", (byte) 1, true);
            }
            // Start-of-session capture: power at start, HP/MP thresholds from storage, and the
            // frame time that formatUptime and getUptimeSeconds measure from.
            if (GameClient2.frameCounter % 50 == 0 && GameClient2.isInGameScreen() && startupCount > 0) {
                startupCount--;
                startPower = AppContext.player.power;
                loadPosition();
                startTime = GameClient2.lastFrameTime;
            }
            if (GameClient2.frameCounter % 50 == 0 && GameClient2.isInGameScreen()) {
                TeleportHelper.runAutomation();
            }
            // Because of short-circuit evaluation, loginWaitCount only increases while autoLogin
            // is on and the game screen is not shown; 15 increments at one per 50 frames means
            // about 750 frames pass before the first connect.
            if (GameClient2.frameCounter % 50 == 0 && autoLogin && !GameClient2.isInGameScreen()
                    && ++loginWaitCount >= 15) {
                GameClient2.connect();
                // If the handler is not ready yet, loginWaitCount keeps its value of 15 or more,
                // so the connect is retried on every later 50-frame tick until the login is sent.
                if (HandlerFactory.getInstance().isReady()) {
                    MessageSender.getSender().sendLogin(CharacterInfo.cmdListName.getText(),
                            CharacterInfo.chatPanelEntry.getText(), BuildInfo.version, "0", "0", "0",
                            ClientInfo.clientType, GameMap.loginType);
                    GameData.loggedIn = true;
                    AppContext.player.resetState();
                    // Requests catalog data only when either the item or the map catalog has not
                    // been loaded yet.
                    if (ItemCatalog.entries == null || MapCatalog.entries == null) {
                        MessageSender.getSender().sendRequest((byte) 61);
                    }
                    loginWaitCount = 0;
                }
            }
            if (GameClient2.frameCounter % 100 == 0 && autoFeedPet && GameClient2.isInGameScreen()) {
                equipPet();
            }
            if (GameClient2.frameCounter % 50 == 0 && VillageAuto.enabled && GameClient2.isInGameScreen()) {
                ZoneRouter.handleTargetChoice();
            }
            if (GameClient2.frameCounter % 5 == 0 && followEnabled && GameClient2.isInGameScreen()) {
                followTarget();
            }
            // The three zone tasks that follow all need the player on homeMapId, not in state 4,
            // and the map not changing; they differ only in which flag enables them.
            if (GameClient2.frameCounter % 50 == 0 && GameClient2.isInGameScreen()
                    && GameClient2.currentMap.mapId == homeMapId && autoKeepZone
                    && AppContext.player.state != 4) {
                if (!GameClient2.currentMap.isChanging()) {
                    moveTowardZone();
                }
            }
            if (GameClient2.frameCounter % 50 == 0 && GameClient2.isInGameScreen()
                    && GameClient2.currentMap.mapId == homeMapId && ZoneSelector.ready
                    && AppContext.player.state != 4) {
                if (!GameClient2.currentMap.isChanging()) {
                    ZoneSelector.selectZone();
                }
            }
            if (GameClient2.frameCounter % 50 == 0 && GameClient2.isInGameScreen() && gemZoneMode != 0
                    && GameClient2.currentMap.mapId == homeMapId && autoGemZone
                    && AppContext.player.state != 4) {
                if (!GameClient2.currentMap.isChanging()) {
                    ZoneRouter.routeToNearestZone();
                }
            }
            // Only tried while the player has no mount (mountId -1); the bag is searched again
            // every 50 frames until a mount is in use.
            if (GameClient2.frameCounter % 50 == 0 && GameClient2.isInGameScreen() && autoMount
                    && AppContext.player.mountId == -1) {
                // mountType 0 to 4 selects a mount by name suffix; none chosen or in the bag, none is used.
                mountItemId = findItemSlot(mountType);
                if (mountItemId != -1) {
                    MessageSender.getSender().sendUseItem((short) mountItemId);
                }
            }
            // Buff items are used at most once per 150 frames, and only on the map and zone stored
            // by refreshPetStats.
            if (GameClient2.frameCounter % 150 == 0 && GameClient2.isInGameScreen()
                    && savedZoneId == GameMap.getZoneId()
                    && savedMapId == GameClient2.currentMap.mapId && autoUseItems) {
                if (!GameClient2.currentMap.isChanging()) {
                    useBuffItems();
                }
            }
        } catch (Exception exception) {
            ChatLog.logMessage("Lỗi trong phương thức tpq");
        }
    }

    /**
     * Each check is independent, so one message may trigger more than one branch; a message ending
     * in "5 ngọc?" also ends in "ngọc?", and gemZoneMode decides which branch acts.
     */
    public static void onChatMessage(String message) {
        try {
            if (message.startsWith("Bạn bị")) {
                resetSession();
            }
            if (message.equals("Bạn có muốn hồi sinh tại chỗ không ?") && autoRevive) {
                ReviveHandler.clickRevive();
            }
            if (message.endsWith("ngọc?") && gemZoneMode == 2 && autoGemZone) {
                MessageSender.getSender().sendMenuSelect((short) 5696, (byte) -112, (byte) 1);
            }
            if (message.endsWith("5 ngọc?") && gemZoneMode == 1 && autoGemZone) {
                // Giving up on gem zones hands control to ZoneSelector by setting its ready flag,
                // which enables the ZoneSelector branch in paintHud.
                autoGemZone = false;
                ZoneSelector.ready = true;
                GameClient2.chatSink.showMessage("Admin", "THÔNG BÁO TỪ SERVER: ",
                        "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte) 1, true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Closes the player object and resets the network handler and game screen. The info dialog and
     * the inCombat and autoRunning flags are only touched when autoLogin is off; with it on,
     * paintHud's login branch is left to reconnect.
     */
    public static void resetSession() {
        if (AppContext.player != null) {
            AppContext.player.close();
        }
        HandlerFactory.getInstance().resetHandler();
        GameClient2.gameScreen.reset();
        if (!autoLogin) {
            GameClient2.showInfo(Strings.chatLogText);
            CellInfo.inCombat = false;
            AppContext.autoRunning = false;
        }
    }

    /**
     * Returns the item id, not the bag index, of the first type-4 bag item whose name ends with
     * the suffix picked by itemTypeIndex; for example, index 1 matches a name ending in "Corgi".
     * Any other index, an empty bag or an exception gives -1.
     */
    private static int findItemSlot(int itemTypeIndex) {
        try {
            for (int i = 0; i < Item.bag.size(); i++) {
                Item item = (Item) Item.bag.elementAt(i);
                if (item != null && item.name != null) {
                    if (itemTypeIndex == 0 && item.type == 4 && item.name.endsWith("Ngựa trắng")) {
                        return item.id;
                    }
                    if (itemTypeIndex == 1 && item.type == 4 && item.name.endsWith("Corgi")) {
                        return item.id;
                    }
                    if (itemTypeIndex == 2 && item.type == 4 && item.name.endsWith("Tuần lộc")) {
                        return item.id;
                    }
                    if (itemTypeIndex == 3 && item.type == 4 && item.name.endsWith("Mô tô ma tốc độ")) {
                        return item.id;
                    }
                    if (itemTypeIndex == 4 && item.type == 4 && item.name.endsWith("Ngựa đen")) {
                        return item.id;
                    }
                }
            }
            return -1;
        } catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }
    }

    /**
     * Scans the bag once for the first stocked "Lửa thiêng" and the first stocked "Bình dầu",
     * stopping early when both are found, then sends a use request for each one found, so a call
     * uses up to two items.
     */
    public static void useBuffItems() {
        if (AppContext.player != null && AppContext.characters != null) {
            Item fireItem = null;
            Item oilItem = null;
            for (int i = 0; i < Item.bag.size(); i++) {
                Item item = (Item) Item.bag.elementAt(i);
                if (item != null && item.name != null && item.quantity > 0) {
                    if ("Lửa thiêng".equals(item.name) && fireItem == null) {
                        fireItem = item;
                    } else if ("Bình dầu".equals(item.name) && oilItem == null) {
                        oilItem = item;
                    }
                    if (fireItem != null && oilItem != null) {
                        break;
                    }
                }
            }
            if (fireItem != null) {
                MessageSender.getSender().sendUseItem((short) fireItem.id);
            }
            if (oilItem != null) {
                MessageSender.getSender().sendUseItem((short) oilItem.id);
            }
        }
    }

    /**
     * Saves the current map and zone into savedMapId and savedZoneId, the pair paintHud checks
     * before calling useBuffItems.
     */
    public static void refreshPetStats() {
        savedMapId = GameClient2.currentMap.mapId;
        savedZoneId = GameMap.getZoneId();
    }

    /**
     * Saves the player's current position and map as the home anchor read by moveTowardZone,
     * paintHud's zone tasks and the radar in paint.
     */
    public static void loadPetStats() {
        homeX = AppContext.player.x;
        homeY = AppContext.player.y;
        homeMapId = GameClient2.currentMap.mapId;
    }

    /**
     * Works in two phases. While the zone differs from targetZone, it walks to the nearest object
     * named "Khu" and requests the change once within 50 units. Once in the right zone, it walks
     * back to the home point if more than 150 units away on either axis, and otherwise fights
     * through moveTowardTarget.
     */
    private static void moveTowardZone() {
        if (AppContext.player != null && AppContext.characters != null && AppContext.characters.size() != 0) {
            if (targetZone != GameMap.getZoneId()) {
                // Stops any current movement before the nearest "Khu" object is searched for, so
                // the walk that may follow starts from a standstill.
                Hero.stopMoving();
                int nearestDistance = Integer.MAX_VALUE;
                MapObject nearest = null;
                for (int i = 0; i < AppContext.characters.size(); i++) {
                    MapObject obj = (MapObject) AppContext.characters.elementAt(i);
                    int distance;
                    if (obj != null && obj.name != null && obj.name.equals("Khu")
                            && (distance = MapObject.distance(AppContext.player.x, AppContext.player.y, obj.x,
                            obj.y)) < nearestDistance) {
                        nearestDistance = distance;
                        nearest = obj;
                    }
                }
                if (AppContext.player.state != 1 && nearest != null && nearestDistance > 50) {
                    AppContext.player.targetX = AppContext.player.x;
                    AppContext.player.targetY = AppContext.player.y;
                    // Grid coordinates are pixel positions divided by GameMap.tileSize, goal first
                    // and player second; a path longer than 200 steps is dropped, leaving
                    // pathCache null while Combat still receives the target point.
                    scanTargets = MapData2.findGridPath(nearest.x / GameMap.tileSize, nearest.y / GameMap.tileSize,
                            AppContext.player.x / GameMap.tileSize, AppContext.player.y / GameMap.tileSize, 200);
                    if (scanTargets != null && scanTargets.length > 200) {
                        scanTargets = null;
                    }
                    AppContext.player.pathCache = scanTargets;
                    Combat.targetX = nearest.x;
                    Combat.targetY = nearest.y;
                    Combat.state = 9;
                    return;
                }
                // Exactly 50 units falls into neither branch, so nothing is sent on that call; for
                // example, targetZone 3 sends the byte 2.
                if (AppContext.player.state == 0 && nearestDistance < 50) {
                    MessageSender.getSender().sendChangeZone((byte) (targetZone - 1));
                }
                return;
            }
            if (targetZone == GameMap.getZoneId() && AppContext.player.state != 1) {
                int dx = MathUtil.abs(homeX - AppContext.player.x);
                int dy = MathUtil.abs(homeY - AppContext.player.y);
                if (dx > 150 || dy > 150) {
                    Hero.stopMoving();
                    AppContext.player.targetX = AppContext.player.x;
                    AppContext.player.targetY = AppContext.player.y;
                    scanTargets = MapData2.findGridPath(homeX / GameMap.tileSize, homeY / GameMap.tileSize,
                            AppContext.player.x / GameMap.tileSize, AppContext.player.y / GameMap.tileSize, 200);
                    if (scanTargets != null && scanTargets.length > 200) {
                        scanTargets = null;
                    }
                    AppContext.player.pathCache = scanTargets;
                    Combat.targetX = homeX;
                    Combat.targetY = homeY;
                    Combat.state = 9;
                    return;
                }
                // Reached only when both dx and dy are at most 150, so the condition on either
                // axis holds and the choice depends only on the player being in state 0.
                if (AppContext.player.state == 0 && (dx < 150 || dy < 150)) {
                    moveTowardTarget();
                }
            }
        }
    }

    /**
     * Applies only when the map is stable, the player is in state 0 and a focus exists that is
     * neither in state 4 nor of category 2. A focus in mode 1 is dropped unless Hero.pkFlag is 1;
     * any other focus is attacked, except that the first call with attackArmed false only arms it,
     * so the attack comes on the next call.
     */
    public static void moveTowardTarget() {
        try {
            if (GameClient2.currentMap.isChanging() || AppContext.player.state != 0 || AppContext.focus == null
                    || AppContext.focus.state == 4 || AppContext.focus.category == 2) {
                return;
            }
            if (AppContext.focus.mode == 1 && Hero.pkFlag != 1) {
                AppContext.player.clearFocus();
            } else if (AppContext.focus.mode != 1) {
                if (Hero.attackArmed) {
                    AppContext.player.attackFocus();
                } else {
                    Hero.attackArmed = true;
                }
            }
            // Re-attack when the focus' hp has not changed for several calls
            if (AppContext.focus != null && ((MapObject) AppContext.focus).hp >= 0) {
                if (((MapObject) AppContext.focus).hp == lastFocusHp) {
                    sameHpCount++;
                } else {
                    sameHpCount = 0;
                    lastFocusHp = ((MapObject) AppContext.focus).hp;
                }
                if (sameHpCount >= 5) {
                    AppContext.player.attackFocus();
                    sameHpCount = 0;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns without casting when the focus is in mode 0 or 2 and has groupId -1. The loop length
     * comes from tab 0, so every tab is assumed to have at least as many slots as tab 0.
     */
    public static void castSkills() {
        if (AppContext.focus != null && AppContext.focus.state != 4 && AppContext.focus.category != 2) {
            if ((AppContext.focus.mode == 2 || AppContext.focus.mode == 0) && AppContext.focus.groupId == -1) {
                return;
            }
            if (!Hero.attackArmed) {
                AppContext.player.clearFocus();
            }
            for (int i = 0; i < Hero.skillSlots[0].length; i++) {
                SkillSlot slot = Hero.skillSlots[Hero.currentSkillTab][i];
                Skill skill;
                // Casts each type-0 slot of the current tab whose skill exists and has no cooldown
                // left, provided SkillSettings.autoSkill is on and SkillSlot.passiveType is not 0;
                // the false argument is passed unchanged to useSkill.
                if (slot.type == 0 && slot.type != SkillSlot.passiveType && SkillSettings.autoSkill
                        && (skill = Hero.skills[slot.skillId]) != null && skill.cooldown <= 0
                        && skill.cooldownTotal >= 0) {
                    AppContext.player.useSkill(i, false);
                }
            }
        }
    }

    /**
     * Draws the overlay. When a zone mode is active on the home map, it draws rings around the
     * home point: starting at radarPhase, every 20 units up to 120, each fainter as the radius
     * grows. When following, it draws a line from the player plus a marker box at each living
     * character named followName.
     */
    public static void paint(Graphics g) {
        try {
            int centerX;
            int centerY;
            int x;
            int y;
            if (GameClient2.currentMap.mapId == homeMapId
                    && (ZoneSelector.ready || autoKeepZone || autoGemZone)) {
                centerX = homeX;
                centerY = homeY;
                radarPhase = (radarPhase + 1) % 20;
                // Unit circle in 24 steps, scaled by 100
                byte[][] circle = {{100, 0}, {97, 25}, {87, 50}, {71, 71}, {50, 87}, {25, 97}, {0, 100}, {-25, 97},
                        {-50, 87}, {-71, 71}, {-87, 50}, {-97, 25}, {-100, 0}, {-97, -25}, {-87, -50}, {-71, -71},
                        {-50, -87}, {-25, -97}, {0, -100}, {25, -97}, {50, -87}, {71, -71}, {87, -50}, {97, -25},
                        {100, 0}};
                for (int radius = radarPhase; radius <= 120; radius += 20) {
                    // Shade falls linearly with radius and is shifted into the middle byte of the
                    // colour; for example, radius 60 gives 255 - 127 = 128, so 128 << 8.
                    x = 255 - radius * 255 / 120;
                    g.setColor(x << 8);
                    for (y = 0; y < 24; y++) {
                        int x1 = centerX + circle[y][0] * radius / 100;
                        int y1 = centerY + circle[y][1] * radius / 100;
                        int x2 = centerX + circle[y + 1][0] * radius / 100;
                        int y2 = centerY + circle[y + 1][1] * radius / 100;
                        g.drawLine(x1, y1, x2, y2);
                    }
                }
            }
            if (followEnabled) {
                centerX = AppContext.player.x;
                centerY = AppContext.player.y;
                for (int i = 0; i < AppContext.characters.size(); i++) {
                    MapObject obj = (MapObject) AppContext.characters.elementAt(i);
                    if (obj != null && obj.name.equals(followName) && !"".equals(followName) && obj.state != 4) {
                        x = obj.x;
                        y = obj.y;
                        g.setColor(65535);
                        g.drawLine(centerX, centerY, x, y);
                        g.setColor(16776960);
                        g.fillRect(x - 4, y - 4, 8, 8);
                        g.setColor(0);
                        g.drawRect(x - 4, y - 4, 8, 8);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called every 5 frames. It needs a non-empty followName even when followFromList is on, and
     * then refreshes that name from the list. It finds the nearest living character with that
     * name. Beyond 150 units it paths toward them; under 150 it focuses them and, in state 0,
     * attacks or casts as configured. Exactly 150 does nothing.
     */
    public static void followTarget() {
        try {
            if (!followEnabled || AppContext.characters == null || AppContext.characters.size() == 0
                    || followName == null || followName.length() == 0) {
                return;
            }
            if (followFromList) {
                pickFollowName();
            }
            int nearestDistance = Integer.MAX_VALUE;
            MapObject nearest = null;
            for (int i = 0; i < AppContext.characters.size(); i++) {
                MapObject obj = (MapObject) AppContext.characters.elementAt(i);
                int distance;
                if (obj != null && obj.name != null && obj.state != 4 && !"".equals(followName)
                        && obj.name.equals(followName)
                        && (distance = MapObject.distance(AppContext.player.x, AppContext.player.y, obj.x,
                        obj.y)) < nearestDistance) {
                    nearestDistance = distance;
                    nearest = obj;
                }
            }
            if (nearest == null || nearest.state == 4) {
                return;
            }
            if (AppContext.player.state != 1 && nearestDistance > 150) {
                Hero.stopMoving();
                AppContext.player.targetX = AppContext.player.x;
                AppContext.player.targetY = AppContext.player.y;
                scanTargets = MapData2.findGridPath(nearest.x / GameMap.tileSize, nearest.y / GameMap.tileSize,
                        AppContext.player.x / GameMap.tileSize, AppContext.player.y / GameMap.tileSize, 200);
                if (scanTargets != null && scanTargets.length > 200) {
                    scanTargets = null;
                }
                AppContext.player.pathCache = scanTargets;
                // Unlike the zone walks, this one also rewinds pathIndex to 0, so the new path is
                // followed from its first step.
                AppContext.player.pathIndex = 0;
                Combat.targetX = nearest.x;
                Combat.targetY = nearest.y;
                Combat.state = 9;
                return;
            }
            if (nearestDistance < 150) {
                if (AppContext.focus != nearest) {
                    AppContext.focus = nearest;
                }
                if (AppContext.player.state == 0) {
                    if (followAttack) {
                        moveTowardTarget();
                    }
                    if (followSkills) {
                        castSkills();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Priority follows the order of AppContext.characters, not of followList: the first visible
     * character whose name appears anywhere in the list wins. If none matches, followName keeps
     * its previous value.
     */
    public static void pickFollowName() {
        if (followFromList && followList != null && followList.length != 0) {
            for (int i = 0; i < AppContext.characters.size(); i++) {
                MapObject obj = (MapObject) AppContext.characters.elementAt(i);
                if (obj != null && obj.name != null) {
                    for (String candidate : followList) {
                        if (obj.name.equals(candidate)) {
                            followName = candidate;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reacts to text from the server. A message ending in "sương" turns off VillageAuto. Messages
     * starting with "Chức", or equal to "Bạn đang ở khu vực này", trigger a revive click. A lack
     * of gold or gems for reviving switches off the matching revive flag and says so in chat.
     */
    public static void onServerMessage(String message) {
        try {
            if (message.endsWith("sương")) {
                VillageAuto.enabled = false;
                GameClient2.showInfo("Bạn Đã Hết Vé Vào Làng Phủ Sương.\n Auto Đã Tự Tắt");
                GameClient2.chatSink.showMessage("Làng Phủ Sương", "", "\n Bạn Đã Hết Vé Vào Làng Phủ Sương",
                        (byte) 1, true);
            }
            if (message.startsWith("Chức")) {
                ReviveHandler.clickRevive();
            }
            if (message.equals("Bạn đang ở khu vực này")) {
                ReviveHandler.clickRevive();
            }
            if (message.equals("Không đủ vàng hồi sinh") && goldRevive) {
                goldRevive = false;
                GameClient2.chatSink.showMessage("Admin", "THÔNG BÁO TỪ SERVER: ",
                        "\nKhông Thể Hồi Sinh Bằng Vàng! Tự Động Hồi Sinh Bằng Vàng Đã Tắt", (byte) 1, true);
            }
            if (message.equals("Không đủ ngọc hồi sinh") && gemRevive) {
                gemRevive = false;
                GameClient2.chatSink.showMessage("Admin", "THÔNG BÁO TỪ SERVER: ",
                        "\nKhông Thể Hồi Sinh Bằng Ngọc! Tự Động Hồi Sinh Bằng Ngọc Đã Tắt", (byte) 1, true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * chestPasswordSent is true only while the latest info message was exactly "Mật khẩu rương";
     * any other message clears it again.
     */
    public static void onInfoMessage(String message) {
        try {
            if (message.equals("Mật khẩu rương")) {
                SaveManager.sendChestPassword();
                chestPasswordSent = true;
            } else {
                chestPasswordSent = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void setStatusMessage(String text) {
        AppContext.player.statusText = text;
    }

    /**
     * Runs every 100 frames with autoFeedPet on and reads the equipped item stored under key "5".
     * Below 250000 exp, it feeds one bag item per call: the first item of type 3 without "+" or
     * "Mề đay" in its name that has rarity at most 2, or rarity 3 allowed by one of the three feed
     * options. petExp mirrors the pet's exp unless it is -1.
     */
    private static void equipPet() {
        GameData.petItem = (PetItem) Item.equipped.get("5");
        if (GameData.petItem == null) {
            setStatusMessage("Chưa Trang Bị Pet");
            return;
        }
        if (GameData.petItem != null) {
            GameClient2.showItemInfo((PetItem) (Item) Item.equipped.get("5"), (byte) 0);
            GameClient2.selectedItem = null;
        }
        if (GameData.petItem.exp < 250000) {
            PetItem pet = GameData.petItem;
            Item food = null;
            for (int i = 0; i < Item.bag.size(); i++) {
                Item item = (Item) Item.bag.elementAt(i);
                if (item.type == 3 && item.name.indexOf("+") == -1 && item.name.indexOf("Mề đay") == -1) {
                    if (item.rarity <= 2
                            || item.rarity == 3 && item.subType == 1 && feedRareOption1
                            || item.rarity == 3 && item.subType == 0 && feedRareOption0
                            || item.rarity == 3 && feedAllRare) {
                        food = item;
                        break;
                    }
                }
            }
            if (food != null) {
                MessageSender.getSender().sendPetFeed((short) pet.id, (short) food.id, (byte) food.type, (byte) 1);
                GameClient2.chatSink.showMessage("Admin", "THÔNG TIN UPDATE LIÊN TỤC: ",
                        "\n Đã Cho Pet Ăn Trang Bị " + food.name, (byte) 1, true);
            }
        }
        if (GameData.petItem.exp != -1) {
            petExp = GameData.petItem.exp;
        }
    }

    /**
     * Reads HP/MP thresholds, not a position: element 0 becomes hpThreshold and element 1 becomes
     * mpThreshold, so the stored pair must hold at least two values.
     */
    public static void loadPosition() {
        int[] thresholds = SaveManager.loadIntPair();
        hpThreshold = thresholds[0];
        mpThreshold = thresholds[1];
    }

    /**
     * For each buff skill whose level in Hero.skillLevels is above 0, sets its enabled column to 1
     * and turns on autoBuffState. The buff panel position is set to 90, 50 only the first time,
     * guarded by buffPanelInit; the refresh and the chat notice run on every call.
     */
    public static void autoUseBuffs() {
        if (Hero.skillLevels != null && GameData.buffSkills != null && GameData.buffSkillCount != 0) {
            for (int i = 0; i < GameData.buffSkillCount; i++) {
                if (Hero.skillLevels[GameData.buffSkills[i][0]] > 0) {
                    GameData.buffSkills[i][1] = 1;
                    Hero.autoBuffState = 1;
                }
            }
        }
        if (!Hero.buffPanelInit) {
            GameData.buffPanelPos[0] = 90;
            GameData.buffPanelPos[1] = 50;
            Hero.buffPanelInit = true;
        }
        ServerInfo.refreshBuffState();
        GameClient2.chatSink.showMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Bật Kỹ Năng Buff Khi Vào Game",
                (byte) 1, true);
    }

    /**
     * Wraps the focus name in parentheses, for example "(Nhện chúa)"; with no focus, or on any
     * exception, it returns "(Không Có)".
     */
    public static String describeTarget() {
        try {
            if (AppContext.focus == null) {
                return "(Không Có)";
            }
            return "(" + AppContext.focus.name + ")";
        } catch (Exception exception) {
            exception.printStackTrace();
            return "(Không Có)";
        }
    }

    /**
     * Called often, but does work at most once per 100 ms of frame time. A handler that is neither
     * ready nor present while the game screen shows forces resetSession. Then come stand attack (1
     * s step), auto attack (300 ms), auto revive (1 s) and potions (300 ms). Each interval is
     * measured against GameClient2.lastFrameTime.
     */
    public static void managerTick() {
        try {
            if (GameClient2.lastFrameTime - lastManagerTime < 100L) {
                return;
            }
            lastManagerTime = GameClient2.lastFrameTime;
            if (!HandlerFactory.getInstance().isReady() && HandlerFactory.getInstance().handler == null
                    && GameClient2.isInGameScreen()) {
                resetSession();
            }
            if (standAttack && GameClient2.isInGameScreen()) {
                if (!GameClient2.currentMap.isChanging()
                        && GameClient2.lastFrameTime - lastStandAttackTime > 1000L) {
                    // Leaving state 0 restarts the countdown unless pkFlag is 1, in which case the
                    // step is kept. In state 0 the steps go: 1 silent, 2 and 3 show status text, 4
                    // shows text and attacks, then 5 attacks once a second with no further text.
                    if (AppContext.player.state != 0 && Hero.pkFlag != 1) {
                        standAttackStep = 0;
                    } else if (AppContext.player.state == 0) {
                        if (standAttackStep < 5) {
                            standAttackStep++;
                        }
                        switch (standAttackStep) {
                            case 2:
                                setStatusMessage("Đứng yên!");
                                break;
                            case 3:
                                setStatusMessage("Chuẩn bị!");
                                break;
                            case 4:
                                setStatusMessage("Tấn công!");
                                moveTowardTarget();
                                break;
                            case 5:
                                moveTowardTarget();
                                break;
                            default:
                                break;
                        }
                    }
                    lastStandAttackTime = GameClient2.lastFrameTime;
                }
            }
            if (autoAttack && GameClient2.lastFrameTime - lastAttackTime > 300L) {
                lastAttackTime = GameClient2.lastFrameTime;
                moveTowardTarget();
            }
            // Revive attempts are spaced at least one second apart while the player remains in
            // state 4.
            if (autoRevive && AppContext.player.state == 4
                    && GameClient2.lastFrameTime - lastReviveTime > 1000L) {
                lastReviveTime = GameClient2.lastFrameTime;
                checkPetStatus();
            }
            if (autoPotion && AppContext.player.state != 4
                    && GameClient2.lastFrameTime - lastPotionTime > 300L) {
                healPet();
                lastPotionTime = GameClient2.lastFrameTime;
            }
        } catch (Exception exception) {
            ChatLog.logMessage("Lỗi manager tool Update in Game Screen");
        }
    }

    /**
     * Sends a revive request with byte 0 only when reviveInPlace is on; the goldRevive, gemRevive
     * and reviveOption flags are not read here.
     */
    public static void checkPetStatus() {
        if (AppContext.player != null && AppContext.player.state == 4) {
            if (reviveInPlace) {
                MessageSender.getSender().sendRevive((byte) 0);
                return;
            }
            return;
        }
    }

    public static void onViewChanged(int newX, int newY) {}

    /**
     * Computes integer HP and MP percentages, treating a zero maximum as 0 percent. When either is
     * at or below its threshold, it picks the lowest-id type-4 potion of each kind from the bag:
     * ids 0, 1, 2 or 25 for HP and 3, 4 or 5 for MP. Each is used only if its cooldown slot is
     * valid and ready.
     */
    public static void healPet() {
        if (AppContext.player != null && Item.bag != null && Item.bag.size() != 0) {
            // Example: hp 300 of maxHp 1000 gives 30, which is at or below the default threshold
            // of 70, so an HP potion is looked for.
            int hpPercent = ((Hero) AppContext.player).maxHp > 0
                    ? ((Hero) AppContext.player).hp * 100 / ((Hero) AppContext.player).maxHp
                    : 0;
            int mpPercent = ((Hero) AppContext.player).maxMp > 0
                    ? ((Hero) AppContext.player).mp * 100 / ((Hero) AppContext.player).maxMp
                    : 0;
            int hpPotionId = -1;
            int mpPotionId = -1;
            int hpCooldownSlot = -1;
            int mpCooldownSlot = -1;
            if (mpPercent <= mpThreshold || hpPercent <= hpThreshold) {
                for (int i = 0; i < Item.bag.size(); i++) {
                    Item item = (Item) Item.bag.elementAt(i);
                    if (item != null && item.type == 4 && AppContext.player.state != 4) {
                        if ((item.id == 0 || item.id == 1 || item.id == 2 || item.id == 25)
                                && (hpPotionId == -1 || item.id < hpPotionId)) {
                            hpPotionId = item.id;
                            hpCooldownSlot = item.cooldownSlot;
                        }
                        if ((item.id == 3 || item.id == 4 || item.id == 5)
                                && (mpPotionId == -1 || item.id < mpPotionId)) {
                            mpPotionId = item.id;
                            mpCooldownSlot = item.cooldownSlot;
                        }
                    }
                }
                if (hpPercent <= hpThreshold && hpPotionId > -1 && hpCooldownSlot >= 0
                        && hpCooldownSlot < Hero.itemCooldowns.length
                        && Hero.itemCooldowns[hpCooldownSlot] != null
                        && Hero.itemCooldowns[hpCooldownSlot].cooldown <= 0) {
                    useItem(hpPotionId);
                    // Starting a 2000 ms cooldown locally right after use keeps the next 300 ms
                    // potion tick from drinking the same kind again before the cooldown ends.
                    Hero.itemCooldowns[hpCooldownSlot].cooldown = 2000;
                    Hero.itemCooldowns[hpCooldownSlot].cooldownTotal = 2000;
                    Hero.itemCooldowns[hpCooldownSlot].lastUseTime = ChatLog.currentTime();
                }
                if (mpPercent <= mpThreshold && mpPotionId > -1 && mpCooldownSlot >= 0
                        && mpCooldownSlot < Hero.itemCooldowns.length
                        && Hero.itemCooldowns[mpCooldownSlot] != null
                        && Hero.itemCooldowns[mpCooldownSlot].cooldown <= 0) {
                    useItem(mpPotionId);
                    Hero.itemCooldowns[mpCooldownSlot].cooldown = 2000;
                    Hero.itemCooldowns[mpCooldownSlot].cooldownTotal = 2000;
                    Hero.itemCooldowns[mpCooldownSlot].lastUseTime = ChatLog.currentTime();
                }
            }
            return;
        }
    }

    public static void useItem(int itemId) {
        MessageSender.getSender().sendUseItem((short) itemId);
    }

    /**
     * Splits elapsed seconds into seconds, minutes, hours and days, adding each larger unit only
     * when it is non-zero; for example, 3725 s gives "1h:2p:5s". A negative startTime, such as the
     * default -1, yields "0s". After clears, startTime is 0, so time is measured from frame time
     * 0.
     */
    public static String formatUptime() {
        if (startTime < 0L) {
            return "Thời gian up: 0s";
        }
        long sec = (GameClient2.lastFrameTime - startTime) / 1000L;
        String str = "";
        long min = sec / 60L;
        str = String.valueOf(sec % 60L) + "s";
        if (min > 0L) {
            sec = min;
            min = sec / 60L;
            str = String.valueOf(sec % 60L) + "p:" + str;
            if (min > 0L) {
                sec = min;
                min = sec / 24L;
                str = String.valueOf(sec % 24L) + "h:" + str;
                if (min > 0L) {
                    str = String.valueOf(min) + "d:" + str;
                }
            }
        }
        return "Thời gian up: " + str;
    }

    public static long getUptimeSeconds() {
        return startTime < 0L ? 0L : (GameClient2.lastFrameTime - startTime) / 1000L;
    }

    /**
     * Builds a weekday and "dd/MM/yyyy HH:mm:ss" string by hand from epoch milliseconds. Day 0 (1
     * January 1970) was a Thursday, so (0 + 4) % 7 = 4 picks "Th 5". Whole years are subtracted,
     * using the Gregorian leap rule, until the remainder fits in one year. Whole months are then
     * subtracted, with February set to 29 in leap years.
     */
    public static String formatClock() {
        // Local time at UTC+7
        long millis = System.currentTimeMillis() + 25200000L;
        int secOfDay = (int) (millis / 1000L % 86400L);
        int hour = secOfDay / 3600;
        int minute = secOfDay % 3600 / 60;
        int second = secOfDay % 60;
        int remainingDays = (int) (millis / 86400000L);
        int weekday = (remainingDays + 4) % 7;
        String[] weekdayNames = {"CN", "Th 2", "Th 3", "Th 4", "Th 5", "Th 6", "Th 7"};
        int year = 1970;
        while (true) {
            boolean isLeapYear = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
            int daysInYear = isLeapYear ? 366 : 365;
            if (remainingDays < daysInYear) {
                int[] daysInMonths = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
                if (isLeapYear) {
                    daysInMonths[1] = 29;
                }
                int month = 0;
                while (remainingDays >= daysInMonths[month]) {
                    remainingDays -= daysInMonths[month++];
                }
                int dayOfMonth = remainingDays + 1;
                return weekdayNames[weekday] + " " + (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/"
                        + (month + 1 < 10 ? "0" : "") + (month + 1) + "/" + year + " " + (hour < 10 ? "0" : "")
                        + hour + ":" + (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
            }
            remainingDays -= daysInYear;
            year++;
        }
    }

    /**
     * Sets the defaults the class starts with: every automation flag off, thresholds 70 and 50,
     * targetZone 1, mountType and selectedIndex -1, startTime -1 (so uptime reads 0), an empty
     * followName and a fixed list of boss names.
     */
    public static void _cinitclone() {
        selectedIndex = -1;
        radarPhase = 0;
        lastFocusHp = 0;
        sameHpCount = 0;
        followName = "";
        bossNames = new String[]{"Bọ cạp chúa", "Quỷ một mắt", "Xà nữ", "Dê Vàng", "Dê Bạc", "Quỷ đầu bò",
                "Kỵ sĩ địa ngục", "Nhện chúa", "Giant Skeleton"};
        mountType = -1;
        targetZone = 1;
        autoUseItems = false;
        standAttack = false;
        autoLogin = false;
        medalCloseCount = 0;
        startTime = -1L;
        lastPotionTime = 0L;
        autoPotion = false;
        hpThreshold = 70;
        mpThreshold = 50;
        autoRevive = false;
        reviveInPlace = false;
        goldRevive = false;
        reviveOption = false;
        gemRevive = false;
        lastManagerTime = 0L;
        autoAttack = false;
    }

    /**
     * Used by the static initializer: registers the class with Static and then applies the
     * defaults from _cinitclone.
     */
    public static void cinitclone() {
        Static.regClass(8);
        _cinitclone();
    }

    /**
     * Zeroes or nulls every field, which differs from the startup defaults: thresholds become 0,
     * startTime 0, mountType, targetZone and selectedIndex 0, and followName and bossNames null.
     */
    public static void _clears() {
        autoAttack = false;
        lastAttackTime = 0L;
        lastManagerTime = 0L;
        autoPotion = false;
        autoRevive = false;
        reviveInPlace = false;
        goldRevive = false;
        reviveOption = false;
        gemRevive = false;
        lastReviveTime = 0L;
        hpThreshold = 0;
        mpThreshold = 0;
        lastPotionTime = 0L;
        startTime = 0L;
        medalCloseCount = 0;
        autoLogin = false;
        loginWaitCount = 0;
        standAttack = false;
        autoMount = false;
        mountType = 0;
        mountItemId = 0;
        autoUseItems = false;
        savedMapId = 0;
        savedZoneId = 0;
        autoGemZone = false;
        autoKeepZone = false;
        targetZone = 0;
        gemZoneMode = 0;
        scanTargets = null;
        homeX = 0;
        homeY = 0;
        homeMapId = 0;
        followEnabled = false;
        followName = null;
        bossNames = null;
        autoFeedPet = false;
        feedRareOption1 = false;
        feedRareOption0 = false;
        feedAllRare = false;
        startPower = 0L;
        startupCount = 0;
        petExp = 0;
        lastFocusHp = 0;
        sameHpCount = 0;
        lastStandAttackTime = 0L;
        standAttackStep = 0;
        followAttack = false;
        followSkills = false;
        followFromList = false;
        followList = null;
        chestPasswordSent = false;
        radarPhase = 0;
        selectedIndex = 0;
    }

    /**
     * Performs the same resets as _clears, field for field; after either one, followTarget returns
     * at once because followName is null.
     */
    public static void clears() {
        autoAttack = false;
        lastAttackTime = 0L;
        lastManagerTime = 0L;
        autoPotion = false;
        autoRevive = false;
        reviveInPlace = false;
        goldRevive = false;
        reviveOption = false;
        gemRevive = false;
        lastReviveTime = 0L;
        hpThreshold = 0;
        mpThreshold = 0;
        lastPotionTime = 0L;
        startTime = 0L;
        medalCloseCount = 0;
        autoLogin = false;
        loginWaitCount = 0;
        standAttack = false;
        autoMount = false;
        mountType = 0;
        mountItemId = 0;
        autoUseItems = false;
        savedMapId = 0;
        savedZoneId = 0;
        autoGemZone = false;
        autoKeepZone = false;
        targetZone = 0;
        gemZoneMode = 0;
        scanTargets = null;
        homeX = 0;
        homeY = 0;
        homeMapId = 0;
        followEnabled = false;
        followName = null;
        bossNames = null;
        autoFeedPet = false;
        feedRareOption1 = false;
        feedRareOption0 = false;
        feedAllRare = false;
        startPower = 0L;
        startupCount = 0;
        petExp = 0;
        lastFocusHp = 0;
        sameHpCount = 0;
        lastStandAttackTime = 0L;
        standAttackStep = 0;
        followAttack = false;
        followSkills = false;
        followFromList = false;
        followList = null;
        chestPasswordSent = false;
        radarPhase = 0;
        selectedIndex = 0;
    }

}
