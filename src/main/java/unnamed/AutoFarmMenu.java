/*
 * Builds the in-game automation menus and turns clicks on their items into changes of shared
 * static flags, mostly on ChatLog, plus RouteHandler, SlotSelector and AreaRouteController. Each
 * show method fills a CommandList with ListItems tagged by a menu id and an item id, with this
 * screen as the receiver, then hands the list to Game.menu. A click arrives through handleCommand,
 * and dispatchMenuClick routes it by menu id to one handler, which flips flags or stores a choice.
 * The handler then usually redraws a menu, so the "Bật"/"Tắt" labels, which are computed from the
 * flags at build time, show the new state. The ids written in each show method and those tested in
 * its handler must match: for example, the revive menu uses menu id 2, which routes to
 * handleBossClick.
 */
package unnamed;

public class AutoFarmMenu extends Screen {

    /**
     * Shared screen created by getInstance; clears and _clears reset it to null, so the next
     * getInstance call builds a fresh one.
     */
    public static AutoFarmMenu instance;

    static {
        // Class registration runs once when the class loads, before cinitclone performs its own
        // registration.
        Static.regClass(102);
        cinitclone();
    }

    public static AutoFarmMenu getInstance() {
        // Created lazily on first use; later calls return the same object until clears nulls it.
        if (instance == null) {
            instance = new AutoFarmMenu();
        }
        return instance;
    }

    /**
     * Menu id 1; item ids 0 to 12 match the branches of handleAttackClick. Items 0, 5, 6 and 7
     * read their flags now, so the label states the action a click would take: "Tắt" while the
     * flag is on, "Bật" while it is off.
     */
    public void showMainMenu() {
        CommandList iCommand = new CommandList("iCommand Menu");
        iCommand.addItem(new ListItem((ChatLog.running ? "Tắt" : "Bật") + " Auto Tự Động Đánh", 1, 0, this));
        iCommand.addItem(new ListItem("Tự Động Hồi Sinh", 1, 1, this));
        iCommand.addItem(new ListItem("Tự Động Bơm HP, MP", 1, 2, this));
        iCommand.addItem(new ListItem("Chọn Khu Để UP", 1, 3, this));
        iCommand.addItem(new ListItem("Tự Động Lên Ngựa", 1, 4, this));
        iCommand.addItem(new ListItem((ChatLog.autoMoveOn ? "Tắt" : "Bật") + " Auto Đăng Nhập", 1, 5, this));
        iCommand.addItem(new ListItem((ChatLog.attackWhenIdle ? "Tắt" : "Bật") + " Tự Động Đánh Khi Player Đứng Yên", 1, 6, this));
        iCommand.addItem(new ListItem((ChatLog.autoSacredFire ? "Tắt" : "Bật") + " Tự Động Đốt Lửa Thiêng Khi Up", 1, 7, this));
        iCommand.addItem(new ListItem("Tự Động Di Chuyển Đến Map Xung Quanh", 1, 8, this));
        iCommand.addItem(new ListItem("Auto Follow & Focus Vào Đối Tượng", 1, 9, this));
        iCommand.addItem(new ListItem("Tự Động Vào Làng Phủ Sương", 1, 10, this));
        iCommand.addItem(new ListItem("Tự Động Cho Pet Ăn", 1, 11, this));
        iCommand.addItem(new ListItem("Tự Động GoBack & Target", 1, 12, this));
        Game.menu.show(iCommand, 2, "Menu", false, null);
    }

    public void showAutoResurrectMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Hoi Sinh");
        // The first item treats item revive and gold revive as one option. It offers "Bật" only
        // when both flags are off, which matches the combined toggle in handleBossClick case 0.
        iCommand.addItem(new ListItem((!ChatLog.autoReviveEnabled && !ChatLog.goldReviveAlert ? "Bật" : "Tắt")
                + " Hồi Sinh Bằng Vật Phẩm Và Vàng", 2, 0, this));
        iCommand.addItem(new ListItem((ChatLog.gemReviveAlert ? "Tắt" : "Bật") + " Hồi Sinh Bằng Ngọc", 2, 1, this));
        iCommand.addItem(new ListItem((ChatLog.petWarnSent ? "Tắt" : "Bật") + " Về Làng", 2, 2, this));
        iCommand.addItem(new ListItem((ChatLog.autoReviveEnabled ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vật Phẩm", 2, 3,
                this));
        iCommand.addItem(new ListItem((ChatLog.goldReviveAlert ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vàng", 2, 4, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 2, 5, this));
        Game.menu.show(iCommand, 2, "Menu Auto Hồi Sinh", false, null);
    }

    public void showHpMpMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Hp Mp");
        // The HP threshold shown is ChatLog.searchRadius and the MP threshold is
        // ChatLog.attackRadius; showHpMpDialog uses the same two fields as its defaults.
        iCommand.addItem(new ListItem(
                (ChatLog.autoPotionOn ? "Tắt" : "Bật") + " Tự Động Bơm " + ChatLog.searchRadius + "% HP, "
                        + ChatLog.attackRadius + "% MP",
                3, 0, this));
        iCommand.addItem(new ListItem("Click Để Thiết Lập HP, MP", 3, 1, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 3, 2, this));
        Game.menu.show(iCommand, 2, "Menu Auto Bơm HP, MP", false, null);
    }

    public void showHorseMenu() {
        CommandList iCommand = new CommandList();
        // targetType 0 to 4 picks a mount name; any other value, such as the -1 set by "no mount",
        // shows the unselected label. These codes match the item ids of showHorseSelectMenu.
        iCommand.addItem(new ListItem((ChatLog.mapLoaded ? "Tắt" : "Bật") + " Tự Động Lên "
                + (ChatLog.targetType == 0 ? "Ngựa Trắng"
                        : ChatLog.targetType == 1 ? "Chó Thiểu Năng"
                                : ChatLog.targetType == 2 ? "Tuần Lồn"
                                        : ChatLog.targetType == 3 ? "Xe Không Bánh"
                                                : ChatLog.targetType == 4 ? "Ngựa Đen" : "Ngựa (Chưa Chọn)"),
                4, 0, this));
        iCommand.addItem(new ListItem("Click Để Chọn Loại Ngựa", 4, 1, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 4, 2, this));
        Game.menu.show(iCommand, 2, "Menu Lên Ngựa", false, null);
    }

    public void showHorseSelectMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Chon Ngua");
        // Item ids 0 to 4 become ChatLog.targetType directly, and id 5 becomes -1 (see
        // handleHorseTypeSelect).
        iCommand.addItem(new ListItem("Ngựa Trắng", 5, 0, this));
        iCommand.addItem(new ListItem("Chó Thiểu Năng", 5, 1, this));
        iCommand.addItem(new ListItem("Tuần Không Lộc", 5, 2, this));
        iCommand.addItem(new ListItem("Xe Máy Lỏ", 5, 3, this));
        iCommand.addItem(new ListItem("Ngựa Đen", 5, 4, this));
        iCommand.addItem(new ListItem("Không Chọn Ngựa", 5, 5, this));
        Game.menu.show(iCommand, 2, "Menu Chọn Loại Ngựa", false, null);
    }

    public void showMapMenu() {
        CommandList iCommand = new CommandList("iCommand Menu map");
        // Each entry's item id is its tileSize plus 50, for example tileSize 3 gives id 53;
        // handleMapMoveClick reverses this by searching the same list for tileSize + 50 ==
        // clickId.
        for (int i = 0; i < CombatTimer.items.size(); i++) {
            TileSprite chunk = (TileSprite) CombatTimer.items.get(i);
            iCommand.addItem(new ListItem(chunk.label, 6, chunk.tileSize + 50, this));
        }
        // The back item uses the fixed id 105, checked by handleMapMoveClick after its search
        // loop.
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 6, 105, this));
        Game.menu.show(iCommand, 2, "Chọn Map Muốn Di Chuyển", false, null);
    }

    public void showAutoZoneMenu() {
        CommandList iCommand = new CommandList();
        // Mode 1 (SlotSelector.enabled), mode "Auto Khu" (autoZoneOn) and mode 2 (petAlertOn) are
        // listed as separate toggles, but handleAutoZoneClick keeps at most one of them on when
        // one is enabled.
        iCommand.addItem(new ListItem((!SlotSelector.enabled ? "Bật" : "Tắt") + " Auto Chọn Khu Ít Người", 7, 0, this));
        iCommand.addItem(new ListItem(
                (!ChatLog.autoZoneOn ? "Bật" : "Tắt") + " Auto Khu (Đang chọn Khu: "
                        + ChatLog.lastTargetState + ")",
                7, 1, this));
        iCommand.addItem(new ListItem("Click Nhanh Để Chọn Khu Nhanh", 7, 2, this));
        iCommand.addItem(new ListItem("Click Để Nhập Khu Muốn UP", 7, 3, this));
        // Separator row with item id 4; handleAutoZoneClick has no branch for id 4, so clicking it
        // changes nothing.
        iCommand.addItem(new ListItem("==============================", 7, 4, this));

        // reviveCount picks the resource mode 2 uses: 1 and 2 name a choice, and any other value
        // shows the unselected label. Items 6 and 7 set it.
        int reviveType = ChatLog.reviveCount;
        iCommand.addItem(new ListItem(
                (!ChatLog.petAlertOn ? "Bật" : "Tắt") + " Auto Khu 2 (Đang chọn: "
                        + (reviveType == 1 ? "Đồng bạc Tyche" : reviveType == 2 ? "Ngọc" : "(Chưa Chọn)") + ")",
                7, 5, this));
        iCommand.addItem(new ListItem("Click Để Chọn Đồng Tiền Tyche", 7, 6, this));
        iCommand.addItem(new ListItem("Click Để chọn Ngọc", 7, 7, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 7, 8, this));
        Game.menu.show(iCommand, 2, "Menu Chọn Khu Để UP", false, null);
    }

    public void showQuickZoneMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Khu");
        // zones 2 and 6 are not offered
        for (int i = 1; i < 7; i++) {
            if (i == 2 || i == 6) {
                continue;
            } else {
                // Item id is the zone number plus 10, so the loop offers ids 11, 13, 14 and 15;
                // handleZoneSelect subtracts the 10 back out.
                iCommand.addItem(new ListItem("Khu " + String.valueOf(i), 8, i + 10, this));
            }
        }
        Game.menu.show(iCommand, 2, "Menu Chọn Khu Nhanh", false, null);
    }

    public void showFollowFocusMenu() {
        CommandList iCommand = new CommandList();
        // Item 1 puts ChatLog.describeTarget() into its label at build time, so the text reflects
        // the target as it was when the menu was opened.
        iCommand.addItem(new ListItem(
                (!ChatLog.autoPickEnabled ? "Bật" : "Tắt") + "--Follow & Focus Đối Tượng: "
                        + (ChatLog.targetName != "" ? ChatLog.targetName : "(Không Có)"),
                9, 0, this));
        iCommand.addItem(new ListItem(
                "Click Để Auto Follow & Focus Nhanh Vào " + ChatLog.describeTarget(),
                9, 1, this));
        iCommand.addItem(new ListItem("Nhập Tên Để Follow & Focus", 9, 2, this));
        iCommand.addItem(new ListItem("Click Để Nhập Nhanh Tên Boss", 9, 3, this));
        iCommand.addItem(new ListItem((!ChatLog.tradeAllowed ? "Bật" : "Tắt") + " Tấn Công Đối Tượng Boss & Quái", 9,
                4, this));
        iCommand.addItem(
                new ListItem((!ChatLog.mobFound ? "Bật" : "Tắt") + " Tấn Công Đối Tượng NPC", 9, 5, this));
        iCommand.addItem(new ListItem(
                (!ChatLog.autoFightOn ? "Bật" : "Tắt") + " Follow & Focus Ngọc Rồng", 9, 6, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 9, 7, this));
        Game.menu.show(iCommand, 2, "Menu Follow & Focus Vào Đối Tượng", false, null);
    }

    public void showFocusTargetMenu() {
        CommandList iCommand = new CommandList("iCommand Menu Focus");
        for (int i = 0; i < ChatLog.bossNames.length; i++) {
            // Item ids are array indexes 0 to length-1, which handleMapSelect uses to index
            // bossNames directly.
            iCommand.addItem(new ListItem(ChatLog.bossNames[i], 10, i, this));
        }
        // The back item uses length + 1 instead of length. Its id therefore stays clear of every
        // index, and handleMapSelect tests for exactly this value. For example, with 4 names the
        // ids are 0 to 3 and back is 5.
        iCommand.addItem(new ListItem("Quay Lại Menu Follow & Focus", 10, ChatLog.bossNames.length + 1, this));
        Game.menu.show(iCommand, 2, "Menu Chọn Tên Boss", false, null);
    }

    public void showAutoAttackMenu() {
        CommandList iCommand = new CommandList();
        iCommand.addItem(new ListItem(
                (!AreaRouteController.noticeSent ? "Bật" : "Tắt") + " Tự Động Vào Làng Phủ Sương", 11, 0, this));
        iCommand.addItem(new ListItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 11, 1, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 11, 2, this));
        Game.menu.show(iCommand, 2, "Menu Làng Phủ Sương", false, null);
    }

    public void showPetFeedMenu() {
        CommandList iCommand = new CommandList();
        // Items 1 to 3 act as three mutually exclusive feeding choices in handlePetFeedClick; item
        // 0 toggles feeding on its own.
        iCommand.addItem(new ListItem((!ChatLog.petFeedOn ? "Bật" : "Tắt") + " Tự Động Cho Pet Ăn", 12, 0, this));
        iCommand.addItem(new ListItem((!ChatLog.petFeedReady ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Khóa)", 12, 1,
                this));
        iCommand
                .addItem(new ListItem((!ChatLog.equipEnabled ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Không Khóa)", 12, 2,
                        this));
        iCommand
                .addItem(new ListItem((!ChatLog.skillReady ? "Bật" : "Tắt") + " Cho Ăn Cả Đồ Tím (Khóa & Không Khóa)",
                        12, 3, this));
        iCommand.addItem(new ListItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 12, 4, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 12, 5, this));
        Game.menu.show(iCommand, 2, "Menu Cho Pet Ăn", false, null);
    }

    public void showGoBackMenu() {
        CommandList iCommand = new CommandList();
        // Menu id 13, which dispatchMenuClick routes to handleAutoResurrectClick.
        iCommand.addItem(new ListItem((!RouteHandler.enabled ? "Bật" : "Tắt") + " Tự Động GoBack & Target", 13, 0,
                this));
        iCommand.addItem(new ListItem((!RouteHandler.teleporting ? "Bật" : "Tắt") + " Dịch Chuyển", 13, 1, this));
        iCommand.addItem(new ListItem("Chọn Map Target", 13, 2, this));
        iCommand.addItem(new ListItem("Quay Lại Menu Chính", 13, 3, this));
        Game.menu.show(iCommand, 2, "Menu GoBack & Target", false, null);
    }

    public void showTargetMapMenu() {
        CommandList iCommand = new CommandList("iCommand Chọn Map Target");
        // Empty slots and nodes without a title are skipped. Each remaining node's nodeId becomes
        // the item id that handleMainClick passes to RouteHandler.selectDestination.
        for (int i = 0; i < MapNode.nodes.length; i++) {
            MapNode node = MapNode.nodes[i];
            if (node == null || node.title == null)
                continue;
            iCommand.addItem(new ListItem(node.title, 14, node.nodeId, this));
        }
        // -1 marks the back item; handleMainClick checks it before treating the id as a node id.
        iCommand.addItem(new ListItem("Quay Lại Menu GoBack & Target", 14, -1, this));
        Game.menu.show(iCommand, 2, "Menu Chọn Map Target", false, null);
    }

    /** The bot menu's items report menu id and item id. */
    public void handleCommand(int menuId, int itemId) {
        dispatchMenuClick(menuId, itemId);
    }

    /**
     * The id tests are independent ifs, not else-ifs, but each menu id matches at most one test,
     * so exactly one handler runs for ids 1 to 14 and none for any other id. Several handler names
     * differ from the menus they serve: 2 is the revive menu, 10 the boss-name list, 13 the GoBack
     * menu and 14 the target-map list.
     */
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

    /**
     * Handles menu 14, the target-map list. Choosing a node also switches RouteHandler.enabled on,
     * so picking a destination starts the GoBack feature without a separate toggle.
     */
    public void handleMainClick(int i) {
        if(i == -1){
            showGoBackMenu();
            return;
        }
        
        RouteHandler.selectDestination(i);
        RouteHandler.enabled = true;
        showGoBackMenu();
    }

    /**
     * Handles menu 13, the GoBack & Target menu.
     */
    public void handleAutoResurrectClick(int clickId) {
        if (clickId == 0) {
            RouteHandler.enabled = !RouteHandler.enabled;
            // restoreTarget runs on every toggle, whether the flag has just been turned on or off.
            RouteHandler.restoreTarget();
            showGoBackMenu();
        }

        if (clickId == 1) {
            RouteHandler.teleporting = !RouteHandler.teleporting;
            showGoBackMenu();
        }

        if (clickId == 2) {
            showTargetMapMenu();
        }

        if (clickId == 3) {
            showMainMenu();
        }
    }

    /**
     * Items 1 to 3 are exclusive: each click flips its own flag and clears the other two. For
     * example, with item 1 on, clicking item 2 turns 2 on and 1 off; clicking item 2 again leaves
     * all three off.
     */
    public void handlePetFeedClick(int clickId) {
        if (clickId == 0) {
            ChatLog.petFeedOn = !ChatLog.petFeedOn;
            showPetFeedMenu();
        }

        if (clickId == 1) {
            ChatLog.petFeedReady = !ChatLog.petFeedReady;
            ChatLog.equipEnabled = false;
            ChatLog.skillReady = false;
            showPetFeedMenu();
        }

        if (clickId == 2) {
            ChatLog.equipEnabled = !ChatLog.equipEnabled;
            ChatLog.petFeedReady = false;
            ChatLog.skillReady = false;
            showPetFeedMenu();
        }

        if (clickId == 3) {
            ChatLog.skillReady = !ChatLog.skillReady;
            ChatLog.equipEnabled = false;
            ChatLog.petFeedReady = false;
            showPetFeedMenu();
        }

        if (clickId == 4) {
            // Only shows the help text; unlike the toggles, this branch does not redraw the pet
            // menu.
            Game.showMessage("#Không Cho Ăn:\n- Đồ +1 Trở Lên.\n- Đồ Cam (Kể Cả Khóa Và Không Khóa).\n- Chỉ Cho Ăn Khi Điểm Từ 250/300 Trở Xuống.\n- #Cho Ăn:\n- Đồ Vàng Trở Xuống Kể Cả Khóa Và Không Khóa.");
        }

        if (clickId == 5) {
            showMainMenu();
        }
    }

    /**
     * Handles menu 11. Item 0 flips AreaRouteController.noticeSent, which showAutoAttackMenu reads
     * for its label.
     */
    public void handleTreasureClick(int clickId) {
        if (clickId == 0) {
            AreaRouteController.noticeSent = !AreaRouteController.noticeSent;
            showAutoAttackMenu();
        }

        if (clickId == 1) {
            Game.showMessage(
                    "Trong Rương Phải Có Sẵn Vé.\n Hết Thời Gian Sẽ Tự Động Vào Lại Map UP.\nNếu Trở Về Làng Sói Trắng Cũng Sẽ Tự Động Vào Lại Map Để UP.\nChỉ Cần Có Vé Còn Lại Để Auto Lo.");
            showAutoAttackMenu();
        }

        if (clickId == 2) {
            showMainMenu();
        }

    }

    /**
     * Handles menu 9. Toggles redraw the Follow & Focus menu, while items 2 and 3 open the name
     * dialog and the boss list instead.
     */
    public void handleFollowFocusClick(int clickId) {
        if (clickId == 0) {
            ChatLog.autoPickEnabled = !ChatLog.autoPickEnabled;
            showFollowFocusMenu();
        }

        if (clickId == 1) {
            // Takes the name selected on the current connectionStage. When there is none, the
            // stored target is cleared and an error message is shown, so the redrawn label falls
            // back to its placeholder.
            if (GameState.connectionStage != null) {
                ChatLog.targetName = GameState.connectionStage.selectedName;
            } else {
                ChatLog.targetName = "";
                Game.showMessage("Bật Thất Bại! Chưa Có Đối Tượng Để Focus");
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
            ChatLog.tradeAllowed = !ChatLog.tradeAllowed;
            showFollowFocusMenu();
        }

        if (clickId == 5) {
            ChatLog.mobFound = !ChatLog.mobFound;
            showFollowFocusMenu();
        }

        if (clickId == 6) {
            ChatLog.autoFightOn = !ChatLog.autoFightOn;
            // Turning this on replaces focusNames with a fixed seven-name list; turning it off
            // empties the list and also clears any single targetName.
            if (ChatLog.autoFightOn) {
                ChatLog.focusNames = new String[] { "Ngọc 1 sao", "Ngọc 2 sao", "Ngọc 3 sao", "Ngọc 4 sao",
                        "Ngọc 5 sao", "Ngọc 6 sao", "Ngọc 7 sao" };
            } else {
                ChatLog.focusNames = new String[0];
                ChatLog.targetName = "";
            }
            showFollowFocusMenu();
        }

        if (clickId == 7) {
            showMainMenu();
        }
    }

    /**
     * Handles menu 5; each id copies into ChatLog.targetType, and id 5 stores -1 for "no mount".
     * Every branch returns to the mount menu so the new choice shows in its label.
     */
    public void handleHorseTypeSelect(int clickId) {
        if (clickId == 0) {
            ChatLog.targetType = 0;
            showHorseMenu();
        }

        if (clickId == 1) {
            ChatLog.targetType = 1;
            showHorseMenu();
        }

        if (clickId == 2) {
            ChatLog.targetType = 2;
            showHorseMenu();
        }

        if (clickId == 3) {
            ChatLog.targetType = 3;
            showHorseMenu();
        }

        if (clickId == 4) {
            ChatLog.targetType = 4;
            showHorseMenu();
        }

        if (clickId == 5) {
            ChatLog.targetType = -1;
            showHorseMenu();
        }

    }

    public void handleZoneSelect(int clickId) {
        // Tests zones 1 to zoneCount-1 against clickId - 10. For example, clicking "Khu 4" sends
        // 14, so zone 4 is stored, provided zoneCount is above 4. An id outside that range changes
        // nothing, but the menu is still redrawn.
        for (byte zone = 1; zone < CombatTimer.zoneCount; zone++) {
            if (clickId == zone + 10) {
                ChatLog.lastTargetState = zone;
            }
        }
        showAutoZoneMenu();
    }

    /**
     * The three zone modes exclude each other. Enabling any one turns the other two off and calls
     * resetAutoZone. Disabling one only flips that flag, without a reset.
     */
    public void handleAutoZoneClick(int clickId) {
        if (clickId == 0) {
            SlotSelector.enabled = !SlotSelector.enabled;
            ChatLog.postNotice("Đã " + (SlotSelector.enabled ? "Bật" : "Tắt") + " \nAuto Khu Ít Người");
            if (SlotSelector.enabled) {
                ChatLog.autoZoneOn = false;
                ChatLog.petAlertOn = false;
                ChatLog.resetAutoZone();
            }
            showAutoZoneMenu();
        }

        if (clickId == 1) {
            ChatLog.autoZoneOn = !ChatLog.autoZoneOn;
            ChatLog.postNotice("Đã " + (ChatLog.autoZoneOn ? "Bật" : "Tắt") + " \nAuto Khu: "
                    + ChatLog.lastTargetState);
            if (ChatLog.autoZoneOn) {
                ChatLog.petAlertOn = false;
                SlotSelector.enabled = false;
                ChatLog.resetAutoZone();
            }
            showAutoZoneMenu();
        }

        if (clickId == 2) {
            showQuickZoneMenu();
        }

        if (clickId == 3) {
            // Opens a text dialog for the zone instead of the quick list; the dialog's OK item is
            // tagged 1.
            showZoneDialog();
        }

        if (clickId == 5) {
            ChatLog.petAlertOn = !ChatLog.petAlertOn;
            ChatLog.postNotice("Đã " + (ChatLog.petAlertOn ? "Bật" : "Tắt") + " \nAuto Khu: 2");
            if (ChatLog.petAlertOn) {
                ChatLog.autoZoneOn = false;
                SlotSelector.enabled = false;
                ChatLog.resetAutoZone();
            }
            showAutoZoneMenu();
        }

        if (clickId == 6) {
            // reviveCount 1 or 2 only records the choice for mode 2; it does not switch that mode
            // on.
            ChatLog.reviveCount = 1;
            showAutoZoneMenu();
        }

        if (clickId == 7) {
            ChatLog.reviveCount = 2;
            showAutoZoneMenu();
        }

        if (clickId == 8) {
            showMainMenu();
        }
    }

    public void handleMapMoveClick(int clickId) {
        // Searches the list that showMapMenu used, matching clickId back to an entry through
        // tileSize + 50.
        for (int i = 0; i < CombatTimer.items.size(); i++) {
            TileSprite chunk = (TileSprite) CombatTimer.items.get(i);
            if (chunk.tileSize + 50 == clickId) {
                // Sets the destination to the player's current position before a new route is set.
                GameState.player.destX = GameState.player.x;
                GameState.player.destY = GameState.player.y;
                // Coordinates are divided by CombatTimer.cellSize to get cell indexes; with a
                // cellSize of 24, x = 480 becomes cell 20. The search runs from the chosen entry's
                // cell to the player's cell with a limit of 1500.
                short[] path = Game.pathFinder.findPath((short) (chunk.x / CombatTimer.cellSize),
                        (short) (chunk.y / CombatTimer.cellSize),
                        GameState.player.x / CombatTimer.cellSize,
                        GameState.player.y / CombatTimer.cellSize, 1500);
                // paths longer than the search limit are discarded
                if (path != null && path.length > 1500) {
                    path = null;
                }
                // A null route is stored as is when no path is found or the path is too long; the
                // target position and moveState 9 are set either way.
                GameState.player.route = path;
                GameSession.moveX = chunk.x;
                GameSession.moveY = chunk.y;
                GameSession.moveState = 9;
            }
        }
        // Checked after the loop, so the back item does not depend on the list's contents.
        if (clickId == 105) {
            showMainMenu();
        }
    }

    /**
     * Handles menu 10, the boss-name list; every id other than the back id is used as an index
     * into bossNames.
     */
    public void handleMapSelect(int clickId) {
        if (clickId == ChatLog.bossNames.length + 1) {
            showFollowFocusMenu();
            return;
        }

        ChatLog.targetName = ChatLog.bossNames[clickId];
        showFollowFocusMenu();
    }

    public void handleHorseClick(int clickId) {
        if (clickId == 0) {
            // The flag is flipped before the mount check. If no mount is chosen (targetType -1),
            // it is forced back to false and the method returns without a chat notice and without
            // redrawing the menu.
            ChatLog.mapLoaded = !ChatLog.mapLoaded;
            if (ChatLog.targetType == -1) {
                Game.showMessage("Chưa Chọn Ngựa Muốn Sử Dụng");
                ChatLog.mapLoaded = false;
                return;
            }
            Game.sendChatMessage("Đã " + (ChatLog.mapLoaded ? "Bật" : "Tắt") + " Tự Động Lên Ngựa");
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
            ChatLog.autoPotionOn = !ChatLog.autoPotionOn;
            Game.sendChatMessage("Đã " + (ChatLog.autoPotionOn ? "Bật" : "Tắt") + " Tự Động Bơm HP, MP");
            showHpMpMenu();
        }

        if (clickId == 1) {
            // Opens the threshold dialog instead of redrawing; the dialog starts with the current
            // values.
            showHpMpDialog();
        }

        if (clickId == 2) {
            showMainMenu();
        }
    }

    /**
     * Handles menu 2, the revive menu.
     */
    public void handleBossClick(int clickId) {
        switch (clickId) {
            case 0: {
                // Item and gold revive toggle as a pair. If both are off, both become true; if
                // either is on, both become false. For example, with only gold on, the first line
                // yields false, and copying it turns gold off too.
                ChatLog.autoReviveEnabled = !ChatLog.autoReviveEnabled && !ChatLog.goldReviveAlert;
                ChatLog.goldReviveAlert = ChatLog.autoReviveEnabled;
                Game.sendChatMessage("Đã "
                        + (!ChatLog.autoReviveEnabled && !ChatLog.goldReviveAlert ? "Tắt" : "Bật")
                        + " Tự Động Hồi Sinh Bằng Vật Phẩm Và Vàng");
                showAutoResurrectMenu();
                break;
            }

            case 1: {
                ChatLog.gemReviveAlert = !ChatLog.gemReviveAlert;
                Game.sendChatMessage("Đã " + (ChatLog.gemReviveAlert ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Ngọc");
                showAutoResurrectMenu();
                break;
            }

            case 2: {
                ChatLog.petWarnSent = !ChatLog.petWarnSent;
                Game.sendChatMessage("Đã " + (ChatLog.petWarnSent ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Về Làng");
                showAutoResurrectMenu();
                break;
            }

            case 3: {
                ChatLog.autoReviveEnabled = !ChatLog.autoReviveEnabled;
                Game.sendChatMessage("Đã " + (ChatLog.autoReviveEnabled ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm");
                showAutoResurrectMenu();
                break;
            }

            case 4: {
                ChatLog.goldReviveAlert = !ChatLog.goldReviveAlert;
                Game.sendChatMessage("Đã " + (ChatLog.goldReviveAlert ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vàng");
                showAutoResurrectMenu();
                break;
            }

            case 5: {
                showMainMenu();
                break;
            }
        }

        // Recomputed after every click, including back and unknown ids, so anyReviveOn stays true
        // exactly while at least one of the four revive flags is on.
        ChatLog.anyReviveOn = ChatLog.goldReviveAlert
                || ChatLog.autoReviveEnabled
                || ChatLog.gemReviveAlert
                || ChatLog.petWarnSent;
    }

    /**
     * Handles menu 1, the main menu: the toggles redraw it, and the other ids open submenus.
     */
    public void handleAttackClick(int clickId) {
        if (clickId == 0) {
            ChatLog.running = !ChatLog.running;
            // Turning auto attack off also calls GameSession.reset(); turning it on does not.
            if(!ChatLog.running){
                GameSession.reset();
            }
            Game.sendChatMessage("Đã " + (ChatLog.running ? "Bật" : "Tắt") + " Tự Động Đánh");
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
            ChatLog.autoMoveOn = !ChatLog.autoMoveOn;
            Game.sendChatMessage("Đã " + (ChatLog.autoMoveOn ? "Bật" : "Tắt") + " Tự Động Đăng Nhập");
            showMainMenu();
        }

        if (clickId == 6) {
            ChatLog.attackWhenIdle = !ChatLog.attackWhenIdle;
            Game.sendChatMessage("Đã " + (ChatLog.attackWhenIdle ? "Bật" : "Tắt") + " Tự Động Đánh Khi Player Đứng Yên");
            showMainMenu();
        }

        if (clickId == 7) {
            ChatLog.autoSacredFire = !ChatLog.autoSacredFire;
            // updateTargetCoords is called after every toggle, whether on or off.
            ChatLog.updateTargetCoords();
            Game.sendChatMessage("Đã " + (ChatLog.autoSacredFire ? "Bật" : "Tắt") + " Tự Động Đốt Lửa Thiêng");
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
        // Command id 0 tags this dialog's OK item, separate from the 1 and 2 used by the zone and
        // focus dialogs.
        ListItem command = new ListItem("Ok", 0);
        String title = "Thiết Lập Auto HpMp";
        // Fields are pre-filled with the current HP and MP values, matching the label in
        // showHpMpMenu.
        String[] defaults = new String[] { String.valueOf(ChatLog.searchRadius), String.valueOf(ChatLog.attackRadius) };
        InputHandler.launch(labels, command, (short) 0, (short) 0, title, defaults);
    }

    public void showZoneDialog() {
        // The prompt excludes zones 2 and 6, the same zones that showQuickZoneMenu leaves out.
        String[] labels = new String[] { "Nhập Khu (Không Chọn Khu 2, 6)" };
        ListItem command = new ListItem("OK", 1);
        String title = "Thiết Lập Chọn Khu";
        String[] defaults = new String[] { "" };
        InputHandler.launch(labels, command, (short) 0, (short) 0, title, defaults);
    }

    public void showFocusDialog() {
        String[] labels = new String[] { "Nhập Tên Muốn Focus Vào" };
        ListItem command = new ListItem("OK", 2);
        String title = "Thiết Lập Focus Vào Đối Tượng";
        // Pre-filled with the current target name, so confirming without edits keeps it.
        String[] defaults = new String[] { ChatLog.targetName };
        InputHandler.launch(labels, command, (short) 0, (short) 0, title, defaults);
    }

    public static void _cinitclone() {
    }

    /**
     * Called from the static initializer: it registers the class, then runs the empty _cinitclone.
     */
    public static void cinitclone() {
        NHQuyet.regClass(10);
        _cinitclone();
    }

    /**
     * Has the same effect as clears: both null the shared instance.
     */
    public static void _clears() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }

}
