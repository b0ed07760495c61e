package app.chat4;

/**
 * {@link MenuList} that applies the values entered in its items as chat
 * actions.
 *
 * <ul>
 *   <li>kind 0 — stores the zone index and radius, saves them and refreshes
 *       the zone info.</li>
 *   <li>kind 1 — stores the map level; zones 2 and 6 are refused.</li>
 *   <li>kind 2 — stores the last non-empty value and enables the buff
 *       skills.</li>
 * </ul>
 *
 * <p>Any other kind is handled by {@link MenuList}.</p>
 */
public class ChatActionLauncher extends MenuList {

    /**
     * Builds a new {@link ChatActionLauncher} and makes it the active menu.
     *
     * @param title       menu caption
     * @param entry       entry handed to the menu framework
     * @param headerY     screen Y of the menu header
     * @param headerX     screen X of the menu header
     * @param menuTitle   title drawn above the list
     * @param itemLabels  per-item field names shown on each row
     */
    public static void launch(String[] title, MenuItem entry,
                              short headerY, short headerX,
                              String menuTitle, String[] itemLabels) {
        // The frame is updated before the new menu is built and installed.
        GameSession.clearDialogs();
        ChatActionLauncher launcher = new ChatActionLauncher();
        launcher.setItems(title, entry, headerY, headerX,
                          menuTitle, itemLabels, (byte) 0);
        // The launcher becomes the active menu only after its items are set, so it is never shown
        // empty.
        GameSession.activeMenu = launcher;
    }

    /**
     * Applies the entered values for the given action kind.
     */
    @Override
    public final void handleEvent(int kind, int index) {
        if (kind == 0) {
            try {
                String[] values = new String[chatLog.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = chatLog[i].getValue();
                }
                // If the zone parses but the radius does not, zoneIndex is already changed while
                // nothing is saved, and the catch only shows a message.
                AutoPlayManager.hpThreshold = Integer.parseInt(values[0]);
                AutoPlayManager.mpThreshold = Integer.parseInt(values[1]);

                // This runs only when both values parsed.
                SaveStorage.saveGameData(AutoPlayManager.hpThreshold, AutoPlayManager.mpThreshold);
                GameSession.clearDialogs();
                MenuList.rebuildMenu();
                AutoMenu.getInstance().showHpMpMenu();
            } catch (Exception ex) {
                GameSession.showMessage("Nh\u1eadp D\u1eef Li\u1ec7u L\u00e0 S\u1ed1!");
            }
            return;
        }
        if (kind == 1) {
            try {
                String[] values = new String[chatLog.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = chatLog[i].getValue();
                }
                String v1 = values[0];
                // These are exact string matches, so "02" passes both checks and is stored as 2.
                if (v1.equals("2")) {
                    GameSession.showMessage(
                        "\u0110\u00e3 B\u1ea3o L\u00e0 Kh\u00f4ng Nh\u1eadp Khu 2 R\u1ed3i M\u00e0!\n Mu\u1ed1n UP Khu 2 Th\u00ec Ch\u1ecdn Ch\u1ee9c N\u0103ng Auto Khu 2 Kia");
                    return;
                }
                if (v1.equals("6")) {
                    GameSession.showMessage("Th\u1ea5t B\u1ea1i! Khu 6 L\u00e0 Khu \u0110i Bu\u00f4n N\u00ean Kh\u00f4ng Nh\u1eadp \u0110\u01b0\u1ee3c");
                    return;
                }
                // The inner catch gives its own message for non-numeric text. The outer catch
                // handles any other failure, such as an empty items array.
                try {
                    AutoPlayManager.savedZoneId = Integer.parseInt(v1);
                    MenuList.rebuildMenu();
                } catch (NumberFormatException e) {
                    GameSession.showMessage("Kh\u00f4ng \u0110\u01b0\u1ee3c Nh\u1eadp Ch\u1eef! Ch\u1ec9 \u0110\u01b0\u1ee3c Nh\u1eadp S\u1ed1");
                    return;
                }
                // Pet skills are switched on only when auto-heal is off.
                if (!AutoPlayManager.autoHealEnabled) {
                    AutoMenu.getInstance().showAreaMenu();
                }
            } catch (Exception ex) {
                GameSession.showMessage("Nh\u1eadp D\u1eef Li\u1ec7u L\u00e0 S\u1ed1!");
            }
            return;
        }
        if (kind == 2) {
            try {
                // Keep the last non-empty value entered.
                String[] values = new String[chatLog.length];
                // If every item is empty, chatStatus becomes the empty string.
                String lastNonEmpty = "";
                for (int i = 0; i < values.length; i++) {
                    values[i] = chatLog[i].getValue();
                    if (values[i].length() > 0) {
                        lastNonEmpty = values[i];
                    }
                }
                ItemList list = new ItemList();
                for (String v : values) {
                    list.add(v);
                }
                MenuList.rebuildMenu();
                // Assigned after rebuildMenu, so a failing rebuild leaves chatStatus unchanged.
                AutoPlayManager.targetName = lastNonEmpty;
                AutoMenu.getInstance().showFollowMenu();
            } catch (Exception ex) {
                GameSession.showMessage("C\u00f3 l\u1ed7i x\u1ea3y ra khi nh\u1eadp t\u00ean.");
            }
            return;
        }
        super.handleEvent(kind, index);
    }
}
