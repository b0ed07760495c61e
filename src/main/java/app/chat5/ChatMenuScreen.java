package app.chat5;

public final class ChatMenuScreen extends BasePanel {

    private String text;
    private String pendingText = "";
    private String caption;

    public static int cmdCount;

    private int Screen = 0;

    private int chatLevel;

    private int MapData2;

    private int chatHeight;

    private int chatOffset;

    private byte align;

    private boolean dirty = false;

    public boolean visible = false;

    public static byte cycleCount;

    private CommandList commandList = new CommandList("MsgChat cmdList");

    /**
     * This and chatView receive this while fields are still being initialized, so fields declared
     * further down, such as canvas and lineWrapper, are still null when MenuItem's constructor
     * runs.
     */
    private MenuItem cmdListView = new MenuItem(ChatConstants.cmdListKind,
            -1, this);

    private MenuItem chatView = new MenuItem(ChatConstants.chatEventKind,
            10, this);

    private MenuItem chatPacket;

    private MenuItem headerView;

    private MenuItem cmdTable;

    public static Board drawer;

    private RowBuffer canvas = new RowBuffer();

    private Cursor cancelAction;

    private int baseX = 0;

    private int extraHeight;

    private int indent = 0;

    public static int counterB;
    private static int chatEventCount;
    private PendingMessage hoveredItem;
    private static int chatEventFlags;
    public static int[] cmdCodes;
    private int hoveredIndex = -1;
    private byte[] argBytes = new byte[3];
    private static byte[] bytes;
    private int itemSpacing = 0;
    public static int[][] cmdTable2;

    private TextRenderer lineWrapper = TextRenderer.Screen;

    private byte chatAlignment;

    private int scale = 1;

    private short extraCount = 0;

    private long lastStepTime = 0L;

    private int phase = 0;

    private int phaseTicks;

    private int[][] chatTable;

    private MenuEntry[] items;

    private int delayTicks;

    private int cellIndex = 0;

    private int lastIndex = 0;

    private byte cellFlag = 0;

    public static int counterE;
    public static int counterF;
    private static int chatDefaultW;
    private static int chatDefaultH;
    public static AnimatedSprite selectedEntry;
    public static byte byteB;
    private int columnX;
    private int columnGap;
    public static boolean chatEnabled;

    static {
        // Runs before cinitclone, so class 35 is registered ahead of class 18 and the static
        // resets.
        Static.regClass(35);
        cinitclone();
    }

    /**
     * Can be called again to reset these statics; statics it does not assign, such as cmdCount and
     * drawer, keep their current values.
     */
    public static void _cinitclone() {
        cycleCount = 0;
        counterB = 52;
        chatEventCount = 0;
        chatEventFlags = 0;
        // A new array on each call, so code holding the previous array keeps seeing it.
        cmdCodes = new int[]{50, 50};
        bytes = null;
        // the created list is not kept
        new CommandList("MsgDiaLog vecListEvent");
        byteB = 0;
        chatEnabled = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(18);
        _cinitclone();
    }
}
