/*
 * Shows a form dialog whose fields set auto-farm options. launch clears any open dialogs, fills a
 * new handler with its fields and makes it the pending dialog. handleAction reads the field texts
 * back for actions 0, 1 and 2, stores them in ChatLog and opens the next AutoFarmMenu screen. Any
 * other action goes to MenuPanel.
 */
package unnamed;

public class InputHandler extends MenuPanel {

	/**
	 * Khởi tạo và hiển thị handler
	 */
	public static void launch(String[] args, MenuItem2 slider, short direction, short magnitude,
			String title, String[] defaultValues) {
		Game.clearDialogs();
		InputHandler handler = new InputHandler();
		handler.setItems(args, slider, direction, magnitude, title, defaultValues, (byte) 0);
		Game.pendingDialog = handler;
	}

	/**
	 * Xử lý các action (do người dùng chọn)
	 * @param action loại action
	 * @param direction tham số phụ, chuyển cho lớp cha
	 */
	public final void handleAction(int action, int direction) {
		// Needs at least two numeric fields. A missing or non-numeric field throws, and the catch
		// below only shows a message.
		if (action == 0) {
			try {
				String[] args = new String[items.length];
				for (int i = 0; i < args.length; i++) {
					args[i] = items[i].getText();
				}
				ChatLog.searchRadius = Integer.parseInt(args[0]);
				ChatLog.attackRadius = Integer.parseInt(args[1]);
				SaveDataManager.saveIntPair(ChatLog.searchRadius, ChatLog.attackRadius);
				Game.clearDialogs();
				MenuPanel.resetPendingState();
				AutoFarmMenu.getInstance().showHpMpMenu();
			} catch (Exception ex) {
				Game.showMessage("Nhập Dữ Liệu Là Số!");
			}
		} else if (action == 1) {
			try {
				String[] args = new String[items.length];
				for (int i = 0; i < args.length; i++) {
					args[i] = items[i].getText();
				}
				String value = args[0];
				// These exact strings are rejected before parsing, each with its own message, and
				// the dialog stays open.
				if (value.equals("2")) {
					Game.showMessage("Đã Bảo Là Không Nhập Khu 2 Rồi Mà!\n Muốn UP Khu 2 Thì Chọn Chức Năng Auto Khu 2 Kia");
					return;
				}
				if (value.equals("6")) {
					Game.showMessage("Thất Bại! Khu 6 Là Khu Đi Buôn Nên Không Nhập Được");
					return;
				}
				try {
					ChatLog.lastTargetState = Integer.parseInt(value);
					MenuPanel.resetPendingState();
				} catch (NumberFormatException e) {
					Game.showMessage("Không Được Nhập Chữ! Chỉ Được Nhập Số");
					return;
				}
				// The zone menu is reopened only while auto-zone is off.
				if (!ChatLog.autoZoneOn) {
					AutoFarmMenu.getInstance().showAutoZoneMenu();
				}
			} catch (Exception ex) {
				Game.showMessage("Nhập Dữ Liệu Là Số!");
			}
		} else if (action == 2) {
			try {
				String[] args = new String[items.length];
				// Ends as the last non-empty field. For example, fields "", "abc", "" give "abc",
				// and all empty fields give "".
				String nonEmpty = "";
				for (int i = 0; i < args.length; i++) {
					args[i] = items[i].getText();
					if (args[i].length() > 0) {
						nonEmpty = args[i];
					}
				}
				CommandList list = new CommandList();
				for (String s : args) {
					list.add(s);
				}
				MenuPanel.resetPendingState();
				ChatLog.targetName = nonEmpty;
				AutoFarmMenu.getInstance().showFollowFocusMenu();
			} catch (Exception ex) {
				Game.showMessage("Có lỗi xảy ra khi nhập tên.");
			}
		} else {
			// Any action other than 0, 1 and 2 is handled by MenuPanel.
			super.handleAction(action, direction);
		}
	}
}
