package app.chat2;

public final class CellLayoutParser extends AbstractLayoutTask {
	public int chatCommand = -1;
	public int code = -5;
	private int pendingStep = -2;
	public SlotTicker cSlotTickerManager;
	private String[] wrappedLines;

	// Shows the current line of the active step as a speech bubble, or moves on to the next step.
	private void dispatchState(String as[][]) {
		switch(code) {
		case 0: // '\0'
			// When the client is neither busy nor loaded, steps 0 and 1 lay out a line instead of
			// a bubble, and the bar colour always matches the number passed to layoutLine.
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				layoutLine(3, as);
				GameClient2.statusBar.barColor = 3;
				return;
			}
			GameClient2.reset();
			// Both branches index as[chatCommand], so chatCommand must already name a row of as. A
			// code past the end of that row, or an empty string, shows nothing and falls through
			// to break.
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[chatCommand][code];
				TChatScreen channel = this.primaryChannel;
				int x = GameClient2.cursorX - 45;
				BoardLayout.getInstance();
				// The y position is a fifth of the screen height plus twice boardRow plus 22; with
				// screenHeight 800 and boardRow 40 that is 160 + 80 + 22 = 262.
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + (BoardLayout.boardRow << 1) + 22,
						6, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 1: // '\001'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				layoutLine(4, as);
				GameClient2.statusBar.barColor = 4;
				return;
			}
			GameClient2.reset();
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[chatCommand][code];
				TChatScreen channel = this.primaryChannel;
				// Integer division truncates each term separately, so cellSize 60 gives an offset
				// of 30 + 7 = 37.
				int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 2 + BoardLayout.cellSize / 8;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 7, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 2: // '\002'
			// Steps 2 and 3 show the same bubble on both paths; only the fifth argument changes, 2
			// when idle and 7 or 8 otherwise.
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
					ChatCommandScreen bubble;
					ChatCommandScreen screen = bubble = new ChatCommandScreen();
					String text = as[chatCommand][code];
					TChatScreen channel = this.primaryChannel;
					int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 2 + BoardLayout.cellSize / 8;
					BoardLayout.getInstance();
					screen.Message(text, channel, x,
							0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 2, 90);
					GameClient2.speechBubble = bubble;
					return;
				}
				break;
			}
			GameClient2.reset();
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[chatCommand][code];
				TChatScreen channel = this.primaryChannel;
				int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 2 + BoardLayout.cellSize / 8;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 7, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 3: // '\003'
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
					ChatCommandScreen bubble;
					ChatCommandScreen screen = bubble = new ChatCommandScreen();
					String text = as[chatCommand][code];
					TChatScreen channel = this.primaryChannel;
					// cellSize / 4 * 3 divides before multiplying, so cellSize 30 gives 21, not
					// 22.
					int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 4 * 3;
					BoardLayout.getInstance();
					screen.Message(text, channel, x,
							0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 2, 90);
					GameClient2.speechBubble = bubble;
					return;
				}
				break;
			}
			GameClient2.reset();
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[chatCommand][code];
				TChatScreen channel = this.primaryChannel;
				int x = BoardLayout.getInstance().xOffset + BoardLayout.layoutOffset + BoardLayout.cellSize / 4 * 3;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + BoardLayout.boardRow + BoardLayout.boardCol / 2, 8, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 4: // '\004'
			// When idle, step 4 clears the active command back to -1, restarts at code 0 and saves
			// the state instead of showing text.
			if(!GameClient2.busy && !ServerList.loaded) {
				GameClient2.reset();
				chatCommand = -1;
				code = 0;
				writeState();
				return;
			}
			GameClient2.reset();
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[chatCommand][code];
				TChatScreen channel = this.primaryChannel;
				int x = GameClient2.cursorX - 45;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + (BoardLayout.boardRow << 1) + 22,
						6, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 5: // '\005'
		case 6: // '\006'
		case 8: // '\b'
		case 9: // '\t'
			GameClient2.reset();
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				ChatCommandScreen bubble;
				ChatCommandScreen screen = bubble = new ChatCommandScreen();
				String text = as[chatCommand][code];
				TChatScreen channel = this.primaryChannel;
				int x = GameClient2.cursorX - 45;
				BoardLayout.getInstance();
				screen.Message(text, channel, x,
						0 + GameClient2.screenHeight / 5 + (BoardLayout.boardRow << 1) + 22,
						6, 90);
				GameClient2.speechBubble = bubble;
				return;
			}
			break;

		case 7: // '\007'
			GameClient2.reset();
			if(code < as[chatCommand].length && as[chatCommand][code].length() > 0) {
				this.cSlotTickerManager = new SlotTicker();
				this.cSlotTickerManager.posX = BoardLayout.getInstance().xOffset
						+ BoardLayout.layoutOffset
						+ BoardLayout.layoutOffset / 2
						+ BoardLayout.cellSize / 8 * 3;
				this.cSlotTickerManager.slotIndex = 80;
				// Text is wrapped to the 80 just stored in slotIndex, and frameSpeed is the line
				// count times lineHeight; 3 lines at lineHeight 12 give 36.
				wrappedLines = TextRenderer.instance.wrap(as[chatCommand][code],
						this.cSlotTickerManager.slotIndex);
				this.cSlotTickerManager.frameSpeed = wrappedLines.length
						* GameClient2.lineHeight;
				SlotTicker slotTicker = this.cSlotTickerManager;
				BoardLayout.getInstance();
				slotTicker.posY = 0
						+ GameClient2.screenHeight / 5
						+ BoardLayout.boardRow;
				this.cSlotTickerManager.threshold = -1;
				this.cSlotTickerManager.startTime = 1;
				this.cSlotTickerManager.cycleIndex = 1;
			}
			// pendingStep becomes 3 even when the line is missing or empty and no ticker was
			// built.
			pendingStep = 3;
			return;

		case 10: // '\n'
			// Step 10 only resets the client, and any code not listed does nothing.
			GameClient2.reset();
			break;

		default:
			break;
		}
	}
}
