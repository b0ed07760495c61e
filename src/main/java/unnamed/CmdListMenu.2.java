package unnamed;

public final class CmdListMenu extends WidgetBase
{
    private String text;
    private String label = "";
    private String caption;
    public static int chatStatus;
    private int itemCount;
    private int mode;
    private int cursor3;
    private byte align;
    public static byte chatLog;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private MenuItem2 headerLabel;
    private MenuItem2 item;
    private MapWalker currentEntry;
    private static int chatEventFlags;
    private byte[] byteBuffer = new byte[3];
    public static int[][] gridCells;
    private CmdItem[] items;
    private int baseY;

    private int activeSlot = 0;

    public static boolean chatReady;

    /**
     * Dispatches a command id. Ids 6, 7, 8 and 15 also come back here from the menu items built in
     * case 8. Pointer and key flags are cleared first, whichever branch runs.
     */
    public final void handleCommand(int i, int i1) {
        GameApplet.clearPointers();
        GameApplet.clearKeyFlags();
        switch (i) {
        // Ids -1 and 7 share one teardown: handlers reset, retry deadline zeroed, logic inactive
        // and unpaused, chat not ready.
        case -1:
        case 7:
            resetHandlers();
            LogicHandler.retryDeadline = 0L;
            LogicHandler.active = false;
            LogicHandler.paused = false;
            chatReady = false;
            return;

        case 0:
            if (GameApplet.screenState == GameApplet.chatPanel ||
                GameApplet.screenState == GameApplet.dialogPanel) {
                // On the chat or dialog panel the menu is rebuilt only when the dialog panel is
                // showing.
                if (GameApplet.screenState != GameApplet.chatPanel) {
                    GameApplet.chatPanel.rebuildMenu();
                }
                resetHandlers();
            } else {
                if (Settings.chatFlags) {
                    GameApplet.chatPanel.rebuildMenu();
                    byte[] savedLogin;
                    // A login is sent only when the "user_pass" property is present. Otherwise the
                    // menu is just rebuilt.
                    if ((savedLogin =
                             MathUtil.getProperty("user_pass")) != null) {
                        try {
                            LoginService.getInstance();
                        } catch (Exception exception) {}
                        GameApplet.showServerError();
                        ActionSender.getInstance().sendLogin(
                               LoginService.cmdListName.getText(),
                               LoginService.cmdList.getText(),
                               MapInfo.text, "0", "0", "0",
                               Settings.cmdListName,
                               Channels.headerLabel
                               );
                        Board.moveState.reset();
                        // Code 61 follows the login when either the key or the certificate cache
                        // is missing.
                        if (KeyStore.current == null ||
                            CertStore.cache == null) {
                            ActionSender.getInstance().sendCode((byte) 61);
                        }
                        resetHandlers();
                    } else {
                        GameApplet.chatPanel.rebuildMenu();
                        resetHandlers();
                    }
                }
            }
            // These resets run for every path through case 0, including when chat flags are off
            // and nothing else happens.
            LogicHandler.retryDeadline = 0L;
            LogicHandler.active = false;
            LogicHandler.paused = false;
            chatReady = false;
            return;

        case 1:
            resetHandlers();
            return;

        case 2:
            ActionSender.getInstance().sendSelect((short)itemCount,
                align, (byte) mode);
            break;

        case 3:
            GameApplet.inventoryPanel.setOverlay(GameApplet.overlayPanel);
            break;

        case 4:
            showMenuDialog();
            return;
        case 5:
            GameState.moveEnabled = true;
            GameState.timestamp[GameState.currentIndex][4].listPoint =
                RenderState.modeLow;
            GameState.timestamp[GameState.currentIndex][3].listPoint =
                RenderState.modeLow;
            CmdItem.setEnabled((byte) 1,
                              chatEventFlags != 0);
            CmdItem.setEnabled((byte) 0,
                              chatEventFlags != 0);
            Notifier.notifyUpdate();
            Renderer.refresh();
            break;

        case 6:
            Board.moveState.reset();
            GameApplet.chatPanel.rebuildMenu();
            resetHandlers();
            LogicHandler.retryDeadline = 0L;
            LogicHandler.active = false;
            LogicHandler.paused = false;
            chatReady = false;
            return;
        case 8:
            if (GameState.listPoint == null)
                return;
            // The menu has extra entries only when the stored name exactly matches the list
            // owner's text (compareTo equals 0, case-sensitive).
            if (Board.moveState.name.compareTo(
                    GameState.listPoint.text) == 0) {
                ItemList menu2;
                if (
                      GameState.listPoint != null) {
                    ChatRecord il1 = (ChatRecord)
                        GameState.listPoint.nodes.get(this.cursor3);
                    menu2 = new ItemList("MsgChat menu2");
                    // The named entry (command 6) is left out when the selected record is the
                    // current user.
                    if (
                          il1.text.compareTo(Board.
                                             moveState.name) != 0) {
                        String s1;
                        // Shorten long names for the menu entry
                        if ((s1 = il1.text).length() > 8) {
                            s1 = s1.substring(0, 7) + "...";
                        }
                        menu2.add(
                              new MenuItem2(Strings.
                                            namePrefix +
                                            " " + s1 +
                                            " " +
                                            Strings.
                                            chatLabel,
                                            6, this));
                    }
                    menu2.add(new MenuItem2(Strings.
                                            chatLabel,
                                            8, this));
                    menu2.add(new MenuItem2(Strings.closeLabel,
                                            7, this));
                    menu2.add(new MenuItem2(Strings.requestLabel,
                                            15, this));
                    GameApplet.fadeOverlay.show(menu2,
                                             2, Strings.
                                             menuTitle,
                                             false, null);
                }
                return;
            }
            ItemList menu = new ItemList("MsgChat menu");
            menu.add(new MenuItem2(Strings.
                                   chatLabel,
                                   8, this));
            menu.add(new MenuItem2(Strings.requestLabel,
                                   15, this));
            GameApplet.fadeOverlay.show(menu,
                                     2, Strings.
                                     menuTitle,
                                     false, null);
            return;

        case 9:
            byte b = -1;
            // The cast wraps for lengths above 128. With a length of 5, values up to 3 are kept
            // and 4 or more become -1. Negative values pass unchanged.
            if (this.byteBuffer[0] <
                (byte)
                (Strings.slotNames[0].
                 length - 1)) {
                b = this.byteBuffer[0];
            }
            GameState.mode = new SlotIndex(b, this.byteBuffer[1], this.byteBuffer[2]);
            Notifier.notifyUpdate();
            break;

        case 10:
            // Only indexes in 0 to chatLog minus 1 reach updateSlot. Anything else is ignored.
            if (cursor3 >= 0 &&
                cursor3 < chatLog) {

                updateSlot(cursor3);
                return;
            }
            return;

        case 11:
            resetHandlers();
            return;

        case 15:
            resetHandlers();
            // The id sent is always 15.
            ActionSender.getInstance().sendCommand((byte) i);
            return;

        case 16:
            resetHandlers();
            // The old state is cleared before a fresh "unname" state replaces it.
            Board.moveState.clear();
            DataCache.getInstance().clearCache();
            GameApplet.chatPanel.rebuildMenu();
            Board.moveState = new GameState(0, (byte) 0, "unname", 0, 0);
            Settings.chatReady = false;
            Settings.chatEnabled = false;
            return;
        }
        // Reached only by cases 2, 3, 5 and 9 and by unlisted ids. Every other case returns
        // earlier.
        resetHandlers();
    }

}
