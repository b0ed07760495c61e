package app.chat4;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class MenuScreen extends ScreenBase {
	public int row = -1;

	public int column = -5;

	private int busy = 0;

	public int delay = 0;

	private MenuItem channelB = new MenuItem(ChatConstants.helpOptionFirst, 0, this);

	public AnimatedSprite2 buffer;

	private ChatEvent display;

	private void update(String[][] ss) {
		int i2;
		int i3;
		switch (this.column) {
		// The initial column value; nothing to do.
		case -5:
			return;
		case -4:
			this.busy = 0;
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);

			try {
				// Failures are swallowed so the layout reset below still runs.
				dataoutputstream.writeByte(0);
				ChatRandom.send((byte) 2, bytearrayoutputstream.toByteArray());
				dataoutputstream.close();
			} catch (Exception exception1) {
			}

			Cell.dirty = true;
			ChatLayout.display.columnWidths = null;
			ChatLayout.display.refreshLayout();
			ChatLayout.display.anchorY = ChatLayout.display.row;
			ChatLayout.display.anchorX = ChatLayout.display.posX;
			ChatLayout.display.scrollOffset = 0;
			ChatLayout.display.scrollX = 0;
			// Pixel positions are divided by tileSize to give tile coordinates.
			ChatLayout.display.columnWidths = GameSession.chatLog.createChild(10, 16, ChatLayout.display.row / Config.tileSize,
					ChatLayout.display.posX / Config.tileSize, 40);
			return;
		case -3:
			Cell.dirty = true;
			ChatLayout.display.columnWidths = null;
			ChatLayout.display.refreshLayout();
			ChatLayout.display.mode = 2;
			ChatLayout.display.text = "...";
			this.busy = 0;
			return;
		case -2:
			this.busy = 0;
			Cell.dirty = true;
			ChatLayout.display.refreshLayout();
			ChatLayout.display.anchorY = ChatLayout.display.row;
			ChatLayout.display.anchorX = ChatLayout.display.posX;
			ChatLayout.display.scrollOffset = 0;
			ChatLayout.display.scrollX = 0;
			ChatLayout.display.columnWidths = GameSession.chatLog.createChild(24 + ChatRandom.scale(3), 21 + ChatRandom.scale(3),
					ChatLayout.display.row / Config.tileSize, ChatLayout.display.posX / Config.tileSize, 40);
			return;
		case -1:
			ItemList listscreen1 = new ItemList("MainHelp menu");
			listscreen1.add(this.channelB);
			listscreen1.add(new MenuItem(ChatConstants.helpOptionSecond, 1, this));
			GameSession.showMessage(ChatConstants.helpMenuKey, listscreen1);
			return;
		case 4:
			if (Cell.dirty) {
				Cell.dirty = false;
			}

			if (!Cell.initialized) {
				Cell.initialized = true;
			}

			// Only the column is checked against the row's length, so this.row must already index
			// a row of ss.
			if (this.column < ss[this.row].length && ss[this.row][this.column].length() > 0) {
				// Dialog width is the screen width minus 30, capped at 200; with a 176-pixel
				// screen it is 146 and starts 73 pixels left of centerX.
				i2 = GameSession.screenWidth - 30;
				if (i2 > 200) {
					i2 = 200;
				}

				int k2 = GameSession.centerX - i2 / 2;
				// Height leaves padding at top and bottom, e.g. 320 - 2 * 10 = 300.
				i3 = GameSession.screenHeight - (GameSession.padding << 1);
				ChatCommandMenu listscreen2;
				(listscreen2 = new ChatCommandMenu()).configure(ss[this.row][this.column], this.chatStatus, k2, i3, -1, i2);
				GameSession.pendingDialog = listscreen2;
			}

			int l = 80;
			int inPlayerMove = 0;

			int l2 = 0;
			// Try random cells around the display, widening the range every ten attempts
			do {
				inPlayerMove++;
				int i1 = ChatLayout.display.row + ChatRandom.nextInt(40, l);
				int j1 = ChatLayout.display.posX + ChatRandom.nextInt(40, l);
				int k1 = GameSession.listener.cellAt(i1, j1);
				if (ChatLayout.isCellFree(i1, j1) && k1 != -1 && k1 != 1) {
					l2 = 1;
					this.buffer = new AnimatedSprite2();
					this.buffer.row = i1;
					this.buffer.column = j1;
					this.buffer.spacing = 0;
					this.buffer.cursor = 0;
					this.display = AnchorFlags.topAnchor;
				}

				// The counter resets only after passing 10, so l grows from 80 by 10 every
				// eleventh try; the loop ends only once a free cell is found.
				if (inPlayerMove > 10) {
					l += 10;
					inPlayerMove = 0;
				}
			} while (l2 == 0);

			return;
		case 5:
			GameSession.clearAll();
			return;
		default:
			GameSession.clearAll();
			this.layoutFirstLine(ss);
			return;
		}
	}

}
