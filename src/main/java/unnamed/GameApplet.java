/*
 * Holds the client's shared state in static fields and drives it frame by frame. Class loading
 * sets defaults. The constructor reads the screen size, device and server settings and stored
 * flags, builds the panels and starts the login task. Each tick advances timers, then gives input
 * to one owner, chosen in order: active dialog, fade overlay, pending dialog, popup, current
 * screen. handleInput paints the screen, the world layers and the dialogs onto one shared Canvas.
 * Key and pointer callbacks latch presses into keyState, dirtyKeys and the pointer fields, which
 * screens test through the region helpers and clear once they have consumed them.
 */
package unnamed;

import com.silverknight.ScreenInfo;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class GameApplet {
    /**
     * Screen that receives input and ticks when no dialog, fade overlay or popup owns them;
     * isInWorldScreen compares it by identity with the in-game panels.
     */
    public static MenuScreen2 screenState;
    private static LoginTask loginTask;
    public static CharacterInfo chatPanel;
    public static Board overlayPanel;
    public static DialogPanel dialogPanel;
    public static KeyStore inventoryPanel;
    public static ConnectionStage connectionStage;
    public static Focus npcPanel;
    public static MenuView menuPanel;
    public static Settings hudPanel;
    public static Renderer renderer;
    public static SoundPanel soundPanel;
    public static PlayerShopPanel battlePanel;
    public static QuestPanel questPanel;
    public static LoadingPanel loadingPanel;
    /**
     * The one Canvas passed to every paint call in handleInput; only its kind is copied from each
     * incoming event.
     */
    private Canvas pointer = new Canvas();
    public static AdaptiveRateController fadeOverlay;
    public static Channels serverListPanel;
    public static LoginPanel loginPanel;
    /**
     * Highest-priority dialog: it gets keys first, and while it is set, tick skips the fade
     * overlay, the pending dialog, the popup and the screen's own input.
     */
    public static WidgetBase activeDialog;
    /**
     * Lower-priority dialog: in tick it runs only when there is no activeDialog and the fade
     * overlay is inactive, but handleInput still passes it every event before activeDialog.
     */
    public static WidgetBase pendingDialog;
    public static GamePanel gamePanel;
    public static TabScreen worldRenderer;
    public static TabScreen minimap;
    public static TabScreen playerPanel;
    private static TabScreen audioPanel;
    public static BuySellScreen itemPanel;
    public static ShopPanel shopPanel;
    public static BankPanel bankPanel;
    public static boolean isMobileMode;
    public static boolean isLowDevice;
    public static boolean isSmallScreen;
    public static boolean isCacheEnabled;
    public static byte loginMode;
    public static String sessionToken;
    /**
     * -1 until the constructor reads the first byte of the stored "isIndexRes" record.
     */
    public static byte indexResFlag;
    /**
     * Row of Clock.table whose second column connectToServer uses as the host.
     */
    public static byte indexServerFlag;
    public static short langId;
    public static long timestamp;
    public static int counter;
    /**
     * Seven copies of 19129, the same value connectToServer uses as its default port.
     */
    public static int[] sentinelValues;
    public static int[] pixelTable;
    public static long lastRefreshTime;
    public static String serverIpUrl;
    public static boolean isLoggingIn;
    public static boolean isRenderPending;
    public static boolean needsRedraw;
    public static boolean isDrawingLocked;
    public static boolean isViewMoved;
    public static boolean isInWorldMode;
    public static boolean isPending;
    public static int width;
    public static int height;
    /**
     * Integer halves of the screen size, e.g. a width of 175 gives halfWidth 87.
     */
    public static int halfWidth;
    public static int halfHeight;
    public static int frameCap;
    public static int retryDelay;
    public static int fadeTimer;
    /**
     * While positive, handleInput covers the whole screen in black, and each tick lowers it by
     * height / 10; the value may overshoot below zero, which still counts as finished.
     */
    public static int scrollTimer;
    /**
     * Current pointer position in canvas units, i.e. device coordinates divided by Canvas.scale.
     */
    public static int mouseX;
    public static int mouseY;
    /**
     * Pointer position at the start of the current press, used as the origin of the drag test in
     * resetCursor.
     */
    public static int lastMouseX;
    public static int lastMouseY;
    /**
     * Counts 0 to 10000 and wraps; lastTickTime is refreshed on every multiple of 5.
     */
    public static int frameCounter;
    public static long lastTickTime;
    /**
     * Latched presses, 35 slots: set on key down and kept until released (direction and select
     * keys only) or cleared by clearKeyFlags or clearKey.
     */
    public static boolean[] dirtyKeys;
    /**
     * Only ever cleared, and only by resetAllInputs.
     */
    private static boolean[] pressedKeys;
    /**
     * Held-key state, in the same 35 slots as dirtyKeys; set on key down and cleared on release,
     * by clearPointers or by clearKey.
     */
    public static boolean[] keyState;
    /**
     * Code of the last accepted key while MenuItem.qtyFlag is on; any key release sets it back to
     * 0.
     */
    private static int lastKeyCode;
    /**
     * Receives a ListPointEntry for each pointer move once a drag has started.
     */
    private static CommandList listPoint;
    private static boolean isTrackingPointer;
    /**
     * Zero until the first sendChatMessage, which keeps tick's ten-minute chat post from firing.
     */
    private static long lastRefreshMillis;
    private static int activeIndex;

    static {
        Static.regClass(14);
        // Runs _cinitclone, so the defaults below are in place before any constructor or static
        // call. Static fields with initializers that are declared later in the source (cellHeight,
        // menu, slot, terrain) are assigned only after this block runs.
        cinitclone();
    }

    /**
     * Field defaults applied when the class loads. The constructor later overrides some of them,
     * among them loginMode, sessionToken, langId and indexServerFlag.
     */
    public static void _cinitclone()
    {
        new Strings();
        fadeOverlay = new AdaptiveRateController();
        isLowDevice = false;
        isSmallScreen = false;
        isCacheEnabled = true;
        loginMode = 0;
        sessionToken = "";
        indexResFlag = -1;
        indexServerFlag = 6;
        langId = -1;
        sentinelValues = new int[] {
			19129, 19129, 19129,
			19129, 19129, 19129,
			19129
	    };
        // Eight ints, all 0 except index 2, which is 1.
        int table[] = new int[8];
        table[2] = 1;
        pixelTable = table;
        lastRefreshTime = 0L;
        serverIpUrl = "http://game-servers.example/srvip/";
        isLoggingIn = false;
        isRenderPending = false;
        needsRedraw = false;
        isDrawingLocked = false;
        isViewMoved = false;
        isInWorldMode = false;
        isPending = false;
        frameCap = 25;
        // the dialogs' cell height (flags, a list's rows are flags + 5) and title bar (titleHeight)
        flags = frameCap;
        titleHeight = 16;
        retryDelay = 14;
        scrollTimer = 0;
        lastTickTime = 0L;
        // Slot numbers reach 34 (the letter keys in quantity mode), which sets the size at 35.
        dirtyKeys = new boolean[35];
        pressedKeys = new boolean[35];
        keyState = new boolean[35];
        isTrackingPointer = false;
        lastRefreshMillis = 0L;
        activeIndex = 0;
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(2);
        _cinitclone();
    }

    /**
     * Order matters: the screen size is read before the halves and the small-screen test, the
     * stored flags are read before the panels are built, and Resources.init runs before any panel.
     * Each stored record is read in its own try block, so a missing or short record leaves only
     * that field at its default. The login task starts last, once every panel it may touch exists.
     */
    public GameApplet()
    {
        // getApplet returns the most recently constructed instance.
        applet = this;
        loginMode = 0;
        sessionToken = Clock.timeText();
        MenuItem.select(0);
        width = ScreenInfo.width;
        height = ScreenInfo.height;
        halfWidth = width / 2;
        halfHeight = height / 2;
        Fonts.load();
        DeviceProbe.probe();
        ServerConfig.loadServers();
        // A screen is small when either side is under 200, e.g. 240 x 180; a pending login stage
        // of 1 is then moved on to 2.
        if(width < 200 || height < 200)
        {
            isSmallScreen = true;
            if(CharacterInfo.loginStage == 1)
                CharacterInfo.loginStage = 2;
            MenuItem2.width = 56;
        }
        fadeTimer = 36;
        // Mobile mode takes precedence: a small mobile screen gets 40 here, not 30.
        if(isMobileMode)
        {
            fadeTimer = 40;
            listPoint = new CommandList("GameCanvas listPoint");
            MenuItem2.height = 30;
            MenuItem2.width = 80;
            CmdListMenu.padding = 58;
        } else
        if(isSmallScreen)
            fadeTimer = 30;
        bankPanel = new BankPanel();
        // The record's presence alone turns the flag on; its contents are not read.
        if(MathUtil.getBytes("isQty") != null)
            MenuItem.qtyFlag = true;
        try
        {
            byte aTemp[];
            if((aTemp = MathUtil.getBytes("isLowDevice")) != null)
            {
                DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(aTemp));
                byte flag;
                // A first byte of 1 means low device and any other byte means not. An empty record
                // makes readByte throw, and the catch leaves the default false.
                if((flag = dataIn.readByte()) == 1)
                    isLowDevice = true;
                else
                    isLowDevice = false;
            }
        }
        catch(Exception e) { }
        try
        {
            byte aTemp[];
            if((aTemp = MathUtil.getBytes("isIndexRes")) != null)
            {
                DataInputStream dataIn;
                // The byte is signed, so a stored 0xFF reads as -1, the same as the default.
                indexResFlag = (dataIn = new DataInputStream(new ByteArrayInputStream(aTemp))).readByte();
            }
        }
        catch(Exception e) { }
        try
        {
            // The language is always 0 here, replacing the -1 default.
            langId = 0;
        }
        catch(Exception e) { }
        // The server row is chosen in steps, and each later step overrides the earlier ones: 6 by
        // default, then the stored record's first byte. If ServerConfig loaded, it is reset to 1
        // and the record is applied again. An enabled DeviceProbe forces 0. E.g. a record holding
        // 3 with the config loaded gives 1, then 3; with no record it stays 1.
        indexServerFlag = 6;
        try
        {
            byte aTemp[];
            if((aTemp = MathUtil.getBytes("isIndexServer")) != null)
                indexServerFlag = aTemp[0];
        }
        catch(Exception e) { }
        if(ServerConfig.loaded)
        {
            indexServerFlag = 1;
            try
            {
                byte aTemp[];
                if((aTemp = MathUtil.getBytes("isIndexServer")) != null)
                    indexServerFlag = aTemp[0];
            }
            catch(Exception e) { }
        }
        if(DeviceProbe.enabled)
            indexServerFlag = 0;
        Resources.init();
        MenuScreen2.images = new ChatBuffer();
        MenuScreen2.ui = new ChatBuffer();
        serverListPanel = new Channels();
        loginPanel = new LoginPanel();
        chatPanel = new CharacterInfo();
        overlayPanel = new Board();
        dialogPanel = new DialogPanel();
        inventoryPanel = new KeyStore();
        gamePanel = new GamePanel();
        new BaseScreen();
        worldRenderer = new TabScreen();
        audioPanel = new TabScreen();
        // the tabs of the tab container: the lottery and the settings in their two layouts (7, 11)
        CommandList tabs = new CommandList("TabScreenNew tabs");
        tabs.add(new LotteryTab(Strings.lotteryTitle, Cell.cells, (byte) 0));
        tabs.add(new ConfigTabScreen(Strings.settingsTitle, new CommandList("TabConfig vecConfig"), (byte) 7));
        tabs.add(new ConfigTabScreen(Strings.infoTitle, new CommandList("TabConfig vecConfig"), (byte) 11));
        worldRenderer.setLabel(tabs);
        npcPanel = new Focus();
        hudPanel = new Settings();
        menuPanel = new MenuView();
        Localization.init();
        (loginTask = new LoginTask()).start();
        ConnectionStage.reset();
    }

    public static void updatePanels()
    {
        chatPanel.tick();
        overlayPanel.tickAll();
        TabScreen.clearAll();
        Focus.clearFocus();
        hudPanel.clearAll();
        menuPanel.clearAll();
        Board.cell.reset();
    }

    /**
     * Paint order: the current screen, then the world layers when in-game, then the pending dialog
     * and the active dialog. The fade overlay is painted only without an active dialog, and the
     * popup only when the fade overlay is inactive too.
     */
    public final void handleInput(InputEvent event)
    {
        pointer.kind = event.kind;
        screenState.handleEvent(pointer);
        if(isInWorldScreen())
        {
            Board.renderer.clearCache(pointer);
            Board.renderer.drawScene(pointer);
            GameAutoTool.drawOverlay(pointer);
            GameOverlay.drawInfo(pointer);
            GameOverlay.drawToggleButton(pointer);
        }
        if(pendingDialog != null)
            pendingDialog.handleEvent(pointer);
        if(activeDialog != null)
            activeDialog.handleEvent(pointer);
        else if(fadeOverlay.active)
            fadeOverlay.drawContents(pointer);
        else
        if(PopupManager.isOpen)
            PopupManager.getInstance().paint(pointer);
        // Restores the full-screen clip before the black cover, so the fill is not cut short by a
        // clip a widget left behind.
        resetClip(pointer);
        if(scrollTimer > 0)
        {
            pointer.setColor(0);
            pointer.fillRect(0, 0, width, height);
        }
    }

    // True when the current screen is one of the in-game screens.
    static boolean isInWorldScreen()
    {
        // Identity checks only; panels that were never assigned are null and simply never match a
        // non-null screen.
        if(screenState != audioPanel && screenState != overlayPanel && screenState != worldRenderer && screenState != minimap && screenState != playerPanel && screenState != inventoryPanel && screenState != itemPanel && screenState != battlePanel && screenState != menuPanel && screenState != questPanel && screenState != LoadingPanel.getInstance() && screenState != SecondaryScreen.getInstance())
            return false;
        else
            return true;
    }

    public final void tick()
    {
        // Pre-increment, so 10000 is the last value kept and the next tick makes it 0.
        if(++frameCounter > 10000)
            frameCounter = 0;
        if(frameCounter % 5 == 0)
            lastTickTime = Clock.nowMillis();
        // E.g. with a height of 320 it drops by 32 per tick, so a value of 320 clears in 10 ticks.
        if(scrollTimer > 0)
            scrollTimer -= height / 10;
        if(isInWorldScreen())
        {
            Board.renderer.updateCache();
            Board.renderer.updateScene();
            Board.renderer.updateGrid();
            Board.renderer.updateOverlay();
        }
        // The chain here checks the fade overlay before the pending dialog, unlike onKeyPressed,
        // so an active fade pauses a pending dialog's tick while the active dialog still wins over
        // both.
        if(activeDialog != null)
            activeDialog.onTick();
        else if(fadeOverlay.active)
        {
            fadeOverlay.updateSelection();
            fadeOverlay.tickAll();
        } else
        if(pendingDialog != null)
            pendingDialog.onTick();
        else if(PopupManager.isOpen)
        {
            PopupManager.getInstance().updateInput();
            PopupManager.getInstance().updateMotion();
        } else
        {
            screenState.processInput();
            screenState.processMove();
            // Overlay buttons are tested only when the screen itself handled input this tick.
            if(isInWorldScreen())
                GameOverlay.checkButtonHit();
        }
        // These run every tick, whatever dialog or popup is open.
        GameAutoTool.runAutoTasks();
        GameAutoTool.runManagerTick();
        screenState.tickCounters();
        // Cleared each tick; startPointer on the game screen and setMapOrigin set it again.
        isInWorldMode = false;
        // a tap is for the frame after it: one that nothing took does not reach a later screen
        isDrawingLocked = false;
        // Counts down only from a positive value; highlighting ends on the tick the count reaches
        // 0.
        if(Board.highlightTicks > 0 && --Board.highlightTicks == 0)
            Board.highlighted = false;
        // Ten minutes after the last chat message, post a random one from the message list.
        if(lastRefreshMillis != 0L && Clock.nowMillis() - lastRefreshMillis >= 600000L)
        {
            activeIndex = MathUtil.randomIndex(Strings.messages.length);
            sendChatMessage((new StringBuffer(String.valueOf(Strings.prefix))).append(Strings.messages[activeIndex]).toString());
        }
    }

    /**
     * Whatever translations came before, this ends with a clip covering the whole width by height
     * area.
     */
    public static void resetClip(Canvas g)
    {
        g.translate(-g.getWidth(), -g.getHeight());
        g.translate(0, 0);
        g.setClip(0, 0, width, height);
    }

    /**
     * Each show helper builds a new dialog and overwrites one slot, dropping the dialog held
     * there. Helpers that set activeDialog take priority over everything; helpers that set
     * pendingDialog wait behind activeDialog and the fade overlay.
     */
    public static void showMessage(String s)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, new MenuItem2("Ok", -1), true);
        activeDialog = dialog;
        // The text reaches GameAutoTool only after the dialog is installed.
        GameAutoTool.handleSystemMessage(s);
    }

    public static void showMessageWithIcon(String s, byte b)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, new MenuItem2("Ok", b), true);
        activeDialog = dialog;
    }

    public static void showTitledMessage(String s, String s1)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, s1);
        activeDialog = dialog;
    }

    public static void showNamedMessage(String s, String s1)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, new MenuItem2(Strings.buttonLabel, -1), true, s1);
        activeDialog = dialog;
    }

    public static void showMessageWithButton(String s, MenuItem2 item)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, item);
        activeDialog = dialog;
    }

    public static void showMessageWithOption(String s, CommandList list)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, list);
        activeDialog = dialog;
        GameAutoTool.handleNotice(s);
    }

    public static void showCloseableMessage(String s, MenuItem2 item)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, item, true);
        activeDialog = dialog;
    }

    public static void showPersistentMessage(String s, MenuItem2 item)
    {
        // Differs from showCloseableMessage only in passing false instead of true as the third
        // argument.
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, item, false);
        activeDialog = dialog;
    }

    public static void showMessageAt(String s, String s1, int i, int i1, byte b)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, s1, i, i1, b);
        // Unlike the text helpers above, this dialog goes to the pending slot.
        pendingDialog = dialog;
    }

    public static void showDialog(DialogContent content)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(content);
        pendingDialog = dialog;
    }

    public static void showConnecting()
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).relayout();
        pendingDialog = dialog;
    }

    public static void showWide()
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).layoutWide();
        activeDialog = dialog;
    }

    public static void showSpinner()
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).layoutNarrow();
        activeDialog = dialog;
    }

    public static void showLoading()
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).relayoutCompact();
        activeDialog = dialog;
    }

    public static void showNotice()
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).refreshLayout();
        pendingDialog = dialog;
    }

    public static void showLogin()
    {
        // Reuses the shared npcPanel instead of building a new dialog, so its state is reset
        // first.
        Focus.reset();
        npcPanel.clear();
        pendingDialog = npcPanel;
    }

    public static void showOptionList(String options[], MenuItem2 item, short s, short s1, String s2)
    {
        MenuPanel menu;
        (menu = new MenuPanel()).setItemsSimple(options, item, s, (short)-1, s2);
        pendingDialog = menu;
    }

    public static void showFullOptionList(String options[], MenuItem2 item, short s, short s1, String s2, String values[], byte b)
    {
        // Both dialog slots and all key and pointer flags are cleared first, so a press still
        // latched from an earlier dialog does not reach the new menu.
        clearDialogs();
        MenuPanel menu;
        (menu = new MenuPanel()).setItems(options, item, s, s1, s2, values, b);
        pendingDialog = menu;
        GameAutoTool.handleTreasureMessage(s2);
    }

    public static void showMultiButtonDialog(String s, String s1, CmdItem buttons[], byte b, byte b1)
    {
        // Blank or whitespace-only text becomes null, e.g. "  " gives null, so CmdListMenu gets
        // either real text or nothing.
        if(s1 != null && s1.trim().length() == 0)
            s1 = null;
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(s, buttons, s1, b, b1);
        activeDialog = dialog;
    }

    public static void showSelect()
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).initLayout();
        activeDialog = dialog;
    }

    public static void showLinkedDialog(AnimatedSprite item, byte b)
    {
        CmdListMenu dialog;
        (dialog = new CmdListMenu()).show(item, b);
        pendingDialog = dialog;
        // A null item still opens the dialog but sends no request; otherwise the item's id,
        // narrowed to short, is sent after the dialog is installed.
        if(item != null)
            ActionSender.getInstance().send(Commands.itemDetail, (short)item.id);
    }

    /**
     * Also clears every held key and latch, and restarts Board.cell's timer at 20 only when its x
     * is non-negative.
     */
    public static void clearDialogs()
    {
        activeDialog = null;
        pendingDialog = null;
        clearPointers();
        clearKeyFlags();
        if(Board.cell.x >= 0)
            Board.cell.timer = 20;
    }

    public static void clearActiveDialog()
    {
        activeDialog = null;
    }

    public static void sendChatMessage(String s)
    {
        // The timestamp moves even for null or empty text, so any call restarts tick's ten-minute
        // timer.
        lastRefreshMillis = Clock.nowMillis();
        activeIndex = 0;
        if(s != null && s.length() > 0)
            Board.chatLog.append(s);
    }

    // Messages wider than 140 pixels go to the message log, shorter ones are shown on the renderer.
    public static void showPersistentChat(String s)
    {
        if(s != null && s.length() > 0)
            if(Fonts.font.stringWidth(s) > 140)
            {
                String s1 = s;
                if(s != null && s1.length() > 0)
                    Board.messageLog.append(s1);
            } else
            {
                Board.renderer.chatText = s;
                Board.renderer.chatTimeout = 10;
                Board.renderer.chatScroll = 0;
            }
    }

    /**
     * The key is dispatched to its owner (active dialog, pending dialog, popup, then screen; the
     * fade overlay is not asked) before this press is latched. The owner therefore sees keyState
     * and dirtyKeys without the new key; the latches serve later ticks.
     */
    public final void onKeyPressed(int keyCode)
    {
        // Accepted codes: digits 48-57, the range 65-122 (letters and the few symbols between
        // them), Enter (10, 13), backspace (8) and space (32).
        if(MenuItem.qtyFlag && (keyCode >= 48 && keyCode <= 57 || keyCode >= 65 && keyCode <= 122 || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32))
            lastKeyCode = keyCode;
        int i = keyCode;
        Align.dirty = true;
        if(activeDialog != null)
            activeDialog.onKey(i);
        else if(pendingDialog != null)
            pendingDialog.onKey(i);
        else if(PopupManager.isOpen)
            PopupManager.getInstance().keyPressed(i);
        else
            screenState.onKey(i);
        // In quantity mode letters map case-insensitively to slots: r 21, t 23, y 25, u 27, i 29,
        // o 30, p 31, a 32, s 33, d 34. E.g. 'R' (82) sets slot 21. lastKeyCode persists until a
        // release, so a non-accepted key pressed while 'r' is held sets slot 21 again.
        if(MenuItem.qtyFlag)
        {
            if(lastKeyCode == 114 || lastKeyCode == 82)
            {
                keyState[21] = true;
                dirtyKeys[21] = true;
            } else
            if(lastKeyCode == 116 || lastKeyCode == 84)
            {
                keyState[23] = true;
                dirtyKeys[23] = true;
            } else
            if(lastKeyCode == 121 || lastKeyCode == 89)
            {
                keyState[25] = true;
                dirtyKeys[25] = true;
            } else
            if(lastKeyCode == 117 || lastKeyCode == 85)
            {
                keyState[27] = true;
                dirtyKeys[27] = true;
            } else
            if(lastKeyCode == 105 || lastKeyCode == 73)
            {
                keyState[29] = true;
                dirtyKeys[29] = true;
            } else
            if(lastKeyCode == 111 || lastKeyCode == 79)
            {
                keyState[30] = true;
                dirtyKeys[30] = true;
            } else
            if(lastKeyCode == 112 || lastKeyCode == 80)
            {
                keyState[31] = true;
                dirtyKeys[31] = true;
            } else
            if(lastKeyCode == 97 || lastKeyCode == 65)
            {
                keyState[32] = true;
                dirtyKeys[32] = true;
            } else
            if(lastKeyCode == 115 || lastKeyCode == 83)
            {
                keyState[33] = true;
                dirtyKeys[33] = true;
            } else
            if(lastKeyCode == 100 || lastKeyCode == 68)
            {
                keyState[34] = true;
                dirtyKeys[34] = true;
            }
        }
        // Negative codes fill slots 2, 4, 6, 8, 5, 12 and 13; Enter (10) shares slot 5 with -5.
        switch(i)
        {
        case -7: 
            keyState[13] = true;
            dirtyKeys[13] = true;
            break;

        case -6: 
            keyState[12] = true;
            dirtyKeys[12] = true;
            break;

        case -5: 
        case 10: // '\n'
            keyState[5] = true;
            dirtyKeys[5] = true;
            break;

        case -4: 
            keyState[6] = true;
            dirtyKeys[6] = true;
            break;

        case -3: 
            keyState[4] = true;
            dirtyKeys[4] = true;
            break;

        case -2: 
            keyState[8] = true;
            dirtyKeys[8] = true;
            break;

        case -1: 
            keyState[2] = true;
            dirtyKeys[2] = true;
            break;

        case 35: // '#'
            keyState[11] = true;
            dirtyKeys[11] = true;
            break;

        case 42: // '*'
            keyState[10] = true;
            dirtyKeys[10] = true;
            break;

        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
            // Digit slots are code - 28: '0' (48) gives 20 and '9' (57) gives 29. Digits 1 and 9
            // share slots 21 and 29 with the letters r and i in quantity mode.
            keyState[i - 28] = true;
            dirtyKeys[i - 28] = true;
            break;
        }
    }

    /**
     * Only the direction keys and select/Enter clear their latch on release. The soft keys, '#',
     * '*' and the digits clear only keyState, so their dirtyKeys entry still reports the press
     * until clearKeyFlags or clearKey.
     */
    public final void onKeyReleased(int i)
    {
        if(MenuItem.qtyFlag)
            lastKeyCode = 0;
        int i1 = i;
        switch(i)
        {
        case -7: 
            keyState[13] = false;
            break;

        case -6: 
            keyState[12] = false;
            break;

        case -5: 
        case 10: // '\n'
            keyState[5] = false;
            dirtyKeys[5] = false;
            break;

        case -4: 
            keyState[6] = false;
            dirtyKeys[6] = false;
            break;

        case -3: 
            keyState[4] = false;
            dirtyKeys[4] = false;
            break;

        case -2: 
            keyState[8] = false;
            dirtyKeys[8] = false;
            break;

        case -1: 
            keyState[2] = false;
            dirtyKeys[2] = false;
            break;

        case 35: // '#'
            keyState[11] = false;
            break;

        case 42: // '*'
            keyState[10] = false;
            break;

        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
            keyState[i1 - 28] = false;
            break;
        }
    }

    public static void resetCursor(int x, int y)
    {
        // Divided by Canvas.scale, e.g. with a scale of 2 a device x of 101 gives 50; this happens
        // before the drag check, so mouseX and mouseY follow the pointer during a drag too.
        mouseX = x / Canvas.scale;
        mouseY = y / Canvas.scale;
        if(isViewMoved)
        {
            // Once dragging, raw device coordinates are queued and the threshold test is skipped.
            listPoint.add(new ListPointEntry(x, y));
            return;
        }
        // Moving 15 or more units from the press point counts as a drag.
        if(MathUtil.abs(mouseX - lastMouseX) >= 15 || MathUtil.abs(mouseY - lastMouseY) >= 15)
            isViewMoved = true;
    }

    /**
     * Starts a press: clears the drag and tap flags and sets isRenderPending, so isInsideRegion
     * reports hits while the pointer is down. Both the press origin and the current position start
     * at the press point.
     */
    public static void startPointer(int x, int y)
    {
        Align.dirty = true;
        isRenderPending = true;
        isViewMoved = false;
        isDrawingLocked = false;
        needsRedraw = false;
        isPending = false;
        if(screenState == GameScreen.getInstance())
            isInWorldMode = true;
        lastMouseX = x / Canvas.scale;
        lastMouseY = y / Canvas.scale;
        mouseX = x / Canvas.scale;
        mouseY = y / Canvas.scale;
    }

    /**
     * Ends a press. It counts as a tap (isDrawingLocked) only if no drag happened and isPending is
     * off. Held keys and latches are cleared, and needsRedraw keeps isInsideRegion true for this
     * release point.
     */
    public static void setMapOrigin(int x, int y)
    {
        if(!isViewMoved && !isPending)
            isDrawingLocked = true;
        clearPointers();
        clearKeyFlags();
        isRenderPending = false;
        needsRedraw = true;
        isViewMoved = false;
        isInWorldMode = true;
        isPending = false;
        mouseX = x / Canvas.scale;
        mouseY = y / Canvas.scale;
    }

    /**
     * Clears the latches and both pointer flags; held state in keyState is left alone.
     */
    public static void clearKeyFlags()
    {
        needsRedraw = false;
        isRenderPending = false;
        for(int i = 0; i < 35; i++)
            dirtyKeys[i] = false;

    }

    /**
     * Consumes one slot: its latch, its held state and both pointer flags, so isInsideRegion
     * returns false until the next press.
     */
    public static void clearKey(int i)
    {
        needsRedraw = false;
        isRenderPending = false;
        dirtyKeys[i] = false;
        // the key the screen has taken (the info panel's grid keys): read from keyState
        keyState[i] = false;
    }

    /**
     * Clears every held key in keyState and the two flags isInsideRegion tests; the pointer
     * coordinates stay as they are.
     */
    public static void clearPointers()
    {
        needsRedraw = false;
        isRenderPending = false;
        for(int i = 0; i < 35; i++)
            keyState[i] = false;

    }

    public static void clearPointer(int i)
    {
        needsRedraw = false;
        isRenderPending = false;
        keyState[i] = false;
    }

    /**
     * The only place pressedKeys is reset; it also drops the tap, drag and in-world flags.
     */
    public static void resetAllInputs()
    {
        clearPointers();
        clearKeyFlags();
        isRenderPending = false;
        needsRedraw = false;
        for(int i = 0; i < 35; i++)
            pressedKeys[i] = false;

        isDrawingLocked = false;
        isViewMoved = false;
        isInWorldMode = false;
        isRenderPending = false;
    }

    public static void connectToServer()
    {
        // Does nothing while the registry reports ready.
        if(!ClientRegistry.getInstance().isReady())
        {
            String s = Clock.table[indexServerFlag][1];
            // The port is 19129 by default and 19130 when the server config loaded and row 1 is
            // chosen; a positive ServerConfig.port overrides both, e.g. 8000 wins over 19130.
            int port = 19129;
            if(ServerConfig.loaded && indexServerFlag == 1)
                port = 19130;
            if(ServerConfig.port > 0)
                port = ServerConfig.port;
            ClientRegistry.getInstance().sendMessage(s, port);
        }
    }

    public static int currentTimeSeconds()
    {
        // Whole seconds, truncated toward zero before the int cast.
        return (int)(Clock.nowMillis() / 1000L);
    }

    /**
     * True only while the pointer is down or right after release (needsRedraw), and only when the
     * cursor is inside. Bounds are inclusive, so w = 10 at x = 0 accepts 0 through 10.
     */
    public static boolean isInsideRegion(int x, int y, int w, int h)
    {
        if(!isRenderPending && !needsRedraw)
            return false;
        else
            return isCursorInRect(x, y, w, h);
    }

    /**
     * True only for the tap that setMapOrigin recorded, with the cursor inside the rectangle.
     */
    public static boolean isInsideRegionChecked(int x, int y, int w, int h)
    {
        if(!isDrawingLocked)
            return false;
        else
            return isCursorInRect(x, y, w, h);
    }

    public static boolean isCursorInRect(int x, int y, int w, int h)
    {
        if(mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h)
            return true;
        else
            return false;
    }

    /**
     * Tests where the press started, not where the pointer is now, with the same inclusive bounds.
     */
    public static boolean isMouseInRect(int x, int y, int w, int h)
    {
        if(lastMouseX >= x && lastMouseX <= x + w && lastMouseY >= y && lastMouseY <= y + h)
            return true;
        else
            return false;
    }

    /**
     * Reads held state only: direction 0 is slot 8 or digit 8 (slot 28), 1 is slot 2 or digit 2, 2
     * is slot 4 or digit 4, 3 is slot 6 or digit 6; any other value gives false.
     */
    public static boolean isDirectionKeyPressed(int i)
    {
        switch(i)
        {
        case 0: // '\0'
            if(keyState[8] || keyState[28])
                return true;
            break;

        case 1: // '\001'
            if(keyState[2] || keyState[22])
                return true;
            break;

        case 2: // '\002'
            if(keyState[4] || keyState[24])
                return true;
            break;

        case 3: // '\003'
            if(keyState[6] || keyState[26])
                return true;
            break;
        }
        return false;
    }

    /**
     * Sets each listed field to null, false or zero rather than to its _cinitclone default, e.g.
     * indexServerFlag becomes 0, not 6. The instance behind getApplet and the fields declared
     * after clears are left untouched.
     */
    public static void _clears()
    {
        screenState = null;
        loginTask = null;
        chatPanel = null;
        overlayPanel = null;
        dialogPanel = null;
        inventoryPanel = null;
        connectionStage = null;
        npcPanel = null;
        menuPanel = null;
        hudPanel = null;
        renderer = null;
        soundPanel = null;
        battlePanel = null;
        questPanel = null;
        loadingPanel = null;
        fadeOverlay = null;
        serverListPanel = null;
        loginPanel = null;
        activeDialog = null;
        pendingDialog = null;
        gamePanel = null;
        worldRenderer = null;
        minimap = null;
        playerPanel = null;
        audioPanel = null;
        itemPanel = null;
        shopPanel = null;
        bankPanel = null;
        isMobileMode = false;
        isLowDevice = false;
        isSmallScreen = false;
        isCacheEnabled = false;
        loginMode = 0;
        sessionToken = null;
        indexResFlag = 0;
        indexServerFlag = 0;
        langId = 0;
        timestamp = 0L;
        counter = 0;
        sentinelValues = null;
        pixelTable = null;
        lastRefreshTime = 0L;
        serverIpUrl = null;
        isLoggingIn = false;
        isRenderPending = false;
        needsRedraw = false;
        isDrawingLocked = false;
        isViewMoved = false;
        isInWorldMode = false;
        isPending = false;
        width = 0;
        height = 0;
        halfWidth = 0;
        halfHeight = 0;
        frameCap = 0;
        retryDelay = 0;
        fadeTimer = 0;
        scrollTimer = 0;
        mouseX = 0;
        mouseY = 0;
        lastMouseX = 0;
        lastMouseY = 0;
        frameCounter = 0;
        lastTickTime = 0L;
        dirtyKeys = null;
        pressedKeys = null;
        keyState = null;
        lastKeyCode = 0;
        listPoint = null;
        isTrackingPointer = false;
        lastRefreshMillis = 0L;
        activeIndex = 0;
    }

    /**
     * Clears the same fields, to the same values, as _clears.
     */
    public static void clears()
    {
        screenState = null;
        loginTask = null;
        chatPanel = null;
        overlayPanel = null;
        dialogPanel = null;
        inventoryPanel = null;
        connectionStage = null;
        npcPanel = null;
        menuPanel = null;
        hudPanel = null;
        renderer = null;
        soundPanel = null;
        battlePanel = null;
        questPanel = null;
        loadingPanel = null;
        fadeOverlay = null;
        serverListPanel = null;
        loginPanel = null;
        activeDialog = null;
        pendingDialog = null;
        gamePanel = null;
        worldRenderer = null;
        minimap = null;
        playerPanel = null;
        audioPanel = null;
        itemPanel = null;
        shopPanel = null;
        bankPanel = null;
        isMobileMode = false;
        isLowDevice = false;
        isSmallScreen = false;
        isCacheEnabled = false;
        loginMode = 0;
        sessionToken = null;
        indexResFlag = 0;
        indexServerFlag = 0;
        langId = 0;
        timestamp = 0L;
        counter = 0;
        sentinelValues = null;
        pixelTable = null;
        lastRefreshTime = 0L;
        serverIpUrl = null;
        isLoggingIn = false;
        isRenderPending = false;
        needsRedraw = false;
        isDrawingLocked = false;
        isViewMoved = false;
        isInWorldMode = false;
        isPending = false;
        width = 0;
        height = 0;
        halfWidth = 0;
        halfHeight = 0;
        frameCap = 0;
        retryDelay = 0;
        fadeTimer = 0;
        scrollTimer = 0;
        mouseX = 0;
        mouseY = 0;
        lastMouseX = 0;
        lastMouseY = 0;
        frameCounter = 0;
        lastTickTime = 0L;
        dirtyKeys = null;
        pressedKeys = null;
        keyState = null;
        lastKeyCode = 0;
        listPoint = null;
        isTrackingPointer = false;
        lastRefreshMillis = 0L;
        activeIndex = 0;
    }
    public static MenuScreen2 CREATE_CHARACTER_SCREEN_IDX;
    /** A popup's row height. */
    public static int cellHeight = 15;
    public static int centerX;
    public static int chatInputEntry;
    public static CommandList chats;
    public static int clockMillis;
    public static int currentScreen;
    public static int flags;
    public static int fontHeight;
    public static int frameCount;
    public static InitState initState;
    public static boolean isQtyMode;
    public static CommandList items;
    public static String label;
    public static int lastKey;
    public static int lineHeight;
    /**
     * Like cellHeight, slot and terrain, this is assigned after the static block, so _cinitclone
     * must not read these fields.
     */
    public static Menu menu = new Menu();
    public static int panelHeight;
    public static int panelY;
    public static MapNode pathFinder;
    public static CmdListMenu pendingMenu;
    public static String pendingText;
    public static int petLevel;
    public static PopupMenu popup;
    public static int rowHeight;
    public static int screenHeight;
    public static int screenWidth;
    public static int scrollX;
    public static int selector;
    public static boolean sendReqMode;
    public static Slot slot = new Slot();
    public static int slotSize;
    public static MenuScreen2 targetScreenState;
    public static Terrain terrain = new Terrain();
    public static int tick;
    public static int titleHeight;
    public static int topMargin;
    public static int viewWidth;
    public static WorldGenerator worldGenerator;
    public static int clamp(int p0, int p1, boolean p2) {
        // Delegates unchanged to MathUtil.clamp.
        return MathUtil.clamp(p0, p1, p2);
    }

    public static void clearInput() {
        // Same as clearPointers: held keys and pointer flags, not positions.
        clearPointers();
    }

    public static void clearSoftkeys() {
        // Same as clearKeyFlags: latches and pointer flags.
        clearKeyFlags();
    }

    /** A step of the tutorial is over: its dialog goes. */
    public static void closeScreen() {
        clearActiveDialog();
    }
    public static void dialogPanelHide() {}
    public static void drawBackground(Canvas p0) {}
    public static void flipPointer(Canvas p0) {}
    /**
     * Set by the constructor and not cleared by clears or _clears.
     */
    private static GameApplet applet;
    /** The running game. */
    public static GameApplet getApplet() { return applet; }
    public static void handleAction(int p0) {}
    public static void handleInput(String p0, String p1) {}
    public static boolean isInside(int p0, int p1, int p2, int p3) { return false; }
    public static void paintBackground(Canvas p0) {}
    public static boolean pointInRect(int p0, int p1, int p2, int p3) { return false; }
    public static void reset() {}
    public static void showChats() {}
    /** A question with its answer button and the cancel button. */
    public static int showConfirm(String p0, MenuItem2 p1) {
        // The result is 0 in every case; the question goes to activeDialog through
        // showPersistentMessage.
        showPersistentMessage(p0, p1);
        return 0;
    }

    public static void showConfirm(int p0, MenuItem2 p1) {}
    public static void showError() {}
}
