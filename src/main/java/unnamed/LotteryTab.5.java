package unnamed;

public final class LotteryTab extends BaseScreen
{
	private int selectedIndex;
	private int rowCount;
	private int columnCount = 6;
	private int animationPhase;
	private int buttonIndex;
	private boolean checkHit;
	private ItemList rewardList = new ItemList("TabLottery vecRewardList");
	private static byte initState = 0;



	// Places the reward list relative to the selected row and sets up scrolling when it is taller than the visible area.
	private void layoutRewards(Cell cell)
	{
		// rows already scrolled past
		int twinkleTimer = 0;
		if (TabScreen.ui.rowButtons > 0)
		{
			twinkleTimer = (TabScreen.ui.rowButtons / rowHeight);
		}
		// Starts at 1 and the height below uses y + 1, so with 3 ballVelocities and 2
		// rewardIndexes y is 6 and the list needs 7 rows.
		int y = 1;
		ballVelocities = cell.ballVelocities;
		helpButton = cell.helpButton;
		// count the entries to be listed
		if (cell.ballVelocities != null)
			y = y + ballVelocities.length;
		if (cell.rewardIndexes != null)
			y = y + cell.rewardIndexes.length;

		if ((buttonIndex / columnCount) < (0 + twinkleTimer))
		{
			// below the selected row
			chatHeight = (chatMaxLength
				+ rowHeight * ((buttonIndex / columnCount) + 1)) + 2;

			// keep the list on screen
			if ((chatHeight - TabScreen.ui.rowButtons) + (y + 1) * GameApplet.rowHeight
					> GameApplet.height - (GameApplet.frameCap - 5))
				chatHeight = (GameApplet.height - (GameApplet.frameCap - 5)) - ((y+1) * GameApplet.rowHeight - TabScreen.ui.rowButtons);
		}
		else
		{
			// above the selected row
			chatHeight = (chatMaxLength + rowHeight * (buttonIndex / columnCount))
					- 7 - (y * GameApplet.rowHeight) - TabScreen.ui.rowButtons;
			if (chatHeight - TabScreen.ui.rowButtons < 6)
				chatHeight = 6 + TabScreen.ui.rowButtons;
		}

		// list taller than the visible area: make it scrollable
		if ((y + 1) * GameApplet.rowHeight > BaseScreen.visibleHeight)
		{
			// Scroll range ends at the list height minus the visible height; 7 rows of 15 against
			// 90 visible gives a maximum of 15.
			cmdListEntry = new ActionTimer(
				availableHeight, chatHeight,
				tileInfo,
				BaseScreen.visibleHeight,
				0,
				0,
				(y + 1) * GameApplet.rowHeight - BaseScreen.visibleHeight);
		}
	}


	public final void reset()
	{
		BaseScreen.frameCounter = 0;
		super.reset();
	}

	//-------------------------------

	// True when the two points are less than 20 units apart.
	private static boolean isClose(Vector2 dragBase, Vector2 dragCurrent)
	{
		float dx = dragCurrent.x - dragBase.x;
		float dy = dragCurrent.y - dragBase.y;
		float distance = MathUtil.sqrt(dx * dx + dy * dy);
		if (distance < 20.0F)
			return true;
		return false;
	}

	//-------------------------------

	// Handles key input for the lottery tab, then runs the base update.
	public final void update()
	{
		ItemList list = rewardList;

		// Keys are handled only while frameCounter is 1; reset and leaving from the first column
		// set it to 0.
		if (BaseScreen.frameCounter == 1)
		{
			// Keeps the selection from before this frame so a change can be detected below.
			int season = buttonIndex;
			int keyDown = 0;

			if (initState == 1)
			{
				// left/right cycle through the animation phases
				if (checkHit)
				{
					if (GameApplet.keyState[4])
					{
						animationPhase--;
						// Keeps animationPhase within 0 to 4.
						if (animationPhase < 0)
							animationPhase = (byte) (5 - 1);
						GameApplet.clearPointer(4);
					}
					else if (GameApplet.keyState[6])
					{
						animationPhase++;
						if (animationPhase > (5 - 1))
							animationPhase = 0;
						GameApplet.clearPointer(6);
					}
				}
			}
			else
			{
				// up/down scroll the list, or move the selection by a whole row
				if (cmdListEntry != null)
				{
					if (GameApplet.keyState[2])
					{
						if (cmdListEntry.remaining > 0)
							cmdListEntry.remaining -= GameApplet.rowHeight;
						else
							cmdListEntry.remaining = 0;
						GameApplet.clearPointer(2);
					}
					else if (GameApplet.keyState[8])
					{
						if (cmdListEntry.remaining < cmdListEntry.maxValue)
							cmdListEntry.remaining += GameApplet.rowHeight;
						else
							cmdListEntry.remaining = cmdListEntry.maxValue;
						GameApplet.clearPointer(8);
					}
				}
				else
				{
					if (GameApplet.keyState[2])
					{
						buttonIndex -= columnCount;
						GameApplet.clearPointer(2);
						keyDown = 1;
					}
					else if (GameApplet.keyState[8])
					{
						buttonIndex += columnCount;
						GameApplet.clearPointer(8);
						keyDown = 1;
					}
				}
				// left/right move the selection; left on the first column leaves the tab
				if (GameApplet.keyState[4])
				{
					if (buttonIndex % columnCount == 0)
					{
						BaseScreen.frameCounter = 0;
					}
					else buttonIndex--;
					GameApplet.clearPointer(4);
					keyDown = 1;
				}
				else if (GameApplet.keyState[6])
				{
					buttonIndex++;
					GameApplet.clearPointer(6);
					keyDown = 1;
				}

				if (keyDown == 1)
				{
					// Any selection move discards the reward list scroller.
					cmdListEntry = null;
					// The selection is wrapped against the last reward index, list.size() - 1.
					buttonIndex = MenuBase.wrap(buttonIndex, list.size() - 1, false);
					KeyTimer.cooldown = 10;
				}

				// selection changed: scroll to its row
				if (season != buttonIndex)
				{
					// Scrolls so the selected row sits one row below the top; index 14 with 6
					// columns is row 2, giving one rowHeight.
					TabScreen.ui.setScroll(0, ((buttonIndex / columnCount) - 1) * BaseScreen.rowHeight);
					BaseScreen.mobCharges = 0;
				}
			}
		}
		super.update();
	}
}
