package app.chat;

import b.com.silverknight.TemMidlet;

public final class ChatCommandHandler extends BaseDialog {

	private String label;

	private int selectedIndex;
	private boolean wrapped = false;
	private boolean active = false;
	private int cursorY;
	private String pendingText;

	private CommandList cmdList = new CommandList("MsgChat cmdList");
	
	public static int baseOffset;

	private ChatRoom chatWindow;
	private String message = "";
	private int cursor2;
	private TextDrawer layoutSpec = TextDrawer.Screen;
	private int colCount = 0;
	public static TileSprite chatDefaultStyle;
	private int state = 0;

	/**
	 * ダイアログを表示します.
	 * 
	 * @param text 本文
	 * @param res 追加するコマンド
	 * @param showWindow false のとき既定のコマンドも追加する
	 */
	public final void showCommands(final String text, final MenuItem res,
			final boolean showWindow) {
		resetState();
		// A null command leaves the screen without a current dialog.
		if (res == null) {
			GameScreen.currentDialog = null;
		}

		wrapped = false;
		active = false;
		scrollPos = 0;

		/* ダイアログ幅計算 */
		topMargin = GameScreen.screenWidth - 30;
		if (topMargin > 200) {
			topMargin = 200;
		}
		cmdList = new CommandList("MsgChat cmdlist2");
		cmdList.add(res);
		// When showWindow is false, the default entry becomes a second command and widens the
		// dialog.
		if (!showWindow) {
			cmdList.add(cmdListEntry);
		}
		final int count = cmdList.size();
		// Width must fit every command in one row: count times the line height, 10 between each
		// pair and 10 of padding. With two commands and a line height of 40 that is 2*40 + 10 + 10
		// = 100.
		if (topMargin < count * MenuItem.lineHeight + (count - 1) * 10 + 10) {
			topMargin = count * MenuItem.lineHeight + (count - 1) * 10 + 10;
		}
		// The command minimum may exceed the 200 cap set above, so the screen width is the final
		// limit.
		if (topMargin > GameScreen.screenWidth) {
			topMargin = GameScreen.screenWidth;
		}

		// Text wraps 20 px narrower than the dialog, so it keeps clear of the frame.
		super.lines = layoutSpec.wrap(text, topMargin - 20);

		// Each wrapped line takes 15 px, plus the shared base offset. Three lines with an offset
		// of 20 give 65.
		dialogHeight = 15 * super.lines.length + baseOffset;

		/* X座標計算 */
		dialogX = GameScreen.centerX - topMargin / 2;
		/* Y座標計算 */
		dialogY = GameScreen.screenHeight - (GameScreen.bottomMargin << 1)
				- dialogHeight - 5;
		clearDialogs(0);
	}

	private void resetState() {
		Game.session.resetPending();
		chatFrame = null;
		chatPanel = null;
		chatMenu = null;
		cmdList.clear();
	}

	
	public final void handleCommand(final int command, final int idx) {
		GameScreen.resetHover();
		GameScreen.refreshAll();
		final ChatEntry cv;
		switch (command) {

			case 2:
				if (AppState.currentChat == null) {
					break;
				}
				// Only an index inside the entry list opens the confirm prompt.
				if (selectedIndex >= 0 && selectedIndex < AppState.currentChat.entryList.size()) {
					cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);

					GameScreen.showDialog(new StringBuffer(
							String.valueOf(ImageIds.prefixText)).append(
							cv.commandName).append("?").toString(),
							new MenuItem(ImageIds.confirmPrompt, 0, this));
				}
				break;

			case 3:
				if (AppState.currentChat == null) {
					break;
				}
				if (selectedIndex >= 0 && selectedIndex < AppState.currentChat.entryList.size()) {
					GameScreen.showDialog(ImageIds.cancelPrompt,
							new MenuItem(ImageIds.confirmPrompt, 1, this));
				}
				break;

			case 6:
				{
					if (AppState.currentChat == null) {
						break;
					}
					cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);

					PacketSender.packetWriter().send((byte) 3,
							cv.commandName);
				}
				break;

			case 7:
				clearPendingCommand();
				PacketSender.packetWriter().send((byte) 4, "");
				break;

			case 8:
				clearPendingCommand();
				PacketSender.packetWriter().send((byte) 5, "");
				break;

			case 9:
				{
					if (AppState.currentChat == null) {
						break;
					}
					cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);

					PacketSender.packetWriter().writeEntry((byte) 0,
							cv.commandName);
				}
				break;

			case 10:
				if (chatWindow == null) {
					break;
				}
				GameScreen.showDialog(
						new StringBuffer(String.valueOf(ImageIds.chatSettingId))
								.append(chatWindow.title).toString(),
						new MenuItem(ImageIds.wordWrapId, 11, this));
				break;

			case 11:
				if (chatWindow == null) {
					break;
				}
				PacketSender.packetWriter().writeSettings(
						(short) chatWindow.cursorX,
						(byte) (chatWindow.flagSet ? 0 : 1), (byte) 2);
				Settings.chatOptions.setEnabled(true);
				if (!Game.player.hasFlag(9, 0)) {
					clearPendingCommand();
					clearPendingCommand();
				}
				break;

			case 12:
				// An empty message shows no notice.
				if (message.length() > 0) {
					TemMidlet.showNotice(message);
				}
				break;

			case 14:
				if (AppState.currentChat == null) {
					break;
				}
				cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);
				GameScreen.inputForm.setCaption(cv.commandName, "", "",
						(byte) 0, true);
				GameScreen.showFocusDialog();
				break;

			case 15:
				GameScreen.inputForm.setCaption(ImageIds.defaultCaption, "",
						"", (byte) 0, true);
				GameScreen.showFocusDialog();
				break;

			case 16: {
				final CommandList vec = new CommandList("MsgChat vec");
				final ChatPacket chatPacket = new ChatPacket(
						ItemInfo.defaultId, (byte) 0, ImageIds.U, -1,
						ChatPacket.defaultStyle);
				chatPacket.chatLongValue = chatDefaultStyle;
				vec.add(chatPacket);
				GameScreen.tabScreen = new TabScreen();
				GameScreen.tabScreen.tabIndex = 0;
				GameScreen.tabScreen.setTabList(vec);
				GameScreen.tabScreen.setParent(GameScreen.mainScreen);
				break;
			}
			case -1:
				clearPendingCommand();
				return;

		}

	}

}
