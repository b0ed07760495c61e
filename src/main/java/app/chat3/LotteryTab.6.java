package app.chat3;

/**
 * 彩票栏
 * 
 */
public final class LotteryTab extends BaseScreen {

	/**
	 * 存放奖励命令的列表
	 */
	private CommandList rewardList = new CommandList("TabLottery vecRewardList");

	/**
	 * 当前彩票的阶段
	 */
	private static byte stage;

	/**
	 * 背景布局，点击列表时用于重置滚动位置
	 */
	private ChatLayout2 background;

	/**
	 * 每行的单元格数，默认6个
	 */
	private int rowHeight = 6;

	/**
	 * 选中的奖励索引，-1表示未选中
	 */
	private int cursor;

	private static ListItem fadePanel;

	/**
	 * 行为命令列表
	 */
	private static CommandList cmdList;

	private int cmdIndex;

	/**
	 * 动画中被点中的项的索引
	 */
	private int hitIndex;

	/**
	 * 动画的效果坐标
	 */
	private Vector2[] effItems;

	/**
	 * 各项的中心坐标
	 */
	private Vector2 cells[];

	/**
	 * 是否启动动画
	 */
	private boolean animated;

	/**
	 * 游戏更新处理
	 */
	public final void updateState() {

		int startX = 0;
		int startY = 0;
		int width = 0;
		int height = 0;

		if (LotteryTab.stage == 1) {

			width = MathUtil2.sizeOf(RangeUtil.frame.width);

			height = MathUtil2.countOf(RangeUtil.frame.width);

			if (animated) {

				for (int i = 0; i < effItems.length; i++) {

					// Cells store centers, so half the size is subtracted to get the top-left
					// corner the hit test expects.
					startX = (int) cells[i].posX - width / 2;

					startY = (int) cells[i].posY - height / 2;

					// Only the first cell hit is taken; later cells are not tested.
					if (GameClient.isTileInRectIfEnabled(startX, startY, width, height)) {

						hitIndex = i;

						GameClient.isFastForward = false;

						break;
					}

				}
			}

		} else if (LotteryTab.stage == 0) {

			boolean isConsumed = false;

			if (cmdListEntry != null) {
				// A tap on the command entry is consumed, so it neither resets the background
				// scroll nor selects a reward.
				if (GameClient.isTileInRect(cmdListEntry.x, cmdListEntry.y, cmdListEntry.w, cmdListEntry.h)) {
					cmdListEntry.trigger();
					isConsumed = true;
				}
			}

			if ((GameClient.showListPoint) && (!isConsumed)) {
				background.reset();

				Screen.pendingScreen.posY = background.layoutY;

			}

			if ((GameClient.isTileInRectIfEnabled(super.touchX,
					lastDownY, rowHeight * cellWidth, LotteryTab.startY - LotteryTab.cellHeight / 2))
					&& (!isConsumed)) {
				// 由点击坐标换算出奖励格子的索引
				int index = (GameClient.tileX - super.touchX)
						/ LotteryTab.cellWidth + (GameClient.tileY - lastDownY + Screen.pendingScreen.posY)
						/ LotteryTab.cellWidth * rowHeight;

				// Column plus row times rowHeight, with scroll added to y. With rowHeight 6,
				// cellWidth 40 and offsets 90, 85, this is 2 + 2*6 = 14. Outside the list the
				// selection becomes -1.
				if ((index < 0) || (index >= this.rewardList.size())) {

					BaseScreen.reviveAttempts = 0;
					this.cursor = -1;
				} else {

					GameClient.isFastForward = false;

					BaseScreen.reviveAttempts = 0;

					this.cursor = index;

					if (BaseScreen.mode != 1) {
						BaseScreen.mode = 1;
					}
				}

			}

		}

		// Commands activate only with no tutorial or dialog showing, and in mode 1 or with
		// fleeCount above zero.
		if ((LotteryTab.cmdList == null) || (GameClient.tutorialView.visible)
				|| (GameClient.currentDialog != null) || (GameClient.pendingDialog != null)
				|| ((BaseScreen.mode != 1) && (BaseScreen.fleeCount <= 0)))
			;
		else {
			for (int i = 0; i < cmdList.size(); i++) {
				final ListItem item = (ListItem) LotteryTab.cmdList.get(i);
				item.activate();

			}

		}

		super.updateState();

	}

	/**
	 * 处理操作命令，直接交给父类处理
	 */
	public final void handleCommand(int keyCode, int key) {

		super.handleCommand(keyCode, key);

	}

}
