package app.chat2;

public final class ChatCommandScreen extends BaseScreen {
    private String chatCommand;
    private String label = "";
    private String label2;
    
    public static int itemCount;
    private int listOffset;
    private int iconType;
    private int cursorIndex;
    private byte alignment;
    public static byte colorIndex;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private MenuItem cellView;
    private MenuItem closeButton;
    private ChatItem chatMessage;
    private static int toggleState;
    private byte[] counters = new byte[3];
    
    public static int[][] levelTable;
    
    private Card[] slots;
    private int slot;
    
    private int focusIndex = 0;
    
    public static boolean dirty;
    
    /**
     * Dispatches a chat menu command code. Cases that return skip the trailing clearState(); cases
     * that break, and unknown codes, fall through to it.
     */
    public final void chatEventHandler(int cmd, int index) {
        GameClient2.cmdListName();
        
        GameClient2.refreshAll();
        
        switch (cmd) {
            // Codes -1 and 7 share a full reset. The send deadline, sending, paused and dirty
            // flags are also reset by cases 0 and 6.
            case -1:
            case 7:
                clearState();
                ServerSession.sendDeadline = 0L;
                ServerSession.sending = false;
                ServerSession.paused = false;
                dirty = false;
                return;
            case 0:
                // Rebuilding only happens when neither chat screen is showing. If
                // DataType.cmdListEntry is false, the screen state is left as it is, but the
                // session flags below are still reset.
                if (GameClient2.currentScreen != GameClient2.chatStatus && GameClient2.currentScreen != GameClient2.connectionState) {
                    if (DataType.cmdListEntry) {
                        GameClient2.chatStatus.rebuildMenu();
                        byte[] password;
                        // A null result for "user_pass" takes the else branch, which rebuilds the
                        // menu without sending.
                        if ((password = MathUtil.chatCommand("user_pass")) != null) {
                            try {
                                CharacterInfo.refreshCharacter();
                            } catch (Exception e) {
                                // ignored
                            }
                            
                            // A failed character refresh above does not stop this send.
                            GameClient2.checkLocalStorage();
                            MessageSender.rebuildMenu().chatCommand(CharacterInfo.cmdListName.cmdListEntry(), CharacterInfo.chatPanelEntry.cmdListEntry(), MapInfo.chatCommand, "0", "0", "0", DataType.cmdListName, CombatTimer.closeButton);
                            GameState.cmdListName.clearState();
                            
                            // Status 61 is sent when either ServerInfo.cmdListName or
                            // MapData.chatGridTable is still null.
                            if (ServerInfo.cmdListName == null || MapData.chatGridTable == null) {
                                MessageSender.rebuildMenu().setStatus((byte) 61);
                            }
                            
                            clearState();
                        } else {
                            GameClient2.chatStatus.rebuildMenu();
                            clearState();
                        }
                    }
                } else {
                    // The current screen is chatStatus or connectionState here, so the menu is
                    // rebuilt only for connectionState.
                    if (GameClient2.currentScreen != GameClient2.chatStatus) {
                        GameClient2.chatStatus.rebuildMenu();
                    }
                    
                    clearState();
                }
                ServerSession.sendDeadline = 0L;
                ServerSession.sending = false;
                ServerSession.paused = false;
                dirty = false;
                return;
            case 1:
                clearState();
                return;
            case 2:
                MessageSender.rebuildMenu().chatCommand((short) listOffset, alignment, (byte) iconType);
                break;
            case 3:
                GameClient2.glyphs.handleCommand(GameClient2.metrics);
                break;
            case 4:
                showMenu();
                return;
            case 5:
                Combat.active = true;
                Combat.petGrid[Combat.currentIndex][4].level = ItemState.modeNone;
                Combat.petGrid[Combat.currentIndex][3].level = ItemState.modeNone;
                // The int toggleState becomes a boolean: any nonzero value is true.
                Card.chatCommand((byte) 1, toggleState != 0);
                Card.chatCommand((byte) 0, toggleState != 0);
                SlotFlusher.buildOkDialog();
                GameScreen.resetLayout();
                break;
            case 6:
                GameState.cmdListName.clearState();
                GameClient2.chatStatus.rebuildMenu();
                clearState();
                ServerSession.sendDeadline = 0L;
                ServerSession.sending = false;
                ServerSession.paused = false;
                dirty = false;
                return;
            case 8:
                {
                    if (Combat.listPoint == null) {
                        return;
                    }
                    // The player's own entry gets the extended menu
                    if (GameState.cmdListName.chatEventHandler.compareTo(Combat.listPoint.cmdListName) == 0) {
                        ChatCommandScreen screen = this;
                        if (Combat.listPoint != null) {
                            ChatRecord entry = (ChatRecord) Combat.listPoint.entries.get(screen.cursorIndex);
                            ItemList menu = new ItemList("MsgChat menu2");
                            // The header item is added only when the selected entry is not the
                            // player's own name.
                            if (entry.chatCommand.compareTo(GameState.cmdListName.chatEventHandler) != 0) {
                                String chatCommand;
                                // Shorten long names for the header item
                                if ((chatCommand = entry.chatCommand).length() > 8) {
                                    // A 12-character name becomes its first 7 characters plus
                                    // "...", 10 in all. Names of 8 characters or fewer are kept
                                    // whole.
                                    chatCommand = new StringBuffer(String.valueOf(chatCommand.substring(0, 7))).append("...").toString();
                                }
                                menu.add(new MenuItem(new StringBuffer(String.valueOf(Strings.headerPrefix)).append(" ").append(chatCommand).append(" ").append(Strings.headerSuffix).toString(), 6, screen));
                            }
                            // Codes 8, 7 and 15, and 6 above, are values this switch handles.
                            menu.add(new MenuItem(Strings.headerSuffix, 8, screen));
                            menu.add(new MenuItem(Strings.menuTitle, 7, screen));
                            menu.add(new MenuItem(Strings.closeLabel, 15, screen));
                            GameClient2.slots.show(menu, 2, Strings.menuIcon, false, null);
                        }
                        return;
                    }
                    ItemList menu = new ItemList("MsgChat menu");
                    menu.add(new MenuItem(Strings.headerSuffix, 8, this));
                    menu.add(new MenuItem(Strings.closeLabel, 15, this));
                    GameClient2.slots.show(menu, 2, Strings.menuIcon, false, null);
                    return;
                }
            case 9:
                {
                    // This local shadows the static colorIndex. If Strings.built[0] has length 5,
                    // counters[0] values 0 to 3 are kept, and 4 or more give -1.
                    byte colorIndex = -1;
                    if (this.counters[0] < (byte) (Strings.built[0].length - 1)) {
                        colorIndex = this.counters[0];
                    }
                    Combat.connectionState = new Triplet((byte) colorIndex, this.counters[1], this.counters[2]);
                    SlotFlusher.buildOkDialog();
                    break;
                }
            case 10:
                // This compares against the static colorIndex field. An out-of-range cursor does
                // nothing.
                if (cursorIndex >= 0 && cursorIndex < colorIndex) {
                    refreshSlot(cursorIndex);
                    return;
                }
                return;
            case 11:
                clearState();
                return;
            case 15:
                clearState();
                // cmd is always 15 here.
                MessageSender.rebuildMenu().setOffset((byte) cmd);
                return;
            case 16:
                clearState();
                GameState.cmdListName.cmdListEntry();
                HandlerFactory.chatCommand().chatStatus();
                GameClient2.chatStatus.rebuildMenu();
                // The old entry is used by cmdListEntry() above before it is replaced with an
                // "unname" placeholder.
                GameState.cmdListName = new Combat(0, (byte) 0, "unname", 0, 0);
                DataType.chatPanelEntry = false;
                DataType.chatFlags = false;
                return;
            default:
                break;
        }
        
        clearState();
    }
}
