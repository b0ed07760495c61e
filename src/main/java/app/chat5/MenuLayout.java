package app.chat5;

public final class MenuLayout extends MenuComponent {

    public boolean visible;
    private CommandList cells;
    private int selectedIndex, scrollOffset, originX, originY, lineHeight;
    private int visibleRows;
    private int itemCount;
    private int topIndex;
    private static int screenWidth;
    private static int screenHeight;
    private static int fontHeight;
    private static int rowSpacing;
    private int keyCode;
    private int keyRepeat;
    private String title = "";
    private String[] items;

    public TextLineWriter listener;

    public static boolean debugMode;
    private static boolean compact;
    private static boolean enabled;
    private static boolean laidOut;
    public static byte mode;
    private CommandList currentItem;

    public static AnimationState activeParams;
    private int itemIndex;
    private int itemCode;
    public static int defaultSize;
    private byte alignment;
    private byte state = 0;

    private int fadeLevel;
    private int startY;
    private boolean dirty = false;
    private int timer;
    private boolean expanded = false;
    private MenuItem leftHandle;
    private MenuItem rightHandle;
    private int extraSpacing;
    private int availableWidth;
    private int cursor;
    private int lastDelta;
    private int offsetX;
    private int[] history = new int[3];
    private boolean primaryToggle;
    private boolean secondaryToggle;
    private int holdFrames;
    private int frameCount;
    private int maxWidth;
    private int maxHeight;

    static {
        // Runs before the defaults are assigned, so anything this call reads from MenuLayout still
        // sees enabled and laidOut as false.
        Static.regClass(62);
        cinitclone();
    }

    // Sets the initial values of the static fields.
    public static void _cinitclone() {
        debugMode = false;
        compact = false;
        enabled = true;
        laidOut = true;
        activeParams = null;
    }

    /**
     * These statics are shared by all instances, so calling this again resets debugMode, compact,
     * enabled, laidOut and activeParams for every MenuLayout. It leaves screenWidth, screenHeight,
     * fontHeight, rowSpacing, mode and defaultSize unchanged.
     */
    public static void cinitclone() {
        NHQuyet.regClass(87);
        _cinitclone();
    }
}
