/*
 * Extends Scene with the layout state of the tabbed boards. Static sizes and offsets are shared by
 * every board, and per-instance fields hold popup, tooltip, path and chat data. activeState and
 * refresh hand out one lazily built shared instance. Each frame, update runs the selection, state
 * and lottery steps in that order. handleEvent paints the tooltip first and the popup after it.
 */
package app.chat3;

public class BoardState extends Scene {
   public int PacketTimer;
   public int attempts;
   public static int availableHeight = 200;
   public int baseX;
   public int baseY;
   public static boolean bigLayout;
   public static int boardCellSize = 20;
   public static int boardMargin = 6;
   public static int cell = 20;
   public static int cellGap = 2;
   public static int cellHeight = 24;
   public int cellW;
   public static int cellWidth = 24;
   public MathUtil2 chatDefaultY;
   public int chatDuration;
   public MenuItem chatFont;
   public int chatHeight;
   public static int chatLastIndex;
   public static int chatLimit = 10;
   public int chatMaxLength;
   public int chatRow;
   public int chatSlot;
   public static int chatSlotIndex;
   public ScrollBar chatText;
   public int chatType;
   public int chatX;
   public int chatY;
   public ChatLayout2 cmdListEntry;
   /**
    * Same values as BaseEffect.icons: entry 9 fills the tooltip, entry 4 outlines it and lights
    * the open tab, and entry 8 colours the other tabs.
    */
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
   public MathUtil2[] frameSprites = new MathUtil2[16];
   public static MathUtil2[] frames = new MathUtil2[16];
   public Object headerLines;
   public static int height = 200;
   public static int hoverDelay = 10;
   public static int hoverTicks;
   public static MathUtil2[] iconIds = new MathUtil2[16];
   public static int indent = 6;
   public ScrollBar infoScroll;
   public String itemName;
   public int kind;
   public int lastDownY;
   public static int lastIndex;
   public int layoutEndItem;
   public Vector2[] layoutPoints;
   public static int listState;
   public static int logPoints;
   public static int margin = 6;
   public int maxAttempts;
   public static int maxPopupHeight = 120;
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
   public static int panelHeight = 144;
   public static int panelWidth = 120;
   public Object pathEnds;
   public Object pathExtra;
   public Vector2[] pathPoints;
   public int pathTag;
   public int pendingFrames;
   public MenuItem pendingItem;
   public int popupWidth;
   public int popupX;
   public int popupY;
   public static int reviveAttempts;
   public int screenH;
   public int screenLeft;
   public int screenW;
   public ChatLayout2 scrollBar;
   public static int scrollDelay = 5;
   public static int scrollTick;
   public MathUtil2 sheet;
   public static int slotGap = 4;
   public static int slotTop = 40;
   public static MathUtil2[] sprites = new MathUtil2[16];
   public static int startY = 40;
   public int stateCode;
   public int tabMode;
   public String[] text;
   public Object textColor;
   public Object textFont;
   public int textHeight;
   public int textLength;
   public int textWidth;
   public String title;
   public int touchX;
   public static int viewHeight = 200;
   public static int viewWidth = 200;
   public static int viewX = 20;
   public static int viewY = 40;
   public static int width = 200;
   public int x;

   /**
    * Null until activeState first runs, then that one instance is reused.
    */
   public static BoardState active;

   // The tab host's layout, one for every board: its tab column along the right edge.
   public static BoardState activeState() {
      if (active == null) {
         active = new BoardState();
         // The screen width is read once, at creation. With the defaults cellWidth 24 and cellGap
         // 2 on a 240-wide screen, originX is 240 - 24 - 4 = 212, so the 28-wide tab column ends
         // at the right edge.
         active.originX = GameClient.screenWidth - cellWidth - 2 * cellGap;
      }
      return active;
   }

   // An item's tooltip: its lines in a box chatY wide at chatX, chatRow.
   public void draw(Canvas g, boolean a1) {
      // No box and no button are drawn while no tooltip text is set.
      if (text == null) {
         return;
      }
      g.setColor(colors[9]);
      // The box is one line taller than the text: three lines with lineHeight 12 give a 48-pixel
      // box.
      g.fillRect(chatX, chatRow, chatY, (text.length + 1) * GameClient.lineHeight);
      g.setColor(colors[4]);
      g.drawRect(chatX, chatRow, chatY, (text.length + 1) * GameClient.lineHeight);
      for (int i = 0; i < text.length; i++) {
         // Line i sits at chatRow + lineHeight / 2 + i * lineHeight, so with lineHeight 12 the
         // first two lines land 6 and 18 pixels below the box top.
         TextMeasure.font.drawText(g, text[i], chatX + 4, chatRow + GameClient.lineHeight / 2 + i * GameClient.lineHeight, 0, true);
      }
      // the entry's button (a fashion item's buy) in the room kept at the box's right
      if (chatFont != null) {
         // The button goes a quarter of MenuItem.panelWidth in from the box's right edge and
         // halfway down the box. It is then drawn at the posX and posY that setPosition stored.
         chatFont.setPosition(chatX + chatY - MenuItem.panelWidth / 4, chatRow + (text.length + 1) * GameClient.lineHeight / 2, 0, null);
         chatFont.draw(g, chatFont.posX, chatFont.posY);
      }
   }

   public static int drawBox(Canvas g, int x, int y, int w, int h, int color) {
      // Outlines only, with no fill, and returns y + h, the bottom edge.
      g.setColor(color);
      g.drawRect(x, y, w, h);
      return y + h;
   }

   public static void drawFrame(Canvas g, int x, int y, int w, int h, int style) {
      // Forwards to BaseEffect's int-style drawPanel and drops the bottom edge it returns.
      BaseEffect.drawPanel(g, x, y, w, h, style);
   }

   public void drawOverlay(Canvas a0, boolean a1) {}

   public void drawPopup(Canvas a0, boolean a1) {}

   // The tab column along the right edge, the open tab lit, and the open tab's title.
   public void drawTabs(Canvas g, String title, int index, ItemList tabs, boolean compact) {
      // Tab i's strip starts at a fifth of the screen height plus i * cellWidth and is cellWidth -
      // 1 tall. With height 320 and cellWidth 24, tab 2 starts at 64 + 48 = 112.
      for (int i = 0; i < tabs.size(); i++) {
         g.setColor(i == index ? colors[4] : colors[8]);
         g.fillRect(originX, GameClient.screenHeight / 5 + i * cellWidth, cellWidth + 2 * cellGap, cellWidth - 1);
      }
      // The title is centred on GameClient.centerX, two pixels below the top of the screen.
      TextMeasure.titleFont.drawText(g, title, GameClient.centerX, 2, 2, true);
   }

   public void handleEvent(Canvas g) {
      // The popup is painted second, so it covers the tooltip where the two overlap.
      draw(g);
      drawPopup(g, false);
   }

   public void handleSelection() {}

   // Back leaves the tab host for the game screen.
   public void onBack() {
      GameClient.gameView.onEnter();
   }


   public void onTick(int a0) {}

   public static BoardState refresh() {
      return activeState();
   }

   public void resetState() {}

   public void route(Canvas a0) {}

   public void update() {
      // Selection is updated before state, and the lottery step runs last.
      updateSelection();
      updateState();
      updateLottery();
   }

   // A board's own animation step (the lottery's shuffle and pick).
   public void updateLottery() {
   }

   public void updateSelection() {}

   public void updateState() {}

}
