package app.chat3;

public final class MenuLayout extends BaseEffect {

  public boolean attached;
  private ItemList entries;
  private int screenId;
  private int itemId;
  private int extraWidth;
  private int lineHeight;
  private int bottomOffset;
  private int chatScale;
  private int tileInfo;
  private int mapId;
  private static int visibleRows;
  private static int columnCount;
  private static int contentHeight;
  private static int chatMaxLength;
  private int selectedIndex;
  private int index;
  private String title = "";
  private String[] cmdListName;
  public WordWrapper listener;
  public static boolean showBorder;
  private static boolean paused;
  private static boolean enabled;
  private static boolean laidOut;
  public static byte chatDialogRef;
  private ItemList itemFactory;
  public static Countdown chatBuffer;
  private int indent;
  private int curMin;
  public static int chatListener;
  private byte mode;
  private byte direction = 0;
  private int lastSelected;
  private int anchor;
  private boolean singleColumn = false;
  private int cursor;
  private boolean autoWrap = false;
  private MenuItem iconItem;
  private MenuItem linkItem;
  private int correction;
  private int cursorX;
  private int frameCounter;
  private int delta;
  private int areaWidth;
  private int[] chatColorTable = new int[3];
  private boolean active;
  private boolean visible;
  private int contentWidth;
  private int baseLineShift;
  private int ignoredWidth;
  private int chatHeight;

  static {
    Static.regClass(62);
    // Runs once at class load, after the Static registration, so the flags hold their start values
    // before any instance exists.
    cinitclone();
  }

  // Resets the static state to its initial values.
  public static void _cinitclone() {
    // Only these five fields are reset; visibleRows, columnCount, contentHeight, chatMaxLength,
    // chatDialogRef and chatListener keep whatever values they hold.
    showBorder = false;
    paused = false;
    enabled = true;
    laidOut = true;
    chatBuffer = null;
  }

  /**
   * Each call registers with NHQuyet again before resetting; call _cinitclone to reset without
   * registering.
   */
  public static void cinitclone() {
    NHQuyet.regClass(87);
    _cinitclone();
  }
}
