package app.chat2;

/**
 * Screen whose keypad handling depends on super.animationState; keys 4/6 also move the selection
 * in cmdList after the mode-specific step.
 */
public final class ChatCommandScreen extends BaseScreen {
	private CommandList cmdList = new CommandList("MsgChat cmdList");
	private PageState buffer = new PageState();
	private int frameCounter;
	private ActionHandler fallbackAction;
	private int iconType;
	private int cursorIndex2;
	public static int[] arrowValues;
	private byte[] counters = new byte[3];
	public static byte colorIndex;
	private static int toggleState;
	private int slot;

	// Keypad-style input: 2/8 move up/down, 4/6 move left/right, 5 activates the selected entry.
	@Override
	public final void update() {
		if (super.animationState == 1) {
			// Runs every frame before the scroll keys are read, then the offset is kept within
			// 0..maxOffset.
			this.buffer.reset();
			if (GameClient2.keyStates[2]) {
				this.buffer.offset -= GameClient2.scrollStep;
				if (this.buffer.offset < 0)
					this.buffer.offset = 0;
				GameClient2.onKeyPressed(2);
			} else if (GameClient2.keyStates[8]) {
				this.buffer.offset += GameClient2.scrollStep;
				if (this.buffer.offset > this.buffer.maxOffset)
					this.buffer.offset = this.buffer.maxOffset;
				GameClient2.onKeyPressed(8);
			}
		} else if (super.animationState == 2) {
			// Without a point list there is nothing to select, so the inherited cursor is cleared.
			if (Combat.listPoint != null) {
				if (GameClient2.keyStates[2]) {
					this.cursorIndex2--;
					GameClient2.onKeyPressed(2);
				} else if (GameClient2.keyStates[8]) {
					this.cursorIndex2++;
					GameClient2.onKeyPressed(8);
				}
				this.cursorIndex2 = RangeUtil.wrapIndex(this.cursorIndex2,
						Combat.listPoint.points.size() - 1, true);
			} else
				super.cursorIndex = null;
		} else if ((super.animationState == 6) || (super.animationState == 14)) {
			if (GameClient2.keyStates[2]) {
				this.fallbackAction.position -= GameClient2.scrollStep;
				GameClient2.onKeyPressed(2);
			} else if (GameClient2.keyStates[8]) {
				this.fallbackAction.position += GameClient2.scrollStep;
				GameClient2.onKeyPressed(8);
			}
			// Clamped after either key. The upper bound is checked first, so a negative limit
			// still leaves position at 0.
			if (this.fallbackAction.position > this.fallbackAction.limit)
				this.fallbackAction.position = this.fallbackAction.limit;
			if (this.fallbackAction.position < 0)
				this.fallbackAction.position = 0;
		} else if (super.animationState == 4) {
			if (GameClient2.keyStates[2]) {
				this.cursorIndex2--;
				GameClient2.onKeyPressed(2);
			} else if (GameClient2.keyStates[8]) {
				this.cursorIndex2++;
				GameClient2.onKeyPressed(8);
			}
			// Three rows: 0 and 1 step arrowValues by 10, and row 2 switches toggleState between 0
			// and 1.
			this.cursorIndex2 = RangeUtil.wrapIndex(this.cursorIndex2, 2, true);
			if (GameClient2.keyStates[4]) {
				switch (this.cursorIndex2) {
				case 0:
					// A value starting in 10..90 stays there; for example, 10 stays 10 on key 4
					// and 90 stays 90 on key 6.
					if (arrowValues[0] > 10)
						arrowValues[0] -= 10;
					break;
				case 1:
					if (arrowValues[1] > 10)
						arrowValues[1] -= 10;
					break;
				case 2:
					if (toggleState == 1)
						toggleState = 0;
					break;
				}
				GameClient2.onKeyPressed(4);
			} else if (GameClient2.keyStates[6]) {
				switch (this.cursorIndex2) {
				case 0:
					if (arrowValues[0] < 90)
						arrowValues[0] += 10;
					break;
				case 1:
					if (arrowValues[1] < 90)
						arrowValues[1] += 10;
					break;
				case 2:
					if (toggleState == 0)
						toggleState = 1;
					break;
				}
				GameClient2.onKeyPressed(6);
			}
		} else if (super.animationState == 7) {
			if (GameClient2.keyStates[2]) {
				this.cursorIndex2--;
				GameClient2.onKeyPressed(2);
			} else if (GameClient2.keyStates[8]) {
				this.cursorIndex2++;
				GameClient2.onKeyPressed(8);
			}
			this.cursorIndex2 = RangeUtil.wrapIndex(this.cursorIndex2, 2, true);
			if (GameClient2.keyStates[4]) {
				// Each row's counter cycles both ways over the indices of its cellView array; with
				// length 4, key 4 takes 0 to 3 and key 6 takes 3 to 0.
				if (this.counters[this.cursorIndex2] == 0)
					this.counters[this.cursorIndex2] = (byte) (Strings.cellView[this.cursorIndex2].length - 1);
				else
					this.counters[this.cursorIndex2]--;
				GameClient2.onKeyPressed(4);
			}  else if (GameClient2.keyStates[6]) {
				if (this.counters[this.cursorIndex2] == (byte) (Strings.cellView[this.cursorIndex2].length - 1))
					this.counters[this.cursorIndex2] = 0;
				else
					this.counters[this.cursorIndex2]++;
				GameClient2.onKeyPressed(6);
			}
		} else if (super.animationState == 13) {
			if (GameClient2.keyStates[2]) {
				this.cursorIndex2--;
				GameClient2.onKeyPressed(2);
			} else if (GameClient2.keyStates[8]) {
				this.cursorIndex2++;
				GameClient2.onKeyPressed(8);
			}
			// Two rows here, and each counter only alternates between 0 and 1.
			this.cursorIndex2 = RangeUtil.wrapIndex(this.cursorIndex2, 1, true);
			if (GameClient2.keyStates[4]) {
				if (this.counters[this.cursorIndex2] == 0)
					this.counters[this.cursorIndex2] = 1;
				else
					this.counters[this.cursorIndex2]--;
				GameClient2.onKeyPressed(4);
			}  else if (GameClient2.keyStates[6]) {
				if (this.counters[this.cursorIndex2] == 1)
					this.counters[this.cursorIndex2] = 0;
				else
					this.counters[this.cursorIndex2]++;
				GameClient2.onKeyPressed(6);
			}
		} else if (super.animationState == 8) {
			if (GameClient2.keyStates[4]) {
				this.cursorIndex2--;
				GameClient2.onKeyPressed(4);
			} else if (GameClient2.keyStates[6]) {
				this.cursorIndex2++;
				GameClient2.onKeyPressed(6);
			}
			this.cursorIndex2 = RangeUtil.wrapIndex(this.cursorIndex2, colorIndex - 1, true);
		}
		if (this.cmdList != null) {
			int count = this.cmdList.size();
			// Skipped for an empty list, where the last index would be -1.
			if (!GameClient2.isQtyMode && (count > 0)) {
				int previousIndex = this.frameCounter;
				if (GameClient2.keyStates[4]) {
					this.frameCounter--;
					GameClient2.onKeyPressed(4);
				} else if (GameClient2.keyStates[6]) {
					this.frameCounter++;
					GameClient2.onKeyPressed(6);
				}
				this.frameCounter = RangeUtil.wrapIndex(this.frameCounter, count - 1, false);
				MenuItem entry;
				// Runs before the selection loop, so the entry at index 0 is the one marked.
				if ((this.iconType == 2)
						&& ((entry = (MenuItem) this.cmdList.get(this.frameCounter)) == this.cmdListView))
					this.frameCounter = 0;
				// Only the entry at the new index stays marked as selected
				if (previousIndex != this.frameCounter)
					for (int index = 0; index < count; index++) {
						MenuItem item = (MenuItem) this.cmdList.get(index);
						if (index == this.frameCounter)
							item.selected = true;
						else
							item.selected = false;
					}
			}
		}
		if (GameClient2.keyStates[5]) {
			GameClient2.onKeyPressed(5);
			// The index is checked because the list may have shrunk since it was last wrapped.
			if ((this.cmdList != null) && (this.frameCounter < this.cmdList.size()))
				((MenuItem) this.cmdList.get(this.frameCounter)).activate();
		}
		super.update();
	}
}
