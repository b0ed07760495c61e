/*
 * Holds one inventory-style item's display data: its count, ids, levels and chat fields. Shared
 * static state includes the equipped Hashtable and the inventory and rows lists. Both the
 * five-argument draw and drawPart end in the six-argument draw, which paints a square cell with
 * the count near its lower right. isEmpty treats a zero or negative count as empty.
 */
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
   public int textHeight;
   public int textLength;
   public int textWidth;
   public int tooltipWidth;
   public static int topMargin;
   public int upgradeLevel;
   public int variant;

   public ChatLayout() {
   }

   public void activate() {
      // Builds a new rows list only when it is null and otherwise keeps the existing one.
      ChatLayout.rows = ChatLayout.rows == null ? new ItemList("inventory") : ChatLayout.rows;
   }

   public void draw(Canvas a0, int a1, int a2, int a3, int a4) {
      draw(a0, a1, a2, a3, a4, 0);
   }

   public void draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {
      a0.setColor(0x3a2a14);
      // centred on (a1, a2), as its callers place it
      a0.fillRect(a1 - a3 / 2, a2 - a3 / 2, a3, a3);
      // For a 20-pixel cell centred at (100, 50), the count is drawn at (100 + 10 - 2, 50 + 10 -
      // 12) = (108, 48).
      TextMeasure.font.drawText(a0, String.valueOf(count), a1 + a3 / 2 - 2, a2 + a3 / 2 - 12, 1, true);
   }

   public void drawPart(Canvas a0, int a1, int a2, int a3, int a4, int a5) {
      draw(a0, a1, a2, a3, a4, a5);
   }

   public boolean isEmpty() {
      return count <= 0;
   }

}
