package app.chat5;

public class GameMain {
    public static int startTime;

    public static int tickCount;

    public static Tag keyEvent;

    public static ButtonState player;

    public static int nowMillis;

    public static boolean chatEnabled;

    public static int currentScreen;


    public static void clearKeyStates() {}

    public static void renderAll() {}

    public static Layer needsRedraw;

    public static MenuLayout menuHost;

    public static void showAlert(String a0) {}

    public static void showMessage(String a0) {}

    public static MapData2 mapData;

    public static boolean isDrawable() { return false; }

    public static ChatSender chatPanel;

    public static int nowMs;

    public static void reconnect() {}

    public static MapInfo currentMap;

    public static Clock combatTimer;

    public static void setStatusText(String a0) {}

    public static void showItem(PetItem a0, byte a1) {}

    public static Object selectedItem;

    public static boolean isQtyMode;

    public static Object pendingDialog;

    public static Object pendingMenu;

    public static int screenWidth;

    public static int flags;

    public static int slotColumns;

    public static int screenHeight;

    public static int width;

    public static boolean scrollable;

    public static int activeScreen;

    public static int mainScreen;

    public static void render(Canvas a0) {}

    public static int[] keyPressed;

    public static void clearKey(int a0) {}

    public static int scrollOffset;

    public static boolean needsRefresh;

    public static void closeDialog() {}

    public static int activeHandler;

    public static ChatLayout layout;

    public static int tickScale;

    public static int currentTime;

    public static int homeScreen;

    public static int lobbyScreen;

    public static int frameCounter;

    public static void reset() {}

    public static int targetScreen;

    public static MapInfo worldMap;

    public static int lineHeight;

    public static MapInfo map;

    public static int tickCounter;

    public static boolean chatFlags;

    public static int screenCenterX;

    public static ChatMenuScreen dialogManager;

    public static BaseScreen chatBuffer;

    public static void dragging() {}

    public static int topMargin;

    public static Object dialogHandle;

    public static int slotSize;

    public static void onKeyReleased(int a0) {}

    public static boolean isPointerPressedInRect(int a0, int a1, int a2, int a3) { return false; }

    public static boolean pointerReleased;

    public static int pointerX;

    public static int pointerY;

    public static boolean isPointerInRect(int a0, int a1, int a2, int a3) { return false; }

    public static String serverUrl;

    public static ButtonState currentTarget;

    public static boolean drawable;

    public static int previousScreen;

    public static Object playerStats;

    public static void drawBackground(Canvas a0) {}

    public static int overlay;

    public static Object dialog;

    public static Object menu;

    public static boolean keyStates;

    public static void clearPointerStates() {}

    public static int targetMapId;

    public static boolean pointerPressed;

    public static int fontHeight;

    public static ButtonState chatLog;

    public static boolean refreshFlag;

    public static Object pendingAction;

    public static boolean skipAnimation;

    public static int lastScreen;

    public static boolean keyDown;

    public static void pressKey(int a0) {}

    public static MapData2 currentZone;

    public static GameState2 settings;

    public static int teleportScreen;

    public static MenuLayout popupMenu;

    public static Object activeDialog;

    public static void hideDialog() {}

    public static int titleHeight;

    public static int centerX;

    public static int centerY;

    public static void resetGraphics(Canvas a0) {}

    public static boolean simpleTitleBar;

    public static boolean compactLayout;

    public static void releaseKey(int a0) {}

    public static int displayWidth;

    public static boolean pointerDragged;

    public static int defaultOriginY;

    public static ChatSender chat;

    public static Object scene;

    public static boolean isInsideArea(int a0, int a1, int a2, int a3) { return false; }

    public static void registerList(int a0, CommandList a1) {}

    public static boolean isPointInSlot(int a0, int a1, int a2, int a3) { return false; }

    public static void showInfo(int a0) {}

    public static void showCommands(int a0, CommandList a1) {}

    public static int isPointerReleasedIn(int a0, int a1, int a2, int a3) { return 0; }

    public static void showDialog(int a0, MenuItem a1) {}

    public static int SCREEN_PLAY;

    public static boolean isPointInRect(int a0, int a1, int a2, int a3) { return false; }

    public static boolean isPointerPressedIn(int a0, int a1, int a2, int a3) { return false; }

}
