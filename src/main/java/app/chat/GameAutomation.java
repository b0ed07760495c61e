package app.chat;

public class GameAutomation {

   public static boolean petFeedFlag;
   public static long lastTickTime;
   public static long lastPetSyncTime;
   public static boolean petSyncEnabled;
   public static boolean resurrectGoldEnabled;
   public static boolean reviveByItem;
   public static boolean reviveByGold;
   public static boolean gemRevivePending;
   public static boolean goldRevivePending;
   public static long lastSkillTime;
   public static int attackRange;
   public static int detectRange;
   public static long lastChestTime;
   public static long petStartTime;
   private static int spareRevives;
   public static boolean attackEnabled;
   private static int stuckCounter;
   public static boolean autoBuffEnabled;
   public static boolean autoMount;
   public static int mountType;
   private static int lastSkillIndex;
   public static boolean autoNearestFlag;
   public static int lastHpPercent;
   public static int lastMpPercent;
   public static boolean autoBuffStatus;
   public static boolean autoZone;
   public static int chestState;
   public static int reviveState;
   public static short[] pathCache;
   public static int targetX;
   public static int targetY;
   public static int lastMapId;
   public static boolean autoMoveEnabled;
   public static String selectedArea;
   public static String[] bossNames;
   public static boolean skillWarningEnabled;
   public static boolean chestLocked;
   public static boolean revivePending;
   public static boolean stuckAlert;
   public static long lastHealTime;
   private static int chatLastIndex;
   public static int petSkillIndex;
   public static int lastAggroId;
   public static int aggroStreak;
   public static long lastDamageTime;
   public static int switchCount;
   public static boolean autoHealFlag;
   public static boolean autoCastFlag;
   public static boolean bossFilterEnabled;
   public static String[] bossAllowList;
   public static boolean chatFlag;
   public static int petIndex;
   public static int lastSendIndex;

   static {
      Static.regClass(31);
      cinitclone();
   }

   public static void tickCounters() {
      try {
         // Both counters saturate at 1; runAutomationTick consumes them.
         ++spareRevives;
         if(spareRevives > 1) {
            spareRevives = 1;
         }

         ++chatLastIndex;
         if(chatLastIndex > 1) {
            chatLastIndex = 1;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void runPeriodicTasks() {
      try {
         // Cooldown refresh runs before the pet menu update.
         tickCooldowns();
         PetMenu.update();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void runAutomationTick() {
      try {
         // spareRevives is capped at 1 by tickCounters, so each tickCounters call allows at most
         // one run of this block. The block sends the same use packet for indexes 0 through 5.
         if(GameScreen.frameCounter % 30 == 0 && GameScreen.isGameReady() && spareRevives > 0) {
            --spareRevives;
            PacketSender.getInstance().sendUse((short)-125, (byte)-125, (byte) 0);
            PacketSender.getInstance().sendUse((short)-125, (byte)-125, (byte) 1);
            PacketSender.getInstance().sendUse((short)-125, (byte)-125, (byte) 2);
            PacketSender.getInstance().sendUse((short)-125, (byte)-125, (byte) 3);
            PacketSender.getInstance().sendUse((short)-125, (byte)-125, (byte) 4);
            PacketSender.getInstance().sendUse((short)-125, (byte)-125, (byte) 5);
            GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Đóng Nguyên Liệu Mề Đay Khi Vào Game", (byte) 1, true);
         }

         // Like the block above, this runs at most once per tickCounters call. It snapshots power
         // and the HP/MP thresholds, and starts the uptime clock.
         if(GameScreen.frameCounter % 50 == 0 && GameScreen.isGameReady() && chatLastIndex > 0) {
            --chatLastIndex;
            lastHealTime = Game.player.power;
            updatePetPosition();
            petStartTime = GameScreen.lastTickTime;
         }

         if(GameScreen.frameCounter % 50 == 0 && GameScreen.isGameReady()) {
            TravelHelper.autoTravel();
         }

         // stuckCounter counts 50-frame checks while the game is not ready. After 15 of them (750
         // frames) a relogin is tried. The counter resets only if the session is connected
         // afterwards, so a failed reconnect is retried every 50 frames.
         if(GameScreen.frameCounter % 50 == 0 && attackEnabled && !GameScreen.isGameReady()) {
            ++stuckCounter;
            if(stuckCounter >= 15) {
               GameScreen.resetConnection();
               if(Engine.getInstance().isConnected()) {
                  PacketSender.getInstance().sendMenu(LoginScreen.userField.getText(), LoginScreen.passField.getText(), ClientInfo.version, "0", "0", "0", DataType.current, TileSprite.loginArg);
                  PetState.debugMode = true;
                  Game.player.resetPath();
                  // Action 61 is sent only when server info or map tiles never arrived after the
                  // relogin.
                  if(ServerInfo.current == null || MapData.tiles == null) {
                     PacketSender.getInstance().sendAction((byte) 61);
                  }

                  stuckCounter = 0;
               }
            }
         }

         if(GameScreen.frameCounter % 100 == 0 && skillWarningEnabled && GameScreen.isGameReady()) {
            equipPet();
         }

         if(GameScreen.frameCounter % 50 == 0 && QueueController.enabled && GameScreen.isGameReady()) {
            QueueController.handleSecondaryQueue();
         }

         if(GameScreen.frameCounter % 5 == 0 && autoMoveEnabled && GameScreen.isGameReady()) {
            chaseSelectedBoss();
         }

         // Combat movement runs only on the map saved by captureState and never while player
         // status is 4.
         if(GameScreen.frameCounter % 50 == 0 && GameScreen.isGameReady() && GameScreen.chatDefaultStyle.mapId == lastMapId && autoZone && GameScreen.player.status != 4) {
            TileSprite currentMap = GameScreen.chatDefaultStyle;
            if(!TileSprite.isFinished()) {
               moveTowardTarget();
            }
         }

         if(GameScreen.frameCounter % 50 == 0 && GameScreen.isGameReady() && GameScreen.chatDefaultStyle.mapId == lastMapId && ZoneSelector.active && GameScreen.player.status != 4) {
            TileSprite currentMap = GameScreen.chatDefaultStyle;
            if(!TileSprite.isFinished()) {
               ZoneSelector.refreshZone();
            }
         }

         if(GameScreen.frameCounter % 50 == 0 && GameScreen.isGameReady() && reviveState != 0 && GameScreen.chatDefaultStyle.mapId == lastMapId && autoBuffStatus && Game.player.status != 4) {
            TileSprite currentMap = GameScreen.chatDefaultStyle;
            if(!TileSprite.isFinished()) {
               QueueController.tick();
            }
         }

         if(GameScreen.frameCounter % 50 == 0 && GameScreen.isGameReady() && autoMount && GameScreen.player.mountId == -1) {
            lastSkillIndex = findCategoryIndex(mountType);
            PacketSender.getInstance().useItem((short)lastSkillIndex);
         }

         // lastHpPercent and lastMpPercent hold the map id and zone id saved by syncPetStats, not
         // percentages. Items are used only in that exact map and zone.
         if(GameScreen.frameCounter % 150 == 0 && GameScreen.isGameReady() && lastMpPercent == TileSprite.zoneId() && lastHpPercent == GameScreen.chatDefaultStyle.mapId && autoNearestFlag) {
            TileSprite currentMap = GameScreen.chatDefaultStyle;
            if(!TileSprite.isFinished()) {
               matchBossName();
            }
         }
      } catch (Exception e) {
         Clock.log("Lỗi trong phương thức tpq");
      }

   }

   public static void handleStatusMessage(String message) {
      try {
         // Any "Bạn bị" prefix drops the session.
         if(message.startsWith("Bạn bị")) {
            handleInterrupted();
         }

         if(message.equals("Bạn có muốn hồi sinh tại chỗ không ?") && resurrectGoldEnabled) {
            ReviveHandler.closeDialog();
         }

         // A "5 ngọc?" prompt also ends with "ngọc?". In state 2 it is confirmed; in state 1 the
         // next check turns this mode off and enables zone switching.
         if(message.endsWith("ngọc?") && reviveState == 2 && autoBuffStatus) {
            PacketSender.getInstance().sendConfirm((short)5696, (byte) -112, (byte) 1);
         }

         if(message.endsWith("5 ngọc?") && reviveState == 1 && autoBuffStatus) {
            autoBuffStatus = false;
            ZoneSelector.active = true;
            GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte) 1, true);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void handleInterrupted() {
      if(Game.player != null) {
         Game.player.stop();
      }

      Engine.getInstance().disconnect();
      GameScreen.chatWindow.rebuildMenu();
      // With attackEnabled set, only the disconnect happens, and runAutomationTick's stuck counter
      // handles the relogin. Otherwise the user is told and the flags are cleared.
      if(!attackEnabled) {
         GameScreen.showMessage(Strings.SESSION_MESSAGE);
         GameStateManager.vecSuspended = false;
         Game.autoReviveFlag = false;
      }

   }

   /**
    * Maps categories 0 to 4 to the id of the first type-4 item whose name ends with that mount
    * name. Any other category, including the initial -1, and any exception give -1.
    */
   private static int findCategoryIndex(int category) {
      try {
         for(int i = 0; i < ItemInfo.items.size(); ++i) {
            ItemInfo item = (ItemInfo)ItemInfo.items.get(i);
            if(item != null && item.name != null) {
               if(category == 0 && item.type == 4 && item.name.endsWith("Ngựa trắng")) {
                  return item.id;
               }

               if(category == 1 && item.type == 4 && item.name.endsWith("Corgi")) {
                  return item.id;
               }

               if(category == 2 && item.type == 4 && item.name.endsWith("Tuần lộc")) {
                  return item.id;
               }

               if(category == 3 && item.type == 4 && item.name.endsWith("Mô tô ma tốc độ")) {
                  return item.id;
               }

               if(category == 4 && item.type == 4 && item.name.endsWith("Ngựa đen")) {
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

   public static void matchBossName() {
      if(Game.player != null && Game.characters != null) {
         ItemInfo fireItem = null;
         ItemInfo oilItem = null;

         for(int i = 0; i < ItemInfo.items.size(); ++i) {
            ItemInfo item = (ItemInfo)ItemInfo.items.get(i);
            if(item != null && item.name != null && item.count > 0) {
               // Only the first item of each name with a positive count is used. The scan stops
               // once both are found, and the fire item is used before the oil item.
               if("Lửa thiêng".equals(item.name) && fireItem == null) {
                  fireItem = item;
               } else if("Bình dầu".equals(item.name) && oilItem == null) {
                  oilItem = item;
               }

               if(fireItem != null && oilItem != null) {
                  break;
               }
            }
         }

         if(fireItem != null) {
            PacketSender.getInstance().useItem((short)fireItem.id);
         }

         if(oilItem != null) {
            PacketSender.getInstance().useItem((short)oilItem.id);
         }

      }
   }

   public static void syncPetStats() {
      // Saves the current map and zone ids; runAutomationTick compares against them before using
      // items.
      lastHpPercent = GameScreen.chatDefaultStyle.mapId;
      lastMpPercent = TileSprite.zoneId();
   }

   public static void resetRoute() {
      // Saves the return point and map used by the combat and zone blocks and by the ring markers.
      targetX = Game.player.x;
      targetY = Game.player.y;
      lastMapId = GameScreen.chatDefaultStyle.mapId;
   }

   private static void moveTowardTarget() {
      if(Game.player != null && Game.characters != null && Game.characters.size() != 0) {
         if(chestState != TileSprite.zoneId()) {
            // While outside the zone in chestState, the player walks to the nearest character
            // named "Khu" and picks the zone from it once within 50.
            Player.stopMoving();
            int minDistance = Integer.MAX_VALUE;
            AnimationState nearest = null;

            for(int i = 0; i < Game.characters.size(); ++i) {
               AnimationState character = (AnimationState)Game.characters.get(i);
               if(character != null && character.name != null && character.name.equals("Khu")) {
                  int distance = AnimationState.distance(Game.player.x, Game.player.y, character.x, character.y);
                  if(distance < minDistance) {
                     minDistance = distance;
                     nearest = character;
                  }
               }
            }

            if(Game.player.status != 1 && nearest != null && minDistance > 50) {
               Game.player.lastX = Game.player.x;
               Game.player.lastY = Game.player.y;
               // findPath takes the destination tile first and the start tile second, capped at
               // 200 steps. A longer result is dropped, so the player gets a null path and only
               // moveTargetX/Y and moveMode 9 steer it.
               pathCache = MapData2.findGridPath(nearest.x / TileSprite.TILE, nearest.y / TileSprite.TILE, Game.player.x / TileSprite.TILE, Game.player.y / TileSprite.TILE, 200);
               if(pathCache != null && pathCache.length > 200) {
                  pathCache = null;
               }

               Game.player.path = pathCache;
               Player.moveTargetX = nearest.x;
               Player.moveTargetY = nearest.y;
               Player.moveMode = 9;
            } else if(Game.player.status == 0 && minDistance < 50) {
               // chestState holds a zone id, but the menu choice is sent zero-based. At exactly 50
               // neither branch runs.
               PacketSender.getInstance().sendChoice((byte)(chestState - 1));
            }
         } else if(chestState == TileSprite.zoneId() && Game.player.status != 1) {
            // Inside the target zone, the player walks back to the captured position when more
            // than 150 away on either axis.
            int distanceX = MathUtil.abs(targetX - GameScreen.player.x);
            int distanceY = MathUtil.abs(targetY - GameScreen.player.y);
            if(distanceX > 150 || distanceY > 150) {
               Player.stopMoving();
               Game.player.lastX = Game.player.x;
               Game.player.lastY = Game.player.y;
               pathCache = MapData2.findGridPath(targetX / TileSprite.TILE, targetY / TileSprite.TILE, Game.player.x / TileSprite.TILE, Game.player.y / TileSprite.TILE, 200);
               if(pathCache != null && pathCache.length > 200) {
                  pathCache = null;
               }

               Game.player.path = pathCache;
               Player.moveTargetX = targetX;
               Player.moveTargetY = targetY;
               Player.moveMode = 9;
               return;
            }

            // This branch is reached only when both axes are within 150, so it fires unless both
            // are exactly 150.
            if(Game.player.status == 0 && (distanceX < 150 || distanceY < 150)) {
               attackNearby();
            }
         }

      }
   }

   public static void attackNearby() {
      try {
         TileSprite currentMap = GameScreen.chatDefaultStyle;
         if(!TileSprite.isFinished() && Game.player.status == 0 && Game.target != null && Game.target.status != 4 && Game.target.state != 2) {
            // Type 1 targets get a basic attack unless fightMode is 1. For other types the first
            // call only sets skillMode, and later calls cast.
            if(Game.target.type == 1 && Player.fightMode != 1) {
               Game.player.attackTarget();
            } else if(Game.target.type != 1) {
               if(Player.skillMode) {
                  Game.player.castSkill();
               } else {
                  Player.skillMode = true;
               }
            }

            // aggroStreak counts consecutive calls on the same target index. A new index restarts
            // it at 0, and negative indexes are ignored.
            if(Game.target != null && ((AnimationState)Game.target).index >= 0) {
               if(((AnimationState)Game.target).index == lastAggroId) {
                  ++aggroStreak;
               } else {
                  aggroStreak = 0;
                  lastAggroId = ((AnimationState)Game.target).index;
               }

               // keep hitting the same target: switch to a skill every fifth tick
               if(aggroStreak >= 5) {
                  Game.player.castSkill();
                  aggroStreak = 0;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void attackWhenIdle() {
      // Targets of type 0 or 2 are attacked only when ownerId is not -1.
      if(Game.target != null && Game.target.status != 4 && Game.target.state != 2 && (Game.target.type != 2 || Game.target.ownerId != -1) && (Game.target.type != 0 || Game.target.ownerId != -1)) {
         if(!Player.skillMode) {
            Game.player.attackTarget();
         }

         // The loop length comes from page 0 but reads page keyPage, so every page must be at
         // least that long.
         for(int i = 0; i < Player.keySkills[0].length; ++i) {
            Settings2 slot = Player.keySkills[Player.keyPage][i];
            if(slot.byteValue == 0 && slot.byteValue != Settings2.second && SkillOptions.enabled) {
               TileInfo info = Player.tileInfos[slot.shortValue];
               // A skill is selected when its cooldown count has run out and it has a position.
               if(info != null && info.count <= 0 && info.pos >= 0) {
                  Game.player.selectSkill(i, false);
               }
            }
         }
      }

   }

   public static void drawTargetMarkers(Canvas g) {
      try {
         if(GameScreen.chatDefaultStyle.mapId == lastMapId && (ZoneSelector.active || autoZone || autoBuffStatus)) {
            int centerX = targetX;
            int centerY = targetY;
            petIndex = (petIndex + 1) % 20;
            // unit circle points scaled by 100, closed by repeating the first point
            byte[][] circle = new byte[][]{{(byte)100, (byte)0}, {(byte)97, (byte)25}, {(byte)87, (byte)50}, {(byte)71, (byte)71}, {(byte)50, (byte)87}, {(byte)25, (byte)97}, {(byte)0, (byte)100}, {(byte)-25, (byte)97}, {(byte)-50, (byte)87}, {(byte)-71, (byte)71}, {(byte)-87, (byte)50}, {(byte)-97, (byte)25}, {(byte)-100, (byte)0}, {(byte)-97, (byte)-25}, {(byte)-87, (byte)-50}, {(byte)-71, (byte)-71}, {(byte)-50, (byte)-87}, {(byte)-25, (byte)-97}, {(byte)0, (byte)-100}, {(byte)25, (byte)-97}, {(byte)50, (byte)-87}, {(byte)71, (byte)-71}, {(byte)87, (byte)-50}, {(byte)97, (byte)-25}, {(byte)100, (byte)0}};

            // petIndex advances by 1 per frame in the range 0..19, so the rings start 0..19 out
            // and step by 20 up to 120. This makes them appear to expand.
            for(int radius = petIndex; radius <= 120; radius += 20) {
               // Green fades linearly with radius. Radius 0 gives 255 and radius 60 gives 255 -
               // 127 = 128. Shifting by 8 puts it in the green byte of a 0xRRGGBB color.
               int green = 255 - radius * 255 / 120;
               g.setColor(green << 8);

               // 24 segments join 25 points; the last point repeats the first to close the loop.
               for(int i = 0; i < 24; ++i) {
                  // A point scaled by 100 is rescaled to the radius. For example, 71 at radius 120
                  // gives 85 pixels.
                  int startX = centerX + circle[i][0] * radius / 100;
                  int startY = centerY + circle[i][1] * radius / 100;
                  int endX = centerX + circle[i + 1][0] * radius / 100;
                  int endY = centerY + circle[i + 1][1] * radius / 100;
                  g.drawLine(startX, startY, endX, endY);
               }
            }
         }

         if(autoMoveEnabled) {
            int playerX = Game.player.x;
            int playerY = Game.player.y;

            for(int i = 0; i < Game.characters.size(); ++i) {
               AnimationState character = (AnimationState)Game.characters.get(i);
               if(character != null && character.name.equals(selectedArea) && !"".equals(selectedArea) && character.status != 4) {
                  int markX = character.x;
                  int markY = character.y;
                  // Cyan line from player to target, yellow 8x8 box with a black outline.
                  g.setColor(65535);
                  g.drawLine(playerX, playerY, markX, markY);
                  g.setColor(16776960);
                  g.fillRect(markX - 4, markY - 4, 8, 8);
                  g.setColor(0);
                  g.drawRect(markX - 4, markY - 4, 8, 8);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void chaseSelectedBoss() {
      try {
         // An empty or null selectedArea disables chasing entirely.
         if(autoMoveEnabled && Game.characters != null && Game.characters.size() != 0 && selectedArea != null && selectedArea.length() != 0) {
            // The allow list may overwrite selectedArea before the nearest match is searched.
            if(bossFilterEnabled) {
               selectBossFromAllowList();
            }

            int minDistance = Integer.MAX_VALUE;
            AnimationState nearest = null;

            for(int i = 0; i < Game.characters.size(); ++i) {
               AnimationState character = (AnimationState)Game.characters.get(i);
               if(character != null && character.name != null && character.status != 4 && !"".equals(selectedArea) && character.name.equals(selectedArea)) {
                  int distance = AnimationState.distance(Game.player.x, Game.player.y, character.x, character.y);
                  if(distance < minDistance) {
                     minDistance = distance;
                     nearest = character;
                  }
               }
            }

            if(nearest != null && nearest.status != 4) {
               // Beyond 150 the player paths to the boss and pathIndex restarts at 0. Within 150
               // the boss becomes the target. At exactly 150 nothing happens.
               if(Game.player.status != 1 && minDistance > 150) {
                  Player.stopMoving();
                  Game.player.lastX = Game.player.x;
                  Game.player.lastY = Game.player.y;
                  pathCache = MapData2.findGridPath(nearest.x / TileSprite.TILE, nearest.y / TileSprite.TILE, Game.player.x / TileSprite.TILE, Game.player.y / TileSprite.TILE, 200);
                  if(pathCache != null && pathCache.length > 200) {
                     pathCache = null;
                  }

                  Game.player.path = pathCache;
                  Game.player.pathIndex = 0;
                  Player.moveTargetX = nearest.x;
                  Player.moveTargetY = nearest.y;
                  Player.moveMode = 9;
               } else if(minDistance < 150) {
                  if(Game.target != nearest) {
                     Game.target = nearest;
                  }

                  if(Game.player.status == 0) {
                     if(autoHealFlag) {
                        attackNearby();
                     }

                     if(autoCastFlag) {
                        attackWhenIdle();
                     }
                  }
               }

            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void selectBossFromAllowList() {
      if(bossFilterEnabled && bossAllowList != null && bossAllowList.length != 0) {
         // Character list order decides, not allow-list order. If no listed name is present,
         // selectedArea keeps its previous value.
         for(int i = 0; i < Game.characters.size(); ++i) {
            AnimationState character = (AnimationState)Game.characters.get(i);
            if(character != null && character.name != null) {
               String[] allowList = bossAllowList;
               int count = allowList.length;

               for(int j = 0; j < count; ++j) {
                  String bossName = allowList[j];
                  if(character.name.equals(bossName)) {
                     selectedArea = bossName;
                     return;
                  }
               }
            }
         }

      }
   }

   public static void handleChatEvent(String message) {
      try {
         if(message.endsWith("sương")) {
            QueueController.enabled = false;
            GameScreen.showMessage("Bạn Đã Hết Vé Vào Làng Phủ Sương.\n Auto Đã Tự Tắt");
            GameScreen.chatWindow.showServerMessage("Làng Phủ Sương", "", "\n Bạn Đã Hết Vé Vào Làng Phủ Sương", (byte) 1, true);
         }

         if(message.startsWith("Chức")) {
            ReviveHandler.closeDialog();
         }

         if(message.equals("Bạn đang ở khu vực này")) {
            ReviveHandler.closeDialog();
         }

         // Each failed revive message clears its own flag, so the notice is shown once until the
         // flag is set again.
         if(message.equals("Không đủ vàng hồi sinh") && reviveByGold) {
            reviveByGold = false;
            GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Hồi Sinh Bằng Vàng! Tự Động Hồi Sinh Bằng Vàng Đã Tắt", (byte) 1, true);
         }

         if(message.equals("Không đủ ngọc hồi sinh") && goldRevivePending) {
            goldRevivePending = false;
            GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Hồi Sinh Bằng Ngọc! Tự Động Hồi Sinh Bằng Ngọc Đã Tắt", (byte) 1, true);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void handleChestPassword(String message) {
      try {
         // chatFlag is true only while the latest message was the chest password prompt.
         if(message.equals("Mật khẩu rương")) {
            PetMenu.enterChestPassword();
            chatFlag = true;
         } else {
            chatFlag = false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void setStatusText(String text) {
      Game.player.statusText = text;
   }

   private static void equipPet() {
      // The pet is read from layout key "5". Without it, only the status text is set.
      PetState.pet = (ItemInfo)ItemInfo.layoutSpec.get("5");
      if(PetState.pet == null) {
         setStatusText("Chưa Trang Bị Pet");
         return;
      }

      if(PetState.pet != null) {
         GameScreen.selectItem((ItemInfo)ItemInfo.layoutSpec.get("5"), (byte) 0);
         GameScreen.selectedTarget = null;
      }

      // Food is given only below 250000 pet hp. The first matching item in inventory order is
      // used.
      if(PetState.pet.hp < 250000) {
         ItemInfo pet = PetState.pet;
         ItemInfo food = null;

         for(int i = 0; i < ItemInfo.items.size(); ++i) {
            ItemInfo item = (ItemInfo)ItemInfo.items.get(i);
            // The scan assumes every item and name is non-null.
            if(item.type == 3 && item.name.indexOf("+") == -1 && item.name.indexOf("Mề đay") == -1) {
               ItemInfo candidate = item;
               // && binds tighter than ||. Tier 2 and below always qualifies, while tier 3 needs
               // the matching flag. For example, tier 3 with flag 1 needs chestLocked, and
               // stuckAlert allows any tier-3 flag.
               if(candidate.tier <= 2 || candidate.tier == 3 && candidate.flag == 1 && chestLocked || candidate.tier == 3 && candidate.flag == 0 && revivePending || candidate.tier == 3 && stuckAlert) {
                  food = item;
                  break;
               }
            }
         }

         if(food != null) {
            PacketSender.getInstance().sendEquip((short)pet.id, (short)food.id, (byte)food.type, (byte) 1);
            GameScreen.chatWindow.showServerMessage("Admin", "THÔNG TIN UPDATE LIÊN TỤC: ", "\n Đã Cho Pet Ăn Trang Bị " + food.name, (byte) 1, true);
         }
      }

      // A hp of -1 leaves petSkillIndex unchanged.
      if(PetState.pet.hp != -1) {
         petSkillIndex = PetState.pet.hp;
      }

   }

   public static void updatePetPosition() {
      int[] thresholds = PetMenu.getThresholds();
      attackRange = thresholds[0];
      detectRange = thresholds[1];
   }

   public static void tickCooldowns() {
      // Every buff skill already learned is marked on, and buffChanged signals the change.
      if(Player.learnedSkills != null && PetState.buffSkills != null && PetState.buffCount != 0) {
         for(int i = 0; i < PetState.buffCount; ++i) {
            if(Player.learnedSkills[PetState.buffSkills[i][0]] > 0) {
               PetState.buffSkills[i][1] = 1;
               Player.buffChanged = 1;
            }
         }
      }

      // Default buff thresholds of 90 and 50 are applied only once, guarded by buffThresholdsSet.
      if(!Player.buffThresholdsSet) {
         PetState.buffThresholds[0] = 90;
         PetState.buffThresholds[1] = 50;
         Player.buffThresholdsSet = true;
      }

      BuffManager.refresh();
      GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nTự Bật Kỹ Năng Buff Khi Vào Game", (byte) 1, true);
   }

   public static String getPetLabel() {
      try {
         return Game.target == null?"(Không Có)":"(" + Game.target.name + ")";
      } catch (Exception e) {
         e.printStackTrace();
         return "(Không Có)";
      }
   }

   public static void runPetCycle() {
      try {
         // The whole cycle is throttled to one pass per 100 ms of game time.
         if(GameScreen.lastTickTime - lastPetSyncTime < 100L) {
            return;
         }

         lastPetSyncTime = GameScreen.lastTickTime;
         if(!Engine.getInstance().isConnected() && Engine.getInstance().connectThread == null && GameScreen.isGameReady()) {
            handleInterrupted();
         }

         if(autoBuffEnabled && GameScreen.isGameReady()) {
            TileSprite currentMap = GameScreen.chatDefaultStyle;
            // Idle check runs once per second. While moving outside fightMode 1 the count resets.
            // Standing still counts 1 to 5 and stays at 5: the status text appears on steps 2 to
            // 4, and attacks start on step 4.
            if(!TileSprite.isFinished() && GameScreen.lastTickTime - lastDamageTime > 1000L) {
               if(Game.player.status != 0 && Player.fightMode != 1) {
                  switchCount = 0;
               } else if(Game.player.status == 0) {
                  if(switchCount < 5) {
                     ++switchCount;
                  }

                  switch(switchCount) {
                  case 2:
                     setStatusText("Đứng yên!");
                     break;
                  case 3:
                     setStatusText("Chuẩn bị!");
                     break;
                  case 4:
                     setStatusText("Tấn công!");
                     attackNearby();
                     break;
                  case 5:
                     attackNearby();
                  }
               }

               // The timestamp moves on every one-second pass, not only when an attack is made.
               lastDamageTime = GameScreen.lastTickTime;
            }
         }

         // Separate cadences: attack every 300 ms, revive every 1000 ms while status is 4, potions
         // every 300 ms while not status 4.
         if(petFeedFlag && GameScreen.lastTickTime - lastTickTime > 300L) {
            lastTickTime = GameScreen.lastTickTime;
            attackNearby();
         }

         if(resurrectGoldEnabled && Game.player.status == 4 && GameScreen.lastTickTime - lastSkillTime > 1000L) {
            lastSkillTime = GameScreen.lastTickTime;
            maybeFeedPet();
         }

         if(petSyncEnabled && Game.player.status != 4 && GameScreen.lastTickTime - lastChestTime > 300L) {
            useSkillSlots();
            lastChestTime = GameScreen.lastTickTime;
         }
      } catch (Exception e) {
         Clock.log("Lỗi manager tool Update in Game Screen");
      }

   }

   public static void maybeFeedPet() {
      if(Game.player != null && Game.player.status == 4) {
         // Sends revive only while status is 4 and autoReviveFlag is set.
         if(reviveByItem) {
            PacketSender.getInstance().sendRevive((byte) 0);
         }

      }
   }

   public static void handleEvent(int code, int value) {}

   public static void useSkillSlots() {
      if(Game.player != null && ItemInfo.items != null && ItemInfo.items.size() != 0) {
         // Integer percentages: hp 350 of 1000 gives 35. A max of 0 yields 0, which is below any
         // non-negative threshold.
         int hpPercent = ((Player)Game.player).maxHp > 0?((Player)Game.player).hp * 100 / ((Player)Game.player).maxHp:0;
         int mpPercent = ((Player)Game.player).maxMp > 0?((Player)Game.player).mp * 100 / ((Player)Game.player).maxMp:0;
         int hpItemId = -1;
         int mpItemId = -1;
         int hpSlot = -1;
         int mpSlot = -1;
         // attackRange is the HP threshold and detectRange the MP threshold. Both default to 70
         // and 50, and are later replaced from PetMenu.getThresholds.
         if(mpPercent <= detectRange || hpPercent <= attackRange) {
            for(int i = 0; i < ItemInfo.items.size(); ++i) {
               ItemInfo item = (ItemInfo)ItemInfo.items.get(i);
               if(item != null && item.type == 4 && Game.player.status != 4) {
                  // Among the HP items 0, 1, 2 and 25 the lowest id wins; among the MP items 3, 4
                  // and 5 likewise.
                  if((item.id == 0 || item.id == 1 || item.id == 2 || item.id == 25) && (hpItemId == -1 || item.id < hpItemId)) {
                     hpItemId = item.id;
                     hpSlot = item.slot;
                  }

                  if((item.id == 3 || item.id == 4 || item.id == 5) && (mpItemId == -1 || item.id < mpItemId)) {
                     mpItemId = item.id;
                     mpSlot = item.slot;
                  }
               }
            }

            if(hpPercent <= attackRange && hpItemId > -1 && hpSlot >= 0 && hpSlot < Player.skills.length && Player.skills[hpSlot] != null && Player.skills[hpSlot].count <= 0) {
               useSkillByIndex(hpItemId);
               // The slot cooldown is set locally to 2000 right away, so the 300 ms cycle does not
               // reuse it before the server answers.
               Player.skills[hpSlot].count = 2000;
               Player.skills[hpSlot].max = 2000;
               Player.skills[hpSlot].time = Clock.now();
            }

            if(mpPercent <= detectRange && mpItemId > -1 && mpSlot >= 0 && mpSlot < Player.skills.length && Player.skills[mpSlot] != null && Player.skills[mpSlot].count <= 0) {
               useSkillByIndex(mpItemId);
               Player.skills[mpSlot].count = 2000;
               Player.skills[mpSlot].max = 2000;
               Player.skills[mpSlot].time = Clock.now();
            }
         }

      }
   }

   public static void useSkillByIndex(int index) {
      PacketSender.getInstance().useItem((short)index);
   }

   /** Shows a short notice from the tool in the chat window. */
   public static void showNotice(String text) {
      GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\n" + text, (byte) 1, true);
   }

   public static String formatUptime() {
      // A negative petStartTime means the clock has not started.
      if(petStartTime < 0L) {
         return "Thời gian up: 0s";
      } else {
         long elapsed = GameScreen.lastTickTime - petStartTime;
         String text = "";
         // Units roll up only when non-zero. 3725000 ms gives 3725 s, which is 62 min plus 5 s, so
         // "1h:2p:5s"; days appear only after 24 hours.
         long remainder = (elapsed /= 1000L) / 60L;
         text = String.valueOf(elapsed % 60L) + "s";
         if(remainder > 0L) {
            elapsed = remainder;
            remainder = elapsed / 60L;
            text = String.valueOf(elapsed % 60L) + "p:" + text;
            if(remainder > 0L) {
               elapsed = remainder;
               remainder = elapsed / 24L;
               text = String.valueOf(elapsed % 24L) + "h:" + text;
               if(remainder > 0L) {
                  text = String.valueOf(remainder) + "d:" + text;
               }
            }
         }

         return "Thời gian up: " + text;
      }
   }

   public static long getUptimeSeconds() {
      // Same sentinel as formatUptime: a negative start gives 0 seconds.
      return petStartTime < 0L?0L:(GameScreen.lastTickTime - petStartTime) / 1000L;
   }

   public static String formatCurrentDate() {
      // local time at UTC+7
      long localMillis = System.currentTimeMillis() + 25200000L;
      int secondOfDay = (int)(localMillis / 1000L % 86400L);
      int hour = secondOfDay / 3600;
      int minute = secondOfDay % 3600 / 60;
      int second = secondOfDay % 60;
      int days = (int)(localMillis / 86400000L);
      // Epoch day 0 was a Thursday, and index 0 is Sunday, so adding 4 aligns them.
      int weekday = (days + 4) % 7;
      String[] weekdayNames = new String[]{"CN", "Th 2", "Th 3", "Th 4", "Th 5", "Th 6", "Th 7"};
      int year = 1970;

      // Whole years are subtracted from 1970 until the remaining days fall inside one year.
      while(true) {
         // Gregorian leap rule: 1900 is not a leap year, 2000 is.
         int leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)?1:0;
         int daysInYear = leap != 0?366:365;
         if(days < daysInYear) {
            int[] monthLengths = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if(leap != 0) {
               monthLengths[1] = 29;
            }

            int month;
            // After this loop, days is zero-based within the month.
            for(month = 0; days >= monthLengths[month]; ++month) {
               days -= monthLengths[month];
            }

            int dayOfMonth = days + 1;
            return weekdayNames[weekday] + " " + (dayOfMonth < 10?"0":"") + dayOfMonth + "/" + (month + 1 < 10?"0":"") + (month + 1) + "/" + year + " " + (hour < 10?"0":"") + hour + ":" + (minute < 10?"0":"") + minute + ":" + (second < 10?"0":"") + second;
         }

         days -= daysInYear;
         ++year;
      }
   }

   public static void _cinitclone()
   {
      // Start-up defaults: petStartTime -1 keeps uptime at zero, chestState 1, and HP/MP
      // thresholds 70 and 50.
      lastSendIndex = -1;
      petIndex = 0;
      lastAggroId = 0;
      aggroStreak = 0;
      selectedArea = "";
      bossNames = new String[] {
         "Bọ cạp chúa", 
         "Quỷ một mắt", 
         "Xà nữ", 
         "Dê Vàng", 
         "Dê Bạc", 
         "Quỷ đầu bò", 
         "Kỵ sĩ địa ngục", 
         "Nhện chúa", 
         "Giant Skeleton"
      };
      mountType = -1;
      chestState = 1;
      autoNearestFlag = false;
      autoBuffEnabled = false;
      attackEnabled = false;
      spareRevives = 0;
      petStartTime = -1L;
      lastChestTime = 0L;
      petSyncEnabled = false;
      attackRange = 70;
      detectRange = 50;
      resurrectGoldEnabled = false;
      reviveByItem = false;
      reviveByGold = false;
      gemRevivePending = false;
      goldRevivePending = false;
      lastPetSyncTime = 0L;
      petFeedFlag = false;
   }
   
   public static void cinitclone() {
      NHQuyet.regClass(8);
      _cinitclone();
   }
   
   /**
    * Unlike _cinitclone, this resets everything to zero or null. selectedArea and bossNames become
    * null, and petStartTime 0 makes uptime count from tick 0.
    */
   public static void _clears()
   {
      petFeedFlag = false;
      lastTickTime = 0L;
      lastPetSyncTime = 0L;
      petSyncEnabled = false;
      resurrectGoldEnabled = false;
      reviveByItem = false;
      reviveByGold = false;
      gemRevivePending = false;
      goldRevivePending = false;
      lastSkillTime = 0L;
      attackRange = 0;
      detectRange = 0;
      lastChestTime = 0L;
      petStartTime = 0L;
      spareRevives = 0;
      attackEnabled = false;
      stuckCounter = 0;
      autoBuffEnabled = false;
      autoMount = false;
      mountType = 0;
      lastSkillIndex = 0;
      autoNearestFlag = false;
      lastHpPercent = 0;
      lastMpPercent = 0;
      autoBuffStatus = false;
      autoZone = false;
      chestState = 0;
      reviveState = 0;
      pathCache = null;
      targetX = 0;
      targetY = 0;
      lastMapId = 0;
      autoMoveEnabled = false;
      selectedArea = null;
      bossNames = null;
      skillWarningEnabled = false;
      chestLocked = false;
      revivePending = false;
      stuckAlert = false;
      lastHealTime = 0L;
      chatLastIndex = 0;
      petSkillIndex = 0;
      lastAggroId = 0;
      aggroStreak = 0;
      lastDamageTime = 0L;
      switchCount = 0;
      autoHealFlag = false;
      autoCastFlag = false;
      bossFilterEnabled = false;
      bossAllowList = null;
      chatFlag = false;
      petIndex = 0;
      lastSendIndex = 0;
   }

   /**
    * Same reset as _clears, field for field.
    */
   public static void clears() {
      petFeedFlag = false;
      lastTickTime = 0L;
      lastPetSyncTime = 0L;
      petSyncEnabled = false;
      resurrectGoldEnabled = false;
      reviveByItem = false;
      reviveByGold = false;
      gemRevivePending = false;
      goldRevivePending = false;
      lastSkillTime = 0L;
      attackRange = 0;
      detectRange = 0;
      lastChestTime = 0L;
      petStartTime = 0L;
      spareRevives = 0;
      attackEnabled = false;
      stuckCounter = 0;
      autoBuffEnabled = false;
      autoMount = false;
      mountType = 0;
      lastSkillIndex = 0;
      autoNearestFlag = false;
      lastHpPercent = 0;
      lastMpPercent = 0;
      autoBuffStatus = false;
      autoZone = false;
      chestState = 0;
      reviveState = 0;
      pathCache = null;
      targetX = 0;
      targetY = 0;
      lastMapId = 0;
      autoMoveEnabled = false;
      selectedArea = null;
      bossNames = null;
      skillWarningEnabled = false;
      chestLocked = false;
      revivePending = false;
      stuckAlert = false;
      lastHealTime = 0L;
      chatLastIndex = 0;
      petSkillIndex = 0;
      lastAggroId = 0;
      aggroStreak = 0;
      lastDamageTime = 0L;
      switchCount = 0;
      autoHealFlag = false;
      autoCastFlag = false;
      bossFilterEnabled = false;
      bossAllowList = null;
      chatFlag = false;
      petIndex = 0;
      lastSendIndex = 0;
   }

}
