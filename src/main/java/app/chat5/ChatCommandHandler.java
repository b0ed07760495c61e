/*
 * A dialog built on ListMenu turns its text fields into bot settings. launch swaps it in as the
 * pending dialog. onAction reads the fields for one of three key actions: action 0 sets and stores
 * the HP and MP thresholds, action 1 sets the zone index, and action 2 sets the current target
 * name. Every other action goes to ListMenu.
 */
package app.chat5;

public class ChatCommandHandler extends ListMenu {

    public static void launch(String[] fields, MenuItem error, short validCount, short columnCount, String title, String[] extras) {
        // Any open dialog is closed first. The new instance is published through
        // Game.pendingDialog only after initItemList has filled it.
        Game.closeDialog();
        ChatCommandHandler holder = new ChatCommandHandler();
        holder.initItemList(fields, error, validCount, columnCount, title, extras, (byte) 0);
        Game.pendingDialog = holder;
    }

    @Override
    public final void onAction(int keyAction, int fieldIndex) {
        int idx;
        if (keyAction == 0 ) {
            try {
                String[] fieldValues = new String[this.items.length];
                for (idx = 0; idx < fieldValues.length; ++idx) {
                    fieldValues[idx] = this.items[idx].getText();
                }
                // Both fields are parsed before anything is saved. If the second field is not a
                // number, hpThreshold has already changed, but the save, the close and the target
                // reset are skipped and the catch shows the alert.
                AutoPlayBot.hpThreshold = Integer.parseInt(fieldValues[0]);
                AutoPlayBot.mpThreshold = Integer.parseInt(fieldValues[1]);
                HotkeyStore.saveIntPair(AutoPlayBot.hpThreshold, AutoPlayBot.mpThreshold);
                Game.closeDialog();
                ListMenu.clearPendingSelection();
                AutoMenu.chatStatus().clearCurrentTarget();
            } catch (Exception ex) {
                Game.showAlert("Nhập Dữ Liệu Là Số!");
            }
            return;
        }
        if (keyAction == 1) {
            try {
                String[] tmpValues = new String[this.items.length];
                for (idx = 0; idx < tmpValues.length; ++idx) {
                    tmpValues[idx] = this.items[idx].getText();
                }
                String stateText = tmpValues[0];
                // These are exact string matches on the raw text, checked before parsing. Zones 2
                // and 6 each get their own alert and leave savedZoneIndex unchanged.
                if (stateText.equals("2")) {
                    Game.showAlert("Đã Bảo Là Không Nhập Khu 2 Rồi Mà!\n Muốn UP Khu 2 Thì Chọn Chức Năng Auto Khu 2 Kia");
                    return;
                }
                if (stateText.equals("6")) {
                    Game.showAlert("Thất Bại! Khu 6 Là Khu Đi Buôn Nên Không Nhập Được");
                    return;
                }
                try {
                    // Text that is not a number returns here with its own message, so the outer
                    // catch only sees other failures.
                    AutoPlayBot.savedZoneIndex = Integer.parseInt(stateText);
                    ListMenu.clearPendingSelection();
                } catch (NumberFormatException ex) {
                    Game.showAlert("Không Được Nhập Chữ! Chỉ Được Nhập Số");
                    return;
                }
                // A new target name is picked only while attackOnReach is off.
                if (!AutoPlayBot.attackOnReach) {
                    AutoMenu.chatStatus().pickTargetName();
                }
            } catch (Exception ex) {
                Game.showAlert("Nhập Dữ Liệu Là Số!");
            }
            return;
        }
        if (keyAction == 2) {
            try {
                String[] namesRaw = new String[this.items.length];
                String partyLeaderName = "";
                // remember the last non-empty entry
                for (idx = 0; idx < namesRaw.length; ++idx) {
                    namesRaw[idx] = this.items[idx].getText();
                    // For example, fields "", "Ann", "", "Bob" give partyLeaderName "Bob". If
                    // every field is empty, the empty string is stored as the target.
                    if (namesRaw[idx].length() > 0) {
                        partyLeaderName = namesRaw[idx];
                    }
                }
                CommandList party = new CommandList();
                for (String name : namesRaw) {
                    party.add(name);
                }
                ListMenu.clearPendingSelection();
                AutoConfig.currentTargetName = partyLeaderName;
                AutoMenu.chatStatus().announceBuffEnabled();
            } catch (Exception ex) {
                Game.showAlert("Có lỗi xảy ra khi nhập tên.");
            }
            return;
        }
        super.onAction(keyAction, fieldIndex);
    }
}
