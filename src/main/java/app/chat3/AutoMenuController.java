package app.chat3;

public class AutoMenuController extends Scene {
	public static AutoMenuController instance;
	static {
		// Registration runs once when the class loads, before any instance exists.
		Static.regClass(102);
		cinitclone();

	}
	/**
	 * Created lazily on first call; clears() resets it so the next call builds a fresh controller.
	 */
	public static AutoMenuController getInstance() {
		if (instance == null) {
			instance = new AutoMenuController();
		}
		return instance;
	}

	public  void showMainMenu() {
		ItemList commandList = new ItemList("iCommand Menu");
		// chon cac chuc nang chinh
		// Phím 1. Bật/Tắt Auto Tự Động Đánh.
		commandList.add(new MenuItem(((AutoPlayTool.autoBuffOn) ? "Tắt" : "Bật") + " Auto Tự Động Đánh", 1, 0, this));
		// Phím 2. Menu Hồi Sinh.
		commandList.add(new MenuItem("Tự Động Hồi Sinh", 1, 1, this));
		// Phím 3. Menu Bơm HP, MP.
		commandList.add(new MenuItem("Tự Động Bơm HP, MP", 1, 2, this));
		// Phím 4. Chọn Khu Để UP.
		commandList.add(new MenuItem("Chọn Khu Để UP", 1, 3, this));
		// Phím 5. Auto Lên Ngựa.
		commandList.add(new MenuItem("Tự Động Lên Ngựa", 1, 4, this));
		// Phím 6. Auto Đăng Nhập.
		commandList.add(new MenuItem(((AutoPlayTool.autoAttacking) ? "Tắt" : "Bật") + " Auto Đăng Nhập", 1, 5, this));
		// Phím 7. Auto Đứng yên tự đánh.
		commandList.add(new MenuItem(((AutoPlayTool.pendingSkillBuff) ? "Tắt" : "Bật") + " Tự Động Đánh Khi Player Đứng Yên", 1, 6, this));
		// Phím 8. Tự động đốt lửa thiêng khi up.
		commandList.add(new MenuItem(((AutoPlayTool.isDead) ? "Tắt" : "Bật") + " Tự Động Đốt Lửa Thiêng Khi Up", 1, 7, this));
		// Phím 9. Tự Động Di Chuyển Map
		commandList.add(new MenuItem("Tự Động Di Chuyển Đến Map Xung Quanh", 1, 8, this));
		// Phím 10. Auto Follow & Focus Vào Đối Tượng
		commandList.add(new MenuItem("Auto Follow & Focus Vào Đối Tượng", 1, 9, this));
		// Phím 11. Auto Vào Làng Phủ Sương
		commandList.add(new MenuItem("Tự Động Vào Làng Phủ Sương", 1, 10, this));
		// Phím 12. Chức Năng Cho pet Ăn Đồ
		commandList.add(new MenuItem("Tự Động Cho Pet Ăn", 1, 11, this));
		// Phím 13. GoBack & Target
		commandList.add(new MenuItem("Tự Động GoBack & Target", 1, 12, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu", false, null);
	}

	public  void showReviveMenu() {
		ItemList commandList = new ItemList("iCommand Menu Hoi Sinh");
		// Phím 1. Tự động hồi sinh bằng vất phẩm và vàng
		commandList.add(new MenuItem(((AutoPlayTool.reviveGemOn || AutoPlayTool.reviveGoldNotified) ? "Tắt"
				: "Bật") + " Hồi Sinh Bằng Vật Phẩm Và Vàng", 2, 0, this));
		// Phím 2. Tự Động Hồi Sinh Bằng Ngọc
		commandList.add(new MenuItem(((AutoPlayTool.revivePearlOn) ? "Tắt" : "Bật") + " Hồi Sinh Bằng Ngọc", 2, 1, this));
		// Phím 3.Tự Hồi Sinh Về Làng
		commandList.add(new MenuItem(((AutoPlayTool.buffOnEnter) ? "Tắt" : "Bật") + " Về Làng", 2, 2, this));
		// Phím 4. Tự Động Hồi Sinh Bằng Vật Phẩm
		commandList.add(new MenuItem(((AutoPlayTool.reviveGemOn) ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vật Phẩm", 2, 3, this));
		// Phím 5. Tự Hồi Sinh Bằng Vàng
		commandList.add(new MenuItem(((AutoPlayTool.reviveGoldNotified) ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vàng", 2, 4, this));
		// 6 . Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 2, 5, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Auto Hồi Sinh", false, null);
	}

	public  void showHpMpMenu() {
		ItemList commandList = new ItemList("iCommand Menu Hp Mp");
		// Phím 1. Bật/Tắt Tự Động Bơm HP, MP.
		commandList.add(new MenuItem(((AutoPlayTool.petFeedEnabled) ? "Tắt" : "Bật") + " Tự Động Bơm " + AutoPlayTool.attackRange + "% HP, " + AutoPlayTool.pickupRange + "% MP", 3, 0, this));
		// Phím 2. Thiết Lập HP, MP.
		commandList.add(new MenuItem("Click Để Thiết Lập HP, MP", 3, 1, this));
		// Phím 3. Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 3, 2, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Auto Bơm HP, MP", false, null);
	}

	// Ngua//
	public  void showHorseMenu() {
		ItemList commandList = new ItemList();
		// Phím 1. Auto Bật/Tắt Auto Lên Ngựa.
		commandList.add(new MenuItem(((!AutoPlayTool.autoSkillEnabled) ? "Bật" : "Tắt") + " Tự Động Lên " + ((
				(AutoPlayTool.targetIndex == 0) ? "Ngựa Trắng" : (AutoPlayTool.targetIndex == 1) ? "Chó Thiểu Năng"
						: (AutoPlayTool.targetIndex == 2) ? "Tuần Lộc" : (AutoPlayTool.targetIndex == 3) ? "Xe Không Bánh"
								: (AutoPlayTool.targetIndex == 4) ? "Ngựa Đen" : "Ngựa (Chưa Chọn)")), 4, 0, this));
		// Phím 2. Click Để Chọn Loại Ngựa
		commandList.add(new MenuItem("Click Để Chọn Loại Ngựa", 4, 1, this));
		// 3 . Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 4, 2, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Lên Ngựa", false, null);
	}

	/** Menu chon ngua */
	public  void showHorseChooseMenu() {
		ItemList commandList = new ItemList("iCommand Menu Chon Ngua");
		// Phím 1. Ngựa Trắng.
		commandList.add(new MenuItem("Ngựa Trắng", 5, 0, this));
		// Phím 2. Chó Thiểu Năng.
		commandList.add(new MenuItem("Chó Thiểu Năng", 5, 1, this));
		// Phímn 3. Tuần Không Lộc
		commandList.add(new MenuItem("Tuần Không Lộc", 5, 2, this));
		// Phím 4. Xe Máy Lỏ
		commandList.add(new MenuItem("Xe Máy Lỏ", 5, 3, this));
		commandList.add(new MenuItem("Ngựa Đen", 5, 4, this));
		// Phím 6. Không dùng ngựa nữa
		commandList.add(new MenuItem("Không Chọn Ngựa", 5, 5, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Chọn Loại Ngựa", false, null);
	}

	/** chon map de di chuyen */
	public  void showMapMenu() {
		ItemList commandList = new ItemList("iCommand Menu map");
		for (int i = 0; i < GameData.actionTimers.size(); i++) {
			ActionTimer actionTimer = ((ActionTimer) GameData.actionTimers.get(i));
			// Item ids are chatMaxLength + 50. For example, 3 becomes 53. handleHorseChooseAction
			// reverses this to find the entry.
			commandList.add(new MenuItem(actionTimer.label, 6, (actionTimer.chatMaxLength + 50), this));
		}
		// Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 6, 105, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Chọn Map Muốn Di Chuyển", false, null);
	}

	/** Menu chon khu */
	public  void showAutoZoneMenu() {
		ItemList infoList = new ItemList();
		// 1. Auto chọn khu ít người
		infoList.add(new MenuItem(((!ZoneParser.active) ? "Bật" : "Tắt") + " Auto Chọn Khu Ít Người", 7, 0, this));
		// 2. Auto khu da chon.
		infoList.add(new MenuItem(((!AutoPlayTool.nearbyMonsterFound) ? "Bật" : "Tắt") + " Auto Khu (Đang chọn Khu: " + AutoPlayTool.reviveMode + ")", 7, 1, this));
		// 3. Click Nhanh Để Chọn Khu Nhanh.
		infoList.add(new MenuItem("Click Nhanh Để Chọn Khu Nhanh", 7, 2, this));
		// 4. Click Để Nhập Khu.
		infoList.add(new MenuItem("Click Để Nhập Khu Muốn UP", 7, 3, this));
		// 5. Duong phan cach
		infoList.add(new MenuItem("==============================", 7, 4, this));
		// 6. Auto vao khu 2
		infoList.add(new MenuItem((!AutoPlayTool.collectBonusOn ? "Bật" : "Tắt") + " Auto Khu 2 (Đang chọn: "
				+ (AutoPlayTool.reviveState == 1 ? "Đồng bạc Tyche"
						: AutoPlayTool.reviveState == 2 ? "Ngọc" : "(Chưa Chọn)")
				+ ")", 7, 5, this));
		// 7 . Click Để Chọn Đồng Tiền Tyche.
		infoList.add(new MenuItem("Click Để Chọn Đồng Tiền Tyche", 7, 6, this));
		// 8 . Chọn Ngọc
		infoList.add(new MenuItem("Click Để chọn Ngọc", 7, 7, this));
		// 9 . Quay lại Menu chính
		infoList.add(new MenuItem("Quay Lại Menu Chính", 7, 8, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(infoList, 2, "Menu Chọn Khu Để UP", false, null);
	}

	/** chon khu nhanh */
	public  void showQuickZoneMenu() {
		ItemList commandList = new ItemList("iCommand Menu Khu");
		// khu 1 den 6
		for (byte i = 1; i < 7; i++) {
			// bo qua khu 2,6
			if (i == 2 || i == 6) {
				continue;
			}
			// tao menu
			commandList.add(new MenuItem("Khu " + String.valueOf(i), 8, (i + 10), this));

		}

		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Chọn Khu Nhanh", false, null);
	}

	/** follow & focus doi tuong */
	public  void showFollowMenu() {
		ItemList commandList = new ItemList();
		// 1. Bật/Tắt follow & focus.
		commandList.add(
				new MenuItem((((!AutoPlayTool.autoPotionEnabled) ? "Bật" : "Tắt") + "--Follow & Focus Đối Tượng: "
						+ ((AutoPlayTool.targetName != "") ? AutoPlayTool.targetName : "(Không Có)")), 9, 0, this));
		// 2 . Click Nhanh Để Focus Nhanh Vào Đối Tượng.
		commandList.add(new MenuItem("Click Để Auto Follow & Focus Nhanh Vào " + AutoPlayTool.getFocusLabel(), 9, 1, this));
		// 3. Nhập Tên Để Focus.
		commandList.add(new MenuItem("Nhập Tên Để Follow & Focus", 9, 2, this));
		// 4 . Tìm boss.
		commandList.add(new MenuItem("Click Để Nhập Nhanh Tên Boss", 9, 3, this));
		// 5 . Focus boss & quai.
		commandList.add(new MenuItem((!AutoPlayTool.skillOn ? "Bật" : "Tắt") + " Tấn Công Đối Tượng Boss & Quái", 9, 4, this));
		// 6 . Focus NPC.
		commandList.add(new MenuItem((!AutoPlayTool.autoReviveOn ? "Bật" : "Tắt") + " Tấn Công Đối Tượng NPC", 9, 5, this));
		// 7 . Focus Ngọc Rồng.
		commandList.add(new MenuItem((!AutoPlayTool.hasBuffList ? "Bật" : "Tắt") + " Follow & Focus Ngọc Rồng", 9, 6, this));
		// 8 . Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 9, 7, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Follow & Focus Vào Đối Tượng", false, null);
	}

	public  void showBossMenu() {
		ItemList bossList = new ItemList("iCommand Menu Focus");
		// Foreach Boss.
		for (int i = 0; i < AutoPlayTool.bossNames.length; i++) {
			bossList.add(new MenuItem(AutoPlayTool.bossNames[i], 10, i, this));
		}
		// Quay lại Menu Follow & Focus
		bossList.add(new MenuItem("Quay Lại Menu Follow & Focus", 10, AutoPlayTool.bossNames.length + 1, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(bossList, 2, "Menu Chọn Tên Boss", false, null);
	}

	public  void showAttackMenu() {
		ItemList commandList = new ItemList();
		// 1. Auto Đi Tới Làng Phủ Sương
		commandList.add(new MenuItem(
				(!ZoneAutoSwitcher.enabled ? "Bật" : "Tắt")
						+ " Tự Động Vào Làng Phủ Sương",
				11, 0, this));
		// 2 . Hướng dẫn.
		commandList.add(new MenuItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 11, 1, this));
		// 3 . Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 11, 2, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Làng Phủ Sương", false, null);
	}

	public  void showPetMenu() {
		ItemList commandList = new ItemList();
		// 1. Tự động cho pet ăn.
		commandList.add(new MenuItem((!AutoPlayTool.walkOn ? "Bật" : "Tắt") + " Tự Động Cho Pet Ăn", 12, 0, this));
		// 2 . Cho ăn đồ tím (khóa).
		commandList.add(new MenuItem((!AutoPlayTool.petAttackOn ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Khóa)", 12, 1, this));
		// 3 . Cho ăn đồ tím (không khóa).
		commandList.add(new MenuItem((!AutoPlayTool.reviveBuffOn ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Không Khóa)", 12, 2, this));
		// 4 . Cho ăn cả đồ tím (khóa & không khóa).
		commandList.add(new MenuItem((!AutoPlayTool.useKnownSkill ? "Bật" : "Tắt") + " Cho Ăn Cả Đồ Tím (Khóa & Không Khóa)", 12, 3, this));
		// 5 . Hướng dẫn.
		commandList.add(new MenuItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 12, 4, this));
		// 6 . Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 12, 5, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Cho Pet Ăn", false, null);
	}

	/** GoBack & Target */
	public  void showGoBackMenu() {
		ItemList commandList = new ItemList();
		// 1. Auto GoBack & Target
		commandList.add(new MenuItem((!TravelController.active ? "Bật" : "Tắt") + " Tự Động GoBack & Target", 13, 0, this));
		// 2. Dịch chuyển
		commandList.add(new MenuItem((!TravelController.moving ? "Bật" : "Tắt") + " Dịch Chuyển", 13, 1, this));
		// 3. Chọn map target
		commandList.add(new MenuItem("Chọn Map Target", 13, 2, this));
		// 4 . Quay lại Menu chính
		commandList.add(new MenuItem("Quay Lại Menu Chính", 13, 3, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu GoBack & Target", false, null);
	}

	/** Chon map target */
	public  void showTargetMapMenu() {
		ItemList commandList = new ItemList("iCommand Chọn Map Target");

		// Foreach Region.
		for (int i = 0; i < Region.regions.length; i++) {
			// Regions that are null or have no name get no entry. Item ids are the regions' own
			// regionId, not the loop index.
			Region item = Region.regions[i];
			// check neu ko null
			if (item == null || item.regionName == null) {
				continue;
			}
			// tao moi menu item
			commandList.add(new MenuItem(item.regionName, 14, item.regionId, this));
		}
		// Quay lại Menu GoBack & Target
		commandList.add(new MenuItem("Quay Lại Menu GoBack & Target", 14, -1, this));
		// hien thi Menu
		GameClient.tutorialView.showCommandList(commandList, 2, "Menu Chọn Map Target", false, null);
	}

	/**************************************************/
	// Dispatch
	/** dispacth case */
	// Bot menu items carry (group, id); the menu fires them here.
	public void handleCommand(int group, int itemId) {
		dispatchMenu(group, itemId);
	}

	public final void dispatchMenu(int group, int itemId) {
		/** Main menu */
		if (group == 1) {
			handleMainAction(itemId);
		}
		/** Auto hoi sinh */
		if (group == 2) {
			handleBossAction(itemId);
		}
		/** Bom HP, MP */
		if (group == 3) {
			handleHpMpToggle(itemId);
		}
		/** Len ngua */
		if (group == 4) {
			handleQuickZoneAction(itemId);
		}
		/** Chon loai ngua */
		if (group == 5) {
			handleAutoZoneAction(itemId);
		}
		/** Di chuyen map */
		if (group == 6) {
			handleHorseChooseAction(itemId);
		}
		/** Khu autovao */
		if (group == 7) {
			handleZoneSelectAction(itemId);
		}
		/** Khu nhanh */
		if (group == 8) {
			handleZoneAction(itemId);
		}
		/** Handle follow auto */
		if (group == 9) {
			handleFollowAction(itemId);
		}
		/** Handle boss menu */
		if (group == 10) {
			handleMapAction(itemId);
		}
		/** Lang Phu Suong */
		if (group == 11) {
			handleFightAction(itemId);
		}
		/*** Auto cho pet an menu */
		if (group == 12) {
			handleHpMpAction(itemId);
		}
		/** GoBack & Target */
		if (group == 13) {
			handleReviveAction(itemId);
		}
		/** Chon map target */
		if (group == 14) {
			handleTargetMapAction(itemId);
		}

	}

	/**************************************************/
	// Menu handlers
	/** chon map target */
	public void handleTargetMapAction(int itemId) {
		if (itemId == -1) {
			showGoBackMenu();
			return;
		}
		// Choosing a map always switches GoBack & Target on, whatever its previous state.
		TravelController.selectTarget(itemId);
		TravelController.active = true;
		showGoBackMenu();

	}

	/** GoBack & Target */
	public void handleReviveAction(int itemId) {
		if (itemId == 0) {
			// restoreTarget runs on both switching on and switching off.
			TravelController.active = !TravelController.active;
			TravelController.restoreTarget();
			showGoBackMenu();
		}
		if (itemId == 1) {
			TravelController.moving = !TravelController.moving;
			showGoBackMenu();
		}
		if (itemId == 2) {
			showTargetMapMenu();
		}
		if (itemId == 3) {
			showMainMenu();
		}
	}

	/** Auto cho pet an */
	public void handleHpMpAction(int itemId) {
		if (itemId == 0) {
			AutoPlayTool.walkOn = !AutoPlayTool.walkOn;
			showPetMenu();
		}
		if (itemId == 1) {
			AutoPlayTool.petAttackOn = !AutoPlayTool.petAttackOn;
			// The three purple-item options are exclusive: picking one flips it and clears the
			// other two. Item 0 is independent of them.
			AutoPlayTool.reviveBuffOn = false;
			AutoPlayTool.useKnownSkill = false;
			showPetMenu();
		}
		if (itemId == 2) {
			AutoPlayTool.reviveBuffOn = !AutoPlayTool.reviveBuffOn;
			AutoPlayTool.petAttackOn = false;
			AutoPlayTool.useKnownSkill = false;
			showPetMenu();
		}
		if (itemId == 3) {
			AutoPlayTool.useKnownSkill = !AutoPlayTool.useKnownSkill;
			AutoPlayTool.reviveBuffOn = false;
			AutoPlayTool.petAttackOn = false;
			showPetMenu();
		}
		if (itemId == 4) {
			GameClient.showAlert(
					"#Không Cho Ăn:\n- Đồ +1 Trở Lên.\n- Đồ Cam (Kể Cả Khóa Và Không Khóa).\n- Chỉ Cho Ăn Khi Điểm Từ 250/300 Trở Xuống.\n- #Cho Ăn:\n- Đồ Vàng Trở Xuống Kể Cả Khóa Và Không Khóa.");
		}
		if (itemId == 5) {
			showMainMenu();
		}
	}

	/** lang phu suong */
	public void handleFightAction(int itemId) {
		if (itemId == 0) {
			ZoneAutoSwitcher.enabled = !ZoneAutoSwitcher.enabled;
			showAttackMenu();
		}
		if (itemId == 1) {
			GameClient.showAlert("Trong Rương Phải Có Sẵn Vé.\n Hết Thời Gian Sẽ Tự Động Vào Lại Map UP.\n"
					+ "Nếu Trở Về Làng Sói Trắng Cũng Sẽ Tự Động Vào Lại Map Để UP.\nChỉ Cần Có Vé Còn Lại Để Auto Lo.");
			showAttackMenu();
		}
		if (itemId == 2) {
			showMainMenu();
		}
	}

	/** xu li follow & focus */
	public void handleFollowAction(int itemId) {
		/** toggle follow */
		if (itemId == 0) {
			AutoPlayTool.autoPotionEnabled = !AutoPlayTool.autoPotionEnabled;
			showFollowMenu();
		}

		/** focus nhanh vao doi tuong dang chon */
		if (itemId == 1) {
			// With no focused monster the name is cleared, so the follow label falls back to
			// "(Không Có)".
			if (AppState.activeTarget != null) {
				AutoPlayTool.targetName = AppState.activeTarget.name;
			} else {
				AutoPlayTool.targetName = "";
				GameClient.showAlert("Bật Thất Bại! Chưa Có Đối Tượng Để Focus");
			}
			showFollowMenu();
		}
		/** nhap ten doi tuong */
		if (itemId == 2) {
			showFocusTargetDialog();
		}
		/** chon ten boss */
		if (itemId == 3) {
			showBossMenu();
		}
		/** tan cong boss & quai */
		if (itemId == 4) {
			AutoPlayTool.skillOn = !AutoPlayTool.skillOn;
			showFollowMenu();
		}
		/** tan cong npc */
		if (itemId == 5) {
			AutoPlayTool.autoReviveOn = !AutoPlayTool.autoReviveOn;
			showFollowMenu();
		}
		/** follow ngoc rong */
		if (itemId == 6) {
			AutoPlayTool.hasBuffList = !AutoPlayTool.hasBuffList;
			/** 7 ngoc */
			if (AutoPlayTool.hasBuffList) {
				AutoPlayTool.skillNames = new String[] { "Ngọc 1 sao", "Ngọc 2 sao", "Ngọc 3 sao", "Ngọc 4 sao",
						"Ngọc 5 sao", "Ngọc 6 sao", "Ngọc 7 sao" };
			} else {
				AutoPlayTool.skillNames = new String[0];
				AutoPlayTool.targetName = "";
			}
			showFollowMenu();
		}
		if (itemId == 7) {
			showMainMenu();
		}
	}

	/**
	 * chon khu nhanh
	 */
	public void handleZoneAction(int itemId) {
		// Quick-zone ids are zone + 10 (11, 13, 14, 15 from showQuickZoneMenu). A zone is stored
		// only if it is below GameData.zoneCount; otherwise reviveMode keeps its old value, and
		// the zone menu is shown either way.
		for (byte i = 1; i < GameData.zoneCount; i++) {
			if (itemId == (i + 10)) {
				AutoPlayTool.reviveMode = i;
			}
		}
		showAutoZoneMenu();
	}

	/** chon khu */
	public void handleZoneSelectAction(int itemId) {
		/** auto khu it nguoi */
		if (itemId == 0) {
			ZoneParser.active = !ZoneParser.active;
			AutoPlayTool.showStatus("Đã " + ((ZoneParser.active) ? "Bật" : "Tắt") + " \nAuto Khu Ít Người");
			// Enabling any one of the three zone modes (fewest players, chosen zone, zone 2) turns
			// the other two off and saves the current target. Disabling leaves the others alone.
			boolean auto = ZoneParser.active;
			if (ZoneParser.active) {
				AutoPlayTool.nearbyMonsterFound = false;
				AutoPlayTool.collectBonusOn = false;
				AutoPlayTool.rememberPosition();
			}
			showAutoZoneMenu();
		}
		/** auto khu da chon */
		if (itemId == 1) {
			AutoPlayTool.nearbyMonsterFound = !AutoPlayTool.nearbyMonsterFound;
			boolean auto = AutoPlayTool.nearbyMonsterFound;

			AutoPlayTool.showStatus(
					"Đã " + ((AutoPlayTool.nearbyMonsterFound) ? "Bật" : "Tắt") + " \nAuto Khu: " + AutoPlayTool.reviveMode);
			if (AutoPlayTool.nearbyMonsterFound) {
				AutoPlayTool.collectBonusOn = false;
				ZoneParser.active = false;
				AutoPlayTool.rememberPosition();
			}
			showAutoZoneMenu();
		}
		/** khu nhanh */
		if (itemId == 2) {
			showQuickZoneMenu();
		}
		/** nhap khu */
		if (itemId == 3) {
			showZoneSettingDialog();
		}
		/** auto khu 2 */
		if (itemId == 5) {
			AutoPlayTool.collectBonusOn = !AutoPlayTool.collectBonusOn;
			AutoPlayTool.showStatus(
					"Đã " + ((AutoPlayTool.collectBonusOn) ? "Bật" : "Tắt") + " \nAuto Khu: " + 2);
			boolean auto = AutoPlayTool.collectBonusOn;
			if (AutoPlayTool.collectBonusOn) {
				AutoPlayTool.nearbyMonsterFound = false;
				ZoneParser.active = false;
				AutoPlayTool.rememberPosition();
			}
			showAutoZoneMenu();
		}
		/** chon dong tyche */
		if (itemId == 6) {
			AutoPlayTool.reviveState = 1;
			showAutoZoneMenu();
		}
		/** chon ngoc */
		if (itemId == 7) {
			AutoPlayTool.reviveState = 2;
			showAutoZoneMenu();
		}
		/** quay lai menu chinh */
		if (itemId == 8) {
			showMainMenu();
		}
	}

	/** di chuyen den map */
	public void handleHorseChooseAction(int itemId) {
		// Entries are matched by the same chatMaxLength + 50 id that showMapMenu gave them, so
		// GameData.actionTimers must not change between showing the menu and handling the click.
		for (int i = 0; i < GameData.actionTimers.size(); i++) {
			ActionTimer actionTimer = ((ActionTimer) GameData.actionTimers.get(i));
			if ((actionTimer.chatMaxLength + 50) == itemId) {
				// The current position is saved into lastX and lastY before a new path replaces
				// the old one.
				AppState.target.lastX = AppState.target.x;
				AppState.target.lastY = AppState.target.y;
				// tim duong, bo qua neu duong qua dai
				short[] path = GameClient.gameView.computePath(
						((short) (actionTimer.xPos / GameData.tileSize)),
						((short) (actionTimer.yPos / GameData.tileSize)),
						(AppState.target.x / GameData.tileSize),
						(AppState.target.y / GameData.tileSize),
						1500
				);
				// A path longer than 1500 steps is dropped, so the target gets a null path instead
				// of a long route.
				if ((path != null) && (path.length > 1500)) {
					path = null;
				}
				AppState.target.path = path;
				AppState.target.pathIndex = 0;
				ChatSession.npcX = actionTimer.xPos;
				ChatSession.npcY = actionTimer.yPos;
				ChatSession.npcStep = 9;
			}
		}
		// 105 is the "back" id set in showMapMenu; it is checked after the entry loop.
		if(itemId == 105) {
			showMainMenu();
		}
	}

	/** chon ten boss */
	public void handleMapAction(int itemId) {
		/** Quay lại Menu Follow & Focus */
		if (itemId == AutoPlayTool.bossNames.length + 1) {
			showFollowMenu();
			return;
		}
		AutoPlayTool.targetName = AutoPlayTool.bossNames[itemId];
		showFollowMenu();
	}

	/** chon loai ngua */
	public void handleAutoZoneAction(int itemId) {

		/** 1. Ngựa Trắng */
		if (itemId == 0) {
			AutoPlayTool.targetIndex = 0;
			showHorseMenu();

		}
		/** 2. Chó Thiểu Năng */
		if (itemId == 1) {
			AutoPlayTool.targetIndex = 1;
			showHorseMenu();
		}
		/** 3. Tuần Lộc */
		if (itemId == 2) {
			AutoPlayTool.targetIndex = 2;
			showHorseMenu();
		}
		/** 4. Xe */
		if (itemId == 3) {
			AutoPlayTool.targetIndex = 3;
			showHorseMenu();
		}
		/** 5. Ngựa Đen */
		if (itemId == 4) {
			AutoPlayTool.targetIndex = 4;
			showHorseMenu();
		}
		/** 6. Không chọn ngựa */
		if (itemId == 5) {
			// -1 means "no horse". The horse menu label treats -1 and any value outside 0..4 as
			// not chosen.
			AutoPlayTool.targetIndex = -1;
			showHorseMenu();
		}
	}

	/** len ngua */
	public void handleQuickZoneAction(int itemId) {
		/** 1. Auto len ngua */
		if (itemId == 0) {
			// The flag is flipped first and forced back to false if no horse is chosen
			// (targetIndex -1). In that case only an alert is shown and the horse menu is not
			// reopened.
			AutoPlayTool.autoSkillEnabled = !AutoPlayTool.autoSkillEnabled;
			boolean autoSkillEnabled = AutoPlayTool.autoSkillEnabled;
			if (AutoPlayTool.targetIndex == -1) {
				GameClient.showAlert("Chưa Chọn Ngựa Muốn Sử Dụng");
				AutoPlayTool.autoSkillEnabled = false;
			} else {
				GameClient.appendChatMessage(
						"Đã " + ((AutoPlayTool.autoSkillEnabled) ? "Bật" : "Tắt") + " Tự Động Lên Ngựa");
				showHorseMenu();
			}
		}
		/** 2. chon loai ngua */
		if (itemId == 1) {
			showHorseChooseMenu();
		}
		/** 3.Quay lai */
		if (itemId == 2) {
			showMainMenu();
		}
	}

	/** bom HP, MP */
	public void handleHpMpToggle(int itemId) {
		if (itemId == 0) {
			AutoPlayTool.petFeedEnabled = !AutoPlayTool.petFeedEnabled;
			GameClient.appendChatMessage(
					"Đã " + ((AutoPlayTool.petFeedEnabled) ? "Bật" : "Tắt") + " Tự Động Bơm HP, MP");
			showHpMpMenu();
		}
		/** thiet lap HP, MP */
		if (itemId == 1) {
			showHpMpSettingDialog();
		}
		if (itemId == 2) {
			showMainMenu();
		}
	}

	/** auto hoi sinh */
	public void handleBossAction(int itemId) {
		switch (itemId) {
			// Item 0 turns reviveGemOn and reviveGoldNotified off when either is on, else on, setting
			// both to one value; the label and message show "Bật" only when both are off.
			case 0: {
				AutoPlayTool.reviveGemOn = !AutoPlayTool.reviveGemOn && !AutoPlayTool.reviveGoldNotified;
				AutoPlayTool.reviveGoldNotified = AutoPlayTool.reviveGemOn;
				GameClient.appendChatMessage("Đã "
						+ ((AutoPlayTool.reviveGemOn || AutoPlayTool.reviveGoldNotified) ? "Bật" : "Tắt")
						+ " Tự Động Hồi Sinh Bằng Vật Phẩm Và Vàng");
				showReviveMenu();
			} break;
			case 1: {
				AutoPlayTool.revivePearlOn = !AutoPlayTool.revivePearlOn;
				GameClient.appendChatMessage(
						"Đã " + ((AutoPlayTool.revivePearlOn) ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Ngọc");
				showReviveMenu();
			} break;
			case 2: {
				AutoPlayTool.buffOnEnter = !AutoPlayTool.buffOnEnter;
				GameClient.appendChatMessage(
						"Đã " + ((AutoPlayTool.buffOnEnter) ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Về Làng");
				showReviveMenu();
			} break;
			case 3: {
				AutoPlayTool.reviveGemOn = !AutoPlayTool.reviveGemOn;
				GameClient.appendChatMessage(
						"Đã " + ((AutoPlayTool.reviveGemOn) ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm");
				showReviveMenu();
			} break;
			case 4: {
				AutoPlayTool.reviveGoldNotified = !AutoPlayTool.reviveGoldNotified;
				GameClient.appendChatMessage(
						"Đã " + ((AutoPlayTool.reviveGoldNotified) ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vàng");
				showReviveMenu();
			} break;
			case 5: {
				showMainMenu();
			} break;
			default: {
			}
		}
		// Recomputed after every item, including "back" and unknown ids, so reviveAttempts is true
		// exactly when at least one of the four revive modes is on.
		AutoPlayTool.reviveWithGoldOn = (AutoPlayTool.reviveGoldNotified || AutoPlayTool.reviveGemOn
				|| AutoPlayTool.revivePearlOn || AutoPlayTool.buffOnEnter);
	}

	/** xu li main acton */
	public void handleMainAction(int itemId) {
		/** 1. Auto danh */
		if (itemId == 0) {
			AutoPlayTool.autoBuffOn = !AutoPlayTool.autoBuffOn;
			// Turning auto attack off also stops the ChatSession, which handleHorseChooseAction
			// drives through npcX, npcY and npcStep.
			if (!AutoPlayTool.autoBuffOn) {
				ChatSession.stopSession();
			}
			GameClient.appendChatMessage("Đã " + ((AutoPlayTool.autoBuffOn) ? "Bật" : "Tắt") + " Tự Động Đánh");
			showMainMenu();
		}
		/** menu hoi sinh */
		if (itemId == 1) {
			showReviveMenu();
		}
		/** 3. Bom mau */
		if (itemId == 2) {
			showHpMpMenu();
		}
		/** 4. Tu dong khu */
		if (itemId == 3) {
			showAutoZoneMenu();
		}
		/** 5. Auto len ngua */
		if (itemId == 4) {
			showHorseMenu();
		}
		/** 6. Auto dang nhap */
		if (itemId == 5) {
			AutoPlayTool.autoAttacking = !AutoPlayTool.autoAttacking;
			GameClient.appendChatMessage("Đã " + ((AutoPlayTool.autoAttacking) ? "Bật" : "Tắt") + " Tự Động Đăng Nhập");
			showMainMenu();
		}
		/** 7. Danh khi dung yen */
		if (itemId == 6) {
			AutoPlayTool.pendingSkillBuff = !AutoPlayTool.pendingSkillBuff;
			GameClient.appendChatMessage(
					"Đã " + ((AutoPlayTool.pendingSkillBuff) ? "Bật" : "Tắt") + " Tự Động Đánh Khi Player Đứng Yên");
			showMainMenu();
		}
		/** 8. Tu dong dot lua thieng. */
		if (itemId == 7) {
			AutoPlayTool.isDead = !AutoPlayTool.isDead;
			// The last position is saved on both switching on and switching off.
			AutoPlayTool.saveLastPosition();
			GameClient.appendChatMessage("Đã " + ((AutoPlayTool.isDead) ? "Bật" : "Tắt") + " Tự Động Đốt Lửa Thiêng");
			showMainMenu();
		}
		/** 9 Auto Tra map xung quanh */
		if (itemId == 8) {
			showMapMenu();
		}
		/** 10. Auto follow */
		if (itemId == 9) {
			showFollowMenu();
		}
		/** 11. Lang Phu Suong */
		if (itemId == 10) {
			showAttackMenu();
		}
		/** 12. Auto cho pet ăn */
		if (itemId == 11) {
			showPetMenu();
		}
		/** 13. Auto GoBack */
		if (itemId == 12) {
			showGoBackMenu();
		}

	}

	/*********************************************************/
	// ----Input handlers ------
	// HP/MP setting
	public void showHpMpSettingDialog() {
		// Prefilled with the current HP and MP percentages, so pressing OK unchanged keeps them.
		InputHandler.launch(new String[] { "%Hp", "%Mp" }, new MenuItem("Ok", 0), (short) 0, (short) 0,
				"Thiết Lập Auto HpMp", new String[] { String.valueOf(AutoPlayTool.attackRange), String.valueOf(AutoPlayTool.pickupRange) });
	}

	// Zone setting
	public void showZoneSettingDialog() {
		// Zones 2 and 6 are excluded, matching the quick-zone menu.
		InputHandler.launch(new String[] { "Nhập Khu (Không Chọn Khu 2, 6)" }, new MenuItem("OK", 1), (short) 0, (short) 0,
				"Thiết Lập Chọn Khu", new String[] { "" });
	}

	// Focus setting
	public void showFocusTargetDialog() {
		// Prefilled with the current focus name.
		InputHandler.launch(new String[] { "Nhập Tên Muốn Focus Vào" }, new MenuItem("OK", 2), (short) 0, (short) 0,
				"Thiết Lập Focus Vào Đối Tượng", new String[] { AutoPlayTool.targetName });
	}

public static void _cinitclone(){
}

	public static void cinitclone(){
		Static.regClass(10);
		_cinitclone();
	}

	public static void _clears(){
		instance = null;
	}
	/**
	 * Drops the shared controller; menus already on screen still hold references to the old one
	 * through their MenuItems.
	 */
	public static void clears(){
		instance = null;
	}

}
