/*
 * Automates travel toward a chosen zone: selectedIndex holds the target zone id and the enabled
 * and active flags gate each step. tryMoveToSelected hands the target to moveTo, which asks
 * MapData2 for the next step's name and starts a walk toward the matching gate, or toward a named
 * NPC on one special route. autoMoveToTarget walks to a teleport stone, and within 50 units of it
 * sends an action and records its id in targetSlot. When the teleport list arrives, handleItemList
 * sends the index of the entry named targetName, or turns active off if that entry is absent.
 */
package app.chat5;

public class TeleportController {

    /**
     * Must be true, along with enabled, for handleItemList to act; that method clears it when the
     * target is missing from the list.
     */
    public static boolean active;
    public static boolean enabled;
    /**
     * Button id recorded by autoMoveToTarget; handleItemList acts only while the selected button
     * has this id and sends it as the packet's first value.
     */
    public static int targetSlot;
    public static String targetName;
    /**
     * Zone id of the destination; -1 means nothing is selected.
     */
    public static int selectedIndex;
    public static String statusText;

    static {
        Static.regClass(37);
        initClass();
    }

    public static void refreshSelection() {

        // When enabled, the selection becomes the current zone, so tryMoveToSelected does nothing
        // until another zone is chosen.
        if (enabled) {
            selectIndex(GameMain.currentMap.mapId);
        } else {
            selectedIndex = -1;
            statusText = "Tắt";
            active = false;
        }
    }

    public static void selectIndex(int i) {

        // An out-of-range id or an empty slot leaves both the old index and the old text
        // unchanged.
        if (i >= 0 && i < MapData2.zonesById.length) {

            if (MapData2.zonesById[i] != null) {

                selectedIndex = i;
                statusText = MapData2.zonesById[i].name;
            }
        }
    }

    public static void handleItemList(CommandList itemList) {

        try {

            if (enabled && active) {

                if (GameMain.settings.autoTeleport && itemList != null) {

                    if (selectedIndex != GameMain.currentMap.mapId && GameMain.currentScreen == GameMain.teleportScreen) {

                        if ((AppContext.selectedButton != null) && (AppContext.selectedButton.id == targetSlot)) {

                            int size = itemList.size();
                            // Only the first entry whose name equals targetName is used; its
                            // position j in the list is the value sent to the server.
                            for (int j = 0; j < size; j++) {

                                MenuItem itemInfo = (MenuItem) itemList.get(j);
                                if (itemInfo != null && targetName != null && targetName.equals(itemInfo.name)) {

                                    ChatConnection.getInstance().sendPacket((short) targetSlot, (byte) 0, (byte) j);
                                    return;
                                }
                            }

                            // Target not offered in the list: switch teleporting off
                            active = false;
                            GameMain.chatLog.addMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nKhông Thể Dịch Chuyển! Tự Động Tắt Dịch Chuyển", (byte) 1, true);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void moveTo(int targetZoneId) {

        int currentZoneId = GameMain.currentMap.mapId;
        // A null step means no route is known from the current zone, so nothing happens.
        String nextStepName = MapData2.nextStepName(currentZoneId, targetZoneId);

        if (nextStepName == null) {
            return;
        }
        if (GameConstants.chatCommand == null || AppContext.player == null || AppContext.player.state == 1) {
            return;
        }

        // Between these two zones the route goes through an NPC instead of a gate
        if ((GameMain.currentMap.mapId == 67 && nextStepName.equals("Cửa Biển")) || (GameMain.currentMap.mapId == 19 && nextStepName.equals("Thành phố cảng"))) {

            int minDistance = 0x7fffffff;
            ButtonState nearestNpc = null;
            // With no entries, or a busy player, this route returns without moving or sending
            // anything.
            if (!(AppContext.entries == null || AppContext.entries.size() == 0 || AppContext.player.busy)) {

                for (int i = 0; i < AppContext.entries.size(); i++) {

                    ButtonState entry = (ButtonState) AppContext.entries.get(i);
                    int dist = ButtonState.distance(AppContext.player.x, AppContext.player.y, entry.x, entry.y);
                    if (entry.kind == 2 && entry.label.equals("Mr Haku")) {
                        // The bound starts at Integer.MAX_VALUE, so the first entry labelled Mr
                        // Haku always passes and the loop stops there, not at the nearest one.
                        if (dist <= minDistance) {

                            minDistance = dist;
                            nearestNpc = entry;
                            break;
                        }
                    }
                }

                if (nearestNpc != null && AppContext.player.state != 1 && minDistance >= 50) {

                    AppContext.player.prevX = AppContext.player.x;
                    AppContext.player.prevY = AppContext.player.y;

                    // Tile coordinates are pixel positions divided by tileSize, with the NPC tile
                    // given first and the player tile second; the last argument is 200.
                    AutoPlayBot.movePath = MapData2.findTilePath(nearestNpc.x / GameConstants.tileSize, nearestNpc.y / GameConstants.tileSize, AppContext.player.x / GameConstants.tileSize, AppContext.player.y / GameConstants.tileSize, 200);

                    // A path of more than 200 steps is discarded, and the player is then given a
                    // null path.
                    if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200) {
                        AutoPlayBot.movePath = null;
                    }
                    AppContext.player.path = AutoPlayBot.movePath;
                    AppContext.player.pathIndex = 0;

                    GameState2.targetX = nearestNpc.x;
                    GameState2.targetY = nearestNpc.y;
                    GameState2.state = 9;
                } else {

                    if (AppContext.player.state == 0 && !GameMain.settings.autoTeleport) {
                        // If no NPC was found, minDistance is still Integer.MAX_VALUE, so this
                        // test fails and nearestNpc is never dereferenced while null.
                        if (minDistance < 50 && !AppContext.player.busy) {

                            ChatConnection.getInstance().sendAction((byte) nearestNpc.id);
                            ChatConnection.getInstance().sendCode((byte) 2);
                        }
                    }
                }
            }
            return;
        }

        Counter teleportButton;
        int i = 0;
        // Null entries and entries with a null label are skipped; only the first label equal to
        // the step name starts a walk.
        while (i < GameConstants.chatCommand.size()) {

            teleportButton = (Counter) GameConstants.chatCommand.get(i);
            if (teleportButton == null || teleportButton.label == null) {
                i++;
                continue;
            }

            if (!teleportButton.label.equals(nextStepName)) {
                i++;
                continue;
            }

            AutoPlayBot.setStatusMessage(new StringBuffer().append("Di chuyển đến: ").append(teleportButton.label).toString());

            // The current position is saved in prevX and prevY before the new path replaces the
            // old one.
            AppContext.player.prevX = AppContext.player.x;
            AppContext.player.prevY = AppContext.player.y;

            AutoPlayBot.movePath = MapData2.findTilePath(teleportButton.x / GameConstants.tileSize, teleportButton.y / GameConstants.tileSize, AppContext.player.x / GameConstants.tileSize, AppContext.player.y / GameConstants.tileSize, 200);

            if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200) {
                AutoPlayBot.movePath = null;
            }
            AppContext.player.path = AutoPlayBot.movePath;
            AppContext.player.pathIndex = 0;

            GameState2.targetX = teleportButton.x;
            GameState2.targetY = teleportButton.y;
            // Sets GameState2.state to 9 with the gate's pixel position as the target, then stops
            // searching.
            GameState2.state = 9;
            break;
        }

    }

    public static void autoMoveToTarget() {

        int minDistance = 0x7fffffff;
        ButtonState nearestButton = null;

        if (AppContext.entries != null && AppContext.entries.size() != 0) {

            for (int i = 0; i < AppContext.entries.size(); i++) {

                ButtonState entry = (ButtonState) AppContext.entries.get(i);
                int distance = ButtonState.distance(AppContext.player.x, AppContext.player.y, entry.x, entry.y);
                // As in moveTo, the first Đá dịch chuyển entry is taken, since any distance passes
                // the starting bound.
                if (entry.kind == 2 && entry.label.equals("Đá dịch chuyển")) {
                    if (distance <= minDistance) {
                        minDistance = distance;
                        nearestButton = entry;
                        break;
                    }
                }
            }

            if (nearestButton != null && AppContext.player.state != 1 && minDistance >= 50) {

                AutoPlayBot.setStatusMessage(new StringBuffer().append("Di chuyển đến: ").append(nearestButton.label).toString());

                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;

                AutoPlayBot.movePath = MapData2.findTilePath(nearestButton.x / GameConstants.tileSize, nearestButton.y / GameConstants.tileSize, AppContext.player.x / GameConstants.tileSize, AppContext.player.y / GameConstants.tileSize, 200);

                // In zone 74 fall back to a fixed point when no usable path was found
                if ((AutoPlayBot.movePath == null || AutoPlayBot.movePath.length > 200) && GameMain.currentMap.mapId == 74) {

                    // Only in zone 74, a missing or too-long path is searched again toward the
                    // fixed pixel point (188, 356), while the target stays the stone's position.
                    AutoPlayBot.movePath = MapData2.findTilePath(188 / GameConstants.tileSize, 356 / GameConstants.tileSize, AppContext.player.x / GameConstants.tileSize, AppContext.player.y / GameConstants.tileSize, 200);
                }

                if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200) {
                    AutoPlayBot.movePath = null;
                }
                AppContext.player.path = AutoPlayBot.movePath;
                AppContext.player.pathIndex = 0;

                GameState2.targetX = nearestButton.x;
                GameState2.targetY = nearestButton.y;
                GameState2.state = 9;
            } else {

                if (AppContext.player.state == 0 && !GameMain.settings.autoTeleport) {
                    // Once within 50 units the stone is selected and its id kept in targetSlot, so
                    // handleItemList later accepts the list it opens.
                    if (minDistance < 50) {

                        AppContext.selectedButton = nearestButton;
                        targetSlot = nearestButton.id;
                        ChatConnection.getInstance().sendAction((byte) nearestButton.id);
                    }
                }
            }
        }

    }

    public static void tryMoveToSelected() {

        // Returns early when the player is already in the selected zone, the teleport screen is
        // not current, or the player is busy.
        if (enabled && AppContext.player.state == 0) {

            if (selectedIndex == GameMain.currentMap.mapId || GameMain.currentScreen != GameMain.teleportScreen || AppContext.player.busy) {
                return;
            }

            if (selectedIndex != GameMain.currentMap.mapId) {
                if (AppContext.player == null || AppContext.player.state == 1) {
                    return;
                }

                moveTo(selectedIndex);
            }
        }
    }

    public static void resetState() {

        // Matches the off state set by refreshSelection, leaving enabled, statusText and
        // targetName untouched.
        active = false;
        selectedIndex = -1;
    }

    public static void initClass() {

        // Called from the static initializer, so the class starts with active false and no
        // selection.
        NHQuyet.regClass(5);
        resetState();
    }

    public static void _clears() {

        statusText = null;
        enabled = false;
        // Sets selectedIndex to 0, not the -1 that resetState uses, and clears every other field
        // as well.
        selectedIndex = 0;
        active = false;
        targetName = null;
        targetSlot = 0;
    }

    public static void clears() {

        statusText = null;
        enabled = false;
        // Sets exactly the same values as _clears.
        selectedIndex = 0;
        active = false;
        targetName = null;
        targetSlot = 0;
    }
}
