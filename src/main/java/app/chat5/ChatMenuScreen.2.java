package app.chat5;

public final class ChatMenuScreen extends BaseChatPanel {
   private String text;

   private String pendingText = "";

   private String caption;

   public static int cmdCount;

   private int chatLevel;

   private int chatWidth;

   private int chatHeight;

   private byte align;

   public static byte cycleCount;

   private CommandList commandList = new CommandList("MsgChat cmdList");

   private ListItem chatBlockEntry;

   private ListItem cmdTable;

   private PendingMessage dialog;

   private static int chatEventFlags;

   private byte[] argBytes = new byte[3];

   public static int[][] cmdTable2;

   private MenuEntry[] items;

   private int delayTicks;

   private int lastIndex = 0;

   public static boolean chatEnabled;

   /**
    * Dispatches a chat menu event by id. Cases that break fall through to the closing resetChat;
    * cases that return skip it, so a case moved between the two changes whether the chat is reset.
    */
   public final void handleEvent(int eventId, int param) {
      // Pointer and key states are cleared before any branch runs, so no press from before the
      // event carries into whichever screen follows.
      GameMain.clearPointerStates();
      GameMain.clearKeyStates();

      switch (eventId) {
         case -1:
         case 7:
            resetChat();
            GameState.requestDeadline = 0L;
            GameState.pendingRequest = false;
            GameState.debugMode = false;

            chatEnabled = false;
            return;
         case 0:
            if (GameMain.currentScreen != GameMain.chatPanel && GameMain.currentScreen != GameMain.menuPanel) {
               if (DataType.loggedIn) {
                  GameMain.chatPanel.reset();
                  byte[] savedLogin;
                  if ((savedLogin = MathUtil.loadValue("user_pass")) != null) {
                     // A failed session load is ignored, and the login packet is still sent with
                     // whatever values are already set.
                     try {
                        CharacterInfo.loadSession();
                     } catch (Exception e) {
                     }

                     GameMain.sendKeyInput();
                     ChatConnection.getSession().sendPacket(
							CharacterInfo.commandList.getName(),
							CharacterInfo.cmdListName.getName(), Input.text, "0", "0",
							"0", DataType.cmdListName, GameConstants.chatBlockEntry);
                     AppContext.session.reset();
                     // Code 61 is shown when either the server address or the command table is
                     // still null after the reset.
                     if (ServerInfo.address == null || ChatFlags.cmdTable2 == null) {
                        ChatConnection.getSession().showCode((byte) 61);
                     }

                     resetChat();
                  } else {
                     GameMain.chatPanel.reset();
                     resetChat();
                  }
               }
            } else {
               if (GameMain.currentScreen != GameMain.chatPanel) {
                  GameMain.chatPanel.reset();
               }

               resetChat();
            }

            GameState.requestDeadline = 0L;
            GameState.pendingRequest = false;
            GameState.debugMode = false;
            chatEnabled = false;
            return;
         case 1:
            resetChat();
            return;
         case 2:
            ChatConnection.getSession().sendCommand((short) this.chatLevel, this.align, (byte) this.chatWidth);
            break;
         case 3:
            GameMain.menuController.select(GameMain.menuIndex);
            break;
         case 4:
            refreshMenu();
            return;
         case 5:
            GameSession.sceneReady = true;
            GameSession.layers[GameSession.currentIndex][4].entry = EntryPool.empty;
            GameSession.layers[GameSession.currentIndex][3].entry = EntryPool.empty;
            MenuEntry.setFlag((byte) 1, chatEventFlags != 0);
            MenuEntry.setFlag((byte) 0, chatEventFlags != 0);
            MenuScreen.showConfirm();
            VillageHandler.refreshVillage();
            break;
         case 6:
            AppContext.session.reset();
            GameMain.chatPanel.reset();
            resetChat();
            GameState.requestDeadline = 0L;
            GameState.pendingRequest = false;
            GameState.debugMode = false;

            chatEnabled = false;
            return;
         case 8:
            if (GameSession.pendingMessage == null) {
               return;
            }

            // The pending message is addressed to the local player: offer the full menu for the selected entry
            if (AppContext.session.cmdListEntry.compareTo(GameSession.pendingMessage.text) == 0) {
               ChatMenuScreen screen = this;
               if (GameSession.pendingMessage != null) {
                  CommandItem item = (CommandItem) GameSession.pendingMessage.chatBlockEntry
						.elementAt(screen.chatHeight);
                  CommandList menu = new CommandList("MsgChat menu2");
                  if (item.cmdName.compareTo(AppContext.session.cmdListEntry) != 0) {
                     String name;
                     // Names longer than 8 characters keep their first 7 and gain "...", so
                     // "abcdefghij" becomes "abcdefg...". Names of 8 characters or fewer are used
                     // whole.
                     if ((name = item.cmdName).length() > 8) {
                        name = new StringBuffer(String.valueOf(name.substring(0, 7)))
						   .append("...").toString();
                     }

                     menu.add(new ListItem(new StringBuffer(String.valueOf(Strings.chatPrefix))
						.append(" ").append(name).append(" ")
						.append(Strings.chatMenuItem).toString(), 6, screen));
                  }

                  menu.add(new ListItem(Strings.chatMenuItem, 8, screen));
                  menu.add(new ListItem(Strings.chatCancel, 7, screen));
                  menu.add(new ListItem(Strings.chatConfirmTitle, 15, screen));

                  GameMain.popupMenu.show(menu, 2,
						Strings.chatMenuTitle, false, null);
               }
               return;
            }

            CommandList menu = new CommandList("MsgChat menu");
            menu.add(new ListItem(Strings.chatMenuItem, 8, this));
            menu.add(new ListItem(Strings.chatConfirmTitle, 15, this));

            GameMain.popupMenu.show(menu, 2, Strings.chatMenuTitle,
					false, null);
            return;
         case 9:
            byte layerIndex = -1;
            // Only values below the last index of the first command table row become the layer
            // index; anything else gives -1.
            if (this.argBytes[0] < (byte) (Strings.cmdTable[0].length - 1)) {
               layerIndex = this.argBytes[0];
            }

            GameSession.layerGrid = new Layer(layerIndex, this.argBytes[1], this.argBytes[2]);
            MenuScreen.showConfirm();
            break;
         case 10:
		   // chatHeight must lie in [0, cycleCount); outside that range nothing is drawn, and the
		   // closing reset is still skipped.
		   if (this.chatHeight >= 0 && this.chatHeight < cycleCount) {
			   drawEntryAt(this.chatHeight);
			   return;
		   }
		   return;
         case 11:
            resetChat();
            return;
         case 15:
            resetChat();

            // eventId is always 15 on this path, so the chat level sent is 15.
            ChatConnection.getSession().setChatLevel((byte) eventId);
            return;
         case 16:
            resetChat();

            AppContext.session.release();
            Engine.getSession().resetCounters();
            GameMain.chatPanel.reset();
            // The old session is released and the counters are zeroed before a fresh placeholder
            // session replaces it.
            AppContext.session = new GameSession(0, (byte) 0, "unname", 0, 0);
            DataType.chatOpen = false;
            DataType.chatVisible = false;
            return;
         default:
            break;
      }

      resetChat();
   }

}
