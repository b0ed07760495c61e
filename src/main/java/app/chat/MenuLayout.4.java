package app.chat;

public final class MenuLayout extends LayoutBase
{
  public boolean active;
  private CommandList menu;
  private int selectedIndex;
  private int originX;
  private int originY;
  private int cellSize;
  private int validSlotCount;
  private int baseY;
  private int baseOffset;
  private static int st1;
  private static int st0;
  private static int scrollRange;
  private int layoutMode;
  private int columnCount;
  private String title = "";
  public TextLayout listener;
  public static boolean enabled;
  private static boolean children;
  private static boolean done;
  public static byte alignment;
  private CommandList owner;
  private int bufferSize;
  private int bufferPos;
  private boolean hovered = false;
  private int availableSpace;
  private int coolingDown;

  /**
   * Builds the option menu from the items of the specified list
   */
  public final void buildMenu(CommandList pItemList, int pAction, int pQ, int pSelected, String pText)
  {
    // done stays false while the menu is built and is set true only at the end. It is static, so
    // all instances share it.
    done = false;
    this.hovered = false;
    this.coolingDown = 0;
    super.offsetA = null;
    this.listener = null;
    children = false;
    this.owner = null;
    this.title = pText;
    enabled = false;
    alignment = 0;
    this.selectedIndex = 0;
    
    this.bufferSize = pQ;
    this.bufferPos = pSelected;
    this.layoutMode = 2;
    
    active = true;
    
    this.menu = new CommandList("Menu2 menuItem2");
    this.cellSize = GameScreen.defaultCellSize;
    if (GameScreen.isLowDevice)
    {
      this.cellSize = 32;
    }
    // number of rows that fit into three quarters of the screen height
    this.columnCount = GameScreen.screenHeight / 4 * 3 / this.cellSize - 1;
    if (GameScreen.isLowDevice)
    {
      this.columnCount += 1;
    }
    this.availableSpace = (GameScreen.screenWidth / 3);
    this.baseOffset = this.cellSize;
    // The width is at least 120, or the title width plus 30 if that is wider. Each item can then
    // widen it to its text width plus 20.
    int curW = 120;
    if (120 < Fonts.font.measure(pText) + 30) {
      curW = Fonts.font.measure(pText) + 30;
    }
    for (int z = 0; z < pItemList.size(); z++)
    {
      ListItem item = (ListItem)pItemList.get(z);
      ListItem command2 = new ListItem(item.text, 2, this);
      
      int itemWidth = Fonts.font.measure(item.text) + 20;
      if (itemWidth > curW) {
        curW = itemWidth;
      }
      this.menu.add(command2);
    }
    Object aux = null;
    ListItem aux2;
    if (GameScreen.isLowDevice) {
      aux2 = new ListItem(Strings.lowDeviceLabel, 1, this);
    } else {
      aux2 = new ListItem(Strings.defaultLabel, 1, this);
    }
    this.availableSpace = curW;
    if (this.availableSpace > GameScreen.screenWidth) {
      this.availableSpace = GameScreen.screenWidth;
    }
    if (this.menu.size() > this.columnCount)
    {
      // With more items than rows, the height covers only the visible rows and the rest scrolls.
      // For example, 10 items, 6 rows and cellSize 32 give a height of 6*32+8=200 and a
      // scrollRange of 4*32=128.
      this.validSlotCount = (this.columnCount * this.cellSize + 8);
      scrollRange = ((this.menu.size() - this.columnCount) * this.cellSize);
    }
    else
    {
      this.validSlotCount = (this.menu.size() * this.cellSize + 8);
      scrollRange = 0;
    }
    st1 = (st0 = 0);
    resetState();
    // baseY takes originY as it stands after resetState().
    this.baseY = this.originY;
    if (GameScreen.isLowDevice) {
      aux2.setPosition(this.originX + this.availableSpace - 11, this.originY - this.baseOffset + GameScreen.defaultCellSize / 2 - 2, AnchorFlags.anchorLeft, "");
    }
    super.offsetA = aux2;
    if (GameScreen.isLowDevice) {
      // Low devices start at index -1, before the first item.
      this.selectedIndex = -1;
    }
    done = true;
    resetState2();
  }
}
