package app.chat;

public final class MenuLayout extends LayoutBase {
    public boolean active;
    private CommandList menu;
    private int selectedIndex;
    private int scrollOffset;
    private int originX;
    private int originY;
    private int cellSize;
    private int cacheHits;
    private int baseY;
    private int baseOffset;
    private static int screenWidth;
    private static int credit;
    private static int gridCols;
    private static int chatMaxLength;
    private int layoutMode;
    private int columnCount;
    private String title = "";
    private String[] lines;
    public TextLayout listener;
    public static boolean enabled;
    private static boolean wrapping;
    private static boolean overflowed;
    private static boolean done;
    public static byte alignment;
    private CommandList owner;
    public static AnimationState current;
    private int bufferSize;
    private int bufferPos;
    public static int anchor;
    private byte flagsByte;
    private byte fadeDirection = 0;
    private int fadeProgress;
    private int footerSize;
    private boolean hovered = false;
    private int timeout;
    private boolean compact = false;
    private ListItem footerItem;
    private ListItem backItem;
    private int offsetA;
    private int gapWidth;
    private int availableSpace;
    private int limitB;
    private int checksum;
    private int[] buckets = new int[3];
    private boolean active2;
    private boolean aborted;
    private int coolingDown;
    private int adjustment;
    private int rowCount;
    private int columnCount2;

    static {
        // Runs once when the class is initialized, so both registrations and the static reset
        // happen before any MenuLayout instance exists.
        Static.regClass(62);
        initStatics();
    }

    /**
     * overflowed and done start true, unlike enabled and wrapping. Because these fields are
     * shared, calling this again also resets state set through other instances.
     */
    public static void initStaticFields() {
        enabled = false;
        wrapping = false;
        overflowed = true;
        done = true;
        current = null;
    }

    /**
     * Public, so it can run again after class load, repeating the registration with 87 each time.
     */
    public static void initStatics() {
        Static.regClass(87);
        initStaticFields();
    }
}
