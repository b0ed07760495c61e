/*
 * Drives client-side game automation through static state shared by a handful of entry points.
 * runAutomation is called per tick and spreads its work by tickCount modulo 5, 30, 50, 100 and
 * 150. runUpdateLoop is throttled by nowMs and handles idle attack, auto attack, revive and
 * potions. The text handlers react to server messages by flipping the same flags the loops read.
 * The pathing methods share movePath and write the player's path and GameState2's target fields
 * with targetMode 9, so the game moves the player there. The static initializer applies defaults
 * through cinitclone, and clears or _clears sets every field to zero, false or null.
 */
package app.chat5;

public class AutoPlayBot {
  /**
   * When true, runUpdateLoop calls attackCurrentTarget at most once every 300 ms, timed by
   * lastAutoAttackTime.
   */
  public static boolean autoAttack;
  public static long    lastAutoAttackTime;
  /**
   * Time of the last runUpdateLoop pass; the clear methods reset it to 0, so the next call after a
   * clear passes the throttle at once.
   */
  public static long    lastMoveTime;
  public static boolean autoPotion;
  public static boolean autoReviveHere;
  /**
   * Gates both the revive branch in runUpdateLoop and the sendRevive call in checkDeadState; both
   * must see it true.
   */
  public static boolean autoReviveBase;
  public static boolean autoReviveGold;
  public static boolean autoReviveNotice;
  public static boolean autoReviveGem;
  public static long    lastReviveTime;
  /**
   * Percentage from 0 to 100; autoUsePotions drinks when HP percent is at or below it. It defaults
   * to 70 and is replaced by refreshStats.
   */
  public static int     hpThreshold;
  public static int     mpThreshold;
  public static long    lastPotionTime;
  /**
   * A value of -1 means the clock has not started, and both uptime getters then report zero.
   * runAutomation sets it once the init round runs.
   */
  public static long    uptimeStartMs;
  /**
   * Pending rounds of the six-slot send in runAutomation; tickCounters keeps it at no more than 1.
   */
  private static int    closeMaterialRounds;
  public static boolean autoLogin;
  /**
   * Counts 50-tick checks made while off-screen with autoLogin on; a reconnect is tried once it
   * reaches 15.
   */
  private static int    loginWaitCount;
  public static boolean autoIdleAttack;
  public static boolean autoMount;
  /**
   * Selects which name suffix findItemSlotByKind matches, using 0 to 4; the default -1 matches
   * nothing.
   */
  public static int     mountKind;
  private static int    mountItemId;
  public static boolean autoFireItems;
  /**
   * Together with fireZoneIndex, records where syncTargetState was called; useFireItems only runs
   * while the current map and zone still equal both.
   */
  public static int     fireMapId;
  public static int     fireZoneIndex;
  public static boolean autoTravel;
  public static boolean autoStayInArea;
  /**
   * The zone that moveTowardTarget keeps the player in; requestZone is sent savedZoneIndex - 1, so
   * the default 1 requests zone byte 0.
   */
  public static int     savedZoneIndex;
  public static int     reviveMode; // 1=Ngọc, 2=Vàng
  /**
   * The last tile path computed by either pathing method; a path longer than 200 entries is
   * dropped to null before it is handed to the player.
   */
  public static short[] movePath;
  /**
   * With attackTargetY, the pixel anchor saved by resetZoneState; it is the return point for
   * stay-in-area and the centre of the overlay rings.
   */
  public static int     attackTargetX;
  public static int     attackTargetY;
  public static int     lastTargetMapId;
  public static boolean autoPathEnabled;
  /**
   * An empty string disables autoMoveToTarget and the overlay target line; pickTargetName may
   * overwrite it.
   */
  public static String  currentTargetName;
  public static String[] bossNames;
  public static boolean autoFeedPet;
  public static boolean feedGradeThreeTypeOne;
  public static boolean feedGradeThreeTypeZero;
  public static boolean feedGradeThree;
  public static long    startExp;
  private static int    initRoundCount;
  public static int     petPoints;
  /**
   * Id of the target seen by the previous attackCurrentTarget call; sameTargetCount counts repeat
   * calls against it.
   */
  public static int     lastTargetId;
  public static int     sameTargetCount;
  public static long    lastIdleAttackTime;
  /**
   * Position in the idle-attack ladder, from 0 to 5, advanced at most once a second while the
   * player stands in state 0.
   */
  public static int     idleStep;
  public static boolean attackOnReach;
  public static boolean castSkillsOnReach;
  public static boolean autoPickTarget;
  public static String[] targetNames;
  public static boolean passwordPrompt;
  /**
   * Animation offset from 0 to 19, advanced once per drawOverlay pass so the rings appear to grow
   * outward.
   */
  public static int     ringPhase;
  public static int     optionIndex;
  public static boolean attackNpcEnabled;
  public static long    startGold;

  static {
    // Runs once at class load; cinitclone applies the defaults, so for example uptimeStartMs
    // starts at -1 rather than 0.
    Static.regClass(31);
    cinitclone();
  }

  /**
   * Arms one pending round each of the material close and the session init. Incrementing and then
   * clamping means repeated calls before runAutomation consumes them still leave exactly one: 0
   * becomes 1, and 1 becomes 2 and then 1 again.
   */
  public static void tickCounters() {
    try {
      if (++closeMaterialRounds > 1) closeMaterialRounds = 1;
      if (++initRoundCount > 1) initRoundCount = 1;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Buff setup runs before the hotkeys are loaded, and an exception in either stops the rest of
   * the round.
   */
  public static void runBuffRound() {
    try {
      announceBuffEnabled();
      HotkeyStore.loadHotkeys();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * One try covers every branch, so an exception in an early branch skips the later ones for that
   * tick. Most branches also require GameMain.isDrawable(), meaning the game screen is up.
   */
  public static void runAutomation() {
    try {
      if (GameMain.tickCount % 30 == 0 && GameMain.isDrawable() && closeMaterialRounds > 0) {
        // The counter is decremented before the sends, so a send that throws does not cause the
        // round to repeat.
        closeMaterialRounds--;
        // Six identical slot actions, differing only in the last argument, which runs from 0 to 5.
        ChatConnection.getSender().sendSlotAction((short)-125, (byte)-125, (byte)0);
        ChatConnection.getSender().sendSlotAction((short)-125, (byte)-125, (byte)1);
        ChatConnection.getSender().sendSlotAction((short)-125, (byte)-125, (byte)2);
        ChatConnection.getSender().sendSlotAction((short)-125, (byte)-125, (byte)3);
        ChatConnection.getSender().sendSlotAction((short)-125, (byte)-125, (byte)4);
        ChatConnection.getSender().sendSlotAction((short)-125, (byte)-125, (byte)5);
        GameMain.chatPanel.addSystemMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ", "\nT\u1ef1 \u0110\u00f3ng Nguy\u00ean Li\u1ec7u M\u1ec1 \u0110ay Khi V\u00e0o Game", (byte)1, true);
      }
      if (GameMain.tickCount % 50 == 0 && GameMain.isDrawable() && initRoundCount > 0) {
        initRoundCount--;
        // Takes the baseline exp and gold, loads the potion thresholds and starts the uptime
        // clock, all within the single armed round.
        startExp = AppContext.player.exp;
        startGold = AppContext.player.gold;
        refreshStats();
        uptimeStartMs = GameMain.nowMs;
      }
      if (GameMain.tickCount % 50 == 0 && GameMain.isDrawable()) {
        GameState.sendGlobalRequests();
      }
      // Tự đăng nhập lại khi đang ở ngoài màn chơi
      if (GameMain.tickCount % 50 == 0 && autoLogin
          && !GameMain.isDrawable() && ++loginWaitCount >= 15) {
        // The && chain means loginWaitCount only rises on a 50-tick boundary while autoLogin is on
        // and the screen is not drawable, so the first reconnect comes after 15 such checks, or
        // 750 ticks. The count is cleared only after a connected session, so after a failure every
        // later boundary retries.
        GameMain.reconnect();
        if (ServerConnection.getSession().isConnected()) {
          ChatConnection.getSender().sendLogin(
              LoginScreen.userField.getText(),
              LoginScreen.passField.getText(),
              ClientInfo.version, "0", "0", "0", DataType.tag,
              GameConstants.serverName);
          // Marks the login as sent and clears the player's old path before any menu request goes
          // out.
          GameData.loginSent = true;
          AppContext.player.resetPath();
          // When server info or the command table has not arrived yet, opening menu 61 asks for
          // it.
          if (ServerInfo.info == null || ServerData.commandTable == null) {
            ChatConnection.getSender().sendMenuOpen((byte)61);
          }
          loginWaitCount = 0;
        }
      }
      if (GameMain.tickCount % 100 == 0 && autoFeedPet
          && GameMain.isDrawable()) {
        feedPet();
      }
      if (GameMain.tickCount % 50 == 0 && VillageEventHandler.active
          && GameMain.isDrawable()) {
        VillageEventHandler.updateVillageEvents();
      }
      if (GameMain.tickCount % 5 == 0 && autoPathEnabled
          && GameMain.isDrawable()) {
        autoMoveToTarget();
      }
      // Stay-in-area runs only on the map saved by resetZoneState and never while the player is in
      // state 4, the state checkDeadState revives from.
      if (GameMain.tickCount % 50 == 0 && GameMain.isDrawable()
          && GameMain.currentMap.mapId == lastTargetMapId && autoStayInArea
          && AppContext.player.state != 4) {
        if (!GameConstants.isBusy()) {
          moveTowardTarget();
        }
      }
      // Zone selection takes over once ZoneSelector.ready is set, for example by
      // handleSystemMessage after travel is switched off.
      if (GameMain.tickCount % 50 == 0 && GameMain.isDrawable()
          && GameMain.currentMap.mapId == lastTargetMapId && ZoneSelector.ready
          && AppContext.player.state != 4) {
        if (!GameConstants.isBusy()) {
          ZoneSelector.selectBestZone();
        }
      }
      if (GameMain.tickCount % 50 == 0 && GameMain.isDrawable()
          && reviveMode != 0 && GameMain.currentMap.mapId == lastTargetMapId
          && autoTravel && AppContext.player.state != 4) {
        if (!GameConstants.isBusy()) {
          VillageEventHandler.tick();
        }
      }
      if (GameMain.tickCount % 50 == 0 && GameMain.isDrawable()
          && autoMount && AppContext.player.mountId == -1) {
        // The lookup is repeated on every pass while no mount is active, and its result, including
        // -1, is sent as the item id.
        mountItemId = findItemSlotByKind(mountKind);
        ChatConnection.getSender().useItem((short)mountItemId);
      }
      // Fire items are used every 150 ticks, but only in the map and zone recorded by
      // syncTargetState.
      if (GameMain.tickCount % 150 == 0 && GameMain.isDrawable() && fireZoneIndex == GameConstants.getMapIndex()
          && fireMapId == GameMain.currentMap.mapId && autoFireItems) {
        if (!GameConstants.isBusy()) {
          useFireItems();
        }
      }
    } catch (Exception e) {
      // The exception is not passed on; only a fixed line is logged.
      GameUtil.log("Lỗi trong phương thức tpq");
    }
  }

  /**
   * Each check is independent, so a single message can trigger more than one action.
   */
  public static void handleSystemMessage(String s) {
    try {
      if (s.startsWith("B\u1ea1n b\u1ecb")) {
        clearCurrentTarget();
      }
      if (s.equals("B\u1ea1n c\u00f3 mu\u1ed1n h\u1ed3i sinh t\u1ea1i ch\u1ed7 kh\u00f4ng ?") && autoReviveHere) {
        DialogHelper.accept();
      }
      // Text that matches the next check's longer suffix also matches this one; the different
      // reviveMode values (2 here, 1 there) keep both from firing on the same message.
      if (s.endsWith("ng\u1ecdc?") && reviveMode == 2 && autoTravel) {
        ChatConnection.getSender().sendPrompt((short)5696, (byte)-112, (byte)1);
      }
      if (s.endsWith("5 ng\u1ecdc?") && reviveMode == 1 && autoTravel) {
        // Turning off autoTravel and setting ZoneSelector.ready hands control from the
        // VillageEventHandler branch of runAutomation to its zone-selection branch.
        autoTravel = false;
        ZoneSelector.ready = true;
        GameMain.chatPanel.addSystemMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ", "\nH\u1ebft Ng\u1ecdc Ho\u1eb7c V\u00e9! T\u1ef1 \u0110\u1ed9ng Chuy\u1ec3n Qua Khu \u00cdt Ng\u01b0\u1eddi", (byte)1, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resets the target, the session state and the combat timer. With autoLogin on it leaves the
   * status text and the moving and active flags untouched, so automation resumes after a
   * reconnect.
   */
  public static void clearCurrentTarget() {
    if (AppContext.player != null) {
      AppContext.player.resetTarget();
    }
    ServerConnection.getSession().resetState();
    GameMain.combatTimer.reset();
    if (!autoLogin) {
      GameMain.setStatusText(TextRes.idleStatus);
      AutoFlags.moving = false;
      AppContext.autoActive = false;
    }
  }

  /**
   * A linear scan that returns the id of the first type-4 entry whose name ends in the suffix
   * chosen by kind. It returns -1 when kind is outside 0 to 4, when nothing matches, or when the
   * scan throws.
   */
  private static int findItemSlotByKind(int kind) {
    try {
      for (int i = 0; i < EntryRegistry.entries.size(); i++) {
        EntryRegistry item = (EntryRegistry) EntryRegistry.entries.get(i);
        if (item == null || item.name == null) continue;
        if (kind == 0 && item.type == 4 && item.name.endsWith("Ng\u1ef1a tr\u1eafng")) {
          return item.id;
        }
        if (kind == 1 && item.type == 4 && item.name.endsWith("Corgi")) {
          return item.id;
        }
        if (kind == 2 && item.type == 4 && item.name.endsWith("Tu\u1ea7n l\u1ed9c")) {
          return item.id;
        }
        if (kind == 3 && item.type == 4 && item.name.endsWith("M\u00f4 t\u00f4 ma t\u1ed1c \u0111\u1ed9")) {
          return item.id;
        }
        if (kind == 4 && item.type == 4 && item.name.endsWith("Ng\u1ef1a \u0111en")) {
          return item.id;
        }
      }
      return -1;
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * Takes the first entry with a positive count for each of the two names and stops scanning once
   * both are found. It then uses whichever it found, so either item can be used alone.
   */
  public static void useFireItems() {
    if (AppContext.player == null) return;
    if (AppContext.monsters == null) return;
    EntryRegistry fireItem = null;
    EntryRegistry oilItem = null;
    for (int i = 0; i < EntryRegistry.entries.size(); i++) {
      EntryRegistry item = (EntryRegistry) EntryRegistry.entries.get(i);
      if (item != null && item.name != null && item.count > 0) {
        if ("L\u1eeda thi\u00eang".equals(item.name) && fireItem == null) {
          fireItem = item;
        } else if ("B\u00ecnh d\u1ea7u".equals(item.name) && oilItem == null) {
          oilItem = item;
        }
        if (fireItem != null && oilItem != null) break;
      }
    }
    if (fireItem != null) {
      ChatConnection.getSender().useItem((short)fireItem.id);
    }
    if (oilItem != null) {
      ChatConnection.getSender().useItem((short)oilItem.id);
    }
    return;
  }

  public static void syncTargetState() {
    // Pins the fire-item feature to the current map and zone; runAutomation compares both values
    // every 150 ticks.
    fireMapId     = GameMain.currentMap.mapId;
    fireZoneIndex = GameConstants.getMapIndex();
  }

  /**
   * Saves the player's current pixel position and map as the anchor. Stay-in-area, zone selection
   * and the overlay rings only act on this map, so this must be called before they do anything.
   */
  public static void resetZoneState() {
    attackTargetX   = AppContext.player.x;
    attackTargetY   = AppContext.player.y;
    lastTargetMapId = GameMain.currentMap.mapId;
  }

  /**
   * Handles two cases. In the wrong zone it walks to the nearest NPC of the exact name and asks
   * for the saved zone. In the right zone it walks back to the anchor when it has drifted, or
   * attacks when close.
   */
  private static void moveTowardTarget() {
    if (AppContext.player == null || AppContext.monsters == null) return;
    if (AppContext.monsters.size() == 0) return;
    // Sai khu: đi tới NPC "Khu" gần nhất rồi xin đổi về khu đã lưu
    if (savedZoneIndex != GameConstants.getMapIndex()) {
      GameState2.stopMoving();
      // Starting at Integer.MAX_VALUE guarantees that the first matching NPC becomes the nearest;
      // with no match, nearest stays null and neither branch below fires.
      int minDist = Integer.MAX_VALUE;
      ButtonState nearest = null;
      for (int i = 0; i < AppContext.monsters.size(); i++) {
        ButtonState npc = (ButtonState) AppContext.monsters.get(i);
        if (npc != null && npc.name != null && npc.name.equals("Khu")) {
          int d = ButtonState.distance(
              AppContext.player.x, AppContext.player.y, npc.x, npc.y);
          if (d < minDist) {
            minDist = d;
            nearest = npc;
          }
        }
      }
      // Walks only when the player is not in state 1 and is more than 50 px away. findTilePath
      // takes the destination tile first and the player tile second, with each tile computed as
      // pixel / tileSize.
      if (AppContext.player.state != 1 && nearest != null && minDist > 50) {
        // The starting position is recorded in prevX and prevY before the new path is installed.
        AppContext.player.prevX = AppContext.player.x;
        AppContext.player.prevY = AppContext.player.y;
        movePath = MapData2.findTilePath(
            nearest.x / GameConstants.tileSize, nearest.y / GameConstants.tileSize,
            AppContext.player.x / GameConstants.tileSize,
            AppContext.player.y / GameConstants.tileSize, 200);
        // A path longer than 200 entries is discarded, which leaves player.path null while the
        // target fields are still set.
        if (movePath != null && movePath.length > 200) movePath = null;
        AppContext.player.path = movePath;
        GameState2.targetX    = nearest.x;
        GameState2.targetY    = nearest.y;
        GameState2.targetMode = 9;
      } else if (AppContext.player.state == 0 && minDist < 50) {
        ChatConnection.getSender().requestZone((byte)(savedZoneIndex - 1));
      }
      return;
    }
    // Đúng khu: quay lại vị trí đã lưu nếu đi quá xa
    if (savedZoneIndex == GameConstants.getMapIndex()
        && AppContext.player.state != 1) {
      int dx = MathUtil.abs(attackTargetX - AppContext.player.x);
      int dy = MathUtil.abs(attackTargetY - AppContext.player.y);
      // Either axis alone can trigger the return; for example, dx 160 with dy 0 does.
      if (dx > 150 || dy > 150) {
        GameState2.stopMoving();
        AppContext.player.prevX = AppContext.player.x;
        AppContext.player.prevY = AppContext.player.y;
        movePath = MapData2.findTilePath(
            attackTargetX / GameConstants.tileSize,
            attackTargetY / GameConstants.tileSize,
            AppContext.player.x / GameConstants.tileSize,
            AppContext.player.y / GameConstants.tileSize, 200);
        if (movePath != null && movePath.length > 200) movePath = null;
        AppContext.player.path = movePath;
        GameState2.targetX    = attackTargetX;
        GameState2.targetY    = attackTargetY;
        GameState2.targetMode = 9;
      } else if (AppContext.player.state == 0
                 && (dx < 150 || dy < 150)) {
        attackCurrentTarget();
      }
    }
  }

  /**
   * Does nothing when the game is busy, when the player is not in state 0, or when the target is
   * missing, in state 4 or in mode 2. Kind-1 targets get a plain attack unless actionMode is 1.
   * Any other kind gets a skill attack, but only from the second call on, because the first call
   * just sets attackPrimed.
   */
  public static void attackCurrentTarget() {
    try {
      if (GameConstants.isBusy() || AppContext.player.state != 0
          || AppContext.target == null
          || AppContext.target.state == 4
          || AppContext.target.mode == 2) {
        return;
      }
      if (AppContext.target.kind == 1 && GameState2.actionMode != 1) {
        AppContext.player.attack();
      } else if (AppContext.target.kind != 1) {
        if (GameState2.attackPrimed) {
          AppContext.player.attackWithSkill();
        } else {
          GameState2.attackPrimed = true;
        }
      }
      // Cùng một mục tiêu 5 lần liên tiếp thì đánh bằng kỹ năng
      if (AppContext.target != null && ((ButtonState) AppContext.target).id >= 0) {
        if (((ButtonState) AppContext.target).id == lastTargetId) {
          sameTargetCount++;
        } else {
          sameTargetCount = 0;
          lastTargetId = ((ButtonState) AppContext.target).id;
        }
        if (sameTargetCount >= 5) {
          AppContext.player.attackWithSkill();
          sameTargetCount = 0;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void castSkillsOnTarget() {
    // Kind-2 and kind-0 targets are also skipped when their slot is -1.
    if (AppContext.target == null || AppContext.target.state == 4 || AppContext.target.mode == 2) return;
    if ((AppContext.target.kind == 2 || AppContext.target.kind == 0) && AppContext.target.slot == -1) return;
    // When attackPrimed is not yet set, a plain attack is made before any skills.
    if (!GameState2.attackPrimed) AppContext.player.attack();
    // The column count comes from row 0, so the current skillRow must be at least that long.
    for (int j = 0; j < GameState2.skillGrid[0].length; j++) {
      SkillSlot slot = GameState2.skillGrid[GameState2.skillRow][j];
      // Only type-0 slots pass, and not even those when excludedType is also 0; when
      // Options.useSkills is off, no skill is cast at all.
      if (slot.type != 0 || slot.type == SkillSlot.excludedType) continue;
      if (!Options.useSkills) continue;
      Skill skill = GameState2.skillTemplates[slot.skillIndex];
      if (skill == null) continue;
      // A skill is used only once its cooldown has reached zero or less and its duration is not
      // negative.
      if (skill.cooldown <= 0) {
        if (skill.duration < 0) continue;
        AppContext.player.useSkill(j, false);
      }
    }
  }

  /**
   * Draws animated rings around the saved anchor and a line from the player to each live monster
   * with the followed name. Exceptions are printed, and drawing stops for that frame.
   */
  public static void drawOverlay(Canvas g) {
    try {
      // Vòng tròn lan tỏa quanh vị trí đã lưu
      if (GameMain.currentMap.mapId == lastTargetMapId
          && (ZoneSelector.ready || autoStayInArea || autoTravel)) {
        int cx = attackTargetX, cy = attackTargetY;
        // Radii start at ringPhase and step by 20 up to 120. Phase 5 draws 5, 25, ... 105 (six
        // rings), and phase 0 draws 0 to 120 (seven rings).
        ringPhase = (ringPhase + 1) % 20;
        // 25 points in hundredths of the radius; the last repeats the first, so segment 23 ends on
        // point 24 and closes the circle.
        byte[][] points = {
            {100, 0}, {97, 25}, {87, 50}, {71, 71}, {50, 87}, {25, 97},
            {0, 100}, {-25, 97}, {-50, 87}, {-71, 71}, {-87, 50}, {-97, 25},
            {-100, 0}, {-97, -25}, {-87, -50}, {-71, -71}, {-50, -87}, {-25, -97},
            {0, -100}, {25, -97}, {50, -87}, {71, -71}, {87, -50}, {97, -25},
            {100, 0}
        };
        for (int radius = ringPhase; radius <= 120; radius += 20) {
          // The green value falls as the radius grows: 255 at radius 0, 128 at radius 60 and 0 at
          // radius 120. The shift by 8 places it in the second byte of the colour int.
          int green = 255 - radius * 255 / 120;
          g.setColor(green << 8);
          for (int seg = 0; seg < 24; seg++) {
            // Integer scaling truncates: point (71, 71) at radius 20 gives an offset of (14, 14).
            int x1 = cx + points[seg][0] * radius / 100;
            int y1 = cy + points[seg][1] * radius / 100;
            int x2 = cx + points[seg + 1][0] * radius / 100;
            int y2 = cy + points[seg + 1][1] * radius / 100;
            g.drawLine(x1, y1, x2, y2);
          }
        }
      }
      // Đường nối tới mục tiêu đang theo
      if (autoPathEnabled) {
        // Every matching monster gets its own line, plus an 8 by 8 box centred on it.
        int px = AppContext.player.x, py = AppContext.player.y;
        for (int i = 0; i < AppContext.monsters.size(); i++) {
          ButtonState mob = (ButtonState) AppContext.monsters.get(i);
          if (mob == null) continue;
          if (mob.name.equals(currentTargetName)
              && !"".equals(currentTargetName) && mob.state != 4) {
            int mx = mob.x, my = mob.y;
            g.setColor(65535);
            g.drawLine(px, py, mx, my);
            g.setColor(16776960);
            g.fillRect(mx - 4, my - 4, 8, 8);
            g.setColor(0);
            g.drawRect(mx - 4, my - 4, 8, 8);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs every 5 ticks from runAutomation. It finds the nearest monster with the followed name
   * that is not in state 4. Beyond 150 px it paths toward it, under 150 px it makes it the target,
   * and at exactly 150 it does nothing.
   */
  public static void autoMoveToTarget() {
    try {
      if (!autoPathEnabled) return;
      if (AppContext.monsters == null || AppContext.monsters.size() == 0) return;
      if (currentTargetName == null || currentTargetName.length() == 0) return;
      // The name may be swapped by pickTargetName before the scan, so the nearest monster is
      // searched under the new name.
      if (autoPickTarget) pickTargetName();
      ButtonState nearest = null;
      int minDist = Integer.MAX_VALUE;
      for (int i = 0; i < AppContext.monsters.size(); i++) {
        ButtonState mob = (ButtonState) AppContext.monsters.get(i);
        if (mob == null || mob.name == null) continue;
        if (mob.state == 4 || "".equals(currentTargetName)) continue;
        if (!mob.name.equals(currentTargetName)) continue;
        int d = ButtonState.distance(AppContext.player.x, AppContext.player.y, mob.x, mob.y);
        if (d < minDist) {
          minDist = d;
          nearest = mob;
        }
      }
      if (nearest == null || nearest.state == 4) return;
      if (AppContext.player.state != 1 && minDist > 150) {
        GameState2.stopMoving();
        AppContext.player.prevX = AppContext.player.x;
        AppContext.player.prevY = AppContext.player.y;
        movePath = MapData2.findTilePath(
            nearest.x / GameConstants.tileSize,
            nearest.y / GameConstants.tileSize,
            AppContext.player.x / GameConstants.tileSize,
            AppContext.player.y / GameConstants.tileSize, 200);
        if (movePath != null && movePath.length > 200) movePath = null;
        AppContext.player.path = movePath;
        // Unlike moveTowardTarget, this path also resets pathIndex, so the player starts from the
        // first step of the new path.
        AppContext.player.pathIndex = 0;
        GameState2.targetX    = nearest.x;
        GameState2.targetY    = nearest.y;
        GameState2.targetMode = 9;
      } else if (minDist < 150) {
        if (AppContext.target != nearest) {
          AppContext.target = nearest;
        }
        // Reaching the target only attacks or casts when the matching flag is on and the player is
        // standing in state 0.
        if (AppContext.player.state == 0) {
          if (attackOnReach) attackCurrentTarget();
          if (castSkillsOnReach) castSkillsOnTarget();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The first monster in list order that matches any listed name wins, not the nearest one. When
   * nothing matches, currentTargetName is left unchanged.
   */
  public static void pickTargetName() {
    if (!autoPickTarget || targetNames == null || targetNames.length == 0) return;
    for (int i = 0; i < AppContext.monsters.size(); i++) {
      ButtonState mob = (ButtonState) AppContext.monsters.get(i);
      if (mob == null || mob.name == null) continue;
      for (String name : targetNames) {
        if (mob.name.equals(name)) {
          currentTargetName = name;
          return;
        }
      }
    }
  }

  /**
   * Each condition is checked separately against the full notice text.
   */
  public static void handleServerNotice(String s) {
    try {
      if (s.endsWith("s\u01b0\u01a1ng")) {
        // Clearing this flag stops the VillageEventHandler branch of runAutomation.
        VillageEventHandler.active = false;
        GameMain.setStatusText("B\u1ea1n \u0110\u00e3 H\u1ebft V\u00e9 V\u00e0o L\u00e0ng Ph\u1ee7 S\u01b0\u01a1ng.\n Auto \u0110\u00e3 T\u1ef1 T\u1eaft");
        GameMain.chatPanel.addSystemMessage("L\u00e0ng Ph\u1ee7 S\u01b0\u01a1ng", "", "\n B\u1ea1n \u0110\u00e3 H\u1ebft V\u00e9 V\u00e0o L\u00e0ng Ph\u1ee7 S\u01b0\u01a1ng", (byte)1, true);
      }
      if (s.startsWith("Ch\u1ee9c")) {
        DialogHelper.accept();
      }
      if (s.equals("B\u1ea1n \u0111ang \u1edf khu v\u1ef1c n\u00e0y")) {
        DialogHelper.accept();
      }
      if (s.equals("Kh\u00f4ng \u0111\u1ee7 v\u00e0ng h\u1ed3i sinh")) {
        // The revive option is switched off, and the notice shown, only if it was on, so a
        // repeated message adds no further notices.
        if (autoReviveGold) {
          autoReviveGold = false;
          GameMain.chatPanel.addSystemMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ", "\nKh\u00f4ng Th\u1ec3 H\u1ed3i Sinh B\u1eb1ng V\u00e0ng! T\u1ef1 \u0110\u1ed9ng H\u1ed3i Sinh B\u1eb1ng V\u00e0ng \u0110\u00e3 T\u1eaft", (byte)1, true);
        }
      }
      if (s.equals("Kh\u00f4ng \u0111\u1ee7 ng\u1ecdc h\u1ed3i sinh")) {
        if (autoReviveGem) {
          autoReviveGem = false;
          GameMain.chatPanel.addSystemMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ", "\nKh\u00f4ng Th\u1ec3 H\u1ed3i Sinh B\u1eb1ng Ng\u1ecdc! T\u1ef1 \u0110\u1ed9ng H\u1ed3i Sinh B\u1eb1ng Ng\u1ecdc \u0110\u00e3 T\u1eaft", (byte)1, true);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Any message other than the exact prompt clears the flag again.
   */
  public static void handlePasswordPrompt(String s) {
    try {
      if (s.equals("M\u1eadt kh\u1ea9u r\u01b0\u01a1ng")) {
        HotkeyStore.onReset();
        passwordPrompt = true;
      } else {
        passwordPrompt = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setStatusMessage(String s) {
    AppContext.player.statusMessage = s;
  }

  /**
   * Reads the pet from the equipped map under key "5" and shows it. While its points are under
   * 250000, it feeds it the first qualifying type-3 entry, at most one per call.
   */
  private static void feedPet() {
    GameData.pet = (PetItem) EntryRegistry.equipped.get("5");
    if (GameData.pet == null) {
      setStatusMessage("Ch\u01b0a Trang B\u1ecb Pet");
      return;
    }
    if (GameData.pet != null) {
      GameMain.showItem((PetItem) EntryRegistry.equipped.get("5"), (byte)0);
      GameMain.selectedItem = null;
    }
    if (GameData.pet.points < 250000) {
      PetItem pet = GameData.pet;
      EntryRegistry food = null;
      for (int i = 0; i < EntryRegistry.entries.size(); i++) {
        EntryRegistry item = (EntryRegistry) EntryRegistry.entries.get(i);
        if (item.type == 3
            && item.name.indexOf("+") == -1
            && item.name.indexOf("M\u1ec1 \u0111ay") == -1) {
          // Grade 2 or lower always qualifies. Grade 3 needs a flag: for example, grade 3 with
          // subType 1 qualifies when feedGradeThreeTypeOne or feedGradeThree is set. Grades above
          // 3 never qualify.
          if (item.grade <= 2
              || item.grade == 3 && item.subType == 1 && feedGradeThreeTypeOne
              || item.grade == 3 && item.subType == 0 && feedGradeThreeTypeZero
              || item.grade == 3 && feedGradeThree) {
            food = item;
            break;
          }
        }
      }
      if (food != null) {
        ChatConnection.getSender().sendPetFeed((short)pet.id, (short)food.id, (byte)food.type, (byte)1);
        GameMain.chatPanel.addSystemMessage("Admin", "TH\u00d4NG TIN UPDATE LI\u00caN T\u1ee4C: ", "\n \u0110\u00e3 Cho Pet \u0102n Trang B\u1ecb " + food.name, (byte)1, true);
      }
    }
    // A points value of -1 leaves petPoints at its previous value.
    if (GameData.pet.points != -1) {
      petPoints = GameData.pet.points;
    }
  }

  public static void refreshStats() {
    // The pair is read as [HP, MP], so the returned array needs at least two elements.
    int[] thresholds = HotkeyStore.loadIntPair();
    hpThreshold = thresholds[0];
    mpThreshold = thresholds[1];
  }

  /**
   * Marks each listed buff whose skill cooldown is above zero as on and sets buffReady. The first
   * call also seeds buff settings with 90 and 50, then guards that with buffDefaultsSet.
   */
  public static void announceBuffEnabled() {
    if (GameState2.skillCooldowns != null && GameData.buffList != null && GameData.buffCount != 0) {
      for (int i = 0; i < GameData.buffCount; i++) {
        if (GameState2.skillCooldowns[GameData.buffList[i][0]] > 0) {
          GameData.buffList[i][1] = 1;
          GameState2.buffReady = 1;
        }
      }
    }
    if (!GameState2.buffDefaultsSet) {
      GameData.buffSettings[0] = 90;
      GameData.buffSettings[1] = 50;
      GameState2.buffDefaultsSet = true;
    }
    MapInfo.refresh();
    GameMain.chatPanel.addSystemMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ", "\nT\u1ef1 B\u1eadt K\u1ef9 N\u0103ng Buff Khi V\u00e0o Game", (byte)1, true);
  }

  public static String getPetLabel() {
    try {
      // Returns the current target's name in parentheses, or a fixed placeholder when there is no
      // target or reading it throws.
      if (AppContext.target == null) return "(Kh\u00f4ng C\u00f3)";
      return "(" + AppContext.target.name + ")";
    } catch (Exception e) {
      e.printStackTrace();
      return "(Kh\u00f4ng C\u00f3)";
    }
  }

  public static void runUpdateLoop() {
    try {
      // Chỉ chạy mỗi 100ms
      if (GameMain.nowMs - lastMoveTime < 100L) return;
      lastMoveTime = GameMain.nowMs;
      // When the session is disconnected with no pending request while on screen, the target is
      // cleared every 100 ms.
      if (!ServerConnection.getSession().isConnected()
          && ServerConnection.getSession().pendingRequest == null
          && GameMain.isDrawable()) clearCurrentTarget();
      if (autoIdleAttack && GameMain.isDrawable()) {
        if (!GameConstants.isBusy() && GameMain.nowMs - lastIdleAttackTime > 1000L) {
          // Any movement (state not 0 and actionMode not 1) resets the ladder. While standing, the
          // step rises by one each second: step 1 does nothing, steps 2 and 3 set status text,
          // step 4 makes the first attack, and step 5 repeats the attack every second after that.
          if (AppContext.player.state != 0 && GameState2.actionMode != 1) {
            idleStep = 0;
          } else if (AppContext.player.state == 0) {
            if (idleStep < 5) idleStep++;
            switch (idleStep) {
              case 2: setStatusMessage("\u0110\u1ee9ng y\u00ean!"); break;
              case 3: setStatusMessage("Chu\u1ea9n b\u1ecb!");        break;
              case 4: setStatusMessage("T\u1ea5n c\u00f4ng!"); attackCurrentTarget(); break;
              case 5: attackCurrentTarget(); break;
              default: break;
            }
          }
          // The idle timer advances even when neither branch runs, as in state 0 combined with
          // actionMode 1.
          lastIdleAttackTime = GameMain.nowMs;
        }
      }
      if (autoAttack && GameMain.nowMs - lastAutoAttackTime > 300L) {
        lastAutoAttackTime = GameMain.nowMs;
        attackCurrentTarget();
      }
      // A revive is attempted at most once a second while the player stays in state 4.
      if (autoReviveBase && AppContext.player.state == 4
          && GameMain.nowMs - lastReviveTime > 1000L) {
        lastReviveTime = GameMain.nowMs;
        checkDeadState();
      }
      if (autoPotion && AppContext.player.state != 4
          && GameMain.nowMs - lastPotionTime > 300L) {
        autoUsePotions();
        lastPotionTime = GameMain.nowMs;
      }
    } catch (Exception e) {
      GameUtil.log("Lỗi manager tool Update in Game Screen");
    }
  }

  public static void checkDeadState() {
    if (AppContext.player == null) return;
    if (AppContext.player.state == 4) {
      if (autoReviveBase) {
        ChatConnection.getSender().sendRevive((byte)0);
      }
      return;
    }
  }

  public static void skipPoint(int i, int j) {
  }

  public static void autoUsePotions() {
    if (AppContext.player == null || EntryRegistry.entries == null || EntryRegistry.entries.size() == 0) return;
    // Integer percentages: HP 350 of 500 gives 70, which triggers at the default threshold of 70.
    // A max of 0 gives 0 percent, which is always at or below a non-negative threshold.
    int hpPercent = ((GameState2)AppContext.player).maxHp > 0
        ? ((GameState2)AppContext.player).hp * 100 / ((GameState2)AppContext.player).maxHp : 0;
    int mpPercent = ((GameState2)AppContext.player).maxMp > 0
        ? ((GameState2)AppContext.player).mp * 100 / ((GameState2)AppContext.player).maxMp : 0;
    int hpItem = -1;
    int mpItem = -1;
    int hpSlot = -1;
    int mpSlot = -1;
    if (mpPercent <= mpThreshold || hpPercent <= hpThreshold) {
      for (int i = 0; i < EntryRegistry.entries.size(); i++) {
        EntryRegistry item = (EntryRegistry) EntryRegistry.entries.get(i);
        if (item == null || item.type != 4 || AppContext.player.state == 4) continue;
        // HP ids are 0, 1, 2 and 25, and MP ids are 3, 4 and 5; the lowest id found wins, so with
        // ids 2 and 25 present, 2 is used. Only type-4 entries count.
        if ((item.id == 0 || item.id == 1 || item.id == 2 || item.id == 25)
            && (hpItem == -1 || item.id < hpItem)) {
          hpItem = item.id;
          hpSlot = item.slot;
        }
        if ((item.id == 3 || item.id == 4 || item.id == 5)
            && (mpItem == -1 || item.id < mpItem)) {
          mpItem = item.id;
          mpSlot = item.slot;
        }
      }
      // The entry's slot must index an existing, non-null cooldown entry whose cooldown has run
      // out; otherwise that potion is skipped this pass.
      if (hpPercent <= hpThreshold
          && hpItem > -1
          && hpSlot >= 0
          && hpSlot < GameState2.itemCooldowns.length
          && GameState2.itemCooldowns[hpSlot] != null
          && GameState2.itemCooldowns[hpSlot].cooldown <= 0) {
        useItemSlot(hpItem);
        // Writing 2000 into the slot's cooldown, together with a fresh start time, keeps the next
        // pass from using the same slot before that cooldown runs down.
        GameState2.itemCooldowns[hpSlot].cooldown  = 2000;
        GameState2.itemCooldowns[hpSlot].duration  = 2000;
        GameState2.itemCooldowns[hpSlot].startTime = GameUtil.currentTime();
      }
      if (mpPercent <= mpThreshold
          && mpItem > -1
          && mpSlot >= 0
          && mpSlot < GameState2.itemCooldowns.length
          && GameState2.itemCooldowns[mpSlot] != null
          && GameState2.itemCooldowns[mpSlot].cooldown <= 0) {
        useItemSlot(mpItem);
        GameState2.itemCooldowns[mpSlot].cooldown  = 2000;
        GameState2.itemCooldowns[mpSlot].duration  = 2000;
        GameState2.itemCooldowns[mpSlot].startTime = GameUtil.currentTime();
      }
    }
  }

  public static void useItemSlot(int itemId) {
    ChatConnection.getSender().useItem((short)itemId);
  }

  public static String getUptimeText() {
    if (uptimeStartMs < 0) return "Th\u1eddi gian up: 0s";
    // Breaks elapsed seconds into unpadded units. For 3725 s, "5s" becomes "2p:5s" after 62
    // minutes, then "1h:2p:5s" after 1 hour; the day part appears only past 24 hours.
    long j = (GameMain.nowMs - uptimeStartMs) / 1000;
    long j1 = j / 60;
    String str = "";
    str = String.valueOf(j % 60) + "s";
    if (j1 > 0) {
      j1 = (j = j1) / 60;
      str = String.valueOf(j % 60) + "p:" + str;
      if (j1 > 0) {
        j1 = (j = j1) / 24;
        str = String.valueOf(j % 24) + "h:" + str;
        if (j1 > 0) {
          j = j1;
          str = String.valueOf(j) + "d:" + str;
        }
      }
    }
    return "Th\u1eddi gian up: " + str;
  }

  /**
   * Returns whole seconds since uptimeStartMs, or 0 while it is still negative.
   */
  public static long getUptimeSeconds() {
    return uptimeStartMs < 0 ? 0L : (GameMain.nowMs - uptimeStartMs) / 1000;
  }

  public static String getCurrentDateTime() {
    // UTC+7
    long localMs = System.currentTimeMillis() + 25200000L;
    // Time of day comes from the shifted milliseconds modulo 86400 seconds; the date comes from
    // whole days since the epoch in the same shifted time.
    int secOfDay = (int)((localMs / 1000L) % 86400L);
    int hours = secOfDay / 3600;
    int mins  = (secOfDay % 3600) / 60;
    int secs  = secOfDay % 60;
    int days = (int)(localMs / 86400000L);
    // Day 0 maps to index 4 of dayNames, and each later day moves one place along the seven-entry
    // array.
    int dow = (days + 4) % 7;
    String[] dayNames = {"CN", "Th 2", "Th 3", "Th 4", "Th 5", "Th 6", "Th 7"};
    int year = 1970;
    while (true) {
      boolean leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
      int yearDays = leap ? 366 : 365;
      // Whole years are subtracted until fewer days remain than the current year holds; leap years
      // follow the Gregorian rule of 4, 100 and 400.
      if (days >= yearDays) { days -= yearDays; year++; }
      else break;
    }
    int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) monthDays[1] = 29;
    int month = 0;
    while (days >= monthDays[month]) days -= monthDays[month++];
    int dd = days + 1;
    return dayNames[dow] + " "
        + (dd < 10 ? "0" : "") + dd + "/"
        + (month + 1 < 10 ? "0" : "") + (month + 1) + "/" + year + " "
        + (hours < 10 ? "0" : "") + hours + ":"
        + (mins < 10 ? "0" : "") + mins + ":"
        + (secs < 10 ? "0" : "") + secs;
  }

  public static void _cinitclone() {
    // Fields not set here keep their Java defaults of false, 0 or null, so every auto feature
    // starts switched off.
    optionIndex = -1;
    ringPhase = 0;
    lastTargetId = 0;
    sameTargetCount = 0;
    currentTargetName = "";
    bossNames = new String[]{"B\u1ecd c\u1ea1p ch\u00faa", "Qu\u1ef7 m\u1ed9t m\u1eaft",
        "X\u00e0 n\u1eef", "D\u00ea V\u00e0ng", "D\u00ea B\u1ea1c", "Qu\u1ef7 \u0111\u1ea7u b\u00f2",
        "K\u1ef5 s\u0129 \u0111\u1ecba ng\u1ee5c", "Nh\u1ec7n ch\u00faa", "Giant Skeleton"};
    mountKind = -1;
    savedZoneIndex = 1;
    autoFireItems = false;
    autoIdleAttack = false;
    autoLogin = false;
    closeMaterialRounds = 0;
    uptimeStartMs = -1L;
    lastPotionTime = 0L;
    autoPotion = false;
    hpThreshold = 70;
    mpThreshold = 50;
    autoReviveHere = false;
    autoReviveBase = false;
    autoReviveGold = false;
    autoReviveNotice = false;
    autoReviveGem = false;
    lastMoveTime = 0L;
    autoAttack = false;
  }

  public static void cinitclone() {
    // Registration comes first, then the defaults are applied.
    NHQuyet.regClass(8);
    _cinitclone();
  }

  /**
   * Every field goes to zero, false or null, including those _cinitclone sets otherwise:
   * uptimeStartMs becomes 0 instead of -1, mountKind 0 instead of -1 and savedZoneIndex 0 instead
   * of 1.
   */
  public static void _clears() {
    autoAttack = false;
    lastAutoAttackTime = 0L;
    lastMoveTime = 0L;
    autoPotion = false;
    autoReviveHere = false;
    autoReviveBase = false;
    autoReviveGold = false;
    autoReviveNotice = false;
    autoReviveGem = false;
    lastReviveTime = 0L;
    hpThreshold = 0;
    mpThreshold = 0;
    lastPotionTime = 0L;
    uptimeStartMs = 0L;
    closeMaterialRounds = 0;
    autoLogin = false;
    loginWaitCount = 0;
    autoIdleAttack = false;
    autoMount = false;
    mountKind = 0;
    mountItemId = 0;
    autoFireItems = false;
    fireMapId = 0;
    fireZoneIndex = 0;
    autoTravel = false;
    autoStayInArea = false;
    savedZoneIndex = 0;
    reviveMode = 0;
    movePath = null;
    attackTargetX = 0;
    attackTargetY = 0;
    lastTargetMapId = 0;
    autoPathEnabled = false;
    currentTargetName = null;
    bossNames = null;
    autoFeedPet = false;
    feedGradeThreeTypeOne = false;
    feedGradeThreeTypeZero = false;
    feedGradeThree = false;
    startExp = 0L;
    initRoundCount = 0;
    petPoints = 0;
    lastTargetId = 0;
    sameTargetCount = 0;
    lastIdleAttackTime = 0L;
    idleStep = 0;
    attackOnReach = false;
    castSkillsOnReach = false;
    autoPickTarget = false;
    targetNames = null;
    passwordPrompt = false;
    ringPhase = 0;
    optionIndex = 0;
  }

  /**
   * Performs the same assignments as _clears, so calling either leaves the same state.
   */
  public static void clears() {
    autoAttack = false;
    lastAutoAttackTime = 0L;
    lastMoveTime = 0L;
    autoPotion = false;
    autoReviveHere = false;
    autoReviveBase = false;
    autoReviveGold = false;
    autoReviveNotice = false;
    autoReviveGem = false;
    lastReviveTime = 0L;
    hpThreshold = 0;
    mpThreshold = 0;
    lastPotionTime = 0L;
    uptimeStartMs = 0L;
    closeMaterialRounds = 0;
    autoLogin = false;
    loginWaitCount = 0;
    autoIdleAttack = false;
    autoMount = false;
    mountKind = 0;
    mountItemId = 0;
    autoFireItems = false;
    fireMapId = 0;
    fireZoneIndex = 0;
    autoTravel = false;
    autoStayInArea = false;
    savedZoneIndex = 0;
    reviveMode = 0;
    movePath = null;
    attackTargetX = 0;
    attackTargetY = 0;
    lastTargetMapId = 0;
    autoPathEnabled = false;
    currentTargetName = null;
    bossNames = null;
    autoFeedPet = false;
    feedGradeThreeTypeOne = false;
    feedGradeThreeTypeZero = false;
    feedGradeThree = false;
    startExp = 0L;
    initRoundCount = 0;
    petPoints = 0;
    lastTargetId = 0;
    sameTargetCount = 0;
    lastIdleAttackTime = 0L;
    idleStep = 0;
    attackOnReach = false;
    castSkillsOnReach = false;
    autoPickTarget = false;
    targetNames = null;
    passwordPrompt = false;
    ringPhase = 0;
    optionIndex = 0;
  }
}
