package app.chat3;

public class ChatLayout {
   public static int[][] anchor = new int[16][2];
   public static int availableHeight;
   public Vector2[] borderPoints;
   public int borderStyle;
   public int chatBuffer;
   public int chatCount;
   public int chatEnabled;
   public int chatEventHandler;
   public long chatGridCells;
   public int chatId;
   public int chatLine;
   public String[] chatTargetSet;
   public int[] chatTargets;
   public int chatTimeout;
   public int chatTimer;
   public int chatType;
   public Frame[] cmdListEntry;
   public String cmdListName;
   public int code;
   public int count;
   public int currentAreaId;
   public int endItem;
   public static java.util.Hashtable equipped = new java.util.Hashtable();
   public String[] extraEntries;
   public int flag;
   public static int flags;
   public int id;
   public static ItemList inventory = new ItemList("inventory");
   public int kind;
   public String label;
   public int lastIndex;
   public int lastTargetY;
   public int level;
   public int lineHeight;
   public String name;
   public int offsetY;
   public int padding;
   public static ItemList rows = new ItemList("inventory");
   public static int screenHeight;
   public static int screenWidth;
   public int scrollOffset;
   public int slot;
   public static Display soundBank;
   public int step;
   public int subKind;
   public static boolean switchPending;
   public int textHeight;
   public int textLength;
   public int textWidth;
   public int tooltipWidth;
   public static int topMargin;
   public int upgradeLevel;
   public int variant;

   public ChatLayout() {
   }

   public void activate() {}

   public void draw(Canvas a0, int a1, int a2, int a3, int a4) {}

   public void draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

   public void drawPart(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

   public boolean isEmpty() { return false; }

}
