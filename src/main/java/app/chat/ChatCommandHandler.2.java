package app.chat;

/**
 * Dispatches chat menu actions by id. Ids with no case still get the tick and selection clear
 * below.
 */
public final class ChatCommandHandler extends MenuHandler {
	private String inputText;
	private String pendingText = "";
	private String targetName;
	public static int chatMode;
	private int lastSkillIndex;
	private int cursorY;
	private int selectedIndex;
	private byte flags;
	public static byte colCount;
	private CommandList commandList = new CommandList("MsgChat cmdList");
	private ListItem sendItem;
	private ListItem cancelItem;
	private InputBox inputBox;
	private static int chatEventFlags;
	private byte[] chatBytes = new byte[3];
	public static int[][] commandTable;
	private ChatMenuOption[] options;
	private int scrollOffset;
	private int cursor = 0;
	public static boolean isActive;

	/**
	 * Runs the chat menu action with the given id.
	 * 
	 * @param keyAction action id
	 * @param arg action argument
	 */
	public final void handleAction(int keyAction, int arg) {
		GameCanvas.tick();
		GameCanvas.clearSelection();
		switch (keyAction) {
		case 0:
			if (GameCanvas.chatWindow == GameCanvas.loginScreen || GameCanvas.chatWindow == GameCanvas.mainScreen) {
				if (GameCanvas.chatWindow != GameCanvas.loginScreen) {
					GameCanvas.loginScreen.rebuildMenu();
				}
				clearSelection();
			} else if (DataType.chatMenu) {
				GameCanvas.loginScreen.rebuildMenu();
				// Stored credentials: log in again with them
				if (Settings.chatEventFlags("user_pass") != null) {
					// Any exception from refreshZone is dropped so the login below still runs.
					try {
						CharacterInfo.refreshZone();
					} catch (Exception ignored) {
					}
					GameCanvas.showMessage();
					Display.chatFlags().login(CharacterInfo.commandList.getText(), CharacterInfo.commandCount.getText(), MapInfo.chatFlags, "0", "0", "0", DataType.chatCommand, Formatter.chatMenu);
					Game.chatCommand.updateVec();
					if (ServerInfo.commandList == null || MapData.chatGridTable == null) {
						Display.chatFlags().showCaptionWithItem((byte) 61);
					}
					clearSelection();
				} else {
					GameCanvas.loginScreen.rebuildMenu();
					clearSelection();
				}
			}
			// Cases 0, 6, 7 and -1 all end the same way: these three fields are reset and isActive
			// is set to false.
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;

		case 16:
			clearSelection();
			// Links are cleared on the old session before it is replaced by the placeholder
			// session below.
			Game.chatCommand.clearLinks();
			SessionData.chatCommand().refreshState();
			GameCanvas.loginScreen.rebuildMenu();
			Game.chatCommand = new GameSession(0, (byte) 0, "unname", 0, 0);
			DataType.chatFlags = false;
			DataType.chatLabel = false;
			return;

		case 6:
			Game.chatCommand.updateVec();
			GameCanvas.loginScreen.rebuildMenu();
			clearSelection();
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;

		case 7:
			clearSelection();
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;

		case 11:
			clearSelection();
			return;

		case 1:
			clearSelection();
			return;

		case -1:
			clearSelection();
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;
		case 2:
			// lastSkillIndex is narrowed to short and cursorY to byte, so larger values wrap.
			Display.chatFlags().handleCommand((short) lastSkillIndex, flags, (byte) cursorY);
			break;
		case 3:
			GameCanvas.chatMenu.handleCommand(GameCanvas.colCount);
			break;
		case 4:
			showMenu();
			return;
		case 5:
			GameSession.chatChat = true;
			GameSession.chatEntries[GameSession.mode][4].chatCommand = MenuIcons.chatLabel;
			GameSession.chatEntries[GameSession.mode][3].chatCommand = MenuIcons.chatLabel;
			// Both modes 1 and 0 receive the same flag, which is true whenever chatEventFlags is
			// nonzero.
			ChatMenuOption.chatCommand((byte) 1, chatEventFlags != 0);
			ChatMenuOption.chatCommand((byte) 0, chatEventFlags != 0);
			ChatRecord.refreshState();
			Engine.chatLabel();
			break;
		case 8:
			// With no target, nothing is shown and the selection is left as it is.
			if (GameSession.chatMenuTarget == null) {
				return;
			}

			// The owner of the group also gets options for the selected member
			if (Game.chatCommand.playerName.compareTo(GameSession.chatMenuTarget.commandName) == 0) {
				if (GameSession.chatMenuTarget != null) {
					GroupMember member = (GroupMember) GameSession.chatMenuTarget.chatBytes.chatCommand(this.selectedIndex);
					CommandList cmdList = new CommandList("MsgChat menu2");
					// A member-specific entry is added only for members other than the local
					// player.
					if (member.chatCommand.compareTo(Game.chatCommand.playerName) != 0) {
						String name = member.chatCommand;
						// Names over 8 characters keep their first 7 and gain "...". For example,
						// "Alexander" (9) becomes "Alexand...".
						if (name.length() > 8) {
							name = name.substring(0, 7) + "...";
						}

						cmdList.chatCommand(new ListItem(ImageIds.chatMenu + " " + name + " " + ImageIds.chatWindow, 6, this));
					}

					cmdList.chatCommand(new ListItem(ImageIds.chatWindow, 8, this));
					cmdList.chatCommand(new ListItem(ImageIds.chatLabel, 7, this));
					cmdList.chatCommand(new ListItem(ImageIds.chatText, 15, this));
					GameCanvas.chatItemArray.chatCommand(cmdList, 2, ImageIds.chatMenuText, false, null);
				}
				return;
			} else {
				CommandList cmdList = new CommandList("MsgChat menu");
				cmdList.chatCommand(new ListItem(ImageIds.chatWindow, 8, this));
				cmdList.chatCommand(new ListItem(ImageIds.chatText, 15, this));
				GameCanvas.chatItemArray.chatCommand(cmdList, 2, ImageIds.chatMenuText, false, null);
			}
			return;
		case 9:
			byte index = -1;
			// Only values below the last index are kept. With a length of 5, the values 4 and up
			// become -1.
			if (this.chatBytes[0] < (byte) (ImageIds.optionTable[0].length - 1)) {
				index = this.chatBytes[0];
			}

			GameSession.chatMenu = new ByteTriple(index, this.chatBytes[1], this.chatBytes[2]);
			ChatRecord.refreshState();
			break;
		case 10:
			// An index outside 0..colCount-1 does nothing.
			if (this.selectedIndex >= 0 && this.selectedIndex < colCount) {
				propagateFlag(this.selectedIndex);
				return;
			}
			return;
		case 15:
			clearSelection();
			Display.chatFlags().showMenu((byte) keyAction);
			return;
		}

		// Reached only by cases that break (2, 3, 5 and 9), so they clear the selection after
		// acting.
		clearSelection();
	}

}
