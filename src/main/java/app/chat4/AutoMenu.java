package app.chat4;

/**
 * Menu controller that builds each auto-play settings list, shows it through
 * GameSession.loginScene, and turns a click back into a change of shared flags, mostly in
 * AutoPlayManager. Each entry carries a menu id and an action index, and handleAction sends that
 * pair to the matching handler.
 */
public class AutoMenu extends ProgressBarWidget {
    static {
        // Runs once when the class loads. It passes 102 to Static.regClass, then cinitclone passes
        // 10 to NHQuyet.regClass and calls the empty _cinitclone hook.
        Static.regClass(102);
        cinitclone();
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(10);
        _cinitclone();
    }

    /**
     * This and clears do the same thing: they drop the shared menu, so the next getInstance call
     * builds a fresh AutoMenu.
     */
    public static void _clears() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }

    /**
     * Shared menu object. getInstance creates it lazily, and clears or _clears set it back to
     * null.
     */
    public static AutoMenu instance;

    /**
     * Creates the menu on the first call, or on the first call after it was cleared, and returns
     * that same object on later calls.
     */
    public static AutoMenu getInstance() {
        if (instance == null)
            instance = new AutoMenu();
        return instance;
    }

    /**
     * Every entry here gets menu id 1 and an index from 0 to 12, which match handleAction's id 1
     * and the index tested in handleMainAction. Reordering or inserting entries means changing
     * that handler to match.
     */
    public void showMainMenu() {
        ItemList list = new ItemList("iCommand Menu");
        // A toggle label names the action a click will take: "Tắt" while the flag is on, "Bật"
        // while it is off. The label is rebuilt each time the menu is shown, so it tracks the flag
        // after every toggle.
        list.add(new MenuItem((AutoPlayManager.isActive ? "Tắt" : "Bật") + " Auto Tự Động Đánh", 1, 0, this));
        list.add(new MenuItem("Tự Động Hồi Sinh", 1, 1, this));
        list.add(new MenuItem("Tự Động Bơm HP, MP", 1, 2, this));
        list.add(new MenuItem("Chọn Khu Để UP", 1, 3, this));
        list.add(new MenuItem("Tự Động Lên Ngựa", 1, 4, this));
        list.add(new MenuItem((AutoPlayManager.autoLoginEnabled ? "Tắt" : "Bật") + " Auto Đăng Nhập", 1, 5, this));
        list.add(new MenuItem((AutoPlayManager.autoFightEnabled ? "Tắt" : "Bật")
                + " Tự Động Đánh Khi Player Đứng Yên", 1, 6, this));
        list.add(new MenuItem((AutoPlayManager.autoCampfireEnabled ? "Tắt" : "Bật")
                + " Tự Động Đốt Lửa Thiêng Khi Up", 1, 7, this));
        list.add(new MenuItem("Tự Động Di Chuyển Đến Map Xung Quanh", 1, 8, this));
        list.add(new MenuItem("Auto Follow & Focus Vào Đối Tượng", 1, 9, this));
        list.add(new MenuItem("Tự Động Vào Làng Phủ Sương", 1, 10, this));
        list.add(new MenuItem("Tự Động Cho Pet Ăn", 1, 11, this));
        list.add(new MenuItem("Tự Động GoBack & Target", 1, 12, this));
        // Every menu in this class is shown through the same loginScene call with the same 2,
        // false and null arguments. Only the list and the title differ.
        GameSession.loginScene.show(list, 2, "Menu", false, null);
    }

    public void showReviveMenu() {
        ItemList list = new ItemList("iCommand Menu Hoi Sinh");
        // Item 0 counts as on when the item or the gold flag is set, so it reads "Bật" only when
        // both are off.
        list.add(new MenuItem((!AutoPlayManager.autoItemRevive && !AutoPlayManager.goldReviveAllowed ? "Bật" : "Tắt")
                + " Hồi Sinh Bằng Vật Phẩm Và Vàng", 2, 0, this));
        list.add(new MenuItem((AutoPlayManager.gemReviveAllowed ? "Tắt" : "Bật") + " Hồi Sinh Bằng Ngọc", 2, 1, this));
        list.add(new MenuItem((AutoPlayManager.villageReviveAllowed ? "Tắt" : "Bật") + " Về Làng", 2, 2, this));
        // Entries 3 and 4 toggle the item flag and the gold flag one at a time. Entry 0 sets both
        // together.
        list.add(new MenuItem((AutoPlayManager.autoItemRevive ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vật Phẩm", 2, 3, this));
        list.add(new MenuItem((AutoPlayManager.goldReviveAllowed ? "Tắt" : "Bật") + " Hồi Sinh Bằng Vàng", 2, 4, this));
        // Index 5 is the back entry. handleReviveAction returns to showMainMenu for it.
        list.add(new MenuItem("Quay Lại Menu Chính", 2, 5, this));
        GameSession.loginScene.show(list, 2, "Menu Auto Hồi Sinh", false, null);
    }

    public void showHpMpMenu() {
        ItemList list = new ItemList("iCommand Menu Hp Mp");
        // The label embeds the current thresholds. With hpThreshold 50 and mpThreshold 30 it reads
        // "... 50% HP, 30% MP", and the numbers change after the input dialog from showHpMpInput
        // updates them.
        list.add(new MenuItem((AutoPlayManager.autoHealEnabled ? "Tắt" : "Bật") + " Tự Động Bơm "
                + AutoPlayManager.hpThreshold + "% HP, " + AutoPlayManager.mpThreshold + "% MP", 3, 0, this));
        // Entry 1 opens the two-field input dialog instead of toggling a flag.
        list.add(new MenuItem("Click Để Thiết Lập HP, MP", 3, 1, this));
        list.add(new MenuItem("Quay Lại Menu Chính", 3, 2, this));
        GameSession.loginScene.show(list, 2, "Menu Auto Bơm HP, MP", false, null);
    }

    public void showMountMenu() {
        ItemList list = new ItemList();
        int index;
        // mountType 0 to 4 selects a mount name, and any other value falls through to the
        // not-chosen text. That includes the -1 that handleMountChoice stores for "no mount";
        // mountType 4, for example, shows "Ngựa Đen".
        MenuItem item = new MenuItem((!AutoPlayManager.autoMountEnabled ? "Bật" : "Tắt") + " Tự Động Lên "
                + ((index = AutoPlayManager.mountType) == 0 ? "Ngựa Trắng"
                : index == 1 ? "Chó Thiểu Năng"
                : index == 2 ? "Tuần Lồn"
                : index == 3 ? "Xe Không Bánh"
                : index == 4 ? "Ngựa Đen" : "Ngựa (Chưa Chọn)"), 4, 0, this);
        list.add(item);
        // Entry 1 opens showMountChooser. Its choice comes back through handleMountChoice and sets
        // mountType.
        MenuItem menuItem = new MenuItem("Click Để Chọn Loại Ngựa", 4, 1, this);
        list.add(menuItem);
        MenuItem menuItem2 = new MenuItem("Quay Lại Menu Chính", 4, 2, this);
        list.add(menuItem2);
        GameSession.loginScene.show(list, 2, "Menu Lên Ngựa", false, null);
    }

    /**
     * Six entries on menu 5 with indexes 0 to 5. handleMountChoice stores indexes 0 to 4 directly
     * as mountType and turns 5 into -1.
     */
    public void showMountChooser() {
        ItemList list = new ItemList("iCommand Menu Chon Ngua");
        MenuItem whiteHorse = new MenuItem("Ngựa Trắng", 5, 0, this);
        MenuItem idiot = new MenuItem("Chó Thiểu Năng", 5, 1, this);
        MenuItem treadmillSet = new MenuItem("Tuần Không Lộc", 5, 2, this);
        MenuItem scooter = new MenuItem("Xe Máy Lỏ", 5, 3, this);
        MenuItem blackHorse = new MenuItem("Ngựa Đen", 5, 4, this);
        MenuItem none = new MenuItem("Không Chọn Ngựa", 5, 5, this);
        list.add(whiteHorse);
        list.add(idiot);
        list.add(treadmillSet);
        list.add(scooter);
        list.add(blackHorse);
        list.add(none);
        GameSession.loginScene.show(list, 2, "Menu Chọn Loại Ngựa", false, null);
    }

    /**
     * Builds one entry per element of Config.mapList, each cast to AnimatedSprite2, using the
     * element's label and its mapId plus 50 as the action.
     */
    public void showMapMenu() {
        ItemList list = new ItemList("iCommand Menu map");
        for (int i = 0; i < Config.mapList.size(); i++) {
            AnimatedSprite2 area = (AnimatedSprite2) Config.mapList.get(i);
            // map items are offset by 50 so they cannot clash with the back item
            MenuItem menuItem = new MenuItem(area.label, 6, area.mapId + 50, this);
            list.add(menuItem);
        }
        // handleMapChoice tests the back value 105 only after its map loop has run.
        MenuItem menuItem = new MenuItem("Quay Lại Menu Chính", 6, 105, this);
        list.add(menuItem);
        GameSession.loginScene.show(list, 2, "Chọn Map Muốn Di Chuyển", false, null);
    }

    /**
     * Three zone modes are shown here: forceRefresh, holdPositionEnabled and gemZoneMode. In
     * handleAreaAction, turning any one of them on clears the other two.
     */
    public void showAreaMenu() {
        ItemList menu = new ItemList();
        MenuItem autoZoneItem = new MenuItem((!ZoneSelector.forceRefresh ? "Bật" : "Tắt")
                + " Auto Chọn Khu Ít Người", 7, 0, this);
        menu.add(autoZoneItem);
        MenuItem autoZoneItem2 = new MenuItem((!AutoPlayManager.holdPositionEnabled ? "Bật" : "Tắt")
                + " Auto Khu (Đang chọn Khu: " + AutoPlayManager.savedZoneId + ")", 7, 1, this);
        menu.add(autoZoneItem2);
        // Entry 2 opens the quick zone list and entry 3 opens the zone input dialog.
        MenuItem menuItem2 = new MenuItem("Click Nhanh Để Chọn Khu Nhanh", 7, 2, this);
        menu.add(menuItem2);
        MenuItem menuItem3 = new MenuItem("Click Để Nhập Khu Muốn UP", 7, 3, this);
        menu.add(menuItem3);
        // This separator uses index 4, and handleAreaAction has no branch for 4, so clicking it
        // does nothing.
        MenuItem menuItem4 = new MenuItem("==============================", 7, 4, this);
        menu.add(menuItem4);
        // gemPayMode 1 and 2 select one of two payment names, and any other value shows "(Chưa
        // Chọn)". Entries 6 and 7 set it to 1 and 2.
        int choice = AutoPlayManager.gemPayMode;
        String jewel = choice == 1 ? "Đồng bạc Tyche" : (choice == 2 ? "Ngọc" : "(Chưa Chọn)");
        MenuItem autoTwoZoneItem = new MenuItem((!AutoPlayManager.gemZoneMode ? "Bật" : "Tắt")
                + " Auto Khu 2 (Đang chọn: " + jewel + ")", 7, 5, this);
        menu.add(autoTwoZoneItem);
        MenuItem menuItem5 = new MenuItem("Click Để Chọn Đồng Tiền Tyche", 7, 6, this);
        menu.add(menuItem5);
        MenuItem menuItem6 = new MenuItem("Click Để chọn Ngọc", 7, 7, this);
        menu.add(menuItem6);
        MenuItem menuItem7 = new MenuItem("Quay Lại Menu Chính", 7, 8, this);
        menu.add(menuItem7);
        GameSession.loginScene.show(menu, 2, "Menu Chọn Khu Để UP", false, null);
    }

    public void showQuickAreaMenu() {
        ItemList list = new ItemList("iCommand Menu Khu");
        // The byte loop runs i from 1 to 6 and skips 2 and 6. That gives entries "Khu 1", "Khu 3",
        // "Khu 4" and "Khu 5", with actions 11, 13, 14 and 15.
        for (byte i = 1; i < 7; ++i) {
            // areas 2 and 6 are not offered
            if (i != 2 && i != 6) {
                // The action is the zone number plus 10. handleQuickAreaChoice recovers the zone
                // by matching i2 + 10.
                MenuItem menuItem = new MenuItem("Khu " + i, 8, i + 10, this);
                list.add(menuItem);
            }
        }
        GameSession.loginScene.show(list, 2, "Menu Chọn Khu Nhanh", false, null);
    }

    /**
     * Follow menu on id 9. Every toggle entry reads its flag from AutoPlayManager, and its handler
     * flips that flag and reopens this menu.
     */
    public void showFollowMenu() {
        ItemList menu = new ItemList();
        MenuItem focusOnItem = new MenuItem((!AutoPlayManager.followEnabled ? "Bật" : "Tắt")
                + "--Follow & Focus Đối Tượng: "
                + (AutoPlayManager.targetName != "" ? AutoPlayManager.targetName : "(Không Có)"), 9, 0, this);
        menu.add(focusOnItem);
        MenuItem focus3 = new MenuItem(
                "Click Để Auto Follow & Focus Nhanh Vào " + AutoPlayManager.getTargetLabel(), 9, 1, this);
        menu.add(focus3);
        MenuItem focus5 = new MenuItem("Nhập Tên Để Follow & Focus", 9, 2, this);
        menu.add(focus5);
        // Entry 3 opens the boss list. A choice there sets targetName and comes back here.
        MenuItem focus6 = new MenuItem("Click Để Nhập Nhanh Tên Boss", 9, 3, this);
        menu.add(focus6);
        MenuItem focusOnItem2 = new MenuItem((!AutoPlayManager.followAttack ? "Bật" : "Tắt")
                + " Tấn Công Đối Tượng Boss & Quái", 9, 4, this);
        menu.add(focusOnItem2);
        MenuItem focusOnItem3 = new MenuItem((!AutoPlayManager.followUseSkills ? "Bật" : "Tắt")
                + " Tấn Công Đối Tượng NPC", 9, 5, this);
        menu.add(focusOnItem3);
        // Entry 6 toggles followByList. The handler also replaces followNames, filling it on and
        // emptying it off.
        MenuItem focusOnItem4 = new MenuItem((!AutoPlayManager.followByList ? "Bật" : "Tắt")
                + " Follow & Focus Ngọc Rồng", 9, 6, this);
        menu.add(focusOnItem4);
        MenuItem menuItem11 = new MenuItem("Quay Lại Menu Chính", 9, 7, this);
        menu.add(menuItem11);
        GameSession.loginScene.show(menu, 2, "Menu Follow & Focus Vào Đối Tượng", false, null);
    }

    /**
     * Builds one entry per bossNames element, using its array index as the action, on menu id 10.
     */
    public void showBossMenu() {
        ItemList menu = new ItemList("iCommand Menu Focus");
        for (int i = 0; i < AutoPlayManager.bossNames.length; ++i) {
            MenuItem focus = new MenuItem(AutoPlayManager.bossNames[i], 10, i, this);
            menu.add(focus);
        }
        // The back entry uses length + 1 rather than length. With 4 names the bosses are 0 to 3
        // and back is 5, and handleFocusChoice tests the same length + 1.
        MenuItem focusOn = new MenuItem("Quay Lại Menu Follow & Focus", 10, AutoPlayManager.bossNames.length + 1, this);
        menu.add(focusOn);
        GameSession.loginScene.show(menu, 2, "Menu Chọn Tên Boss", false, null);
    }

    public void showAutoFightMenu() {
        ItemList menu = new ItemList();
        // This entry's label and its handler both read and flip TurnController.adminMode, not an
        // AutoPlayManager flag.
        MenuItem autoFight = new MenuItem((!TurnController.adminMode ? "Bật" : "Tắt")
                + " Tự Động Vào Làng Phủ Sương", 11, 0, this);
        menu.add(autoFight);
        // Entry 1 shows a help message and then reopens this menu.
        MenuItem refreshView = new MenuItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 11, 1, this);
        menu.add(refreshView);
        MenuItem mainMenu = new MenuItem("Quay Lại Menu Chính", 11, 2, this);
        menu.add(mainMenu);
        GameSession.loginScene.show(menu, 2, "Menu Làng Phủ Sương", false, null);
    }

    public void showPetFeedMenu() {
        ItemList menu = new ItemList();
        MenuItem autoFeedMenu = new MenuItem((!AutoPlayManager.autoFeedPetEnabled ? "Bật" : "Tắt")
                + " Tự Động Cho Pet Ăn", 12, 0, this);
        menu.add(autoFeedMenu);
        // Entries 1 to 3 are exclusive in handlePetFeedAction. Switching one on clears the other
        // two, so at most one of these labels reads "Tắt" after such a click.
        MenuItem potionMenu = new MenuItem((!AutoPlayManager.feedLevel3Option1 ? "Bật" : "Tắt")
                + " Cho Ăn Đồ Tím (Khóa)", 12, 1, this);
        menu.add(potionMenu);
        MenuItem buffMenu = new MenuItem((!AutoPlayManager.feedLevel3Option0 ? "Bật" : "Tắt")
                + " Cho Ăn Đồ Tím (Không Khóa)", 12, 2, this);
        menu.add(buffMenu);
        MenuItem recallMenu = new MenuItem((!AutoPlayManager.feedLevel3Any ? "Bật" : "Tắt")
                + " Cho Ăn Cả Đồ Tím (Khóa & Không Khóa)", 12, 3, this);
        menu.add(recallMenu);
        // Entry 4 shows a help message and does not reopen the menu.
        MenuItem menuItem = new MenuItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 12, 4, this);
        menu.add(menuItem);
        MenuItem menuItem2 = new MenuItem("Quay Lại Menu Chính", 12, 5, this);
        menu.add(menuItem2);
        GameSession.loginScene.show(menu, 2, "Menu Cho Pet Ăn", false, null);
    }

    public void showBackTargetMenu() {
        ItemList menu = new ItemList();
        // Both toggles read AutoTravel fields directly: enabled for entry 0 and travelPending for
        // entry 1.
        MenuItem backItem = new MenuItem((!AutoTravel.enabled ? "Bật" : "Tắt")
                + " Tự Động GoBack & Target", 13, 0, this);
        menu.add(backItem);
        MenuItem dormantItem = new MenuItem((!AutoTravel.travelPending ? "Bật" : "Tắt")
                + " Dịch Chuyển", 13, 1, this);
        menu.add(dormantItem);
        // Entry 2 opens the target map list, whose choice also switches AutoTravel on.
        MenuItem chooseMap = new MenuItem("Chọn Map Target", 13, 2, this);
        menu.add(chooseMap);
        MenuItem mainMenuItem = new MenuItem("Quay Lại Menu Chính", 13, 3, this);
        menu.add(mainMenuItem);
        GameSession.loginScene.show(menu, 2, "Menu GoBack & Target", false, null);
    }

    public void showTargetMapMenu() {
        ItemList menu = new ItemList("iCommand Chọn Map Target");
        // The loop skips null locations and locations without a name. Each shown entry uses
        // locationId as its action, so the action is an id, not an array position.
        for (int i = 0; i < MapData2.locations.length; ++i) {
            MapData2 location = MapData2.locations[i];
            if ((location != null) && (location.locationName != null)) {
                MenuItem item = new MenuItem(location.locationName, 14, location.locationId, this);
                menu.add(item);
            }
        }
        // -1 marks the back entry, and handleTargetMapChoice checks it before treating the value
        // as a location id.
        MenuItem backItem = new MenuItem("Quay Lại Menu GoBack & Target", 14, -1, this);
        menu.add(backItem);
        GameSession.loginScene.show(menu, 2, "Menu Chọn Map Target", false, null);
    }

    // dispatches a menu click by menu id to its handler
    public final void handleAction(int i, int i2) {
        // The checks are separate ifs covering ids 1 to 14, so exactly one handler runs for a
        // known id. Any other id does nothing, and the second number goes to the handler unchanged
        // as the entry index.
        if (i == 1)
            handleMainAction(i2);
        if (i == 2)
            handleReviveAction(i2);
        if (i == 3)
            handleHpMpAction(i2);
        if (i == 4)
            handleMountAction(i2);
        if (i == 5)
            handleMountChoice(i2);
        if (i == 6)
            handleMapChoice(i2);
        if (i == 7)
            handleAreaAction(i2);
        if (i == 8)
            handleQuickAreaChoice(i2);
        if (i == 9)
            handleFollowAction(i2);
        if (i == 10)
            handleFocusChoice(i2);
        if (i == 11)
            handleVillageAction(i2);
        if (i == 12)
            handlePetFeedAction(i2);
        if (i == 13)
            handleBackTargetAction(i2);
        if (i == 14)
            handleTargetMapChoice(i2);
    }

    /**
     * For any value other than -1, the value is passed to AutoTravel.selectTarget and AutoTravel
     * is switched on. Either way the GoBack menu is shown again.
     */
    public void handleTargetMapChoice(int i) {
        if (i == -1) {
            showBackTargetMenu();
            return;
        }
        AutoTravel.selectTarget(i);
        AutoTravel.enabled = true;
        showBackTargetMenu();
    }

    public void handleBackTargetAction(int i) {
        if (i == 0) {
            // restoreTarget is called after the toggle, so it runs for both the on and off
            // directions and sees the new enabled value.
            AutoTravel.enabled = !AutoTravel.enabled;
            AutoTravel.restoreTarget();
            showBackTargetMenu();
        }
        if (i == 1) {
            // travelPending only flips here. Nothing else in this class reads it except the menu
            // label.
            AutoTravel.travelPending = !AutoTravel.travelPending;
            showBackTargetMenu();
        }
        if (i == 2) {
            showTargetMapMenu();
        }
        if (i == 3) {
            showMainMenu();
        }
    }

    public void handlePetFeedAction(int i) {
        if (i == 0) {
            AutoPlayManager.autoFeedPetEnabled = !AutoPlayManager.autoFeedPetEnabled;
            showPetFeedMenu();
        }
        if (i == 1) {
            // Each of entries 1 to 3 flips its own flag and clears the other two. If
            // feedLevel3Option1 is on and entry 3 is clicked, feedLevel3Any becomes true and both
            // option flags become false.
            AutoPlayManager.feedLevel3Option1 = !AutoPlayManager.feedLevel3Option1;
            AutoPlayManager.feedLevel3Option0 = false;
            AutoPlayManager.feedLevel3Any = false;
            showPetFeedMenu();
        }
        if (i == 2) {
            AutoPlayManager.feedLevel3Option0 = !AutoPlayManager.feedLevel3Option0;
            AutoPlayManager.feedLevel3Option1 = false;
            AutoPlayManager.feedLevel3Any = false;
            showPetFeedMenu();
        }
        if (i == 3) {
            AutoPlayManager.feedLevel3Any = !AutoPlayManager.feedLevel3Any;
            AutoPlayManager.feedLevel3Option0 = false;
            AutoPlayManager.feedLevel3Option1 = false;
            showPetFeedMenu();
        }
        if (i == 4) {
            String text = "#Không Cho Ăn:\n- Đồ +1 Trở Lên.\n- Đồ Cam (Kể Cả Khóa Và Không Khóa).\n- Chỉ Cho Ăn Khi Điểm Từ 250/300 Trở Xuống.\n- #Cho Ăn:\n- Đồ Vàng Trở Xuống Kể Cả Khóa Và Không Khóa.";
            // Shows the feeding rules as text and leaves the current menu as it is.
            GameSession.showMessage(text);
        }
        if (i == 5)
            showMainMenu();
    }

    public void handleVillageAction(int i) {
        if (i == 0) {
            // Flips TurnController.adminMode, which is the value the village menu label shows.
            TurnController.adminMode = !TurnController.adminMode;
            showAutoFightMenu();
        }
        if (i == 1) {
            String text = "Trong Rương Phải Có Sẵn Vé.\n Hết Thời Gian Sẽ Tự Động Vào Lại Map UP.\nNếu Trở Về Làng Sói Trắng Cũng Sẽ Tự Động Vào Lại Map Để UP.\nChỉ Cần Có Vé Còn Lại Để Auto Lo.";
            // The help text is shown first and the village menu is reopened afterwards.
            GameSession.showMessage(text);
            showAutoFightMenu();
        }
        if (i == 2) {
            showMainMenu();
        }
    }

    public void handleFocusChoice(int i) {
        // The back value length + 1 is checked first. Any other value is used directly as a
        // bossNames index, so it must lie between 0 and length - 1.
        if (i == AutoPlayManager.bossNames.length + 1) {
            showFollowMenu();
            return;
        }
        AutoPlayManager.targetName = AutoPlayManager.bossNames[i];
        showFollowMenu();
    }

    public void handleFollowAction(int i) {
        if (i == 0) {
            AutoPlayManager.followEnabled = !AutoPlayManager.followEnabled;
            showFollowMenu();
        }
        if (i == 1) {
            // Entry 1 copies focusTarget's text into targetName. When there is no focus target it
            // clears targetName and shows a failure message, and it reopens the follow menu in
            // both cases.
            if (Game.focusTarget != null) {
                AutoPlayManager.targetName = Game.focusTarget.text;
            } else {
                AutoPlayManager.targetName = "";
                GameSession.showMessage("Bật Thất Bại! Chưa Có Đối Tượng Để Focus");
            }
            showFollowMenu();
        }
        // Entries 2 and 3 open the name input or the boss list instead of reopening this menu.
        if (i == 2)
            showFocusInput();
        if (i == 3)
            showBossMenu();
        if (i == 4) {
            AutoPlayManager.followAttack = !AutoPlayManager.followAttack;
            showFollowMenu();
        }
        if (i == 5) {
            AutoPlayManager.followUseSkills = !AutoPlayManager.followUseSkills;
            showFollowMenu();
        }
        if (i == 6) {
            AutoPlayManager.followByList = !AutoPlayManager.followByList;
            // Turning the list mode on fills followNames with seven fixed names. Turning it off
            // empties the array and clears targetName as well.
            if (AutoPlayManager.followByList) {
                AutoPlayManager.followNames = new String[]{"Ngọc 1 sao", "Ngọc 2 sao", "Ngọc 3 sao", "Ngọc 4 sao", "Ngọc 5 sao", "Ngọc 6 sao", "Ngọc 7 sao"};
            } else {
                AutoPlayManager.followNames = new String[0];
                AutoPlayManager.targetName = "";
            }
            showFollowMenu();
        }
        if (i == 7)
            showMainMenu();
    }

    public void handleQuickAreaChoice(int i) {
        // Scans zone numbers from 1 to Config.zoneCount - 1 and saves the one whose value plus 10
        // equals the action. Clicking "Khu 4" sends 14, so i2 = 4 matches. If zoneCount is 4 or
        // less the loop never reaches 4, and savedZoneId stays as it was.
        for (byte i2 = 1; i2 < Config.zoneCount; ++i2) {
            if (i == i2 + 10) {
                AutoPlayManager.savedZoneId = i2;
            }
        }
        // The area menu is reopened whether or not a zone matched, so the label shows the current
        // savedZoneId.
        showAreaMenu();
    }

    public void handleAreaAction(int i) {
        if (i == 0) {
            ZoneSelector.forceRefresh = !ZoneSelector.forceRefresh;
            // The message reports the new state, because the flag was already flipped on the line
            // before.
            String text = "Đã " + (ZoneSelector.forceRefresh ? "Bật" : "Tắt") + " \nAuto Khu Ít Người";
            GameSession.showLongText(text);
            boolean isOn = ZoneSelector.forceRefresh;
            // Only switching the mode on clears the other two modes and calls savePosition.
            // Switching it off changes nothing else and saves nothing.
            if (ZoneSelector.forceRefresh) {
                AutoPlayManager.holdPositionEnabled = false;
                AutoPlayManager.gemZoneMode = false;
                AutoPlayManager.savePosition();
            }
            showAreaMenu();
        }
        if (i == 1) {
            AutoPlayManager.holdPositionEnabled = !AutoPlayManager.holdPositionEnabled;
            boolean isOn = AutoPlayManager.holdPositionEnabled;
            String text2 = "Đã " + (AutoPlayManager.holdPositionEnabled ? "Bật" : "Tắt") + " \nAuto Khu: " + AutoPlayManager.savedZoneId;
            GameSession.showLongText(text2);
            // Same rule as entry 0: turning hold-position on clears forceRefresh and gemZoneMode,
            // then calls savePosition.
            if (AutoPlayManager.holdPositionEnabled) {
                AutoPlayManager.gemZoneMode = false;
                ZoneSelector.forceRefresh = false;
                AutoPlayManager.savePosition();
            }
            showAreaMenu();
        }
        if (i == 2)
            showQuickAreaMenu();
        if (i == 3)
            showAreaInput();
        if (i == 5) {
            AutoPlayManager.gemZoneMode = !AutoPlayManager.gemZoneMode;
            String text3 = "Đã " + (AutoPlayManager.gemZoneMode ? "Bật" : "Tắt") + " \nAuto Khu: 2";
            GameSession.showLongText(text3);
            boolean isOn = AutoPlayManager.gemZoneMode;
            // Turning gemZoneMode on clears the other two zone modes, keeping at most one of the
            // three on after any on-click.
            if (AutoPlayManager.gemZoneMode) {
                AutoPlayManager.holdPositionEnabled = false;
                ZoneSelector.forceRefresh = false;
                AutoPlayManager.savePosition();
            }
            showAreaMenu();
        }
        if (i == 6) {
            // Entries 6 and 7 only set which payment gemZoneMode uses. They do not turn
            // gemZoneMode on or off.
            AutoPlayManager.gemPayMode = 1;
            showAreaMenu();
        }
        if (i == 7) {
            AutoPlayManager.gemPayMode = 2;
            showAreaMenu();
        }
        if (i == 8)
            showMainMenu();
    }

    public void handleMapChoice(int i) {
        // Scans every map in Config.mapList for the one whose mapId + 50 equals the action. The
        // match starts a walk, and nothing reopens a menu afterwards.
        for (int i2 = 0; i2 < Config.mapList.size(); ++i2) {
            AnimatedSprite2 area = (AnimatedSprite2) Config.mapList.get(i2);
            if (area.mapId + 50 == i) {
                // The walk starts where the player stands, before the new path is stored.
                GameState.player.moveStartX = GameState.player.x;
                GameState.player.moveStartY = GameState.player.y;
                // Pixel positions are divided by Config.tileSize to get tiles, with the map's tile
                // first and the player's tile second. With posX 480 and tileSize 24 the target
                // column is 20, and 1500 is the same limit the length check below uses.
                short[] path = MapData2.findShortestPath((short) (area.posX / Config.tileSize),
                        (short) (area.posY / Config.tileSize), GameState.player.x / Config.tileSize,
                        GameState.player.y / Config.tileSize, 1500);
                // A path longer than 1500 entries is dropped, so the player holds null rather
                // than an oversized route.
                if (path != null && path.length > 1500) {
                    path = null;
                }
                GameState.player.path = path;
                // pathIndex is reset so the walk starts from the first entry of the new path and
                // not from a position left by an earlier path.
                GameState.player.pathIndex = 0;
                // The target pixel position is stored in Cell before Cell.state is set to 9.
                Cell.targetX = area.posX;
                Cell.targetY = area.posY;
                Cell.state = 9;
            }
        }
        // The back value is handled after the loop and returns to the main menu.
        if (i == 105) {
            showMainMenu();
        }
    }

    public void handleMountChoice(int i) {
        // Indexes 0 to 4 are stored as mountType unchanged and index 5 stores -1. Any other index
        // changes nothing and does not reopen the menu.
        if (i == 0) {
            AutoPlayManager.mountType = 0;
            showMountMenu();
        }
        if (i == 1) {
            AutoPlayManager.mountType = 1;
            showMountMenu();
        }
        if (i == 2) {
            AutoPlayManager.mountType = 2;
            showMountMenu();
        }
        if (i == 3) {
            AutoPlayManager.mountType = 3;
            showMountMenu();
        }
        if (i == 4) {
            AutoPlayManager.mountType = 4;
            showMountMenu();
        }
        if (i == 5) {
            AutoPlayManager.mountType = -1;
            showMountMenu();
        }
    }

    public void handleMountAction(int i) {
        if (i == 0) {
            // The flag is flipped first. If no mount is chosen (mountType -1) it is forced back
            // off, a message is shown, and the method returns without reopening the menu, so with
            // no mount auto-mount always ends off.
            AutoPlayManager.autoMountEnabled = !AutoPlayManager.autoMountEnabled;
            boolean isOn = AutoPlayManager.autoMountEnabled;
            if (AutoPlayManager.mountType == -1) {
                GameSession.showMessage("Chưa Chọn Ngựa Muốn Sử Dụng");
                AutoPlayManager.autoMountEnabled = false;
                return;
            }
            String text = "Đã " + (AutoPlayManager.autoMountEnabled ? "Bật" : "Tắt") + " Tự Động Lên Ngựa";
            GameSession.showLongText(text);
            showMountMenu();
        }
        if (i == 1) {
            showMountChooser();
        }
        if (i == 2) {
            showMainMenu();
        }
    }

    public void handleMainAction(int i) {
        if (i == 0) {
            // Turning the main auto mode off also calls Cell.resetState. Turning it on does not.
            AutoPlayManager.isActive = !AutoPlayManager.isActive;
            boolean isOn = AutoPlayManager.isActive;
            if (!AutoPlayManager.isActive) {
                Cell.resetState();
            }
            String text = "Đã " + (AutoPlayManager.isActive ? "Bật" : "Tắt") + " Tự Động Đánh";
            GameSession.showLongText(text);
            showMainMenu();
        }
        if (i == 1) {
            showReviveMenu();
        }
        if (i == 2) {
            showHpMpMenu();
        }
        if (i == 3) {
            showAreaMenu();
        }
        if (i == 4) {
            showMountMenu();
        }
        if (i == 5) {
            AutoPlayManager.autoLoginEnabled = !AutoPlayManager.autoLoginEnabled;
            // The message is built after the flip, so it reports the new state.
            String text2 = "Đã " + (AutoPlayManager.autoLoginEnabled ? "Bật" : "Tắt") + " Tự Động Đăng Nhập";
            GameSession.showLongText(text2);
            showMainMenu();
        }
        if (i == 6) {
            AutoPlayManager.autoFightEnabled = !AutoPlayManager.autoFightEnabled;
            String text2 = "Đã " + (AutoPlayManager.autoFightEnabled ? "Bật" : "Tắt") + " Tự Động Đánh Khi Player Đứng Yên";
            GameSession.showLongText(text2);
            showMainMenu();
        }
        if (i == 7) {
            AutoPlayManager.autoCampfireEnabled = !AutoPlayManager.autoCampfireEnabled;
            // saveCampPosition runs on every click of this entry, whether it turns the campfire
            // option on or off, and before the message is shown.
            AutoPlayManager.saveCampPosition();
            String text2 = "Đã " + (AutoPlayManager.autoCampfireEnabled ? "Bật" : "Tắt") + " Tự Động Đốt Lửa Thiêng";
            GameSession.showLongText(text2);
            showMainMenu();
        }
        // Entries 8 to 12 only open their submenus. They change no flags here.
        if (i == 8)
            showMapMenu();
        if (i == 9)
            showFollowMenu();

        if (i == 10)
            showAutoFightMenu();

        if (i == 11)
            showPetFeedMenu();

        if (i == 12)
            showBackTargetMenu();
    }

    public void handleReviveAction(int i) {
        switch (i) {
            case 0:
                // If both flags were off, both turn on; if either was on, both turn off, as the
                // entry's label says.
                AutoPlayManager.autoItemRevive = !AutoPlayManager.autoItemRevive && !AutoPlayManager.goldReviveAllowed;
                AutoPlayManager.goldReviveAllowed = AutoPlayManager.autoItemRevive;
                // The message reads "Bật" when at least one of the two flags is set, which after
                // the two assignments above means both are set.
                String text = "Đã " + ((AutoPlayManager.autoItemRevive || AutoPlayManager.goldReviveAllowed) ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm Và Vàng";
                GameSession.showLongText(text);
                showReviveMenu();
                break;
            case 1:
                AutoPlayManager.gemReviveAllowed = !AutoPlayManager.gemReviveAllowed;
                String text2 = "Đã " + (AutoPlayManager.gemReviveAllowed ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Ngọc";
                GameSession.showLongText(text2);
                showReviveMenu();
                break;
            case 2:
                AutoPlayManager.villageReviveAllowed = !AutoPlayManager.villageReviveAllowed;
                String text3 = "Đã " + (AutoPlayManager.villageReviveAllowed ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Về Làng";
                GameSession.showLongText(text3);
                showReviveMenu();
                break;
            case 3:
                // Entries 3 and 4 flip one flag each, so the item and gold flags can differ after
                // them even though entry 0 sets them together.
                AutoPlayManager.autoItemRevive = !AutoPlayManager.autoItemRevive;
                String text4 = "Đã " + (AutoPlayManager.autoItemRevive ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm";
                GameSession.showLongText(text4);
                showReviveMenu();
                break;
            case 4:
                AutoPlayManager.goldReviveAllowed = !AutoPlayManager.goldReviveAllowed;
                String text5 = "Đã " + (AutoPlayManager.goldReviveAllowed ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vàng";
                GameSession.showLongText(text5);
                showReviveMenu();
                break;
            case 5:
                showMainMenu();
                break;
            default:
                break;
        }
        // This runs after every switch branch, including back and unknown indexes.
        // autoRespawnEnabled therefore ends up true exactly when at least one of the four revive
        // flags is set.
        AutoPlayManager.autoRespawnEnabled = AutoPlayManager.goldReviveAllowed || AutoPlayManager.autoItemRevive || AutoPlayManager.gemReviveAllowed || AutoPlayManager.villageReviveAllowed;
    }

    public void handleHpMpAction(int i) {
        if (i == 0) {
            // Flips the healing flag, and the reopened menu label then shows the new state
            // together with the thresholds.
            AutoPlayManager.autoHealEnabled = !AutoPlayManager.autoHealEnabled;
            String text = "Đã " + (AutoPlayManager.autoHealEnabled ? "Bật" : "Tắt") + " Tự Động Bơm HP, MP";
            GameSession.showLongText(text);
            showHpMpMenu();
        }
        if (i == 1) {
            showHpMpInput();
        }
        if (i == 2)
            showMainMenu();
    }

    public void showHpMpInput() {
        // Opens a two-field dialog prefilled with the current HP and MP thresholds as text. Its OK
        // item carries 0, while the zone and focus dialogs below use 1 and 2.
        ChatActionLauncher.launch(new String[]{"%Hp", "%Mp"}, new MenuItem("Ok", 0), (short) 0, (short) 0,
                "Thiết Lập Auto HpMp",
                new String[]{String.valueOf(AutoPlayManager.hpThreshold), String.valueOf(AutoPlayManager.mpThreshold)});
    }

    public void showAreaInput() {
        // One input field starting empty, with OK item number 1.
        ChatActionLauncher.launch(new String[]{"Nhập Khu (Không Chọn Khu 2, 6)"}, new MenuItem("OK", 1), (short) 0, (short) 0,
                "Thiết Lập Chọn Khu", new String[]{""});
    }

    public void showFocusInput() {
        // The single field starts with the current targetName, so an existing target can be
        // edited. Its OK item carries 2.
        ChatActionLauncher.launch(new String[]{"Nhập Tên Muốn Focus Vào"}, new MenuItem("OK", 2), (short) 0, (short) 0,
                "Thiết Lập Focus Vào Đối Tượng", new String[]{AutoPlayManager.targetName});
    }
}
