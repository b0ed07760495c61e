package app.chat;

/**
 * Singleton that builds every automation menu and receives their clicks. Each ListItem carries a
 * menu id (1 to 14) and an action id, and onCommand routes on the menu id. Item order, menu ids
 * and action ids must stay in step between each show method and its handler.
 */
public class chatMaxLength extends LoadingScreen {
   public static chatMaxLength chatCommand;

   static {
      Static.regClass(102);
      cinitclone();
   }

   /**
    * Created on first call. Once clears() or _clears() has nulled the field, the next call creates
    * a fresh instance.
    */
   public static chatMaxLength getInstance() {
      if (chatCommand == null) {
         chatCommand = new chatMaxLength();
      }

      return chatCommand;
   }

   /**
    * Action ids 0 to 12 match the branches of handleMainMenuAction. Toggle labels choose their
    * prefix from the flag they flip, so the text changes after each redraw.
    */
   public void showMainMenu() {
      CommandList menu = new CommandList("iCommand Menu");
      menu.add(new ListItem((GameAutomation.petFeedFlag ? "Tắt" : "Bật") + " Auto Tự Động Đánh", 1, 0, this));
      menu.add(new ListItem("Tự Động Hồi Sinh", 1, 1, this));
      menu.add(new ListItem("Tự Động Bơm HP, MP", 1, 2, this));
      menu.add(new ListItem("Chọn Khu Để UP", 1, 3, this));
      menu.add(new ListItem("Tự Động Lên Ngựa", 1, 4, this));
      menu.add(new ListItem((GameAutomation.attackEnabled ? "Tắt" : "Bật") + " Auto Đăng Nhập", 1, 5, this));
      menu.add(
         new ListItem(
            (GameAutomation.autoBuffEnabled ? "Tắt" : "Bật") + " Tự Động Đánh Khi Player Đứng Yên",
            1,
            6,
            this
         )
      );
      menu.add(new ListItem((GameAutomation.autoNearestFlag ? "Tắt" : "Bật") + " Tự Động Đốt Lửa Thiêng Khi Up", 1, 7, this));
      menu.add(new ListItem("Tự Động Di Chuyển Đến Map Xung Quanh", 1, 8, this));
      menu.add(new ListItem("Auto Follow & Focus Vào Đối Tượng", 1, 9, this));
      menu.add(new ListItem("Tự Động Vào Làng Phủ Sương", 1, 10, this));
      menu.add(new ListItem("Tự Động Cho Pet Ăn", 1, 11, this));
      menu.add(new ListItem("Tự Động GoBack & Target", 1, 12, this));
      Game.dialogs.show(menu, 2, "Menu", false, null);
   }

   public void showAutoResurrectMenu() {
      CommandList menu = new CommandList("iCommand Menu Hoi Sinh");
      // Item 0 drives both revive flags at once. It shows the switch-on wording only while both
      // are off, which matches case 0 of handleResurrectAction.
      menu.add(
         new ListItem(
            ((!GameAutomation.reviveByItem && !GameAutomation.reviveByGold) ? "Bật" : "Tắt") + " Hồi Sinh Bằng Vật Phẩm Và Vàng",
            2,
            0,
            this
         )
      );
      menu.add(new ListItem((GameAutomation.goldRevivePending ? "Tắt" : "Bật") + " Hồi Sinh Bằng Ngọc", 2, 1, this));
      menu.add(new ListItem((GameAutomation.gemRevivePending ? "Tắt" : "Bật") + " Về Làng", 2, 2, this));
      menu.add(new ListItem((GameAutomation.reviveByItem ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vật Phẩm", 2, 3, this));
      menu.add(new ListItem((GameAutomation.reviveByGold ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vàng", 2, 4, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 2, 5, this));
      Game.dialogs.show(menu, 2, "Menu Auto Hồi Sinh", false, null);
   }

   public void showAutoPotionMenu() {
      CommandList menu = new CommandList("iCommand Menu Hp Mp");
      // attackRange and detectRange appear here as the HP and MP percentages. showAutoPotionDialog
      // pre-fills its fields with the same two values.
      menu.add(
         new ListItem(
            (GameAutomation.petSyncEnabled ? "Tắt" : "Bật")
               + " Tự Động Bơm "
               + GameAutomation.attackRange
               + "% HP, "
               + GameAutomation.detectRange
               + "% MP",
            3,
            0,
            this
         )
      );
      menu.add(new ListItem("Click Để Thiết Lập HP, MP", 3, 1, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 3, 2, this));
      Game.dialogs.show(menu, 2, "Menu Auto Bơm HP, MP", false, null);
   }

   public void showMountMenu() {
      CommandList menu = new CommandList();
      // Types 0 to 4 have names. Any other value, including the -1 set by "no mount" in the select
      // menu, falls through to the unselected label.
      int type = GameAutomation.mountType;
      menu.add(
         new ListItem(
            (!GameAutomation.autoMount ? "Bật" : "Tắt")
               + " Tự Động Lên "
               + (
                  type == 0
                     ? "Ngựa Trắng"
                     : (type == 1 ? "Chó Thiểu Năng" : (type == 2 ? "Tuần Lồn" : (type == 3 ? "Xe Không Bánh" : (type == 4 ? "Ngựa Đen" : "Ngựa (Chưa Chọn)"))))
               ),
            4,
            0,
            this
         )
      );
      menu.add(new ListItem("Click Để Chọn Loại Ngựa", 4, 1, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 4, 2, this));
      Game.dialogs.show(menu, 2, "Menu Lên Ngựa", false, null);
   }

   public void showMountSelectMenu() {
      CommandList menu = new CommandList("iCommand Menu Chon Ngua");
      // Action ids 0 to 5 are turned into GameAutomation.mountType by handleMountTypeSelect, with
      // 5 stored as -1.
      menu.add(new ListItem("Ngựa Trắng", 5, 0, this));
      menu.add(new ListItem("Chó Thiểu Năng", 5, 1, this));
      menu.add(new ListItem("Tuần Không Lộc", 5, 2, this));
      menu.add(new ListItem("Xe Máy Lỏ", 5, 3, this));
      menu.add(new ListItem("Ngựa Đen", 5, 4, this));
      menu.add(new ListItem("Không Chọn Ngựa", 5, 5, this));
      Game.dialogs.show(menu, 2, "Menu Chọn Loại Ngựa", false, null);
   }

   public void showMapMenu() {
      CommandList menu = new CommandList("iCommand Menu map");

      // Map entries use action ids offset by 50 so they don't clash with the back item (105)
      for (int index = 0; index < CombatTimer.nearbyMaps.size(); index++) {
         ChunkHandler map = (ChunkHandler)CombatTimer.nearbyMaps.get(index);
         // Example: chunkId 3 gets id 53. A map whose chunkId is 55 would share id 105 with the
         // back item, and handleMountSelect would both travel and reopen the main menu.
         menu.add(new ListItem(map.label, 6, map.chunkId + 50, this));
      }

      menu.add(new ListItem("Quay Lại Menu Chính", 6, 105, this));
      Game.dialogs.show(menu, 2, "Chọn Map Muốn Di Chuyển", false, null);
   }

   public void showAreaMenu() {
      CommandList menu = new CommandList();
      menu.add(new ListItem((!ZoneSelector.active ? "Bật" : "Tắt") + " Auto Chọn Khu Ít Người", 7, 0, this));
      menu.add(new ListItem((!GameAutomation.autoZone ? "Bật" : "Tắt") + " Auto Khu (Đang chọn Khu: " + GameAutomation.chestState + ")", 7, 1, this));
      menu.add(new ListItem("Click Nhanh Để Chọn Khu Nhanh", 7, 2, this));
      menu.add(new ListItem("Click Để Nhập Khu Muốn UP", 7, 3, this));
      // This separator row has id 4, and handleMountAction has no branch for 4. Clicking it does
      // nothing and the menu is not redrawn.
      menu.add(new ListItem("==============================", 7, 4, this));
      int zone2 = GameAutomation.reviveState;
      // reviveState 1 and 2 are the values set by actions 6 and 7 of handleMountAction.
      menu.add(
         new ListItem(
            (!GameAutomation.autoBuffStatus ? "Bật" : "Tắt")
               + " Auto Khu 2 (Đang chọn: "
               + (zone2 == 1 ? "Đồng bạc Tyche" : (zone2 == 2 ? "Ngọc" : "(Chưa Chọn)"))
               + ")",
            7,
            5,
            this
         )
      );
      menu.add(new ListItem("Click Để Chọn Đồng Tiền Tyche", 7, 6, this));
      menu.add(new ListItem("Click Để chọn Ngọc", 7, 7, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 7, 8, this));
      Game.dialogs.show(menu, 2, "Menu Chọn Khu Để UP", false, null);
   }

   public void showFastAreaMenu() {
      CommandList menu = new CommandList("iCommand Menu Khu");

      // Zones 2 and 6 are not offered
      for (byte zone = 1; zone < 7; zone++) {
         if (zone != 2 && zone != 6) {
            // Example: zone 3 is sent as id 13. handleFastAreaSelect recovers the zone by matching
            // zone + 10.
            menu.add(new ListItem("Khu " + zone, 8, zone + 10, this));
         }
      }

      Game.dialogs.show(menu, 2, "Menu Chọn Khu Nhanh", false, null);
   }

   public void showFollowMenu() {
      CommandList menu = new CommandList();
      // The comparison with "" is a reference comparison. Whether the "(Không Có)" text appears
      // therefore depends on selectedArea holding the same "" object that this class assigns.
      menu.add(new ListItem((!GameAutomation.autoMoveEnabled ? "Bật" : "Tắt") + "--Follow & Focus Đối Tượng: " + (GameAutomation.selectedArea != "" ? GameAutomation.selectedArea : "(Không Có)"), 9, 0, this));
      menu.add(new ListItem("Click Để Auto Follow & Focus Nhanh Vào " + GameAutomation.getPetLabel(), 9, 1, this));
      menu.add(new ListItem("Nhập Tên Để Follow & Focus", 9, 2, this));
      menu.add(new ListItem("Click Để Nhập Nhanh Tên Boss", 9, 3, this));
      menu.add(new ListItem((!GameAutomation.autoHealFlag ? "Bật" : "Tắt") + " Tấn Công Đối Tượng Boss & Quái", 9, 4, this));
      menu.add(new ListItem((!GameAutomation.autoCastFlag ? "Bật" : "Tắt") + " Tấn Công Đối Tượng NPC", 9, 5, this));
      menu.add(new ListItem((!GameAutomation.bossFilterEnabled ? "Bật" : "Tắt") + " Follow & Focus Ngọc Rồng", 9, 6, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 9, 7, this));
      Game.dialogs.show(menu, 2, "Menu Follow & Focus Vào Đối Tượng", false, null);
   }

   public void showFocusMenu() {
      CommandList menu = new CommandList("iCommand Menu Focus");

      for (int index = 0; index < GameAutomation.bossNames.length; index++) {
         menu.add(new ListItem(GameAutomation.bossNames[index], 10, index, this));
      }

      // The back id is length + 1, one past the last boss index. Id length is never issued, and
      // handleMapSelect checks for length + 1 first.
      menu.add(new ListItem("Quay Lại Menu Follow & Focus", 10, GameAutomation.bossNames.length + 1, this));
      Game.dialogs.show(menu, 2, "Menu Chọn Tên Boss", false, null);
   }

   public void showAttackMenu() {
      CommandList menu = new CommandList();
      menu.add(new ListItem((!QueueController.enabled ? "Bật" : "Tắt") + " Tự Động Vào Làng Phủ Sương", 11, 0, this));
      menu.add(new ListItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 11, 1, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 11, 2, this));
      Game.dialogs.show(menu, 2, "Menu Làng Phủ Sương", false, null);
   }

   public void showPetFeedMenu() {
      CommandList menu = new CommandList();
      menu.add(new ListItem((!GameAutomation.skillWarningEnabled ? "Bật" : "Tắt") + " Tự Động Cho Pet Ăn", 12, 0, this));
      menu.add(new ListItem((!GameAutomation.chestLocked ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Khóa)", 12, 1, this));
      menu.add(new ListItem((!GameAutomation.revivePending ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Không Khóa)", 12, 2, this));
      menu.add(new ListItem((!GameAutomation.stuckAlert ? "Bật" : "Tắt") + " Cho Ăn Cả Đồ Tím (Khóa & Không Khóa)", 12, 3, this));
      menu.add(new ListItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 12, 4, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 12, 5, this));
      Game.dialogs.show(menu, 2, "Menu Cho Pet Ăn", false, null);
   }

   public void showGoBackMenu() {
      CommandList menu = new CommandList();
      menu.add(new ListItem((!TravelHelper.enabled ? "Bật" : "Tắt") + " Tự Động GoBack & Target", 13, 0, this));
      menu.add(new ListItem((!TravelHelper.travelPending ? "Bật" : "Tắt") + " Dịch Chuyển", 13, 1, this));
      menu.add(new ListItem("Chọn Map Target", 13, 2, this));
      menu.add(new ListItem("Quay Lại Menu Chính", 13, 3, this));
      Game.dialogs.show(menu, 2, "Menu GoBack & Target", false, null);
   }

   public void showTargetMapMenu() {
      CommandList menu = new CommandList("iCommand Chọn Map Target");

      for (int index = 0; index < MapData2.ZONES.length; index++) {
         MapData2 zone = MapData2.ZONES[index];
         // Null slots and unnamed zones are skipped. The action id is zoneId, not the array index,
         // so a zone with id -1 would act as the back item.
         if (zone != null && zone.zoneName != null) {
            menu.add(new ListItem(zone.zoneName, 14, zone.zoneId, this));
         }
      }

      // -1 marks the back item in handleMenuSelection, so no selected map may use it.
      menu.add(new ListItem("Quay Lại Menu GoBack & Target", 14, -1, this));
      Game.dialogs.show(menu, 2, "Menu Chọn Map Target", false, null);
   }

   // Routes a selected list item to the handler of the menu it belongs to
   public final void onCommand(int menuId, int actionId) {
      // The checks are separate ifs, but at most one branch matches since menuId is a single
      // value. Handler names do not line up with menus: 4 is the mount menu, 6 the nearby-map
      // menu, 7 the area menu, 9 follow, 10 boss names, 11 the second toggle menu, 12 pet feeding,
      // 14 target maps.
      if (menuId == 1) {
         this.handleMainMenuAction(actionId);
      }

      if (menuId == 2) {
         this.handleResurrectAction(actionId);
      }

      if (menuId == 3) {
         this.handleAutoPotionSelect(actionId);
      }

      if (menuId == 4) {
         this.handleAttackAction(actionId);
      }

      if (menuId == 5) {
         this.handleMountTypeSelect(actionId);
      }

      if (menuId == 6) {
         this.handleMountSelect(actionId);
      }

      if (menuId == 7) {
         this.handleMountAction(actionId);
      }

      if (menuId == 8) {
         this.handleFastAreaSelect(actionId);
      }

      if (menuId == 9) {
         this.handleAutoAreaAction(actionId);
      }

      if (menuId == 10) {
         this.handleMapSelect(actionId);
      }

      if (menuId == 11) {
         this.handleTicketAction(actionId);
      }

      if (menuId == 12) {
         this.handleAutoPotionAction(actionId);
      }

      if (menuId == 13) {
         this.handleGoBackAction(actionId);
      }

      if (menuId == 14) {
         this.handleMenuSelection(actionId);
      }
   }

   /**
    * Choosing a map sets it as the target and switches GoBack on in one step. The back item leaves
    * both untouched.
    */
   public void handleMenuSelection(int actionId) {
      if (actionId == -1) {
         this.showGoBackMenu();
      } else {
         TravelHelper.setTarget(actionId);
         TravelHelper.enabled = true;
         this.showGoBackMenu();
      }
   }

   public void handleGoBackAction(int actionId) {
      // The target is cleared whether this turns GoBack on or off. After enabling here, nothing is
      // targeted until a map is picked through action 2.
      if (actionId == 0) {
         TravelHelper.enabled = !TravelHelper.enabled;
         TravelHelper.clearTarget();
         this.showGoBackMenu();
      }

      if (actionId == 1) {
         TravelHelper.travelPending = !TravelHelper.travelPending;
         this.showGoBackMenu();
      }

      if (actionId == 2) {
         this.showTargetMapMenu();
      }

      if (actionId == 3) {
         this.showMainMenu();
      }
   }

   public void handleAutoPotionAction(int actionId) {
      if (actionId == 0) {
         GameAutomation.skillWarningEnabled = !GameAutomation.skillWarningEnabled;
         this.showPetFeedMenu();
      }

      // Actions 1 to 3 exclude each other. Picking one clears the other two, and picking the
      // active one again leaves all three off.
      if (actionId == 1) {
         GameAutomation.chestLocked = !GameAutomation.chestLocked;
         GameAutomation.revivePending = false;
         GameAutomation.stuckAlert = false;
         this.showPetFeedMenu();
      }

      if (actionId == 2) {
         GameAutomation.revivePending = !GameAutomation.revivePending;
         GameAutomation.chestLocked = false;
         GameAutomation.stuckAlert = false;
         this.showPetFeedMenu();
      }

      if (actionId == 3) {
         GameAutomation.stuckAlert = !GameAutomation.stuckAlert;
         GameAutomation.revivePending = false;
         GameAutomation.chestLocked = false;
         this.showPetFeedMenu();
      }

      // Unlike the help item in handleTicketAction, this branch does not redraw the menu after the
      // message.
      if (actionId == 4) {
         Game.showMessage(
            "#Không Cho Ăn:\n- Đồ +1 Trở Lên.\n- Đồ Cam (Kể Cả Khóa Và Không Khóa).\n- Chỉ Cho Ăn Khi Điểm Từ 250/300 Trở Xuống.\n- #Cho Ăn:\n- Đồ Vàng Trở Xuống Kể Cả Khóa Và Không Khóa."
         );
      }

      if (actionId == 5) {
         this.showMainMenu();
      }
   }

   public void handleTicketAction(int actionId) {
      if (actionId == 0) {
         QueueController.enabled = !QueueController.enabled;
         this.showAttackMenu();
      }

      if (actionId == 1) {
         Game.showMessage(
            "Trong Rương Phải Có Sẵn Vé.\n Hết Thời Gian Sẽ Tự Động Vào Lại Map UP.\nNếu Trở Về Làng Sói Trắng Cũng Sẽ Tự Động Vào Lại Map Để UP.\nChỉ Cần Có Vé Còn Lại Để Auto Lo."
         );
         this.showAttackMenu();
      }

      if (actionId == 2) {
         this.showMainMenu();
      }
   }

   public void handleAutoAreaAction(int actionId) {
      if (actionId == 0) {
         GameAutomation.autoMoveEnabled = !GameAutomation.autoMoveEnabled;
         this.showFollowMenu();
      }

      // Uses the current target's name. With no target the focus name is cleared and an error
      // message is shown instead.
      if (actionId == 1) {
         if (GameState.target != null) {
            GameAutomation.selectedArea = GameScreen.target.name;
         } else {
            GameAutomation.selectedArea = "";
            Game.showMessage("Bật Thất Bại! Chưa Có Đối Tượng Để Focus");
         }

         this.showFollowMenu();
      }

      if (actionId == 2) {
         this.showFocusDialog();
      }

      if (actionId == 3) {
         this.showFocusMenu();
      }

      if (actionId == 4) {
         GameAutomation.autoHealFlag = !GameAutomation.autoHealFlag;
         this.showFollowMenu();
      }

      if (actionId == 5) {
         GameAutomation.autoCastFlag = !GameAutomation.autoCastFlag;
         this.showFollowMenu();
      }

      // Enabling replaces the allow list with the seven named entries. Disabling empties the list
      // and also drops the focus name.
      if (actionId == 6) {
         GameAutomation.bossFilterEnabled = !GameAutomation.bossFilterEnabled;
         if (GameAutomation.bossFilterEnabled) {
            GameAutomation.bossAllowList = new String[]{
               "Ngọc 1 sao", "Ngọc 2 sao", "Ngọc 3 sao", "Ngọc 4 sao", "Ngọc 5 sao", "Ngọc 6 sao", "Ngọc 7 sao"
            };
         } else {
            GameAutomation.bossAllowList = new String[0];
            GameAutomation.selectedArea = "";
         }

         this.showFollowMenu();
      }

      if (actionId == 7) {
         this.showMainMenu();
      }
   }

   public void handleFastAreaSelect(int actionId) {
      // Only zones below CombatTimer.areaCount are accepted. An id for a higher zone leaves
      // chestState unchanged, but the area menu is still shown.
      for (byte zone = 1; zone < CombatTimer.areaCount; zone++) {
         if (actionId == zone + 10) {
            GameAutomation.chestState = zone;
         }
      }

      this.showAreaMenu();
   }

   /**
    * Actions 0, 1 and 5 are three zone modes. Turning one on switches off the other two and calls
    * resetRoute; turning one off changes nothing else.
    */
   public void handleMountAction(int actionId) {
      if (actionId == 0) {
         ZoneSelector.active = !ZoneSelector.active;
         GameAutomation.showNotice("Đã " + (ZoneSelector.active ? "Bật" : "Tắt") + " \nAuto Khu Ít Người");
         boolean enabled = ZoneSelector.active;
         // The zone modes exclude each other
         if (ZoneSelector.active) {
            GameAutomation.autoZone = false;
            GameAutomation.autoBuffStatus = false;
            GameAutomation.resetRoute();
         }

         this.showAreaMenu();
      }

      if (actionId == 1) {
         GameAutomation.autoZone = !GameAutomation.autoZone;
         boolean enabled = GameAutomation.autoZone;
         GameAutomation.showNotice("Đã " + (GameAutomation.autoZone ? "Bật" : "Tắt") + " \nAuto Khu: " + GameAutomation.chestState);
         if (GameAutomation.autoZone) {
            GameAutomation.autoBuffStatus = false;
            ZoneSelector.active = false;
            GameAutomation.resetRoute();
         }

         this.showAreaMenu();
      }

      if (actionId == 2) {
         this.showFastAreaMenu();
      }

      if (actionId == 3) {
         this.showChannelDialog();
      }

      if (actionId == 5) {
         GameAutomation.autoBuffStatus = !GameAutomation.autoBuffStatus;
         GameAutomation.showNotice("Đã " + (GameAutomation.autoBuffStatus ? "Bật" : "Tắt") + " \nAuto Khu: 2");
         boolean enabled = GameAutomation.autoBuffStatus;
         if (GameAutomation.autoBuffStatus) {
            GameAutomation.autoZone = false;
            ZoneSelector.active = false;
            GameAutomation.resetRoute();
         }

         this.showAreaMenu();
      }

      if (actionId == 6) {
         GameAutomation.reviveState = 1;
         this.showAreaMenu();
      }

      if (actionId == 7) {
         GameAutomation.reviveState = 2;
         this.showAreaMenu();
      }

      if (actionId == 8) {
         this.showMainMenu();
      }
   }

   public void handleMountSelect(int actionId) {
      for (int index = 0; index < CombatTimer.nearbyMaps.size(); index++) {
         ChunkHandler map = (ChunkHandler)CombatTimer.nearbyMaps.get(index);
         if (map.chunkId + 50 == actionId) {
            // The current position is stored as the last position before the player is sent toward
            // the chosen map.
            GameState.player.lastX = GameState.player.x;
            GameState.player.lastY = GameState.player.y;
            // Pixel positions are divided by GameScreen.tileSize to give tile units. For example,
            // with a tileSize of 24, posX 240 becomes tile 10. The map position is passed before
            // the player position, and 1500 is the search limit.
            short[] path = MapData2
               .findGridPath((short)(map.posX / GameScreen.tileSize), (short)(map.posY / GameScreen.tileSize), GameScreen.player.x / GameScreen.tileSize, GameScreen.player.y / GameScreen.tileSize, 1500);
            // Any path longer than 1500 is discarded, leaving tiles null. The target and state 9
            // are still set.
            if (path != null && path.length > 1500) {
               path = null;
            }

            GameState.player.tiles = path;
            GameSession.targetX = map.posX;
            GameSession.targetY = map.posY;
            GameSession.state = 9;
         }
      }

      if (actionId == 105) {
         this.showMainMenu();
      }
   }

   public void handleMapSelect(int actionId) {
      // The back id must be checked before indexing bossNames, because length + 1 is past the end
      // of the array.
      if (actionId == GameAutomation.bossNames.length + 1) {
         this.showFollowMenu();
      } else {
         GameAutomation.selectedArea = GameAutomation.bossNames[actionId];
         this.showFollowMenu();
      }
   }

   public void handleMountTypeSelect(int actionId) {
      if (actionId == 0) {
         GameAutomation.mountType = 0;
         this.showMountMenu();
      }

      if (actionId == 1) {
         GameAutomation.mountType = 1;
         this.showMountMenu();
      }

      if (actionId == 2) {
         GameAutomation.mountType = 2;
         this.showMountMenu();
      }

      if (actionId == 3) {
         GameAutomation.mountType = 3;
         this.showMountMenu();
      }

      if (actionId == 4) {
         GameAutomation.mountType = 4;
         this.showMountMenu();
      }

      if (actionId == 5) {
         GameAutomation.mountType = -1;
         this.showMountMenu();
      }
   }

   public void handleAttackAction(int actionId) {
      if (actionId == 0) {
         // When no mount type is chosen (-1), the flag is forced back off after the toggle and
         // only a message is shown. The menu is redrawn only when a type is set.
         GameAutomation.autoMount = !GameAutomation.autoMount;
         boolean enabled = GameAutomation.autoMount;
         if (GameAutomation.mountType == -1) {
            Game.showMessage("Chưa Chọn Ngựa Muốn Sử Dụng");
            GameAutomation.autoMount = false;
         } else {
            Game.showStatus("Đã " + (GameAutomation.autoMount ? "Bật" : "Tắt") + " Tự Động Lên Ngựa");
            this.showMountMenu();
         }
      }

      if (actionId == 1) {
         this.showMountSelectMenu();
      }

      if (actionId == 2) {
         this.showMainMenu();
      }
   }

   public void handleAutoPotionSelect(int actionId) {
      if (actionId == 0) {
         GameAutomation.petSyncEnabled = !GameAutomation.petSyncEnabled;
         GameScreen.showStatus("Đã " + (GameAutomation.petSyncEnabled ? "Bật" : "Tắt") + " Tự Động Bơm HP, MP");
         this.showAutoPotionMenu();
      }

      if (actionId == 1) {
         this.showAutoPotionDialog();
      }

      if (actionId == 2) {
         this.showMainMenu();
      }
   }

   public void handleResurrectAction(int actionId) {
      switch (actionId) {
         case 0:
            // Both flags become true only when both were off; otherwise both become false. For
            // example, with reviveByItem on and reviveByGold off, one click turns both off.
            GameAutomation.reviveByItem = !GameAutomation.reviveByItem && !GameAutomation.reviveByGold;
            GameAutomation.reviveByGold = GameAutomation.reviveByItem;
            Game.showStatus("Đã " + ((GameAutomation.reviveByItem || GameAutomation.reviveByGold) ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm Và Vàng");
            this.showAutoResurrectMenu();
            break;
         case 1:
            GameAutomation.goldRevivePending = !GameAutomation.goldRevivePending;
            GameScreen.showStatus("Đã " + (GameAutomation.goldRevivePending ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Ngọc");
            this.showAutoResurrectMenu();
            break;
         case 2:
            GameAutomation.gemRevivePending = !GameAutomation.gemRevivePending;
            GameScreen.showStatus("Đã " + (GameAutomation.gemRevivePending ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Về Làng");
            this.showAutoResurrectMenu();
            break;
         case 3:
            GameAutomation.reviveByItem = !GameAutomation.reviveByItem;
            Game.showStatus("Đã " + (GameAutomation.reviveByItem ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm");
            this.showAutoResurrectMenu();
            break;
         case 4:
            GameAutomation.reviveByGold = !GameAutomation.reviveByGold;
            Game.showStatus("Đã " + (GameAutomation.reviveByGold ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vàng");
            this.showAutoResurrectMenu();
            break;
         case 5:
            this.showMainMenu();
      }

      // Auto revive stays on while any revive method is enabled
      GameAutomation.resurrectGoldEnabled = GameAutomation.reviveByGold
         || (GameAutomation.reviveByItem || (GameAutomation.goldRevivePending || GameAutomation.gemRevivePending));
   }

   public void handleMainMenuAction(int actionId) {
      if (actionId == 0) {
         GameAutomation.petFeedFlag = !GameAutomation.petFeedFlag;
         boolean enabled = GameAutomation.petFeedFlag;
         // Switching this flag off resets the session. Switching it on does not.
         if (!GameAutomation.petFeedFlag) {
            GameSession.resetSession();
         }

         GameScreen.showStatus("Đã " + (GameAutomation.petFeedFlag ? "Bật" : "Tắt") + " Tự Động Đánh");
         this.showMainMenu();
      }

      if (actionId == 1) {
         this.showAutoResurrectMenu();
      }

      if (actionId == 2) {
         this.showAutoPotionMenu();
      }

      if (actionId == 3) {
         this.showAreaMenu();
      }

      if (actionId == 4) {
         this.showMountMenu();
      }

      if (actionId == 5) {
         GameAutomation.attackEnabled = !GameAutomation.attackEnabled;
         GameScreen.showStatus("Đã " + (GameAutomation.attackEnabled ? "Bật" : "Tắt") + " Tự Động Đăng Nhập");
         this.showMainMenu();
      }

      if (actionId == 6) {
         GameAutomation.autoBuffEnabled = !GameAutomation.autoBuffEnabled;
         GameScreen.showStatus("Đã " + (GameAutomation.autoBuffEnabled ? "Bật" : "Tắt") + " Tự Động Đánh Khi Player Đứng Yên");
         this.showMainMenu();
      }

      if (actionId == 7) {
         GameAutomation.autoNearestFlag = !GameAutomation.autoNearestFlag;
         // Stats are synced right after the flag flips, so the sync sees the new value.
         GameAutomation.syncPetStats();
         GameScreen.showStatus("Đã " + (GameAutomation.autoNearestFlag ? "Bật" : "Tắt") + " Tự Động Đốt Lửa Thiêng");
         this.showMainMenu();
      }

      if (actionId == 8) {
         this.showMapMenu();
      }

      if (actionId == 9) {
         this.showFollowMenu();
      }

      if (actionId == 10) {
         this.showAttackMenu();
      }

      if (actionId == 11) {
         this.showPetFeedMenu();
      }

      if (actionId == 12) {
         this.showGoBackMenu();
      }
   }

   public void showAutoPotionDialog() {
      // The second ListItem argument differs per dialog: 0 here, 1 for the zone dialog and 2 for
      // the focus dialog. Each field's initial value follows its prompt in order.
      ZoneEntryTask.launch(
         new String[]{"%Hp", "%Mp"},
         new ListItem("Ok", 0),
         (short)0,
         (short)0,
         "Thiết Lập Auto HpMp",
         new String[]{String.valueOf(GameAutomation.attackRange), String.valueOf(GameAutomation.detectRange)}
      );
   }

   public void showChannelDialog() {
      ZoneEntryTask.launch(
         new String[]{"Nhập Khu (Không Chọn Khu 2, 6)"}, new ListItem("OK", 1), (short)0, (short)0, "Thiết Lập Chọn Khu", new String[]{""}
      );
   }

   public void showFocusDialog() {
      ZoneEntryTask.launch(
         new String[]{"Nhập Tên Muốn Focus Vào"},
         new ListItem("OK", 2),
         (short)0,
         (short)0,
         "Thiết Lập Focus Vào Đối Tượng",
         new String[]{GameAutomation.selectedArea}
      );
   }

   public static void _cinitclone() {
   }

   /**
    * The static initializer calls this after Static.regClass(102). It registers with NHQuyet and
    * then runs the empty _cinitclone hook.
    */
   public static void cinitclone() {
      NHQuyet.regClass(10);
      _cinitclone();
   }

   public static void _clears() {
      chatCommand = null;
   }

   public static void clears() {
      chatCommand = null;
   }
}
