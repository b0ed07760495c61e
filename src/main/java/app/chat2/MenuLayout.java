package app.chat2;

public final class MenuLayout extends RangeUtil {
  public boolean visible;
  private ItemList items;
  private int phase;
  private int visibleCount;
  private int panDelta;
  private int panPhase;
  private int cellSize;
  private int barLength;
  private int gap;
  private int capacity;
  private static int screenIndex;
  private static int borderSize;
  private static int defaultDepth;
  private static int defaultScale;
  private int index;
  private int selectedIndex;
  private String title = "";
  private String[] lines;
  public ItemListener listener;
  public static boolean enabled;
  private static boolean allowEmpty;
  private static boolean debugMode;
  private static boolean active;
  public static byte alignment;
  private ItemList commandList;
  public static SpriteSheet spriteSheet;
  private int cooldown;
  private int bias;
  public static int cloneCount;
  private byte cellY;
  private byte direction = 0;
  private int lastX;
  private int lastDelta;
  private boolean dirty = false;
  private int counter;
  private boolean flipped = false;
  private MenuItem cell;
  private MenuItem anchor;
  private int baseX;
  private int baseY;
  private int baseX2;
  private int baseY2;
  private int baseY3;
  private int[] history = new int[3];
  private boolean active2;
  private boolean finished;
  private int lastValue;
  private int delta2;
  private int timeoutTicks;
  private int blockHeight;

  static {
      // register this class and reset its static fields
      Static.regClass(62);
      // Class loading runs the same path as a later explicit cinitclone call, so both leave the
      // statics in the same state, registered with NHQuyet after Static.
      cinitclone();
  }

  /**
   * Resets only these five statics; the other statics keep their values. debugMode and active are
   * reset to true.
   */
  public static void _cinitclone() {
    enabled = false;
    allowEmpty = false;
    debugMode = true;
    active = true;
    spriteSheet = null;
  }

  /**
   * Registration runs on every call, before the reset.
   */
  public static void cinitclone() {
    NHQuyet.regClass(87);
    _cinitclone();
  }
}
