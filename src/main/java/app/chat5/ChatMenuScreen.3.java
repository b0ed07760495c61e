package app.chat5;

import app.chat5.com.silverknight.TemMidlet;

public final class ChatMenuScreen extends BaseChatPanel {
    private String text;
    private String pendingText = "";
    private String caption;
    private int selectedIndex = 0;
    private int chatWidth;
    private int chatHeight;
    private boolean dirty = false;
    private boolean visible = false;

    private CommandList commandList = new CommandList("MsgChat cmdList");

    public static int chatMaxCount;        // extra height added below the message lines
    public static ChatEntry selectedEntry;

    private PendingMessage dialog;
    private Fonts lineWrapper = Fonts.screen; // word-wrap for message text
    private int mode;
    private int counter = 0;

    /** Runs the action for a command code. */
    public final void handleCommand(int cmdCode, int param) {
        Game.clearPointerStates();
        Game.clearKeyStates();
        Object cmd = null;
        switch (cmdCode) {
            case -1:
                clearInputStates();
                break;

            case 2:
                if (GameSession.activeMenu == null) return;
                // chatHeight is the index of the chosen entry in the active menu. Out-of-range
                // values show no prompt.
                if (chatHeight >= 0 && chatHeight < GameSession.activeMenu.items.size()) {
                    CommandItem inventory = (CommandItem) GameSession.activeMenu.items.get(chatHeight);
                    Game.showMessage(EntryRegistry.promptPrefix + inventory.text + "?",
                        new ListItem(EntryRegistry.confirmTitle, 0, this));
                }
                break;

            case 3:
                if (GameSession.activeMenu == null) return;
                if (chatHeight >= 0 && chatHeight < GameSession.activeMenu.items.size()) {
                    Game.showMessage(EntryRegistry.confirmText,
                        new ListItem(EntryRegistry.confirmTitle, 1, this));
                }
                break;

            case 6:
                if (GameSession.activeMenu == null) return;
                CommandItem recipe2 = (CommandItem)GameSession.activeMenu.items.get(chatHeight);
                Display.getConnection().send((byte)3, recipe2.text);
                break;

            case 7:
                clearInputStates();
                Display.getConnection().send((byte)4, "");
                break;

            case 8:
                clearInputStates();
                Display.getConnection().send((byte)5, "");
                break;

            case 9:
                if (GameSession.activeMenu == null) return;
                CommandItem bpItem = (CommandItem)GameSession.activeMenu.items.get(chatHeight);
                Display.getConnection().sendItem((byte)0, bpItem.text);
                break;

            case 10:
                if (dialog == null) break;
                Game.showMessage(EntryRegistry.dialogPrefix + dialog.pendingName,
                    new ListItem(EntryRegistry.clearTitle, 11, this));
                break;

            case 11:
                if (dialog == null) break;
                Display.getConnection().sendEquip((short)dialog.itemId,
                    (byte)(!dialog.isSelf ? 1 : 0), (byte)2);
                ChatFlags.cmdCodes.set(true);
                // Input is cleared only when event 9 is not handled.
                if (!GameState.events.handleEvent(9, 0)) {
                    clearInputStates();
                    clearInputStates();
                }
                break;

            case 12:
                // An empty pending text sends nothing.
                if (pendingText.length() > 0) TemMidlet.sendPending(pendingText);
                break;

            case 14:
                if (GameSession.activeMenu == null) return;
                CommandItem exitItem = (CommandItem)GameSession.activeMenu.items.get(chatHeight);
                Game.chatCommandList.set(exitItem.text, "", "", (byte)0, true);
                Game.arrangeItems();
                break;

            case 15:
                Game.chatCommandList.set(EntryRegistry.exitTitle, "", "", (byte)0, true);
                Game.arrangeItems();
                break;

            case 16:
                CommandList commandList1 = new CommandList("MsgChat vec");
                ChatMessageList exitScreen = new ChatMessageList(
                    ListLayout.listWidth, (byte)0,
                    EntryRegistry.U,
                    -1, ChatMessageList.defaultScreen );
                exitScreen.chatLongValue = selectedEntry;
                commandList1.add(exitScreen);
                Game.tabScreen = new TabScreen();
                Game.tabScreen.tabIndex = 0;
                Game.tabScreen.setTabGroup(commandList1);
                Game.tabScreen.setOwner(Game.currentScreen);
                break;

            default:
                break;
        }
    }

    private void resetState() {
        GameState.commandState.reset();
        super.titleCache = null;
        super.bodyCache = null;
        super.iconCache = null;
        commandList.clearPendingSelection();
    }

    /** Opens the panel with a wrapped message and its commands, sized to fit the screen. */
    public final void show(String message, ListItem command, boolean commandOnly) {
        // Cached title, body and icon are dropped so the new message is drawn fresh.
        resetState();
        if (command == null) {
            Game.pendingCommand = null;
        }
        dirty = false;
        visible = false;
        scrollOffset = 0;
        // Start 30 px narrower than the screen, capped at 200. A 240 px screen gives 210, then
        // 200.
        panelWidth = Game.screenWidth - 30;
        if (panelWidth > 200) {
            panelWidth = 200;
        }
        commandList = new CommandList("MsgChat cmdlist2");
        commandList.add(command);
        if (!commandOnly) {
            commandList.add(defaultItem);
        }
        int count = commandList.size();
        // Widen so every command button fits: each takes itemSpacing plus 10 px between neighbours
        // and 10 px of margin. With two commands and itemSpacing 60 that is 2*60 + 10 + 10 = 140.
        // This may exceed the 200 cap.
        if (panelWidth < count * ListItem.itemSpacing + (count - 1) * 10 + 10) {
            panelWidth = count * ListItem.itemSpacing + (count - 1) * 10 + 10;
        }
        // The screen width is the final limit, so on a very narrow screen the buttons may not fit.
        if (panelWidth > Game.screenWidth) {
            panelWidth = Game.screenWidth;
        }
        super.lines = lineWrapper.wrap(message, panelWidth - 20);
        // Each wrapped line takes 15 px, plus chatMaxCount. For example, 3 lines with chatMaxCount
        // 20 give 65.
        panelHeight = 15 * super.lines.length + chatMaxCount;
        // Center horizontally and place above the bottom bars
        panelX = Game.centerX - panelWidth / 2;
        // The panel sits 5 px above two bar heights. With screenHeight 320, barHeight 20 and
        // panelHeight 65 this gives 320 - 40 - 65 - 5 = 210.
        panelY = Game.screenHeight - (Game.barHeight << 1) - panelHeight - 5;
        selectCommand(0);
    }
}
