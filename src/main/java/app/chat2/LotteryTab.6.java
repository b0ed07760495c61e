package app.chat2;

public final class LotteryTab extends BaseScreen {

	private int columnCount2;
	private int rowHeight = 6;
	private int firstSlotIndex;       // slot last hit while phase == 1
	private int costPerTicket;        // reward grid slot under the click, -1 = none
	private boolean active;
	private Vector2[] backPoints;
	private Vector2[] cellBounds;
    private static ListItem activeRewardItem;
	private static CommandList dataHolder;
	private CommandList rewardList = new CommandList("TabLottery vecRewardList");
	private static byte phase;      // 1 = slot hit test, 0 = reward grid input
	private ScrollBar effectDriver;

	public final void update() {
		if (phase == 1) {
			int rw = SpriteSize.w(RangeUtil.defaultSize.value);
			int rh = SpriteSize.h(RangeUtil.defaultSize.value);
			if (active) {
				for (int i = 0; i < backPoints.length; i++) {
					// The hit box is rw by rh, centred on the slot point. For example, rw 20 at x
					// 100 spans 90 to 110.
					if (GameClient2.isInRect(((int) cellBounds[i].offsetX
							- rw / 2), ((int) cellBounds[i].offsetY - rh / 2),
							rw, rh)) {
						firstSlotIndex = i;
						GameClient2.lotteryTicketSpent = false;
						break;
					}
				}
			}
		} else if (phase == 0) {
			int d = 0;
			if ((cmdListEntry != null)
					&& (GameClient2.isPressedInRect(cmdListEntry.x,
							cmdListEntry.y, cmdListEntry.w,
							cmdListEntry.h))) {
				cmdListEntry.activate();
				// Marks the press as consumed, so the scroll bar and the grid below ignore it this
				// frame.
				d = 1;
			}
			if ((GameClient2.isQtyMode) && (d == 0)) {
				effectDriver.update();
				Screen.sharedFont.height = effectDriver.font;
			}
			if ((GameClient2.isInRect(super.enabled, chatMaxLength,
					rowHeight * BaseScreen.cellWidth, BaseScreen.baseY
							- BaseScreen.cellHeight / 2))
					&& (d == 0)) {
				// grid cell under the pointer, taking the scroll offset into account
				int slot = ((GameClient2.viewX - super.enabled)
						/ BaseScreen.cellWidth + (GameClient2.viewY
						- chatMaxLength + Screen.sharedFont.height)
						/ BaseScreen.cellWidth * rowHeight);
				// Each grid row holds rowHeight cells. With cellWidth 20, column 2 and row 2 give
				// slot 2 + 2*6 = 14. A slot past the end of the list clears the selection.
				if ((slot >= 0) && (slot < rewardList.size())) {
					GameClient2.lotteryTicketSpent = false;
					BaseScreen.attackCooldown = 0;
					costPerTicket = slot;
					if (BaseScreen.mode != 1)
						BaseScreen.mode = 1;
				} else {
					BaseScreen.attackCooldown = 0;
					costPerTicket = -1;
				}
			}
		}
		// Items refresh only while no dialog, menu or busy state is up.
		if ((dataHolder != null)
				&& (!GameClient2.state.busy)
				&& (GameClient2.pendingDialog == null)
				&& (GameClient2.pendingMenu == null)
				&& ((BaseScreen.mode == 1)
						|| (BaseScreen.modeCount > 0))) {
			for (int i = 0; i < dataHolder.size(); i++) {
				ListItem ci = (ListItem) dataHolder
						.get(i);
				ci.refresh();
			}
		}
		super.update();
	}

	public final void setBounds(int w, int h) {
		super.setBounds(w, h);
	}
}
