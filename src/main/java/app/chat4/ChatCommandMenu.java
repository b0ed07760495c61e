package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget {

    private String message;
    private String inputText = "";
    private String title;
    /**
     * Static, so one value is shared by every instance of the menu.
     */
    public static int focusIndex;
    private int Screen = 0;
    private int itemCount;
    private int endIndex;
    private int rowCount;
    private int colCount;
    private byte extra;
    private boolean chatEnabled = false;
    private boolean closed = false;
    public static byte colorIndex;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    /**
     * Field initializers pass this before any constructor body has run.
     */
    private MenuItem defaultSlot = new MenuItem(Strings.defaultSlotText,
            -1, this);
    private MenuItem actionTarget = new MenuItem(Strings.actionTargetText,
            10, this);
    private MenuItem confirmItem;
    private MenuItem cancelItem;
    private MenuItem closeItem;
    public static ChatSession session;
    private ChatBuffer buffer2 = new ChatBuffer();
    private ChatInput input;
    private int scrollOffset = 0;
    private int scrollMax;
    private int counter = 0;
    public static int chatMaxCount;
    private static int cursor;
    private ChatScroller scroller;
    private static int limit;
    public static int[] columnWidths;
    private int highlight = -1;
    private byte[] argBuffer = new byte[3];
    private static byte[] chatRawBytes;
    private int columnWidth = 0;
    public static int[][] cellLayout;
    private TextRenderer chatMode = TextRenderer.Screen;
    private byte alignment;
    private int columns = 1;
    private short extraCount = 0;
    private long lastRefillMs = 0L;
    private int pendingCount = 0;
    private int visibleCount;
    private int[][] cellBounds;
    private ChatEvent[] events;
    private int lineHeight;
    private int anchorX = 0;
    private int anchorY = 0;
    private byte resetFlag = 0;
    public static int chatDefaultW;
    public static int chatDefaultH;
    private static int instanceCount;
    private static int frameCount;
    public static ChatFont font;
    public static byte chatDefaultFlag;
    private int baseX2;
    private int columnOffset;
    public static boolean refreshPending;

    // Registers the class, then sets up the static fields.
    static {
        Static.regClass(35);
        cinitclone();
    }

    /**
     * Public so the static fields can be set back to their starting values after class load. Each
     * call makes a new columnWidths array of two 50s, so any reference to the old array keeps its
     * values.
     */
    public static void _cinitclone() {
        colorIndex = 0;
        chatMaxCount = 52;
        cursor = 0;
        limit = 0;
        columnWidths = new int[]{50, 50};
        chatRawBytes = null;
        new CommandList("MsgDiaLog vecListEvent");
        chatDefaultFlag = 0;
        refreshPending = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(18);
        // Registration runs before the reset, in this order on every call, not only from the
        // static block.
        _cinitclone();
    }
}
