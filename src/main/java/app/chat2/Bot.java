package app.chat2;

/**
 * The bot's menu, opened by its HUD button (InfoOverlay) and by the chat command "*": one row per
 * job of the bot, each turning it on or off. The potions' HP and MP percentages are typed and
 * saved (SaveManager: "DuLieuGame", the hotkeys in "HotkeyData"); the followed player's name and
 * the wanted map's id are typed.
 */
public class Bot extends BoardLayout {
    /** The send command of the typed value. */
    public static final int INPUT = 100;

    /** The mounts the bot rides, by GameBot.mountType. */
    private static final String[] MOUNTS = {"Ngựa trắng", "Corgi", "Tuần lộc", "Mô tô ma tốc độ", "Ngựa đen"};

    private static Bot instance;
    private MenuPanel input;
    private int asked;

    public static Bot getInstance() {
        if (instance == null) {
            instance = new Bot();
        }
        return instance;
    }

    private static String onOff(boolean on) {
        return on ? "Tắt " : "Bật ";
    }

    /** Opens the menu in the popup (Menu2); each row says what picking it does. */
    public void showMainMenu() {
        String[] rows = {
            onOff(GameBot.autoAttack) + "Tự Động Đánh",
            onOff(GameBot.standAttack) + "Tự Động Đánh Khi Đứng Yên",
            onOff(GameBot.autoPotion) + "Tự Động Bơm HP, MP",
            "HP %: " + GameBot.hpThreshold,
            "MP %: " + GameBot.mpThreshold,
            onOff(GameBot.autoRevive) + "Tự Động Hồi Sinh",
            onOff(GameBot.gemRevive) + "Hồi Sinh Bằng Ngọc",
            onOff(GameBot.autoLogin) + "Tự Động Đăng Nhập",
            onOff(GameBot.autoMount) + "Tự Động Lên Ngựa",
            onOff(GameBot.autoUseItems) + "Tự Động Đốt Lửa Thiêng Khi Up",
            onOff(GameBot.autoFeedPet) + "Tự Động Cho Pet Ăn",
            onOff(GameBot.followEnabled) + "Theo Người Chơi",
            onOff(GameBot.autoKeepZone) + "Giữ Khu Up",
            onOff(ZoneSelector.ready) + "Khu Ít Người",
            onOff(GameBot.autoGemZone) + "Tự Động Vào Khu Ngọc",
            "Vào Khu Bằng: " + (GameBot.gemZoneMode == 1 ? "Vé" : GameBot.gemZoneMode == 2 ? "Ngọc" : "Chưa Chọn"),
            onOff(VillageAuto.enabled) + "Tự Động Vào Làng Phủ Sương",
            onOff(TeleportHelper.enabled) + "Tự Động Di Chuyển Đến Map",
            onOff(TeleportHelper.teleporting) + "Dịch Chuyển Bằng Đá",
            "Loại Ngựa: " + (GameBot.mountType >= 0 ? MOUNTS[GameBot.mountType] : "Chưa Chọn"),
        };
        ItemList items = new ItemList("bot menu");
        for (int i = 0; i < rows.length; i++) {
            items.add(new MenuItem(rows[i], i, this));
        }
        GameClient2.chatItemArray.layout(items, 2, "Menu Auto", false, null);
    }

    /** The chat command "*" opens the menu. */
    public void tick() {
        showMainMenu();
    }

    /** Asks for a value in the input dialog; its send command comes back as INPUT. */
    private void ask(int row, String label, String value) {
        asked = row;
        input = new MenuPanel();
        input.showText(label, new MenuItem(Strings.sendLabel, INPUT, this), false, value);
        GameClient2.pendingDialog = input;
    }

    /** The input dialog's send command. */
    public void onInputEvent(int action, int param) {
        handleAction(action, param);
    }

    /** A row picked (its number), or the typed value sent (INPUT). */
    public void handleAction(int action, int param) {
        switch (action) {
        case 0:
            GameBot.autoAttack = !GameBot.autoAttack;
            break;
        case 1:
            GameBot.standAttack = !GameBot.standAttack;
            break;
        case 2:
            GameBot.autoPotion = !GameBot.autoPotion;
            break;
        case 3:
            ask(3, "HP %", String.valueOf(GameBot.hpThreshold));
            break;
        case 4:
            ask(4, "MP %", String.valueOf(GameBot.mpThreshold));
            break;
        case 5:
            GameBot.autoRevive = !GameBot.autoRevive;
            GameBot.reviveInPlace = GameBot.autoRevive;
            break;
        case 6:
            GameBot.gemRevive = !GameBot.gemRevive;
            break;
        case 7:
            GameBot.autoLogin = !GameBot.autoLogin;
            break;
        case 8:
            GameBot.autoMount = !GameBot.autoMount;
            break;
        case 9:
            // the buff items burn on the map and zone where this was turned on
            GameBot.autoUseItems = !GameBot.autoUseItems;
            GameBot.refreshPetStats();
            break;
        case 10:
            GameBot.autoFeedPet = !GameBot.autoFeedPet;
            break;
        case 11:
            if (GameBot.followEnabled) {
                GameBot.followEnabled = false;
            } else {
                ask(11, "Tên người chơi", GameBot.followName);
            }
            break;
        case 12:
            // the zone and the place where this was turned on are kept
            GameBot.autoKeepZone = !GameBot.autoKeepZone;
            GameBot.targetZone = GameMap.getZoneId();
            GameBot.loadPetStats();
            break;
        case 13:
            ZoneSelector.ready = !ZoneSelector.ready;
            GameBot.loadPetStats();
            break;
        case 14:
            GameBot.autoGemZone = !GameBot.autoGemZone;
            GameBot.loadPetStats();
            break;
        case 15:
            GameBot.gemZoneMode = GameBot.gemZoneMode % 2 + 1;
            break;
        case 16:
            VillageAuto.enabled = !VillageAuto.enabled;
            break;
        case 17:
            if (TeleportHelper.enabled) {
                TeleportHelper.enabled = false;
                TeleportHelper.refreshSelection();
            } else {
                ask(17, "Id map", "");
            }
            break;
        case 18:
            TeleportHelper.teleporting = !TeleportHelper.teleporting;
            break;
        case 19:
            GameBot.mountType = (GameBot.mountType + 1) % MOUNTS.length;
            break;
        case INPUT:
            typed(input.frame.getText().trim());
            MenuPanel.close();
            break;
        default:
            break;
        }
    }

    private void typed(String text) {
        if (asked == 11) {
            GameBot.followName = text;
            GameBot.followEnabled = text.length() > 0;
            return;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }
        if (asked == 3 || asked == 4) {
            if (asked == 3) {
                GameBot.hpThreshold = value;
            } else {
                GameBot.mpThreshold = value;
            }
            SaveManager.saveIntPair(GameBot.hpThreshold, GameBot.mpThreshold);
            SaveManager.saveHotkeys();
        } else if (asked == 17) {
            TeleportHelper.selectIndex(value);
            if (TeleportHelper.selectedIndex == value) {
                TeleportHelper.enabled = true;
                TeleportHelper.targetNames = TeleportHelper.statusText;
            }
        }
    }
}
