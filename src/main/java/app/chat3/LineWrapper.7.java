package app.chat3;

public final class LineWrapper extends BaseEffect {

	public int rowIndex;
	public int colIndex;
	public int count;
	private static int[] palette;

	{
		rowIndex = -1;
		colIndex = -5;
		count = 0;
	}

	// Shows the current cell as a dialog centred near the bottom of the screen.
	private void buildCell(String[][] cells) {
		// rowIndex must already name a valid row; a cell past the row's end or an empty string
		// shows no dialog.
		if (colIndex < cells[rowIndex].length && cells[rowIndex][colIndex].length() > 0) {
			int width = GameClient.screenWidth - 30;
			// Width is screen width less 30, capped at 200: 480 gives 200, 180 gives 150.
			if ((width) > 200) {
				width = 200;
			}
			int x = GameClient.centerX - width / 2;
			int y = GameClient.screenHeight - (GameClient.frameRate << 1);
			ChatCommandMenu menu = new ChatCommandMenu();
			menu.configure(cells[rowIndex][colIndex], first, x, y, -1, width);
			GameClient.currentDialog = menu;
		}
	}

	// Shows the current cell as a dialog placed beside the given row of the screen.
	private void buildCellAt(int index, String[][] cells) {
		GameClient.clearPendingDialog();
		if (colIndex < cells[rowIndex].length && cells[rowIndex][colIndex].length() > 0) {
			ChatCommandMenu menu = new ChatCommandMenu();
			String text = cells[rowIndex][colIndex];
			int x = BaseScreen.getInstance().centerX
					+ BaseScreen.itemWidth
					+ BaseScreen.itemWidth / 2;
			BaseScreen.getInstance();
			// With screenHeight 320, itemHeight 20 and index 2, y is 64 + 20 + 16 + 40 = 140.
			menu.configure(text, first, x, 0
							+ GameClient.screenHeight / 5
							+ BaseScreen.itemHeight + 16
							+ (index) * BaseScreen.itemHeight,
					3, 90);
			GameClient.currentDialog = menu;
		}
	}

	public static void _clears() {
		palette = null;
	}

	public static void clears() {
		palette = null;
	}
}
