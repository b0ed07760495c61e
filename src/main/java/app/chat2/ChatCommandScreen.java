package app.chat2;

public final class ChatCommandScreen extends BaseScreen {

    private String title, label = "", label2;
    public static int w;
    private int count = 0;
    private int cmd0, cmd1, highlight, pointY;
    private byte sortCount2;
    private boolean flag = false;
    private boolean flag2 = false;
    public static byte left;
    private CommandList cmdList = new CommandList("MsgChat cmdList");
    private ListItem cmdListView = new ListItem(Strings.cmdListLabel, -1, this);
    private ListItem eventView = new ListItem(Strings.eventLabel, 10, this);
    private ListItem close;
    private ListItem h4;
    private ListItem title2;
    public static Board scr;
    private PageState u = new PageState();
    private ActionHandler fakeRepTemp;
    private int jj = 0;
    private int ii;
    private int jj2 = 0;
    public static int np;
    private static int pp;
    private ChatItem chatItem;
    private static int count2;
    public static int[] maxv;
    private int cmd = -1;
    private byte[] bot = new byte[3];
    private static byte[] ii2;
    private int ii3 = 0;
    public static int[][] tArrow;
    private TextDrawer m2 = TextDrawer.defaultDrawer;
    private byte sort;
    private int cursorY = 1;
    private short scroller = 0;
    private long p__al = 0L;
    private int il3 = 0;
    private int beginIdx;
    private int[][] cells;
    private Card[] vecCard;
    private int selectedCard;
    private int il6 = 0;
    private int il7 = 0;
    private byte il8 = 0;
    public static int sPage;
    public static int cardGap;
    private static int cardMax;
    private static int MAX_ITEM;
    public static ItemDataStore vecDefaultItem;
    public static byte chDefaultItem;
    private int wCard;
    private int hCard;
    public static boolean chat;

    static {
        // Runs once, when the class loads. Static.regClass is called before cinitclone, so it
        // happens before any static field below is reset.
        Static.regClass(35);
        cinitclone();
    }

    /**
     * Public, so the listed statics can be set back to their defaults without reloading the class.
     * Statics not assigned here, such as w, scr, tArrow, cardGap and vecDefaultItem, keep their
     * current values.
     */
    public static void _cinitclone() {
        left = 0;
        np = 52;
        pp = 0;
        count2 = 0;
        // Each call builds a new two-element array, so references taken from an earlier maxv no
        // longer track it.
        maxv = new int[] { 50, 50 };
        ii2 = null;
        // the created list is not kept
        new CommandList("MsgDiaLog vecListEvent");
        chDefaultItem = 0;
        chat = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(18);
        _cinitclone();
    }

}
