/*
 * Holds the client's whole UI, input and connection state in static fields and drives it each
 * frame. The constructor reads the screen size and stored preferences, builds the shared screens,
 * then connects; after that, updateFrame advances the layers and handlePointer draws them. Key and
 * pointer callbacks write into three 35-entry flag arrays and a set of pointer flags, which
 * screens read through isKeyPressed and the rectangle tests and consume through the clear and
 * release methods. Dialogs go into one of two slots, pendingDialog or activeMenu, and each new one
 * replaces the previous one. Many static names are aliases kept in step by setSizeNames and
 * setFrameNames, while clears and _clears null out or zero every field.
 */
package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class GameSession {

    /**
     * The scene currently shown. updateFrame ticks it every frame and handlePointer draws it every
     * frame, both without a null check, so it must be set before either runs; it receives keys
     * only when no dialog, menu or tab claims them.
     */
    public static ProgressBarWidget sceneState;
    private static MainLoop mainLoop;
    public static CharacterInfo characterInfo;
    public static GameState gameState;
    public static ButtonPanel buttonPanel;
    public static ServerInfo serverInfo;
    public static ChatState chatState;
    public static ChatActiveRef chatActiveRef;
    public static ScrollState scrollState;
    public static DataType dataType;
    public static ChatRenderer chatRenderer;
    public static RawBuffer rawBuffer;
    public static InventoryPanel inventoryPanel;
    public static TextInput textInput;
    public static Scenes scenes;
    public static ItemGridPanel loginScene;
    /**
     * This is the only instance field; every other member is static, so all instances share one
     * session. Every layer draws into this Graphics, and handlePointer copies only the horizontal
     * offset onto it.
     */
    private Graphics pointerEvent = new Graphics();
    public static CombatTimer combatTimer;
    public static NetworkQueue networkQueue;
    /**
     * The top-priority dialog slot. While it is set, it alone gets keys and the per-frame update,
     * and it draws above activeMenu and the scene; each show method that writes here drops the
     * previous dialog.
     */
    public static BaseMenuWidget pendingDialog;
    /**
     * The second dialog slot, drawn under pendingDialog. It is updated and given keys only while
     * pendingDialog is null, and for updates only while the login panel is also inactive.
     */
    public static BaseMenuWidget activeMenu;
    public static ChatSettings chatSettings;
    public static TabScreen tabScreen;
    public static TabScreen prevScreen;
    public static TabScreen mainTab;
    private static TabScreen chatScreen;
    public static TownScreen townScreen;
    public static ShopScreen shopScreen;
    public static ScreenRouter screenRouter;
    public static boolean isMobileMode = false;
    public static boolean isLowDevice = false;
    public static boolean isLowRes = false;
    public static boolean initDone = true;
    public static byte loginState = 0;
    public static String serverUrl = "";
    /**
     * Stays -1 unless a stored "isIndexRes" value replaces it in the constructor.
     */
    public static byte indexRes = -1;
    /**
     * The row of Clock.table that sendLoginInfo takes the host from. The constructor recomputes it
     * from storage, ServerConfig and touch input.
     */
    public static byte indexServerMode = 6;
    public static short shortState = -1;
    public static long longState;
    public static int intState;
    public static int[] codeTable;
    public static int[] selectionFlags;
    public static long ticks = 0;
    public static String baseUrl = "http://game.example/srvip/";
    public static boolean needsReset = false;
    /**
     * Raised by onCellChanged while a press is current. isInDirtyRect matches only while this or
     * layoutDirty is true.
     */
    public static boolean dirtyAll = false;
    /**
     * Raised by onPanelMove at the end of a press. Any key-clearing call lowers it again.
     */
    public static boolean layoutDirty = false;
    /**
     * True only after a release that was not a drag, and the only case in which isInTouchRect can
     * match.
     */
    public static boolean cacheFlag = false;
    /**
     * True once the pointer has moved far enough from the press point to count as a drag. From
     * then on, moves are recorded in listPoint instead of being tested.
     */
    public static boolean listMode = false;
    /**
     * Raised by a press on the map scene or by any release, and lowered at the end of every
     * updateFrame, so it lasts one frame.
     */
    public static boolean sceneChanged = false;
    /**
     * If it is true at release time, cacheFlag is not set.
     */
    public static boolean rectPending = false;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    /**
     * Half the screen height, set once in the constructor; a 320-pixel screen gives 160.
     */
    public static int topMargin;
    public static int gapY = 25;
    public static int gapX = 14;
    /**
     * While this is positive, handlePointer paints the whole screen black over every layer, and
     * updateFrame lowers it by a tenth of the screen height per frame. For example, 100 on a
     * 320-pixel screen goes 100, 68, 36, 4, -28, so it ends after four updates.
     */
    public static int pendingShift = 0;
    /**
     * 36 by default, 40 in mobile mode and 30 on low-res screens. Mobile is checked first, so it
     * wins when both apply.
     */
    public static int panelHeight;
    /**
     * The pointer position in scaled units, meaning raw coordinates divided by Graphics.scale.
     * Press, move and release all update it.
     */
    public static int curX;
    public static int curY;
    /**
     * The scaled press point, set only by onCellChanged. Drag detection and isInCachedRect measure
     * from it.
     */
    public static int lastX;
    public static int lastY;
    /**
     * Wraps to 0 after passing 10000.
     */
    public static int frameCounter;
    public static long frameStartMillis = 0;
    /**
     * Latched key flags for indexes 0 to 34. A press sets an entry, but only releases of codes -1
     * to -5 and 10 clear it; other entries stay set until releaseKey, clearKeyStates or resetDirty
     * clears them.
     */
    public static boolean[] keyStates;
    /**
     * Cleared only by resetDirty.
     */
    private static boolean[] keyPending;
    /**
     * Held-key flags with the same indexes as keyStates. Releases clear them for every mapped
     * code, but entries set by a letter key are not cleared by that letter's own release.
     */
    public static boolean[] keyDownStates;
    /**
     * The last accepted key code while quantity input is on. Any release resets it to 0.
     */
    private static int lastKeyCode;
    private static ItemList listPoint;
    private static boolean cacheReady = false;
    /**
     * Stays 0 until setChatMessage first runs, and while it is 0 no random notice is shown.
     */
    private static long lastMessageTime = 0;
    private static int messageIndex = 0;

    static {
        // Runs once when the class loads: it registers with Static, and cinitclone then sets every
        // default.
        Static.regClass(14);
        cinitclone();
    }

    /**
     * Restores the defaults that clears and _clears wipe, and recreates loginScene and the three
     * key arrays. Screen sizes, screens and dialog slots are left as they are.
     */
    public static void _cinitclone() {
        new ChatConstants();
        loginScene = new ItemGridPanel();
        isLowDevice = false;
        isLowRes = false;
        initDone = true;
        loginState = 0;
        serverUrl = "";
        indexRes = -1;
        indexServerMode = 6;
        shortState = -1;
        codeTable = new int[]{19129, 19129, 19129, 19129, 19129, 19129, 19129};
        selectionFlags = new int[]{0, 0, 1, 0, 0, 0, 0, 0};
        ticks = 0;
        baseUrl = "http://game.example/srvip/";
        needsReset = false;
        dirtyAll = false;
        layoutDirty = false;
        cacheFlag = false;
        listMode = false;
        sceneChanged = false;
        rectPending = false;
        gapY = 25;
        gapX = 14;
        pendingShift = 0;
        frameStartMillis = 0;
        // 35 entries cover every index the key handlers write; the highest is 34, for the "d" key.
        keyStates = new boolean[35];
        keyPending = new boolean[35];
        keyDownStates = new boolean[35];
        cacheReady = false;
        lastMessageTime = 0;
        messageIndex = 0;
    }

    /**
     * Registers with NHQuyet before the defaults are reset.
     */
    public static void cinitclone() {
        NHQuyet.regClass(2);
        _cinitclone();
    }

    /**
     * Writes static state throughout, so each new instance reinitialises the whole session and
     * connects again. The screen size is read first because halfWidth, isLowRes, panelHeight and
     * setSizeNames all depend on it.
     */
    public GameSession() {
        loginState = 0;
        serverUrl = Clock.getDeviceId();
        ChatItem.setSlot(0);
        screenWidth = app.chat4.com.silverknight.AppMain.screenWidth;
        screenHeight = app.chat4.com.silverknight.AppMain.screenHeight;
        GameSession.halfWidth = GameSession.screenWidth / 2;
        GameSession.topMargin = GameSession.screenHeight / 2;
        Fonts.init();
        PlatformInfo.init();
        ServerConfig.setupServers();
        // Either side under 200 pixels marks the screen as low-res, for example 240x176. On such a
        // screen, a character stage of 1 is moved to 2.
        if (GameSession.screenWidth < 200 || GameSession.screenHeight < 200) {
            isLowRes = true;
            if (CharacterInfo.stage == 1) {
                CharacterInfo.stage = 2;
            }
            MenuItem.itemWidth = 56;
        }
        panelHeight = 36;
        // the drag's points, which the touch input thread adds to on any screen
        listPoint = new ItemList("GameCanvas listPoint");
        // Mobile sizes are chosen before the low-res branch, so a small mobile screen still gets a
        // 40-pixel panel.
        if (isMobileMode) {
            panelHeight = 40;
            MenuItem.itemHeight = 30;
            MenuItem.itemWidth = 80;
            ChatCommandMenu.currentValue = 58;
        } else if (isLowRes) {
            panelHeight = 30;
        }
        screenRouter = new ScreenRouter();
        // The key only has to be present to enable quantity input; its bytes are never read.
        if (MathUtil.getBytes("isQty") != null) {
            ChatItem.qtyEnabled = true;
        }
        byte[] data;
        try {
            // Only a first byte of 1 turns isLowDevice on. An empty value makes readByte throw
            // EOFException, which the catch swallows, and isLowDevice stays false.
            data = MathUtil.getBytes("isLowDevice");
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input;
                if ((input = new DataInputStream(stream)).readByte() == 1) {
                    isLowDevice = true;
                } else {
                    isLowDevice = false;
                }
            }
        } catch (Exception e) {
        }
        try {
            // The stored byte is signed, so indexRes can range from -128 to 127; if the key is
            // missing, it stays -1.
            data = MathUtil.getBytes("isIndexRes");
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input;
                indexRes = (input = new DataInputStream(stream)).readByte();
            }
        } catch (Exception e) {
        }
        try {
            shortState = 0;
        } catch (Exception e) {
        }
        // Defaults to row 6, which the first stored byte of "isIndexServer" replaces. An empty
        // stored array throws at data[0], the catch keeps 6.
        indexServerMode = 6;
        try {
            data = MathUtil.getBytes("isIndexServer");
            if (data != null) {
                indexServerMode = data[0];
            }
        } catch (Exception e) {
        }
        // With ServerConfig initialized, the default becomes 1, but the stored byte, read again,
        // still wins. Touch input then overrides every earlier choice with 0.
        if (ServerConfig.initialized) {
            indexServerMode = 1;
            try {
                byte[] serverData = MathUtil.getBytes("isIndexServer");
                if (serverData != null) {
                    indexServerMode = serverData[0];
                }
            } catch (Exception e) {
            }
        }
        if (PlatformInfo.usesTouch) {
            indexServerMode = 0;
        }
        ResourceLoader.load();
        ProgressBarWidget.primary = new PageBuffer();
        ProgressBarWidget.secondary = new PageBuffer();
        combatTimer = new CombatTimer();
        networkQueue = new NetworkQueue();
        characterInfo = new CharacterInfo();
        gameState = new GameState();
        buttonPanel = new ButtonPanel();
        serverInfo = new ServerInfo();
        chatSettings = new ChatSettings();
        new BaseScreen();
        tabScreen = new TabScreen();
        chatScreen = new TabScreen();
        chatActiveRef = new ChatActiveRef();
        dataType = new DataType();
        scrollState = new ScrollState();
        Assets.init();
        (mainLoop = new MainLoop()).init();
        ChatState.start();
        // The first screen is the login, and the client connects to the listed server at once.
        setSizeNames();
        GameState.loginScene = loginScene;
        // The chained assignment makes sceneGame, mainScene, SCENE_READY, readyState and
        // chatStatus all refer to the same gameState object.
        sceneGame = mainScene = SCENE_READY = GameState.readyState = gameState;
        chatStatus = gameState;
        (idleScene = new LoginScreen()).setParent(null);
        // Connects last, after indexServerMode has been settled above.
        sendLoginInfo();
    }

    /**
     * Updates the character info, then resets the game state, every tab, the chat references, the
     * data type, the scroll state and the shared timer, in that order.
     */
    public static void tickAll() {
        characterInfo.update();
        gameState.reset();
        TabScreen.resetAll();
        ChatActiveRef.resetAll();
        dataType.reset();
        scrollState.reset();
        GameState.timer.reset();
    }

    /**
     * Draws the layers into the shared Graphics in order, later ones on top: the world view under
     * the listed scenes, scene, active menu, then at most one of pending dialog, login panel or
     * current tab. Only offsetX is copied from the caller's graphics.
     */
    public final void handlePointer(Graphics graphics) {
        this.pointerEvent.offsetX = graphics.offsetX;
        // The chat view is attached and drawn first, so the scene and every dialog paint over it.
        if (isSceneActive()) {
            GameState.chatView.attach(this.pointerEvent);
            GameState.chatView.draw(this.pointerEvent);
        }
        // The scene draws every frame, even under a dialog or menu.
        sceneState.onTouch(this.pointerEvent);
        if (activeMenu != null) {
            activeMenu.onTouch(this.pointerEvent);
        }
        // A pending dialog takes precedence, so the login panel and the current tab are not drawn
        // while one is up.
        if (pendingDialog != null) {
            pendingDialog.onTouch(this.pointerEvent);
        } else if (loginScene.active2) {
            loginScene.onTouch(this.pointerEvent);
        } else if (TabManager.hasTab) {
            TabManager.currentTab().onTouch(this.pointerEvent);
        }
        // Translation and clip are reset before the fill, so the black covers the full screen
        // whatever the last layer left.
        resetGraphics(this.pointerEvent);
        if (pendingShift > 0) {
            this.pointerEvent.setColor(0);
            this.pointerEvent.fillRect(0, 0, screenWidth, screenHeight);
        }
    }

    /**
     * Compares by reference against twelve screens, and any match turns the chat view on in both
     * updateFrame and handlePointer. A null sceneState matches any listed field that is itself
     * still null.
     */
    static boolean isSceneActive() {
        if (sceneState != chatScreen && sceneState != gameState && sceneState != tabScreen && sceneState != prevScreen && sceneState != mainTab && sceneState != serverInfo && sceneState != townScreen && sceneState != inventoryPanel && sceneState != scrollState && sceneState != textInput && sceneState != Scenes.sceneA() && sceneState != SubScenes.sceneB()) {
            return false;
        } else {
            return true;
        }
    }

    public final void updateFrame() {
        // The counter wraps so the modulo test keeps working: 10001 becomes 0, which also counts
        // as a fifth frame.
        frameCounter++;
        if (frameCounter > 10000) {
            frameCounter = 0;
        }
        if (frameCounter % 5 == 0) {
            // Readers of frameStartMillis see a time that can be up to four frames old.
            frameStartMillis = Clock.now();
        }
        if (pendingShift > 0) {
            pendingShift -= screenHeight / 10;
        }
        if (isSceneActive()) {
            GameState.chatView.update();
            GameState.chatView.advance();
            GameState.chatView.tick();
            GameState.chatView.clearAll();
        }

        // Only one layer gets its per-frame input step, in this order: pending dialog, active
        // login panel, active menu, current tab, then the scene. The login panel comes before the
        // menu here, unlike the draw order.
        if (pendingDialog != null) {
            pendingDialog.tick();
        } else {
            if (loginScene.active2) {
                loginScene.tick();
                loginScene.advance();
            } else {
                if (activeMenu != null) {
                    activeMenu.tick();
                } else {
                    if (TabManager.hasTab) {
                        TabManager.currentTab().processTransitions();
                        TabManager.currentTab().releaseTab();
                    } else {
                        sceneState.processTransitions();
                        sceneState.releaseTab();
                    }
                }
            }
        }
        // The automation tick runs every frame, whichever layer is in front.
        AutoPlayManager.runAutomationTick();

        // The scene ticks every frame, even when a dialog or tab took the input step above.
        sceneState.tick();
        sceneChanged = false;
        // lockTimer counts frames, so a value of 3 unlocks input on the third frame; a value of 0
        // leaves inputLocked alone.
        if (GameState.lockTimer > 0 && --GameState.lockTimer == 0) {
            GameState.inputLocked = false;
        }
        // Show a random notice once 10 minutes have passed since the last message
        if (lastMessageTime != 0) {
            // setChatMessage restamps lastMessageTime, so each notice waits a full interval rather
            // than repeating every frame.
            if (Clock.now() - lastMessageTime >= 600000) {
                messageIndex = MathUtil.random(ChatConstants.messages.length);
                setChatMessage(new StringBuffer(String.valueOf(ChatConstants.prefix)).append(ChatConstants.messages[GameSession.messageIndex]).toString());
            }
        }
    }

    public static void resetGraphics(Graphics graphics) {
        // Translating by the negated current offsets brings the origin back to 0,0 before the clip
        // is set to the whole screen.
        graphics.translate(-graphics.getOffsetX(), -graphics.getOffsetY());
        graphics.translate(0, 0);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * The OK item carries action -1, and the automation manager also receives the text.
     */
    public static void showMessage(String message) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showCommandList(message, new MenuItem("Ok", -1), true);
        pendingDialog = menu;
        AutoPlayManager.handleServerMessage(message);
    }

    /**
     * Same as showMessage, but the OK item carries the given action byte, and the text is not
     * passed to the automation manager.
     */
    public static void showDialog(String message, byte action) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showCommandList(message, new MenuItem("Ok", action), true);
        pendingDialog = menu;
    }

    public static void showPrompt(String message, String detail) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showMessage(message, detail);
        pendingDialog = menu;
    }

    public static void showTitledPrompt(String message, String title) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showTitledCommandList(message, new MenuItem(ChatConstants.okText, 0xFFFFFFFF), true, title);
        pendingDialog = menu;
    }

    public static void showItemDialog(String message, MenuItem item) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showMessageWithItem(message, item);
        pendingDialog = menu;
    }

    /**
     * The true flag is the only difference from showItemDialogFixed, which passes false.
     */
    public static void showItemDialogClosable(String message, MenuItem item) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showCommandList(message, item, true);
        pendingDialog = menu;
    }

    public static void showItemDialogFixed(String message, MenuItem item) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showCommandList(message, item, false);
        pendingDialog = menu;
    }

    /**
     * The commands also go to the route handler after the dialog is in place.
     */
    public static void showCommandDialog(String message, ItemList commands) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showMessageWithList(message, commands);
        pendingDialog = menu;
        AutoTravel.handleRouteList(commands);
    }

    /**
     * This goes to activeMenu, so any pendingDialog still sits above it and takes the keys.
     */
    public static void showSizedDialog(String title, String text, int width, int height, byte type) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showCommandEntry(title, text, width, height, type);
        activeMenu = menu;
    }

    public static void showPending(PendingMessage pending) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showPendingMessage(pending);
        activeMenu = menu;
    }

    public static void showEmptyDialog() {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).buildPrimaryLayout();
        activeMenu = menu;
    }

    public static void showFooterDialog() {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).buildSecondaryLayout();
        pendingDialog = menu;
    }

    public static void showCloseDialog() {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showConfirm();
        pendingDialog = menu;
    }

    public static void showHelpDialog() {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showHelp();
        pendingDialog = menu;
    }

    public static void showClosableDialog() {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showTimed();
        activeMenu = menu;
    }

    /**
     * The revive menu is the shared chatActiveRef object itself, prepared and restarted on each
     * call rather than created anew.
     */
    public static void showReviveMenu() {
        ChatActiveRef.prepare();
        chatActiveRef.start();
        activeMenu = chatActiveRef;
    }

    /**
     * Passes -1 as the count whatever count is given, and leaves pendingDialog and the key flags
     * as they are.
     */
    public static void showList(String[] items, MenuItem item, short selected, short count, String title) {
        MenuList list;
        (list = new MenuList()).setItemsSimple(items, item, selected, (short) -1, title);
        activeMenu = list;
    }

    /**
     * Unlike showList, this first clears both dialog slots and all key flags, and it reports the
     * title to the automation manager.
     */
    public static void showListFull(String[] items, MenuItem item, short selected, short count, String title, String[] details, byte type) {
        clearDialogs();
        MenuList list;
        (list = new MenuList()).setItems(items, item, selected, count, title, details, type);
        activeMenu = list;
        AutoPlayManager.handleDialogTitle(title);
    }

    public static void showOptions(String title, String text, ListItemArray[] options, byte type, byte mode) {
        // Text made only of whitespace becomes null, so "   " is shown the same as no text.
        if (text != null && text.trim().length() == 0) {
            text = null;
        }

        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showList(title, options, text, type, mode);
        pendingDialog = menu;
    }

    public static void showAnimated() {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).setupLayout();
        pendingDialog = menu;
    }

    /**
     * The sprite id is narrowed to a short and sent only when a sprite is given; a null sprite
     * still opens the dialog.
     */
    public static void showPetDialog(AnimatedSprite sprite, byte type) {
        ChatCommandMenu menu;
        (menu = new ChatCommandMenu()).showSprite(sprite, type);
        activeMenu = menu;
        if (sprite != null) {
            Display.getInstance().sendPacket(ChatPacket.packetId, (short) sprite.spriteId);
        }
    }

    /**
     * Also clears every key flag, so a key that was set while the dialog was up no longer reads as
     * pressed afterwards.
     */
    public static void clearDialogs() {
        pendingDialog = null;
        activeMenu = null;
        clearDownStates();
        clearKeyStates();
        // remaining is set to 20 only when the timer's elapsed value is zero or more.
        if (GameState.timer.elapsed >= 0) {
            GameState.timer.remaining = 20;
        }
    }

    public static void clearPending() {
        pendingDialog = null;
    }

    /**
     * Restamps lastMessageTime even for null or empty text, which postpones the next random notice
     * by a full interval.
     */
    public static void setChatMessage(String message) {
        lastMessageTime = Clock.now();
        messageIndex = 0;
        if (message != null && message.length() > 0) {
            GameState.noticeLog.append(message);
        }
    }

    /**
     * Lines wider than 140 in the chat font are appended to chatLog. Shorter ones replace the chat
     * view's text, with lines set to 10 and scroll to 0. Null or empty lines are dropped.
     */
    public static void handleChatLine(String line) {
        if (line != null && line.length() > 0) {
            if (Fonts.chatFont.measure(line) > 140) {
                String text = line;
                if (line != null && text.length() > 0) {
                    GameState.chatLog.append(text);
                }
            } else {
                GameState.chatView.text = line;
                GameState.chatView.lines = 10;
                GameState.chatView.scroll = 0;
            }
        }
    }

    /**
     * Passes the key to the front layer first, then records it in keyStates and keyDownStates for
     * readers such as isKeyPressed.
     */
    public final void onKeyInput(int keyCode) {
        if (ChatItem.qtyEnabled) {
            // Accepts codes 48 to 57 and 65 to 122, plus 8, 10, 13 and 32.
            if ((keyCode >= 48 && keyCode <= 57) || (keyCode >= 65 && keyCode <= 122) || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32) {
                lastKeyCode = keyCode;
            }
        }
        int key = keyCode;
        SizeHolder.textOpen = true;

        // Routing order is pendingDialog, activeMenu, current tab, then the scene; the login panel
        // is not in this route.
        if (pendingDialog != null) {
            pendingDialog.onKey(key);
        } else if (activeMenu != null) {
            activeMenu.onKey(key);
        } else if (TabManager.hasTab) {
            TabManager.currentTab().onKeyInput(key);
        } else {
            sceneState.onKey(key);
        }
        // Maps the last accepted letter, in either case, to one index: r to 21, t to 23, y to 25,
        // u to 27, i to 29, o to 30, p to 31, a to 32, s to 33, d to 34. Indexes 21 to 29 are
        // shared with the digit keys 1, 3, 5, 7 and 9. Because lastKeyCode lasts until a release,
        // any key input before then marks the same index again.
        if (ChatItem.qtyEnabled) {
            if (lastKeyCode == 114 || lastKeyCode == 82) {
                keyDownStates[21] = true;
                keyStates[21] = true;
            } else if (lastKeyCode == 116 || lastKeyCode == 84) {
                keyDownStates[23] = true;
                keyStates[23] = true;
            } else if (lastKeyCode == 121 || lastKeyCode == 89) {
                keyDownStates[25] = true;
                keyStates[25] = true;
            } else if (lastKeyCode == 117 || lastKeyCode == 85) {
                keyDownStates[27] = true;
                keyStates[27] = true;
            } else if (lastKeyCode == 105 || lastKeyCode == 73) {
                keyDownStates[29] = true;
                keyStates[29] = true;
            } else if (lastKeyCode == 111 || lastKeyCode == 79) {
                keyDownStates[30] = true;
                keyStates[30] = true;
            } else if (lastKeyCode == 112 || lastKeyCode == 80) {
                keyDownStates[31] = true;
                keyStates[31] = true;
            } else if (lastKeyCode == 97 || lastKeyCode == 65) {
                keyDownStates[32] = true;
                keyStates[32] = true;
            } else if (lastKeyCode == 115 || lastKeyCode == 83) {
                keyDownStates[33] = true;
                keyStates[33] = true;
            } else if (lastKeyCode == 100 || lastKeyCode == 68) {
                keyDownStates[34] = true;
                keyStates[34] = true;
            }
        }
        // Each code maps to one index; for example, -1 sets index 2 and -2 sets index 8. Unmapped
        // codes set nothing.
        switch (key) {
            case -7:
                keyDownStates[13] = true;
                keyStates[13] = true;
                return;
            case -6:
                keyDownStates[12] = true;
                keyStates[12] = true;
                return;
            case -5:
            case 10:
            {
                keyDownStates[5] = true;
                keyStates[5] = true;
                return;
            }
            case -4:
            {
                keyDownStates[6] = true;
                keyStates[6] = true;
                return;
            }
            case -3:
            {
                keyDownStates[4] = true;
                keyStates[4] = true;
                return;
            }
            case -2:
            {
                keyDownStates[8] = true;
                keyStates[8] = true;
                return;
            }
            case -1:
            {
                keyDownStates[2] = true;
                keyStates[2] = true;
                return;
            }
            case 35: // #
            {
                keyDownStates[11] = true;
                keyStates[11] = true;
                return;
            }
            case 42: // *
            {
                keyDownStates[10] = true;
                keyStates[10] = true;
                return;
            }
            case 48: // 0
            case 49: // 1
            case 50: // 2
            case 51: // 3
            case 52: // 4
            case 53: // 5
            case 54: // 6
            case 55: // 7
            case 56: // 8
            case 57: // 9
            {
                // Digits map to indexes 20 to 29: '0' is 48, and 48 minus 28 gives 20, while '9'
                // (57) gives 29. Execution then falls through to the default return.
                keyDownStates[key - 28] = true;
                keyStates[key - 28] = true;
            }
            default:
            {
                return;
            }
        }
    }

    public final void onKeyRelease(int keyCode) {
        if (ChatItem.qtyEnabled) {
            // After any release, the letter mapping in onKeyInput no longer applies until a new
            // key is accepted.
            lastKeyCode = 0;
        }
        int key = keyCode;
        // Clears keyStates as well only for -1 to -5 and 10; entries set by -6, -7, #, * and the
        // digits stay latched in keyStates.
        switch (keyCode) {
            case -7:
            {
                keyDownStates[13] = false;
                return;
            }
            case -6:
            {
                keyDownStates[12] = false;
                return;
            }
            case -5:
            case 10:
            {
                keyDownStates[5] = false;
                keyStates[5] = false;
                return;
            }
            case -4:
            {
                keyDownStates[6] = false;
                keyStates[6] = false;
                return;
            }
            case -3:
            {
                keyDownStates[4] = false;
                keyStates[4] = false;
                return;
            }
            case -2:
            {
                keyDownStates[8] = false;
                keyStates[8] = false;
                return;
            }
            case -1:
            {
                keyDownStates[2] = false;
                keyStates[2] = false;
                return;
            }
            case 35: // #
            {
                keyDownStates[11] = false;
                return;
            }
            case 42: // *
            {
                keyDownStates[10] = false;
                return;
            }
            case 48: // 0
            case 49: // 1
            case 50: // 2
            case 51: // 3
            case 52: // 4
            case 53: // 5
            case 54: // 6
            case 55: // 7
            case 56: // 8
            case 57: // 9
            {
                keyDownStates[key - 28] = false;
                return;
            }
            default:
            {
                return;
            }
        }
    }

    /**
     * curX and curY are stored scaled, but listPoint receives the raw x and y.
     */
    public static void onPointerMove(int x, int y) {
        curX = x / Graphics.scale;
        curY = y / Graphics.scale;
        // Once listMode is on, every move is appended and the distance threshold is no longer
        // checked.
        if (listMode) {
            listPoint.add(new PointInfo(x, y));
        } else {
            // Start tracking a drag once the pointer moved 15 cells from the press point
            if (MathUtil.abs(curX - lastX) >= 15 || MathUtil.abs(curY - lastY) >= 15) {
                listMode = true;
            }
        }
    }

    /**
     * Starts a press: marks dirtyAll, ends any drag, and stores the scaled point in both the last
     * and current positions, so the drag distance starts at zero.
     */
    public static void onCellChanged(int x, int y) {
        SizeHolder.textOpen = true;
        dirtyAll = true;
        listMode = false;
        cacheFlag = false;
        layoutDirty = false;
        rectPending = false;
        // A press on the map scene also raises sceneChanged for the current frame.
        if (sceneState == MapScene.instance()) {
            sceneChanged = true;
        }
        lastX = x / Graphics.scale;
        lastY = y / Graphics.scale;
        curX = x / Graphics.scale;
        curY = y / Graphics.scale;
    }

    /**
     * Ends a press. cacheFlag is decided first because the clears below do not touch it, and
     * layoutDirty is raised after them because clearKeyStates and clearDownStates lower it.
     */
    public static void onPanelMove(int x, int y) {
        if (!listMode && !rectPending) {
            cacheFlag = true;
        }
        clearDownStates();
        clearKeyStates();
        dirtyAll = false;
        layoutDirty = true;
        listMode = false;
        sceneChanged = true;
        rectPending = false;
        curX = x / Graphics.scale;
        curY = y / Graphics.scale;
    }

    /**
     * Clearing keys also lowers both pointer-dirty flags, so isInDirtyRect returns false until the
     * next press or release.
     */
    public static void clearKeyStates() {
        layoutDirty = false;
        dirtyAll = false;
        for (int i = 0; i < 35; ++i) {
            keyStates[i] = false;
        }
    }

    /**
     * index must be between 0 and 34. Only this latched entry is cleared, along with the two
     * pointer-dirty flags.
     */
    public static void releaseKey(int index) {
        layoutDirty = false;
        dirtyAll = false;
        keyStates[index] = false;
    }

    public static void clearDownStates() {
        layoutDirty = false;
        dirtyAll = false;
        for (int i = 0; i < 35; ++i) {
            keyDownStates[i] = false;
        }
    }

    /**
     * index must be between 0 and 34; keyStates is left as it is.
     */
    public static void releaseDownKey(int index) {
        layoutDirty = false;
        dirtyAll = false;
        keyDownStates[index] = false;
    }

    /**
     * A full input reset: both key arrays, keyPending and every pointer flag except rectPending.
     */
    public static void resetDirty() {
        clearDownStates();
        clearKeyStates();
        dirtyAll = false;
        layoutDirty = false;
        for (int i = 0; i < 35; ++i) {
            keyPending[i] = false;
        }
        cacheFlag = false;
        listMode = false;
        sceneChanged = false;
        dirtyAll = false;
    }

    /**
     * Does nothing while already connected. The port is 19129, or 19130 when ServerConfig is
     * initialized and row 1 is chosen, and any positive localPort overrides both. indexServerMode
     * must be a valid row of Clock.table, so a negative stored byte would throw.
     */
    public static void sendLoginInfo() {
        if (!Connection2.getInstance().isConnected()) {
            String host = Clock.table[indexServerMode][1];
            int port = 19129;
            if (ServerConfig.initialized && indexServerMode == 1) {
                port = 19130;
            }
            if (ServerConfig.localPort > 0) {
                port = ServerConfig.localPort;
            }
            Connection2.getInstance().send(host, port);
        }
    }

    /**
     * Integer division truncates to whole seconds, so 1999 ms gives 1.
     */
    public static int getTimeSeconds() {
        return (int) (Clock.now() / 1000L);
    }

    /**
     * Matches only while a press or release is current.
     */
    public static boolean isInDirtyRect(int x, int y, int width, int height) {
        if (dirtyAll || layoutDirty) {
            return isInRect(x, y, width, height);
        }
        return false;
    }

    /**
     * Matches only after a tap, meaning a release that was not a drag.
     */
    public static boolean isInTouchRect(int x, int y, int width, int height) {
        if (!cacheFlag) {
            return false;
        }
        return isInRect(x, y, width, height);
    }

    /**
     * The edges are inclusive: x of 10 with width 20 accepts curX from 10 to 30, which is 21
     * positions; the same holds for y.
     */
    public static boolean isInRect(int x, int y, int width, int height) {
        if (curX >= x && curX <= x + width && curY >= y && curY <= y + height) {
            return true;
        }
        return false;
    }

    /**
     * The same inclusive test, applied to the press point instead of the current one.
     */
    public static boolean isInCachedRect(int x, int y, int width, int height) {
        if (lastX >= x && lastX <= x + width && lastY >= y && lastY <= y + height) {
            return true;
        }
        return false;
    }

    /**
     * Each direction checks one key index or its digit: 0 checks 8 or 28 ('8'), 1 checks 2 or 22
     * ('2'), 2 checks 4 or 24 ('4'), 3 checks 6 or 26 ('6'). Any other value returns false.
     */
    public static boolean isKeyPressed(int direction) {
        switch (direction) {
            case 0:
                if (keyDownStates[8] || keyDownStates[28]) {
                    return true;
                }
                break;
            case 1:
                if (keyDownStates[2] || keyDownStates[22]) {
                    return true;
                }
                break;
            case 2:
                if (keyDownStates[4] || keyDownStates[24]) {
                    return true;
                }
                break;
            case 3:
                if (keyDownStates[6] || keyDownStates[26]) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Nulls or zeroes every static field, including gapY, gapX and initDone, which lose their
     * defaults. Afterwards, calls that index the key arrays or use the screens throw
     * NullPointerException until those fields are assigned again; _cinitclone restores the arrays
     * and defaults.
     */
    public static void _clears() {
        sceneState = null;
        mainLoop = null;
        characterInfo = null;
        gameState = null;
        buttonPanel = null;
        serverInfo = null;
        chatState = null;
        chatActiveRef = null;
        scrollState = null;
        dataType = null;
        chatRenderer = null;
        rawBuffer = null;
        inventoryPanel = null;
        textInput = null;
        scenes = null;
        loginScene = null;
        combatTimer = null;
        networkQueue = null;
        pendingDialog = null;
        activeMenu = null;
        chatSettings = null;
        tabScreen = null;
        prevScreen = null;
        mainTab = null;
        chatScreen = null;
        townScreen = null;
        shopScreen = null;
        screenRouter = null;
        isMobileMode = false;
        isLowDevice = false;
        isLowRes = false;
        initDone = false;
        loginState = 0;
        serverUrl = null;
        indexRes = 0;
        indexServerMode = 0;
        shortState = 0;
        longState = 0;
        intState = 0;
        codeTable = null;
        selectionFlags = null;
        ticks = 0;
        baseUrl = null;
        needsReset = false;
        dirtyAll = false;
        layoutDirty = false;
        cacheFlag = false;
        listMode = false;
        sceneChanged = false;
        rectPending = false;
        screenWidth = 0;
        screenHeight = 0;
        halfWidth = 0;
        topMargin = 0;
        gapY = 0;
        gapX = 0;
        panelHeight = 0;
        pendingShift = 0;
        curX = 0;
        curY = 0;
        lastX = 0;
        lastY = 0;
        frameCounter = 0;
        frameStartMillis = 0;
        keyStates = null;
        keyPending = null;
        keyDownStates = null;
        lastKeyCode = 0;
        listPoint = null;
        cacheReady = false;
        lastMessageTime = 0;
        messageIndex = 0;
    }

    /**
     * Performs the same reset as _clears, field for field.
     */
    public static void clears() {
        sceneState = null;
        mainLoop = null;
        characterInfo = null;
        gameState = null;
        buttonPanel = null;
        serverInfo = null;
        chatState = null;
        chatActiveRef = null;
        scrollState = null;
        dataType = null;
        chatRenderer = null;
        rawBuffer = null;
        inventoryPanel = null;
        textInput = null;
        scenes = null;
        loginScene = null;
        combatTimer = null;
        networkQueue = null;
        pendingDialog = null;
        activeMenu = null;
        chatSettings = null;
        tabScreen = null;
        prevScreen = null;
        mainTab = null;
        chatScreen = null;
        townScreen = null;
        shopScreen = null;
        screenRouter = null;
        isMobileMode = false;
        isLowDevice = false;
        isLowRes = false;
        initDone = false;
        loginState = 0;
        serverUrl = null;
        indexRes = 0;
        indexServerMode = 0;
        shortState = 0;
        longState = 0;
        intState = 0;
        codeTable = null;
        selectionFlags = null;
        ticks = 0;
        baseUrl = null;
        needsReset = false;
        dirtyAll = false;
        layoutDirty = false;
        cacheFlag = false;
        listMode = false;
        sceneChanged = false;
        rectPending = false;
        screenWidth = 0;
        screenHeight = 0;
        halfWidth = 0;
        topMargin = 0;
        gapY = 0;
        gapX = 0;
        panelHeight = 0;
        pendingShift = 0;
        curX = 0;
        curY = 0;
        lastX = 0;
        lastY = 0;
        frameCounter = 0;
        frameStartMillis = 0;
        keyStates = null;
        keyPending = null;
        keyDownStates = null;
        lastKeyCode = 0;
        listPoint = null;
        cacheReady = false;
        lastMessageTime = 0;
        messageIndex = 0;
    }

    // ---- names other code uses for the screen sizes (set with halfWidth and topMargin) ----
    public static int centerX;
    public static int screenCenter;
    public static int chatInputEntry;
    public static int centerY;
    public static int layoutHeight;
    public static int viewHeight;
    public static int baseY;
    public static int chatBaseY;
    public static int screenFlags;
    /**
     * screenFlags takes this value in setSizeNames.
     */
    public static int flags = 20;
    public static int lineHeight = 14;
    public static int rowHeight = 14;
    public static int chatRowHeight = 14;
    public static int titleBarHeight = 18;
    public static int titleHeight = 18;
    public static int labelHeight = 18;
    public static int padding = 8;
    public static int margin = 6;
    public static int borderSize = 6;
    public static int leftBase = 14;
    public static int spacing = 8;
    public static int scrollStep = 8;
    public static int fullHeight;
    public static int screenHeightBase;
    public static int chatTimeout;
    // ---- frame counters and times, kept equal to frameCounter and frameStartMillis ----
    public static int tickCount;
    public static int tick;
    public static int frameCount;
    public static long serverTime;
    public static long currentTime;
    public static long lastTickMillis;
    /**
     * setSizeNames points this at the same array object as keyStates, so writes to either are seen
     * through both; a later new keyStates array is not seen until setSizeNames runs again.
     */
    public static boolean[] keyPressed;
    // ---- screens ----
    public static ProgressBarWidget idleScene;
    public static ProgressBarWidget lobbyScene;
    public static ProgressBarWidget sceneLobby;
    public static ProgressBarWidget sceneGame;
    public static ProgressBarWidget mainScene;
    public static ProgressBarWidget overlayScene;
    public static ProgressBarWidget SCENE_READY;
    public static ProgressBarWidget lastSceneState;
    public static ProgressBarWidget chatStatus;
    public static ProgressBarWidget highlight;
    public static ChatLog chatLog;
    public static ChatLog chatItemArray;
    public static ChatPanel chatPanel;
    public static ChatBox chatBox = new ChatBox();
    public static MenuScreen menu;
    public static MenuScreen listener;
    // ---- world ----
    public static MapData currentMap;
    public static MapData session;
    public static MapData mapData;
    public static Minimap minimap;
    public static CursorTile cursorTile;
    public static DataPacket packet;
    public static Char focusTarget;
    public static Player localActor;
    public static Player currentSession;
    public static KeyState keyState;
    public static ImageCache cache = new ImageCache();
    public static Object selectedItem;
    public static MenuItem chatPanelEntry;
    public static String pendingLabel;
    public static String title;
    public static String notice;
    public static String statusText = "";
    // ---- flags ----
    public static boolean needsRefresh;
    public static boolean chatAlive;
    public static boolean compactMode;
    public static boolean fightingMode;
    public static boolean busy;
    public static boolean lowRes;
    public static boolean isFocused;
    public static boolean isSmallFont;
    public static boolean touchMoved;
    public static boolean pointerDragged;
    public static boolean pointerPressed;
    public static boolean clickFlag;
    public static boolean plainHighlight;
    public static int scrollOffset;

    /** Sets the other names of the screen sizes from halfWidth, topMargin and the font. */
    static void setSizeNames() {
        centerX = screenCenter = chatInputEntry = halfWidth;
        centerY = layoutHeight = viewHeight = baseY = chatBaseY = topMargin;
        screenFlags = flags;
        fullHeight = screenHeightBase = screenHeight;
        // The line height is the default font's height plus 2, so a 12-pixel font gives 14; the
        // initial value of 14 holds until this runs.
        lineHeight = rowHeight = chatRowHeight = TextRenderer.defaultFont.getHeight() + 2;
        TabBase.screenWidth = screenWidth;
        TabBase.screenHeight = screenHeight;
        keyPressed = keyStates;
    }

    /** Copies the frame counter and time to the other names code reads them under. */
    static void setFrameNames() {
        // All three counters receive the wrapped frameCounter, so they also return to 0 after
        // 10000.
        tickCount = tick = frameCount = frameCounter;
        currentTime = frameStartMillis;
        // serverTime is read at the time of the call, while currentTime keeps the value from the
        // last fifth frame.
        serverTime = Clock.now();
    }

    // ---- dialogs ----

    public static void showLongText(String text) {
        // Uses action -1, the same as showMessage(String), but without notifying the automation
        // manager.
        showDialog(text, (byte) -1);
    }

    public static void showLongText(String text, MenuItem item) {
        showItemDialogClosable(text, item);
    }

    public static void showMessage(String message, MenuItem item) {
        showItemDialog(message, item);
    }

    public static void showMessage(String message, ItemList commands) {
        showCommandDialog(message, commands);
    }

    public static void showDialog(String message, ItemList commands) {
        showCommandDialog(message, commands);
    }

    /**
     * Both showNotice and notify end in showDialog with action -1.
     */
    public static void showNotice(String text) {
        showLongText(text);
    }

    public static void notify(String text) {
        showLongText(text);
    }

    public static void showPopup(String text, MenuItem item) {
        showItemDialog(text, item);
    }

    public static void showAlert(String text, MenuItem item) {
        showItemDialog(text, item);
    }

    public static void showConfirm(String text, MenuItem item) {
        showItemDialogClosable(text, item);
    }

    public static void sendMenu(String text, MenuItem item) {
        showItemDialog(text, item);
    }

    public static void showInfo(String message, String title) {
        showTitledPrompt(message, title);
    }

    /** Shows the chat panel with the channel that chatBox.showMessage chose. */
    public static void showTimed() {
        // Skipped when no owner is set or when the chat panel is already the active menu, so
        // repeated calls do not reopen it.
        if (ChatActiveRef.owner != null && activeMenu != chatPanel) {
            chatPanel.open(ChatActiveRef.owner);
        }
    }

    public static void showList(String title, ItemList list) {
        loginScene.show(list, 2, title, false, null);
    }

    /** A message dialog with the commands of list ("MsgDiaLog"). */
    public static void setMenu(String title, ItemList list) {
        ChatCommandMenu menu = new ChatCommandMenu();
        menu.showMessageWithList(title, list);
        pendingDialog = menu;
    }

    public static void setStatusText(String text) {
        // Kept for readers and also logged through Clock.
        statusText = text;
        Clock.log(text);
    }

    /** Shows an item's details, as the bot does for the pet it feeds. */
    public static void showItemInfo(PetItem item, byte mode) {
        if (item != null) {
            // itemId is narrowed to a byte, so ids above 127 wrap: 200 goes out as -56. A null
            // item sends nothing.
            Sender.get().requestItemInfo(mode, (byte) item.itemId);
        }
    }

    /** Closes the hint dialog of the previous step. */
    public static void reset() {
        pendingDialog = null;
    }

    public static void clearAll() {
        // Closes both dialog slots and clears every key flag.
        clearDialogs();
    }

    // ---- input ----

    public static void resetInput() {
        // Both resetInput and flushInput perform the full resetDirty.
        resetDirty();
    }

    public static void flushInput() {
        resetDirty();
    }

    public static void pressKey(int index) {
        // pressKey, consumeKey and handleInput all clear one held flag and the pointer-dirty
        // flags; keyStates stays set.
        releaseDownKey(index);
    }

    public static void consumeKey(int index) {
        releaseDownKey(index);
    }

    public static void handleInput(int index) {
        releaseDownKey(index);
    }

    /** A tap released inside the rectangle. */
    public static boolean isHovered(int x, int y, int width, int height) {
        return isInTouchRect(x, y, width, height);
    }

    public static boolean isPressedInRect(int x, int y, int width, int height) {
        return isInTouchRect(x, y, width, height);
    }

    public static boolean isPressedIn(int x, int y, int width, int height) {
        // Unlike isHovered, this matches during any current press or release, not only after a
        // tap.
        return isInDirtyRect(x, y, width, height);
    }

    public static boolean isInView(int x, int y, int width, int height) {
        return isInRect(x, y, width, height);
    }

    // ---- drawing ----

    /** Undoes the translation and clip a layer left, before the next one draws. */
    public static void render(Graphics g) {
        resetGraphics(g);
    }

    public static void prepareCanvas(Graphics g) {
        // prepareCanvas, drawScreen, flushDraw and drawOverlay all perform the same reset as
        // render.
        resetGraphics(g);
    }

    public static void drawScreen(Graphics g) {
        resetGraphics(g);
    }

    public static void flushDraw(Graphics g) {
        resetGraphics(g);
    }

    public static void drawOverlay(Graphics g) {
        resetGraphics(g);
    }

    public static void refreshLayout() {
        // Only raises needsRefresh; nothing in this class lowers it.
        needsRefresh = true;
    }

    public static void refresh() {
        refreshLayout();
    }

    // ---- session ----

    /** Connects before a login goes out. */
    public static void prepareLogin() {
        sendLoginInfo();
    }

    public static void clearSession() {
        // Like prepareLogin, this does nothing while a connection already exists.
        sendLoginInfo();
    }

    /** Uses up the keys pressed, so a held key steps the list of tabs once. */
    public static void enableBuffSkills() {
        // Only the held flags are cleared; latched entries in keyStates stay set.
        clearDownStates();
    }

    /** Recentres the minimap on the player. */
    public static void refreshPlayerPosition() {
        // Skipped unless both the minimap and GameState.player exist.
        if (minimap != null && GameState.player != null) {
            minimap.playerX = GameState.player.x;
            minimap.playerY = GameState.player.y;
        }
    }

    /** Asks the server to answer the item info shown in the player panel. */
    /** Back to the game screen; the chat panel opened over it stays. */
    public static void handleAction() {
        // Acts only when the game screen exists and is not already the current scene; it then
        // clears the game screen's parent.
        if (gameState != null && sceneState != gameState) {
            gameState.setParent(null);
        }
    }
    public static int frameMillis;
}
