package app.chat2;

public final class ChatCommandScreen extends BaseScreen {
	private String label = "";
	private int scrollOffset;
	private int pageSize;
	private int cursorIndex2;
	private ItemList cmdListName = new ItemList("MsgChat cmdList");
	private MenuItem chatInputEntry;
	private ActionHandler chatListener;
	private int chatSlotIndex = 0;

	public static byte chatLog;
	private static int chatEventFlags;
	public static int[] chatColorTable;
	private byte[] chatBytes = new byte[3];
	private int RetryState = 0;
	private int panelHeight;
	private int messageCount = 0;

	public final void handleInput() {
		int i1;

		if (AnimationState == 2) {
			int i = 0;

			if (Combat.listPoint != null && GameClient2
					.isInRect(RouteHandler, baseY + GameClient2.flags, topMargin, flags - GameClient2.flags)) {
				// Converts pointer y into a row, using chatSlotIndex as row spacing; 45 pixels
				// below the list top with spacing 15 gives row 3.
				i = (GameClient2.listOffset - (GameClient2.flags + baseY)) / chatSlotIndex;
				if (i >= 0 && i <= Combat.listPoint.items.size() - 1) {
					cursorIndex2 = i;
					cursorIndex2 = RangeUtil.clamp(cursorIndex2, Combat.listPoint.items.size() - 1, false);
					chatEventCount = 3;
					showMenu();
					GameClient2.consumed = false;
				}
			}
		} else if (AnimationState == 4) {
			int topLeftStr = baseY + chatSlotIndex + 11;
			int causalIndex = RouteHandler + 30 - (GameClient2.isQtyMode ? 10 : 0) + Fonts.TextRenderer.stringWidth(Strings.flags[0]); // x of the top-left of the first option
			
			if (GameClient2.isInRect(causalIndex, topLeftStr - 5, 40, 20)) {
				// Steps 10, 20, ... 90, then wraps from 90 back to 10.
				if (chatColorTable[0] < 90) {
					chatColorTable[0] += 10;
				} else {
					chatColorTable[0] = 10;
				}
				GameClient2.consumed = false;
			} else if (GameClient2.isInRect(causalIndex, topLeftStr + chatSlotIndex - 5, 40, 20)) {
				if (chatColorTable[1] < 90) {
					chatColorTable[1] += 10;
				} else {
					chatColorTable[1] = 10;
				}
				GameClient2.consumed = false;
			} else if (GameClient2.isInRect(RouteHandler + 30 - (GameClient2.isQtyMode ? 10 : 0), topLeftStr + (chatSlotIndex << 1), 120, 20)) {
				if (chatEventFlags == 0)
					chatEventFlags = 1;
				else
					chatEventFlags = 0;
				GameClient2.consumed = false;
			}
		} else if (AnimationState == 7) {
			int y = baseY + chatSlotIndex + 11;
			
			if (GameClient2.isInRect(RouteHandler, y - 4, topMargin, 20)) {
				// Wraps to 0 after the last entry of the matching Strings.topMargin row.
				if (chatBytes[0] == (byte) (Strings.topMargin[0].length - 1))
					chatBytes[0] = 0;
				else
					chatBytes[0]++;
				GameClient2.consumed = false;
			} else if (GameClient2.isInRect(RouteHandler, y + chatSlotIndex - 4, topMargin, 20)) {
				if (chatBytes[1] == (byte) (Strings.topMargin[1].length - 1))
					chatBytes[1] = 0;
				else
					chatBytes[1]++;
				GameClient2.consumed = false;
			} else if (GameClient2.isInRect(RouteHandler, y + (chatSlotIndex << 1), topMargin, 20)) {
				if (chatBytes[2] == (byte) (Strings.topMargin[2].length - 1))
					chatBytes[2] = 0;
				else
					chatBytes[2]++;
				GameClient2.consumed = false;
			}
		} else if (AnimationState == 13) {
			int y = baseY + chatSlotIndex + 11;
			
			if (GameClient2.isInRect(RouteHandler, y - 4, topMargin, 20)) {
				if (((byte[]) null)[0] == 1)
					((byte[]) null)[0] = 0;
				else
					((byte[]) null)[0]++;
				GameClient2.consumed = false;
			} else if (GameClient2.isInRect(RouteHandler, y + chatSlotIndex - 4, topMargin, 20)) {
				if (((byte[]) null)[1] == 1)
					((byte[]) null)[1] = 0;
				else
					((byte[]) null)[1]++;
				GameClient2.consumed = false;
			}
		} else if (AnimationState != 6 && AnimationState != 14) {
			if (AnimationState == 8) {
				int y = baseY + GameClient2.flags + chatSlotIndex;
				// Each slot is RetryState wide, and its 40x40 hit box is centred on the slot
				// middle; with width 50, slot 2 covers x from RouteHandler+105 to +145.
				int hSlice = this.RetryState / 2;
				int base = RouteHandler + hSlice;

				// Only the first slot under the pointer is refreshed.
				for (int slot = 0; slot < chatLog; slot++) {
					if (GameClient2.isInRect(base + slot * this.RetryState - 20, y - 20, 40, 40)) {
						GameClient2.consumed = false;
						refreshSlot(slot);
						break;
					}
				}
			} else if (AnimationState == 5) {
				// The hit area is the whole screen, so any press activates the input entry.
				if (GameClient2.isInRect(0, 0, GameClient2.screenWidth, GameClient2.screenHeight)) {
					chatInputEntry.activate();
					GameClient2.consumed = false;
				}
			}
		} else
			chatListener.execute();
		if (this.cmdListName != null) {
			i1 = 0;
			while (i1 < this.cmdListName.size()) {
				MenuItem item;
				(item = (MenuItem) this.cmdListName.get(i1)).tick();
				i1++;
			}
			return;
		}
	}

	/**
	 * Shows the context menu for the selected chat entry unless it belongs to the player.
	 */
	private void showMenu() {
		if (Combat.listPoint == null)
			return;
		ChatMessage il;

		// An entry whose name equals the player's name exactly opens no menu.
		if ((il = (ChatMessage) Combat.listPoint.items.get(cursorIndex2)).name.compareTo(GameState.player.name) == 0)
			return;
		
		ItemList i = new ItemList("MsgDiaLog menu");
		
		i.add(new MenuItem(Strings.menuOpen, 9, this));
		i.add(new MenuItem(Strings.menuClose, 14, this));
		
		// The chat option is added only when the player owns the list.
		if (GameState.player.name.compareTo(Combat.listPoint.owner) == 0) {
			String name = il.name;
			
			// Names longer than 8 characters keep their first 7 plus "...", so "Alexandra" (9)
			// shows as "Alexand..."; an 8-character name is kept whole.
			if (name.length() > 8)
				name = name.substring(0, 7) + "...";

			i.add(new MenuItem(Strings.menuChat + name + " " + Strings.menuEnd, 6, this));
		}
		GameClient2.slots.show(i, 2, il.name, false, null);
	}

	/**
	 * A pending dialog is cleared first; the label is cleared only when no dialog is pending.
	 */
	private static void clearState() {
		if (GameClient2.pendingDialog != null)
			GameClient2.pendingDialog = null;
		else
			GameClient2.label = null;
	}

	private static int chatEventCount;
}
