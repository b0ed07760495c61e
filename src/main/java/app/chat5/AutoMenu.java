/*
 * Builds the automation menus and turns menu picks into changes of static flags on AutoPlayBot,
 * ZoneSelector, VillageEventHandler and TeleportController. Each show method fills a CommandList
 * with MenuItems tagged by a menu id from 1 to 14 and an action number, with this object as
 * receiver, then opens it through GameMain.menuHost. dispatchMenu routes an id and action pair to
 * the matching handle method. Most handlers flip or set a flag and then rebuild the same menu,
 * because labels are computed from the flags only when a menu is built; the rest open a submenu, a
 * text dialog or an alert. One shared instance lives in chatCommand, created lazily by
 * getChatCommand and dropped by clears.
 */
package app.chat5;

public class AutoMenu extends GameScreen
{
    /**
     * Shared instance. It is null until getChatCommand first runs, and null again after clears or
     * _clears, so the next getChatCommand call makes a fresh object.
     */
    public static AutoMenu chatCommand;

    static
    {
        // Class registration runs once, when the class is initialised, before any menu can be
        // built; cinitclone then performs a second registration.
        Static.regClass(102);
        cinitclone();
    }

    /** Shows the main menu again. */
    public void refresh()
    {
        showMainMenu();
    }

    public static AutoMenu getChatCommand()
    {
        // Lazy creation with no locking, so two threads racing on the first call could each build
        // an instance; only the last assignment stays in chatCommand.
        if(chatCommand == null) chatCommand = new AutoMenu();
        return chatCommand;
    }

    public void showMainMenu()
    {
        // Menu id 1 for every item here; the action numbers 0 to 12 match the branches of
        // handleAttackAction. Rows that carry an on/off flag choose their label from that flag at
        // build time, so the label names the action a click will take.
        CommandList menu = new CommandList("iCommand Menu");
        menu.add(new MenuItem(AutoPlayBot.autoAttack ? "Tắt Auto Tự Động Đánh" : "Bật Auto Tự Động Đánh", 1, 0, this));
        menu.add(new MenuItem("Tự Động Hồi Sinh", 1, 1, this));
        menu.add(new MenuItem("Tự Động Bơm HP, MP", 1, 2, this));
        menu.add(new MenuItem("Chọn Khu Để UP", 1, 3, this));
        menu.add(new MenuItem("Tự Động Lên Ngựa", 1, 4, this));
        menu.add(new MenuItem(AutoPlayBot.autoLogin ? "Tắt Auto Đăng Nhập" : "Bật Auto Đăng Nhập", 1, 5, this));
        menu.add(new MenuItem(AutoPlayBot.autoIdleAttack ? "Tắt Tự Động Đánh Khi Player Đứng Yên" : "Bật Tự Động Đánh Khi Player Đứng Yên", 1, 6, this));
        menu.add(new MenuItem(AutoPlayBot.autoFireItems ? "Tắt Tự Động Đốt Lửa Thiêng Khi Up" : "Bật Tự Động Đốt Lửa Thiêng Khi Up", 1, 7, this));
        menu.add(new MenuItem("Tự Động Di Chuyển Đến Map Xung Quanh", 1, 8, this));
        menu.add(new MenuItem("Auto Follow & Focus Vào Đối Tượng", 1, 9, this));
        menu.add(new MenuItem("Tự Động Vào Làng Phủ Sương", 1, 10, this));
        menu.add(new MenuItem("Tự Động Cho Pet Ăn", 1, 11, this));
        menu.add(new MenuItem("Tự Động GoBack & Target", 1, 12, this));
        // The same openMenu arguments are used by every show method in this class, and only the
        // menu and title differ.
        GameMain.menuHost.openMenu(menu, 2, "Menu", false, null);
    }

    public void showReviveMenu()
    {
        CommandList menu = new CommandList("iCommand Menu Hoi Sinh");
        // The first row's label reads as "turn on" only when both autoReviveGem and autoReviveGold
        // are off. If either one is on, it offers to turn both off, which agrees with how
        // handleReviveAction case 0 sets them.
        menu.add(new MenuItem((!AutoPlayBot.autoReviveGem && !AutoPlayBot.autoReviveGold) ? "Bật Hồi Sinh Bằng Vật Phẩm Và Vàng" : "Tắt Hồi Sinh Bằng Vật Phẩm Và Vàng", 2, 0, this));
        menu.add(new MenuItem(AutoPlayBot.autoReviveBase ? "Tắt Hồi Sinh Bằng Ngọc" : "Bật Hồi Sinh Bằng Ngọc", 2, 1, this));
        menu.add(new MenuItem(AutoPlayBot.autoReviveNotice ? "Tắt Về Làng" : "Bật Về Làng", 2, 2, this));
        menu.add(new MenuItem(AutoPlayBot.autoReviveGem ? "Tắt Hồi Sinh Bằng Vật Phẩm" : "Bật Hồi Sinh Bằng Vật Phẩm", 2, 3, this));
        menu.add(new MenuItem(AutoPlayBot.autoReviveGold ? "Tắt Hồi Sinh Bằng Vàng" : "Bật Hồi Sinh Bằng Vàng", 2, 4, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 2, 5, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Auto Hồi Sinh", false, null);
    }

    public void showHpMpMenu()
    {
        CommandList menu = new CommandList("iCommand Menu Hp Mp");
        // The label embeds the current thresholds. For example, hpThreshold 30 and mpThreshold 20
        // with autoPotion off produce a row offering to turn on potions at 30% HP and 20% MP.
        menu.add(new MenuItem((AutoPlayBot.autoPotion ? "Tắt" : "Bật") + " Tự Động Bơm " + AutoPlayBot.hpThreshold + "% HP, " + AutoPlayBot.mpThreshold + "% MP", 3, 0, this));
        menu.add(new MenuItem("Click Để Thiết Lập HP, MP", 3, 1, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 3, 2, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Auto Bơm HP, MP", false, null);
    }

    public void showHorseMenu()
    {
        CommandList menu = new CommandList();
        // mountKind uses 0 to 4 for the five mounts that handleHorseTypeAction can set, and -1 for
        // none. Any value outside 0 to 4, including -1, falls through to the last label, which
        // shows that no horse is chosen.
        int horse = AutoPlayBot.mountKind;
        menu.add(new MenuItem((!AutoPlayBot.autoMount ? "Bật" : "Tắt") + " Tự Động Lên "
                + (horse == 0 ? "Ngựa Trắng"
                : horse == 1 ? "Chó Thiểu Năng"
                : horse == 2 ? "Tuần Lồn"
                : horse == 3 ? "Xe Không Bánh"
                : horse == 4 ? "Ngựa Đen" : "Ngựa (Chưa Chọn)"), 4, 0, this));
        menu.add(new MenuItem("Click Để Chọn Loại Ngựa", 4, 1, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 4, 2, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Lên Ngựa", false, null);
    }

    public void showHorseSelectMenu()
    {
        CommandList menu = new CommandList("iCommand Menu Chon Ngua");
        menu.add(new MenuItem("Ngựa Trắng", 5, 0, this));
        menu.add(new MenuItem("Chó Thiểu Năng", 5, 1, this));
        menu.add(new MenuItem("Tuần Không Lộc", 5, 2, this));
        menu.add(new MenuItem("Xe Máy Lỏ", 5, 3, this));
        menu.add(new MenuItem("Ngựa Đen", 5, 4, this));
        menu.add(new MenuItem("Không Chọn Ngựa", 5, 5, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Chọn Loại Ngựa", false, null);
    }

    public void showMapMenu()
    {
        CommandList menu = new CommandList("iCommand Menu map");
        // One row per Counter, in list order. The action is chatMaxLength + 50, and
        // handleMapSelectAction recomputes the same sum to find the counter again, so the two
        // formulas must stay in step.
        for(int i = 0; i < GameConstants.counters.size(); i++) {
            Counter counter = (Counter)GameConstants.counters.get(i);
            menu.add(new MenuItem(counter.label, 6, counter.chatMaxLength + 50, this));
        }
        // The back entry uses the fixed action 105, which handleMapSelectAction checks after its
        // counter scan.
        menu.add(new MenuItem("Quay Lại Menu Chính", 6, 105, this));
        GameMain.menuHost.openMenu(menu, 2, "Chọn Map Muốn Di Chuyển", false, null);
    }

    public void showZoneMenu()
    {
        CommandList menu = new CommandList();
        menu.add(new MenuItem(ZoneSelector.ready ? "Tắt Auto Chọn Khu Ít Người" : "Bật Auto Chọn Khu Ít Người", 7, 0, this));
        menu.add(new MenuItem((!AutoPlayBot.autoStayInArea ? "Bật" : "Tắt") + " Auto Khu (Đang chọn Khu: " + AutoPlayBot.savedZoneIndex + ")", 7, 1, this));
        menu.add(new MenuItem("Click Nhanh Để Chọn Khu Nhanh", 7, 2, this));
        menu.add(new MenuItem("Click Để Nhập Khu Muốn UP", 7, 3, this));
        // The separator row gets action 4, which handleAutoZoneAction has no branch for, so
        // picking it changes nothing there.
        menu.add(new MenuItem("==============================", 7, 4, this));
        // reviveMode 1 and 2 are the only values handleAutoZoneAction actions 6 and 7 set; any
        // other value shows the "not chosen" text.
        menu.add(new MenuItem((!AutoPlayBot.autoTravel ? "Bật" : "Tắt") + " Auto Khu 2 (Đang chọn: " + (AutoPlayBot.reviveMode == 1 ? "Đồng bạc Tyche" : AutoPlayBot.reviveMode == 2 ? "Ngọc" : "(Chưa Chọn)") + ")", 7, 5, this));
        menu.add(new MenuItem("Click Để Chọn Đồng Tiền Tyche", 7, 6, this));
        menu.add(new MenuItem("Click Để chọn Ngọc", 7, 7, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 7, 8, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Chọn Khu Để UP", false, null);
    }

    public void showQuickZoneMenu()
    {
        CommandList menu = new CommandList("iCommand Menu Khu");
        // i runs from 1 to 6, and zones 2 and 6 are skipped, so the menu offers zones 1, 3, 4 and
        // 5 with actions 11, 13, 14 and 15. handleQuickZoneSelect subtracts 10 to recover the
        // zone.
        for(byte i = 1; i < 7; i++) {
            if(i != 2 && i != 6) {
                menu.add(new MenuItem("Khu " + String.valueOf(i), 8, i + 10, this));
            }
        }
        GameMain.menuHost.openMenu(menu, 2, "Menu Chọn Khu Nhanh", false, null);
    }

    public void showFollowMenu()
    {
        CommandList menu = new CommandList();
        // The target text falls back to a placeholder when currentTargetName is the empty-string
        // literal.
        menu.add(new MenuItem((!AutoPlayBot.autoPathEnabled ? "Bật" : "Tắt") + "--Follow & Focus Đối Tượng: " + (AutoPlayBot.currentTargetName != "" ? AutoPlayBot.currentTargetName : "(Không Có)"), 9, 0, this));
        menu.add(new MenuItem("Click Để Auto Follow & Focus Nhanh Vào " + AutoPlayBot.getPetLabel(), 9, 1, this));
        menu.add(new MenuItem("Nhập Tên Để Follow & Focus", 9, 2, this));
        menu.add(new MenuItem("Click Để Nhập Nhanh Tên Boss", 9, 3, this));
        menu.add(new MenuItem((!AutoPlayBot.attackOnReach ? "Bật" : "Tắt") + " Tấn Công Đối Tượng Boss & Quái", 9, 4, this));
        menu.add(new MenuItem((!AutoPlayBot.attackNpcEnabled ? "Bật" : "Tắt") + " Tấn Công Đối Tượng NPC", 9, 5, this));
        menu.add(new MenuItem((!AutoPlayBot.autoPickTarget ? "Bật" : "Tắt") + " Follow & Focus Ngọc Rồng", 9, 6, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 9, 7, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Follow & Focus Vào Đối Tượng", false, null);
    }

    public void showFocusMenu()
    {
        CommandList menu = new CommandList("iCommand Menu Focus");
        // Boss rows use their array index as the action, from 0 to bossNames.length - 1.
        for(int i = 0; i < AutoPlayBot.bossNames.length; i++) {
            menu.add(new MenuItem(AutoPlayBot.bossNames[i], 10, i, this));
        }
        // The back entry uses length + 1 rather than length, and handleTargetNameSelect tests for
        // that exact value.
        menu.add(new MenuItem("Quay Lại Menu Follow & Focus", 10, AutoPlayBot.bossNames.length + 1, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Chọn Tên Boss", false, null);
    }

    public void showAttackMenu()
    {
        CommandList menu = new CommandList();
        // The label comes from VillageEventHandler.active, which handleGemAction action 0 toggles.
        menu.add(new MenuItem((!VillageEventHandler.active ? "Bật" : "Tắt") + " Tự Động Vào Làng Phủ Sương", 11, 0, this));
        menu.add(new MenuItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 11, 1, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 11, 2, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Làng Phủ Sương", false, null);
    }

    public void showPetFeedMenu()
    {
        CommandList menu = new CommandList();
        menu.add(new MenuItem((!AutoPlayBot.autoFeedPet ? "Bật" : "Tắt") + " Tự Động Cho Pet Ăn", 12, 0, this));
        // These three feed options are kept mutually exclusive by handlePetFeedAction, so at most
        // one of them reads as "turn off" at a time.
        menu.add(new MenuItem((!AutoPlayBot.feedGradeThreeTypeOne ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Khóa)", 12, 1, this));
        menu.add(new MenuItem((!AutoPlayBot.feedGradeThreeTypeZero ? "Bật" : "Tắt") + " Cho Ăn Đồ Tím (Không Khóa)", 12, 2, this));
        menu.add(new MenuItem((!AutoPlayBot.feedGradeThree ? "Bật" : "Tắt") + " Cho Ăn Cả Đồ Tím (Khóa & Không Khóa)", 12, 3, this));
        menu.add(new MenuItem("ẤN VÀO ĐỂ XEM HƯỚNG DẪN", 12, 4, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 12, 5, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Cho Pet Ăn", false, null);
    }

    public void showGoBackMenu()
    {
        CommandList menu = new CommandList();
        // The two rows read separate flags: enabled is toggled by action 0 and set by
        // handleTargetMapAction, while active is toggled only by action 1.
        menu.add(new MenuItem((!TeleportController.enabled ? "Bật" : "Tắt") + " Tự Động GoBack & Target", 13, 0, this));
        menu.add(new MenuItem((!TeleportController.active ? "Bật" : "Tắt") + " Dịch Chuyển", 13, 1, this));
        menu.add(new MenuItem("Chọn Map Target", 13, 2, this));
        menu.add(new MenuItem("Quay Lại Menu Chính", 13, 3, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu GoBack & Target", false, null);
    }

    public void showTargetMapMenu()
    {
        CommandList menu = new CommandList("iCommand Chọn Map Target");
        // Null slots and zones without a name are skipped. Each remaining row carries zone.id as
        // its action, not the array index, so the handler gets the id directly.
        for(int i = 0; i < MapData2.zones.length; i++) {
            MapData2 zone = MapData2.zones[i];
            if(zone != null && zone.name != null) {
                menu.add(new MenuItem(zone.name, 14, zone.id, this));
            }
        }
        // The back entry uses -1 so it cannot clash with a zone id, assuming ids are never
        // negative.
        menu.add(new MenuItem("Quay Lại Menu GoBack & Target", 14, -1, this));
        GameMain.menuHost.openMenu(menu, 2, "Menu Chọn Map Target", false, null);
    }

    /**
     * Each id from 1 to 14 is checked separately. Since the ids are distinct, at most one handler
     * runs, and an unknown id does nothing. The action is passed through unchanged, so its meaning
     * depends on the menu that produced it.
     */
    public final void dispatchMenu(int menuId, int action)
    {
        if(menuId == 1) handleAttackAction(action);
        if(menuId == 2) handleReviveAction(action);
        if(menuId == 3) handleHpMpAction(action);
        if(menuId == 4) handleHorseAction(action);
        if(menuId == 5) handleHorseTypeAction(action);
        if(menuId == 6) handleMapSelectAction(action);
        if(menuId == 7) handleAutoZoneAction(action);
        if(menuId == 8) handleQuickZoneSelect(action);
        if(menuId == 9) handleFocusAction(action);
        if(menuId == 10) handleTargetNameSelect(action);
        if(menuId == 11) handleGemAction(action);
        if(menuId == 12) handlePetFeedAction(action);
        if(menuId == 13) handleTeleportAction(action);
        if(menuId == 14) handleTargetMapAction(action);
    }

    public void handleTargetMapAction(int action)
    {
        // -1 is the back entry from showTargetMapMenu. Any other value is a zone id picked from
        // that menu.
        if(action == -1) {
            showGoBackMenu();
            return;
        }
        // Choosing a map also turns the feature on. For example, picking a zone with id 7 calls
        // selectIndex(7), sets enabled to true and reopens the GoBack menu.
        TeleportController.selectIndex(action);
        TeleportController.enabled = true;
        showGoBackMenu();
    }

    public void handleTeleportAction(int action)
    {
        if(action == 0) {
            // The flip is followed by refreshSelection, so the controller re-evaluates its
            // selection each time the feature is switched either way.
            TeleportController.enabled = !TeleportController.enabled;
            TeleportController.refreshSelection();
            showGoBackMenu();
        }
        if(action == 1) {
            TeleportController.active = !TeleportController.active;
            showGoBackMenu();
        }
        if(action == 2) {
            showTargetMapMenu();
        }
        if(action == 3) {
            showMainMenu();
        }
    }

    public void handlePetFeedAction(int action)
    {
        if(action == 0) {
            AutoPlayBot.autoFeedPet = !AutoPlayBot.autoFeedPet;
            showPetFeedMenu();
        }
        if(action == 1) {
            // Picking one feed option flips it and forces the other two off. For example, with
            // feedGradeThree on, action 1 turns feedGradeThreeTypeOne on and clears
            // feedGradeThree, so at most one of the three is ever true.
            AutoPlayBot.feedGradeThreeTypeOne = !AutoPlayBot.feedGradeThreeTypeOne;
            AutoPlayBot.feedGradeThreeTypeZero = false;
            AutoPlayBot.feedGradeThree = false;
            showPetFeedMenu();
        }
        if(action == 2) {
            AutoPlayBot.feedGradeThreeTypeZero = !AutoPlayBot.feedGradeThreeTypeZero;
            AutoPlayBot.feedGradeThreeTypeOne = false;
            AutoPlayBot.feedGradeThree = false;
            showPetFeedMenu();
        }
        if(action == 3) {
            AutoPlayBot.feedGradeThree = !AutoPlayBot.feedGradeThree;
            AutoPlayBot.feedGradeThreeTypeZero = false;
            AutoPlayBot.feedGradeThreeTypeOne = false;
            showPetFeedMenu();
        }
        if(action == 4) {
            // The guide is only shown as an alert; no flag changes and the menu is not rebuilt.
            GameMain.showAlert("#Không Cho Ăn:\n- Đồ +1 Trở Lên.\n- Đồ Cam (Kể Cả Khóa Và Không Khóa).\n- Chỉ Cho Ăn Khi Điểm Từ 250/300 Trở Xuống.\n- #Cho Ăn:\n- Đồ Vàng Trở Xuống Kể Cả Khóa Và Không Khóa.");
        }
        if(action == 5) {
            showMainMenu();
        }
    }

    public void handleGemAction(int action)
    {
        if(action == 0) {
            VillageEventHandler.active = !VillageEventHandler.active;
            showAttackMenu();
        }
        if(action == 1) {
            // Unlike the pet guide, this branch reopens the menu after the alert.
            GameMain.showAlert("Trong Rương Phải Có Sẵn Vé.\n Hết Thời Gian Sẽ Tự Động Vào Lại Map UP.\nNếu Trở Về Làng Sói Trắng Cũng Sẽ Tự Động Vào Lại Map Để UP.\nChỉ Cần Có Vé Còn Lại Để Auto Lo.");
            showAttackMenu();
        }
        if(action == 2) {
            showMainMenu();
        }
    }

    public void handleHorseTypeAction(int action)
    {
        if(action == 0) {
            // Actions 0 to 4 store the same number as mountKind, and action 5 stores -1 for "no
            // horse", which handleHorseAction treats as unset.
            AutoPlayBot.mountKind = 0;
            showHorseMenu();
        }
        if(action == 1) {
            AutoPlayBot.mountKind = 1;
            showHorseMenu();
        }
        if(action == 2) {
            AutoPlayBot.mountKind = 2;
            showHorseMenu();
        }
        if(action == 3) {
            AutoPlayBot.mountKind = 3;
            showHorseMenu();
        }
        if(action == 4) {
            AutoPlayBot.mountKind = 4;
            showHorseMenu();
        }
        if(action == 5) {
            AutoPlayBot.mountKind = -1;
            showHorseMenu();
        }
    }

    public void handleHorseAction(int action)
    {
        if(action == 0) {
            // The flag is flipped before the check. With mountKind still -1, the flag is forced
            // back to false and the method returns after the alert without rebuilding the menu.
            // Turning the feature off while no horse is chosen therefore also takes this path.
            AutoPlayBot.autoMount = !AutoPlayBot.autoMount;
            boolean horseOn = AutoPlayBot.autoMount;
            if(AutoPlayBot.mountKind == -1) {
                GameMain.showAlert("Chưa Chọn Ngựa Muốn Sử Dụng");
                AutoPlayBot.autoMount = false;
                return;
            }
            GameMain.showMessage("Đã " + (AutoPlayBot.autoMount ? "Bật" : "Tắt") + " Tự Động Lên Ngựa");
            showHorseMenu();
        }
        if(action == 1) {
            showHorseSelectMenu();
        }
        if(action == 2) {
            showMainMenu();
        }
    }

    public void handleHpMpAction(int action)
    {
        if(action == 0) {
            AutoPlayBot.autoPotion = !AutoPlayBot.autoPotion;
            GameMain.showMessage("Đã " + (AutoPlayBot.autoPotion ? "Bật" : "Tắt") + " Tự Động Bơm HP, MP");
            showHpMpMenu();
        }
        if(action == 1) {
            // The HP/MP values are entered in a dialog; this handler does not change the
            // thresholds itself.
            showHpMpDialog();
        }
        if(action == 2) {
            showMainMenu();
        }
    }

    public void handleAttackAction(int action)
    {
        if(action == 0) {
            // Turning auto attack off also calls GameState2.startMove; turning it on makes no
            // extra call.
            AutoPlayBot.autoAttack = !AutoPlayBot.autoAttack;
            boolean attackOn = AutoPlayBot.autoAttack;
            if(!AutoPlayBot.autoAttack) {
                GameState2.startMove();
            }
            GameMain.showMessage("Đã " + (AutoPlayBot.autoAttack ? "Bật" : "Tắt") + " Tự Động Đánh");
            showMainMenu();
        }
        if(action == 1) {
            showReviveMenu();
        }
        if(action == 2) {
            showHpMpMenu();
        }
        if(action == 3) {
            showZoneMenu();
        }
        if(action == 4) {
            showHorseMenu();
        }
        if(action == 5) {
            AutoPlayBot.autoLogin = !AutoPlayBot.autoLogin;
            GameMain.showMessage("Đã " + (AutoPlayBot.autoLogin ? "Bật" : "Tắt") + " Tự Động Đăng Nhập");
            showMainMenu();
        }
        if(action == 6) {
            AutoPlayBot.autoIdleAttack = !AutoPlayBot.autoIdleAttack;
            GameMain.showMessage("Đã " + (AutoPlayBot.autoIdleAttack ? "Bật" : "Tắt") + " Tự Động Đánh Khi Player Đứng Yên");
            showMainMenu();
        }
        if(action == 7) {
            AutoPlayBot.autoFireItems = !AutoPlayBot.autoFireItems;
            // syncTargetState runs after the flag flip, so it sees the new value of autoFireItems.
            AutoPlayBot.syncTargetState();
            GameMain.showMessage("Đã " + (AutoPlayBot.autoFireItems ? "Bật" : "Tắt") + " Tự Động Đốt Lửa Thiêng");
            showMainMenu();
        }
        if(action == 8) {
            showMapMenu();
        }
        if(action == 9) {
            showFollowMenu();
        }
        if(action == 10) {
            showAttackMenu();
        }
        if(action == 11) {
            showPetFeedMenu();
        }
        if(action == 12) {
            showGoBackMenu();
        }
    }

    public void handleReviveAction(int action)
    {
        // The existing comments explain cases 0 and the final recompute. Cases 3 and 4 toggle gem
        // and gold one at a time, which is why the first row's combined label can show either
        // state.
        switch(action) {
            case 0: {
                // If both were off, both turn on. If either was on, both turn off, matching the
                // label.
                AutoPlayBot.autoReviveGem = !AutoPlayBot.autoReviveGem && !AutoPlayBot.autoReviveGold;
                AutoPlayBot.autoReviveGold = AutoPlayBot.autoReviveGem;
                GameMain.showMessage("Đã " + (!AutoPlayBot.autoReviveGem && !AutoPlayBot.autoReviveGold ? "Tắt" : "Bật") + " Tự Động Hồi Sinh Bằng Vật Phẩm Và Vàng");
                showReviveMenu();
                break;
            }
            case 1: {
                AutoPlayBot.autoReviveBase = !AutoPlayBot.autoReviveBase;
                GameMain.showMessage("Đã " + (AutoPlayBot.autoReviveBase ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Ngọc");
                showReviveMenu();
                break;
            }
            case 2: {
                AutoPlayBot.autoReviveNotice = !AutoPlayBot.autoReviveNotice;
                GameMain.showMessage("Đã " + (AutoPlayBot.autoReviveNotice ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Về Làng");
                showReviveMenu();
                break;
            }
            case 3: {
                AutoPlayBot.autoReviveGem = !AutoPlayBot.autoReviveGem;
                GameMain.showMessage("Đã " + (AutoPlayBot.autoReviveGem ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vật Phẩm");
                showReviveMenu();
                break;
            }
            case 4: {
                AutoPlayBot.autoReviveGold = !AutoPlayBot.autoReviveGold;
                GameMain.showMessage("Đã " + (AutoPlayBot.autoReviveGold ? "Bật" : "Tắt") + " Tự Động Hồi Sinh Bằng Vàng");
                showReviveMenu();
                break;
            }
            case 5: {
                showMainMenu();
                break;
            }
        }
        // This runs after every revive action, including the back entry, so autoReviveHere is
        // true exactly when any of the four revive flags is set.
        AutoPlayBot.autoReviveHere = AutoPlayBot.autoReviveGold || AutoPlayBot.autoReviveGem || AutoPlayBot.autoReviveBase || AutoPlayBot.autoReviveNotice;
    }

    public void handleAutoZoneAction(int action)
    {
        if(action == 0) {
            // ZoneSelector.ready, autoStayInArea and autoTravel form three exclusive modes.
            // Turning one on clears the other two and calls resetZoneState, while turning one off
            // touches nothing else.
            ZoneSelector.ready = !ZoneSelector.ready;
            GameMain.showMessage("Đã " + (ZoneSelector.ready ? "Bật" : "Tắt") + " \nAuto Khu Ít Người");
            boolean zoneReady = ZoneSelector.ready;
            if(ZoneSelector.ready) {
                AutoPlayBot.autoStayInArea = false;
                AutoPlayBot.autoTravel = false;
                AutoPlayBot.resetZoneState();
            }
            showZoneMenu();
        }
        if(action == 1) {
            AutoPlayBot.autoStayInArea = !AutoPlayBot.autoStayInArea;
            boolean autoPathOn = AutoPlayBot.autoStayInArea;
            // The message shows savedZoneIndex, which is set by handleQuickZoneSelect or the zone
            // input dialog.
            GameMain.showMessage("Đã " + (AutoPlayBot.autoStayInArea ? "Bật" : "Tắt") + " \nAuto Khu: " + AutoPlayBot.savedZoneIndex);
            if(AutoPlayBot.autoStayInArea) {
                AutoPlayBot.autoTravel = false;
                ZoneSelector.ready = false;
                AutoPlayBot.resetZoneState();
            }
            showZoneMenu();
        }
        if(action == 2) {
            showQuickZoneMenu();
        }
        if(action == 3) {
            showZoneInputDialog();
        }
        if(action == 5) {
            AutoPlayBot.autoTravel = !AutoPlayBot.autoTravel;
            GameMain.showMessage("Đã " + (AutoPlayBot.autoTravel ? "Bật" : "Tắt") + " \nAuto Khu: 2");
            boolean autoUseGoldOn = AutoPlayBot.autoTravel;
            if(AutoPlayBot.autoTravel) {
                AutoPlayBot.autoStayInArea = false;
                ZoneSelector.ready = false;
                AutoPlayBot.resetZoneState();
            }
            showZoneMenu();
        }
        if(action == 6) {
            // These two actions only choose a mode for "Auto Khu 2" and do not turn autoTravel on.
            // The zone menu label turns mode 1 or 2 into its name.
            AutoPlayBot.reviveMode = 1;
            showZoneMenu();
        }
        if(action == 7) {
            AutoPlayBot.reviveMode = 2;
            showZoneMenu();
        }
        if(action == 8) {
            showMainMenu();
        }
    }

    public void handleMapSelectAction(int action)
    {
        // The counter list is scanned again and each action value is matched by recomputing
        // chatMaxLength + 50 from showMapMenu. There is no break, so if two counters share that
        // value, the later one's path and target win.
        for(int i = 0; i < GameConstants.counters.size(); i++) {
            Counter counter = (Counter)GameConstants.counters.get(i);
            if(counter.chatMaxLength + 50 == action) {
                // The player's current position is saved to prevX/prevY before any path is set.
                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;
                // Tile coordinates are pixel positions divided by tileSize, with the counter as
                // the first pair and the player as the second, and 1500 passed as a limit. For
                // example, with a tileSize of 24, a counter at x 480 maps to tile column 20.
                short[] path = GameMain.mapData.findTilePath((short)(counter.x / GameConstants.tileSize), (short)(counter.y / GameConstants.tileSize), AppContext.player.x / GameConstants.tileSize, AppContext.player.y / GameConstants.tileSize, 1500);
                // A path longer than 1500 entries is discarded, and player.path is set to null. A
                // null path from findTilePath is stored as it is.
                if(path != null && path.length > 1500) {
                    path = null;
                }
                AppContext.player.path = path;
                GameState2.targetX = counter.x;
                GameState2.targetY = counter.y;
                // The target is set to the counter's pixel position, not the tile, and
                // GameState2.action is set to 9.
                GameState2.action = 9;
            }
        }
        if(action == 105) {
            showMainMenu();
        }
    }

    public void handleTargetNameSelect(int action)
    {
        // length + 1 is the back entry from showFocusMenu. Other values are used as an index into
        // bossNames.
        if(action == AutoPlayBot.bossNames.length + 1) {
            showFollowMenu();
            return;
        }
        AutoPlayBot.currentTargetName = AutoPlayBot.bossNames[action];
        showFollowMenu();
    }

    public void handleQuickZoneSelect(int action)
    {
        // The action is matched against i + 10 for i from 1 to quickZoneCount - 1. For example,
        // action 14 stores zone 4 if quickZoneCount is above 4; otherwise nothing is stored. The
        // zone menu is rebuilt in either case.
        for(byte i = 1; i < GameConstants.quickZoneCount; i++) {
            if(action == i + 10) {
                AutoPlayBot.savedZoneIndex = i;
            }
        }
        showZoneMenu();
    }

    public void handleFocusAction(int action)
    {
        if(action == 0) {
            AutoPlayBot.autoPathEnabled = !AutoPlayBot.autoPathEnabled;
            showFollowMenu();
        }
        if(action == 1) {
            // This takes the name of the currently selected object. With no selection, the name is
            // cleared and an alert is shown, but the menu is still rebuilt.
            if(AppContext.selectedTarget != null) {
                AutoPlayBot.currentTargetName = AppContext.selectedTarget.name;
            } else {
                AutoPlayBot.currentTargetName = "";
                GameMain.showAlert("Bật Thất Bại! Chưa Có Đối Tượng Để Focus");
            }
            showFollowMenu();
        }
        if(action == 2) {
            showFocusNameDialog();
        }
        if(action == 3) {
            showFocusMenu();
        }
        if(action == 4) {
            AutoPlayBot.attackOnReach = !AutoPlayBot.attackOnReach;
            showFollowMenu();
        }
        if(action == 5) {
            AutoPlayBot.attackNpcEnabled = !AutoPlayBot.attackNpcEnabled;
            showFollowMenu();
        }
        if(action == 6) {
            AutoPlayBot.autoPickTarget = !AutoPlayBot.autoPickTarget;
            // Turning this on replaces targetNames with seven fixed names. Turning it off empties
            // the array and clears currentTargetName, so any manually set focus name is lost too.
            if(AutoPlayBot.autoPickTarget) {
                AutoPlayBot.targetNames = new String[] { "Ngọc 1 sao", "Ngọc 2 sao", "Ngọc 3 sao", "Ngọc 4 sao", "Ngọc 5 sao", "Ngọc 6 sao", "Ngọc 7 sao" };
            } else {
                AutoPlayBot.targetNames = new String[0];
                AutoPlayBot.currentTargetName = "";
            }
            showFollowMenu();
        }
        if(action == 7) {
            showMainMenu();
        }
    }

    public void showHpMpDialog()
    {
        // The dialog is prefilled with the current thresholds as text, one field per label. Its OK
        // item carries the number 0, which sets it apart from the zone dialog (1) and the focus
        // dialog (2).
        ChatCommandHandler.launch(new String[] { "%Hp", "%Mp" }, new MenuItem("Ok", 0), (short)0, (short)0, "Thiết Lập Auto HpMp", new String[] { String.valueOf(AutoPlayBot.hpThreshold), String.valueOf(AutoPlayBot.mpThreshold) });
    }

    public void showZoneInputDialog()
    {
        String[] labels = { "Nhập Khu (Không Chọn Khu 2, 6)" };
        // The zone field starts empty, unlike the other two dialogs, which prefill their current
        // values.
        String[] inputs = { "" };
        ChatCommandHandler.launch(labels, new MenuItem("OK", 1), (short)0, (short)0, "Thiết Lập Chọn Khu", inputs);
    }

    public void showFocusNameDialog()
    {
        String[] labels = { "Nhập Tên Muốn Focus Vào" };
        // The field is prefilled with the current focus name, so an empty string shows an empty
        // field.
        String[] inputs = { AutoPlayBot.currentTargetName };
        ChatCommandHandler.launch(labels, new MenuItem("OK", 2), (short)0, (short)0, "Thiết Lập Focus Vào Đối Tượng", inputs);
    }

    public static void _cinitclone()
    {
    }

    public static void cinitclone()
    {
        // Registration with the id 10, then the empty _cinitclone hook.
        NHQuyet.regClass(10);
        _cinitclone();
    }

    public static void _clears()
    {
        // Both reset methods only drop the shared instance, so the next getChatCommand call builds
        // a new one.
        chatCommand = null;
    }

    public static void clears()
    {
        chatCommand = null;
    }
}
