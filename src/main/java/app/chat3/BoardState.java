package app.chat3;

public class BoardState extends Scene {
   public int PacketTimer;
   public int attempts;
   public static int availableHeight;
   public int baseX;
   public int baseY;
   public static boolean bigLayout;
   public static int boardCellSize;
   public static int boardMargin;
   public String caption;
   public static int cell;
   public static int cellGap;
   public static int cellHeight;
   public int cellW;
   public static int cellWidth;
   public MathUtil2 chatDefaultY;
   public int chatDuration;
   public MenuItem chatFont;
   public int chatHeight;
   public static int chatLastIndex;
   public static int chatLimit;
   public int chatMaxLength;
   public int chatRow;
   public int chatSlot;
   public static int chatSlotIndex;
   public ScrollBar chatText;
   public int chatType;
   public int chatX;
   public int chatY;
   public ChatLayout2 cmdListEntry;
   public static int[] colors = new int[] {0xffffff, 0xffff00, 0x00ff00, 0x00c0ff, 0xd8b060, 0xff4040, 0x808080, 0xc0c0c0, 0x3a2a14, 0x1c140c, 0xff8000, 0x000000, 0x6060ff, 0xa0ffa0, 0xffa0a0, 0x404040};
   public MenuItem confirmItem;
   public int descriptionColors;
   public String[] descriptionLines;
   public int detailState;
   public int details;
   public static int dirty;
   public String entryTitle;
   public int entryWidth;
   public int entryX;
   public String[] extraLines;
   public int extraStyle;
   public static int fleeCount;
   public int footer;
   public static int frameCount;
   public MathUtil2[] frameSprites;
   public static MathUtil2[] frames = new MathUtil2[16];
   public Object headerLines;
   public static int height;
   public static int hoverDelay;
   public static int hoverTicks;
   public static MathUtil2[] iconIds = new MathUtil2[16];
   public static int indent;
   public ScrollBar infoScroll;
   public String itemName;
   public int kind;
   public int lastDownY;
   public static int lastIndex;
   public int layoutEndItem;
   public Vector2[] layoutPoints;
   public static int listState;
   public static int logPoints;
   public static int margin;
   public int maxAttempts;
   public static int maxPopupHeight;
   public static int mode;
   public boolean noticeMode;
   public int notifyHeight;
   public int offsetX;
   public int offsetY;
   public int originX;
   public int originY;
   public int overlay;
   public int padding;
   public int[] palette;
   public static int panelHeight;
   public static int panelWidth;
   public Object pathEnds;
   public Object pathExtra;
   public Vector2[] pathPoints;
   public int pathTag;
   public int pendingFrames;
   public MenuItem pendingItem;
   public int popupWidth;
   public int popupX;
   public int popupY;
   public Object primaryItem;
   public static int reviveAttempts;
   public int screenH;
   public int screenLeft;
   public int screenW;
   public ChatLayout2 scrollBar;
   public static int scrollDelay;
   public static int scrollTick;
   public Object secondaryItem;
   public MathUtil2 sheet;
   public static int slotGap;
   public static int slotTop;
   public static MathUtil2[] sprites = new MathUtil2[16];
   public static int startY;
   public int stateCode;
   public int tabMode;
   public Object tertiaryItem;
   public String[] text;
   public Object textColor;
   public Object textFont;
   public int textHeight;
   public int textLength;
   public int textWidth;
   public String title;
   public int touchX;
   public static int viewHeight;
   public static int viewWidth;
   public static int viewX;
   public static int viewY;
   public static int width;
   public int x;

   public void activate() {}

   public static BoardState activeState() { return null; }

   public void draw(Canvas a0, boolean a1) {}

   public static int drawBox(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

   public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

   public void drawOverlay(Canvas a0, boolean a1) {}

   public void drawPopup(Canvas a0, boolean a1) {}

   public void drawTabs(Canvas a0, String a1, int a2, ItemList a3, boolean a4) {}

   public void handleEvent(Canvas a0) {}

   public void handleSelection() {}

   public void onBack() {}

   public void onSlotPicked() {}

   public void onTick(int a0) {}

   public static BoardState refresh() { return null; }

   public void resetState() {}

   public void route(Canvas a0) {}

   public void update() {}

   public void updateSelection() {}

   public void updateState() {}

}
