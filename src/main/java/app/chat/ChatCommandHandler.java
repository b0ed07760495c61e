package app.chat;

/**
 * Static fields are shared by every instance, and _cinitclone resets only those; per-instance
 * fields keep their own values.
 */
public final class ChatCommandHandler extends BaseDialog {
    private String commandName;
    private String message = "";
    private String argument;
    public static int indexMessage;
    private int state = 0;
    private int cursorX;
    private int cursorY;
    private int selectedIndex;
    private int cursor3;
    private byte flags;
    private boolean wrapped = false;
    private boolean active = false;
    public static byte stateFlag;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private ListItem chatMenu = new ListItem(Strings.chatMenuTitle,
            -1, this);
    private ListItem dialogMenu = new ListItem(Strings.dialogMenuTitle,
            10, this);
    private ListItem eventList;
    private ListItem centerY;
    private ListItem listItem;
    public static Board activeRecord;
    private PageState dialogState = new PageState();
    private ChatPopupWindow chatTimer;
    private int level = 0;
    private int cursor;
    private int baseOffset2 = 0;
    public static int limitValue;
    private static int baseIndex;
    private ChatView chatView;
    private static int lastId;
    public static int[] sizes;
    private int highlightIndex = -1;
    private byte[] byteBuffer = new byte[3];
    private static byte[] data;
    private int scrollOffset = 0;
    public static int[][] cellTable;
    private DisplayMode displayMode = DisplayMode.INITIAL;
    private byte channel;
    private int itemGap = 1;
    private short tick = 0;
    private long lastTime = 0L;
    private int firstItemX = 0;
    private int lineHeight;
    private int[][] layout;
    private ChatLine[] lines;
    private int lineCount;
    private int startLine = 0;
    private int endLine = 0;
    private byte tabIndex = 0;
    public static int screenWidth;
    public static int screenHeight;
    private static int barWidth;
    private static int barHeight;
    public static TileSprite chatScreen;
    public static byte globalMode;
    private int unitHeight;
    private int maxScroll;
    public static boolean debugMode;

    static {
        // Runs once when the class loads: it registers under 35 first, then does the full static
        // reset through cinitclone.
        Static.regClass(35);
        cinitclone();
    }

    // Resets the static state to its initial values.
    public static void _cinitclone() {
        stateFlag = 0;
        limitValue = 52;
        baseIndex = 0;
        lastId = 0;
        // A fresh array is built on every reset, so a reference taken before a reset still holds
        // the old contents.
        sizes = new int[]{50, 50};
        // data starts out null after each reset, so readers must handle it being absent.
        data = null;
        new CommandList("MsgDiaLog vecListEvent");
        globalMode = 0;
        debugMode = false;
    }

    /**
     * Registers before resetting. Calling _cinitclone directly resets without registering again.
     */
    public static void cinitclone() {
        NHQuyet.regClass(18);
        _cinitclone();
    }

    public static int passCount;
}
