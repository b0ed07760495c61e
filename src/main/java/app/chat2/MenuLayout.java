/*
 * Builds, scrolls, paints and dispatches popup menus made of MenuItem rows. One of the setup
 * methods (layout, layoutList, layoutMenu, setupMenu or init) sizes the panel from the screen and
 * font metrics and sets the static alignment that picks how the menu behaves. update then turns
 * key and pointer flags from GameClient2 into selection changes, drag scrolling and row picks.
 * update2 eases the scroll and fires a picked row one tick later, and update(Graphics) draws the
 * panel for the current alignment. The scroll target budget, the drawn offset borderSize and the
 * limit defaultDepth are static, so every instance shares one scroll state.
 */
package app.chat2;

public final class MenuLayout extends BoardLayout {
  /**
   * Whether the menu is open; update returns at once while it is false. It is cleared by reset, by
   * most handleAction cases and when the cooldown in update2 runs out.
   */
  public boolean visible;
  private ItemList items;
  private int phase;
  private int visibleCount;
  /**
   * The remaining gap, budget minus borderSize, times four, computed in each update2 tick that
   * eases the scroll.
   */
  private int panDelta;
  /**
   * Sub-pixel remainder of that easing in sixteenths of a pixel, 0 to 15 after each tick, so small
   * gaps still close over several ticks.
   */
  private int panPhase;
  /**
   * Row height in the vertical lists and column width in the mode -1 row. Every pointer-to-row
   * conversion divides by it, so it must not be zero.
   */
  private int cellSize;
  /**
   * Length of the growing or shrinking bar in update2, kept between 0 and capacity; it changes by
   * blockHeight per tick.
   */
  private int barLength;
  private int gap;
  /**
   * Panel width in pixels; the drawing, the hit tests and the sprite-strip arrows all measure from
   * anchorX over this width.
   */
  private int capacity;
  private static int screenIndex;
  /**
   * Scroll offset the lists are drawn with, shared by every instance because it is static. During
   * a drag it may leave the range 0 to defaultDepth, and update2 then eases it back toward budget.
   */
  private static int borderSize;
  /**
   * Largest allowed scroll: the rows or columns that do not fit, times cellSize, and 0 when all of
   * them fit.
   */
  private static int defaultDepth;
  /**
   * Set to 50 by the mode -1 layout and halved each update2 tick until it reaches 0.
   */
  private static int defaultScale;
  private int index;
  /**
   * Row under the cursor; -1 means none. Touch and quantity setups start with -1, and a moving
   * drag sets it so that the release flings instead of picking.
   */
  private int selectedIndex;
  private String title = "";
  private String[] lines;
  public TextLayout listener;
  public static boolean enabled;
  /**
   * Set from spriteMode by layout. The panel then shows a strip above the rows, whose left and
   * right controls step charCount through cache.
   */
  private static boolean allowEmpty;
  /**
   * While false, update does no input work at all and the paint code skips the list rows; the
   * static setup sets it true.
   */
  private static boolean debugMode;
  /**
   * layout, layoutMenu and setupMenu clear it while they rebuild the panel and set it when done,
   * so update2 and paint skip half-built state.
   */
  private static boolean active;
  /**
   * Picks the behaviour in update, update2 and paint: 0 for the scrolling list of layout and
   * layoutMenu, 1 for the button dialog of setupMenu, 2 for a strip scrolled sideways.
   */
  public static byte alignment;
  private ItemList commandList;
  public static SpriteSheet spriteSheet;
  /**
   * Ticks left before update2 fires the selected row. The tap and long-press paths set it to 1, so
   * the row fires on the next tick.
   */
  private int cooldown;
  /**
   * Fling speed times 100. update2 adds bias / 100 to budget each tick, then cuts bias to nine
   * tenths and drops it to 0 once its size is under 100.
   */
  private int bias;
  public static int cloneCount;
  private byte cellY;
  /**
   * Bar animation state for update2: above 0 grows barLength, below 0 shrinks it and closes the
   * menu when it reaches 0, and 0 means idle.
   */
  private byte direction = 0;
  /**
   * Frames counted since a drag began; more than 5 with the pointer still at its press point picks
   * the row under it.
   */
  private int lastX;
  /**
   * Pointer coordinate at the press, set to -1000 once a row is picked so the still-press test
   * cannot fire twice in one drag.
   */
  private int lastDelta;
  /**
   * When true, a tap outside the panel of an alignment 0 menu does not close it; layoutList sets
   * it, while layout, layoutMenu and reset clear it.
   */
  private boolean dirty = false;
  private static int counter;
  private boolean flipped = false;
  private byte cell;
  private int anchor;
  private int baseX;
  private int baseY;
  private int baseX2;
  private int baseY2;
  private int baseY3;
  /**
   * Last three pointer coordinates, newest first, used for the per-frame drag step and for the
   * fling speed on release.
   */
  private int[] history = new int[3];
  /**
   * True from a press inside the panel until the release or a cancel flag.
   */
  private boolean active2;
  /**
   * Marks a press that stopped a running fling; such a drag neither picks a row by holding still
   * nor starts a new fling on release.
   */
  private boolean finished;
  private int lastValue;
  private int delta2;
  private int timeoutTicks;
  /**
   * Panel height in pixels; update2 also uses it as the per-tick step of barLength.
   */
  private int blockHeight;

  static {
      // register this class and reset its static fields
      Static.regClass(62);
      cinitclone();
  }

  /**
   * Static defaults: debugMode and active start true, enabled and allowEmpty false, spriteSheet
   * null.
   */
  public static void _cinitclone() {
    enabled = false;
    allowEmpty = false;
    debugMode = true;
    active = true;
    spriteSheet = null;
  }

  /**
   * Called from the static initialiser, so these defaults are in place before any instance exists.
   */
  public static void cinitclone() {
    Static.regClass(87);
    _cinitclone();
  }
    /**
     * In sprite mode, the index into cache of the sheet shown in the strip, passed through
     * clampIndex whenever the keys or arrow taps change it.
     */
    private int charCount;
    /**
     * Left edge of the panel on screen.
     */
    private int anchorX;
    /**
     * Target scroll offset, held between 0 and defaultDepth by the drag and fling code; borderSize
     * follows it, and like borderSize it is shared by all instances.
     */
    private static int budget;
    private int mode;
    /**
     * Sprite sheets the strip cycles through in sprite mode.
     */
    private ItemList cache;
    /**
     * Sheet drawn in the sprite strip, reloaded from cache only when charCount changes.
     */
    public static SpriteSheet currentState;
    private int chatItemOffset;

    /**
     * Builds a list menu from items. Mode -1 gives one row of 60-pixel columns along the bottom;
     * any other mode gives a vertical list sized to its widest label, with a cancel or close item
     * as centre command. In sprite mode an empty or null sprites list stops the build early, and a
     * null or empty items list builds nothing; in both cases active stays false, so update2 and
     * paint skip the menu. Scroll starts at 0, and updateScroll runs last, after active is set.
     */
    public final void layout(ItemList items, int mode, String title, boolean spriteMode,
                             ItemList sprites) {
        active = false;
        this.dirty = false;
        this.chatItemOffset = 0;
        listener = null;
        super.centerCommand = null;
        alignment = 0;
        allowEmpty = spriteMode;
        cache = sprites;
        charCount = 0;
        // This return comes before title, mode and items are set, so the previous menu's values
        // remain.
        if (allowEmpty && (cache == null || cache.size() == 0)) {
            return;
        }
        this.title = title;
        enabled = false;
        selectedIndex = 0;
        this.mode = mode;
        if (items != null && items.size() != 0) {
            this.items = items;
            this.visible = true;
            // The close row is added to the caller's list object, not to a copy, and it takes part
            // in the sizing as the last column.
            if (mode == -1) {
                // mode -1 lays the items out in one row
                this.items.add(new MenuItem(Strings.closeLabel, 1, this));
                baseY2 = 0;
                cellSize = 60;
                blockHeight = 60;

                for (int index = 0; index < items.size(); ++index) {
                    MenuItem item = (MenuItem) items.get(index);
                    int width;
                    // Labels wider than the column minus an 8-pixel margin get a clipped
                    // shortLabel; with 60-pixel columns, anything over 52 pixels is clipped to 52.
                    if ((width = TextDrawer.smallFont.size(item.label)) > cellSize - 8) {
                        item.shortLabel = TextDrawer.smallFontClipper.clip(item.label, cellSize - 8);
                    }
                }

                // Row width is one column per item, less a pixel, capped at the screen width less
                // 2; 5 items give 299, which a 240-pixel screen cuts to 238.
                this.capacity = items.size() * this.cellSize - 1;
                if (this.capacity > GameClient2.screenWidth - 2) {
                    this.capacity = GameClient2.screenWidth - 2;
                }

                // Centred on xOffset, but never left of x = 1.
                anchorX = GameClient2.xOffset - this.capacity / 2;
                if (anchorX < 1) {
                    anchorX = 1;
                }

                // The panel sits above a bottom bar of one cell plus a pixel, 3 pixels higher in
                // quantity mode, and is then moved 27 pixels lower.
                baseY = GameClient2.screenHeight - this.blockHeight - (GameClient2.cellSize + 1);
                if (GameClient2.isQtyMode) {
                    baseY -= 3;
                }

                baseY += 27;
                this.baseY3 = this.baseY;
                // Sideways scroll range: the full row width less the screen width, floored at 0; 5
                // columns of 60 on a 240-pixel screen allow 60 pixels.
                if ((defaultDepth = this.items.size() * this.cellSize - GameClient2.screenWidth) < 0) {
                    defaultDepth = 0;
                }
                // Both the target and the drawn offset start at the first column.
                budget = 0;
                borderSize = 0;
                defaultScale = 50;
            } else {
                if (allowEmpty) {
                    // cache has at least one entry here, because the early return caught an empty
                    // one, so the strip opens on the first sheet.
                    currentState = (SpriteSheet) cache.get(0);
                }

                cellSize = GameClient2.cellSize;
                if (GameClient2.isQtyMode) {
                    cellSize = 32;
                }

                // Rows that fit in three quarters of the screen, less 2 in sprite mode and 1
                // otherwise. A 320-pixel screen with 32-pixel rows gives 240 / 32 = 7, then 5 or
                // 6; the division by 4 comes first, so it truncates before the multiply.
                visibleCount = GameClient2.screenHeight / 4 * 3 / cellSize - (spriteMode ? 2 : 1);
                if (GameClient2.isQtyMode) {
                    ++visibleCount;
                }

                capacity = GameClient2.screenWidth / 3;
                // The panel is at least a third of the screen and at least 30 pixels wider than
                // the title.
                if (capacity < TextDrawer.cellSize.size(title) + 30) {
                    capacity = TextDrawer.cellSize.size(title) + 30;
                }

                // Header height above the rows, one cell taller in sprite mode to hold the strip.
                this.baseY2 = GameClient2.cellSize;
                if (spriteMode) {
                    this.baseY2 += this.cellSize;
                }

                int maxWidth = 120;
                int padding = 30;
                if (spriteMode) {
                    padding = 50;
                }

                for (int index = 0; index < items.size(); ++index) {
                    MenuItem item = (MenuItem) items.get(index);
                    int width;
                    // The widest label plus padding sets the width, with 120 as the floor. Sprite
                    // mode pads 50 instead of 30, and the result is capped at the screen width
                    // below.
                    if ((width = TextDrawer.cellSize.size(item.label) + padding) > maxWidth) {
                        maxWidth = width;
                    }
                }

                if (this.capacity < maxWidth) {
                    this.capacity = maxWidth;
                }

                if (this.capacity > GameClient2.screenWidth) {
                    this.capacity = GameClient2.screenWidth;
                }

                budget = 0;
                borderSize = 0;
                // In quantity mode the close item becomes an icon near the top right, above the
                // rows; in every mode it becomes the centre command.
                MenuItem closeItem;
                if (GameClient2.isQtyMode) {
                    closeItem = new MenuItem(Strings.closeLabel, 1, this);
                } else {
                    closeItem = new MenuItem(Strings.cancelLabel, 1, this);
                }
                // For example, 10 items with 6 visible and 32 px cells gives blockHeight 200 and
                // defaultDepth 128.
                if (items.size() > this.visibleCount) {
                    // With more rows than fit, the panel shows visibleCount rows and the rest
                    // scroll; otherwise it holds every row and cannot scroll.
                    this.blockHeight = this.visibleCount * this.cellSize + 8;
                    defaultDepth = (items.size() - this.visibleCount) * this.cellSize;
                } else {
                    this.blockHeight = items.size() * this.cellSize + 8;
                    defaultDepth = 0;
                }

                this.computePosition();
                // baseY3 records the settled position; the drawing and hit tests read it rather
                // than baseY.
                this.baseY3 = this.baseY;
                if (GameClient2.isQtyMode) {
                    closeItem.setPosition(this.anchorX + this.capacity - 11,
                                          this.baseY - this.baseY2 + GameClient2.cellSize / 2 - 2,
                                          Icons.close,
                                          "");
                }

                super.centerCommand = closeItem;
            }

            if (GameClient2.isQtyMode) {
                // Quantity mode opens with no row highlighted.
                selectedIndex = -1;
            }

            active = true;
            this.updateScroll();
            return;
        }
    }

   private static int logIndex;
   private ItemList commands;
   public static byte flags;
   private static int mapIndex;
   public static SpriteSheet sprite;
   private static boolean isOpen;
   private int contentWidth;

   /**
    * Builds a centred list (mode 2) from entries with no sprite strip. It is sized like layout,
    * but the width lands in contentWidth and is then copied to capacity for the shared drawing and
    * hit tests. dirty is set, so under alignment 0 a tap outside this menu does not close it.
    * entries must not be null, and an empty list returns before items or sizing change, leaving no
    * centre command. commitLayout runs last.
    */
   public final void layoutList(ItemList entries, int slot, String text, boolean suppressClear, ItemList flagsList) {
      this.dirty = true;
      isOpen = false;
      this.cooldown = 0;
      this.listener = null;
      super.centerCommand = null;
      flags = 0;
      allowEmpty = false;
      this.commands = null;
      this.charCount = 0;
      if(allowEmpty && (this.commands == null || this.commands.size() == 0)) {
         return;
      }

      this.title = text;

      enabled = false;
      this.selectedIndex = 0;
      this.mode = 2;
      if(entries.size() == 0) {
         return;
      }
      this.items = entries;

      this.visible = true;
      if(allowEmpty) {
         sprite = (SpriteSheet)this.commands.get(0);
      }

      // Row height comes from GameClient2.flags, or 32 in quantity mode, and must be non-zero for
      // the divisions below.
      this.cellSize = GameClient2.flags;
      if(GameClient2.isQtyMode) {
         this.cellSize = 32;
      }

      // Three quarters of the screen height in rows, less one, plus one in quantity mode.
      this.visibleCount = GameClient2.screenHeight / 4 * 3 / this.cellSize - 1;
      if(GameClient2.isQtyMode) {
         ++this.visibleCount;
      }

      // Width fits the title and every entry, at least 120 and at most the screen width
      this.contentWidth = GameClient2.screenWidth / 3;
      if(this.contentWidth < TextDrawer.flags.stringWidth(this.title) + 30) {
         this.contentWidth = TextDrawer.flags.stringWidth(this.title) + 30;
      }

      this.baseY2 = GameClient2.flags;

      int fontWidth = 120;
      int i;
      for(i = 0; i < entries.size(); ++i) {
         MenuItem listItem = (MenuItem)entries.get(i);
         int width;
         if((width = TextDrawer.flags.stringWidth(listItem.label) + 30) > fontWidth) {
            fontWidth = width;
         }
      }

      if(this.contentWidth < fontWidth) {
         this.contentWidth = fontWidth;
      }

      if(this.contentWidth > GameClient2.screenWidth) {
         this.contentWidth = GameClient2.screenWidth;
      }

      screenIndex = 0;
      logIndex = 0;
      MenuItem retryItem = null;
      if(GameClient2.isQtyMode) {
         retryItem = new MenuItem(Strings.qtyModeLabel, 1, this);
      } else {
         retryItem = new MenuItem(Strings.defaultLabel, 1, this);
      }

      // mapIndex holds the scroll range. 12 entries of 30 pixels with 7 visible give a panel 218
      // high and 150 pixels to scroll; entries that all fit give a range of 0.
      if(entries.size() > this.visibleCount) {
         this.blockHeight = this.visibleCount * this.cellSize + 8;
         mapIndex = (entries.size() - this.visibleCount) * this.cellSize;
      } else {
         this.blockHeight = entries.size() * this.cellSize + 8;
         mapIndex = 0;
      }

      // update and update2 clamp scrolling against defaultDepth, so the range is copied there.
      defaultDepth = mapIndex;
      this.capacity = this.contentWidth;
      budget = 0;
      borderSize = 0;
      computeGeometry();
      this.baseY3 = this.baseY;
      if(GameClient2.isQtyMode) {
         retryItem.setPosition(this.anchorX + this.contentWidth - 11, this.baseY - this.baseY2 + GameClient2.flags / 2 - 2, AnchorFlags.flags, "");
      }

      super.centerCommand = retryItem;
      if(GameClient2.isQtyMode) {
         this.selectedIndex = -1;
      }

      isOpen = true;
      active = true;

      commitLayout();
   }
    private int anchorX2;
    private int anchorY;

    /**
     * Builds a centred list of fresh MenuItem copies of the entry labels, each made with 2 and
     * this menu, so the caller's entries are left as they are. x and y are kept in anchorX2 and
     * anchorY, which case 2 of handleAction sends with the chosen row index. The width is the
     * widest of 120, the title plus 30 and each label plus 20, capped at the screen width, and it
     * replaces the third-of-screen starting value.
     */
    public final void layoutMenu(ItemList entries, int pad, int x,
            int y, String text) {
        active = false;
        dirty = false;
        cooldown = 0;
        super.centerCommand = null;
        listener = null;
        allowEmpty = false;
        commands = null;
        this.title = text;
        enabled = false;
        alignment = 0;
        selectedIndex = 0;
        anchorX2 = x;
        anchorY = y;
        mode = 2;
        visible = true;
        items = new ItemList("Menu2 menuItem2");
        cellSize = GameClient2.cellSize;
        if (GameClient2.isQtyMode) {
            cellSize = 32;
        }
        // rows that fit into three quarters of the screen height
        visibleCount = GameClient2.screenHeight / 4 * 3 / cellSize - 1;
        if (GameClient2.isQtyMode) {
            visibleCount++;
        }
        capacity = GameClient2.screenWidth / 3;
        baseY2 = cellSize;
        int maxWidth = 120;
        // The title sets the starting width only when it needs more than 120 pixels.
        if (120 < TextDrawer.flags.measure(text) + 30) {
            maxWidth = TextDrawer.flags.measure(text) + 30;
        }
        for (int i = 0; i < entries.size(); i++) {
            MenuItem source = (MenuItem) entries.get(i);
            MenuItem copy = new MenuItem(source.label, 2, this);
            int width;
            if ((width = TextDrawer.flags.measure(source.label) + 20) > maxWidth) {
                maxWidth = width;
            }
            items.add(copy);
        }
        Object placeholder = null;
        MenuItem button;
        if (GameClient2.isQtyMode) {
            button = new MenuItem(Labels.quantityButton, 1, this);
        } else {
            button = new MenuItem(Labels.defaultButton, 1, this);
        }
        capacity = maxWidth;
        if (capacity
                > GameClient2.screenWidth) {
            capacity = GameClient2.screenWidth;
        }
        // Same scroll sizing as the other lists: 8 rows of 32 with 6 visible give a panel of 200
        // and a range of 64.
        if (items.size()
                > visibleCount) {
            blockHeight = visibleCount
                    * cellSize + 8;
            defaultDepth = (items.size()
                    - visibleCount) * cellSize;
        } else {
            blockHeight = items.size()
                    * cellSize + 8;
            defaultDepth = 0;
        }
        budget = 0;
        borderSize = 0;
        updateSlideRate();
        baseY3 = baseY;
        if (GameClient2.isQtyMode) {
            button.place(anchorX + capacity - 11,
                    baseY - baseY2
                    + GameClient2.cellSize / 2 - 2,
                    AnchorFlags.flags, "");
        }
        super.centerCommand = button;
        if (GameClient2.isQtyMode) {
            selectedIndex = -1;
        }
        active = true;
        updateBaseY();
    }
   private int defaultCellSize;

   public TextLayout textLayout;
   public static int lastAnchor;
   private boolean handled = false;
   private int chatLastIndex;
   private int firstColumnX;
   private int frameCount;

   /**
    * Builds a message dialog (alignment 1). The title is wrapped to the panel width and laid out
    * by a TextLayout, and the items become buttons in two columns below it; the panel sits 10
    * pixels above the screen bottom. The width is the screen less 10, at most 300. A null or empty
    * entries list is replaced by a new empty one.
    */
   public final void setupMenu(ItemList entries, String title, int anchor, byte cell, boolean addHeader, int chatLastIndex) {
      active = false;
      handled = false;
      frameCount = 0;
      super.task = null;
      alignment = 1;
      defaultDepth = 0;
      this.title = title;
      enabled = false;
      allowEmpty = false;
      this.anchor = anchor;
      lastAnchor = anchor;
      this.cell = cell;
      this.chatLastIndex = chatLastIndex;
      this.selectedIndex = 0;
      if (entries == null || entries.size() == 0) {
         entries = new ItemList("Menu2 menuItem3");
      }

      this.items = entries;
      this.visible = true;
      this.cellSize = GameClient2.flags;
      if (GameClient2.isQtyMode) {
         this.cellSize = 32;
      }

      this.visibleCount = 0;
      this.capacity = GameClient2.screenWidth - 10;
      if (this.capacity > 300) {
         this.capacity = 300;
      }

      // Text wraps 10 pixels inside each side of the panel.
      this.lines = Menu.TextRenderer.wrap(title, this.capacity - 20);
      this.defaultCellSize = GameClient2.flags;
      defaultDepth = 0;
      budget = 0;
      int lineCount = this.lines.length;
      // Without addHeader, a MenuItem labelled Strings.TYPE_HEADER is appended to the buttons;
      // with it, one line of text is counted as two for the height below.
      if (!addHeader) {
         this.items.add(new MenuItem(Strings.TYPE_HEADER, 1, this));
      } else if (lineCount == 1) {
         lineCount = 2;
      }

      // Height is the text lines plus two at cellSpacing each, then one row of rowHeight + 5 per
      // pair of buttons, rounded up, plus 5. With 2 lines, 3 buttons, cellSpacing 14 and rowHeight
      // 30 that is 4 * 14 + 2 * 35 + 5 = 131.
      this.blockHeight = (lineCount + 2) * GameClient2.cellSpacing + ((this.items.size() - 1) / 2 + 1) * (MenuItem.rowHeight + 5) + 5;
      borderSize = 0;
      this.anchorX = GameClient2.xOffset - this.capacity / 2;
      this.baseY = GameClient2.screenHeight - this.blockHeight - 10;
      this.baseY3 = this.baseY;
      this.textLayout = new TextLayout();
      this.textLayout.layoutText(title, 0, this.anchorX + 10, this.baseY + 10 + GameClient2.cellSpacing, this.capacity - 20, Menu.defaultAlign);
      int count;
      // A single button sits at the panel centre; otherwise the two column x values lie 10 +
      // itemWidth / 2 either side of it, leaving a 20-pixel gap between the columns.
      if ((count = this.items.size()) == 1) {
         this.firstColumnX = this.anchorX + this.capacity / 2;
         this.gap = 0;
      } else {
         this.gap = 20;
         this.firstColumnX = this.anchorX + this.capacity / 2 - this.gap / 2 - MenuItem.itemWidth / 2;
      }

      for(int i = 0; i < count; ++i) {
         MenuItem item = (MenuItem) this.items.get(i);
         if (count == 3 && i == 2) {
            // a third entry is centred on its own row
            item.place(this.anchorX + this.capacity / 2, this.baseY + this.blockHeight - MenuItem.rowHeight - (count - 1) / 2 * (MenuItem.rowHeight + 5) + 7 + i / 2 * (MenuItem.rowHeight + 5), null, item.font);
         } else {
            // The column is i % 2 and the row i / 2. Rows stack up from the bottom: the last row
            // starts rowHeight - 7 above the panel bottom and each earlier one rowHeight + 5
            // higher, so 4 buttons with rowHeight 30 start 58 and 23 pixels above the bottom.
            item.place(this.firstColumnX + i % 2 * (MenuItem.itemWidth + this.gap), this.baseY + this.blockHeight - MenuItem.rowHeight - (count - 1) / 2 * (MenuItem.rowHeight + 5) + 7 + i / 2 * (MenuItem.rowHeight + 5), null, item.font);
         }

         // Only the first button is flagged first.
         if (i == 0) {
            item.first = true;
         }
      }

      if (GameClient2.isQtyMode) {
         this.selectedIndex = -1;
      }

      active = true;
      this.refreshLayout();
   }
    private ItemList menuItems;
    private int itemOffset;
    private int menuX;
    private int menuY;
    private int menuHeight;
    private int itemSize;
    private int targetY;
    private static int scrollSpeed;
    private static int scrollDelta;
    private static int maxScroll;
    private String statusText = "";
    public static boolean dialogOpen;
    private static boolean pressed;
    private static boolean ready;
    public static byte menuState;
    private int scrollPosition;
    private boolean keyHeld = false;
    private boolean leftAligned = false;
    private MenuItem toggleItem;
    private MenuItem topItem;
    private int menuWidth;
    private int animationFrame;

    // Resets the menu state, builds the item list and places the items in a row at the bottom of the screen.
    public final void init() {
        leftAligned = Assets.alignLeft;
        mode = 1;
        ready = false;
        keyHeld = false;
        animationFrame = 0;
        super.nextScreen = null;
        menuState = 2;
        itemOffset = 0;
        statusText = "";
        dialogOpen = false;
        pressed = false;
        selectedIndex = 0;
        // This first width only decides how many 40-pixel slots fit; it is replaced by the exact
        // slot width below.
        menuWidth = BoardLayout.width
                - 40;
        visible = true;
        menuHeight = 40;
        scrollSpeed = 0;
        scrollDelta = 0;
        scrollPosition = 0;
        itemSize = 40;
        // With a 240-pixel board, (240 - 40) / 40 gives 5 slots.
        visibleCount = (byte) (menuWidth
                / itemSize);
        menuItems = new ItemList("Menu2 menuItems");
        MenuItem item3 = new MenuItem(Strings.command3Label,
                3, 2, this);
        MenuItem item4 = new MenuItem(Strings.command4Label,
                4, 4, this);
        MenuItem item5 = new MenuItem(Strings.command5Label,
                5, 3, this);
        MenuItem item6 = new MenuItem(Strings.command6Label,
                6, 0, this);
        MenuItem item7 = new MenuItem(Strings.command7Label,
                7, 1, this);
        topItem = new MenuItem(Strings.command14Label,
                14, 10, this);
        // The toggle item shows both of its states as "first/second".
        toggleItem = new MenuItem(new StringBuffer(String.valueOf(Strings.command8Label))
                .append("/").append(Strings.command8AltLabel)
                .toString(), 8, 5, this);
        MenuItem item11 = new MenuItem(Strings.command11Label,
                11, 9, this);
        MenuItem item12 = new MenuItem(Strings.command12Label,
                12, 8, this);
        // Nine rows are always present, and two more are added only when Session.current.extraData
        // and Extension.provider are non-null, so the bar holds 9 to 11 rows in this order.
        menuItems.add(topItem);
        menuItems.add(item6);
        menuItems.add(item7);
        if (Session.current.extraData
                != null) {
            MenuItem optionalItem = new MenuItem(Strings.command9Label,
                    9, 6, this);
            menuItems.add(optionalItem);
        }
        if (Extension.provider != null) {
            MenuItem optionalItem = new MenuItem(Strings.command10Label,
                    10, 7, this);
            menuItems.add(optionalItem);
        }
        menuItems.add(item3);
        menuItems.add(item5);
        menuItems.add(item11);
        menuItems.add(item4);
        menuItems.add(toggleItem);
        menuItems.add(item12);
        // With fewer rows than slots, the bar shrinks to the rows it has.
        if (visibleCount
                > menuItems.size()) {
            visibleCount = menuItems.size();
        }
        menuWidth = visibleCount
                * itemSize;
        maxScroll = 0;
        // Centred on the board unless Assets.alignLeft puts it 20 pixels from the left edge.
        if (!leftAligned) {
            menuX = BoardLayout.centerX
                    - menuWidth / 2;
        } else {
            menuX = 20;
        }
        menuY = BoardLayout.height
                - 40;
        targetY = menuY;
        if (BoardLayout.touchScreen) {
            selectedIndex = -1;
        }
        ready = true;
        // Each row is laid out at the centre of its 40-pixel slot, x = menuX + 20 + 40 * index,
        // with its label image taken from Assets.labelImages.
        for (int index = 0; index < menuItems.size(); index++) {
            MenuItem item;
            (item = (MenuItem) menuItems.get(index))
                    .layout(menuX
                    + itemSize / 2 + index * itemSize,
                    menuY + itemSize / 2,
                    Assets.labelImages[item.labelIndex],
                    item.text, 0, -32);
        }
        // Sideways range: 11 rows in 5 slots allow 240 pixels.
        maxScroll = (menuItems.size()
                - visibleCount) * itemSize;
        selectedIndex = -1;
        // The menu's update and paint read its rows as the list that layout places.
        layout(menuItems, 0, Strings.menuLabel, false, null);
    }

   private static final int MAX_HISTORY = 3;
   private int rotation;
   private int headerHeight;

   /**
    * Clears the drag history, any pending pick or fling and the cooldown, so no row fires after
    * this.
    */
   private void clearState() {
      for (int i = 0; i < this.history.length; i++) {
         this.history[i] = 0;
      }

      this.lastX = 0;
      this.lastDelta = 0;
      this.active2 = false;
      this.finished = false;
      this.cooldown = 0;
      this.bias = 0;
   }

   // Places the panel on screen according to the layout mode.
   private void computeOffsets() {
      // Mode 0 puts the panel at the bottom left, 1 at the bottom right, 2 and 4 centred and
      // pushed down by half of headerHeight plus 6, and 3 at the top left; other modes keep the
      // old position. In modes 0 and 1, chatFlags lowers the panel by one flags unit.
      switch (this.mode) {
         case 0:
            this.anchorX = 2;
            this.baseY = GameClient2.screenHeight - GameClient2.flags - this.blockHeight - 2;
            if (!GameClient2.chatFlags) {
               return;
            }

            this.baseY = this.baseY + GameClient2.flags;
            return;
         case 1:
            this.anchorX = GameClient2.screenWidth - this.capacity - 2;
            this.baseY = GameClient2.screenHeight - GameClient2.flags - this.blockHeight - 2;
            if (!GameClient2.chatFlags) {
               return;
            }

            this.baseY = this.baseY + GameClient2.flags;
            return;
         case 2:
         case 4:
            this.anchorX = GameClient2.xOffset - this.capacity / 2;
            this.baseY = GameClient2.screenHeight / 2 - this.blockHeight / 2 - 2 + this.headerHeight / 2 + 6;
            return;
         case 3:
            this.anchorX = 2;
            this.baseY = 2;
            return;
         default:
            return;
      }
   }

   /**
    * Runs the command for an action code from a chosen row. Most cases close the menu first, codes
    * without a case do nothing here, and every code is passed on to super.handleAction afterwards.
    */
   public void handleAction(int action, int param) {
      ItemList cards = CellInfo.inventory;
      switch (action) {
         case 0:
            this.visible = false;
            // selectedIndex must be a valid row index here; the row's own action is then sent
            // through releaseChannel.
            MenuItem item = (MenuItem)this.items.get(this.selectedIndex);
            this.releaseChannel(item);
            break;
         case 1:
            this.reset();
            break;
         case 2:
            MessageSender sender = MessageSender.getInstance();
            // anchorY, anchorX2 and the row index are narrowed to short and byte, so values
            // outside those ranges wrap.
            sender.send((short)this.anchorY, (byte)this.anchorX2, (byte)this.selectedIndex);
            this.visible = false;
            GameClient2.active = false;
            Logger.log("fuck");
            break;
         case 3:
            this.visible = false;
            AppContext.getState().clearState();
            break;
         case 4:
            this.visible = false;
            AppContext.getState().place.initPlaces();
            break;
         case 5:
            this.visible = false;
            AppContext.getState().scrollOffset.refresh();
            break;
         case 6:
            this.visible = false;
            TabScreen2.gameTitle.refresh();
            break;
         case 7:
            AppContext.getState().chatCommand.refresh();
            break;
         case 8:
            TabScreen2.modeItem.refresh();
            break;
         case 9:
            TabScreen2.backCommand.refresh();
            break;
         case 10:
            AppContext.getState().closeButton.refresh();
            break;
         case 11:
            MessageSender byteSender = MessageSender.getInstance();
            byteSender.sendByte((byte)-56);
            GameClient2.openUrl(Strings.helpUrl);
            break;
         case 12:
            // The old menu is cleared before it is replaced; the closed line is not logged in again.
            AppContext.loggedOut = true;
            AppContext.menu.clearMenu();
            HandlerFactory.getHandler().reset();
            GameClient2.chatHistory.clear();
            AppContext.menu = new Combat(0, (byte)0, "unname", 0, 0);
            break;
         case 14:
            ItemList selected = new ItemList("Menu2 vecngua");
            this.visible = false;
            // With a selection on the current menu, this case only refreshes infoCommand;
            // otherwise it gathers matching inventory cards.
            if (AppContext.menu.selectedIndex != -1) {
               TabScreen2.infoCommand.refresh();
               break;
            }

            for (int i = 0; i < cards.size(); i++) {
               Card card;
               if ((card = (Card)cards.get(i)) != null && card.kind == 4) {
                  short code = (short)card.id;
                  // Only cards of kind 4 with id 62 to 66 are kept; the id is narrowed to short
                  // first.
                  boolean matches = code == 62 || code == 63 || code == 64 || code == 65 || code == 66;
                  if (matches) {
                     selected.add(card);
                  }
               }
            }

            // If no card matches, Strings.noItemsUrl is opened instead of a card list.
            if (selected.size() > 0) {
               AppContext.getState().setItems(selected);
            } else {
               GameClient2.openUrl(Strings.noItemsUrl);
            }
            break;
         default:
            break;
      }

      super.handleAction(action, param);
   }

	/**
	 * Handles one frame of input. Keys move the selection (with wrap-around in alignment 0 and
	 * sprite mode, through clampIndex in alignment 1), pointer presses drag and fling the scroll,
	 * a still press or a tap picks a row, and a tap outside closes the menu. The scroll target
	 * lands in budget, and update2 moves borderSize toward it.
	 */
	public final void update()
	{
		// With debugMode false, not even super.updateBase runs.
		if (!debugMode)
			return;
		
		if (!visible)
			return;

		int moved = 0;
		// Sprite mode: up and down move the row with wrap-around, left and right step the strip,
		// and each handled key is passed to pressKey.
		if (allowEmpty)
		{
			if (GameClient2.dirtyRegionFlags[2])
			{
				moved = 1;
				selectedIndex--;
				// Wraps: moving up from row 0 selects the last row.
				if (selectedIndex < 0)
					selectedIndex = items.size() - 1;

				GameClient2.pressKey(2);
			}
			else if (GameClient2.dirtyRegionFlags[8])
			{
				moved = 1;
				selectedIndex++;
				if (selectedIndex > items.size() - 1)
					selectedIndex = 0;

				GameClient2.pressKey(8);
			}

			int prevCharCount = charCount;
			if (GameClient2.dirtyRegionFlags[4])
			{
				charCount--;
				GameClient2.pressKey(4);
			}
			if (GameClient2.dirtyRegionFlags[6])
			{
				charCount++;
				GameClient2.pressKey(6);
			}

			// clampIndex bounds charCount by the cache size, called with true for this strip and
			// with false for the dialog buttons below.
			charCount = BoardLayout.clampIndex(charCount, cache.size() - 1, true);
			if (charCount != prevCharCount)
				currentState = (SpriteSheet)cache.get(charCount);
		}
		else if (alignment == 1)
		{
			// Dialog buttons: either of two keys moves one step back or forward and both keys are
			// released; key 5 runs the selected button.
			int prevIndex = selectedIndex;
			
			if (GameClient2.keyFlags[4] || GameClient2.keyFlags[2])
			{
				selectedIndex--;
				GameClient2.releaseKey(4);
				GameClient2.releaseKey(2);
			}
			else if (GameClient2.keyFlags[6] || GameClient2.keyFlags[8])
			{
				selectedIndex++;
				GameClient2.releaseKey(6);
				GameClient2.releaseKey(8);
			}

			selectedIndex = BoardLayout.clampIndex(selectedIndex, items.size() - 1, false);
			// The selected flags are rewritten only when the index changed, leaving only the
			// button at selectedIndex marked.
			if (prevIndex != selectedIndex)
			{
				for (int k = 0; k < items.size(); k++)
				{
					MenuItem menuItem = (MenuItem)items.get(k);
					
					if (k == selectedIndex)
						menuItem.selected = true;
					else
						menuItem.selected = false;
				}
			}

			if (GameClient2.keyFlags[5])
			{
				GameClient2.releaseKey(5);
				
				// The bounds check stops a -1 index from reaching items.get.
				if (selectedIndex < items.size() && selectedIndex >= 0)
					((MenuItem)items.get(selectedIndex)).update();
			}
		}
		else if (alignment == 0)
		{
            // List menu: up or left moves back, down or right moves forward, wrapping at both
            // ends.
            if (GameClient2.dirtyRegionFlags[2] || GameClient2.dirtyRegionFlags[4])
            {
                moved = 1;
                selectedIndex--;
                if (selectedIndex < 0)
                    selectedIndex = items.size() - 1;
                GameClient2.pressKey(2);
                GameClient2.pressKey(4);
            }
            else if (GameClient2.dirtyRegionFlags[8] || GameClient2.dirtyRegionFlags[6])
            {
                moved = 1;
                selectedIndex++;
                if (selectedIndex > items.size() - 1)
                    selectedIndex = 0;
                GameClient2.pressKey(6);
                GameClient2.pressKey(8);
            }
		}

		// Scroll so that the newly selected entry is centred
		if (moved != 0)
		{
			// Vertical lists take the selected row's bottom edge minus half the panel height. Row
			// 7 of 32-pixel rows in a 200-pixel panel gives 8 * 32 - 100 = 156, which a range of
			// 128 then cuts to 128.
			if (mode == -1)
				budget = selectedIndex * cellSize + cellSize - GameClient2.screenHeight / 2;
			else
				budget = (selectedIndex + 1) * cellSize - blockHeight / 2;
			
			if (budget > defaultDepth)
				budget = defaultDepth;
			
			if (budget < 0)
				budget = 0;

			// At the first or last row the drawn offset jumps to the target instead of easing, so
			// a wrap from end to end jumps rather than sliding across the list.
			if (selectedIndex == items.size() - 1 || selectedIndex == 0)
				borderSize = budget;
		}

		if (alignment == 0)
		{
			// The mode -1 row is dragged sideways, in adjustState.
			if (mode == -1)
			{
				adjustState();
			}
			else
			{
				MenuLayout menu = MenuLayout.this;
					
				// Flag 5 or 12 prepares the view, closes the menu and then, if a row is selected,
				// activates it.
				if (GameClient2.dirtyRegionFlags[5])
				{
					GameClient2.prepareView();
					GameClient2.prepareOverlay();
					menu.reset();
					// a drag leaves no row chosen (-1): the menu only closes, as after a tap
					if (menu.selectedIndex >= 0)
						activateItem((MenuItem)menu.items.get(menu.selectedIndex));
				}
				else if (GameClient2.dirtyRegionFlags[12])
				{
					GameClient2.prepareView();
					GameClient2.prepareOverlay();
					menu.reset();
					if (menu.selectedIndex >= 0)
						activateItem((MenuItem)menu.items.get(menu.selectedIndex));
				}
				// overlayOpen marks a tap this frame; each handled tap clears it so nothing else
				// acts on it.
				if (GameClient2.overlayOpen)
				{
					if (allowEmpty)
					{
						int prevCount = menu.charCount;
						// The two arrow hit boxes are 28 pixels square, centred 13 pixels inside
						// the left and right panel edges at the middle height of the strip.
						if (GameClient2.isInRect(menu.anchorX + 13 - 14,
								menu.baseY3 - menu.baseY2 + GameClient2.flags + menu.cellSize / 2 - 14, 28, 28))
						{
							menu.charCount--;
							GameClient2.overlayOpen = false;
						}
						if (GameClient2.isInRect(menu.anchorX + menu.capacity - 13 - 14,
								menu.baseY3 - menu.baseY2 + GameClient2.flags + menu.cellSize / 2 - 14, 28, 28))
						{
							menu.charCount++;
							GameClient2.overlayOpen = false;
						}
						menu.charCount = BoardLayout.clampIndex(menu.charCount, menu.cache.size() - 1, true);
						if (menu.charCount != prevCount)
							menu.currentState = (SpriteSheet)menu.cache.get(menu.charCount);
					}
				}

				// Pointer drag: start tracking or scroll by the movement since the last frame
				if (GameClient2.screenChanged)
				{
					// A drag starts only from a press inside the panel; filling history with the
					// press point makes the first step 0.
					if (!menu.active2 &&
							GameClient2.pressedInRect(menu.anchorX,
							menu.baseY, menu.capacity, menu.blockHeight))
					{

						for (int k = 0; k < menu.history.length; k++)
							menu.history[k] = GameClient2.viewY;

						menu.lastDelta = GameClient2.viewY;
						menu.active2 = true;
						// A press during a fling stops it and marks the drag finished.
						menu.finished = (menu.bias != 0);
						menu.bias = 0;
					}
					else if (menu.active2)
					{
						// Held still for more than 5 frames, the row under the pointer is picked:
						// scroll 64 and a pointer 50 pixels below baseY with 32-pixel rows give
						// (64 + 50) / 32 = 3. A result past the last row becomes -1.
						menu.lastX++;
						if (menu.lastX > 5 &&
								menu.lastDelta == GameClient2.viewY &&
								!menu.finished)
						{
							menu.lastDelta = -1000;
							menu.selectedIndex = (budget +
									GameClient2.viewY - menu.baseY) / menu.cellSize;
							if (menu.selectedIndex >= menu.items.size())
								menu.selectedIndex = -1;
						}

						int step;
						// Any movement since the last frame drops the pick.
						if ((step = GameClient2.viewY - menu.history[0]) != 0 &&
								menu.selectedIndex != -1)
							menu.selectedIndex = -1;
						
						for (int j = menu.history.length - 1; j > 0; j--)
							menu.history[j] = menu.history[j - 1];
						
						menu.history[0] = GameClient2.viewY;
						// budget follows the drag but stays in range, while borderSize follows it
						// unclamped and at half speed once outside, which lets the list pull past
						// its ends; at -10, a step of 8 moves it only 4.
						if ((budget -= step) < 0)
							budget = 0;
						
						if (budget > defaultDepth)
							budget = defaultDepth;
						
						if (borderSize < 0 || borderSize > defaultDepth)
							step /= 2;
						
						borderSize -= step;
					}
				}

				// Pointer released: select on a tap, otherwise bounce back or fling
				if (GameClient2.teleporting &&
						menu.active2)
				{
					// On release, a short move both in the last frame and since the press, with a
					// tap flagged and no fling stopped, counts as a tap on a row.
					int step = GameClient2.viewY - menu.history[0];
					GameClient2.teleporting = false;
					if (MathUtil.abs(step) < 20 &&
							MathUtil.abs(GameClient2.viewY - menu.lastDelta) < 20 &&
							!menu.finished &&
							GameClient2.overlayOpen)
					{
						menu.bias = 0;
						// budget takes borderSize, so the list stops where it is drawn, and
						// cooldown 1 lets update2 fire the picked row on the next tick.
						budget = borderSize;
						menu.lastDelta = -1000;
						menu.selectedIndex = (budget +
								GameClient2.viewY - menu.baseY) / menu.cellSize;
						if (menu.selectedIndex >= menu.items.size())
							menu.selectedIndex = -1;
						menu.lastX = 0;
						menu.cooldown = 1;
						GameClient2.overlayOpen = false;
					}
					else if (menu.selectedIndex != -1 &&
							menu.lastX > 5)
					{
						// A row already picked by holding still fires the same way.
						menu.lastX = 0;
						menu.cooldown = 1;
					}
					else if (menu.selectedIndex == -1 && !menu.finished)
					{
						// A release past either end sends the target back to that end, and update2
						// eases borderSize after it; inside the range the recent speed starts a
						// fling.
						if (borderSize < 0)
							budget = 0;
						else if (borderSize > defaultDepth)
							budget = defaultDepth;
						else
						{
							int diff;
							int clamp;
							
							// The three differences add up to the movement over the last three
							// frames. More than 10 pixels either way sets a fling of 10 pixels per
							// tick against the finger's direction; smaller moves set none.
							if ((diff = GameClient2.viewY - menu.history[0] +
									menu.history[0] - menu.history[1] +
									menu.history[1] - menu.history[2]) > 10)
								clamp = 10;
							else if (diff < -10)
								clamp = -10;
							else
								clamp = 0;
							
							// A finger moving up 15 pixels gives -15, clamp -10 and bias 1000;
							// update2 then moves the target by 10, 9, 8 and so on, 81 pixels over
							// 22 ticks unless an end stops it.
							menu.bias = -clamp * 100;
						}
					}
					
					menu.active2 = false;
					menu.lastX = 0;
					GameClient2.teleporting = false;
				}
				
				// routeFlag cancels the drag without any of the release handling.
				if (GameClient2.routeFlag &&
						menu.active2)
					menu.active2 = false;
			}

			// A tap outside the panel and its header, with a 5-pixel margin, closes the menu
			// unless dirty is set.
			if (GameClient2.overlayOpen &&
					!GameClient2.isInRect(anchorX - 5,
					baseY3 - 5 - baseY2,
					capacity + 10, blockHeight + 10 + baseY2) &&
					!dirty)
			{
				reset();
			}
		}
		else if (alignment == 2)
		{
			// Sideways strip: dragging is handled by adjustState, and a tap outside starts the
			// closing bar animation instead of closing at once.
			adjustState();
			if (GameClient2.overlayOpen &&
					!GameClient2.isInRect(anchorX - 5,
					baseY - 5, capacity + 10, blockHeight + 10))
				direction = -1;
		}

		super.updateBase();
	}

    /**
     * Drag, tap and fling for the sideways lists, with the same steps as the vertical list in
     * update but on the x axis, measured from anchorX. Here a tap does not need overlayOpen, and
     * resetRequested cancels a drag.
     */
    private void adjustState() {
        if (GameClient2.screenChanged) {
            // The press test uses isInRect on the current pointer position.
            if (!active2 && GameClient2.isInRect(anchorX, baseY,
                    capacity, blockHeight)) {
                for (int i = 0; i < history.length; i++)
                    history[i] = GameClient2.viewX;

                lastDelta = GameClient2.viewX;
                active2 = true;
                finished = bias != 0;
                bias = 0;
            } else if (active2) {
                lastX++;

                if (lastX > 5 && lastDelta == GameClient2.viewX
                        && !finished) {
                    lastDelta = -1000;
                    // Scroll 60 and a pointer 70 pixels right of anchorX with 60-pixel columns
                    // select (60 + 70) / 60 = 2.
                    selectedIndex = (budget + GameClient2.viewX - anchorX)
                            / cellSize;
                }

                int drift = GameClient2.viewX - history[0];

                if (drift != 0) {
                    if (selectedIndex != -1) {
                        selectedIndex = -1;
                    }
                }

                // shift the position history by one step
                for (int i = history.length - 1; i > 0; i--) {
                    history[i] = history[i - 1];
                }

                history[0] = GameClient2.viewX;

                budget -= drift;

                if (budget < 0) {
                    budget = 0;
                }

                if (budget > defaultDepth) {
                    budget = defaultDepth;
                }

                // halve the movement while outside the allowed range
                if (borderSize < 0 || borderSize > defaultDepth) {
                    drift /= 2;
                }

                borderSize -= drift;
            }
        }

        if (GameClient2.teleporting && active2) {
            int drift = GameClient2.viewX - history[0];

            GameClient2.teleporting = false;

            if (MathUtil.abs(drift) < 20
                    && MathUtil.abs(GameClient2.viewX - lastDelta) < 20
                    && !finished) {

                bias = 0;
                budget = borderSize;
                lastDelta = -1000;
                selectedIndex = (budget + GameClient2.viewX - anchorX)
                        / cellSize;
                lastX = 0;
                cooldown = 1;
            } else if (selectedIndex != -1 && lastX > 5) {
                lastX = 0;
                cooldown = 1;

            } else if (selectedIndex == -1 && !finished) {
                if (borderSize < 0) {
                    budget = 0;
                } else if (borderSize > defaultDepth) {
                    budget = defaultDepth;
                } else {
                    // total movement over the recorded history
                    int sum = GameClient2.viewX
                            - history[0]
                            + (history[0] - history[1])
                            + (history[1] - history[2]);

                    // Same clamp as the vertical fling: more than 10 pixels over three frames
                    // gives a bias of 1000 or -1000.
                    int direction;

                    if (sum > 10) {
                        direction = 10;
                    } else if (sum < -10) {
                        direction = -10;
                    } else {
                        direction = 0;
                    }

                    bias = -direction * 100;
                }
            }

            active2 = false;
            lastX = 0;
            GameClient2.teleporting = false;
        }

        // resetRequested ends a drag with none of the release handling.
        if (GameClient2.resetRequested && active2) {
            active2 = false;
        }
    }
    public boolean shown;

    private int position;

    private int itemSpacing;

    private int sheetId;

    private byte sheetVariant;

    private byte subState = 0;

    private int popupWidth;

    private boolean combatStateSuppressed = false;

    private int listenerOffset;

    private MenuItem activeItem;

    /**
     * Paints the menu for the current alignment after the overlay: the dialog frame with its
     * sheet, text and buttons; the list panel with title, optional sprite strip and visible rows;
     * or the sideways strip with its end caps. Nothing beyond the overlay is drawn while active is
     * false.
     */
    public final void update(Graphics g) {
        GameClient2.paintOverlay(g);
        if(active) {
            int currentIndex;
            if(alignment == 1) {
                Graphics g2 = g;
                MenuLayout menu = this;
                int x = this.anchorX + 6;
                int y = menu.baseY3 + 8;
                BoardLayout.drawFrame(g2, menu.anchorX, menu.baseY, menu.capacity, menu.blockHeight, 12);
                SpriteSheet sheet;
                // Text and buttons are drawn only when SpriteSheet.lookup finds a sheet for
                // sheetId and sheetVariant.
                if((sheet = SpriteSheet.lookup(menu.sheetId, menu.sheetVariant)) != null) {
                    sheet.drawSprite(g2, menu.anchorX + menu.capacity - 10, menu.baseY3);
                    BoardLayout.drawLabel(g2, sheet.label, x + 10, y, 0);
                    if(menu.listener != null) {
                        menu.listener.paint(g2, menu.listenerOffset);
                    }
                    GameClient2.paintOverlay(g2);
                    currentIndex = 0;

                    while(true) {
                        if(currentIndex >= menu.items.size()) {
                            break;
                        }

                        MenuItem item;
                        (item = (MenuItem)menu.items.get(currentIndex)).update(g2, item.posX, item.posY);
                        ++currentIndex;
                    }
                }
            } else if(alignment == 0) {
                // The outer frame reaches itemSpacing above the rows to take in the title, with 6
                // pixels of border on each side.
                BoardLayout.drawFrame(g, this.anchorX - 6, this.baseY - this.itemSpacing - 6, this.capacity + 12, this.blockHeight + this.itemSpacing + 12, 0);
                BoardLayout.drawPanel(g, this.anchorX, this.baseY, this.capacity, this.blockHeight, (byte)2);
                TextDrawer.textPainter.drawText(g, this.title, this.anchorX + this.capacity / 2, this.baseY - this.itemSpacing + GameClient2.flags / 4, 2, true);
                if(allowEmpty) {
                    if(!GameClient2.chatEnabled) {
                        // Tiles the strip background in 32-pixel pieces; the extra last piece is
                        // right-aligned so it covers the remainder. A 150-pixel panel gets pieces
                        // at 0, 32, 64, 96 and 118.
                        for(int i = 0; i <= this.capacity / 32; ++i) {
                            if(i < this.capacity / 32) {
                                g.drawTile(BoardLayout.tiles[1], 0, 0, 32, this.cellSize - 4, 0, this.anchorX + (i << 5), this.baseY - this.itemSpacing + GameClient2.flags + 2, 0);
                            } else {
                                g.drawTile(BoardLayout.tiles[1], 0, 0, 32, this.cellSize - 4, 0, this.anchorX + this.capacity - 32, this.baseY - this.itemSpacing + GameClient2.flags + 2, 0);
                            }
                        }
                    } else {
                        BoardLayout.drawBoard(g, this.anchorX, this.baseY3 - this.itemSpacing + GameClient2.flags + 2, this.capacity, this.cellSize - 4, 1);
                    }

                    // The arrows appear only with more than one sheet; frameCounter % 3 nudges
                    // each one 0 to 2 pixels outward.
                    if(this.cache.size() > 1) {
                        g.drawTile(BoardLayout.tiles[7], 0, 16, 13, 8, 6, this.anchorX + 8 - GameClient2.frameCounter % 3, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 2, 3);
                        g.drawTile(BoardLayout.tiles[7], 0, 24, 13, 8, 6, this.anchorX + this.capacity - 8 + GameClient2.frameCounter % 3, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 2, 3);
                    }

                    BoardLayout.drawLabelStyled(g, currentState.label, this.anchorX + this.capacity / 2 + 13, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 4 + 3, 2, 2);
                    // The sheet's own drawing goes left of the label, offset by half the label
                    // width plus one, plus 2.
                    int halfWidth = TextDrawer.textPainter.measure(currentState.label) / 2 + 1;
                    currentState.drawText(g, this.anchorX + this.capacity / 2 - halfWidth - 2, this.baseY - this.itemSpacing + GameClient2.flags + this.cellSize / 4 + 8);
                }

                // The list rows are drawn only while debugMode is true.
                if(debugMode) {
                    if(this.mode == -1) {
                        // Horizontal list: one column per item, scrolled sideways
                        g.setClip(this.anchorX + 2, this.baseY + 2, this.capacity - 4, this.blockHeight - 4);
                        // All items are drawn, and only the clip limits what shows. borderSize
                        // is static, so every MenuLayout shares it.
                        g.translate(-borderSize, 0);
                        currentIndex = 0;

                        while(true) {
                            if(currentIndex >= this.items.size()) {
                                break;
                            }

                            // The selected column gets a rounded highlight and the highlight text
                            // painter.
                            if(currentIndex == this.selectedIndex) {
                                g.useIcon(BoardLayout.icons[3]);
                                g.fillRoundRect(this.anchorX + currentIndex * this.cellSize + 3, this.baseY + 3, this.cellSize - 8, this.blockHeight - 6, 6, 6);
                            }

                            String[] lines;
                            if((lines = ((MenuItem)this.items.get(currentIndex)).labels) == null) {
                                lines = new String[] { ((MenuItem)this.items.get(currentIndex)).text};
                            }

                            int baseLine = this.baseY + (this.blockHeight - lines.length * 14) / 2 + 1;

                            for(int i = 0; i < lines.length; ++i) {
                                if(currentIndex == this.selectedIndex) {
                                    TextDrawer.highlightPainter.drawText(g, lines[i], this.anchorX + currentIndex * this.cellSize + this.cellSize / 2 - 1, baseLine + i * 14, 2, true);
                                } else {
                                    TextDrawer.textPainter.drawText(g, lines[i], this.anchorX + currentIndex * this.cellSize + this.cellSize / 2 - 1, baseLine + i * 14, 2, true);
                                }
                            }

                            ++currentIndex;
                        }

                        return;
                    }

                    // Vertical list: one row per item, scrolled up and down
                    g.setClip(this.anchorX + 3, this.baseY3 + 3, this.capacity - 6, this.blockHeight - 6);
                    // Rows are drawn at their full list position and shifted up by borderSize
                    // under the clip.
                    g.translate(0, -borderSize);
                    g.useIcon(BoardLayout.icons[4]);
                    int cellIndex;
                    if(this.mode == 2 || this.mode == 4) {
                        // Modes 2 and 4 draw a one-pixel separator under each row except the last.
                        for(cellIndex = 0; cellIndex < this.items.size() - 1; ++cellIndex) {
                            g.useIcon(BoardLayout.icons[4]);
                            g.fillRect(this.anchorX + 8, this.baseY3 + 3 + this.cellSize + cellIndex * this.cellSize, this.capacity - 16, 1);
                        }
                    }

                    int renderStart;
                    // Only a window of rows is drawn: one row before the first visible one and
                    // visibleCount + 2 rows in all. Near the end of the list the window is moved
                    // back so it still spans that many rows. With cellSize 20, borderSize 100,
                    // visibleCount 5 and 20 items, rows 4 to 10 are drawn. With only 8 items, rows
                    // 1 to 7 are drawn.
                    if((renderStart = borderSize / this.cellSize - 1) < 0) {
                        renderStart = 0;
                    }

                    int renderEnd;
                    if((renderEnd = renderStart + this.visibleCount + 2) > this.items.size()) {
                        renderEnd = this.items.size();
                        if((renderStart = renderEnd - this.visibleCount - 2) < 0) {
                            renderStart = 0;
                        }
                    }

                    if(this.selectedIndex > -1) {
                        // The selection bar covers the selected row plus one pixel, at the row's
                        // unscrolled position under the same translation.
                        BoardLayout.drawSelection(g, this.anchorX + 3, this.baseY3 + 3 + this.selectedIndex * this.cellSize, this.capacity - 6, this.cellSize + 1);
                    }

                    for(int i = renderStart; i < renderEnd; ++i) {
                        MenuItem item = (MenuItem)this.items.get(i);
                        // Text anchor per mode: 2 centred, 0 and 3 left with a 6-pixel inset, 1
                        // right-aligned, 4 left with a 10-pixel inset.
                        if(this.mode == 2) {
                            item.drawAt(g, this.anchorX + this.capacity / 2, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 2);
                        } else if(this.mode == 0 || this.mode == 3) {
                            item.drawAt(g, this.anchorX + 6, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 0);
                        } else if(this.mode == 1) {
                            item.drawAt(g, this.anchorX + this.capacity - 6, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 1);
                        } else if(this.mode == 4) {
                            item.drawAt(g, this.anchorX + 10, this.baseY3 + 6 + this.cellSize / 4 + i * this.cellSize, 0);
                        }
                    }

                    GameClient2.paintOverlay(g);
                    int slotIndex;
                    // When enabled is set and the pending action names a slot, a 70-pixel hint box
                    // is drawn left of the panel at that row, with a pointer that frameCounter / 2
                    // % 4 moves 0 to 3 pixels.
                    if(AppContext.pendingAction.slot >= 0 && enabled && (slotIndex = AppContext.pendingAction.getSlot()) >= 0) {
                        CellLayoutParser.drawText(g, this.anchorX - 6 - 70, this.baseY3 + 16 + slotIndex * this.cellSize - GameClient2.scale, 70, GameClient2.scale, -1, Strings.lines);
                        g.drawTile(BoardLayout.iconPanel, 0, 0, 12, 16, 4, this.anchorX + 4 + GameClient2.frameCounter / 2 % 4, this.baseY3 + 14 + slotIndex * this.cellSize, 10);
                    }

                    // updateCombatState paints last, over the rows, unless combatStateSuppressed
                    // is set.
                    if(!this.combatStateSuppressed) {
                        this.updateCombatState(g);
                    }
                    return;
                }
            } else {
                if(alignment == 2) {
                    // Sideways strip: end caps from frame 4 on both sides, middle tiles every
                    // blockHeight pixels with different source offsets for the first, last and
                    // inner tiles, and a clip 5 pixels inside the strip. Left-aligned strips start
                    // at anchorX; the others are centred in the panel width.
                    if(this.leftAligned) {
                        g.drawTile(AnchorFlags.frames[4], 0, 0, 20, 16, 0, this.anchorX - 20, this.baseY3 + this.blockHeight - 16, 0);
                        g.drawTile(AnchorFlags.frames[4], 20, 0, 20, 16, 0, this.anchorX + this.popupWidth, this.baseY3 + this.blockHeight - 16, 0);
                        if(this.popupWidth != this.blockHeight) {
                            // With popupWidth 120 and blockHeight 40, tiles go at 0 (first), 40
                            // (inner) and 80 (last).
                            for(int i = 0; i < this.popupWidth; i += this.blockHeight) {
                                if(i == 0) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 2, this.anchorX, this.baseY3, 0);
                                } else if(i + this.blockHeight >= this.popupWidth) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 0, this.anchorX + i, this.baseY3, 0);
                                } else {
                                    g.drawTile(AnchorFlags.tiles, 0, 20, 40, 40, 0, this.anchorX + i, this.baseY3, 0);
                                }
                            }
                        } else {
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 2, this.anchorX, this.baseY3, 0);
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 0, this.anchorX + 20, this.baseY3, 0);
                        }

                        g.setClip(this.anchorX + 5, this.baseY3 - 20, this.popupWidth - 10, this.blockHeight + 20);
                    } else {
                        g.drawTile(AnchorFlags.frames[4], 0, 0, 20, 16, 0, this.anchorX + this.capacity / 2 - this.popupWidth / 2 - 20, this.baseY3 + this.blockHeight - 16, 0);
                        g.drawTile(AnchorFlags.frames[4], 20, 0, 20, 16, 0, this.anchorX + this.capacity / 2 + this.popupWidth / 2, this.baseY3 + this.blockHeight - 16, 0);
                        if(this.popupWidth != this.blockHeight) {
                            for(int i = 0; i < this.popupWidth; i += this.blockHeight) {
                                if(i == 0) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 2, this.anchorX + this.capacity / 2 - this.popupWidth / 2 + i, this.baseY3, 0);
                                } else if(i + this.blockHeight >= this.popupWidth) {
                                    g.drawTile(AnchorFlags.tiles, 0, 0, 40, 40, 0, this.anchorX + this.capacity / 2 - this.popupWidth / 2 + i, this.baseY3, 0);
                                } else {
                                    g.drawTile(AnchorFlags.tiles, 0, 20, 40, 40, 0, this.anchorX + this.capacity / 2 - this.popupWidth / 2 + i, this.baseY3, 0);
                                }
                            }
                        } else {
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 2, this.anchorX + this.capacity / 2 - 20, this.baseY3, 0);
                            g.drawTile(AnchorFlags.tiles, 20, 0, 20, 40, 0, this.anchorX + this.capacity / 2, this.baseY3, 0);
                        }

                        g.setClip(this.anchorX + this.capacity / 2 - this.popupWidth / 2 + 5, this.baseY3 - 20, this.popupWidth - 10, this.blockHeight + 20);
                    }

                    // Items are drawn shifted left by the sideways scroll.
                    g.translate(-borderSize, 0);
                    currentIndex = 0;

                    while(true) {
                        if(currentIndex >= this.items.size()) {
                            break;
                        }

                        MenuItem item;
                        (item = (MenuItem)this.items.get(currentIndex)).update(g, item.posX, item.posY);
                        ++currentIndex;
                    }

                    GameClient2.paintOverlay(g);
                    g.translate(-borderSize, 0);

                    for(currentIndex = 0; currentIndex < this.items.size(); ++currentIndex) {
                        MenuItem item;
                        (item = (MenuItem)this.items.get(currentIndex)).drawOverlay(g, item.posX, item.posY, 2);
                    }
                }

            }
        }
    }
	public CommandListEntry cmdListEntry;
	public static boolean chatEnabled;
	private static boolean chatFlags;
	private static boolean chatAlignment;

	/**
	 * Closes the menu, clears dirty, consumes the pending tap and screen-change flags so they do
	 * not act again this frame, and sets topWarned.
	 */
	public final void reset() {
        this.visible = false;
        this.dirty = false;
        GameClient2.overlayOpen = false;
        GameClient2.screenChanged = false;
        GameClient2.topWarned = true;
	}

	/**
	 * Advances the per-tick animations: the open or close bar, the fling and easing of the scroll,
	 * item ticks for the dialog and the strip, and the cooldown that fires a picked row. The bar
	 * runs even while active is false; nothing after it does.
	 */
	public final void update2() {
		int i;
        // Grows by blockHeight per tick until it reaches capacity, so 40 per tick toward 200 takes
        // 5 ticks; the shrinking branch calls reset when it reaches 0.
        if (this.direction > 0) {
        	this.direction++;
            if (this.barLength < this.capacity) {
            	this.barLength += this.blockHeight;
                if (this.barLength >= this.capacity) {
                	this.barLength = this.capacity;
                	this.direction = 0;
                }
            }
        } else if (this.direction < 0) {
        	this.direction--;
            if (this.barLength > 0) {
            	this.barLength -= this.blockHeight;
                if (this.barLength <= 0) {
                	this.barLength = 0;
                	this.direction = 0;
                    this.reset();
                }
            }
        }
        if (!MenuLayout.active) {
            return;
        }
        MenuLayout self = this;
        // The fling runs only while no drag is in progress.
        if (self.bias != 0 && !self.active2) {
        	 MenuLayout.budget += self.bias / 100;
        	 if (MenuLayout.budget < 0) {
                MenuLayout.budget = 0;
            	} else if (MenuLayout.budget > MenuLayout.defaultDepth) {
                MenuLayout.budget = MenuLayout.defaultDepth;
            	} else {
            		// Inside the range the drawn offset moves with the fling directly; at an end
            		// only the target is clamped, and the easing below brings borderSize there.
            		MenuLayout.borderSize = MenuLayout.budget;
            	}
        	 // Decays by a tenth per tick with integer division: 1000, 900, 810, 729 and so on.
        	 self.bias = self.bias * 9 / 10;
            if (self.bias < 100 && self.bias > -100) {
                self.bias = 0;
            	}
        	}
        // Move borderSize toward budget, keeping the fractional part (in sixteenths) in panPhase.
        if (MenuLayout.borderSize != MenuLayout.budget && !self.active2) {
            // Each tick closes about a quarter of the gap: a target of 100 from 0 moves to 25,
            // then to 43 with 12 sixteenths carried, since 300 >> 4 is 18. The shift floors
            // negative steps, so the offset also reaches a target below it.
            self.panDelta = MenuLayout.budget - MenuLayout.borderSize << 2;
            self.panPhase += self.panDelta;
            MenuLayout.borderSize += self.panPhase >> 4;
            self.panPhase &= 0xf;
        }
        // Dialog buttons and any command list entry advance each tick; strip items are
        // repositioned with the scroll offset only while nothing animates and the bar is idle.
        if (MenuLayout.alignment == 1) {
            if (this.cmdListEntry != null) {
 
            	this.cmdListEntry.advance();
            }
            for (i = 0; i < this.items.size(); ++i) {
                ((MenuItem) this.items.get(i)).tick();
            }
        } else if (MenuLayout.alignment == 2 && !GameClient2.animating && this.direction == 0) {
            for (i = 0; i < this.items.size(); ++i) {
                ((MenuItem) this.items.get(i)).refresh(MenuLayout.borderSize, 0);
            }
        }
        int dv;
        // charCount is eased down toward baseY3 by half the gap, at least 1 per tick, so 20
        // against 10 becomes 15.
        if (this.charCount > this.baseY3) {
            if ((dv = this.charCount - this.baseY3 >> 1) < 1) {
                dv = 1;
            }
            this.charCount -= dv;
        }

        // Halves per tick: 50, 25, 12, 6, 3, 1, 0.
        if (MenuLayout.defaultScale != 0) {
            if ((MenuLayout.defaultScale >>= 1) < 0) {
                MenuLayout.defaultScale = 0;
            }
        }
        // When the cooldown reaches 0 the menu closes; with a row selected, its item goes to
        // releaseChannel and the overlay is hidden and shown again, while -1 only closes.
        if (this.cooldown > 0) {
            --this.cooldown;
            if (this.cooldown == 0) {
            	this.visible = false;
                if (this.selectedIndex >= 0) {
                    MenuItem item = (MenuItem) this.items.get(this.selectedIndex);
                    releaseChannel(item);
                	GameClient2.hideOverlay();
                	GameClient2.showOverlay();
                	GameClient2.topWarned = true;
                	GameClient2.overlayOpen = false;
                }
            }
        }
        super.updateRange();
    }

    /**
     * The action goes to the owner if set, else to the current screen. Items with a handler skip
     * it, but the tap (overlayOpen) is cleared either way.
     */
    private static void releaseChannel(MenuItem item) {
        // A null item changes nothing, not even overlayOpen.
        if (item != null) {
            if (item.handler == null) {
                if (item.owner != null) {
                    item.owner.dispatchAction(item.actionCode, item.actionArg);
                } else {
                	GameClient2.currentScreen.handleAction(item.actionCode, item.actionArg);
                }
            }
            GameClient2.overlayOpen = false;
        }
    }

    /**
     * Returns the shared scroll state, the chat flags, alignment, active, the current sheet and
     * counter to their start values.
     */
    public static void _clears() {
        MenuLayout.budget = 0;
        MenuLayout.borderSize = 0;
        MenuLayout.defaultDepth = 0;
        MenuLayout.defaultScale = 0;
        MenuLayout.chatEnabled = false;
        MenuLayout.chatFlags = false;
        MenuLayout.chatAlignment = false;
        MenuLayout.active = false;
        MenuLayout.alignment = 0;
        MenuLayout.currentState = null;
        MenuLayout.counter = 0;
    }

    /**
     * Sets the same fields to the same values as _clears.
     */
    public static void clears() {
        MenuLayout.budget = 0;
        MenuLayout.borderSize = 0;
        MenuLayout.defaultDepth = 0;
        MenuLayout.defaultScale = 0;
        MenuLayout.chatEnabled = false;
        MenuLayout.chatFlags = false;
        MenuLayout.chatAlignment = false;
        MenuLayout.active = false;
        MenuLayout.alignment = 0;
        MenuLayout.currentState = null;
        MenuLayout.counter = 0;
    }

    /** Opens the menu with these items (the screens call layout under these names). */
    public void show(ItemList items, int mode, String title, boolean spriteMode, ItemList sprites) {
        layout(items, mode, title, spriteMode, sprites);
    }

    /**
     * Same as show.
     */
    public void open(ItemList items, int mode, String title, boolean spriteMode, ItemList sprites) {
        layout(items, mode, title, spriteMode, sprites);
    }

    /**
     * Same as show.
     */
    public void showText(ItemList items, int mode, String title, boolean spriteMode, ItemList sprites) {
        layout(items, mode, title, spriteMode, sprites);
    }

    /** A row picked: the menu closes and hands the row to its owner (action 0 of handleAction). */
    public void activateItem(MenuItem item) {
        // Action 0 reads the row at selectedIndex, which must be a valid index when this is
        // called.
        handleAction(0, 0);
    }
}
