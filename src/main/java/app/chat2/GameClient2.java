/*
 * Runs the client's main canvas: the constructor reads the screen size and saved choices, picks a
 * server index and builds the shared screens, and paint and tick draw and step one frame. Key
 * presses and the three pointer methods fill shared key arrays and pointer flags, which the
 * screens later read and clear through the clear helpers. Dialogs sit in two slots, pendingDialog
 * and overlay, which paint above the current screen and take keys and updates ahead of it. All
 * state is static, so the static block must run before the constructor, and start() only after the
 * constructor has set the login screen.
 */
package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * One instance draws and steps the frame. Nearly every other member is static and shared by all
 * screens, so a second instance would assign the same shared fields again.
 */
public final class GameClient2
{
    /**
     * The screen that paint draws first and that tick updates when no dialog, menu or overlay
     * holds the input. isInGameScreen compares it by reference.
     */
    public static BoardLayout currentScreen;
    /**
     * Built near the end of the constructor and told to updateAll once there.
     */
    private static ConnectionHandler connectionHandler;
    public static CharacterInfo chatStatus;
    public static GameState chatLog;
    public static InputHandler cmdListName;
    public static ServerInfo cmdListEntry;
    public static ResourceCache chatDialogRef;
    public static ActiveSession chatBuffer;
    public static MessageHandler chatListener;
    public static DataType chatEventHandler;
    public static ItemHandler chatColorTable;
    public static SaveData chatBytes;
    public static PlayerShopPanel chatGridTable;
    public static ChatBox chatStyle;
    public static ChatManager chatShortValue;
    /**
     * A separate Graphics that every frame is drawn into. paint copies only the flags of the
     * Graphics it is handed.
     */
    private Graphics chatLongValue = new Graphics();
    public static MenuLayout chatItemArray;
    /** The frame of the last fire press. */
    public static int firePressFrame;
    public static CombatTimer chatDefaultStyle;
    public static ScreenRouter chatReady;
    /**
     * The modal dialog slot. While it is set, it paints above the overlay and gets every key and
     * tick ahead of the overlay, the menu and the screen. A new dialog call replaces whatever is
     * in it.
     */
    public static BoardLayout pendingDialog;
    /**
     * The second dialog slot, painted under pendingDialog. tick serves it only when neither
     * pendingDialog nor a visible menu is up.
     */
    public static BoardLayout overlay;
    public static PromptHandler promptHandler;
    public static TabScreen tabScreen;
    public static TabScreen cmdScreen;
    public static TabScreen secondaryTabScreen;
    private static TabScreen chatPanel;
    public static GameScreen2 gameScreen2;
    public static InfoPanel infoPanel;
    public static RouteStack routeStack;
    /**
     * Must be set before the constructor runs. Its sizes then win over the small-screen ones.
     */
    public static boolean isQtyMode;
    /**
     * Set by the constructor from the first byte of the saved isLowDevice record. It is true only
     * when that byte is 1.
     */
    public static boolean chatEnabled;
    /**
     * True when the screen is narrower or shorter than 200 pixels.
     */
    public static boolean chatFlags;
    public static boolean chatVisible;
    public static byte connectionState;
    public static String userAgent;
    /**
     * Taken from the first byte of the saved isIndexRes record. It stays -1 when that record is
     * missing.
     */
    public static byte chatPanelEntry;
    /**
     * Server index, used as the row of Clock.servers and the index into levelIds. The constructor
     * starts it at 6, lets a saved isIndexServer byte replace that, and forces 0 for a local
     * server.
     */
    public static byte cancelled;
    public static short serverLevel;
    public static long timeSeed;
    public static int countdown;
    /**
     * Port for each server index, read by checkLocalStorage. Its seven entries cover indexes 0 to
     * 6.
     */
    public static int[] levelIds;
    public static int[] chatMaxCount;
    public static long chatRawBytes;
    public static String chatGridCells;
    public static boolean baseY;
    /**
     * Set when setViewPositionAndReset records a press point, and cleared by every clear helper.
     * Together with teleporting, it gates showEntryFlag.
     */
    public static boolean screenChanged;
    /**
     * Set by setViewPositionInit. showEntryFlag also accepts a hit while it is set.
     */
    public static boolean teleporting;
    /**
     * Set by setViewPositionInit only when no drag started and topWarned is clear, so it marks a
     * tap. isInRectAlt requires it.
     */
    public static boolean overlayOpen;
    /**
     * Set once the pointer moves 15 or more from the press point. While it is set, setViewPosition
     * stores each new point in listPoint.
     */
    public static boolean flagged;
    /**
     * Cleared at the end of every tick, so it lasts until the end of the frame after it was set.
     */
    public static boolean flagPending;
    public static boolean topWarned;
    /**
     * Screen width in pixels. The constructor copies it to screenWidth and to the BoardLayout
     * sizes.
     */
    public static int chatDefaultFlag;
    /**
     * Screen height in pixels, copied the same way as the width.
     */
    public static int chatBlockEntry;
    /**
     * Half the width, by integer division: a width of 176 gives 88.
     */
    public static int xOffset;
    /**
     * Half the height: a height of 208 gives 104.
     */
    public static int topMargin;
    public static int rowHeight;
    public static int teleportDelay;
    /**
     * 36 by default, 40 in qty mode and 30 on a small screen.
     */
    public static int overlayOpenFlag;
    /**
     * While this is positive, paint blacks out the whole screen. tick lowers it by a tenth of the
     * height each frame: at height 320, a value of 320 reaches 0 in ten frames.
     */
    public static int overlayX;
    /**
     * Latest pointer position, divided by Graphics.scale. isInRect tests against it.
     */
    public static int viewX;
    public static int viewY;
    /**
     * Pointer position at the last recorded press, scaled the same way. The drag distance and
     * isInMouseRect use it.
     */
    public static int mouseX;
    public static int mouseY;
    /**
     * Counts frames from 0 up to 10000 and then wraps to 0.
     */
    public static int frameCounter;
    /**
     * Clock reading refreshed only on every fifth frame, so it can trail the real clock by up to
     * four frames.
     */
    public static long nowMillis;
    /**
     * Per-slot latch. A press sets its slot, and the slot stays set until a clear helper consumes
     * it, so a screen still sees a short press after the key is up.
     */
    public static boolean[] dirtyRegionFlags;
    private static boolean[] keyReleased;
    /**
     * Per-slot held state: true from a key's press until its release or a clear helper.
     */
    public static boolean[] keyHeld;
    /**
     * The last qwerty key code pressed within the accepted ranges. Any release on qwerty resets it
     * to 0.
     */
    private static int lastKeyCode;
    /**
     * Points of the current drag, in raw unscaled coordinates.
     */
    private static ItemList listPoint;
    private static boolean trackingEnabled;
    /**
     * Time of the last showChatMessage call. Zero keeps the idle message from firing.
     */
    private static long idleStart;
    /**
     * Index into Strings.messages of the last idle message chosen.
     */
    private static int messageIndex;
    
    static {
        Static.regClass(14);
        initStaticState();
    }
    
    /**
     * Sets every field to its start value. Running it again makes fresh key arrays and a fresh
     * menu, and points the aliases at the new ones.
     */
    public static void initStaticFields() {
        new Strings();
        chatItemArray = new MenuLayout();
        // The screens open the popup menu under these names too.
        popup = reviveHandler = menuPopup = slots = menuBuilder = chatItemArray;
        chatEnabled = false;
        chatFlags = false;
        chatVisible = true;
        connectionState = 0;
        userAgent = "";
        // Stays -1 unless the constructor finds a saved value.
        chatPanelEntry = -1;
        // Default server index. The constructor sets the same value again before reading the saved
        // one.
        cancelled = 6;
        serverLevel = -1;
        // One port per server index, 0 to 6.
        levelIds = new int[] { 19129, 19129, 19129, 19129, 19129, 19129, 19129 };
        int[] is = new int[8];
        is[2] = 1;
        chatMaxCount = is;
        chatRawBytes = 0L;
        chatGridCells = "http://server.example/srvip/";
        baseY = false;
        screenChanged = false;
        teleporting = false;
        overlayOpen = false;
        flagged = false;
        flagPending = false;
        topWarned = false;
        rowHeight = 25;
        teleportDelay = 14;
        overlayX = 0;
        nowMillis = 0L;
        // All three arrays have 35 slots, 0 to 34. Slots 2 to 13 take the game and soft keys, 20
        // to 29 the digits, and 21 to 34 the qwerty letters.
        dirtyRegionFlags = new boolean[35];
        keyReleased = new boolean[35];
        keyHeld = new boolean[35];
        // The key arrays that the screens read under other names are this one array.
        keyStates = keyState = keyFlags = buttonStates = keysDown = keyPressed = dirtyRegionFlags;
        trackingEnabled = false;
        idleStart = 0L;
        messageIndex = 0;
    }
    
    /**
     * Registers the class with Static and then sets the field start values. The static block calls
     * it.
     */
    public static void initStaticState() {
        Static.regClass(2);
        initStaticFields();
    }
    
    /**
     * Sizes everything to the screen, reads the saved choices, settles the server index and then
     * builds the shared screens. All size and small-screen values are in place before any screen
     * object is created.
     */
    public GameClient2() {
        connectionState = 0;
        userAgent = Clock.getUserAgent();
        Keyboard.setMode(0);
        chatDefaultFlag = c.com.silverknight.TemMidlet.screenWidth;
        chatBlockEntry = c.com.silverknight.TemMidlet.screenHeight;
        // Halves use integer division: a 175-pixel width gives an xOffset of 87.
        xOffset = chatDefaultFlag / 2;
        topMargin = chatBlockEntry / 2;
        // The screens read the screen size and its middle under these names too.
        screenWidth = chatDefaultFlag;
        screenHeight = chatBlockEntry;
        centerX = isLowDevice = screenCenterX = xOffset;
        centerY = yOffset = idleTicks = flushFlag = topMargin;
        BoardLayout.screenWidth = BoardLayout.width = chatDefaultFlag;
        BoardLayout.screenHeight = BoardLayout.height = chatBlockEntry;
        BoardLayout.centerX = xOffset;
        // Each config class updates only after the screen size and its halves are known.
        FontManager.updateAll();
        LocalConfig.updateAll();
        ServerConfig.updateAll();
        // Either side under 200 counts as small: 176 by 220 qualifies on its width alone.
        if (chatDefaultFlag < 200 || chatBlockEntry < 200) {
            chatFlags = true;
            // On a small screen, a CharacterInfo.chatStatus of 1 becomes 2. Any other value stays.
            if (CharacterInfo.chatStatus == 1) {
                CharacterInfo.chatStatus = 2;
            }
            MenuItem.barHeight = 56;
        }
        GameClient2.overlayOpenFlag = 36;
        // the drag's points (setViewPosition): the emulator's pointer drags in every mode
        GameClient2.listPoint = new ItemList("GameCanvas listPoint");
        // Qty mode is checked before the small-screen flag, so on a small screen it still gives 40
        // rather than 30. isQtyMode must be set before the constructor runs.
        if (isQtyMode) {
            GameClient2.overlayOpenFlag = 40;
            MenuItem.barWidth = 30;
            MenuItem.barHeight = 80;
            ChatCommandScreen.lineHeight = 58;
        }
        else if (chatFlags) {
            GameClient2.overlayOpenFlag = 30;
        }
        GameClient2.routeStack = new RouteStack();
        GameScreen.sharedFont = new PageState();
        // Only whether the record exists matters here, not its contents.
        if (Utils.loadRecord("isQty") != null) {
            Keyboard.qwerty = true;
        }
        // Each saved value is read in its own try, so a missing or short record keeps the default
        // and the next read still runs.
        try {
            // This local named chatEnabled hides the static field, so the field is written with
            // the class name.
            byte[] chatEnabled;
            if ((chatEnabled = Utils.loadRecord("isLowDevice")) != null) {
                final ByteArrayInputStream input = new ByteArrayInputStream(chatEnabled);
                final DataInputStream dataInputStream = new DataInputStream(input);
                final byte byte1;
                // Any byte other than 1 turns the flag off.
                if ((byte1 = dataInputStream.readByte()) == 1) {
                    GameClient2.chatEnabled = true;
                }
                else {
                    GameClient2.chatEnabled = false;
                }
            }
        }
        catch (Exception ex) {}
        try {
            byte[] chatEnabled;
            if ((chatEnabled = Utils.loadRecord("isIndexRes")) != null) {
                final ByteArrayInputStream in = new ByteArrayInputStream(chatEnabled);
                // The byte is stored as read, so a negative saved value stays negative.
                GameClient2.chatPanelEntry = new DataInputStream(in).readByte();
            }
        }
        catch (Exception ex2) {}
        try {
            // Replaces the -1 from initStaticFields with 0.
            GameClient2.serverLevel = 0;
        }
        catch (Exception ex3) {}
        // Index 6 applies when no saved index exists.
        GameClient2.cancelled = 6;
        try {
            byte[] chatEnabled2;
            if ((chatEnabled2 = Utils.loadRecord("isIndexServer")) != null) {
                // Only the first byte is used. An empty record throws inside the try, which leaves
                // the 6 in place.
                GameClient2.cancelled = chatEnabled2[0];
            }
        }
        catch (Exception ex4) {}
        // With the alternative server, the default becomes 1 instead of 6. A saved index still
        // replaces it.
        if (ServerConfig.altServer) {
            GameClient2.cancelled = 1;
            try {
                byte[] chatEnabled3;
                if ((chatEnabled3 = Utils.loadRecord("isIndexServer")) != null) {
                    GameClient2.cancelled = chatEnabled3[0];
                }
            }
            catch (Exception ex5) {}
        }
        // A local server overrides both the saved and the default index.
        if (LocalConfig.localServer) {
            GameClient2.cancelled = 0;
        }
        // The server list updates only once the index is final.
        ServerList.updateAll();
        BoardLayout.chatStatus = new PlayerInfoPanel();
        BoardLayout.chatPanelEntry = new PlayerInfoPanel();
        GameClient2.chatDefaultStyle = new CombatTimer();
        GameClient2.chatReady = new ScreenRouter();
        GameClient2.chatStatus = new CharacterInfo();
        GameClient2.chatLog = new GameState();
        // The login screen and the game screen, as the other screens call them.
        GameClient2.loginScreen = GameClient2.chatStatus;
        GameClient2.gameScreen = GameClient2.homeScreen = GameClient2.chatLog;
        GameClient2.cmdListName = new InputHandler();
        GameClient2.cmdListEntry = new ServerInfo();
        GameClient2.promptHandler = new PromptHandler();
        new BoardLayout();
        GameClient2.tabScreen = new TabScreen();
        GameClient2.chatPanel = new TabScreen();
        GameClient2.chatBuffer = new ActiveSession();
        GameClient2.chatEventHandler = new DataType();
        GameClient2.chatListener = new MessageHandler();
        Item.updateAll();
        // The connection handler is built and updated last, after every screen object exists.
        GameClient2.connectionHandler = new ConnectionHandler();
        GameClient2.connectionHandler.updateAll();
        ResourceCache.cancelLoad();
    }
    
    /**
     * Updates the shared screens and handlers in a fixed order and resets the target. Each field
     * is dereferenced without a null check, so the constructor must have run first.
     */
    public static void updateAll() {
        GameClient2.chatStatus.updateState();
        GameClient2.chatLog.updateAll();
        TabScreen.updateAll();
        ActiveSession.clearState();
        GameClient2.chatEventHandler.updateAll();
        GameClient2.chatListener.updateAll();
        GameClient2.target.reset();
    }
    
    /**
     * Draws one frame in layers, bottom to top: the current screen, the board when a game screen
     * is current, and the overlay. On top comes at most one of the pending dialog, the visible
     * menu or the active Dialog, in that priority.
     */
    public final void paint(final Graphics graphics) {
        // Only the flags come from the given Graphics; everything is drawn into the class's own
        // Graphics.
        this.chatLongValue.flags = graphics.flags;
        GameClient2.currentScreen.paint(this.chatLongValue);
        if (isInGameScreen()) {
            GameClient2.chatBuffer.paintBoard(this.chatLongValue);
            GameClient2.chatBuffer.renderGrid(this.chatLongValue);
        }
        if (GameClient2.overlay != null) {
            GameClient2.overlay.paint(this.chatLongValue);
        }
        if (GameClient2.pendingDialog != null) {
            GameClient2.pendingDialog.paint(this.chatLongValue);
        }
        else if (GameClient2.chatItemArray.visible) {
            GameClient2.chatItemArray.paint(this.chatLongValue);
        }
        else if (Dialog.active) {
            Dialog.getInstance().paint(this.chatLongValue);
        }
        // Resets the translation and clip so the blackout below covers the whole screen, whatever
        // the layers left behind.
        drawBorder(this.chatLongValue);
        // Blank the screen while the curtain is still closing
        if (GameClient2.overlayX > 0) {
            this.chatLongValue.setColor(0);
            this.chatLongValue.fillRect(0, 0, GameClient2.chatDefaultFlag, GameClient2.chatBlockEntry);
        }
    }
    
    /**
     * True when the current screen is the same object as any of the twelve listed screens; tick
     * and paint then run the board. An equal but different object does not count.
     */
    static boolean isInGameScreen() {
        if (GameClient2.currentScreen != GameClient2.chatPanel && GameClient2.currentScreen != GameClient2.chatLog && GameClient2.currentScreen != GameClient2.tabScreen && GameClient2.currentScreen != GameClient2.cmdScreen && GameClient2.currentScreen != GameClient2.secondaryTabScreen && GameClient2.currentScreen != GameClient2.cmdListEntry && GameClient2.currentScreen != GameClient2.gameScreen2 && GameClient2.currentScreen != GameClient2.chatGridTable && GameClient2.currentScreen != GameClient2.chatListener && GameClient2.currentScreen != GameClient2.chatStyle && GameClient2.currentScreen != ChatManager.current() && GameClient2.currentScreen != PendingRoot.current()) {
            return false;
        }
        return true;
    }
    
    /**
     * Steps one frame: clock, curtain, board, one input holder, then the per-frame jobs. Only one
     * of pendingDialog, the visible menu, the overlay, the active Dialog or the current screen
     * gets its update, in that order. Here the menu comes before the overlay.
     */
    public final void tick() {
        // The counter runs from 1 to 10000, and the step to 10001 resets it to 0. A frame match
        // with firePressFrame only holds within one wrap.
        if (++GameClient2.frameCounter > 10000) {
            GameClient2.frameCounter = 0;
        }
        // Frames 0, 5, 10 and so on read the clock; the others reuse the last reading.
        if (GameClient2.frameCounter % 5 == 0) {
            GameClient2.nowMillis = Clock.getTimeMillis();
        }
        // The sprites and effects time themselves by the frame's clock.
        GameClient2.lastFrameTime = GameClient2.nowMillis;
        // The last step can take the value below zero, which still ends the blackout: 20 with a
        // step of 32 becomes -12.
        if (GameClient2.overlayX > 0) {
            GameClient2.overlayX -= GameClient2.chatBlockEntry / 10;
        }
        if (isInGameScreen()) {
            GameClient2.chatBuffer.tickBoard();
            GameClient2.chatBuffer.tickBoardCounter();
            GameClient2.chatBuffer.tickBoardTimer();
            GameClient2.chatBuffer.tickBoardFlags();
        }
        if (GameClient2.pendingDialog != null) {
            GameClient2.pendingDialog.tick();
        }
        else if (GameClient2.chatItemArray.visible) {
            GameClient2.chatItemArray.updateBoard();
            GameClient2.chatItemArray.update2();
        }
        else if (GameClient2.overlay != null) {
            GameClient2.overlay.tick();
        }
        else if (Dialog.active) {
            Dialog.getInstance().updateScreen();
            Dialog.getInstance().layoutScreen();
        }
        else {
            GameClient2.currentScreen.updateScreen();
            GameClient2.currentScreen.layoutScreen();
        }
        ChatLog.flushLog();
        // The bot's timed jobs run every frame, whatever has the input.
        GameBot.paintHud();
        // tickScreen runs on the current screen every frame, even when a dialog or the menu took
        // the update above.
        GameClient2.currentScreen.tickScreen();
        GameClient2.flagPending = false;
        // A timer of 1 becomes 0 and ends the flash. A timer already at 0 leaves flashing as it
        // is.
        if (GameClient2.flashTimer > 0 && --GameClient2.flashTimer == 0) {
            GameClient2.flashing = false;
        }
        // After ten idle minutes show a random message
        if (GameClient2.idleStart != 0L && Clock.getTimeMillis() - GameClient2.idleStart >= 600000L) {
            // showChatMessage below resets idleStart, so the next idle message waits another ten
            // minutes.
            GameClient2.messageIndex = Utils.randomInt(Strings.messages.length);
            showChatMessage(new StringBuffer(String.valueOf(Strings.av)).append(Strings.messages[GameClient2.messageIndex]).toString());
        }
    }
    
    /**
     * Undoes any translation by moving back by the current offset: an offset of 10,20 is undone by
     * translating -10,-20. It then clips to the full width and height from the constructor.
     */
    public static void drawBorder(final Graphics inputEvent) {
        inputEvent.translate(-inputEvent.getTranslateX(), -inputEvent.getTranslateY());
        inputEvent.translate(0, 0);
        inputEvent.setClip(0, 0, GameClient2.chatDefaultFlag, GameClient2.chatBlockEntry);
    }
    
    /**
     * Replaces any pending dialog with the text and an Ok button of action -1, and also appends
     * the text to ChatLog.
     */
    public static void showDialog(final String s) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setMessage(s, new MenuItem("Ok", -1), true);
        GameClient2.pendingDialog = pendingDialog;
        ChatLog.appendLine(s);
    }
    
    /**
     * Like the one-text form, but the Ok button carries action b and nothing is logged.
     */
    public static void showDialog(final String s, final byte b) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setMessage(s, new MenuItem("Ok", b), true);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    /**
     * A dialog with a title and a body, placed in the pending slot and not logged.
     */
    public static void showDialog(final String s, final String s2) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setTitledMessage(s, s2);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    /**
     * The button label comes from Strings.dialogButton rather than Ok.
     */
    public static void showDialogItem(final String s, final String s2) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).show(s, new MenuItem(Strings.dialogButton, -1), true, s2);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    /**
     * Builds the dialog through setMessageWithItem. showDialogSilent instead passes the item to
     * setMessage with true.
     */
    public static void showDialog(final String s, final MenuItem itemRef) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setMessageWithItem(s, itemRef);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    /**
     * The list form of the dialog. It logs the text through ChatLog.logDialog.
     */
    public static void showDialog(final String s, final ItemList itemList) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setMessageWithList(s, itemList);
        GameClient2.pendingDialog = pendingDialog;
        ChatLog.logDialog(s);
    }
    
    /**
     * Differs from showDialogNoCancel only in the boolean passed to setMessage: true here, false
     * there.
     */
    public static void showDialogSilent(final String s, final MenuItem itemRef) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setMessage(s, itemRef, true);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    public static void showDialogNoCancel(final String s, final MenuItem itemRef) {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).setMessage(s, itemRef, false);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    /**
     * This form and the ChatItem form fill the overlay slot rather than the pending one, so they
     * stay open under any pending dialog.
     */
    public static void showDialog(final String s, final String s2, final int n, final int n2, final byte b) {
        final ChatCommandScreen overlay;
        (overlay = new ChatCommandScreen()).setStyledMessage(s, s2, n, n2, b);
        GameClient2.overlay = overlay;
    }
    
    public static void showDialog(final ChatItem chatItem) {
        final ChatCommandScreen overlay;
        (overlay = new ChatCommandScreen()).setMessage(chatItem);
        GameClient2.overlay = overlay;
    }
    
    /**
     * Dialogs from openTimed and buildCommandList go to the overlay slot. Those from showMenu,
     * buildOkFrame, buildWaitFrame and showTimedMenu go to the pending slot.
     */
    public static void showOpenDialog() {
        final ChatCommandScreen overlay;
        (overlay = new ChatCommandScreen()).openTimed();
        GameClient2.overlay = overlay;
    }
    
    public static void showCloseDialog() {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).showMenu();
        GameClient2.pendingDialog = pendingDialog;
    }
    
    public static void showInfoDialog() {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).buildOkFrame();
        GameClient2.pendingDialog = pendingDialog;
    }
    
    public static void showWaitDialog() {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).buildWaitFrame();
        GameClient2.pendingDialog = pendingDialog;
    }
    
    public static void showListDialog() {
        final ChatCommandScreen overlay;
        (overlay = new ChatCommandScreen()).buildCommandList();
        GameClient2.overlay = overlay;
    }
    
    /**
     * The shared ActiveSession itself becomes the overlay, so it is ticked and painted as a dialog
     * until the overlay is cleared.
     */
    public static void showCommandList() {
        ActiveSession.resetPanel();
        GameClient2.chatBuffer.showPanel();
        GameClient2.overlay = GameClient2.chatBuffer;
    }
    
    /**
     * A MenuPanel placed in the overlay slot, which replaces any overlay already there.
     */
    public static void showEntries(final String[] array, final MenuItem itemRef, final short n, final short n2, final String s) {
        final MenuPanel overlay;
        (overlay = new MenuPanel()).setItems(array, itemRef, n, (short)(-1), s);
        GameClient2.overlay = overlay;
    }
    
    /**
     * Clears both slots and all key state first, so keys held before the list opened do not act on
     * it. The title is then logged.
     */
    public static void showEntriesStyled(final String[] array, final MenuItem itemRef, final short n, final short n2, final String s, final String[] array2, final byte b) {
        clearDialogs();
        final MenuPanel overlay;
        (overlay = new MenuPanel()).setItemsStyled(array, itemRef, n, n2, s, array2, b);
        GameClient2.overlay = overlay;
        ChatLog.logTitle(s);
    }
    
    /**
     * A second text that is blank or all spaces becomes null before it is passed on.
     */
    public static void showDialog(final String s, String s2, final Card[] array, final byte b, final byte b2) {
        if (s2 != null && s2.trim().length() == 0) {
            s2 = null;
        }
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).showEntries(s, array, s2, b, b2);
        GameClient2.pendingDialog = pendingDialog;
    }
    
    public static void showTimedDialog() {
        final ChatCommandScreen pendingDialog;
        (pendingDialog = new ChatCommandScreen()).showTimedMenu();
        GameClient2.pendingDialog = pendingDialog;
    }
    
    /**
     * Opens a character's info in the overlay. A non-null character also triggers a request for
     * its details, with its id cast to short; with null, no request is sent.
     */
    public static void showDialog(final AnimSprite playerChar, final byte b) {
        final ChatCommandScreen overlay;
        (overlay = new ChatCommandScreen()).showMessage(playerChar, b);
        GameClient2.overlay = overlay;
        if (playerChar != null) {
            Service.getInstance().request(Opcodes.charInfo, (short)playerChar.id);
        }
    }
    
    /**
     * Empties both dialog slots, clears held keys and latched presses, and gives the target a
     * delay of 20 when its index is 0 or more.
     */
    public static void clearDialogs() {
        GameClient2.pendingDialog = null;
        GameClient2.overlay = null;
        clearTargetState();
        clearSelection();
        if (GameClient2.target.index >= 0) {
            GameClient2.target.delay = 20;
        }
    }
    
    /**
     * Leaves the overlay and all key state as they are.
     */
    public static void clearPendingDialog() {
        GameClient2.pendingDialog = null;
    }
    
    /**
     * Restarts the idle clock even for null or empty text; such text is then not appended.
     */
    public static void showChatMessage(final String s) {
        idleStart = Clock.getTimeMillis();
        messageIndex = 0;
        if (s != null && s.length() > 0) {
            GameClient2.messageLog.append(s);
        }
    }
    
    /**
     * Text wider than 140 pixels in the default font goes to the long message view. Shorter text
     * replaces the notice with a time of 10 and an offset of 0. Null or empty text does nothing.
     */
    public static void appendMessage(final String s) {
        if (s != null && s.length() > 0) {
            // Text too wide for the notice line goes to the long message view
            if (FontManager.defaultFont.getWidth(s) > 140) {
                String s1 = s;
                if (s != null && s1.length() > 0) {
                    GameClient2.longMessageView.show(s1);
                }
                return;
            }
            GameClient2.chatBuffer.noticeText = s;
            GameClient2.chatBuffer.noticeTime = 10;
            GameClient2.chatBuffer.noticeOffset = 0;
        }
    }
    
    /**
     * Passes the key to the first holder of input (the pending dialog, the overlay, the active
     * Dialog, else the current screen), then marks the key's slot in keyHeld and in the latch. The
     * visible menu is not offered the key here.
     */
    public final void onKeyPressed(final int chatItem) {
        // On qwerty, the digits, codes 65 to 122, line feed, backspace, carriage return and space
        // are remembered. Any other code leaves the previous lastKeyCode in place.
        if (Keyboard.qwerty && ((chatItem >= 48 && chatItem <= 57) || (chatItem >= 65 && chatItem <= 122) || chatItem == 10 || chatItem == 8 || chatItem == 13 || chatItem == 32)) {
            GameClient2.lastKeyCode = chatItem;
        }
        Renderer.needsRepaint = true;
        if (GameClient2.pendingDialog != null) {
            GameClient2.pendingDialog.keyPressed(chatItem);
        }
        else if (GameClient2.overlay != null) {
            GameClient2.overlay.keyPressed(chatItem);
        }
        else if (Dialog.active) {
            Dialog.getInstance().keyPressed(chatItem);
        }
        else {
            GameClient2.currentScreen.keyPressed(chatItem);
        }
        // On a qwerty keyboard some letters act as extra key slots
        if (Keyboard.qwerty) {
            // Upper and lower case share a slot. r, t, y, u and i use slots 21, 23, 25, 27 and 29,
            // the same as digits 1, 3, 5, 7 and 9, so r acts as 1. o, p, a, s and d take slots 30
            // to 34.
            if (GameClient2.lastKeyCode == 114 || GameClient2.lastKeyCode == 82) {
                GameClient2.keyHeld[21] = true;
                GameClient2.dirtyRegionFlags[21] = true;
            }
            else if (GameClient2.lastKeyCode == 116 || GameClient2.lastKeyCode == 84) {
                GameClient2.keyHeld[23] = true;
                GameClient2.dirtyRegionFlags[23] = true;
            }
            else if (GameClient2.lastKeyCode == 121 || GameClient2.lastKeyCode == 89) {
                GameClient2.keyHeld[25] = true;
                GameClient2.dirtyRegionFlags[25] = true;
            }
            else if (GameClient2.lastKeyCode == 117 || GameClient2.lastKeyCode == 85) {
                GameClient2.keyHeld[27] = true;
                GameClient2.dirtyRegionFlags[27] = true;
            }
            else if (GameClient2.lastKeyCode == 105 || GameClient2.lastKeyCode == 73) {
                GameClient2.keyHeld[29] = true;
                GameClient2.dirtyRegionFlags[29] = true;
            }
            else if (GameClient2.lastKeyCode == 111 || GameClient2.lastKeyCode == 79) {
                GameClient2.keyHeld[30] = true;
                GameClient2.dirtyRegionFlags[30] = true;
            }
            else if (GameClient2.lastKeyCode == 112 || GameClient2.lastKeyCode == 80) {
                GameClient2.keyHeld[31] = true;
                GameClient2.dirtyRegionFlags[31] = true;
            }
            else if (GameClient2.lastKeyCode == 97 || GameClient2.lastKeyCode == 65) {
                GameClient2.keyHeld[32] = true;
                GameClient2.dirtyRegionFlags[32] = true;
            }
            else if (GameClient2.lastKeyCode == 115 || GameClient2.lastKeyCode == 83) {
                GameClient2.keyHeld[33] = true;
                GameClient2.dirtyRegionFlags[33] = true;
            }
            else if (GameClient2.lastKeyCode == 100 || GameClient2.lastKeyCode == 68) {
                GameClient2.keyHeld[34] = true;
                GameClient2.dirtyRegionFlags[34] = true;
            }
        }
        // Codes -1 to -7 map to slots 2, 8, 4, 6, 5, 12 and 13, and line feed (10) acts as -5.
        switch (chatItem) {
            case -7: {
                GameClient2.keyHeld[13] = true;
                GameClient2.dirtyRegionFlags[13] = true;
                break;
            }
            case -6: {
                GameClient2.keyHeld[12] = true;
                GameClient2.dirtyRegionFlags[12] = true;
                break;
            }
            case -5:
            case 10: {
                GameClient2.keyHeld[5] = true;
                GameClient2.dirtyRegionFlags[5] = true;
                // Remembering the frame lets onKeyReleased keep the latch when press and release
                // fall in the same frame.
                GameClient2.firePressFrame = GameClient2.frameCounter;
                break;
            }
            case -4: {
                GameClient2.keyHeld[6] = true;
                GameClient2.dirtyRegionFlags[6] = true;
                break;
            }
            case -3: {
                GameClient2.keyHeld[4] = true;
                GameClient2.dirtyRegionFlags[4] = true;
                break;
            }
            case -2: {
                GameClient2.keyHeld[8] = true;
                GameClient2.dirtyRegionFlags[8] = true;
                break;
            }
            case -1: {
                GameClient2.keyHeld[2] = true;
                GameClient2.dirtyRegionFlags[2] = true;
                break;
            }
            // The star and hash characters, codes 42 and 35, take slots 10 and 11.
            case 42: {
                GameClient2.keyHeld[10] = true;
                GameClient2.dirtyRegionFlags[10] = true;
                break;
            }
            case 35: {
                GameClient2.keyHeld[11] = true;
                GameClient2.dirtyRegionFlags[11] = true;
                break;
            }
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57: {
                // A digit's slot is 20 plus the digit: '7' (55) goes to slot 27.
                GameClient2.keyHeld[chatItem - 48 + 20] = true;
                GameClient2.dirtyRegionFlags[chatItem - 48 + 20] = true;
                break;
            }
        }
    }
    
    /**
     * Clears keyHeld for the released key. The latch is cleared as well for -1 to -4, and
     * conditionally for fire. For the soft keys, star, hash and digits it stays set, so a screen
     * still sees the press. Letter slots are not touched on release.
     */
    public final void onKeyReleased(final int chatItem) {
        if (Keyboard.qwerty) {
            // On qwerty, any release forgets the last code, so a letter slot is set only by a
            // fresh press.
            GameClient2.lastKeyCode = 0;
        }
        switch (chatItem) {
            case -7: {
                GameClient2.keyHeld[13] = false;
                break;
            }
            case -6: {
                GameClient2.keyHeld[12] = false;
                break;
            }
            case -5:
            case 10: {
                GameClient2.keyHeld[5] = false;
                // a press released before any frame saw it stays set for the next frame
                if (GameClient2.frameCounter != GameClient2.firePressFrame) {
                    GameClient2.dirtyRegionFlags[5] = false;
                }
                break;
            }
            case -4: {
                GameClient2.keyHeld[6] = false;
                GameClient2.dirtyRegionFlags[6] = false;
                break;
            }
            case -3: {
                GameClient2.keyHeld[4] = false;
                GameClient2.dirtyRegionFlags[4] = false;
                break;
            }
            case -2: {
                GameClient2.keyHeld[8] = false;
                GameClient2.dirtyRegionFlags[8] = false;
                break;
            }
            case -1: {
                GameClient2.keyHeld[2] = false;
                GameClient2.dirtyRegionFlags[2] = false;
                break;
            }
            case 42: {
                GameClient2.keyHeld[10] = false;
                break;
            }
            case 35: {
                GameClient2.keyHeld[11] = false;
                break;
            }
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57: {
                GameClient2.keyHeld[chatItem - 48 + 20] = false;
                break;
            }
        }
    }
    
    public static void setViewPosition(final int n, final int n2) {
        // Integer division by Graphics.scale: with a scale of 2, 201 becomes 100.
        GameClient2.viewX = n / Graphics.scale;
        GameClient2.viewY = n2 / Graphics.scale;
        // Once a drag has started, each later position is stored raw. The move that started the
        // drag is itself not stored. Example: a press at 100,100 and a move to 110,116 gives a dy
        // of 16, which starts the drag.
        if (GameClient2.flagged) {
            GameClient2.listPoint.add(new Point(n, n2));
            return;
        }
        // Moving 15 or more from the press point starts a drag
        if (Utils.abs(GameClient2.viewX - GameClient2.mouseX) >= 15 || Utils.abs(GameClient2.viewY - GameClient2.mouseY) >= 15) {
            GameClient2.flagged = true;
        }
    }
    
    /**
     * Records a new press point: the pointer and press positions become the same point, the drag,
     * tap and release flags reset, and screenChanged is set.
     */
    public static void setViewPositionAndReset(final int n, final int n2) {
        Renderer.needsRepaint = true;
        GameClient2.screenChanged = true;
        GameClient2.flagged = false;
        GameClient2.overlayOpen = false;
        GameClient2.teleporting = false;
        GameClient2.topWarned = false;
        // Only the map screen sets flagPending on this call.
        if (GameClient2.currentScreen == MapScreen.current()) {
            GameClient2.flagPending = true;
        }
        GameClient2.mouseX = n / Graphics.scale;
        GameClient2.mouseY = n2 / Graphics.scale;
        GameClient2.viewX = n / Graphics.scale;
        GameClient2.viewY = n2 / Graphics.scale;
    }
    
    /**
     * A tap (no drag, topWarned clear) sets overlayOpen. Then all key state is cleared, and
     * teleporting and flagPending are set for the screens to read.
     */
    public static void setViewPositionInit(final int n, final int n2) {
        if (!GameClient2.flagged && !GameClient2.topWarned) {
            GameClient2.overlayOpen = true;
        }
        clearTargetState();
        clearSelection();
        GameClient2.screenChanged = false;
        GameClient2.teleporting = true;
        GameClient2.flagged = false;
        GameClient2.flagPending = true;
        GameClient2.topWarned = false;
        GameClient2.viewX = n / Graphics.scale;
        GameClient2.viewY = n2 / Graphics.scale;
    }
    
    /**
     * Consumes every latched press and clears screenChanged and teleporting. Held state stays.
     */
    public static void clearSelection() {
        GameClient2.teleporting = false;
        GameClient2.screenChanged = false;
        for (int i = 0; i < 35; ++i) {
            GameClient2.dirtyRegionFlags[i] = false;
        }
    }
    
    /**
     * Consumes one slot's latch, so n must be 0 to 34. The press and release flags clear as well.
     */
    public static void clearKeyFlag(final int n) {
        GameClient2.teleporting = false;
        GameClient2.screenChanged = false;
        GameClient2.dirtyRegionFlags[n] = false;
    }
    
    /**
     * Clears the held state of all 35 slots; latches stay.
     */
    public static void clearTargetState() {
        GameClient2.teleporting = false;
        GameClient2.screenChanged = false;
        for (int i = 0; i < 35; ++i) {
            GameClient2.keyHeld[i] = false;
        }
    }
    
    /**
     * Clears one slot's held state, n from 0 to 34, along with the press and release flags.
     */
    public static void clearKeyHeld(final int n) {
        GameClient2.teleporting = false;
        GameClient2.screenChanged = false;
        GameClient2.keyHeld[n] = false;
    }
    
    /**
     * Clears held keys, latches, keyReleased and every pointer flag, leaving no key or gesture
     * state.
     */
    public static void resetAllKeys() {
        clearTargetState();
        clearSelection();
        GameClient2.screenChanged = false;
        GameClient2.teleporting = false;
        for (int i = 0; i < 35; ++i) {
            GameClient2.keyReleased[i] = false;
        }
        GameClient2.overlayOpen = false;
        GameClient2.flagged = false;
        GameClient2.flagPending = false;
        GameClient2.screenChanged = false;
    }
    
    /**
     * Connects only when not already connected. The host is column 1 of the server row at index
     * cancelled, and the port comes from levelIds, except that index 1 with the alternative server
     * uses 19130. Example: index 6 gives levelIds[6], which is 19129.
     */
    public static void checkLocalStorage() {
        if (!Connection.getInstance().isConnected()) {
            final String host = Clock.servers[GameClient2.cancelled][1];
            int port = GameClient2.levelIds[GameClient2.cancelled];
            if (ServerConfig.altServer && GameClient2.cancelled == 1) {
                port = 19130;
            }
            Connection.getInstance().connect(host, port);
        }
    }
    
    /**
     * Clock milliseconds divided by 1000, then cut to int.
     */
    public static int currentSeconds() {
        return (int)(Clock.getTimeMillis() / 1000L);
    }
    
    /**
     * A hit counts only while screenChanged or teleporting is set, and then uses the inclusive
     * test of isInRect.
     */
    public static boolean showEntryFlag(final int n, final int n2, final int n3, final int n4) {
        if (!GameClient2.screenChanged && !GameClient2.teleporting) {
            return false;
        }
        return isInRect(n, n2, n3, n4);
    }
    
    /**
     * Needs a tap (overlayOpen) as well as the point lying inside.
     */
    public static boolean isInRectAlt(final int n, final int n2, final int n3, final int n4) {
        if (!GameClient2.overlayOpen) {
            return false;
        }
        return isInRect(n, n2, n3, n4);
    }
    
    /**
     * Both edges count: x 10 with width 20 accepts viewX from 10 to 30, which is 21 values.
     */
    public static boolean isInRect(final int n, final int n2, final int n3, final int n4) {
        return GameClient2.viewX >= n && GameClient2.viewX <= n + n3 && GameClient2.viewY >= n2 && GameClient2.viewY <= n2 + n4;
    }
    
    /**
     * The same inclusive test, against the press point instead of the current point.
     */
    public static boolean isInMouseRect(final int n, final int n2, final int n3, final int n4) {
        return GameClient2.mouseX >= n && GameClient2.mouseX <= n + n3 && GameClient2.mouseY >= n2 && GameClient2.mouseY <= n2 + n4;
    }
    
    /**
     * Each group pairs a game key slot with a digit slot: 0 is slot 8 or 28, 1 is 2 or 22, 2 is 4
     * or 24, and 3 is 6 or 26. Any other group gives false. It reads held state, so it stays true
     * for as long as the key is down.
     */
    public static boolean isKeyGroupPressed(final int n) {
        switch (n) {
            case 0: {
                if (GameClient2.keyHeld[8] || GameClient2.keyHeld[28]) {
                    return true;
                }
                break;
            }
            case 1: {
                if (GameClient2.keyHeld[2] || GameClient2.keyHeld[22]) {
                    return true;
                }
                break;
            }
            case 2: {
                if (GameClient2.keyHeld[4] || GameClient2.keyHeld[24]) {
                    return true;
                }
                break;
            }
            case 3: {
                if (GameClient2.keyHeld[6] || GameClient2.keyHeld[26]) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
    
    /**
     * Drops every reference and zeroes every value, key arrays included. Static methods that index
     * those arrays or dereference the screens then fail until initStaticFields and the constructor
     * run again. The aliases such as keyStates and the fields declared further down keep their
     * values.
     */
    public static void clearFields() {
        GameClient2.currentScreen = null;
        GameClient2.connectionHandler = null;
        GameClient2.chatStatus = null;
        GameClient2.chatLog = null;
        GameClient2.cmdListName = null;
        GameClient2.cmdListEntry = null;
        GameClient2.chatDialogRef = null;
        GameClient2.chatBuffer = null;
        GameClient2.chatListener = null;
        GameClient2.chatEventHandler = null;
        GameClient2.chatColorTable = null;
        GameClient2.chatBytes = null;
        GameClient2.chatGridTable = null;
        GameClient2.chatStyle = null;
        GameClient2.chatShortValue = null;
        GameClient2.chatItemArray = null;
        GameClient2.chatDefaultStyle = null;
        GameClient2.chatReady = null;
        GameClient2.pendingDialog = null;
        GameClient2.overlay = null;
        GameClient2.promptHandler = null;
        GameClient2.tabScreen = null;
        GameClient2.cmdScreen = null;
        GameClient2.secondaryTabScreen = null;
        GameClient2.chatPanel = null;
        GameClient2.gameScreen2 = null;
        GameClient2.infoPanel = null;
        GameClient2.routeStack = null;
        GameClient2.isQtyMode = false;
        GameClient2.chatEnabled = false;
        GameClient2.chatFlags = false;
        GameClient2.chatVisible = false;
        GameClient2.connectionState = 0;
        GameClient2.userAgent = null;
        GameClient2.chatPanelEntry = 0;
        GameClient2.cancelled = 0;
        GameClient2.serverLevel = 0;
        GameClient2.timeSeed = 0L;
        GameClient2.countdown = 0;
        GameClient2.levelIds = null;
        GameClient2.chatMaxCount = null;
        GameClient2.chatRawBytes = 0L;
        GameClient2.chatGridCells = null;
        GameClient2.baseY = false;
        GameClient2.screenChanged = false;
        GameClient2.teleporting = false;
        GameClient2.overlayOpen = false;
        GameClient2.flagged = false;
        GameClient2.flagPending = false;
        GameClient2.topWarned = false;
        GameClient2.chatDefaultFlag = 0;
        GameClient2.chatBlockEntry = 0;
        GameClient2.xOffset = 0;
        GameClient2.topMargin = 0;
        GameClient2.rowHeight = 0;
        GameClient2.teleportDelay = 0;
        GameClient2.overlayOpenFlag = 0;
        GameClient2.overlayX = 0;
        GameClient2.viewX = 0;
        GameClient2.viewY = 0;
        GameClient2.mouseX = 0;
        GameClient2.mouseY = 0;
        GameClient2.frameCounter = 0;
        GameClient2.nowMillis = 0L;
        GameClient2.dirtyRegionFlags = null;
        GameClient2.keyReleased = null;
        GameClient2.keyHeld = null;
        GameClient2.lastKeyCode = 0;
        GameClient2.listPoint = null;
        GameClient2.trackingEnabled = false;
        GameClient2.idleStart = 0L;
        GameClient2.messageIndex = 0;
    }
    
    /**
     * Does the same as clearFields, field for field.
     */
    public static void resetFields() {
        GameClient2.currentScreen = null;
        GameClient2.connectionHandler = null;
        GameClient2.chatStatus = null;
        GameClient2.chatLog = null;
        GameClient2.cmdListName = null;
        GameClient2.cmdListEntry = null;
        GameClient2.chatDialogRef = null;
        GameClient2.chatBuffer = null;
        GameClient2.chatListener = null;
        GameClient2.chatEventHandler = null;
        GameClient2.chatColorTable = null;
        GameClient2.chatBytes = null;
        GameClient2.chatGridTable = null;
        GameClient2.chatStyle = null;
        GameClient2.chatShortValue = null;
        GameClient2.chatItemArray = null;
        GameClient2.chatDefaultStyle = null;
        GameClient2.chatReady = null;
        GameClient2.pendingDialog = null;
        GameClient2.overlay = null;
        GameClient2.promptHandler = null;
        GameClient2.tabScreen = null;
        GameClient2.cmdScreen = null;
        GameClient2.secondaryTabScreen = null;
        GameClient2.chatPanel = null;
        GameClient2.gameScreen2 = null;
        GameClient2.infoPanel = null;
        GameClient2.routeStack = null;
        GameClient2.isQtyMode = false;
        GameClient2.chatEnabled = false;
        GameClient2.chatFlags = false;
        GameClient2.chatVisible = false;
        GameClient2.connectionState = 0;
        GameClient2.userAgent = null;
        GameClient2.chatPanelEntry = 0;
        GameClient2.cancelled = 0;
        GameClient2.serverLevel = 0;
        GameClient2.timeSeed = 0L;
        GameClient2.countdown = 0;
        GameClient2.levelIds = null;
        GameClient2.chatMaxCount = null;
        GameClient2.chatRawBytes = 0L;
        GameClient2.chatGridCells = null;
        GameClient2.baseY = false;
        GameClient2.screenChanged = false;
        GameClient2.teleporting = false;
        GameClient2.overlayOpen = false;
        GameClient2.flagged = false;
        GameClient2.flagPending = false;
        GameClient2.topWarned = false;
        GameClient2.chatDefaultFlag = 0;
        GameClient2.chatBlockEntry = 0;
        GameClient2.xOffset = 0;
        GameClient2.topMargin = 0;
        GameClient2.rowHeight = 0;
        GameClient2.teleportDelay = 0;
        GameClient2.overlayOpenFlag = 0;
        GameClient2.overlayX = 0;
        GameClient2.viewX = 0;
        GameClient2.viewY = 0;
        GameClient2.mouseX = 0;
        GameClient2.mouseY = 0;
        GameClient2.frameCounter = 0;
        GameClient2.nowMillis = 0L;
        GameClient2.dirtyRegionFlags = null;
        GameClient2.keyReleased = null;
        GameClient2.keyHeld = null;
        GameClient2.lastKeyCode = 0;
        GameClient2.listPoint = null;
        GameClient2.trackingEnabled = false;
        GameClient2.idleStart = 0L;
        GameClient2.messageIndex = 0;
    }

    /**
     * These initializers run after the static block, in source order. Fields that initStaticFields
     * or the constructor assign have no initializer here, so the values assigned there survive.
     */
    public static int TILE_SIZE = 24;
    public static MenuLayout activeMenu;
    public static boolean animating;
    public static int barHeight = 25;
    public static int baseOffset = 10;
    public static boolean busy;
    public static boolean[] buttonStates;
    public static boolean cacheValid;
    public static Camera camera = new Camera();
    public static int cellSize = 24;
    public static int cellSpacing = 15;
    /**
     * centerX and centerY hold half the screen width and height once the constructor has run.
     */
    public static int centerX;
    public static int centerY;
    /**
     * chat, chatSink, chatWindow, longMessageView and messageLog all start as ChatBox.main, while
     * chatScreen is a new ChatBox.
     */
    public static ChatBox chat = ChatBox.main;
    public static long chatCommand;
    public static ItemList chatHistory = new ItemList("chat history");
    public static ChatBox chatScreen = new ChatBox();
    public static ChatBox chatSink = ChatBox.main;
    public static ChatBox chatWindow = ChatBox.main;
    public static int closeButton;
    public static GameSession controller = new GameSession();
    public static GameMap currentMap;
    public static int currentTime;
    public static Grid cursor;
    public static int cursorX;
    public static boolean debugMode;
    public static int flags = 20;
    /**
     * tick counts this down; flashing ends on the step from 1 to 0.
     */
    public static int flashTimer;
    public static boolean flashing;
    public static int flushFlag;
    public static int footerRows = 2;
    /**
     * The same object as chatLog after the constructor. drawGame paints it.
     */
    public static BoardLayout gameScreen;
    public static TextDrawer glyphs = TextDrawer.defaultDrawer;
    public static int headerHeight = 20;
    public static BoardLayout homeScreen;
    /**
     * Holds half the screen height after the constructor, like centerY.
     */
    public static int idleTicks;
    /** The screen state in which the effects are not drawn; no screen sets it. */
    public static int inGameState = -1;
    public static boolean inputEnabled;
    /**
     * Holds half the screen width after the constructor, like centerX.
     */
    public static int isLowDevice;
    public static int itemHeight = 15;
    /**
     * keyFlags, keyPressed, keyState, keyStates, keysDown and buttonStates all point at the latch
     * array dirtyRegionFlags, so a write through any of them is seen through all.
     */
    public static boolean[] keyFlags;
    public static Keyboard keyInput;
    public static boolean[] keyPressed;
    public static boolean[] keyState;
    public static boolean[] keyStates;
    public static boolean[] keysDown;
    public static MenuItem label;
    /**
     * Copied from nowMillis on each tick.
     */
    public static long lastFrameTime;
    public static int lineHeight = 15;
    public static int listOffset;
    public static BoardLayout lobbyScreen;
    /**
     * The CharacterInfo built by the constructor. start switches to it.
     */
    public static BoardLayout loginScreen;
    public static ChatBox longMessageView = ChatBox.main;
    public static boolean lotteryTicketSpent;
    public static GameMap map;
    public static MapInfo mapInfo;
    public static int margin = 5;
    /**
     * menuBuilder, menuPopup, popup, reviveHandler and slots are the menu object held in
     * chatItemArray.
     */
    public static MenuLayout menuBuilder;
    public static MenuLayout menuPopup;
    public static ChatBox messageLog = ChatBox.main;
    public static String metrics;
    /** options: a zone list is open to the player; settings: an NPC's menu is open. */
    public static Settings options = new Settings();
    public static boolean paused;
    public static int pendingEvent;
    public static BoardLayout pendingMenu;
    public static BoardLayout pendingPrompt;
    public static PetItem petRef;
    public static Hero player;
    public static MenuLayout popup;
    public static boolean resetRequested;
    public static MenuLayout reviveHandler;
    public static boolean routeFlag;
    public static int scale = 1;
    public static int screenCenterX;
    public static GameSession screenDirty = new GameSession();
    /**
     * screenWidth and screenHeight are set by the constructor. prepareGraphics clips to them.
     */
    public static int screenHeight;
    public static int screenState;
    public static int screenType;
    public static int screenWidth;
    public static int scrollStep = 10;
    /**
     * Set by showItemInfo before its request goes out.
     */
    public static Item selectedItem;
    public static String serverUrl;
    public static Settings settings = new Settings();
    /**
     * Built by start together with its menu item.
     */
    public static TabScreen2 settingsScreen;
    public static boolean showLowResWarning;
    public static boolean simpleGraphics;
    public static ItemList slotTickers;
    public static MenuLayout slots;
    public static boolean smallScreen;
    public static int smallScreenType;
    public static ChatCommandScreen speechBubble;
    public static BoardLayout startScreen;
    public static GameSession state = new GameSession();
    public static InfoPanel statusBar;
    /**
     * clearDialogs reads its index and sets its delay, and updateAll resets it.
     */
    public static SpriteSheet target = new SpriteSheet();
    public static int tickCount;
    public static int tileSize = 24;
    public static boolean timed;
    public static int title = 15;
    public static boolean useFrameSkin;
    public static int yOffset;
    // The helpers below are what the screens call; they do their work through the methods above.
    public static void clearFlags() {
        resetAllKeys();
    }
    /**
     * clearKey, pressKey, releaseKey, sendKey and setButtonState each consume that slot's latch
     * and clear the press and release flags. None of them sets a key.
     */
    public static void clearKey(int key) {
        clearKeyFlag(key);
    }
    public static void pressKey(int key) {
        clearKeyFlag(key);
    }
    public static void releaseKey(int key) {
        clearKeyFlag(key);
    }
    public static void sendKey(int key) {
        clearKeyFlag(key);
    }
    public static void setButtonState(int key) {
        clearKeyFlag(key);
    }
    /**
     * closeDialog and cmdListName both empty only the pending slot.
     */
    public static void closeDialog() {
        clearPendingDialog();
    }
    public static void cmdListName() {
        clearPendingDialog();
    }
    /** The tutorial's step closes its bubble (the pending dialog) and the menu. */
    public static void closeMenu() {
        GameClient2.chatItemArray.visible = false;
        GameClient2.pendingDialog = null;
    }
    /**
     * Hides the menu but leaves any pending dialog.
     */
    public static void resetMenu() {
        GameClient2.chatItemArray.visible = false;
    }
    /**
     * Connects through checkLocalStorage, and only if not already connected.
     */
    public static void connect() {
        checkLocalStorage();
    }
    /** Draws the game screen under a tab or dialog that covers part of it. */
    public static void drawGame(Graphics g) {
        // Skipped when the game screen is current, since paint already drew it, and when it has
        // not been built.
        if (GameClient2.gameScreen != null && GameClient2.gameScreen != GameClient2.currentScreen) {
            GameClient2.gameScreen.paint(g);
        }
    }
    /** The screens reset the transform and clip under these names (drawBorder). */
    public static void drawBuffer(Graphics g) {
        drawBorder(g);
    }
    public static void drawOverlay(Graphics g) {
        drawBorder(g);
    }
    public static void paintOverlay(Graphics g) {
        drawBorder(g);
    }
    /** Puts the drawing back to the whole screen. */
    public static void prepareGraphics(Graphics g) {
        // The same reset as drawBorder, sized by screenWidth and screenHeight, which the
        // constructor sets equal to the values drawBorder uses.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameClient2.screenWidth, GameClient2.screenHeight);
    }
    public static void resetGraphics(Graphics g) {
        prepareGraphics(g);
    }
    /**
     * Clears all key and pointer state when a screen is entered.
     */
    public static void enterScreen() {
        resetAllKeys();
    }
    /**
     * prepareOverlay, prepareView, resetView and restorePosition each consume latched presses and
     * the press and release flags; held state stays.
     */
    public static void prepareOverlay() {
        clearSelection();
    }
    public static void prepareView() {
        clearSelection();
    }
    public static void resetView() {
        clearSelection();
    }
    public static void restorePosition() {
        clearSelection();
    }
    /**
     * Leaves the pending dialog and key state alone.
     */
    public static void hideOverlay() {
        GameClient2.overlay = null;
    }
    /**
     * Only asks for a repaint; it does not set an overlay.
     */
    public static void showOverlay() {
        Renderer.needsRepaint = true;
    }
    public static void markDirty() {
        Renderer.needsRepaint = true;
    }
    public static void refreshAll() {
        Renderer.needsRepaint = true;
    }
    /** The tutorial's skip: its box (the pending dialog) closes. */
    public static void refreshChecksum() {
        Renderer.needsRepaint = true;
        GameClient2.pendingDialog = null;
    }
    public static void refreshScreen() {
        Renderer.needsRepaint = true;
    }
    /**
     * Shows Strings.menuLabel in the pending slot and logs it like any one-text dialog.
     */
    public static void openExtras() {
        showDialog(Strings.menuLabel);
    }
    /** A link opens in the phone's browser; any other text shows in a dialog. */
    public static void openUrl(String text) {
        // Any text starting with http, including https, counts as a link. Null goes to the dialog.
        if (text != null && text.startsWith("http")) {
            c.com.silverknight.TemMidlet.openUrl(text);
        } else {
            showDialog(text);
        }
    }
    /**
     * putList, setMessage, showList and showMenu all open the same logged list dialog.
     */
    public static void putList(String title, ItemList list) {
        showDialog(title, list);
    }
    /**
     * reset and resetLayout both empty the dialog slots and clear all key state.
     */
    public static void reset() {
        clearDialogs();
    }
    public static void resetLayout() {
        clearDialogs();
    }
    /** Closes the open dialogs and leaves the current screen for its parent. */
    public static void returnToParent() {
        clearDialogs();
        // Moves up one level only, and only when a parent exists; otherwise the screen stays.
        if (GameClient2.currentScreen != null && GameClient2.currentScreen.parent != null) {
            GameClient2.currentScreen = GameClient2.currentScreen.parent;
        }
    }
    public static void setMessage(String text, ItemList list) {
        showDialog(text, list);
    }
    public static void showList(String text, ItemList list) {
        showDialog(text, list);
    }
    public static void showMenu(String text, ItemList list) {
        showDialog(text, list);
    }
    /**
     * setMessageWithItem, show, showAlert, openMenu and showConfirm all open the item dialog
     * through setMessageWithItem.
     */
    public static void setMessageWithItem(String text, MenuItem item) {
        showDialog(text, item);
    }
    public static void show(String text, MenuItem item) {
        showDialog(text, item);
    }
    public static void showAlert(String text, MenuItem item) {
        showDialog(text, item);
    }
    public static void openMenu(String text, MenuItem item) {
        showDialog(text, item);
    }
    public static void showConfirm(String text, MenuItem item) {
        showDialog(text, item);
    }
    /**
     * showInfo and showLongMessage open the logged one-text dialog. showNotice goes through
     * appendMessage, so long text can still end up in the long message view.
     */
    public static void showInfo(String text) {
        showDialog(text);
    }
    public static void showNotice(String text) {
        appendMessage(text);
    }
    public static void showLongMessage(String text) {
        showDialog(text);
    }
    public static void showMessage(String title, String text) {
        showDialog(title, text);
    }
    /** The item whose info the bot reads (the pet it feeds); no dialog takes the keys. */
    public static void showItemInfo(PetItem item, byte kind) {
        // The item is stored before the request goes out. Its id is cast to byte, so an id of 200
        // is sent as -56.
        selectedItem = item;
        // its details are asked (ITEM_DETAIL, the pet's power)
        MessageSender.getInstance().requestInfo(kind, (byte) item.id);
    }
    /**
     * hitTest and isPointerInside test the current pointer. isPressedInRect and pressedInRect test
     * the press point. isPointerDownIn also needs the press or release flag.
     */
    public static boolean hitTest(int x, int y, int w, int h) {
        return isInRect(x, y, w, h);
    }
    public static boolean isPressedInRect(int x, int y, int w, int h) {
        return isInMouseRect(x, y, w, h);
    }
    public static boolean pressedInRect(int x, int y, int w, int h) {
        return isInMouseRect(x, y, w, h);
    }
    public static boolean isPointerInside(int x, int y, int w, int h) {
        return isInRect(x, y, w, h);
    }
    public static boolean isPointerDownIn(int x, int y, int w, int h) {
        return showEntryFlag(x, y, w, h);
    }
    public static boolean active;
    public static BoardLayout screen;

    /** Shows the login screen and connects to the server of the list. */
    public static void start() {
        // Settings are loaded before the config tab is built from them.
        Settings.load();
        // the config tab: its rows are also the game menu's (sound, help, mount hint, config)
        GameClient2.settingsScreen = new TabScreen2(Strings.settingsLabel, new ItemList("TabConfig rows"), (byte) 11);
        TabScreen2.gameTitle = new MenuItem(Strings.settingsLabel, 13, GameClient2.settingsScreen);
        // loginScreen is set only in the constructor, so start must run after it.
        GameClient2.loginScreen.switchToMe();
        // The connection starts only once the login screen is current.
        checkLocalStorage();
    }
}
