package unnamed;

public final class CmdListMenu extends WidgetBase {

	private String label = "";

	private int itemCount;

	private int mode;

	/** Index of the selected list row. */
	private int cursor3;

	/** Number of slots. */
	public static byte levelCount;

	private CommandList cmdList = new CommandList("MsgChat cmdList");

	private MenuItem2 pendingAction;

	private ActionTimer actionTimer;

	/** Row height (px) for simple vertical list layout. */
	private int cursorX = 0;

	private static int counter2;

	/** Toggle flag (0 or 1). */
	private static int limit;

	/** Percent values, each cycled in steps of 10 between 10 and 90. */
	public static int[] percentages;

	/** Selected option index per row. */
	private byte[] byteBuffer = new byte[3];

	/** Horizontal spacing between slots. */
	private int counter = 0;

	private int baseY;

	private int activeSlot = 0;

	/**
	 * Handles pointer input for the current state, then updates the
	 * command list items.
	 */
	public final void tickMenu() {
		if (animationState == 2) {
			int row;
			// The row is computed only after the null and bounds checks pass. It is the pointer's
			// offset below the list top divided by cursorX; for example, 70 px with cursorX 20
			// gives row 3. Rows past the last record are ignored.
			if (MoveState.listPoint != null && GameApplet.isInsideRegionChecked(posX, chatSlotIndex + GameApplet.frameCap, topMargin, frameCap - GameApplet.frameCap) && (row = (GameApplet.mouseY - (chatSlotIndex + GameApplet.frameCap)) / cursorX) >= 0 && row <= MoveState.listPoint.rebuildMenu.size() - 1) {
				cursor3 = row;
				cursor3 = MathUtil.clamp(cursor3, MoveState.listPoint.rebuildMenu.size() - 1, false);
				counter2 = 3;
				showMenuDialog();
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 4) {
			int y = chatSlotIndex + cursorX + 11;
			int x;
			// x is assigned here and reused for the second row, which sits cursorX lower. On
			// mobile the column moves 10 px left.
			if (GameApplet.isInsideRegionChecked(x = posX + 30 - (GameApplet.isMobileMode ? 10 : 0) + Fonts.TextRenderer.width(Strings.flags[0]), y - 5, 40, 20)) {
				// This cycles 10, 20, …, 90 and then back to 10. Any value of 90 or more resets to
				// 10.
				if (percentages[0] < 90) {
					percentages[0] += 10;
				} else {
					percentages[0] = 10;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + cursorX - 5, 40, 20)) {
				if (percentages[1] < 90) {
					percentages[1] += 10;
				} else {
					percentages[1] = 10;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(posX + 30 - (GameApplet.isMobileMode ? 10 : 0), y + (cursorX << 1), 120, 20)) {
				if (limit == 0) {
					limit = 1;
				} else {
					limit = 0;
				}
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 7) {
			int y = chatSlotIndex + cursorX + 11;
			int x;
			if (GameApplet.isInsideRegionChecked(x = posX, y - 4, topMargin, 20)) {
				// Each row's option index wraps to 0 after the last entry of its menuLabels array.
				if (byteBuffer[0] == (byte) (Strings.menuLabels[0].length - 1)) {
					byteBuffer[0] = 0;
				} else {
					byteBuffer[0]++;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + cursorX - 4, topMargin, 20)) {
				if (byteBuffer[1] == (byte) (Strings.menuLabels[1].length - 1)) {
					byteBuffer[1] = 0;
				} else {
					byteBuffer[1]++;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + (cursorX << 1), topMargin, 20)) {
				if (byteBuffer[2] == (byte) (Strings.menuLabels[2].length - 1)) {
					byteBuffer[2] = 0;
				} else {
					byteBuffer[2]++;
				}
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 13) {
			int y = chatSlotIndex + cursorX + 11;
			int x;
			if (GameApplet.isInsideRegionChecked(x = posX, y - 4, topMargin, 20)) {
				if (((byte[]) null)[0] == 1) {
					((byte[]) null)[0] = 0;
				} else {
					((byte[]) null)[0]++;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + cursorX - 4, topMargin, 20)) {
				if (((byte[]) null)[1] == 1) {
					((byte[]) null)[1] = 0;
				} else {
					((byte[]) null)[1]++;
				}
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 6 || animationState == 14) {
			actionTimer.fire();
		} else if (animationState == 8) {
			int y = chatSlotIndex + GameApplet.frameCap + cursorX;
			int x = posX + counter / 2;
			// Slot centres sit counter pixels apart, starting half a spacing right of posX. Each
			// slot has a 40x40 hit box, and only the first matching slot is updated.
			for (int slot = 0; slot < levelCount; slot++) {
				if (GameApplet.isInsideRegionChecked(x + slot * counter - 20, y - 20, 40, 40)) {
					GameApplet.isDrawingLocked = false;
					updateSlot(slot);
					break;
				}
			}
		} else if (animationState == 5 && GameApplet.isInsideRegionChecked(0, 0, GameApplet.width, GameApplet.height)) {
			// In state 5, a hit anywhere inside the applet triggers the pending action.
			pendingAction.activate();
			GameApplet.isDrawingLocked = false;
		}
		if (cmdList != null) {
			for (int i = 0; i < cmdList.size(); i++) {
				MenuItem2 item;
				(item = (MenuItem2) cmdList.get(i)).relayoutCompact();
			}
			return;
		}
	}

	/**
	 * Opens the context menu for the selected list entry.
	 */
	private void showMenuDialog() {
		if (MoveState.listPoint == null) {
			return;
		}
		ChatRecord record;
		// The record whose name equals chatColorTable gets no menu.
		if ((record = (ChatRecord) MoveState.listPoint.rebuildMenu.get(cursor3)).name.compareTo(Board.cmdList.chatColorTable) == 0) {
			return;
		}
		CommandList menu = new CommandList("MsgDiaLog menu");
		menu.add(new MenuItem2(Strings.openLabel, 9, this));
		menu.add(new MenuItem2(Strings.closeLabel, 14, this));
		// The extra status item appears only when chatColorTable matches the list owner's name.
		if (Board.cmdList.chatColorTable.compareTo(MoveState.listPoint.ownerName) == 0) {
			String text;
			// Names longer than 8 characters are cut to 7 plus "...", so "abcdefghij" becomes
			// "abcdefg...".
			if ((text = record.name).length() > 8) {
				text = new StringBuffer(String.valueOf(text.substring(0, 7))).append("...").toString();
			}
			menu.add(new MenuItem2(new StringBuffer(String.valueOf(Strings.prefix)).append(text).append(" ").append(Strings.statusSuffix).toString(), 6, this));
		}
		GameApplet.fadeOverlay.show(menu, 2, record.name, false, null);
	}

	/**
	 * Clears the active dialog, or the label when no dialog is open.
	 */
	private static void clearDialogState() {
		// One call clears only the dialog when one is open; the label is cleared only when no
		// dialog is open.
		if (GameApplet.activeDialog != null) {
			GameApplet.activeDialog = null;
			return;
		}
		GameApplet.label = null;
	}
}
