/*
 * Runs client-side automation from two polling entry points. runAutomationTick paces its jobs by
 * multiples of GameSession.tickCount: material requests, session stats, relogin, pet feeding,
 * following, holding position, zone turns, mounting and campfire items. update paces fight steps,
 * revives and potions by elapsed serverTime. handleServerMessage, handleInfoMessage and
 * handleDialogTitle react to server and dialog texts by flipping the same static flags those
 * polling paths read. savePosition and saveCampPosition record the map, point and zone that the
 * later checks compare against. Movement works by writing a tile path into the player and setting
 * Cell's target, and drawOverlay draws the saved point and the follow target.
 */
package app.chat4;

/**
 * Các chức năng tự động trong game: đăng nhập lại, hồi sinh, dùng bình, cho pet ăn,
 * giữ vị trí, đổi khu, đi theo nhân vật.
 */
public class AutoPlayManager {
   /**
    * When true, update calls startAutoFight whenever more than 300 ms of serverTime have passed
    * since lastRefreshTime.
    */
   public static boolean isActive;
   public static long lastRefreshTime;
   public static long lastCheckTime;
   public static boolean autoHealEnabled;
   public static boolean autoRespawnEnabled;
   public static boolean goldReviveAllowed;
   public static boolean autoItemRevive;
   public static boolean gemReviveAllowed;
   public static boolean villageReviveAllowed;
   public static long lastReviveTime;
   /**
    * HP percentage at or below which autoUsePotions drinks. It starts at 70 and is overwritten by
    * loadPotionThresholds.
    */
   public static int hpThreshold;
   public static int mpThreshold;
   public static long lastPotionTime;
   /**
    * Start of the uptime count in serverTime. A value below 0 means not started (_cinitclone sets
    * -1), and getUptimeText and getUptimeSeconds then report zero.
    */
   public static long upStartTime;
   /**
    * One-shot gate for the material request block in runAutomationTick. clampCounters raises it to
    * at most 1, and that block lowers it back to 0.
    */
   private static int materialRunsLeft;
   public static boolean autoLoginEnabled;
   /**
    * Counts every 50th tick spent outside an active scene while autoLoginEnabled is set. At 15 a
    * relogin is attempted.
    */
   private static int idleTicks;
   public static boolean autoFightEnabled;
   public static boolean autoMountEnabled;
   /**
    * Selects the mount name suffix in findMountItemIndex. Only 0 to 4 match anything, so the
    * default -1 finds no item.
    */
   public static int mountType;
   static int mountItemIndex;
   public static boolean autoCampfireEnabled;
   public static int campMapId;
   public static int campZoneId;
   public static boolean gemZoneMode;
   public static boolean holdPositionEnabled;
   /**
    * Zone holdPosition steers back to. The zone request sends this value minus 1, so the default 1
    * requests 0.
    */
   public static int savedZoneId;
   /**
    * Selects how a zone-cost prompt is handled in handleServerMessage: 1 drops gem zone mode, 2
    * answers the prompt. The runTurn branch needs it to be non-zero.
    */
   public static int gemPayMode;
   /**
    * Last tile path computed by holdPosition or followTarget. It is null when none was found or
    * the path was longer than 200 entries.
    */
   public static short[] pathPoints;
   public static int targetX;
   public static int targetY;
   public static int savedMapId;
   public static boolean followEnabled;
   public static String targetName;
   public static String[] bossNames;
   public static boolean autoFeedPetEnabled;
   public static boolean feedLevel3Option1;
   public static boolean feedLevel3Option0;
   public static boolean feedLevel3Any;
   public static long startExp;
   public static long startGold;
   private static int startRunsLeft;
   public static int petPower;
   /**
    * lastTargetHp and sameHpCount track how many consecutive startAutoFight calls saw the target's
    * HP unchanged.
    */
   public static int lastTargetHp;
   public static int sameHpCount;
   public static long lastFightStepTime;
   /**
    * Countdown state for update's fight sequence. It rises by one per second while idle, is capped
    * at 5, and goes back to 0 when the player stops being idle.
    */
   public static int fightStep;
   public static boolean followAttack;
   public static boolean followUseSkills;
   public static boolean followByList;
   public static String[] followNames;
   public static boolean passwordEntered;
   /**
    * Frame counter from 0 to 19 that offsets the ring radii in drawOverlay so the rings appear to
    * expand.
    */
   public static int circlePhase;
   public static int menuIndex;

   static {
      // Registration runs before cinitclone so the defaults are applied after it.
      Static.regClass(31);
      cinitclone();
   }

   /** Cho phép chạy lại một lần các khối khởi đầu trong runAutomationTick. */
   public static void clampCounters() {
      // Each counter goes up by one but is capped at 1, so repeated calls re-arm a single pass
      // rather than stacking passes. For example, 0 becomes 1, and 1 becomes 2 and is capped back
      // to 1. Because runAutomationTick only decrements while above 0, the counters never go
      // negative.
      try {
         if (++materialRunsLeft > 1) {
            materialRunsLeft = 1;
         }
         if (++startRunsLeft > 1) {
            startRunsLeft = 1;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Buffs are switched on before AutoConfig applies its on-enter settings. An exception in either
    * step is printed and the rest is skipped.
    */
   public static void onEnterGame() {
      try {
         enableBuffsOnEnter();
         AutoConfig.applyOnEnter();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void runAutomationTick() {
      // Each block runs on its own tick multiple and checks its own flags, so several can fire on
      // one tick. An exception stops the remaining blocks for that tick and is only logged.
      try {
         if (GameSession.tickCount % 30 == 0 && GameSession.isSceneActive() && materialRunsLeft > 0) {
            // Decremented first so this block fires once per clampCounters call, even though the
            // same tick multiple recurs.
            --materialRunsLeft;
            Assets.getSender().sendCommand((short) -125, (byte) -125, (byte) 0);
            Assets.getSender().sendCommand((short) -125, (byte) -125, (byte) 1);
            Assets.getSender().sendCommand((short) -125, (byte) -125, (byte) 2);
            Assets.getSender().sendCommand((short) -125, (byte) -125, (byte) 3);
            Assets.getSender().sendCommand((short) -125, (byte) -125, (byte) 4);
            Assets.getSender().sendCommand((short) -125, (byte) -125, (byte) 5);
            GameSession.chatBox.showMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ",
                  "\nT\u1ef1 \u0110\u00f3ng Nguy\u00ean Li\u1ec7u M\u1ec1 \u0110ay Khi V\u00e0o Game", (byte) 1, true);
         }
         // Snapshot of EXP, gold, potion thresholds and uptime start, taken once per arming. The
         // modulus 50 keeps it from coinciding with the material block except on multiples of 150.
         if (GameSession.tickCount % 50 == 0 && GameSession.isSceneActive() && startRunsLeft > 0) {
            --startRunsLeft;
            startExp = GameState.player.exp;
            startGold = GameState.player.gold;
            loadPotionThresholds();
            upStartTime = GameSession.serverTime;
         }
         if (GameSession.tickCount % 50 == 0 && GameSession.isSceneActive()) {
            AutoTravel.update();
         }
         // Because of short-circuit evaluation, idleTicks only grows on the 50th ticks that pass
         // the earlier tests. A relogin therefore needs at least 15 × 50 = 750 ticks outside the
         // scene.
         if (GameSession.tickCount % 50 == 0 && autoLoginEnabled && !GameSession.isSceneActive()
               && ++idleTicks >= 15) {
            GameSession.prepareLogin();
            // idleTicks is reset only after a send on an open connection. If the connection stays
            // closed, the attempt repeats on every later 50th tick.
            if (Connection2.getCurrent().isOpen()) {
               Assets.getSender().sendLogin(CharacterInfo.account.getText(), CharacterInfo.password.getText(),
                     ServerInfo.host, "0", "0", "0", DataType.clientType, Config.connectParam);
               GameCanvas.busy = true;
               GameState.player.refreshList();
               if (ServerInfo.current == null || MapData.current == null) {
                  Assets.getSender().sendByte((byte) 61);
               }
               idleTicks = 0;
            }
         }
         if (GameSession.tickCount % 100 == 0 && autoFeedPetEnabled && GameSession.isSceneActive()) {
            feedPet();
         }
         // This block is keyed on frameCounter instead of tickCount, so it follows a different
         // cadence from the others.
         if (GameSession.frameCounter % 50 == 0 && TurnController.adminMode && GameSession.isSceneActive()) {
            TurnController.runAreaTurn();
         }
         if (GameSession.tickCount % 5 == 0 && followEnabled && GameSession.isSceneActive()) {
            followTarget();
         }
         // Holding position, zone picking and gem zone turns all require the saved map, a player
         // state other than 4 and Config not busy. They are tested on the same 50th tick.
         if (GameSession.tickCount % 50 == 0 && GameSession.isSceneActive()
               && GameSession.currentMap.mapId == savedMapId && holdPositionEnabled
               && GameState.player.state != 4) {
            if (!Config.isBusy()) {
               holdPosition();
            }
         }
         if (GameSession.tickCount % 50 == 0 && GameSession.isSceneActive()
               && GameSession.currentMap.mapId == savedMapId && ZoneSelector.forceRefresh
               && GameState.player.state != 4) {
            if (!Config.isBusy()) {
               ZoneSelector.pickNearestZone();
            }
         }
         if (GameSession.tickCount % 50 == 0 && GameSession.isSceneActive() && gemPayMode != 0
               && GameSession.currentMap.mapId == savedMapId && gemZoneMode
               && GameState.player.state != 4) {
            if (!Config.isBusy()) {
               TurnController.runTurn();
            }
         }
         if (GameSession.tickCount % 50 == 0 && GameSession.isSceneActive() && autoMountEnabled
               && GameState.player.mountId == -1) {
            // The returned item id is sent as it is, including the -1 returned when no matching
            // mount exists.
            mountItemIndex = findMountItemIndex(mountType);
            Assets.getSender().useItem((short) mountItemIndex);
         }
         // Campfire items are used only when both the zone and the map match what saveCampPosition
         // recorded, and only every 150 ticks.
         if (GameSession.tickCount % 150 == 0 && GameSession.isSceneActive()
               && campZoneId == Config.getZoneId()
               && campMapId == GameSession.currentMap.mapId && autoCampfireEnabled) {
            if (!Config.isBusy()) {
               useCampfireItems();
            }
         }
      } catch (Exception e) {
         Clock.log("L\u1ed7i trong ph\u01b0\u01a1ng th\u1ee9c tpq");
      }
   }

   public static void handleServerMessage(String msg) {
      // The checks are independent ifs, so one message can trigger more than one branch.
      try {
         if (msg.startsWith("B\u1ea1n b\u1ecb")) {
            handleDisconnect();
         }
         if (msg.equals("B\u1ea1n c\u00f3 mu\u1ed1n h\u1ed3i sinh t\u1ea1i ch\u1ed7 kh\u00f4ng ?") && autoRespawnEnabled) {
            GameSession.clearDialogs();
         }
         // The longer suffix tested next also ends with this one, but gemPayMode holds a single
         // value, so at most one of the two branches runs.
         if (msg.endsWith("ng\u1ecdc?") && gemPayMode == 2 && gemZoneMode) {
            Assets.getSender().sendRaw((short) 5696, (byte) -112, (byte) 1);
         }
         if (msg.endsWith("5 ng\u1ecdc?") && gemPayMode == 1 && gemZoneMode) {
            // Gem zone mode is switched off and forceRefresh is turned on, so on the next 50th
            // tick runAutomationTick calls ZoneSelector.pickNearestZone instead of
            // TurnController.runTurn.
            gemZoneMode = false;
            ZoneSelector.forceRefresh = true;
            GameSession.chatBox.showMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ",
                  "\nH\u1ebft Ng\u1ecdc Ho\u1eb7c V\u00e9! T\u1ef1 \u0110\u1ed9ng Chuy\u1ec3n Qua Khu \u00cdt Ng\u01b0\u1eddi",
                  (byte) 1, true);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The connection is always closed. The login and autoplay flags are cleared only when
    * autoLoginEnabled is false, which leaves them in place for runAutomationTick's relogin block.
    */
   public static void handleDisconnect() {
      if (GameState.player != null) {
         GameState.player.resetState();
      }
      Connection2.getCurrent().close();
      GameSession.chatStatus.update();
      if (!autoLoginEnabled) {
         GameSession.setStatusText(Texts.disconnected);
         LoginState.isActive = false;
         GameState.autoPlay = false;
      }
   }

   /**
    * Returns the itemId, not the list index, of the first type-4 inventory item whose name ends
    * with the suffix chosen by kind. It returns -1 for an unknown kind, when nothing matches, or
    * on an exception.
    */
   private static int findMountItemIndex(int kind) {
      try {
         for (int i = 0; i < Item.inventory.size(); i++) {
            Item item = (Item) Item.inventory.get(i);
            if (item != null && item.name != null) {
               if (kind == 0 && item.type == 4 && item.name.endsWith("Ng\u1ef1a tr\u1eafng")) {
                  return item.itemId;
               }
               if (kind == 1 && item.type == 4 && item.name.endsWith("Corgi")) {
                  return item.itemId;
               }
               if (kind == 2 && item.type == 4 && item.name.endsWith("Tu\u1ea7n l\u1ed9c")) {
                  return item.itemId;
               }
               if (kind == 3 && item.type == 4 && item.name.endsWith("M\u00f4 t\u00f4 ma t\u1ed1c \u0111\u1ed9")) {
                  return item.itemId;
               }
               if (kind == 4 && item.type == 4 && item.name.endsWith("Ng\u1ef1a \u0111en")) {
                  return item.itemId;
               }
            }
         }
         return -1;
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }
   }

   /**
    * Scans for the first item with quantity above 0 under each of two exact names, and stops once
    * both are found. It then uses whichever were found; one can be used without the other.
    */
   public static void useCampfireItems() {
      if (GameState.player != null && GameState.characters != null) {
         Item fire = null;
         Item oil = null;
         for (int i = 0; i < Item.inventory.size(); i++) {
            Item item = (Item) Item.inventory.get(i);
            if (item != null && item.name != null && item.quantity > 0) {
               if ("L\u1eeda thi\u00eang".equals(item.name) && fire == null) {
                  fire = item;
               } else if ("B\u00ecnh d\u1ea7u".equals(item.name) && oil == null) {
                  oil = item;
               }
               if (fire != null && oil != null) {
                  break;
               }
            }
         }
         if (fire != null) {
            Assets.getSender().useItem((short) fire.itemId);
         }
         if (oil != null) {
            Assets.getSender().useItem((short) oil.itemId);
         }
      }
   }

   /**
    * Records the map and zone that the campfire block in runAutomationTick compares against.
    */
   public static void saveCampPosition() {
      campMapId = GameSession.currentMap.mapId;
      campZoneId = Config.getZoneId();
   }

   /**
    * Records the point that holdPosition walks back to and drawOverlay circles, and the map every
    * hold and zone branch requires.
    */
   public static void savePosition() {
      targetX = GameState.player.x;
      targetY = GameState.player.y;
      savedMapId = GameSession.currentMap.mapId;
   }

   /** Quay về khu đã lưu (qua NPC "Khu") hoặc về điểm đã lưu, sau đó đánh. */
   private static void holdPosition() {
      // First phase: while the zone differs, walk to the nearest character with the exact name
      // compared below and ask it for savedZoneId. Second phase: once the zone matches, return to
      // the saved point and fight.
      if (GameState.player != null && GameState.characters != null && GameState.characters.size() != 0) {
         int dist;
         if (savedZoneId != Config.getZoneId()) {
            Player.clearMove();
            dist = Integer.MAX_VALUE;
            Char nearest = null;
            for (int i = 0; i < GameState.characters.size(); i++) {
               Char cand = (Char) GameState.characters.get(i);
               int candDist;
               if (cand != null && cand.name != null && cand.name.equals("Khu")
                     && (candDist = Char.distance(GameState.player.x, GameState.player.y, cand.x, cand.y)) < dist) {
                  dist = candDist;
                  nearest = cand;
               }
            }
            // State 1 is excluded so a running move is not restarted. Paths go from the target
            // tile to the player tile, are limited to a search depth of 200, and anything longer
            // than 200 entries is discarded.
            if (GameState.player.state != 1 && nearest != null && dist > 50) {
               GameState.player.moveStartX = GameState.player.x;
               GameState.player.moveStartY = GameState.player.y;
               pathPoints = MapData2.findShortestPath(nearest.x / Config.tileSize, nearest.y / Config.tileSize,
                     GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
               if (pathPoints != null && pathPoints.length > 200) {
                  pathPoints = null;
               }
               GameState.player.path = pathPoints;
               Cell.targetX = nearest.x;
               Cell.targetY = nearest.y;
               // Cell.state 9 together with Cell's target coordinates hands the walk to the
               // movement code. The method returns so the zone is not requested mid-walk.
               Cell.state = 9;
               return;
            }
            // At exactly 50 neither branch fires. With no matching character, dist stays at
            // Integer.MAX_VALUE and nothing happens.
            if (GameState.player.state == 0 && dist < 50) {
               Assets.getSender().requestZone((byte) (savedZoneId - 1));
            }
            return;
         }
         if (savedZoneId == Config.getZoneId() && GameState.player.state != 1) {
            dist = MathUtil.abs(targetX - GameState.player.x);
            int distY = MathUtil.abs(targetY - GameState.player.y);
            // A drift of more than 150 on either axis triggers a walk back. For example, offsets
            // of (160, 20) walk, while (120, 140) stays.
            if (dist > 150 || distY > 150) {
               Player.clearMove();
               GameState.player.moveStartX = GameState.player.x;
               GameState.player.moveStartY = GameState.player.y;
               pathPoints = MapData2.findShortestPath(targetX / Config.tileSize, targetY / Config.tileSize,
                     GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
               if (pathPoints != null && pathPoints.length > 200) {
                  pathPoints = null;
               }
               GameState.player.path = pathPoints;
               Cell.targetX = targetX;
               Cell.targetY = targetY;
               Cell.state = 9;
               return;
            }
            // This line is reached only when both offsets are at most 150, so the fight starts
            // unless both are exactly 150.
            if (GameState.player.state == 0 && (dist < 150 || distY < 150)) {
               startAutoFight();
            }
         }
      }
   }

   /**
    * Bails out unless the player is idle (state 0) and a live target exists whose objType is not
    * 2. Type-1 targets get a basic attack unless attackMode is 1. Other types get a skill attack
    * if attackReady is set; otherwise attackReady is set so the next call casts.
    */
   public static void startAutoFight() {
      try {
         if (Config.isBusy() || GameState.player.state != 0 || GameState.target == null
               || GameState.target.state == 4 || GameState.target.objType == 2) {
            return;
         }
         if (GameState.target.typeId == 1 && Player.attackMode != 1) {
            GameState.player.doAttack();
         } else if (GameState.target.typeId != 1) {
            if (Player.attackReady) {
               GameState.player.doSkillAttack();
            } else {
               Player.attackReady = true;
            }
         }
         // Negative HP skips stuck detection. A changed HP resets the count and stores the new
         // value as the baseline.
         if (GameState.target != null && ((Char) GameState.target).hp >= 0) {
            if (((Char) GameState.target).hp == lastTargetHp) {
               sameHpCount++;
            } else {
               sameHpCount = 0;
               lastTargetHp = ((Char) GameState.target).hp;
            }
            // máu mục tiêu không đổi sau 5 lần thì đánh lại bằng kỹ năng
            if (sameHpCount >= 5) {
               GameState.player.doSkillAttack();
               sameHpCount = 0;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Skips targets of type 0 or 2 whose templateId is -1. Otherwise it issues a basic attack when
    * attackReady is false, then selects every type-0 skill slot on the current page whose skill is
    * off cooldown.
    */
   public static void autoAttackNearest() {
      if (GameState.target != null && GameState.target.state != 4 && GameState.target.objType != 2) {
         if ((GameState.target.typeId == 2 || GameState.target.typeId == 0) && GameState.target.templateId == -1) {
            return;
         }
         if (!Player.attackReady) {
            GameState.player.doAttack();
         }
         // The slot count is read from page 0 and used to index slotPage, which relies on every
         // page having the same length.
         for (int i = 0; i < Player.skillSlots[0].length; i++) {
            SkillSlot slot = Player.skillSlots[Player.slotPage][i];
            Skill skill;
            if (slot.type == 0 && slot.type != SkillSlot.emptyType && SkillSettings.autoSkill
                  && (skill = Player.skills[slot.skillIndex]) != null && skill.cooldown <= 0
                  && skill.cooldownMax >= 0) {
               GameState.player.selectSkill(i, false);
            }
         }
      }
   }

   public static void drawOverlay(Graphics g) {
      try {
         int originX;
         int originY;
         int pointX;
         int pointY;
         // Rings are drawn only on the saved map and only while one of the three position modes is
         // on.
         if (GameSession.currentMap.mapId == savedMapId
               && (ZoneSelector.forceRefresh || holdPositionEnabled || gemZoneMode)) {
            originX = targetX;
            originY = targetY;
            // Radii start at circlePhase and step by 20 up to 120. Phase 5 gives radii 5, 25, …,
            // 105 (six rings) and phase 0 gives seven rings.
            circlePhase = (circlePhase + 1) % 20;
            // cos/sin * 100 cho 24 điểm trên vòng tròn
            byte[][] circle = {{100, 0}, {97, 25}, {87, 50}, {71, 71}, {50, 87}, {25, 97}, {0, 100}, {-25, 97},
                  {-50, 87}, {-71, 71}, {-87, 50}, {-97, 25}, {-100, 0}, {-97, -25}, {-87, -50}, {-71, -71},
                  {-50, -87}, {-25, -97}, {0, -100}, {25, -97}, {50, -87}, {71, -71}, {87, -50}, {97, -25},
                  {100, 0}};
            for (int radius = circlePhase; radius <= 120; radius += 20) {
               // The colour value falls linearly with radius before being shifted 8 bits. Radius
               // 60 gives 255 − 15300/120 = 255 − 127 = 128.
               pointX = 255 - radius * 255 / 120;
               g.setColor(pointX << 8);
               // There are 24 segments, each joining row pointY to row pointY + 1. The 25th row
               // repeats the first, which closes the circle and keeps the index in bounds.
               for (pointY = 0; pointY < 24; pointY++) {
                  int x1 = originX + circle[pointY][0] * radius / 100;
                  int y1 = originY + circle[pointY][1] * radius / 100;
                  int x2 = originX + circle[pointY + 1][0] * radius / 100;
                  int y2 = originY + circle[pointY + 1][1] * radius / 100;
                  g.drawLine(x1, y1, x2, y2);
               }
            }
         }
         if (followEnabled) {
            originX = GameState.player.x;
            originY = GameState.player.y;
            // Every living character named targetName gets a line from the player and an 8×8
            // square centred on its position.
            for (int i = 0; i < GameState.characters.size(); i++) {
               Char cand = (Char) GameState.characters.get(i);
               if (cand != null && cand.name.equals(targetName) && !"".equals(targetName) && cand.state != 4) {
                  pointX = cand.x;
                  pointY = cand.y;
                  g.setColor(65535);
                  g.drawLine(originX, originY, pointX, pointY);
                  g.setColor(16776960);
                  g.fillRect(pointX - 4, pointY - 4, 8, 8);
                  g.setColor(0);
                  g.drawRect(pointX - 4, pointY - 4, 8, 8);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Called every 5 ticks. With list mode on, targetName may be replaced first. The code then
    * finds the nearest living character with that name and either walks to it (over 150 away,
    * player not moving) or targets it and optionally fights (under 150).
    */
   public static void followTarget() {
      try {
         if (!followEnabled || GameState.characters == null || GameState.characters.size() == 0
               || targetName == null || targetName.length() == 0) {
            return;
         }
         if (followByList) {
            pickFollowName();
         }
         int nearestDist = Integer.MAX_VALUE;
         Char nearest = null;
         for (int i = 0; i < GameState.characters.size(); i++) {
            Char cand = (Char) GameState.characters.get(i);
            int candDist;
            if (cand != null && cand.name != null && cand.state != 4 && !"".equals(targetName)
                  && cand.name.equals(targetName)
                  && (candDist = Char.distance(GameState.player.x, GameState.player.y, cand.x, cand.y)) < nearestDist) {
               nearestDist = candDist;
               nearest = cand;
            }
         }
         if (nearest == null || nearest.state == 4) {
            return;
         }
         if (GameState.player.state != 1 && nearestDist > 150) {
            Player.clearMove();
            GameState.player.moveStartX = GameState.player.x;
            GameState.player.moveStartY = GameState.player.y;
            pathPoints = MapData2.findShortestPath(nearest.x / Config.tileSize, nearest.y / Config.tileSize,
                  GameState.player.x / Config.tileSize, GameState.player.y / Config.tileSize, 200);
            if (pathPoints != null && pathPoints.length > 200) {
               pathPoints = null;
            }
            GameState.player.path = pathPoints;
            // pathIndex is reset so the new path is followed from its start rather than from the
            // old path's position.
            GameState.player.pathIndex = 0;
            Cell.targetX = nearest.x;
            Cell.targetY = nearest.y;
            Cell.state = 9;
            return;
         }
         // At exactly 150, or while a move is in progress beyond 150, nothing happens on this
         // call.
         if (nearestDist < 150) {
            if (GameState.target != nearest) {
               GameState.target = nearest;
            }
            if (GameState.player.state == 0) {
               if (followAttack) {
                  startAutoFight();
               }
               if (followUseSkills) {
                  autoAttackNearest();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The outer loop runs over characters in list order, so the first present character matching
    * any listed name wins, whatever its position in followNames. If no one matches, targetName
    * keeps its old value.
    */
   public static void pickFollowName() {
      if (followByList && followNames != null && followNames.length != 0) {
         for (int i = 0; i < GameState.characters.size(); i++) {
            Char cand = (Char) GameState.characters.get(i);
            if (cand != null && cand.name != null) {
               String[] names = followNames;
               int count = names.length;
               for (int j = 0; j < count; j++) {
                  String name = names[j];
                  if (cand.name.equals(name)) {
                     targetName = name;
                     return;
                  }
               }
            }
         }
      }
   }

   public static void handleInfoMessage(String msg) {
      try {
         // The checks are independent. Each revive flag is cleared only if it was set, so its
         // notice appears once per time the flag is turned on.
         if (msg.endsWith("s\u01b0\u01a1ng")) {
            TurnController.adminMode = false;
            GameSession.setStatusText("B\u1ea1n \u0110\u00e3 H\u1ebft V\u00e9 V\u00e0o L\u00e0ng Ph\u1ee7 S\u01b0\u01a1ng.\n Auto \u0110\u00e3 T\u1ef1 T\u1eaft");
            GameSession.chatBox.showMessage("L\u00e0ng Ph\u1ee7 S\u01b0\u01a1ng", "",
                  "\n B\u1ea1n \u0110\u00e3 H\u1ebft V\u00e9 V\u00e0o L\u00e0ng Ph\u1ee7 S\u01b0\u01a1ng", (byte) 1, true);
         }
         if (msg.startsWith("Ch\u1ee9c")) {
            GameSession.clearDialogs();
         }
         if (msg.equals("B\u1ea1n \u0111ang \u1edf khu v\u1ef1c n\u00e0y")) {
            GameSession.clearDialogs();
         }
         if (msg.equals("Kh\u00f4ng \u0111\u1ee7 v\u00e0ng h\u1ed3i sinh") && goldReviveAllowed) {
            goldReviveAllowed = false;
            GameSession.chatBox.showMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ",
                  "\nKh\u00f4ng Th\u1ec3 H\u1ed3i Sinh B\u1eb1ng V\u00e0ng! T\u1ef1 \u0110\u1ed9ng H\u1ed3i Sinh B\u1eb1ng V\u00e0ng \u0110\u00e3 T\u1eaft",
                  (byte) 1, true);
         }
         if (msg.equals("Kh\u00f4ng \u0111\u1ee7 ng\u1ecdc h\u1ed3i sinh") && gemReviveAllowed) {
            gemReviveAllowed = false;
            GameSession.chatBox.showMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ",
                  "\nKh\u00f4ng Th\u1ec3 H\u1ed3i Sinh B\u1eb1ng Ng\u1ecdc! T\u1ef1 \u0110\u1ed9ng H\u1ed3i Sinh B\u1eb1ng Ng\u1ecdc \u0110\u00e3 T\u1eaft",
                  (byte) 1, true);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * passwordEntered reflects only the most recent dialog title. Any other title sets it back to
    * false.
    */
   public static void handleDialogTitle(String title) {
      try {
         if (title.equals("M\u1eadt kh\u1ea9u r\u01b0\u01a1ng")) {
            AutoConfig.enterChestPassword();
            passwordEntered = true;
         } else {
            passwordEntered = false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void setChatText(String text) {
      GameState.player.chatText = text;
   }

   /**
    * Runs every 100 ticks. It reads the pet equipped under key "5", shows its info and clears the
    * selection. While the pet's power is under 250000, it feeds at most one item per call. It then
    * records the power unless that is -1.
    */
   private static void feedPet() {
      GameCanvas.petItem = (PetItem) Item.equipped.get("5");
      if (GameCanvas.petItem == null) {
         setChatText("Ch\u01b0a Trang B\u1ecb Pet");
         return;
      }
      if (GameCanvas.petItem != null) {
         GameSession.showItemInfo((PetItem) Item.equipped.get("5"), (byte) 0);
         GameSession.selectedItem = null;
      }
      if (GameCanvas.petItem.power < 250000) {
         PetItem pet = GameCanvas.petItem;
         Item food = null;
         for (int i = 0; i < Item.inventory.size(); i++) {
            Item item = (Item) Item.inventory.get(i);
            // Food must be type 3, with no "+" in its name, and must not contain the second
            // substring.
            if (item != null && item.name != null && item.type == 3 && item.name.indexOf("+") == -1
                  && item.name.indexOf("M\u1ec1 \u0111ay") == -1) {
               // Items of level 2 or lower always qualify. A level-3 item needs a matching option
               // flag or feedLevel3Any; for example, level 3 with option 2 qualifies only through
               // feedLevel3Any.
               if (item.level <= 2
                     || item.level == 3 && item.option == 1 && feedLevel3Option1
                     || item.level == 3 && item.option == 0 && feedLevel3Option0
                     || item.level == 3 && feedLevel3Any) {
                  food = item;
                  break;
               }
            }
         }
         if (food != null) {
            Assets.getSender().feedPetItem((short) pet.itemId, (short) food.itemId, (byte) food.type, (byte) 1);
            GameSession.chatBox.showMessage("Admin", "TH\u00d4NG TIN UPDATE LI\u00caN T\u1ee4C: ",
                  "\n \u0110\u00e3 Cho Pet \u0102n Trang B\u1ecb " + food.name, (byte) 1, true);
         }
      }
      if (GameCanvas.petItem.power != -1) {
         petPower = GameCanvas.petItem.power;
      }
   }

   /**
    * Index 0 of the stored array is the HP threshold and index 1 the MP threshold, both as
    * percentages.
    */
   public static void loadPotionThresholds() {
      int[] thresholds = SaveStorage.loadGameData();
      hpThreshold = thresholds[0];
      mpThreshold = thresholds[1];
   }

   public static void enableBuffsOnEnter() {
      // Each buffSkills row holds a learned-skill index and an on flag. Every row whose skill has
      // been learned (level above 0) is switched on.
      if (Player.learnedSkills != null && GameCanvas.buffSkills != null && GameCanvas.buffSkillCount != 0) {
         for (int i = 0; i < GameCanvas.buffSkillCount; i++) {
            if (Player.learnedSkills[GameCanvas.buffSkills[i][0]] > 0) {
               GameCanvas.buffSkills[i][1] = 1;
               Player.buffEnabled = 1;
            }
         }
      }
      // Default thresholds of 90 and 50 are written only the first time, so later entries keep
      // whatever the player has changed them to.
      if (!Player.thresholdsInitialized) {
         GameCanvas.thresholds[0] = 90;
         GameCanvas.thresholds[1] = 50;
         Player.thresholdsInitialized = true;
      }
      SkillPanel.refresh();
      GameSession.chatBox.showMessage("Admin", "TH\u00d4NG B\u00c1O T\u1eea SERVER: ",
            "\nT\u1ef1 B\u1eadt K\u1ef9 N\u0103ng Buff Khi V\u00e0o Game", (byte) 1, true);
   }

   public static String getTargetLabel() {
      try {
         if (GameState.target == null) {
            return "(Kh\u00f4ng C\u00f3)";
         }
         return "(" + GameState.target.name + ")";
      } catch (Exception e) {
         e.printStackTrace();
         return "(Kh\u00f4ng C\u00f3)";
      }
   }

   public static void update() {
      try {
         // All of update is throttled to one pass per 100 ms of serverTime. The inner intervals
         // (300 ms and 1000 ms) are measured on top of this.
         if (GameSession.serverTime - lastCheckTime < 100L) {
            return;
         }
         lastCheckTime = GameSession.serverTime;
         if (!Connection2.getCurrent().isOpen() && Connection2.getCurrent().session == null
               && GameSession.isSceneActive()) {
            handleDisconnect();
         }
         if (autoFightEnabled && GameSession.isSceneActive()) {
            // The step advances once per second while idle. Steps 1 to 3 only set chat text, so
            // the first attack comes on the fourth second, and from step 5 on the player attacks
            // every second.
            if (!Config.isBusy() && GameSession.serverTime - lastFightStepTime > 1000L) {
               // If the player is not idle but attackMode is 1, the step is held rather than
               // reset.
               if (GameState.player.state != 0 && Player.attackMode != 1) {
                  fightStep = 0;
               } else if (GameState.player.state == 0) {
                  if (fightStep < 5) {
                     fightStep++;
                  }
                  switch (fightStep) {
                     case 2:
                        setChatText("\u0110\u1ee9ng y\u00ean!");
                        break;
                     case 3:
                        setChatText("Chu\u1ea9n b\u1ecb!");
                        break;
                     case 4:
                        setChatText("T\u1ea5n c\u00f4ng!");
                        startAutoFight();
                        break;
                     case 5:
                        startAutoFight();
                        break;
                     default:
                        break;
                  }
               }
               lastFightStepTime = GameSession.serverTime;
            }
         }
         if (isActive && GameSession.serverTime - lastRefreshTime > 300L) {
            lastRefreshTime = GameSession.serverTime;
            startAutoFight();
         }
         if (autoRespawnEnabled && GameState.player.state == 4
               && GameSession.serverTime - lastReviveTime > 1000L) {
            lastReviveTime = GameSession.serverTime;
            tryRevive();
         }
         if (autoHealEnabled && GameState.player.state != 4
               && GameSession.serverTime - lastPotionTime > 300L) {
            autoUsePotions();
            lastPotionTime = GameSession.serverTime;
         }
      } catch (Exception e) {
         Clock.log("L\u1ed7i manager tool Update in Game Screen");
      }
   }

   /**
    * Only autoItemRevive sends a revive here. The gold, gem and village flags are not read in this
    * method.
    */
   public static void tryRevive() {
      if (GameState.player != null && GameState.player.state == 4) {
         if (autoItemRevive) {
            Assets.getSender().sendRevive((byte) 0);
         }
      }
   }

   public static void onTouch(int x, int y) {}

   public static void autoUsePotions() {
      if (GameState.player != null && Item.inventory != null && Item.inventory.size() != 0) {
         // Integer percentages: 350 HP of 1000 gives 35. A maxHp or maxMp of 0 yields 0%, which is
         // at or below any non-negative threshold.
         int hpPercent = ((Player) GameState.player).maxHp > 0
               ? ((Player) GameState.player).hp * 100 / ((Player) GameState.player).maxHp
               : 0;
         int mpPercent = ((Player) GameState.player).maxMp > 0
               ? ((Player) GameState.player).mp * 100 / ((Player) GameState.player).maxMp
               : 0;
         int hpItemId = -1;
         int mpItemId = -1;
         int hpCooldownIndex = -1;
         int mpCooldownIndex = -1;
         if (mpPercent <= mpThreshold || hpPercent <= hpThreshold) {
            for (int i = 0; i < Item.inventory.size(); i++) {
               Item item = (Item) Item.inventory.get(i);
               if (item != null && item.type == 4 && GameState.player.state != 4) {
                  // Among carried type-4 items, the lowest itemId in the HP set {0, 1, 2, 25} and
                  // in the MP set {3, 4, 5} is chosen, together with its cooldown slot.
                  if ((item.itemId == 0 || item.itemId == 1 || item.itemId == 2 || item.itemId == 25)
                        && (hpItemId == -1 || item.itemId < hpItemId)) {
                     hpItemId = item.itemId;
                     hpCooldownIndex = item.cooldownIndex;
                  }
                  if ((item.itemId == 3 || item.itemId == 4 || item.itemId == 5)
                        && (mpItemId == -1 || item.itemId < mpItemId)) {
                     mpItemId = item.itemId;
                     mpCooldownIndex = item.cooldownIndex;
                  }
               }
            }
            // An item is used only when its cooldown slot exists and has reached 0. Writing 2000
            // and the current time into the slot right away means calls every 300 ms cannot drink
            // twice before that slot's cooldown reaches 0 again.
            if (hpPercent <= hpThreshold && hpItemId > -1 && hpCooldownIndex >= 0
                  && hpCooldownIndex < Player.itemCooldowns.length
                  && Player.itemCooldowns[hpCooldownIndex] != null
                  && Player.itemCooldowns[hpCooldownIndex].cooldown <= 0) {
               useItemAt(hpItemId);
               Player.itemCooldowns[hpCooldownIndex].cooldown = 2000;
               Player.itemCooldowns[hpCooldownIndex].cooldownMax = 2000;
               Player.itemCooldowns[hpCooldownIndex].lastUseTime = Clock.now();
            }
            if (mpPercent <= mpThreshold && mpItemId > -1 && mpCooldownIndex >= 0
                  && mpCooldownIndex < Player.itemCooldowns.length
                  && Player.itemCooldowns[mpCooldownIndex] != null
                  && Player.itemCooldowns[mpCooldownIndex].cooldown <= 0) {
               useItemAt(mpItemId);
               Player.itemCooldowns[mpCooldownIndex].cooldown = 2000;
               Player.itemCooldowns[mpCooldownIndex].cooldownMax = 2000;
               Player.itemCooldowns[mpCooldownIndex].lastUseTime = Clock.now();
            }
         }
      }
   }

   public static void useItemAt(int itemId) {
      Assets.getSender().useItem((short) itemId);
   }

   /**
    * Splits elapsed seconds into days, hours, minutes and seconds, adding larger units only when
    * non-zero. For example, 3725000 ms becomes 3725 s, then "5s", "2p:5s", "1h:2p:5s".
    */
   public static String getUptimeText() {
      if (upStartTime < 0L) {
         return "Th\u1eddi gian up: 0s";
      }
      long elapsed = GameSession.serverTime - upStartTime;
      String text = "";
      long rest = (elapsed /= 1000L) / 60L;
      text = String.valueOf(elapsed % 60L) + "s";
      if (rest > 0L) {
         elapsed = rest;
         rest = elapsed / 60L;
         text = String.valueOf(elapsed % 60L) + "p:" + text;
         if (rest > 0L) {
            elapsed = rest;
            rest = elapsed / 24L;
            text = String.valueOf(elapsed % 24L) + "h:" + text;
            if (rest > 0L) {
               text = String.valueOf(rest) + "d:" + text;
            }
         }
      }
      return "Th\u1eddi gian up: " + text;
   }

   public static long getUptimeSeconds() {
      return upStartTime < 0L ? 0L : (GameSession.serverTime - upStartTime) / 1000L;
   }

   public static String getServerTimeText() {
      // giờ UTC+7
      long localMillis = System.currentTimeMillis() + 25200000L;
      // secondOfDay is reduced modulo 86400, so the hour, minute and second use local time after
      // the offset.
      int secondOfDay = (int) (localMillis / 1000L % 86400L);
      int hour = secondOfDay / 3600;
      int minute = secondOfDay % 3600 / 60;
      int second = secondOfDay % 60;
      int days = (int) (localMillis / 86400000L);
      // Day 0 of the epoch maps to index 4 of dayNames, and each later day steps forward
      // cyclically.
      int weekDay = (days + 4) % 7;
      String[] dayNames = {"CN", "Th 2", "Th 3", "Th 4", "Th 5", "Th 6", "Th 7"};
      int year = 1970;
      // Whole years are subtracted from days starting at 1970, using the Gregorian leap rule.
      // Whole months are then subtracted, and the remainder plus 1 is the day of the month.
      while (true) {
         boolean leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
         int yearDays = leap ? 366 : 365;
         if (days < yearDays) {
            int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if (leap) {
               monthDays[1] = 29;
            }
            int month = 0;
            while (days >= monthDays[month]) {
               days -= monthDays[month];
               ++month;
            }
            int day = days + 1;
            return dayNames[weekDay] + " " + (day < 10 ? "0" : "") + day + "/" + (month + 1 < 10 ? "0" : "")
                  + (month + 1) + "/" + year + " " + (hour < 10 ? "0" : "") + hour + ":"
                  + (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
         }
         days -= yearDays;
         ++year;
      }
   }

   /**
    * Class-load defaults. Fields not listed here keep their Java default values, including
    * startRunsLeft at 0, so the start block waits for clampCounters.
    */
   public static void _cinitclone() {
      menuIndex = -1;
      circlePhase = 0;
      lastTargetHp = 0;
      sameHpCount = 0;
      targetName = "";
      bossNames = new String[]{"B\u1ecd c\u1ea1p ch\u00faa", "Qu\u1ef7 m\u1ed9t m\u1eaft",
            "X\u00e0 n\u1eef", "D\u00ea V\u00e0ng", "D\u00ea B\u1ea1c", "Qu\u1ef7 \u0111\u1ea7u b\u00f2",
            "K\u1ef5 s\u0129 \u0111\u1ecba ng\u1ee5c", "Nh\u1ec7n ch\u00faa", "Giant Skeleton"};
      mountType = -1;
      savedZoneId = 1;
      autoCampfireEnabled = false;
      autoFightEnabled = false;
      autoLoginEnabled = false;
      materialRunsLeft = 0;
      upStartTime = -1L;
      lastPotionTime = 0L;
      autoHealEnabled = false;
      hpThreshold = 70;
      mpThreshold = 50;
      autoRespawnEnabled = false;
      goldReviveAllowed = false;
      autoItemRevive = false;
      gemReviveAllowed = false;
      villageReviveAllowed = false;
      lastCheckTime = 0L;
      isActive = false;
   }

   public static void cinitclone() {
      NHQuyet.regClass(8);
      _cinitclone();
   }

   /**
    * Resets every field that the constructor defaults touch and more, to zero, false or null.
    * Unlike _cinitclone, this leaves upStartTime at 0 and targetName null, so followTarget returns
    * at once until a name is set again.
    */
   public static void _clears() {
      isActive = false;
      lastRefreshTime = 0L;
      lastCheckTime = 0L;
      autoHealEnabled = false;
      autoRespawnEnabled = false;
      goldReviveAllowed = false;
      autoItemRevive = false;
      gemReviveAllowed = false;
      villageReviveAllowed = false;
      lastReviveTime = 0L;
      hpThreshold = 0;
      mpThreshold = 0;
      lastPotionTime = 0L;
      upStartTime = 0L;
      materialRunsLeft = 0;
      autoLoginEnabled = false;
      idleTicks = 0;
      autoFightEnabled = false;
      autoMountEnabled = false;
      mountType = 0;
      mountItemIndex = 0;
      autoCampfireEnabled = false;
      campMapId = 0;
      campZoneId = 0;
      gemZoneMode = false;
      holdPositionEnabled = false;
      savedZoneId = 0;
      gemPayMode = 0;
      pathPoints = null;
      targetX = 0;
      targetY = 0;
      savedMapId = 0;
      followEnabled = false;
      targetName = null;
      bossNames = null;
      autoFeedPetEnabled = false;
      feedLevel3Option1 = false;
      feedLevel3Option0 = false;
      feedLevel3Any = false;
      startExp = 0L;
      startRunsLeft = 0;
      petPower = 0;
      lastTargetHp = 0;
      sameHpCount = 0;
      lastFightStepTime = 0L;
      fightStep = 0;
      followAttack = false;
      followUseSkills = false;
      followByList = false;
      followNames = null;
      passwordEntered = false;
      circlePhase = 0;
      menuIndex = 0;
   }

   /**
    * Performs the same resets as _clears, field for field.
    */
   public static void clears() {
      isActive = false;
      lastRefreshTime = 0L;
      lastCheckTime = 0L;
      autoHealEnabled = false;
      autoRespawnEnabled = false;
      goldReviveAllowed = false;
      autoItemRevive = false;
      gemReviveAllowed = false;
      villageReviveAllowed = false;
      lastReviveTime = 0L;
      hpThreshold = 0;
      mpThreshold = 0;
      lastPotionTime = 0L;
      upStartTime = 0L;
      materialRunsLeft = 0;
      autoLoginEnabled = false;
      idleTicks = 0;
      autoFightEnabled = false;
      autoMountEnabled = false;
      mountType = 0;
      mountItemIndex = 0;
      autoCampfireEnabled = false;
      campMapId = 0;
      campZoneId = 0;
      gemZoneMode = false;
      holdPositionEnabled = false;
      savedZoneId = 0;
      gemPayMode = 0;
      pathPoints = null;
      targetX = 0;
      targetY = 0;
      savedMapId = 0;
      followEnabled = false;
      targetName = null;
      bossNames = null;
      autoFeedPetEnabled = false;
      feedLevel3Option1 = false;
      feedLevel3Option0 = false;
      feedLevel3Any = false;
      startExp = 0L;
      startRunsLeft = 0;
      petPower = 0;
      lastTargetHp = 0;
      sameHpCount = 0;
      lastFightStepTime = 0L;
      fightStep = 0;
      followAttack = false;
      followUseSkills = false;
      followByList = false;
      followNames = null;
      passwordEntered = false;
      circlePhase = 0;
      menuIndex = 0;
   }

}
