package app.chat2;

public final class CellLayoutParser extends AbstractLayoutTask {
	// Row index into the string table
	public int majorVersion = -1;
	// Column index into the selected row
	public int code = -5;
	public int baseOffset = 0;

	private static int[] cachedValues;

	public static void _clears() {
		cachedValues = null;
	}
	public static void clears() {
		cachedValues = null;
	}
	// Shows the selected entry as a dialog near the bottom of the screen
	private void layoutHeading(String[][] entries)
	{
		// Nothing is shown when the column is past the row's end or the entry is empty.
		if ((code < entries[majorVersion].length) && (entries[majorVersion][code].length() > 0))
		{
			int width;
			// Width is the screen width minus 30, capped at 200: a 480-wide screen gives 200, a
			// 180-wide screen gives 150.
			if ((width = GameClient2.screenWidth - 30) > 200) {
				width = 200;
			}
			int x = GameClient2.centerX - width / 2;
			int y = GameClient2.screenHeight - 2 * GameClient2.baseOffset;

			ChatCommandScreen dialog = new ChatCommandScreen();

			dialog.initMessage(entries[majorVersion][code], chatStatus, x, y, -1, width);
			GameClient2.pendingDialog = dialog;
		}
	}
	// Shows the selected entry as a dialog placed at the given row
	private void layoutLine(int row, String[][] entries) {
		GameClient2.reset();
		if ((code < entries[majorVersion].length) && (entries[majorVersion][code].length() > 0)) {
			ChatCommandScreen dialog;
			ChatCommandScreen target = dialog = new ChatCommandScreen();
			String message = entries[majorVersion][code];
			ChatStatus status = this.chatStatus;
			int x = ChannelPanel.resetChannels().xOffset + ChannelPanel.columnWidth + ChannelPanel.columnWidth / 2;
			ChannelPanel.resetChannels();
			// Each row sits one line lower: with screenHeight 320, lineHeight 12 and row 2, y is
			// 64 + 12 + 16 + 24 = 116.
			target.initMessage(message, status, x, 0 + GameClient2.screenHeight / 5 + ChannelPanel.lineHeight + 16 + row * ChannelPanel.lineHeight, 3, 90);
			GameClient2.pendingDialog = dialog;
		}
	}
}
