package unnamed;

public final class CmdListMenu extends WidgetBase {
	private String text;
	private String label = "";
	private String caption;
	public static int activeCount;
	private int cursor = 0;
	private int visibleRows;
	private int mode;
	private int scrollOffset;
	private int buttonCount;
	private byte align;
	private boolean dirty = false;
	private boolean bordered = false;
	public static byte dialogState;
	private ItemList cmdList = new ItemList("MsgChat cmdList");
	private MenuItem2 primaryListItem = new MenuItem2(Strings.primaryListText,
			-1, this);
	private MenuItem2 secondaryListItem = new MenuItem2(Strings.secondaryListText,
			10, this);
	private MenuItem2 headerLabel;
	private MenuItem2 pendingAction;
	private MenuItem2 item;
	public static Animator animator;
	private ChatBuffer buffer2 = new ChatBuffer();
	private ActionTimer actionTimer;
	private int remainingLives = 0;
	private int selectedIndex;
	private int tickCount = 0;
	public static int maxRows;
	private static int counter2;
	private MapWalker currentEntry;
	private static int limit;
	public static int[] percentages;
	private int kind = -1;
	private byte[] byteBuffer = new byte[3];
	private static byte[] buffer;
	private int counter = 0;
	public static int[][] gridCells;
	/**
	 * Keeps the font that TextRenderer.defaultFont held when this instance was created.
	 */
	private TextRenderer formatter = TextRenderer.defaultFont;
	private byte alignment;
	private int columns = 1;
	private short remainingLives2 = 0;
	private long lastSecondMark = 0L;
	private int cursor2 = 0;
	private int phaseStep;
	private int[][] itemBounds;
	private CmdItem[] items;
	private int baseY;
	private int pageIndex = 0;
	private int activeSlot = 0;
	private byte loginFlag = 0;
	public static int lastClockMillis;
	public static int baseX;
	private static int barWidth;
	private static int barHeight;
	public static AnimatedSprite sprite;
	public static byte dialogMode;
	private int buttonX;
	private int buttonGap;
	public static boolean dirty2;

	static {
		Static.regClass(35);
		// Runs once when the class loads. cinitclone stays public, so the same registration and
		// reset can be repeated later.
		cinitclone();
	}

	// Sets the static fields to their initial values.
	public static void _cinitclone() {
		dialogState = 0;
		maxRows = 52;
		counter2 = 0;
		limit = 0;
		// Two equal shares that add up to 100.
		percentages = new int[] { 50, 50 };
		// Stays null until assigned elsewhere, so readers must handle null.
		buffer = null;
		new ItemList("MsgDiaLog vecListEvent");
		dialogMode = 0;
		dirty2 = false;
	}

	/**
	 * Registers with NHQuyet before resetting the statics, and repeats both steps on every call.
	 */
	public static void cinitclone() {
		NHQuyet.regClass(18);
		_cinitclone();
	}
}
