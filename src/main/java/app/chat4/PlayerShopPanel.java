/*
 * A panel that draws another character's name, level, HP, head icon and body from chatLog, and
 * below them a grid of item slots read from cmdListName. The key for each slot is its index plus a
 * page offset, mode, which is 0 or 12. Keys (scroll, processTransitions) and taps (handlePointer)
 * move selectedIndex, which sets chatEventHandler and restarts TabBase.showTimer. tick counts that
 * timer up, then lays out the tooltip in chatBuffer and asks the server for item text that has not
 * arrived yet. render draws the tooltip once the timer passes showDelay. The constructor routes
 * popup entries to handlePopupAction and page buttons to onMenuCommand; handleAction closes the
 * panel, opens the popup or sends a request.
 */
package app.chat4;

public final class PlayerShopPanel extends ProgressBarWidget
{

  @Override
  public final void open(ProgressBarWidget previous)
  {
    // On desktop, slot 0 and its item start selected. In mobile mode nothing is selected (-1)
    // until a tap, so no tooltip timer runs. Clearing the buffer drops any scroll bar left from an
    // earlier opening.
    super.open(previous);
    this.chatEventHandler = null;
    if (!Game.isMobileMode)
    {
      this.selectedIndex = 0;
      // The store is keyed by the decimal string of slot plus page offset, so slot 0 on the second
      // page (mode 12) reads key "12".
      this.chatEventHandler = (ChatConfig)cmdListName.getValue(String.valueOf(this.selectedIndex + this.mode));
    }
    else
    {
      this.selectedIndex = -1;
    }
    this.chatBuffer.buffer = null;
  }

  public PlayerShopPanel()
  {
    this.chatBuffer = new TabBase();
    // panelWidth also serves as the panel's height, since render draws the titled panel as
    // panelWidth by panelWidth.
    this.panelWidth = 180;
    this.cellSize = TabBase.cellSize;
    if (Game.isLowRes)
    {
      this.panelWidth = 160;
    }
    this.rowHeight = 12;
    this.columns = 6;
    this.rows = 2;
    // Centres the square panel: with centerX 120 and width 180, panelX = 120 - 90 = 30.
    this.panelX = Game.centerX - this.panelWidth / 2;
    this.panelY = Game.centerY - this.panelWidth / 2;
    if (!Game.isMobileMode)
    {
      this.panelY -= MenuItem.itemHeight / 2;
    }
    // Centres the grid horizontally: with panelX 30, width 180, 6 columns of 20, gridX = 30 + 90 -
    // 60 = 60.
    this.gridX = this.panelX + this.panelWidth / 2 - this.columns * this.cellSize / 2;
    // Puts the grid two thirds of the way down: (180 / 3) << 1 = 120 pixels below panelY.
    this.gridY = this.panelY + (this.panelWidth / 3 << 1);
    // The numbers match the cases of the handler each item is wired to: -1, 0 and 1 in
    // handleAction, 0 to 4 in handlePopupAction, and 0 to 2 in onMenuCommand.
    this.chatDialogRef = new MenuItem(Strings.menuTitle, -1);
    this.chatPanelEntry = new MenuItem(Strings.menuEmpty, 0);
    this.chatFlags = new MenuItem(Strings.menuHint, 0);
    this.chatAlignment = new MenuItem(Strings.menuOk, 1);
    this.topMargin = new MenuItem(Strings.menuCancel, 2);
    this.autoSize = new MenuItem(Strings.menuBack, 3);
    this.infoButton = new MenuItem(Strings.menuClose, 4);
    this.closeButton = new MenuItem(Strings.menuInfo, 1);
    if (Game.isMobileMode)
    {
      this.closeButton.setPosition(this.panelX + this.panelWidth / 2, this.panelY + this.panelWidth + MenuItem.itemHeight / 2, null, this.closeButton.icon);
      this.chatDialogRef.setPosition(this.panelX + this.panelWidth - 12, this.panelY + 10, Gravity.flags, "");
    }
    // Page button ids: 0 buys the selected item, 1 shows the second page, 2 shows the first.
    this.itemSpacing = new MenuItem(Strings.menuList, 0, this);
    this.backButton = new MenuItem(Strings.menuOpen, 1, this);
    this.statusBar = new MenuItem(Strings.menuReturn, 2, this);
    if (Game.isMobileMode)
    {
      // Both page buttons share one spot; render and tick use only the one that suits the current
      // mode.
      this.backButton.setPosition(this.panelX + MenuItem.itemWidth / 2, this.gridY - MenuItem.itemHeight / 2, Gravity.flags, this.backButton.icon);
      this.statusBar.setPosition(this.panelX + MenuItem.itemWidth / 2, this.gridY - MenuItem.itemHeight / 2, Gravity.flags, this.statusBar.icon);
    }
    if (!Game.isMobileMode)
    {
      // On desktop the centre soft key starts as the button that moves to the second page.
      centerCommand = this.backButton;
    }
    // The popup menu's entries go to handlePopupAction, the page buttons to onMenuCommand.
    final PlayerShopPanel panel = this;
    MenuHandler popup = new MenuHandler() {
      public void handleAction(int command, int value) {
        panel.handlePopupAction(command, value);
      }
    };
    this.chatFlags.target = this.chatAlignment.target = this.topMargin.target = this.autoSize.target = this.infoButton.target = popup;
    MenuHandler pages = new MenuHandler() {
      public void handleAction(int command, int value) {
        panel.onMenuCommand(command, value);
      }
    };
    this.itemSpacing.target = this.backButton.target = this.statusBar.target = pages;
  }

  @Override
  public final void handleAction(int command, int value)
  {
    switch(command)
    {
    case -1:
      // Command -1 closes the panel: it goes back to the parent's own parent if there is one,
      // otherwise it resets the parent.
      if (((ProgressBarWidget)this.parent).parent != null)
      {
        this.parent.setParent(((ProgressBarWidget)this.parent).parent);
      }
      else
      {
        this.parent.reset();
      }
      break;
    case 0:
      PlayerShopPanel panel = this;
      CommandList menu;
      (menu = new CommandList("Info_Other_Player menu")).addItem(panel.chatFlags);
      menu.add(panel.chatAlignment);
      // The topMargin entry is offered only when there is no scene state or its visit count is
      // below 5.
      if (GameSession.sceneState == null || GameSession.sceneState.visitCount.getCount() < 5)
      {
        menu.add(panel.topMargin);
      }
      menu.add(panel.autoSize);
      // The infoButton entry appears only while setState has left chatDefaultY at 0 and
      // ChatConstants.topMargin is not 1.
      if (panel.chatDefaultY == 0 && ChatConstants.topMargin != 1)
      {
        menu.add(panel.infoButton);
      }
      GameSession.loginScene.show(menu, 2, Strings.menuStyle, false, null);
      break;
    case 1:
      ChatBox.getState().handleInput((byte)1, chatLog.playerName);
    }
    // Every command, handled here or not, is also passed to the base class.
    super.handleAction(command, value);
  }

  public final void onMenuCommand(int command, int value)
  {
    // Looks the item up again from the current selection, so a purchase always targets the slot
    // that is highlighted now.
    ChatConfig item = (ChatConfig)cmdListName.getValue(String.valueOf(this.selectedIndex + this.mode));
    switch(command)
    {
    case 0:
      if (item != null)
      {
        // With no item in the slot, command 0 does nothing.
        ChatBox.getState().sendItemPurchase(5, null, "", (short)chatLog.charId, item.itemId, (byte)0);
        Clock.log("send buy fastion item to sv " + item.itemId + " " + chatLog.charId);
      }
      break;
    case 1:
      // second page of slots
      this.mode = 12;
      // Same slot index, new page: slot 3 now reads key "15" instead of "3".
      this.selectOnPage();
    if (!Game.isMobileMode)
      {
        // On desktop the centre key becomes the button back to the first page, so it toggles
        // between the pages.
        centerCommand = this.statusBar;
      }
      break;
    case 2:
      this.mode = 0;
      this.selectOnPage();
    if (!Game.isMobileMode)
      {
        centerCommand = this.backButton;
      }
    }
  }

  /** The selected slot's item on the page now shown; its tooltip starts over. */
  private void selectOnPage()
  {
    // With no selection (-1) there is no item to load, and the timer stays as it was.
    if (this.selectedIndex >= 0)
    {
      TabBase.showTimer = 0;
      this.chatEventHandler = (ChatConfig)cmdListName.getValue(String.valueOf(this.selectedIndex + this.mode));
      this.chatBuffer.buffer = null;
    }
  }

  @Override
  public final void handlePopupAction(int command, int value)
  {
    // Each case sends one request about the shown character by name; the base class then also sees
    // the command.
    switch(command)
    {
    case 0:
      GameSession.chatBox.showMessage(chatLog.playerName, "", "", (byte)0, true);
      Game.handleAction();
      break;
    case 1:
      ChatBox.getState().sendPlayerAction((byte)0, chatLog.playerName);
      break;
    case 2:
      ChatBox.getState().setStatus((byte)1, chatLog.playerName);
      break;
    case 3:
      ChatBox.getState().sendPlayerRequest((byte)0, chatLog.playerName, (byte)0, (short)0, 0);
      break;
    case 4:
      ChatBox.getState().handleInput((byte)0, chatLog.playerName);
    }
    super.handlePopupAction(command, value);
  }

  public final void setState(byte state)
  {
    // In mobile mode the centre key is cleared first; only the active state sets it again.
    if (Game.isMobileMode)
    {
      centerCommand = null;
    }
    this.chatDefaultY = state;
    // Any state other than activeState is stored as 0, so chatDefaultY always ends up as
    // activeState or 0.
    if (state == activeState)
    {
    if (!Game.isMobileMode)
      {
        // Desktop sets all three soft keys and returns early, so the shared right-key line at the
        // end does not run.
        rightCommand = this.chatDialogRef;
        centerCommand = this.closeButton;
        leftCommand = this.chatPanelEntry;
        return;
      }
      centerCommand = this.closeButton;
    }
    else
    {
      this.chatDefaultY = 0;
    if (!Game.isMobileMode)
      {
        rightCommand = this.chatDialogRef;
        leftCommand = this.chatPanelEntry;
        return;
      }
    }
    rightCommand = this.chatDialogRef;
  }

  @Override
  public final void render(Graphics g)
  {
    // The parent is painted first so this panel overlays it. Drawing stops there when this panel
    // is not the current scene.
    this.parent.paint(g);
    if (Game.sceneState != this)
    {
      return;
    }
    Game.render(g);
    int top = this.panelY;
    int left = this.panelX;
    TabBase.drawTitledPanel(g, left, top, this.panelWidth, this.panelWidth, chatLog.playerName);
    int textX = left + 10;
    int textY = top + (Game.titleHeight + 2);
    if (chatLog.headIcon != null)
    {
      chatLog.drawHeadIcon(g, textX - 10 + this.panelWidth / 2, textY + 7, -2);
      // A head icon takes one row, so the text below moves down by rowHeight.
      textY += this.rowHeight;
    }
    Counter.textFont.drawText(g, "" + Strings.menuHeader + chatLog.levelText, textX, textY, 0, false);
    textY += this.rowHeight;
    Counter.textFont.drawText(g, "HP: " + chatLog.hp + "/" + chatLog.maxHp, textX, textY, 0, false);
    if (chatCommand != null)
    {
      chatCommand.render(g, this.panelX + this.panelWidth / 2 + 30, this.panelY + 90 - TabBase.cellSize / 2 + 5, TabBase.cellSize / 2, 0);
    }
    chatLog.drawBody(g, this.panelX + this.panelWidth / 2, this.panelY + 90, 0);
    for (byte slot = 0; slot < SlotConfig.count; ++slot)
    {
      // With 6 columns, slot 7 sits in column 1 of row 1.
      int cellX = this.gridX + slot % this.columns * this.cellSize;
      int cellY = this.gridY + slot / this.columns * this.cellSize;
      ChatConfig item;
      if ((item = (ChatConfig)cmdListName.getValue(String.valueOf(slot + this.mode))) != null)
      {
        // An itemId of -1 counts as empty. Empty slots on the first page show a placeholder from
        // the 20-pixel-high strips of slotIcons[6], picked by slot; on the second page they show
        // only the frame.
        if (item.itemId > -1)
        {
          item.render(g, cellX + TabBase.cellSize / 2, cellY + TabBase.cellSize / 2, TabBase.cellSize, 0, 0);
        }
        else if (this.mode < 12)
        {
          g.drawRegion(TabBase.slotIcons[6], 0, slot * 20, 20, 20, 0, cellX + TabBase.cellSize / 2, cellY + TabBase.cellSize / 2, 3);
        }
      }
      else if (this.mode < 12)
      {
        g.drawRegion(TabBase.slotIcons[6], 0, slot * 20, 20, 20, 0, cellX + TabBase.cellSize / 2, cellY + TabBase.cellSize / 2, 3);
      }
      g.setColor(TabBase.colors[4]);
      g.drawRect(cellX, cellY, this.cellSize, this.cellSize);
    }
    g.setColor(TabBase.colors[3]);
    // With no selection (-1) no highlight is drawn.
    if (this.selectedIndex >= 0)
    {
      int selX = this.gridX + this.selectedIndex % this.columns * this.cellSize;
      int selY = this.gridY + this.selectedIndex / this.columns * this.cellSize;
      // The selection is drawn as an outline in colors[3] and one inset by one pixel in colors[2].
      g.drawRect(selX, selY, this.cellSize, this.cellSize);
      g.setColor(TabBase.colors[2]);
      g.drawRect(selX + 1, selY + 1, this.cellSize - 2, this.cellSize - 2);
    }
    if (Game.isMobileMode)
    {
      if (this.mode < 12)
      {
        this.backButton.render(g, this.panelX + MenuItem.itemWidth / 2, this.gridY - MenuItem.itemHeight / 2);
      }
      else
      {
        this.statusBar.render(g, this.panelX + MenuItem.itemWidth / 2, this.gridY - MenuItem.itemHeight / 2);
      }
    }
    // The tooltip shows only once the timer has passed showDelay, and only while no popup or
    // chatPanelEntry is open.
    if (!GameSession.loginScene.visible && GameSession.chatPanelEntry == null && TabBase.showTimer > TabBase.showDelay)
    {
      this.chatBuffer.render(g, false);
    }
    super.render(g);
  }

  public final void tick()
  {
    if (Game.isMobileMode)
    {
      if (this.mode < 12)
      {
        this.backButton.tick();
      }
      else
      {
        this.statusBar.tick();
      }
    }
    // Without a character to show, command -1 is activated, which closes the panel.
    if (chatLog == null)
    {
      this.chatDialogRef.activate();
    }
    this.parent.tick();
    if (this.chatBuffer.buffer != null)
    {
      this.chatBuffer.buffer.tick();
    }
    if (this.chatEventHandler != null)
    {
      ChatConfig current = this.chatEventHandler;
      PlayerShopPanel panel;
      PlayerShopPanel owner = panel = this;
      // the tooltip is laid out once the counter reaches the show delay
      if (TabBase.showTimer < TabBase.showDelay + 2 && ++TabBase.showTimer == TabBase.showDelay)
      {
        ChatConfig item = current;
        PlayerShopPanel target = owner;
        // If the selection was cleared while the timer ran, the timer is reset so the tooltip
        // stays hidden.
        if (panel.selectedIndex < 0)
        {
          TabBase.showTimer = 0;
        }
        else
        {
          // Content from the previously shown item is cleared before the new item is laid out.
          target.chatBuffer.chatEventCount = null;
          target.chatBuffer.chatIcon = null;
          target.chatBuffer.chatExtra = null;
          int index = target.selectedIndex;
          // A missing item or one that reports isActive resets the timer, so no tooltip appears
          // for it.
          if (item == null)
          {
            TabBase.showTimer = 0;
          }
          else if (item.isActive())
          {
            TabBase.showTimer = 0;
          }
          else
          {
            ((TabBase)target.chatBuffer).width = item.tooltipWidth;
            ((TabBase)target.chatBuffer).x = target.gridX + index % target.columns * target.cellSize + TabBase.cellSize / 2 - ((TabBase)target.chatBuffer).width / 2;
            if (((TabBase)target.chatBuffer).x < 0)
            {
              ((TabBase)target.chatBuffer).x = 0;
            }
            if (((TabBase)target.chatBuffer).x + ((TabBase)target.chatBuffer).width > Game.screenWidth)
            {
              ((TabBase)target.chatBuffer).x = Game.screenWidth - ((TabBase)target.chatBuffer).width;
            }
            target.layoutItem(item);
            target.chatBuffer.chatTitle = item.title;
            target.chatBuffer.chatExtra = item.extraLines;
            target.chatBuffer.chatColor = item.color;
            ((TabBase)target.chatBuffer).style = item.style;
            target.chatBuffer.chatScale = item.icon;
          }
        }
      }
      PlayerShopPanel view;
      // Runs every tick while the tooltip has no item lines yet, except for items of type 5.
      if ((view = panel).chatBuffer.chatEventCount == null && this.chatEventHandler != null && this.chatEventHandler.type != 5)
      {
        if (this.chatEventHandler.lines == null)
        {
          // item text not loaded yet: ask for it periodically
          if (this.chatEventHandler.requestCounter % 100 == 3)
          {
            if (((TabBase)view.chatBuffer).loadState == 0)
            {
              ChatBox.getState().requestItemInfo((byte)0, (byte)this.chatEventHandler.itemId);
            }
            ++this.chatEventHandler.requestCounter;
          }
          else
          {
            ++this.chatEventHandler.requestCounter;
          }
        }
        else
        {
          // Once the item's lines have arrived they are copied in and the tooltip is laid out
          // again to fit them.
          view.chatBuffer.chatScale = this.chatEventHandler.icon;
          view.chatBuffer.chatEventCount = this.chatEventHandler.lines;
          view.chatBuffer.text = this.chatEventHandler.detail;
          view.layoutItem(this.chatEventHandler);
        }
      }
    }
    // The tooltip itself is ticked every frame, whether shown or not.
    if (this.chatBuffer != null)
    {
      this.chatBuffer.tick();
    }
  }

  @Override
  public final void scroll()
  {
    int previous = this.selectedIndex;
    // While the tooltip has a scroll bar, keys 2 and 8 scroll it by one row, held between 0 and
    // maxScroll, instead of moving the cursor.
    if (this.chatBuffer.buffer != null)
    {
      if (Game.keyPressed[2])
      {
        if (this.chatBuffer.buffer.scrollY > 0)
        {
          this.chatBuffer.buffer.scrollY -= Game.rowHeight;
        }
        else
        {
          this.chatBuffer.buffer.scrollY = 0;
        }
        Game.handleInput(2);
      }
      else if (Game.keyPressed[8])
      {
        if (this.chatBuffer.buffer.scrollY < this.chatBuffer.buffer.maxScroll)
        {
          this.chatBuffer.buffer.scrollY += Game.rowHeight;
        }
        else
        {
          this.chatBuffer.buffer.scrollY = this.chatBuffer.buffer.maxScroll;
        }
        Game.handleInput(8);
      }
    }
    else if (Game.keyPressed[2])
    {
      // Up moves a whole row, and only when the cursor is not in the first row.
      if (this.selectedIndex >= this.columns)
      {
        this.selectedIndex -= this.columns;
      }
        Game.handleInput(2);
    }
      else if (Game.keyPressed[8])
    {
      // With 12 slots and 6 columns, down works only from indices 0 to 5; slot 5 goes to 11.
      if (this.selectedIndex < SlotConfig.count - this.columns)
      {
        this.selectedIndex += this.columns;
      }
        Game.handleInput(8);
    }
    // Left and right move by one even while the tooltip scrolls; the bounds are applied below.
    if (Game.keyPressed[4])
    {
      --this.selectedIndex;
      Game.handleInput(4);
    }
    else if (Game.keyPressed[6])
    {
      ++this.selectedIndex;
      Game.handleInput(6);
    }
    if (previous != this.selectedIndex)
    {
      // A new index of 0 or more is passed through TabBase.clamp with upper bound count-1. Left
      // from slot 0 gives -1, which clears the selection; right from -1 selects slot 0.
      if (this.selectedIndex >= 0)
      {
        this.selectedIndex = (byte)TabBase.clamp(this.selectedIndex, SlotConfig.count - 1, false);
        TabBase.showTimer = 0;
        this.chatEventHandler = (ChatConfig)cmdListName.getValue(String.valueOf(this.selectedIndex + this.mode));
      }
      else
      {
        this.selectedIndex = -1;
      }
      this.chatBuffer.buffer = null;
    }
    super.scroll();
  }

  private void layoutItem(ChatConfig item)
  {
    // Two rows are always counted, plus one row for each line of item text and of extra text.
    int lineCount = 2;
    this.chatBuffer.chatEventCount = item.lines;
    this.chatBuffer.chatScale = item.icon;
    this.chatBuffer.text = item.detail;
    if (item.lines != null)
    {
      lineCount += item.lines.length;
    }
    if (item.extraLines != null)
    {
      lineCount += item.extraLines.length;
    }
    int index = this.selectedIndex;
    ((TabBase)this.chatBuffer).y = this.gridY + (index / this.columns + 1) * this.cellSize;
    if (Game.isMobileMode)
    {
      // Then it is pushed up to fit on screen. Desktop uses GameSession.lineHeight and leaves one
      // item height free at the bottom.
      if (((TabBase)this.chatBuffer).y + lineCount * Game.rowHeight > Game.screenHeight)
      {
        ((TabBase)this.chatBuffer).y = Game.screenHeight - lineCount * Game.rowHeight;
      }
    }
    else if (((TabBase)this.chatBuffer).y + lineCount * GameSession.lineHeight > GameSession.screenHeight - MenuItem.itemHeight)
    {
      ((TabBase)this.chatBuffer).y = GameSession.screenHeight - MenuItem.itemHeight - lineCount * GameSession.lineHeight;
    }
    // In the active state on mobile the tooltip is also kept above the panel's bottom edge.
    if (this.chatDefaultY == activeState && Game.isMobileMode && ((TabBase)this.chatBuffer).y + lineCount * Game.rowHeight > this.panelY + this.panelWidth)
    {
      ((TabBase)this.chatBuffer).y = this.panelY + this.panelWidth - lineCount * Game.rowHeight;
    }
    this.chatBuffer.buffer = null;
    // text taller than the tooltip gets a scroll bar
    if ((lineCount + 1) * Game.rowHeight > TabBase.chatHeight)
    {
      this.chatBuffer.buffer = new ScrollBar(((TabBase)this.chatBuffer).x, ((TabBase)this.chatBuffer).y, ((TabBase)this.chatBuffer).width, TabBase.chatHeight, 0, 0, (lineCount + 1) * Game.rowHeight - TabBase.chatHeight);
    }
    // A buyable item widens the tooltip by half an item width to fit the buy button (itemSpacing,
    // command 0). The fire key and processTransitions activate that button.
    if (item.buyable == 1)
    {
      ((TabBase)this.chatBuffer).width += MenuItem.itemWidth / 2;
      this.chatBuffer.actionButton = this.itemSpacing;
      return;
    }
    this.chatBuffer.actionButton = null;
    ((TabBase)this.chatBuffer).anchorX = 0;
    ((TabBase)this.chatBuffer).anchorY = 0;
  }

  @Override
  public final void handlePointer()
  {
    // Touches inside the tooltip's scroll bar go to the scroll bar.
    if (this.chatBuffer.buffer != null && Game.isInRect(this.chatBuffer.buffer.x, this.chatBuffer.buffer.y, this.chatBuffer.buffer.width, this.chatBuffer.buffer.height))
    {
      this.chatBuffer.buffer.handleTouch();
    }
    if (Game.isPressedInRect(this.gridX, this.gridY, this.cellSize * this.columns, this.cellSize * this.rows))
    {
      // A press inside the grid clears clickFlag, so the body-area check below ignores it.
      Game.clickFlag = false;
      byte slot;
      // Slot from cursor offsets: with cellSize 20, offsets 45 and 25 give 2 + 1 * 6 = 8. A slot
      // counts only if it is below SlotConfig.count and differs from the current one.
      if ((slot = (byte)((GameSession.curX - this.gridX) / this.cellSize + (GameSession.curY - this.gridY) / this.cellSize * this.columns)) >= 0 && slot < SlotConfig.count && slot != this.selectedIndex)
      {
        this.selectedIndex = slot;
        TabBase.showTimer = 0;
        this.chatEventHandler = (ChatConfig)cmdListName.getValue(String.valueOf(this.selectedIndex + this.mode));
        this.chatBuffer.buffer = null;
      }
    }
    // A tap on the 50 by 70 area around the body drawing activates chatPanelEntry, which opens the
    // popup through handleAction case 0.
    if (Game.clickFlag && Game.isInRect(this.panelX + this.panelWidth / 2 - 25, this.panelY + 90 - 60, 50, 70))
    {
      this.chatPanelEntry.activate();
      Game.clickFlag = false;
    }
    super.handlePointer();
  }

/**
 * The static fields are shared by every instance; chatLog supplies the character drawn and named
 * in every request.
 */
public static AnimatedSprite chatCommand;
public static AnimClock chatLog;
public static PropertyStore cmdListName;
public static byte chatListener;
/**
 * The state setState compares against: 1 after initialisation, 0 after clearing.
 */
private static byte activeState;
public static byte chatMaxCount;
private int panelX;
private int panelY;
private int panelWidth;
private int columns;
private int rows;
private int rowHeight;
/**
 * Index into the grid of the current page; -1 means no slot is selected.
 */
private int selectedIndex;
private int gridX;
private int gridY;
private MenuItem chatDialogRef;
private MenuItem chatPanelEntry;
private MenuItem chatFlags;
private MenuItem chatAlignment;
private MenuItem topMargin;
private MenuItem autoSize;
private MenuItem closeButton;
private MenuItem infoButton;
private MenuItem itemSpacing;
private MenuItem statusBar;
private MenuItem backButton;
private TabBase chatBuffer;
/**
 * Either activeState or 0, as set by setState. It gates the popup's infoButton and the mobile
 * tooltip bound.
 */
private byte chatDefaultY;
private int cellSize;
/**
 * Page offset added to the slot index for store keys: 0 for the first page, 12 for the second.
 */
private int mode = 0;
/**
 * Item of the selected slot. tick uses it for the tooltip; it is null when nothing is selected or
 * the slot has no entry.
 */
private ChatConfig chatEventHandler;


    public static void _cinitclone()
    {
        // Static defaults: activeState 1 and chatMaxCount 100.
        chatCommand = new AnimatedSprite();
        chatLog = new AnimClock();
        cmdListName = new PropertyStore();
        chatListener = (byte) 0;
        activeState = (byte) 1;
        chatMaxCount = (byte) 100;
    }

    public static void _clears()
    {
        // Resets every static field to null or zero.
        chatCommand = null;
        chatLog = null;
        cmdListName = null;
        chatListener = (byte) 0;
        activeState = (byte) 0;
        chatMaxCount = (byte) 0;
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(89);
        _cinitclone();
    }

    public static void clears()
    {
        _clears();
    }

    /**
     * Class loading registers the class and fills the static fields through cinitclone.
     */
    static
    {
        Static.regClass(85);
        cinitclone();
    }





  // ---- the frame's calls under this panel's names ----

  /** Keys move the slot cursor; fire buys the item whose tooltip shows the buy button. */
  public void processTransitions()
  {
    // Key movement is handled first. Both key states are then released so one press of key 5 buys
    // only once, and returning skips the base handling.
    scroll();
    if (GameSession.keyStates[5] && this.chatBuffer.actionButton != null)
    {
      GameSession.releaseKey(5);
      GameSession.releaseDownKey(5);
      this.chatBuffer.actionButton.activate();
      return;
    }
    super.processTransitions();
  }

  /** Taps pick slots and the panel's commands. */
  public void releaseTab()
  {
    // Tap handling is all in handlePointer.
    handlePointer();
  }

  /** Centre of a slot of the item grid, for taps. */
  public int slotX(int slot)
  {
    // With gridX 60 and cellSize 20, slot 8 (column 2) centres at x = 60 + 40 + 10 = 110.
    return this.gridX + slot % this.columns * this.cellSize + this.cellSize / 2;
  }

  public int slotY(int slot)
  {
    // Slot 8 with 6 columns is in row 1, so its centre is gridY + 20 + 10.
    return this.gridY + slot / this.columns * this.cellSize + this.cellSize / 2;
  }

  /** True while the selected item's tooltip offers the buy button. */
  public boolean buyOffered()
  {
    // This is the same condition processTransitions tests before a fire-key purchase.
    return this.chatBuffer.actionButton != null;
  }
}
