/*
 * Runs a set of automated play routines for the game client from two periodic entry points.
 * runAutoTick fires its checks when GameClient.frameCount hits fixed multiples, and mainUpdateLoop
 * fires its checks when enough milliseconds of GameClient.lastTick have passed. All state sits in
 * static fields shared by these loops, the message hooks and any code that sets the public flags.
 * Combat starts in useAutoSkills or saveCurrentTarget, which pick a monster or anchor point and
 * then either lay a grid path toward it or hand off to attackFocus and handleSkillLoop.
 * capCounters arms one-shot actions that runAutoTick then uses up, and the area and healing checks
 * match only after rememberPosition or saveLastPosition has recorded an anchor.
 */
package app.chat3;

public class AutoPlayTool {
   public static boolean autoBuffOn;
   public static long lastPollTime;
   public static long lastScanTime;
   public static boolean petFeedEnabled;
   public static boolean reviveWithGoldOn;
   public static boolean buffOnEnter;
   public static boolean reviveGoldNotified;
   public static boolean reviveGemOn;
   public static boolean revivePearlOn;
   public static long lastSkillTime;
   /**
    * HP percentage at or below which petTick uses an HP item; it starts at 70 and is then replaced
    * by the first value from SaveStore.loadGameData.
    */
   public static int attackRange;
   /**
    * MP percentage at or below which petTick uses an MP item; it starts at 50 and is then replaced
    * by the second value from SaveStore.loadGameData.
    */
   public static int pickupRange;
   public static long lastUpdateCheck;
   /**
    * Tick at which uptime counting started, or -1 before the first start so that formatUpTime and
    * getUpSeconds report zero.
    */
   public static long upStartTime;
   /**
    * One-shot token, capped at 1 by capCounters and spent by runAutoTick on its 30-frame packet
    * burst.
    */
   private static int reviveCountLeft;
   public static boolean autoAttacking;
   /**
    * Counts 50-frame checks made while out of game with autoAttacking set; a relogin is attempted
    * once it reaches 15.
    */
   private static int idleCounter;
   public static boolean pendingSkillBuff;
   public static boolean autoSkillEnabled;
   public static int targetIndex;
   private static int selectedSkillId;
   public static boolean isDead;
   public static int lastMapId;
   public static int currentMapId;
   public static boolean collectBonusOn;
   public static boolean nearbyMonsterFound;
   public static int reviveMode;
   public static int reviveState;
   /**
    * Last grid path computed toward a target, shared with AppState.player.path; it is set to null
    * when no path is found or the path is longer than 200 steps.
    */
   public static short[] pathSteps;
   /**
    * Remembered anchor position from rememberPosition, used to draw the rings and as the point
    * saveCurrentTarget walks back to.
    */
   public static int lastTargetX;
   public static int lastTargetY;
   /**
    * Map id recorded together with the anchor; the area-based checks in runAutoTick and
    * handleCombatOn run only while GameClient.map.mapId equals it.
    */
   public static int currentAreaId;
   public static boolean autoPotionEnabled;
   /**
    * Monster name that useAutoSkills hunts and handleCombatOn marks; an empty string turns both
    * off, and matchBossName may overwrite it.
    */
   public static String targetName;
   public static String[] bossNames;
   public static boolean walkOn;
   public static boolean petAttackOn;
   public static boolean reviveBuffOn;
   public static boolean useKnownSkill;
   public static long lastReviveTime;
   /**
    * Second one-shot token, capped at 1 by capCounters and spent by the 50-frame branch that
    * reloads thresholds and restarts uptime.
    */
   private static int chatLastIndex;
   public static int petId;
   /**
    * Holds the last seen hp of the active target, not a position; attackFocus compares it with the
    * current hp to detect a stalled fight.
    */
   public static int lastPosX;
   /**
    * Number of consecutive attackFocus calls in which the target's hp stayed equal to lastPosX.
    */
   public static int sameTargetTicks;
   public static long lastSkillUseTime;
   /**
    * Step of the countdown in mainUpdateLoop, held between 0 and 5.
    */
   public static int fleeCounter;
   public static boolean skillOn;
   public static boolean autoReviveOn;
   public static boolean hasBuffList;
   /**
    * Names that matchBossName looks for among nearby monsters when hasBuffList is set.
    */
   public static String[] skillNames;
   public static boolean passwordRequested;
   /**
    * Phase of the ring animation in handleCombatOn, cycling from 0 to 19.
    */
   public static int walkStep;
   public static int petSlotIndex;

   static {
      // Class registration has to happen before the defaults are assigned, so the static
      // initializer registers first and then runs cinitclone.
      Static.regClass(31);
      cinitclone();
   }

   /**
    * Arms both one-shot actions in runAutoTick. Each counter is incremented and then capped at 1,
    * so repeated calls before the next tick still trigger each action only once.
    */
   public static void capCounters() {
      try {
         ++reviveCountLeft;
         if (reviveCountLeft > 1) {
            reviveCountLeft = 1;
         }

         ++chatLastIndex;
         if (chatLastIndex > 1) {
            chatLastIndex = 1;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Marks learned skill cells and sets the bonus defaults through scanCollectibles, then
    * refreshes SaveStore. Any exception is printed and swallowed.
    */
   public static void refreshState() {
      try {
         scanCollectibles();
         SaveStore.refresh();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Per-frame dispatcher. Each block fires only on frames where frameCount is a multiple of its
    * divisor, so frame 150 runs the 30, 50 and 150 blocks while frame 5 runs only the 5-frame
    * block. The whole body sits in one try, so an exception in any block skips every block after
    * it on that frame.
    */
   public static void runAutoTick() {
      try {
         if (GameClient.frameCount % 30 == 0
                 && GameClient.isInGame()
                 && reviveCountLeft > 0) {
            // The token is consumed before the packets are sent, so a failure partway through the
            // burst does not repeat it.
            --reviveCountLeft;
            AppContext.getSender().sendPacket((short)-125, (byte)-125, (byte)0);
            AppContext.getSender().sendPacket((short)-125, (byte)-125, (byte)1);
            AppContext.getSender().sendPacket((short)-125, (byte)-125, (byte)2);
            AppContext.getSender().sendPacket((short)-125, (byte)-125, (byte)3);
            AppContext.getSender().sendPacket((short)-125, (byte)-125, (byte)4);
            AppContext.getSender().sendPacket((short)-125, (byte)-125, (byte)5);
            GameClient.resourceView
                    .show(
                            "Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Đóng Nguyên Liệu Mề Đay Khi Vào Game", (byte)1, true
                    );
         }

         if (GameClient.frameCount % 50 == 0
                 && GameClient.isInGame()
                 && chatLastIndex > 0) {
            --chatLastIndex;
            // The branch stores the player's gold, reloads the HP and MP thresholds, and restarts
            // the uptime clock from the current tick.
            lastReviveTime = AppState.player.gold;
            loadPlayerPosition();
            upStartTime = GameClient.lastTick;
         }

         if (GameClient.frameCount % 50 == 0
                 && GameClient.isInGame()) {
            TravelController.tick();
         }

         // auto relogin after being disconnected for a while
         if (GameClient.frameCount % 50 == 0
                 && autoAttacking
                 && !GameClient.isInGame()
                 && ++idleCounter >= 15) {
            // Thanks to short-circuit evaluation, idleCounter increases only on 50-frame checks
            // made out of game while autoAttacking is set, so the first attempt comes after 15
            // such checks, which is 750 frames. If connect leaves the session offline, the counter
            // is not reset, and every later qualifying check tries again.
            GameClient.clearPendingDialog();
            // connects again to the last server first
            Session.current().connect();
            if (Session.current().isOnline()) {
               AppContext.getSender()
                       .login(
                               LoginScreen.userField.getText(),
                               LoginScreen.passField.getText(),
                               Res.clientVersion,
                               "0",
                               "0",
                               "0",
                               DeviceInfo.sourceName,
                               GameData.tileFlag
                       );
               // These steps run only after the login request is sent. They force a menu rebuild,
               // clear the player flags, and request code 61 when server or item data has not
               // loaded yet.
               UiState.rebuildMenu = true;
               AppState.player.clearFlags();
               if (ServerInfo.current == null || ItemDataStore.current == null) {
                  AppContext.getSender().sendCode((byte)61);
               }

               idleCounter = 0;
            }
         }

         if (GameClient.frameCount % 100 == 0
                 && walkOn
                 && GameClient.isInGame()) {
            equipPetInner();
         }

         if (GameClient.frameCount % 50 == 0
                 && ZoneAutoSwitcher.enabled
                 && GameClient.isInGame()) {
            ZoneAutoSwitcher.handleVillageEntry();
         }

         // This block runs every 5 frames, the most frequent of all, because useAutoSkills does
         // the target chase and the attack.
         if (GameClient.frameCount % 5 == 0
                 && autoPotionEnabled
                 && GameClient.isInGame()) {
            useAutoSkills();
         }

         // The three area blocks run only on the map recorded by rememberPosition and only when
         // the player's deviceId is not 4. They also skip any frame where GameData.isBusy reports
         // true.
         if (GameClient.frameCount % 50 == 0
                 && GameClient.isInGame()
                 && GameClient.map.mapId == currentAreaId
                 && nearbyMonsterFound
                 && AppState.player.deviceId != 4) {
            if (!GameData.isBusy()) {
               saveCurrentTarget();
            }
         }

         if (GameClient.frameCount % 50 == 0
                 && GameClient.isInGame()
                 && GameClient.map.mapId == currentAreaId
                 && ZoneParser.active
                 && AppState.player.deviceId != 4) {
            if (!GameData.isBusy()) {
               ZoneParser.applyNearestZone();
            }
         }

         if (GameClient.frameCount % 50 == 0
                 && GameClient.isInGame()
                 && reviveState != 0
                 && GameClient.map.mapId == currentAreaId
                 && collectBonusOn
                 && AppState.player.deviceId != 4) {
            if (!GameData.isBusy()) {
               ZoneAutoSwitcher.switchZone();
            }
         }

         if (GameClient.frameCount % 50 == 0
                 && GameClient.isInGame()
                 && autoSkillEnabled
                 && AppState.player.lastStatus == -1) {
            // Looks up the id of the kind-4 item matching targetIndex and sends it as an action
            // when lastStatus is -1. findInventorySlot returns -1 when nothing matches.
            selectedSkillId = findInventorySlot(targetIndex);
            AppContext.getSender().sendAction((short)selectedSkillId);
         }

         // Healing items are used only when both the map and GameData.currentMapId still equal the
         // values captured by saveLastPosition, and isDead is set.
         if (GameClient.frameCount % 150 == 0
                 && GameClient.isInGame()
                 && currentMapId == GameData.currentMapId()
                 && lastMapId == GameClient.map.mapId
                 && isDead) {
            if (!GameData.isBusy()) {
               useHealingItems();
            }
         }
      } catch (Exception e) {
         Clock.log("Lỗi trong phương thức tpq");
      }

   }

   /**
    * Each test is a separate if, so one message can trigger several branches. A message ending in
    * "5 ngọc?" also ends in "ngọc?", but the two branches need reviveState 2 and 1, so at most one
    * of them fires. The second branch switches from bonus collection to ZoneParser and shows a
    * notice.
    */
   public static void onServerMessage(String message) {
      try {
         if (message.startsWith("Bạn bị")) {
            onDeath();
         }

         if (message.equals("Bạn có muốn hồi sinh tại chỗ không ?") && reviveWithGoldOn) {
            ReviveHandler.resetFocus();
         }

         if (message.endsWith("ngọc?") && reviveState == 2 && collectBonusOn) {
            AppContext.getSender().sendConfirm((short)5696, (byte)-112, (byte)1);
         }

         if (message.endsWith("5 ngọc?") && reviveState == 1 && collectBonusOn) {
            collectBonusOn = false;
            ZoneParser.active = true;
            GameClient.resourceView
                    .show(
                            "Admin",
                            "THÔNG BÁO TỪ SERVER: ",
                            "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người",
                            (byte)1,
                            true
                    );
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Clears the player target, resets the session and clears the HUD. The death status is shown,
    * and the pause and walking flags are released, only when auto-attack is off.
    */
   public static void onDeath() {
      if (AppState.player != null) {
         AppState.player.clearTarget();
      }

      Session.current().reset();
      GameClient.hud.clearAll();
      if (!autoAttacking) {
         GameClient.showStatus(Texts.deathNotice);
         GameLoopState.paused = false;
         AppState.walking = false;
      }
   }

   /**
    * Returns the id of the first kind-4 row whose name ends with the suffix chosen by mountType 0
    * to 4. Any other mountType, no match or an exception gives -1.
    */
   private static int findInventorySlot(int mountType) {
      try {
         for (int i = 0; i < ChatLayout.rows.length(); i++) {
            ChatLayout item = (ChatLayout)ChatLayout.rows.get(i);
            if (item != null && item.name != null) {
               if (mountType == 0 && item.kind == 4 && item.name.endsWith("Ngựa trắng")) {
                  return item.id;
               }

               if (mountType == 1 && item.kind == 4 && item.name.endsWith("Corgi")) {
                  return item.id;
               }

               if (mountType == 2 && item.kind == 4 && item.name.endsWith("Tuần lộc")) {
                  return item.id;
               }

               if (mountType == 3 && item.kind == 4 && item.name.endsWith("Mô tô ma tốc độ")) {
                  return item.id;
               }

               if (mountType == 4 && item.kind == 4 && item.name.endsWith("Ngựa đen")) {
                  return item.id;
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
    * Finds the first row with a positive count named "Lửa thiêng" and the first named "Bình dầu",
    * stopping the scan once both are found. It then sends an action for each one found, up to two
    * actions. Nothing happens if the player or the monster list is null.
    */
   public static void useHealingItems() {
      if (AppState.player != null && AppState.monsters != null) {
         ChatLayout fire = null;
         ChatLayout oil = null;

         for (int i = 0; i < ChatLayout.rows.length(); i++) {
            ChatLayout item = (ChatLayout)ChatLayout.rows.get(i);
            if (item != null && item.name != null && item.count > 0) {
               if ("Lửa thiêng".equals(item.name) && fire == null) {
                  fire = item;
               } else if ("Bình dầu".equals(item.name) && oil == null) {
                  oil = item;
               }

               if (fire != null && oil != null) {
                  break;
               }
            }
         }

         if (fire != null) {
            AppContext.getSender().sendAction((short)fire.id);
         }

         if (oil != null) {
            AppContext.getSender().sendAction((short)oil.id);
         }
      }
   }

   /**
    * Captures the map pair that the 150-frame healing check in runAutoTick compares against.
    */
   public static void saveLastPosition() {
      lastMapId = GameClient.map.mapId;
      currentMapId = GameData.currentMapId();
   }

   /**
    * Records the current player position and map as the anchor for the area-based routines and the
    * ring drawing.
    */
   public static void rememberPosition() {
      lastTargetX = AppState.player.x;
      lastTargetY = AppState.player.y;
      currentAreaId = GameClient.map.mapId;
   }

   /**
    * Has two modes that depend on whether GameData.currentMapId equals reviveMode. If they differ,
    * it heads for the nearest monster named "Khu": it walks when more than 50 away, and changes
    * zone to reviveMode minus 1 when closer than 50 and the player's deviceId is 0. If they are
    * equal, it returns to the anchor or attacks. At exactly distance 50, neither zone action runs.
    */
   private static void saveCurrentTarget() {
      if (AppState.player != null && AppState.monsters != null && AppState.monsters.length() != 0) {
         if (reviveMode != GameData.currentMapId()) {
            ChatSession.resetPath();
            int nearestDistance = Integer.MAX_VALUE;
            Countdown nearestZone = null;

            for (int i = 0; i < AppState.monsters.length(); i++) {
               Countdown zone = (Countdown)AppState.monsters.get(i);
               int distance;
               if (zone != null && zone.name != null && zone.name.equals("Khu")
                       && (distance = Countdown.distance(AppState.player.x, AppState.player.y, zone.x, zone.y))
                       < nearestDistance) {
                  nearestDistance = distance;
                  nearestZone = zone;
               }
            }

            if (AppState.player.deviceId != 1 && nearestZone != null && nearestDistance > 50) {
               AppState.player.targetName = AppState.player.x;
               AppState.player.targetY = AppState.player.y;
               // Path arguments are tile coordinates, obtained by dividing pixel positions by
               // tileSize, with the target first and the player second. The last argument, 200,
               // matches the length cap applied just below.
               pathSteps = Region.findGridPath(
                       nearestZone.x / GameData.tileSize,
                       nearestZone.y / GameData.tileSize,
                       AppState.player.x / GameData.tileSize,
                       AppState.player.y / GameData.tileSize,
                       200
               );
               if (pathSteps != null && pathSteps.length > 200) {
                  pathSteps = null;
               }

               AppState.player.path = pathSteps;
               ChatSession.targetX = nearestZone.x;
               ChatSession.targetY = nearestZone.y;
               ChatSession.walkStep = 9;
               return;
            }

            if (AppState.player.deviceId == 0 && nearestDistance < 50) {
               AppContext.getSender().changeZone((byte)(reviveMode - 1));
            }

            return;
         }

         // Walks back when the player has moved more than 150 pixels from the anchor on either
         // axis. For example, dx 160 and dy 10 trigger a walk back, while dx 140 and dy 140 fall
         // through to attackFocus.
         if (reviveMode == GameData.currentMapId()
                 && AppState.player.deviceId != 1) {
            int dx = MathUtil.abs(lastTargetX - AppState.player.x);
            int dy = MathUtil.abs(lastTargetY - AppState.player.y);
            if (dx > 150 || dy > 150) {
               ChatSession.resetPath();
               AppState.player.targetName = AppState.player.x;
               AppState.player.targetY = AppState.player.y;
               pathSteps = Region.findGridPath(
                       lastTargetX / GameData.tileSize,
                       lastTargetY / GameData.tileSize,
                       AppState.player.x / GameData.tileSize,
                       AppState.player.y / GameData.tileSize,
                       200
               );
               if (pathSteps != null && pathSteps.length > 200) {
                  pathSteps = null;
               }

               AppState.player.path = pathSteps;
               ChatSession.targetX = lastTargetX;
               ChatSession.targetY = lastTargetY;
               ChatSession.walkStep = 9;
               return;
            }

            if (AppState.player.deviceId == 0 && (dx < 150 || dy < 150)) {
               attackFocus();
            }
         }
      }
   }

   /**
    * Returns at once while busy, when the player's deviceId is not 0, or when the target is
    * missing, has deviceId 4 or has sortKey 2. For a target whose kind is not 1, the first call
    * only sets chatReady and later calls attack. The hp check below casts the target to Countdown,
    * and any exception is printed and swallowed.
    */
   public static void attackFocus() {
      try {
         if (GameData.isBusy()
                 || AppState.player.deviceId != 0
                 || AppState.activeTarget == null
                 || AppState.activeTarget.deviceId == 4
                 || AppState.activeTarget.sortKey == 2) {
            return;
         }

         if (AppState.activeTarget.kind == 1 && ChatSession.flag != 1) {
            AppState.player.resetTimer();
         } else if (AppState.activeTarget.kind != 1) {
            if (ChatSession.chatReady) {
               AppState.player.attackTarget();
            } else {
               ChatSession.chatReady = true;
            }
         }

         // re-attack when the target's hp has not changed for several ticks
         if (AppState.activeTarget != null && ((Countdown)AppState.activeTarget).hp >= 0) {
            // Example: the target's hp stays at 300. The first call sees a new value, stores it
            // and zeroes the count; the next five calls raise the count to 5, and the fifth forces
            // an attack and resets the count.
            if (((Countdown)AppState.activeTarget).hp == lastPosX) {
               sameTargetTicks++;
            } else {
               sameTargetTicks = 0;
               lastPosX = ((Countdown)AppState.activeTarget).hp;
            }

            if (sameTargetTicks >= 5) {
               AppState.player.attackTarget();
               sameTargetTicks = 0;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Skips targets with deviceId 4, sortKey 2, or kind 0 or 2 with lastTarget -1. Otherwise it
    * buffers every tile in the current slot row whose skill entry exists, has count 0 or less and
    * chatFlag 0 or more, and only while SkillOptions.nodeReady is set.
    */
   public static void handleSkillLoop() {
      if (AppState.activeTarget != null
              && AppState.activeTarget.deviceId != 4
              && AppState.activeTarget.sortKey != 2) {
         if ((AppState.activeTarget.kind == 2 || AppState.activeTarget.kind == 0)
                 && AppState.activeTarget.lastTarget == -1) {
            return;
         }

         if (!ChatSession.chatReady) {
            AppState.player.resetTimer();
         }

         for (int i = 0; i < ChatSession.slots[0].length; i++) {
            ChatSlot slot = ChatSession.slots[ChatSession.currentSlot][i];
            PacketTimer skill;
            if (slot.kind == 0
                    && slot.kind != ChatSlot.NONE
                    && SkillOptions.nodeReady
                    && (skill = ChatSession.entries[slot.id]) != null
                    && skill.count <= 0
                    && skill.chatFlag >= 0) {
               AppState.player.bufferTile(i, false);
            }
         }
      }
   }

   /**
    * Draws over the game canvas in two independent parts: animated rings around the anchor while
    * an area mode is active, and a marker on each monster named targetName while autoPotionEnabled
    * is set.
    */
   public static void handleCombatOn(Canvas g) {
      try {
         if (GameClient.map.mapId == currentAreaId
                 && (ZoneParser.active || nearbyMonsterFound || collectBonusOn)) {
            int centerX = lastTargetX;
            int centerY = lastTargetY;
            // Each call moves the innermost ring out by one pixel. After 19 it wraps to 0, where a
            // new ring appears at the centre.
            walkStep = (walkStep + 1) % 20;
            // closed circle of 24 segments, coordinates scaled by 100
            byte[][] circle = new byte[][]{
                    {100, 0},
                    {97, 25},
                    {87, 50},
                    {71, 71},
                    {50, 87},
                    {25, 97},
                    {0, 100},
                    {-25, 97},
                    {-50, 87},
                    {-71, 71},
                    {-87, 50},
                    {-97, 25},
                    {-100, 0},
                    {-97, -25},
                    {-87, -50},
                    {-71, -71},
                    {-50, -87},
                    {-25, -97},
                    {0, -100},
                    {25, -97},
                    {50, -87},
                    {71, -71},
                    {87, -50},
                    {97, -25},
                    {100, 0}
            };

            // expanding rings that fade out as the radius grows
            for (int radius = walkStep; radius <= 120; radius += 20) {
               // Green falls linearly from 255 at radius 0 to 0 at radius 120; at radius 60 it is
               // 255 - 127 = 128. Shifting left by 8 places it in the green byte of an RGB int.
               int green = 255 - radius * 255 / 120;
               g.setColor(green << 8);

               for (int segment = 0; segment < 24; segment++) {
                  int x1 = centerX + circle[segment][0] * radius / 100;
                  int y1 = centerY + circle[segment][1] * radius / 100;
                  int x2 = centerX + circle[segment + 1][0] * radius / 100;
                  int y2 = centerY + circle[segment + 1][1] * radius / 100;
                  g.drawLine(x1, y1, x2, y2);
               }
            }
         }

         if (autoPotionEnabled) {
            int playerX = AppState.player.x;
            int playerY = AppState.player.y;

            for (int i = 0; i < AppState.monsters.length(); i++) {
               Countdown monster = (Countdown)AppState.monsters.get(i);
               // The condition calls monster.name.equals without a null check. The line is drawn
               // in cyan and the 8x8 box is filled yellow with a black outline.
               if (monster != null && monster.name.equals(targetName) && !"".equals(targetName) && monster.deviceId != 4) {
                  int monsterX = monster.x;
                  int monsterY = monster.y;
                  g.setColor(65535);
                  g.drawLine(playerX, playerY, monsterX, monsterY);
                  g.setColor(16776960);
                  g.fillRect(monsterX - 4, monsterY - 4, 8, 8);
                  g.setColor(0);
                  g.drawRect(monsterX - 4, monsterY - 4, 8, 8);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Order matters: matchBossName may first replace targetName, and then the nearest living
    * monster with that name is chosen. If it is more than 150 away and the player's deviceId is
    * not 1, a path is laid and the method returns. If it is less than 150 away, it becomes the
    * active target and the attack routines run. At exactly 150, nothing happens.
    */
   public static void useAutoSkills() {
      try {
         if (!autoPotionEnabled
                 || AppState.monsters == null
                 || AppState.monsters.length() == 0
                 || targetName == null
                 || targetName.length() == 0) {
            return;
         }

         if (hasBuffList) {
            matchBossName();
         }

         int nearestDistance = Integer.MAX_VALUE;
         Countdown nearest = null;

         for (int i = 0; i < AppState.monsters.length(); i++) {
            Countdown monster = (Countdown)AppState.monsters.get(i);
            int distance;
            if (monster != null
                    && monster.name != null
                    && monster.deviceId != 4
                    && !"".equals(targetName)
                    && monster.name.equals(targetName)
                    && (distance = Countdown.distance(AppState.player.x, AppState.player.y, monster.x, monster.y))
                    < nearestDistance) {
               nearestDistance = distance;
               nearest = monster;
            }
         }

         if (nearest == null || nearest.deviceId == 4) {
            return;
         }

         if (AppState.player.deviceId != 1 && nearestDistance > 150) {
            ChatSession.resetPath();
            AppState.player.targetName = AppState.player.x;
            AppState.player.targetY = AppState.player.y;
            pathSteps = Region.findGridPath(
                    nearest.x / GameData.tileSize,
                    nearest.y / GameData.tileSize,
                    AppState.player.x / GameData.tileSize,
                    AppState.player.y / GameData.tileSize,
                    200
            );
            if (pathSteps != null && pathSteps.length > 200) {
               pathSteps = null;
            }

            AppState.player.path = pathSteps;
            // walkFlag is cleared only on this chase path, not on the similar paths in
            // saveCurrentTarget.
            AppState.player.walkFlag = 0;
            ChatSession.targetX = nearest.x;
            ChatSession.targetY = nearest.y;
            ChatSession.walkStep = 9;
            return;
         }

         if (nearestDistance < 150) {
            if (AppState.activeTarget != nearest) {
               AppState.activeTarget = nearest;
            }

            if (AppState.player.deviceId == 0) {
               if (skillOn) {
                  attackFocus();
               }

               if (autoReviveOn) {
                  handleSkillLoop();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Monsters form the outer loop, so the first monster in list order whose name appears in
    * skillNames wins, regardless of the order in skillNames. If nothing matches, targetName keeps
    * its value.
    */
   public static void matchBossName() {
      if (hasBuffList && skillNames != null && skillNames.length != 0) {
         for (int i = 0; i < AppState.monsters.length(); i++) {
            Countdown monster = (Countdown)AppState.monsters.get(i);
            if (monster != null && monster.name != null) {
               for (String bossName : skillNames) {
                  if (monster.name.equals(bossName)) {
                     targetName = bossName;
                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * Each check is independent. The first branch turns off ZoneAutoSwitcher and shows status and
    * notice texts, two branches reset the revive focus, and the last two clear their own flag so
    * that their notice is shown only once.
    */
   public static void onGameNotice(String message) {
      try {
         if (message.endsWith("sương")) {
            ZoneAutoSwitcher.enabled = false;
            GameClient.showStatus("Bạn Đã Hết Vé Vào Làng Phủ Sương.\n Auto Đã Tự Tắt");
            GameClient.resourceView.show("Làng Phủ Sương", "", "\n Bạn Đã Hết Vé Vào Làng Phủ Sương", (byte)1, true);
         }

         if (message.startsWith("Chức")) {
            ReviveHandler.resetFocus();
         }

         if (message.equals("Bạn đang ở khu vực này")) {
            ReviveHandler.resetFocus();
         }

         if (message.equals("Không đủ vàng hồi sinh") && reviveGoldNotified) {
            reviveGoldNotified = false;
            GameClient.resourceView
                    .show(
                            "Admin",
                            "THÔNG BÁO TỪ SERVER: ",
                            "\nKhông Thể Hồi Sinh Bằng Vàng! Tự Động Hồi Sinh Bằng Vàng Đã Tắt",
                            (byte)1,
                            true
                    );
         }

         if (message.equals("Không đủ ngọc hồi sinh") && revivePearlOn) {
            revivePearlOn = false;
            GameClient.resourceView
                    .show(
                            "Admin",
                            "THÔNG BÁO TỪ SERVER: ",
                            "\nKhông Thể Hồi Sinh Bằng Ngọc! Tự Động Hồi Sinh Bằng Ngọc Đã Tắt",
                            (byte)1,
                            true
                    );
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * passwordRequested is set only on an exact match, which also starts the SaveStore password
    * request; any other message clears the flag.
    */
   public static void onPasswordPrompt(String message) {
      try {
         if (message.equals("Mật khẩu rương")) {
            SaveStore.requestPassword();
            passwordRequested = true;
         } else {
            passwordRequested = false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Expects AppState.player to be non-null.
    */
   public static void showStatus(String text) {
      AppState.player.statusText = text;
   }

   /**
    * Runs every 100 frames while walkOn is set. It reads the pet from equipment key "5" and shows
    * a status if there is none. It hands the pet to pendingPet, and while pet power is below
    * 250000 it feeds one eligible item per call, which is the first kind-3 row whose name has
    * neither "+" nor "Mề đay". Level 2 or lower always qualifies; level 3 qualifies only when
    * enabled by petAttackOn, reviveBuffOn or useKnownSkill.
    */
   private static void equipPetInner() {
      // equipment slot "5" holds the pet
      UiState.pet = (PetInfo)ChatLayout.equipped.get("5");
      if (UiState.pet == null) {
         showStatus("Chưa Trang Bị Pet");
         return;
      }

      if (UiState.pet != null) {
         GameClient.pendingPet((PetInfo)ChatLayout.equipped.get("5"), (byte)0);
         GameClient.currentPet = null;
      }

      if (UiState.pet.power < 250000) {
         PetInfo pet = UiState.pet;
         ChatLayout food = null;

         for (int i = 0; i < ChatLayout.rows.length(); i++) {
            ChatLayout item = (ChatLayout)ChatLayout.rows.get(i);
            if (item != null && item.name != null
                    && item.kind == 3 && item.name.indexOf("+") == -1 && item.name.indexOf("Mề đay") == -1) {
               if (item.level <= 2
                       || item.level == 3 && item.flag == 1 && petAttackOn
                       || item.level == 3 && item.flag == 0 && reviveBuffOn
                       || item.level == 3 && useKnownSkill) {
                  food = item;
                  break;
               }
            }
         }

         if (food != null) {
            AppContext.getSender()
                    .feedPet((short)pet.id, (short)food.id, (byte)food.kind, (byte)1);
            GameClient.resourceView.show("Admin", "THÔNG TIN UPDATE LIÊN TỤC: ", "\n Đã Cho Pet Ăn Trang Bị " + food.name, (byte)1, false);
         }
      }

      // petId takes the pet's power value, skipped when the power is -1.
      if (UiState.pet.power != -1) {
         petId = UiState.pet.power;
      }
   }

   /**
    * SaveStore.loadGameData must return at least two entries: index 0 becomes the HP threshold and
    * index 1 the MP threshold.
    */
   public static void loadPlayerPosition() {
      int[] thresholds = SaveStore.loadGameData();
      attackRange = thresholds[0];
      pickupRange = thresholds[1];
   }

   /**
    * Marks each of the first UiState.count cells whose skill level is positive and records that a
    * bonus was found. bonusSlots are set to 90 and 50 only on the first call, because bonusChecked
    * guards them. SaveStore.reset and the notice run on every call.
    */
   public static void scanCollectibles() {
      if (ChatSession.skillLevels != null && UiState.cells != null && UiState.count != 0) {
         for (int i = 0; i < UiState.count; i++) {
            if (ChatSession.skillLevels[UiState.cells[i][0]] > 0) {
               UiState.cells[i][1] = 1;
               ChatSession.bonusFound = 1;
            }
         }
      }

      if (!ChatSession.bonusChecked) {
         UiState.bonusSlots[0] = 90;
         UiState.bonusSlots[1] = 50;
         ChatSession.bonusChecked = true;
      }

      SaveStore.reset();
      GameClient.resourceView.show("Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Bật Kỹ Năng Buff Khi Vào Game", (byte)1, true);
   }

   /**
    * Always returns text in parentheses, with a placeholder when there is no target or an
    * exception occurs.
    */
   public static String getFocusLabel() {
      try {
         if (AppState.activeTarget == null) {
            return "(Không Có)";
         }

         return "(" + AppState.activeTarget.name + ")";
      } catch (Exception e) {
         e.printStackTrace();
         return "(Không Có)";
      }
   }

   /**
    * Runs its checks no more often than every 100 ms of lastTick. Each task below keeps its own
    * timestamp, so attackFocus polls every 300 ms, autoRevive runs every 1000 ms while the
    * player's deviceId is 4, and petTick runs every 300 ms while the player's deviceId is not 4.
    */
   public static void mainUpdateLoop() {
      try {
         if (GameClient.lastTick - lastScanTime < 100L) {
            return;
         }

         lastScanTime = GameClient.lastTick;
         // A session that is offline, has no player and still reports being in game is handled as
         // a death.
         if (!Session.current().isOnline() && Session.current().player == null && GameClient.isInGame()) {
            onDeath();
         }

         // One-second countdown driven by fleeCounter while the player's deviceId is 0. At steps 2
         // to 4 it shows three status texts, it attacks at step 4, and it attacks every second
         // after that while the counter stays at 5. The counter is reset when the player's
         // deviceId is not 0 and ChatSession.flag is not 1; when the flag is 1 it stays as it is.
         if (pendingSkillBuff && GameClient.isInGame() && !GameData.isBusy() && GameClient.lastTick - lastSkillUseTime > 1000L) {
            if (AppState.player.deviceId != 0 && ChatSession.flag != 1) {
               fleeCounter = 0;
            } else if (AppState.player.deviceId == 0) {
               if (fleeCounter < 5) {
                  fleeCounter++;
               }

               switch (fleeCounter) {
                  case 2:
                     showStatus("Đứng yên!");
                     break;
                  case 3:
                     showStatus("Chuẩn bị!");
                     break;
                  case 4:
                     showStatus("Tấn công!");
                     attackFocus();
                     break;
                  case 5:
                     attackFocus();
                     break;
                  default:
                     break;
               }
            }

            // The timestamp is updated whichever branch ran, so the one-second spacing holds even
            // while the counter is being reset.
            lastSkillUseTime = GameClient.lastTick;
         }

         if (autoBuffOn && GameClient.lastTick - lastPollTime > 300L) {
            lastPollTime = GameClient.lastTick;
            attackFocus();
         }

         if (reviveWithGoldOn && AppState.player.deviceId == 4 && GameClient.lastTick - lastSkillTime > 1000L) {
            lastSkillTime = GameClient.lastTick;
            autoRevive();
         }

         if (petFeedEnabled && AppState.player.deviceId != 4 && GameClient.lastTick - lastUpdateCheck > 300L) {
            petTick();
            lastUpdateCheck = GameClient.lastTick;
         }

      } catch (Exception e) {
         Clock.log("Lỗi manager tool Update in Game Screen");
      }
   }

   /**
    * Sends revive with argument 0 only while the player's deviceId is 4 and buffOnEnter is set.
    */
   public static void autoRevive() {
      if (AppState.player != null && AppState.player.deviceId == 4) {
         if (buffOnEnter) {
            AppContext.getSender().revive((byte)0);
         }
      }
   }

   public static void onTouch(int x, int y) {
   }

   /**
    * Percentages use integer division and fall back to 0 when a maximum is 0; for example hp 350
    * of 1000 gives 35. The method returns early when both values are above their thresholds. Among
    * kind-4 rows, it keeps the lowest HP id from {0, 1, 2, 25} and the lowest MP id from {3, 4,
    * 5}. It uses each only if that item's slot exists and its timer has run out.
    */
   public static void petTick() {
      if (AppState.player != null && ChatLayout.rows != null && ChatLayout.rows.length() != 0) {
         int hpPercent = ((ChatSession)AppState.player).maxHp > 0
                 ? ((ChatSession)AppState.player).hp * 100 / ((ChatSession)AppState.player).maxHp
                 : 0;
         int mpPercent = ((ChatSession)AppState.player).maxMp > 0
                 ? ((ChatSession)AppState.player).mp * 100 / ((ChatSession)AppState.player).maxMp
                 : 0;
         int hpItem = -1;
         int mpItem = -1;
         int hpSlot = -1;
         int mpSlot = -1;
         // Example: with thresholds 70 and 50, hp 80% and mp 60% return here, but hp 35% continues
         // to the item search.
         if (mpPercent > pickupRange && hpPercent > attackRange) {
            return;
         }

         for (int i = 0; i < ChatLayout.rows.length(); i++) {
            ChatLayout item = (ChatLayout)ChatLayout.rows.get(i);
            if (item != null && item.kind == 4 && AppState.player.deviceId != 4) {
               if ((item.id == 0 || item.id == 1 || item.id == 2 || item.id == 25) && (hpItem == -1 || item.id < hpItem)) {
                  hpItem = item.id;
                  hpSlot = item.slot;
               }

               if ((item.id == 3 || item.id == 4 || item.id == 5) && (mpItem == -1 || item.id < mpItem)) {
                  mpItem = item.id;
                  mpSlot = item.slot;
               }
            }
         }

         if (hpPercent <= attackRange && hpItem > -1 && hpSlot >= 0 && hpSlot < ChatSession.itemSlots.length && ChatSession.itemSlots[hpSlot] != null && ChatSession.itemSlots[hpSlot].timer <= 0) {
            walkTo(hpItem);
            // Putting 2000 into timer and wait starts the slot's cooldown, so this item is not
            // used again until something outside this method brings the timer back to 0 or below.
            ChatSession.itemSlots[hpSlot].timer = 2000;
            ChatSession.itemSlots[hpSlot].wait = 2000;
            ChatSession.itemSlots[hpSlot].stamp = Clock.now();
         }

         if (mpPercent <= pickupRange && mpItem > -1 && mpSlot >= 0 && mpSlot < ChatSession.itemSlots.length && ChatSession.itemSlots[mpSlot] != null && ChatSession.itemSlots[mpSlot].timer <= 0) {
            walkTo(mpItem);
            ChatSession.itemSlots[mpSlot].timer = 2000;
            ChatSession.itemSlots[mpSlot].wait = 2000;
            ChatSession.itemSlots[mpSlot].stamp = Clock.now();
         }
      }
   }

   /**
    * Sends the item id as an action packet; the method does no movement of its own.
    */
   public static void walkTo(int itemId) {
      AppContext.getSender().sendAction((short)itemId);
   }

   /**
    * Builds the largest units first and adds a unit only while the next quotient is positive. For
    * example, 3725 seconds gives "5s", then 62 minutes gives "2p:5s", then 1 hour gives
    * "1h:2p:5s". Days appear only after 24 hours.
    */
   public static String formatUpTime() {
      if (upStartTime < 0L) {
         return "Thời gian up: 0s";
      } else {
         long elapsed = (GameClient.lastTick - upStartTime) / 1000L;
         long rest = elapsed / 60L;
         String text = elapsed % 60L + "s";
         if (rest > 0L) {
            elapsed = rest;
            rest = rest / 60L;
            text = elapsed % 60L + "p:" + text;
            if (rest > 0L) {
               elapsed = rest;
               rest = rest / 24L;
               text = elapsed % 24L + "h:" + text;
               if (rest > 0L) {
                  text = rest + "d:" + text;
               }
            }
         }

         return "Thời gian up: " + text;
      }
   }

   /**
    * Returns 0 before uptime has started and whole elapsed seconds after that.
    */
   public static long getUpSeconds() {
      return upStartTime < 0L ? 0L : (GameClient.lastTick - upStartTime) / 1000L;
   }

   /**
    * Computes the calendar fields by hand from epoch milliseconds shifted by 7 hours. The result
    * has the form weekday, DD/MM/YYYY, HH:MM:SS with zero padding.
    */
   public static String formatCurrentDateTime() {
      // local time at UTC+7
      long now = System.currentTimeMillis() + 25200000L;
      int secondsOfDay = (int)((now / 1000L) % 86400L);
      int hour = secondsOfDay / 3600;
      int minute = secondsOfDay % 3600 / 60;
      int second = secondsOfDay % 60;
      int days = (int)(now / 86400000L);
      // 1 January 1970 was a Thursday, and the offset of 4 maps day 0 to the "Th 5" entry.
      int weekday = (days + 4) % 7;
      String[] weekdays = new String[]{"CN", "Th 2", "Th 3", "Th 4", "Th 5", "Th 6", "Th 7"};

      int daysInYear;
      int year = 1970;
      // Subtracts whole years using the Gregorian leap rule. When the loop stops, daysInYear holds
      // the length of the year that was reached, which the February adjustment below depends on.
      for (; days >= (daysInYear = (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 366 : 365); year++) {
         days -= daysInYear;
      }

      int[] monthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
      if (daysInYear == 366) {
         monthDays[1] = 29;
      }

      int month = 0;

      while (days >= monthDays[month]) {
         days -= monthDays[month];
         month++;
      }

      // days is zero-based inside the month, so 0 left over means the 1st.
      int day = days + 1;
      return weekdays[weekday]
              + " "
              + (day < 10 ? "0" : "")
              + day
              + "/"
              + (month + 1 < 10 ? "0" : "")
              + (month + 1)
              + "/"
              + year
              + " "
              + (hour < 10 ? "0" : "")
              + hour
              + ":"
              + (minute < 10 ? "0" : "")
              + minute
              + ":"
              + (second < 10 ? "0" : "")
              + second;
   }

   /**
    * Sets the startup defaults. upStartTime -1 marks uptime as not started, reviveMode 1 makes
    * saveCurrentTarget change to zone 0, and 70 and 50 are the HP and MP thresholds until
    * loadPlayerPosition replaces them.
    */
   public static void _cinitclone() {
      petSlotIndex = -1;
      walkStep = 0;
      lastPosX = 0;
      sameTargetTicks = 0;
      targetName = "";
      bossNames = new String[]{"Bọ cạp chúa", "Quỷ một mắt",
              "Xà nữ", "Dê Vàng", "Dê Bạc", "Quỷ đầu bò",
              "Kỵ sĩ địa ngục", "Nhện chúa", "Giant Skeleton"};
      targetIndex = -1;
      reviveMode = 1;
      isDead = false;
      pendingSkillBuff = false;
      autoAttacking = false;
      reviveCountLeft = 0;
      upStartTime = -1L;
      lastUpdateCheck = 0L;
      petFeedEnabled = false;
      attackRange = 70;
      pickupRange = 50;
      reviveWithGoldOn = false;
      buffOnEnter = false;
      reviveGoldNotified = false;
      reviveGemOn = false;
      revivePearlOn = false;
      lastScanTime = 0L;
      autoBuffOn = false;
   }

   /**
    * Registers and then applies the defaults; it is called from the static initializer.
    */
   public static void cinitclone() {
      Static.regClass(8);
      _cinitclone();
   }

   /**
    * Sets every static field to zero, false or null. This differs from the startup defaults: for
    * example upStartTime becomes 0 rather than -1, and both potion thresholds become 0.
    */
   public static void _clears() {
      autoBuffOn = false;
      lastPollTime = 0L;
      lastScanTime = 0L;
      petFeedEnabled = false;
      reviveWithGoldOn = false;
      buffOnEnter = false;
      reviveGoldNotified = false;
      reviveGemOn = false;
      revivePearlOn = false;
      lastSkillTime = 0L;
      attackRange = 0;
      pickupRange = 0;
      lastUpdateCheck = 0L;
      upStartTime = 0L;
      reviveCountLeft = 0;
      autoAttacking = false;
      idleCounter = 0;
      pendingSkillBuff = false;
      autoSkillEnabled = false;
      targetIndex = 0;
      selectedSkillId = 0;
      isDead = false;
      lastMapId = 0;
      currentMapId = 0;
      collectBonusOn = false;
      nearbyMonsterFound = false;
      reviveMode = 0;
      reviveState = 0;
      pathSteps = null;
      lastTargetX = 0;
      lastTargetY = 0;
      currentAreaId = 0;
      autoPotionEnabled = false;
      targetName = null;
      bossNames = null;
      walkOn = false;
      petAttackOn = false;
      reviveBuffOn = false;
      useKnownSkill = false;
      lastReviveTime = 0L;
      chatLastIndex = 0;
      petId = 0;
      lastPosX = 0;
      sameTargetTicks = 0;
      lastSkillUseTime = 0L;
      fleeCounter = 0;
      skillOn = false;
      autoReviveOn = false;
      hasBuffList = false;
      skillNames = null;
      passwordRequested = false;
      walkStep = 0;
      petSlotIndex = 0;
   }

   /**
    * Same assignments as _clears. After it runs, the defaults from _cinitclone are not restored.
    */
   public static void clears() {
      autoBuffOn = false;
      lastPollTime = 0L;
      lastScanTime = 0L;
      petFeedEnabled = false;
      reviveWithGoldOn = false;
      buffOnEnter = false;
      reviveGoldNotified = false;
      reviveGemOn = false;
      revivePearlOn = false;
      lastSkillTime = 0L;
      attackRange = 0;
      pickupRange = 0;
      lastUpdateCheck = 0L;
      upStartTime = 0L;
      reviveCountLeft = 0;
      autoAttacking = false;
      idleCounter = 0;
      pendingSkillBuff = false;
      autoSkillEnabled = false;
      targetIndex = 0;
      selectedSkillId = 0;
      isDead = false;
      lastMapId = 0;
      currentMapId = 0;
      collectBonusOn = false;
      nearbyMonsterFound = false;
      reviveMode = 0;
      reviveState = 0;
      pathSteps = null;
      lastTargetX = 0;
      lastTargetY = 0;
      currentAreaId = 0;
      autoPotionEnabled = false;
      targetName = null;
      bossNames = null;
      walkOn = false;
      petAttackOn = false;
      reviveBuffOn = false;
      useKnownSkill = false;
      lastReviveTime = 0L;
      chatLastIndex = 0;
      petId = 0;
      lastPosX = 0;
      sameTargetTicks = 0;
      lastSkillUseTime = 0L;
      fleeCounter = 0;
      skillOn = false;
      autoReviveOn = false;
      hasBuffList = false;
      skillNames = null;
      passwordRequested = false;
      walkStep = 0;
      petSlotIndex = 0;
   }
   /**
    * Thin entry point that runs one attackFocus pass.
    */
   public static void handleCombat() {
      attackFocus();
   }
}
