package app.chat3;

public final class LineWrapper extends BaseEffect
{
	public int rowIndex = -1;

	public int colIndex = -5;

	private int flags = 0;

	public int count = 0;

	public ActionTimer cursor;

	private Display frame;

	private String[] labels;

	/**
	 * Check whether the timeline is currently at a particular script position.
	 * @param row Script group index.
	 * @param col Line index within the group.
	 * @return True if at the given position.
	 */
	public final boolean isAt(int row, int col)
	{
		if (this.rowIndex == row && this.colIndex == col)
		{
			return true;
		}

		return false;
	}

	/**
	 * Advance timeline state based on current conditions.
	 */
	public final void tick()
	{
		// A negative rowIndex, the initial -1, means no script is active, so tick does nothing.
		if (this.rowIndex < 0)
		{
			return;
		}

		if (this.count > 0)
		{
			--count;

			// updateFrame fires when the countdown reaches 1; setting count to -1 or 0 stops it.
			if (count == 1)
			{
				// Transition to no dialog state, if applicable
				if (GameClient.currentDialog == null && GameClient.pendingDialog == null)
				{
					this.updateFrame();
				}
				else
				{
					count = 20; // Postpone while a dialog is still showing
				}
			}
		}

		switch (this.rowIndex)
		{
			case 0:
				if (this.colIndex == -4 || this.colIndex == -2)
				{
					// The -3 check below runs in the same tick, so an advance from -4 is counted
					// there at once.
					++this.flags;

					// If dialog showing, skip it immediately
					if (GameClient.currentDialog != null)
					{
						GameClient.clearPendingDialog();
						this.count = -1;
					}

					// Advance to next script entry
					if (AppState.pointer.soundSlot == null && this.flags > 10)
					{
						++this.colIndex;
						this.updateFrame();
					}
				}

				if (this.colIndex == -3)
				{
					if (GameClient.currentDialog != null)
					{
						GameClient.clearPendingDialog();
					}

					// flags is not reset on leaving -4, so this wait is shorter: entering at 11,
					// it needs 50 more ticks to pass 60.
					++this.flags;

					// Advance after timeout
					if (this.flags > 60)
					{
						++this.colIndex;
						this.updateFrame();
						this.flags = 0;
					}
				}

				// Detach cursor when the pointer is within 10 units of it
				if (this.colIndex == 5 && this.cursor != null && MathUtil.abs(AppState.pointer.x - this.cursor.xPos) < 10 && MathUtil.abs(AppState.pointer.y - this.cursor.yPos) < 10)
				{
					this.cursor = null;
					this.advance();
					this.updateFrame();
					return;
				}

				break;

			case 2:
				// Step back one line while the tutorial view is disabled
				if (!GameClient.tutorialView.enabled && this.colIndex == 10)
				{
					// Reapplied every tick, which holds the script at line 9 until the tutorial
					// view is enabled.
					this.colIndex = 9;
					return;
				}

				break;

			case 5:
				// Short wait before advancing
				if (this.colIndex == 0)
				{
					++this.flags;

					if (this.flags >= 20)
					{
						++this.colIndex;
						this.updateFrame();
					}
				}

				break;
		}
	}

	/**
	 * Draw the cursor frame when the cursor is in state 0.
	 * @param g Draw target.
	 */
	public final void forwardEvent(Canvas g)
	{
		// && binds tighter than ||, so the colIndex test applies only to row 9; rows 2, 3, 4, 7
		// and 8 always skip drawing.
		if (this.rowIndex == 2 || this.rowIndex == 3 || this.rowIndex == 4 || this.rowIndex == 7 || this.rowIndex == 8 || this.rowIndex == 9 && this.colIndex != 0)
		{
			return;
		}

		// Draw cursor graphic
		if (this.cursor != null)
		{
			if (this.cursor.state == 0)
			{
				if (this.frame != null)
				{
					// The tile advances every second frame and wraps; with 4 columns, frameCount
					// 10 gives tile 1.
					this.frame.drawTile(GameClient.frameCount / 2 % this.frame.columns, this.cursor.xPos, this.cursor.yPos, 0, 3, g);
				}
			}
		}
	}

	/**
	 * Draw the cursor frame or label when the cursor is in state 1.
	 * @param g Draw target.
	 */
	public final void forwardEventOnce(Canvas g)
	{
		if (this.rowIndex == 2 || this.rowIndex == 3 || this.rowIndex == 4 || this.rowIndex == 7 || this.rowIndex == 8 || this.rowIndex == 9 && this.colIndex != 0)
		{
			return;
		}

		if (this.cursor != null)
		{
			if (this.cursor.state == 1)
			{
				if (this.cursor.phase == 0)
				{
					if (this.frame != null)
					{
						this.frame.drawTile(GameClient.frameCount / 2 % this.frame.columns, this.cursor.xPos, this.cursor.yPos, 0, 3, g);
					}
				}
				else if (this.cursor.phase == 1)
				{
					// Draw label string
					this.drawCharacters(g, this.cursor.xPos, this.cursor.yPos, this.cursor.slotIndex, this.cursor.layer, this.cursor.charIndex, this.labels);
				}
			}
		}
	}

	/**
	 * Get the transition type index for the current script position.
	 * @return Type index, or -1 if none.
	 */
	public final int getTransition()
	{
		switch (this.rowIndex)
		{
			case 1:
				if (this.colIndex == 9)
				{
					return 0;
				}

				break;

			case 2:
				if (this.colIndex == 4)
				{
					return 0;
				}
				else if (this.colIndex == 9)
				{
					return 1;
				}
				else if (this.colIndex == 10)
				{
					return 4;
				}

				break;

			case 3:
				if (this.colIndex == 4)
				{
					return 0;
				}

				break;

			case 6:
				if (this.colIndex == 2)
				{
					return 0;
				}

				break;
		}

		return -1;
	}
}
