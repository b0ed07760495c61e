package app.chat3;

public final class LineWrapper extends BaseEffect {

	public int side = -1;

	public int col = -5;

	private int phase = -2;

	public ChunkHandler chunk;

	private String[] lines;

	// Opens the dialog or text chunk for the current column; some columns first move to another state
	// unless smooth scrolling is on or the server list has loaded.
	private void advance(String[][] commands) {
		switch (col) {
		case 0:
			if (GameClient.smoothScroll || ServerList.loaded) {
					// Any pending dialog is cleared first, so the menu set below is the only
					// current one.
					GameClient.clearPendingDialog();
					// An empty string means there is no dialog for this column. The length check
					// lets commands[side] be shorter than the column count, but side must already
					// be a valid index here.
					if (col < commands[side].length && commands[side][col].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						int x = GameClient.centerX - 45;
						BoardState.refresh();
						menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + (BoardState.indent << 1) + 22, 6, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				enterState(3, commands);
				GameClient.worldMap.mode = 3;
			}
			break;
		case 1:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (col < commands[side].length && commands[side][col].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						// With integer division, width 400 gives 200 + 50 = 250 past the margin.
						int x = BoardState.refresh().x + BoardState.margin + (BoardState.width / 2) + (BoardState.width / 8);
						BoardState.refresh();
						menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 7, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				enterState(4, commands);
				GameClient.worldMap.mode = 4;
			}
			break;
		case 2:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (col < commands[side].length && commands[side][col].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						int x = BoardState.refresh().x + BoardState.margin + (BoardState.width / 2) + (BoardState.width / 8);
						BoardState.refresh();
						menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 7, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				if (col < commands[side].length && commands[side][col].length() > 0) {
					ChatCommandMenu menu = new ChatCommandMenu();
					int x = BoardState.refresh().x + BoardState.margin + (BoardState.width / 2) + (BoardState.width / 8);
					BoardState.refresh();
					// This is the same placement as the smooth-scroll branch, except the fifth
					// argument is 2 instead of 7.
					menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 2, 90);
					GameClient.currentDialog = menu;
				}
			}
			break;
		case 3:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (col < commands[side].length && commands[side][col].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						// Integer division happens before the multiply. Width 402 gives 100 * 3 =
						// 300, not 301.
						int x = BoardState.refresh().x + BoardState.margin + ((BoardState.width / 4) * 3);
						BoardState.refresh();
						menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 8, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				if (col < commands[side].length && commands[side][col].length() > 0) {
					ChatCommandMenu menu = new ChatCommandMenu();
					int x = BoardState.refresh().x + BoardState.margin + ((BoardState.width / 4) * 3);
					BoardState.refresh();
					menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + BoardState.indent + (BoardState.height / 2), 2, 90);
					GameClient.currentDialog = menu;
				}
			}
			break;
		case 4:
			if (GameClient.smoothScroll || ServerList.loaded) {
					GameClient.clearPendingDialog();
					if (col < commands[side].length && commands[side][col].length() > 0) {
						ChatCommandMenu menu = new ChatCommandMenu();
						int x = GameClient.centerX - 45;
						BoardState.refresh();
						menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + (BoardState.indent << 1) + 22, 6, 90);
						GameClient.currentDialog = menu;
					}
			} else {
				GameClient.clearPendingDialog();
				// This resets to no side and column 0 before redrawing. It is the only branch here
				// that leaves the column.
				side = -1;
				col = 0;
				render();
			}
			break;
		case 5:
		case 6:
		case 8:
		case 9:
			GameClient.clearPendingDialog();
			// commands[side] is indexed with no guard on side, so side = -1 throws an index
			// exception for columns 5 to 9.
			if (col < commands[side].length && commands[side][col].length() > 0) {
				ChatCommandMenu menu = new ChatCommandMenu();
				int x = GameClient.centerX - 45;
				BoardState.refresh();
				menu.configure(commands[side][col], chatStatus, x, (GameClient.screenHeight / 5) + (BoardState.indent << 1) + 22, 6, 90);
				GameClient.currentDialog = menu;
			}
			break;
		case 7:
			GameClient.clearPendingDialog();
			if (col < commands[side].length && commands[side][col].length() > 0) {
				this.chunk = new ChunkHandler();
				this.chunk.x = BoardState.refresh().x + BoardState.margin + (BoardState.margin / 2) + (BoardState.width / 8) * 3;
				this.chunk.w = 80;
				lines = Fonts.TextRenderer.wrap(commands[side][col], this.chunk.w);
				// Height is one tickRate per wrapped line. For example, 3 lines with tickRate 12
				// give a height of 36.
				this.chunk.h = lines.length * GameClient.tickRate;
				ChunkHandler chunk = this.chunk;
				BoardState.refresh();
				chunk.y = (GameClient.screenHeight / 5) + BoardState.indent;
				this.chunk.focusIndex = -1;
				this.chunk.speed = 1;
				this.chunk.layer = 1;
			}
			// phase becomes 3 even when no text was found and no new chunk was made, so chunk may
			// still hold an earlier value or be null.
			phase = 3;
			break;
		case 10:
			GameClient.clearPendingDialog();
			break;
		default:
			break;
		}
	}
}
