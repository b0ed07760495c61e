/*
 * Input dialog that writes the values typed into its fields into GameAutomation settings. launch
 * clears existing dialogs, fills the input fields through showFilledInputs and registers the task
 * as GameScreen.activeInputDialog. onCommand reads the text of every field in the inherited
 * chatLog array, then branches on actionType: 0 takes two integer ranges and saves them, 1 takes a
 * zone number, and 2 takes a name. Each branch closes the dialog and opens a follow-up menu, and
 * any other action type is passed to ReviveHandler.
 */
package app.chat;

public class ZoneEntryTask extends ReviveHandler {
    public static void launch(String[] itemNames, ListItem menuRef,
            short posX, short posY, String title, String[] extraItems) {
        // Clearing first leaves this task as the only dialog on screen.
        GameScreen.clearDialogs();
        ZoneEntryTask task = new ZoneEntryTask();
        task.showFilledInputs(itemNames, menuRef, posX, posY, title, extraItems, (byte) 0);
        GameScreen.activeInputDialog = task;
    }

    public final void onCommand(int actionType, int itemIndex) {
        if (actionType == 0) {
            // Two numeric inputs: attack range and detect range
            try {
                String[] inputs = new String[chatLog.length];
                for (int i = 0; i < inputs.length; i++) {
                    inputs[i] = chatLog[i].getText();
                }
                // Needs at least two fields; too few fields or text that is not a number lands in
                // the catch and shows the numeric-input message.
                GameAutomation.attackRange = Integer.parseInt(inputs[0]);
                // If only this parse fails, attackRange has already changed but nothing is saved
                // and the dialog stays open.
                GameAutomation.detectRange = Integer.parseInt(inputs[1]);
                SaveManager.saveProgress(GameAutomation.attackRange, GameAutomation.detectRange);
                GameScreen.clearDialogs();
                ReviveHandler.closeDialog();
                chatMaxLength.getInstance().showAutoPotionMenu();
            } catch (Exception e) {
                GameScreen.showMessage("Nhập Dữ Liệu Là Số!");
            }
        } else if (actionType == 1) {
            // Zone number; zones 2 and 6 are refused
            try {
                String[] inputs = new String[chatLog.length];
                for (int i = 0; i < inputs.length; i++) {
                    inputs[i] = chatLog[i].getText();
                }
                String areaId = inputs[0];
                // The raw text is compared before parsing, so zones 2 and 6 are refused with their
                // own messages and no setting changes.
                if (areaId.equals("2")) {
                    GameScreen.showMessage("Đã Bảo Là Không Nhập Khu 2 Rồi Mà!\n Muốn UP Khu 2 Thì Chọn Chức Năng Auto Khu 2 Kia");
                } else if (areaId.equals("6")) {
                    GameScreen.showMessage("Thất Bại! Khu 6 Là Khu Đi Buôn Nên Không Nhập Được");
                } else {
                    try {
                        GameAutomation.chestState = Integer.parseInt(areaId);
                        ReviveHandler.closeDialog();
                    } catch (NumberFormatException nfe) {
                        GameScreen.showMessage("Không Được Nhập Chữ! Chỉ Được Nhập Số");
                        // Returning here skips the outer catch's message and keeps the dialog
                        // open.
                        return;
                    }
                    // The area menu reopens only when automatic zone mode is off.
                    if (!GameAutomation.autoZone) {
                        chatMaxLength.getInstance().showAreaMenu();
                    }
                }
            } catch (Exception e) {
                GameScreen.showMessage("Nhập Dữ Liệu Là Số!");
            }
        } else if (actionType == 2) {
            // Name input; the last non-empty entry is kept
            try {
                String[] inputs = new String[chatLog.length];
                String lastNonEmpty = "";
                for (int i = 0; i < inputs.length; i++) {
                    inputs[i] = chatLog[i].getText();
                    if (inputs[i].length() > 0) {
                        // For fields "", "abc", "" the result is "abc", and when every field is
                        // empty it stays "".
                        lastNonEmpty = inputs[i];
                    }
                }
                CommandList cmdList = new CommandList();
                for (String inp : inputs) {
                    cmdList.add(inp);
                }
                ReviveHandler.closeDialog();
                GameAutomation.selectedArea = lastNonEmpty;
                chatMaxLength.getInstance().showFollowMenu();
            } catch (Exception e) {
                GameScreen.showMessage("Có lỗi xảy ra khi nhập tên.");
            }
        } else {
            // Action types other than 0, 1 and 2 fall back to ReviveHandler.
            super.onCommand(actionType, itemIndex);
        }
    }
}
