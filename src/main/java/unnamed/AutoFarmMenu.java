package unnamed;

public class AutoFarmMenu extends Screen {

    public static AutoFarmMenu instance;

    static {
        Static.regClass(102);
        cinitclone();
    }

    public static AutoFarmMenu getInstance() {
        if (instance == null) {
            instance = new AutoFarmMenu();
        }
        return instance;
    }

    public void showMainMenu() {
        CommandList iCommand = new CommandList("iCommand Menu");
        iCommand.addItem(new MenuItem2((GameAutoTool.running ? "Tắt" : "Bật") + " Auto Tự Động Đánh", 1, 0, this));
        iCommand.addItem(new MenuItem2("Tự Động Hồi Sinh", 1, 1, this));
        iCommand.addItem(new MenuItem2("Tự Động Bơm HP, MP", 1, 2, this));
        iCommand.addItem(new MenuItem2("Chọn Khu Để UP", 1, 3, this));
        iCommand.addItem(new MenuItem2("Tự Động Lên Ngựa", 1, 4, this));
        iCommand.addItem(new MenuItem2((GameAutoTool.autoMoveOn ? "Tắt" : "Bật") + " Auto Đăng Nhập", 1, 5, this));
        iCommand.addItem(new MenuItem2((GameAutoTool.attackWhenIdle ? "Tắt" : "Bật") + " Tự Động Đánh Khi Player Đứng Yên", 1, 6, this));
        iCommand.addItem(new MenuItem2((GameAutoTool.autoSacredFire ? "Tắt" : "Bật") + " Tự Động Đốt Lửa Thiêng Khi Up", 1, 7, this));
        iCommand.addItem(new MenuItem2("Tự Động Di Chuyển Đến Map Xung Quanh", 1, 8, this));
        iCommand.addItem(new MenuItem2("Auto Follow & Focus Vào Đối Tượng", 1, 9, this));
        iCommand.addItem(new MenuItem2("Tự Động Vào Làng Phủ Sương", 1, 10, this));
        iCommand.addItem(new MenuItem2("Tự Động Cho Pet Ăn", 1, 11, this));
        iCommand.addItem(new MenuItem2("Tự Động GoBack & Target", 1, 12, this));
        GameApplet.menu.show(iCommand, 2, "Menu", false, null);
    }

    public void showAutoResurrectMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Hoi Sinh");
        iCommand.addItem(new MenuItem2((!GameAutoTool.autoReviveEnabled && !GameAutoTool.goldReviveAlert ? "Bật" : "Tắt")
                + " Hồi Sinh Bằng Vật Phẩm Và Vàng", 2, 0, this));
        iCommand.addItem(new MenuItem2((GameAutoTool.gemReviveAlert ? "Tắt" : "Bật") + " Hồi Sinh Bằng Ngọc", 2, 1, this));
        iCommand.addItem(new MenuItem2((GameAutoTool.petWarnSent ? "Tắt" : "Bật") + " Về Làng", 2, 2, this));
        iCommand.addItem(new MenuItem2((GameAutoTool.autoReviveEnabled ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vật Phẩm", 2, 3,
                this));
        iCommand.addItem(new MenuItem2((GameAutoTool.goldReviveAlert ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vàng", 2, 4, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 2, 5, this));
        GameApplet.menu.show(iCommand, 2, "Menu Auto Hồi Sinh", false, null);
    }

    public void showHpMpMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Hp Mp");
        iCommand.addItem(new MenuItem2(
                (GameAutoTool.autoPotionOn ? "Tắt" : "Bật") + " Tự Động Bơm " + GameAutoTool.searchRadius + "% HP, "
                        + GameAutoTool.attackRadius + "% MP",
                3, 0, this));
        iCommand.addItem(new MenuItem2("Click Để Thiết Lập HP, MP", 3, 1, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 3, 2, this));
        GameApplet.menu.show(iCommand, 2, "Menu Auto Bơm HP, MP", false, null);
    }

    public void showHorseMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new MenuItem2((GameAutoTool.mapLoaded ? "Tắt" : "Bật") + " Tự Động Lên "
                + (GameAutoTool.targetType == 0 ? "Ngựa Trắng"
                        : GameAutoTool.targetType == 1 ? "Chó Thiểu Năng"
                                : GameAutoTool.targetType == 2 ? "Tuần Lồn"
                                        : GameAutoTool.targetType == 3 ? "Xe Không Bánh"
                                                : GameAutoTool.targetType == 4 ? "Ngựa Đen" : "Ngựa (Chưa Chọn)"),
                4, 0, this));
        iCommand.addItem(new MenuItem2("Click Để Chọn Loại Ngựa", 4, 1, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 4, 2, this));
        GameApplet.menu.show(iCommand, 2, "Menu Lên Ngựa", false, null);
    }

    public void showHorseSelectMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Chon Ngua");
        iCommand.addItem(new MenuItem2("Ngựa Trắng", 5, 0, this));
        iCommand.addItem(new MenuItem2("Chó Thiểu Năng", 5, 1, this));
        iCommand.addItem(new MenuItem2("Tuần Không Lộc", 5, 2, this));
        iCommand.addItem(new MenuItem2("Xe Máy Lỏ", 5, 3, this));
        iCommand.addItem(new MenuItem2("Ngựa Đen", 5, 4, this));
        iCommand.addItem(new MenuItem2("Không Chọn Ngựa", 5, 5, this));
        GameApplet.menu.show(iCommand, 2, "Menu Chọn Loại Ngựa", false, null);
    }

    public void showMapMenu() {
        CommandList iCommand = new CommandList("iCommand Menu map");
        for (int i = 0; i < Channels.items.size(); i++) {
            TileSprite chunk = (TileSprite) Channels.items.get(i);
            iCommand.addItem(new MenuItem2(chunk.label, 6, chunk.tileSize + 50, this));
        }
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 6, 105, this));
        GameApplet.menu.show(iCommand, 2, "Chọn Map Muốn Di Chuyển", false, null);
    }

    public void showAutoZoneMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new MenuItem2((!SlotSelector.enabled ? "Bật" : "Tắt") + " Auto Chọn Khu Ít Người", 7, 0, this));
        iCommand.addItem(new MenuItem2(
                (!GameAutoTool.autoZoneOn ? "Bật" : "Tắt") + " Auto Khu (Đang chọn Khu: "
                        + GameAutoTool.lastTargetState + ")",
                7, 1, this));
        iCommand.addItem(new MenuItem2("Click Nhanh Để Chọn Khu Nhanh", 7, 2, this));
        iCommand.addItem(new MenuItem2("Click Để Nhập Khu Muốn UP", 7, 3, this));
        iCommand.addItem(new MenuItem2("==============================", 7, 4, this));

        int reviveType = GameAutoTool.reviveCount;
        iCommand.addItem(new MenuItem2(
                (!GameAutoTool.autoZone2On ? "Bật" : "Tắt") + " Auto Khu 2 (Đang chọn: "
                        + (reviveType == 1 ? "Đồng bạc Tyche" : reviveType == 2 ? "Ngọc" : "(Chưa Chọn)") + ")",
                7, 5, this));
        iCommand.addItem(new MenuItem2("Click Để Chọn Đồng Tiền Tyche", 7, 6, this));
        iCommand.addItem(new MenuItem2("Click Để chọn Ngọc", 7, 7, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 7, 8, this));
        GameApplet.menu.show(iCommand, 2, "Menu Chọn Khu Để UP", false, null);
    }

    public void showQuickZoneMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Khu");
        // zones 2 and 6 are not offered
        for (int i = 1; i < 7; i++) {
            if (i == 2 || i == 6) {
                continue;
            } else {
                iCommand.addItem(new MenuItem2("Khu " + String.valueOf(i), 8, i + 10, this));
            }
        }
        GameApplet.menu.show(iCommand, 2, "Menu Chọn Khu Nhanh", false, null);
    }

    public void showFollowFocusMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new MenuItem2(
                (!GameAutoTool.followFocusOn ? "Bật" : "Tắt") + "--Follow & Focus Đối Tượng: "
                        + (GameAutoTool.targetName != "" ? GameAutoTool.targetName : "(Không Có)"),
                9, 0, this));
        iCommand.addItem(new MenuItem2(
                "Click Để Auto Follow & Focus Nhanh Vào " + GameAutoTool.describeTarget(),
                9, 1, this));
        iCommand.addItem(new MenuItem2("Nhập Tên Để Follow & Focus", 9, 2, this));
        iCommand.addItem(new MenuItem2("Click Để Nhập Nhanh Tên Boss", 9, 3, this));
        iCommand.addItem(new MenuItem2((!GameAutoTool.tradeAllowed ? "Bật" : "Tắt") + " Tấn Công Đối Tượng Boss & Quái", 9,
                4, this));
        iCommand.addItem(
                new MenuItem2((!GameAutoTool.mobFound ? "Bật" : "Tắt") + " Tấn Công Đối Tượng NPC", 9, 5, this));
        iCommand.addItem(new MenuItem2(
                (!GameAutoTool.autoFightOn ? "Bật" : "Tắt") + " Follow & Focus Ngọc Rồng", 9, 6, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 9, 7, this));
        GameApplet.menu.show(iCommand, 2, "Menu Follow & Focus Vào Đối Tượng", false, null);
    }

    public void showFocusTargetMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Focus");
        for (int i = 0; i < GameAutoTool.bossNames.length; i++) {
            iCommand.addItem(new MenuItem2(GameAutoTool.bossNames[i], 10, i, this));
        }
        iCommand.addItem(new MenuItem2("Quay Lại Menu Follow & Focus", 10, GameAutoTool.bossNames.length + 1, this));
        GameApplet.menu.show(iCommand, 2, "Menu Chọn Tên Boss", false, null);
    }

    public void showAutoAttackMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new MenuItem2(
                (!AreaRouteController.noticeSent ? "Bật" : "Tắt") + " Tự Động Vào Làng Phủ Sương", 11, 0, this));
        iCommand.addItem(new MenuItem2("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 11, 1, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 11, 2, this));
        GameApplet.menu.show(iCommand, 2, "Menu Làng Phủ Sương", false, null);
    }

    public void showPetFeedMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new MenuItem2((!GameAutoTool.petFeedOn ? "Bật" : "Tắt") + " Tự Động Cho Pet Ăn", 12, 0, this));
        iCommand.addItem(new MenuItem2((!GameAutoTool.petFeedReady ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Khóa)", 12, 1,
                this));
        iCommand
                .addItem(new MenuItem2((!GameAutoTool.petAlertOn ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Không Khóa)", 12, 2,
                        this));
        iCommand
                .addItem(new MenuItem2((!GameAutoTool.skillReady ? "Bật" : "Tắt") + " Cho Ăn Cả Đồ Tím (Khóa & Không Khóa)",
                        12, 3, this));
        iCommand.addItem(new MenuItem2("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 12, 4, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 12, 5, this));
        GameApplet.menu.show(iCommand, 2, "Menu Cho Pet Ăn", false, null);
    }

    public void showGoBackMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new MenuItem2((!TeleportHelper.enabled ? "Bật" : "Tắt") + " Tự Động GoBack & Target", 13, 0,
                this));
        iCommand.addItem(new MenuItem2((!TeleportHelper.teleporting ? "Bật" : "Tắt") + " Dịch Chuyển", 13, 1, this));
        iCommand.addItem(new MenuItem2("Chọn Map Target", 13, 2, this));
        iCommand.addItem(new MenuItem2("Quay Lại Menu Chính", 13, 3, this));
        GameApplet.menu.show(iCommand, 2, "Menu GoBack & Target", false, null);
    }

    public void showTargetMapMenu() {
        CommandList iCommand = new CommandList("iCommand Chọn Map Target");
        for (int i = 0; i < MapNode.nodes.length; i++) {
            MapNode node = MapNode.nodes[i];
            if (node == null || node.title == null)
                continue;
            iCommand.addItem(new MenuItem2(node.title, 14, node.nodeId, this));
        }
        iCommand.addItem(new MenuItem2("Quay Lại Menu GoBack & Target", 14, -1, this));
        GameApplet.menu.show(iCommand, 2, "Menu Chọn Map Target", false, null);
    }

    public final void dispatchMenuClick(int menuId, int itemId) {
        if (menuId == 1) {
            handleAttackClick(itemId);
        }

        if (menuId == 2) {
            handleBossClick(itemId);
        }

        if (menuId == 3) {
            handleHpMpClick(itemId);
        }

        if (menuId == 4) {
            handleHorseClick(itemId);
        }

        if (menuId == 5) {
            handleHorseTypeSelect(itemId);
        }

        if (menuId == 6) {
            handleMapMoveClick(itemId);
        }

        if (menuId == 7) {
            handleAutoZoneClick(itemId);
        }

        if (menuId == 8) {
            handleZoneSelect(itemId);
        }

        if (menuId == 9) {
            handleFollowFocusClick(itemId);
        }

        if (menuId == 10) {
            handleMapSelect(itemId);
        }

        if (menuId == 11) {
            handleTreasureClick(itemId);
        }

        if (menuId == 12) {
            handlePetFeedClick(itemId);
        }

        if (menuId == 13) {
            handleAutoResurrectClick(itemId);
        }
        if (menuId == 14) {
            handleMainClick(itemId);
        }

    }

    public void handleMainClick(int i) {
        if(i == -1){
            showGoBackMenu();
            return;
        }
        
        TeleportHelper.selectDestination(i);
        TeleportHelper.enabled = true;
        showGoBackMenu();
    }

    public void handleAutoResurrectClick(int clickId) {
        if (clickId == 0) {
            TeleportHelper.enabled = !TeleportHelper.enabled;
            TeleportHelper.restoreTarget();
            showGoBackMenu();
        }

        if (clickId == 1) {
            TeleportHelper.teleporting = !TeleportHelper.teleporting;
            showGoBackMenu();
        }

        if (clickId == 2) {
            showTargetMapMenu();
        }

        if (clickId == 3) {
            showMainMenu();
        }
    }

    public void handlePetFeedClick(int clickId) {
        if (clickId == 0) {
            GameAutoTool.petFeedOn = !GameAutoTool.petFeedOn;
            showPetFeedMenu();
        }

        if (clickId == 1) {
            GameAutoTool.petFeedReady = !GameAutoTool.petFeedReady;
            GameAutoTool.petAlertOn = false;
            GameAutoTool.skillReady = false;
            showPetFeedMenu();
        }

        if (clickId == 2) {
            GameAutoTool.petAlertOn = !GameAutoTool.petAlertOn;
            GameAutoTool.petFeedReady = false;
            GameAutoTool.skillReady = false;
            showPetFeedMenu();
        }

        if (clickId == 3) {
            GameAutoTool.skillReady = !GameAutoTool.skillReady;
            GameAutoTool.petAlertOn = false;
            GameAutoTool.petFeedReady = false;
            showPetFeedMenu();
        }

        if (clickId == 4) {
            GameApplet.showMessage("#Không Cho Ăn:\n- Đồ +1 Trở Lên.\n- Đồ Cam (Kể Cả Khóa Và Không Khóa).\n- Chỉ Cho Ăn Khi Điểm Từ 250/300 Trở Xuống.\n- #Cho Ăn:\n- Đồ Vàng Trở Xuống Kể Cả Khóa Và Không Khóa.");
        }

        if (clickId == 5) {
            showMainMenu();
        }
    }

    public void handleTreasureClick(int clickId) {
        if (clickId == 0) {
            AreaRouteController.noticeSent = !AreaRouteController.noticeSent;
            showAutoAttackMenu();
        }

        if (clickId == 1) {
            GameApplet.showMessage(
                    "Trong Rương Phải Có Sẵn Vé.\n Hết Thời Gian Sẽ Tự Động Vào Lại Map UP.\nNếu Trở Về Làng Sói Trắng Cũng Sẽ Tự Động Vào Lại Map Để UP.\nChỉ Cần Có Vé Còn Lại Để Auto Lo.");
            showAutoAttackMenu();
        }

        if (clickId == 2) {
            showMainMenu();
        }

    }

    public void handleFollowFocusClick(int clickId) {
        if (clickId == 0) {
            GameAutoTool.followFocusOn = !GameAutoTool.followFocusOn;
            showFollowFocusMenu();
        }

        if (clickId == 1) {
            if (Board.connectionStage != null) {
                GameAutoTool.targetName = Board.connectionStage.selectedName;
            } else {
                GameAutoTool.targetName = "";
                GameApplet.showMessage("Bật Thất Bại! Chưa Có Đối Tượng Để Focus");
            }
            showFollowFocusMenu();
        }

        if (clickId == 2) {
            showFocusDialog();
        }

        if (clickId == 3) {
            showFocusTargetMenu();
        }

        if (clickId == 4) {
            GameAutoTool.tradeAllowed = !GameAutoTool.tradeAllowed;
            showFollowFocusMenu();
        }

        if (clickId == 5) {
            GameAutoTool.mobFound = !GameAutoTool.mobFound;
            showFollowFocusMenu();
        }

        if (clickId == 6) {
            GameAutoTool.autoFightOn = !GameAutoTool.autoFightOn;
            if (GameAutoTool.autoFightOn) {
                GameAutoTool.focusNames = new String[] { "Ngọc 1 sao", "Ngọc 2 sao", "Ngọc 3 sao", "Ngọc 4 sao",
                        "Ngọc 5 sao", "Ngọc 6 sao", "Ngọc 7 sao" };
            } else {
                GameAutoTool.focusNames = new String[0];
                GameAutoTool.targetName = "";
            }
            showFollowFocusMenu();
        }

        if (clickId == 7) {
            showMainMenu();
        }
    }

    public void handleHorseTypeSelect(int clickId) {
        if (clickId == 0) {
            GameAutoTool.targetType = 0;
            showHorseMenu();
        }

        if (clickId == 1) {
            GameAutoTool.targetType = 1;
            showHorseMenu();
        }

        if (clickId == 2) {
            GameAutoTool.targetType = 2;
            showHorseMenu();
        }

        if (clickId == 3) {
            GameAutoTool.targetType = 3;
            showHorseMenu();
        }

        if (clickId == 4) {
            GameAutoTool.targetType = 4;
            showHorseMenu();
        }

        if (clickId == 5) {
            GameAutoTool.targetType = -1;
            showHorseMenu();
        }

    }

    public void handleZoneSelect(int clickId) {
        for (byte zone = 1; zone < Channels.zoneCount; zone++) {
            if (clickId == zone + 10) {
                GameAutoTool.lastTargetState = zone;
            }
        }
        showAutoZoneMenu();
    }

    public void handleAutoZoneClick(int clickId) {
        if (clickId == 0) {
            SlotSelector.enabled = !SlotSelector.enabled;
            GameAutoTool.postNotice("Đã " + (SlotSelector.enabled ? "Bật" : "Tắt") + " \nAuto Khu Ít Người");
            if (SlotSelector.enabled) {
                GameAutoTool.autoZoneOn = false;
                GameAutoTool.autoZone2On = false;
                GameAutoTool.resetAutoZone();
            }
            showAutoZoneMenu();
        }

        if (clickId == 1) {
            GameAutoTool.autoZoneOn = !GameAutoTool.autoZoneOn;
            GameAutoTool.postNotice("Đã " + (GameAutoTool.autoZoneOn ? "Bật" : "Tắt") + " \nAuto Khu: "
                    + GameAutoTool.lastTargetState);
            if (GameAutoTool.autoZoneOn) {
                GameAutoTool.autoZone2On = false;
                SlotSelector.enabled = false;
                GameAutoTool.resetAutoZone();
            }
            showAutoZoneMenu();
        }

        if (clickId == 2) {
            showQuickZoneMenu();
        }

        if (clickId == 3) {
            showZoneDialog();
        }

        if (clickId == 5) {
            GameAutoTool.autoZone2On = !GameAutoTool.autoZone2On;
            GameAutoTool.postNotice("Đã " + (GameAutoTool.autoZone2On ? "Bật" : "Tắt") + " \nAuto Khu: 2");
            if (GameAutoTool.autoZone2On) {
                GameAutoTool.autoZoneOn = false;
                SlotSelector.enabled = false;
                GameAutoTool.resetAutoZone();
            }
            showAutoZoneMenu();
        }

        if (clickId == 6) {
            GameAutoTool.reviveCount = 1;
            showAutoZoneMenu();
        }

        if (clickId == 7) {
            GameAutoTool.reviveCount = 2;
            showAutoZoneMenu();
        }

        if (clickId == 8) {
            showMainMenu();
        }
    }

    public void handleMapMoveClick(int clickId) {
        for (int i = 0; i < Channels.items.size(); i++) {
            TileSprite chunk = (TileSprite) Channels.items.get(i);
            if (chunk.tileSize + 50 == clickId) {
                Board.player.destX = Board.player.x;
                Board.player.destY = Board.player.y;
                short[] path = GameApplet.pathFinder.findPath((short) (chunk.x / Channels.cellSize),
                        (short) (chunk.y / Channels.cellSize),
                        Board.player.x / Channels.cellSize,
                        Board.player.y / Channels.cellSize, 1500);
                // paths longer than the search limit are discarded
                if (path != null && path.length > 1500) {
                    path = null;
                }
                Board.player.path = path;
                MoveState.moveX = chunk.x;
                MoveState.moveY = chunk.y;
                MoveState.moveState = 9;
            }
        }
        if (clickId == 105) {
            showMainMenu();
        }
    }

    public void handleMapSelect(int clickId) {
        if (clickId == GameAutoTool.bossNames.length + 1) {
            showFollowFocusMenu();
            return;
        }

        GameAutoTool.targetName = GameAutoTool.bossNames[clickId];
        showFollowFocusMenu();
    }

    public void handleHorseClick(int clickId) {
        if (clickId == 0) {
            GameAutoTool.mapLoaded = !GameAutoTool.mapLoaded;
            if (GameAutoTool.targetType == -1) {
                GameApplet.showMessage("Chưa Chọn Ngựa Muốn Sử Dụng");
                GameAutoTool.mapLoaded = false;
                return;
            }
            GameApplet.sendChatMessage("Đã " + (GameAutoTool.mapLoaded ? "Bật" : "Tắt") + " Tự Động Lên Ngựa");
            showHorseMenu();
        }

        if (clickId == 1) {
            showHorseSelectMenu();
        }

        if (clickId == 2) {
            showMainMenu();
        }
    }

    public void handleHpMpClick(int clickId) {
        if (clickId == 0) {
            GameAutoTool.autoPotionOn = !GameAutoTool.autoPotionOn;
            GameApplet.sendChatMessage("Đã " + (GameAutoTool.autoPotionOn ? "Bật" : "Tắt") + " Tự Động Bơm HP, MP");
            showHpMpMenu();
        }

        if (clickId == 1) {
            showHpMpDialog();
        }

        if (clickId == 2) {
            showMainMenu();
        }
    }

    public void handleBossClick(int clickId) {
        switch (clickId) {
            case 0: {
                GameAutoTool.autoReviveEnabled = !GameAutoTool.autoReviveEnabled;
                GameAutoTool.goldReviveAlert = !GameAutoTool.goldReviveAlert;
                GameApplet.sendChatMessage("Đã "
                        + (!GameAutoTool.autoReviveEnabled && !GameAutoTool.goldReviveAlert ? "Tắt" : "Bật")
                        + " Tự Động Hồi Sinh Bằng Vật Phẩm Và Vàng");
                showAutoResurrectMenu();
                break;
            }

            case 1: {
                GameAutoTool.gemReviveAlert = !GameAutoTool.gemReviveAlert;
                GameApplet.sendChatMessage("Đã " + (GameAutoTool.gemReviveAlert ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Ngọc");
                showAutoResurrectMenu();
                break;
            }

            case 2: {
                GameAutoTool.petWarnSent = !GameAutoTool.petWarnSent;
                GameApplet.sendChatMessage("Đã " + (GameAutoTool.petWarnSent ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Về Làng");
                showAutoResurrectMenu();
                break;
            }

            case 3: {
                GameAutoTool.autoReviveEnabled = !GameAutoTool.autoReviveEnabled;
                GameApplet.sendChatMessage("Đã " + (GameAutoTool.autoReviveEnabled ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm");
                showAutoResurrectMenu();
                break;
            }

            case 4: {
                GameAutoTool.goldReviveAlert = !GameAutoTool.goldReviveAlert;
                GameApplet.sendChatMessage("Đã " + (GameAutoTool.goldReviveAlert ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vàng");
                showAutoResurrectMenu();
                break;
            }

            case 5: {
                showMainMenu();
                break;
            }
        }

        GameAutoTool.anyReviveOn = GameAutoTool.goldReviveAlert
                || GameAutoTool.autoReviveEnabled
                || GameAutoTool.gemReviveAlert
                || GameAutoTool.petWarnSent;
    }

    public void handleAttackClick(int clickId) {
        if (clickId == 0) {
            GameAutoTool.running = !GameAutoTool.running;
            if(!GameAutoTool.running){
                MoveState.reset();
            }
            GameApplet.sendChatMessage("Đã " + (GameAutoTool.running ? "Bật" : "Tắt") + " Tự Động Đánh");
            showMainMenu();
        }

        if (clickId == 1) {
            showAutoResurrectMenu();
        }

        if (clickId == 2) {
            showHpMpMenu();
        }

        if (clickId == 3) {
            showAutoZoneMenu();
        }

        if (clickId == 4) {
            showHorseMenu();
        }

        if (clickId == 5) {
            GameAutoTool.autoMoveOn = !GameAutoTool.autoMoveOn;
            GameApplet.sendChatMessage("Đã " + (GameAutoTool.autoMoveOn ? "Bật" : "Tắt") + " Tự Động Đăng Nhập");
            showMainMenu();
        }

        if (clickId == 6) {
            GameAutoTool.attackWhenIdle = !GameAutoTool.attackWhenIdle;
            GameApplet.sendChatMessage("Đã " + (GameAutoTool.attackWhenIdle ? "Bật" : "Tắt") + " Tự Động Đánh Khi Player Đứng Yên");
            showMainMenu();
        }

        if (clickId == 7) {
            GameAutoTool.autoSacredFire = !GameAutoTool.autoSacredFire;
            GameAutoTool.updateTargetCoords();
            GameApplet.sendChatMessage("Đã " + (GameAutoTool.autoSacredFire ? "Bật" : "Tắt") + " Tự Động Đốt Lửa Thiêng");
            showMainMenu();
        }

        if (clickId == 8) {
            showMapMenu();
        }

        if (clickId == 9) {
            showFollowFocusMenu();
        }

        if (clickId == 10) {
            showAutoAttackMenu();
        }

        if (clickId == 11) {
            showPetFeedMenu();
        }

        if(clickId == 12) {
            showGoBackMenu();
        }
    }

    public void showHpMpDialog() {
        String[] labels = new String[] { "%Hp", "%Mp" };
        MenuItem2 command = new MenuItem2("Ok", 0);
        String title = "Thiết Lập Auto HpMp";
        String[] defaults = new String[] { String.valueOf(GameAutoTool.searchRadius), String.valueOf(GameAutoTool.attackRadius) };
        InputHandler.launch(labels, command, (short) 0, (short) 0, title, defaults);
    }

    public void showZoneDialog() {
        String[] labels = new String[] { "Nhập Khu (Không Chọn Khu 2, 6)" };
        MenuItem2 command = new MenuItem2("OK", 1);
        String title = "Thiết Lập Chọn Khu";
        String[] defaults = new String[] { "" };
        InputHandler.launch(labels, command, (short) 0, (short) 0, title, defaults);
    }

    public void showFocusDialog() {
        String[] labels = new String[] { "Nhập Tên Muốn Focus Vào" };
        MenuItem2 command = new MenuItem2("OK", 2);
        String title = "Thiết Lập Focus Vào Đối Tượng";
        String[] defaults = new String[] { GameAutoTool.targetName };
        InputHandler.launch(labels, command, (short) 0, (short) 0, title, defaults);
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(10);
        _cinitclone();
    }

    public static void _clears() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }

}
