package app.chat2;

import c.com.silverknight.TemMidlet;

/**
 * The inherited fields carry the layout: topMargin is the panel width, flags its height, baseX and
 * baseY its top-left corner, lines the wrapped text, and animationState the panel mode that
 * render, update, handleInput and tick switch on.
 */
public final class ChatCommandScreen extends BoardLayout {

    private String title, label = "";
    public static int w;
    private int count = 0;
    private int cmd0, cmd1, highlight, pointY;
    private byte sortCount2;
    private boolean flag = false;
    private boolean flag2 = false;
    public static byte left;
    /**
     * Buttons of the current panel. resetLayout empties it, many builders replace it with a fresh
     * ItemList, layoutItems positions its entries, update moves the focus through it and render
     * draws it last.
     */
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    /**
     * Shared close item reused by most builders. Its command id -1 makes chatEventHandler clear
     * the dialog and the pending server send, and makes onCommand call clearSelection.
     */
    private MenuItem cmdListView = new MenuItem(Strings.cmdListLabel, -1, this);
    private MenuItem eventView = new MenuItem(Strings.eventLabel, 10, this);
    private MenuItem close;
    private MenuItem h4;
    private MenuItem title2;
    public static Board scr;
    private PageState u = new PageState();
    private ActionHandler fakeRepTemp;
    private int jj = 0;
    private int ii;
    private int jj2 = 0;
    public static int np;
    private static int pp;
    private ChatItem chatItem;
    private static int count2;
    public static int[] maxv;
    private int cmd = -1;
    private byte[] bot = new byte[3];
    private static byte[] ii2;
    private int ii3 = 0;
    public static int[][] tArrow;
    private TextDrawer m2 = TextDrawer.defaultDrawer;
    private byte sort;
    private int cursorY = 1;
    private short scroller = 0;
    private long p__al = 0L;
    private int il3 = 0;
    private int beginIdx;
    private int[][] cells;
    private Card[] vecCard;
    private int selectedCard;
    private int il6 = 0;
    private int il7 = 0;
    private byte il8 = 0;
    public static int sPage;
    public static int cardGap;
    private static int cardMax;
    private static int MAX_ITEM;
    public static ItemDataStore vecDefaultItem;
    public static byte chDefaultItem;
    private int wCard;
    private int hCard;
    public static boolean chat;

    static {
        // Runs at class load: registers with Static, then cinitclone registers again and resets
        // the static defaults.
        Static.regClass(35);
        cinitclone();
    }

    /**
     * Restores the defaults of the statics assigned here; every other static keeps its value.
     */
    public static void _cinitclone() {
        left = 0;
        np = 52;
        pp = 0;
        count2 = 0;
        maxv = new int[] { 50, 50 };
        ii2 = null;
        // the created list is not kept
        new ItemList("MsgDiaLog vecListEvent");
        chDefaultItem = 0;
        chat = false;
    }

    /**
     * Calls Static.regClass before resetting, so each call both registers and resets.
     */
    public static void cinitclone() {
        Static.regClass(18);
        _cinitclone();
    }
    private String chatCommand;
    
    public static int itemCount;
    /**
     * Stored by setStyledMessage and sent back as a short by chatEventHandler case 2.
     */
    private int listOffset;
    /**
     * Stored by setStyledMessage. A value of 1 gives a single confirm button, and 2 makes update
     * move the focus off cmdListView.
     */
    private int iconType;
    /**
     * Index into Combat.listPoint.entries for the case 8 menu, and the slot index for case 10;
     * initMessage also stores its anchor here.
     */
    private int cursorIndex;
    /**
     * Set by showEntries from colsMode and sent as a byte by chatEventHandler case 2.
     */
    private byte alignment;
    /**
     * Number of icon slots. openTimed divides the width by it, update wraps the icon cursor at
     * colorIndex - 1, and chatEventHandler case 10 bounds the slot by it, so openTimed needs it to
     * be nonzero.
     */
    public static byte colorIndex;
    private MenuItem cellView;
    private MenuItem closeButton;
    private ChatItem chatMessage;
    /**
     * Holds 0 or 1. It is set by the third row of mode 4 and read by chatEventHandler case 5 as
     * the flag for Card.chatCommand.
     */
    private static int toggleState;
    /**
     * One selected option per row. update cycles them in modes 7 and 13, handleInput toggles the
     * first two in mode 13, render case 13 shows them, and chatEventHandler case 9 builds
     * Combat.connectionState from them.
     */
    private byte[] counters = new byte[3];
    
    public static int[][] levelTable;
    
    private Card[] slots;
    private int slot;
    
    private int focusIndex = 0;
    
    /**
     * Cleared whenever the dialog ends through command ids -1, 7, 0 or 6.
     */
    public static boolean dirty;
    
    /**
     * Handles the command id of a pressed MenuItem; index is not read. GameClient2 is refreshed
     * before the switch. Cases that break, including unknown ids, end in the clearState call at
     * the bottom. The other cases return on their own, some after their own clearState and some,
     * such as 4, 8 and 10, without one.
     */
    public final void chatEventHandler(int cmd, int index) {
        GameClient2.cmdListName();
        
        GameClient2.refreshAll();
        
        switch (cmd) {
            case -1:
            // Ids -1 and 7 close the dialog and stop the timed server send: the deadline is zeroed
            // and sending and paused are cleared, so the deadline branch in tick no longer fires.
            case 7:
                clearState();
                ServerSession.sendDeadline = 0L;
                ServerSession.sending = false;
                ServerSession.paused = false;
                dirty = false;
                return;
            case 0:
                // Away from the chat status and login screens, and only while
                // DataType.cmdListEntry is set, the chat status screen is rebuilt. If a stored
                // user_pass record exists, the character is refreshed and the stored fields are
                // sent again with BuildInfo.version.
                if (GameClient2.currentScreen != GameClient2.chatStatus && GameClient2.currentScreen != GameClient2.loginScreen) {
                    if (DataType.cmdListEntry) {
                        GameClient2.chatStatus.rebuildMenu();
                        byte[] password;
                        // Only the presence of the record picks the branch; the loaded bytes are
                        // not passed on.
                        if ((password = Utils.loadRecord("user_pass")) != null) {
                            // A failing refresh is swallowed so the send below still happens.
                            try {
                                CharacterInfo.refreshCharacter();
                            } catch (Exception e) {
                                // ignored
                            }
                            
                            GameClient2.checkLocalStorage();
                            MessageSender.rebuildMenu().chatCommand(CharacterInfo.cmdListName.cmdListEntry(), CharacterInfo.chatPanelEntry.cmdListEntry(), BuildInfo.version, "0", "0", "0", DataType.cmdListName, CombatTimer.closeButton);
                            GameClient2.cmdListName.clearState();
                            
                            // When ServerInfo.cmdListName or MapData.chatGridTable is still null,
                            // status 61 is set as well.
                            if (ServerInfo.cmdListName == null || MapData.chatGridTable == null) {
                                MessageSender.rebuildMenu().setStatus((byte) 61);
                            }
                            
                            clearState();
                        } else {
                            GameClient2.chatStatus.rebuildMenu();
                            clearState();
                        }
                    }
                } else {
                    // On the chat status or login screen nothing is sent; the chat status screen
                    // is rebuilt only when it is not already the current one.
                    if (GameClient2.currentScreen != GameClient2.chatStatus) {
                        GameClient2.chatStatus.rebuildMenu();
                    }
                    
                    clearState();
                }
                // Every path of case 0 ends by stopping the timed send, in the same way as ids -1,
                // 7 and 6.
                ServerSession.sendDeadline = 0L;
                ServerSession.sending = false;
                ServerSession.paused = false;
                dirty = false;
                return;
            case 1:
                clearState();
                return;
            case 2:
                // Id 2 is the confirm button made by setStyledMessage. It sends the stored
                // listOffset and iconType together with the alignment field, then falls through to
                // clearState.
                MessageSender.rebuildMenu().chatCommand((short) listOffset, alignment, (byte) iconType);
                break;
            case 3:
                GameClient2.glyphs.handleCommand(GameClient2.metrics);
                break;
            case 4:
                // Id 4 hands over to the entry menu and returns before the final clearState.
                showMenu();
                return;
            case 5:
                // Id 5 is the Ok of buildWaitFrame. It marks Combat active, resets entries 4 and 3
                // of the current petGrid row to ItemState.modeNone, and calls Card.chatCommand for
                // 1 and then 0 with the switch chosen in mode 4. It then refreshes the dialog and
                // the layout.
                Combat.active = true;
                Combat.petGrid[Combat.currentIndex][4].level = ItemState.modeNone;
                Combat.petGrid[Combat.currentIndex][3].level = ItemState.modeNone;
                Card.chatCommand((byte) 1, toggleState != 0);
                Card.chatCommand((byte) 0, toggleState != 0);
                SlotFlusher.buildOkDialog();
                GameScreen.resetLayout();
                break;
            case 6:
                GameClient2.cmdListName.clearState();
                GameClient2.chatStatus.rebuildMenu();
                clearState();
                ServerSession.sendDeadline = 0L;
                ServerSession.sending = false;
                ServerSession.paused = false;
                dirty = false;
                return;
            case 8:
                {
                    // Id 8 builds a follow-up menu for Combat.listPoint; with no list nothing
                    // happens and the dialog stays open.
                    if (Combat.listPoint == null) {
                        return;
                    }
                    // The player's own entry gets the extended menu
                    if (GameClient2.cmdListName.chatEventHandler.compareTo(Combat.listPoint.cmdListName) == 0) {
                        ChatCommandScreen screen = this;
                        if (Combat.listPoint != null) {
                            // cursorIndex selects the entry whose name heads the menu.
                            ChatRecord entry = (ChatRecord) Combat.listPoint.entries.get(screen.cursorIndex);
                            ItemList menu = new ItemList("MsgChat menu2");
                            // Only an entry whose name differs from the player's gets the header
                            // item, with id 6, naming it.
                            if (entry.chatCommand.compareTo(GameClient2.cmdListName.chatEventHandler) != 0) {
                                String chatCommand;
                                // Shorten long names for the header item
                                if ((chatCommand = entry.chatCommand).length() > 8) {
                                    // A 12-character name keeps its first 7 characters plus three
                                    // dots, 10 characters in all; names of up to 8 characters stay
                                    // whole.
                                    chatCommand = new StringBuffer(String.valueOf(chatCommand.substring(0, 7))).append("...").toString();
                                }
                                menu.add(new MenuItem(new StringBuffer(String.valueOf(Strings.headerPrefix)).append(" ").append(chatCommand).append(" ").append(Strings.headerSuffix).toString(), 6, screen));
                            }
                            // Both menus share the items with ids 8 and 15; the one with id 7
                            // appears only in the menu for the list owner.
                            menu.add(new MenuItem(Strings.headerSuffix, 8, screen));
                            menu.add(new MenuItem(Strings.menuTitle, 7, screen));
                            menu.add(new MenuItem(Strings.closeLabel, 15, screen));
                            // The menu is shown through GameClient2.slots, and this screen is
                            // passed to each of its items.
                            GameClient2.slots.show(menu, 2, Strings.menuIcon, false, null);
                        }
                        return;
                    }
                    ItemList menu = new ItemList("MsgChat menu");
                    menu.add(new MenuItem(Strings.headerSuffix, 8, this));
                    menu.add(new MenuItem(Strings.closeLabel, 15, this));
                    GameClient2.slots.show(menu, 2, Strings.menuIcon, false, null);
                    return;
                }
            case 9:
                {
                    // Id 9 is the Ok of buildOkFrame. The local colorIndex hides the static field:
                    // it is -1 unless counters[0] is below the last index of Strings.built[0].
                    // With 4 options, counters[0] values of 0 to 2 are kept and 3 becomes -1.
                    byte colorIndex = -1;
                    if (this.counters[0] < (byte) (Strings.built[0].length - 1)) {
                        colorIndex = this.counters[0];
                    }
                    // The other two counters are passed on unchanged.
                    Combat.connectionState = new Triplet((byte) colorIndex, this.counters[1], this.counters[2]);
                    SlotFlusher.buildOkDialog();
                    break;
                }
            case 10:
                // Id 10 toggles slot cursorIndex only when it lies in 0 .. colorIndex - 1. Both
                // paths return without clearState.
                if (cursorIndex >= 0 && cursorIndex < colorIndex) {
                    refreshSlot(cursorIndex);
                    return;
                }
                return;
            case 11:
                clearState();
                return;
            case 15:
                clearState();
                // After closing, id 15 itself, the value of cmd, is sent through setOffset.
                MessageSender.rebuildMenu().setOffset((byte) cmd);
                return;
            case 16:
                // Id 16 closes the dialog, resets the current Combat and rebuilds the chat status
                // screen. It then installs a new placeholder Combat named unname and clears two
                // DataType flags.
                clearState();
                GameClient2.cmdListName.cmdListEntry();
                HandlerFactory.chatCommand().chatStatus();
                GameClient2.chatStatus.rebuildMenu();
                GameClient2.cmdListName = new Combat(0, (byte) 0, "unname", 0, 0);
                DataType.chatPanelEntry = false;
                DataType.chatFlags = false;
                return;
            default:
                break;
        }
        
        // Reached by ids 2, 3, 5 and 9 and by any unknown id.
        clearState();
    }
   private int pageIndex = 0;
   private int chatMaxLength;
   private boolean chatEnabled = false;
   private boolean cancelled = false;
   public static int chatMaxCount;
   private ChatItem chatEventHandler;
   private TextDrawer chatStyle = TextDrawer.defaultDrawer;
   private int mode = 0;
   public static MessageStyle chatDefaultStyle;

   /**
    * Second dispatcher for command ids, with cases that differ from chatEventHandler's; data is
    * not read. The GameClient2 menu and flags are reset before the switch. Most cases act on the
    * entry at chatMaxLength of Combat.listPoint and return when there is no list.
    */
   public final void onCommand(int cmd, int data) {
      GameClient2.resetMenu();
      GameClient2.clearFlags();
      switch(cmd) {
      case -1:
         clearSelection();
         return;
      case 2:
         if(Combat.listPoint == null) {
            return;
         }

         // chatMaxLength is the selected index into Combat.listPoint.entries; out of range, nothing is
         // shown.
         if(this.chatMaxLength >= 0 && this.chatMaxLength < Combat.listPoint.entries.size()) {
            ChatRecord record = (ChatRecord)Combat.listPoint.entries.get(this.chatMaxLength);
            // Asks for confirmation with followPrefix, the entry's name and a question mark. The
            // Ok item carries id 0, with this screen as its third argument.
            GameClient2.showConfirm((new StringBuffer(String.valueOf(Strings.followPrefix))).append(record.name).append("?").toString(), new MenuItem(Strings.okLabel, 0, this));
            return;
         }
         // An index out of range ends the switch without any dialog.
         break;
      case 3:
         if(Combat.listPoint == null) {
            return;
         }

         if(this.chatMaxLength >= 0 && this.chatMaxLength < Combat.listPoint.entries.size()) {
            // Uses the same range check as case 2, but the confirmation has a fixed title and id
            // 1.
            GameClient2.showConfirm(Strings.followTitle, new MenuItem(Strings.okLabel, 1, this));
            return;
         }
         break;
      case 6: {
         if(Combat.listPoint == null) {
            return;
         }

         // Cases 6, 9 and 14 read the entry at chatMaxLength directly, without the range check of
         // cases 2 and 3, so chatMaxLength must already be a valid index there.
         ChatRecord record = (ChatRecord)Combat.listPoint.entries.get(this.chatMaxLength);
         // Send type 3 carries the entry's name.
         MessageSender.get().send((byte)3, record.name);
         return;
      }
      case 7:
         clearSelection();
         // Types 4 and 5 are sent with an empty string, after the selection is cleared.
         MessageSender.get().send((byte)4, "");
         return;
      case 8:
         clearSelection();
         MessageSender.get().send((byte)5, "");
         return;
      case 9: {
         if(Combat.listPoint == null) {
            return;
         }

         ChatRecord record = (ChatRecord)Combat.listPoint.entries.get(this.chatMaxLength);
         // Sends action 0 with the entry's name.
         MessageSender.get().sendAction((byte)0, record.name);
         return;
      }
      case 10:
         // Cases 10 and 11 need the ChatItem stored by setMessage(ChatItem).
         if(this.chatEventHandler == null) {
            return;
         }

         // Shows the item's message after chatPrefix; accepting sends id 11 back here.
         GameClient2.showConfirm((new StringBuffer(String.valueOf(Strings.chatPrefix))).append(this.chatEventHandler.message).toString(), new MenuItem(Strings.chatLabel, 11, this));
         return;
      case 11:
         if(this.chatEventHandler == null) {
            return;
         }

         // The response carries the event id, then 0 when the item is accepted and 1 otherwise,
         // then a final 2.
         MessageSender.get().sendResponse((short)this.chatEventHandler.eventId, (byte)(this.chatEventHandler.accepted ? 0 : 1), (byte)2);
         EventPanel.instance.setActive(true);
         // While progress step 9, 0 is not complete, the selection is cleared and the method
         // returns; otherwise the switch ends with the event panel active.
         if(!AppContext.progress.isComplete(9, 0)) {
            clearSelection();
            clearSelection();
            return;
         }
         break;
      case 12:
         if(this.label.length() > 0) {
            // Id 12 comes from the option button of setTitledMessage, which stores the label
            // opened here; an empty label does nothing.
            TemMidlet.openUrl(this.label);
            return;
         }
         break;
      case 14: {
         if(Combat.listPoint == null) {
            return;
         }

         ChatRecord record = (ChatRecord)Combat.listPoint.entries.get(this.chatMaxLength);
         // Opens the chat window addressed to the entry's name, then refreshes the screen.
         GameClient2.chatWindow.open(record.name, "", "", (byte)0, true);
         GameClient2.refreshScreen();
         return;
      }
      case 15:
         GameClient2.chatWindow.open(Strings.bufferTitle, "", "", (byte)0, true);
         GameClient2.refreshScreen();
         return;
      case 16: {
         // Builds a tab screen holding one VectorMessage styled with chatDefaultStyle. Its parent
         // is the current screen.
         ItemList tabs = new ItemList("MsgChat vec");
         VectorMessage message;
         (message = new VectorMessage(CellInfo.width, (byte)0, Strings.vectorTitle, -1, VectorMessage.defaultColor)).chatLongValue = chatDefaultStyle;
         tabs.add(message);
         (GameClient2.tabScreen = new TabScreen()).tabIndex = 0;
         GameClient2.tabScreen.setTabStack(tabs);
         GameClient2.tabScreen.setParent(GameClient2.currentScreen);
         break;
      }
      default:
         break;
      }

   }

   /**
    * Empties the chat session, drops the three soft-key commands and clears cmdList, so no button
    * or command of the previous panel survives into the new layout.
    */
   private void resetLayout() {
      AppContext.chatSession.clearChat();
      super.leftCommand = null;
      super.centerCommand = null;
      super.rightCommand = null;
      this.cmdList.clear();
   }

   /**
    * Bottom-anchored message box with an optional command button and, unless hideExtra is set, the
    * shared close item. The width starts at the screen width less 30, capped at 200. It is then
    * widened to fit the buttons and finally capped at the screen width.
    */
   public final void setMessage(String text, MenuItem command, boolean hideExtra) {
      this.resetLayout();
      if(command == null) {
         // Without a command nothing is left pending.
         GameClient2.pendingDialog = null;
      }

      this.chatEnabled = false;
      this.cancelled = false;
      super.scrollIndex = 0;
      super.topMargin = GameClient2.screenWidth - 30;
      if(super.topMargin > 200) {
         super.topMargin = 200;
      }

      // A fresh list replaces the one just cleared.
      this.cmdList = new ItemList("MsgChat cmdlist2");
      if(command != null) {
         this.cmdList.add(command);
      }
      if(!hideExtra) {
         this.cmdList.add(this.cmdListView);
      }

      int count = this.cmdList.size();
      // Each button needs MenuItem.itemHeight, plus 10 between buttons and 10 overall. Two buttons
      // of 60 need 2 * 60 + 10 + 10 = 140.
      if(super.topMargin < count * MenuItem.itemHeight + (count - 1) * 10 + 10) {
         super.topMargin = count * MenuItem.itemHeight + (count - 1) * 10 + 10;
      }

      if(super.topMargin > GameClient2.screenWidth) {
         super.topMargin = GameClient2.screenWidth;
      }

      // Text wraps 20 narrower than the panel, leaving 10 on each side.
      super.lines = this.chatStyle.wrap(text, super.topMargin - 20);
      // Height is 15 per wrapped line plus chatMaxCount.
      super.flags = 15 * super.lines.length + chatMaxCount;
      super.baseX = GameClient2.screenCenterX - super.topMargin / 2;
      // The bottom edge sits 5 above a margin of twice GameClient2.flags from the screen bottom.
      super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;
      this.layoutItems(0);
   }
    private byte alignment2;
    /**
     * True only after setMessageWithItem among the builders that set it.
     */
    private boolean compact = false;
    private boolean clipped = false;
    /**
     * Scroll state of mode 1. update moves its offset with keys 2 and 8, and tick updates it in
     * modes 3, 6 and 14.
     */
    private PageState buffer = new PageState();
    private int extraHeight2;
    /**
     * Subtracted from every button's y in layoutItems; setStyledMessage sets it to 2.
     */
    private int extraHeight = 0;
    /**
     * Static extra height added by several builders.
     */
    public static int baseStep;
    private TextDrawer chatTextDrawer=TextDrawer.GameScreen;
    private int scale=1;

    /**
     * Works like setMessage, but with a fixed pair of buttons: an option item with id 12, which
     * opens label through onCommand, and the close item.
     */
    public final void setTitledMessage(String text, String label) {
        this.resetLayout();
        // Kept for onCommand case 12.
        this.label = label;
        this.compact = false;
        this.clipped = false;
        super.state = 0;
        super.topMargin = GameClient2.screenWidth - 30;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        this.cmdList = new ItemList("MsgChat cmdlist3");

        MenuItem menuItem=new MenuItem(Strings.optionIcon,12,this);

        this.cmdList.add(menuItem);
        this.cmdList.add(cmdListView);
        int itemCount = this.cmdList.size();
        // wide enough to hold every item with 10 px spacing
        if(super.topMargin < itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10) {
            super.topMargin = itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10;
        }

        if(super.topMargin > GameClient2.screenWidth) {
            super.topMargin = GameClient2.screenWidth;
        }

        // Unlike setMessage, the wrap uses chatTextDrawer and the height adds baseStep.
        super.lines = this.chatTextDrawer.wrap(text, super.topMargin - 20);
        super.flags = 15 * super.lines.length + baseStep;
        super.baseX = GameClient2.isLowDevice - super.topMargin / 2;
        super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;
        layoutItems(0);
    }

    /**
     * Message box with at most one button. When item is given, the height grows by
     * MenuItem.iconWidth to make room for it; no width fitting for buttons is done.
     */
    public final void setMessageWithItem(String text, MenuItem item) {
        this.resetLayout();
        this.compact = true;
        this.clipped = false;
        super.state = 0;
        super.topMargin = GameClient2.screenWidth - 30;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        this.cmdList = new ItemList("MsgChat cmdList7");
        // Reset here so a call without an item keeps no extra height from an earlier call.
        this.extraHeight2 = 0;
        if(item != null) {
            this.cmdList.add(item);
            this.extraHeight2 = MenuItem.iconWidth;
        }

        super.lines = this.chatTextDrawer.wrap(text, super.topMargin - 20);
        super.flags = 15 * super.lines.length + baseStep + this.extraHeight2;
        super.baseX = GameClient2.isLowDevice - super.topMargin / 2;
        super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;
        layoutItems(0);
    }

    /**
     * Message box whose buttons are the caller's list. A null list keeps the empty cmdList left by
     * resetLayout. A list of more than two entries adds MenuItem.iconWidth to the height and moves
     * the panel down by iconWidth + 5.
     */
    public final void setMessageWithList(String text, ItemList items) {
        this.resetLayout();
        // No usable buttons means nothing is left pending.
        if(items==null || items.size()<1){
            GameClient2.pendingDialog=null;
        }

        this.compact = false;
        this.clipped = false;
        super.state = 0;
        if(items != null) {
            // The list reference itself is stored, so later changes by the caller show in this
            // panel.
            this.cmdList = items;
        }
        super.topMargin = GameClient2.screenWidth - 30;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        int itemCount = this.cmdList.size();
        // The minimum width fits two buttons whatever the list size: 2 * itemHeight + 10.
        if(super.topMargin < 2 * MenuItem.itemHeight + 10) {
            super.topMargin = 2 * MenuItem.itemHeight + 10;
        }

        if(super.topMargin > GameClient2.screenWidth) {
            super.topMargin = GameClient2.screenWidth;
        }

        int extraHeight=0;
        if(this.cmdList.size()>2){
            extraHeight=MenuItem.iconWidth;
        }
        super.lines = this.chatTextDrawer.wrap(text, super.topMargin - 20);
        super.flags = 15
                * super.lines.length + baseStep + extraHeight;

        super.baseX = GameClient2.isLowDevice - super.topMargin / 2;
        super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;

// itemCount was read before the height; more than two buttons push the panel further down.
if(itemCount>2){
    super.baseY += MenuItem.iconWidth+5;
}


        layoutItems(0);
    }


    /**
     * Titled, scrollable panel in state 1. It holds the text, a confirm button with id 2, and a
     * cancel button with id 1 when alignment is 1. listOffset and iconType are stored for
     * chatEventHandler case 2.
     */
    public final void setStyledMessage(String text, String title, int listOffset, int iconType, byte alignment) {
        this.resetLayout();
        this.extraHeight = 2;
        this.listOffset = listOffset;
        this.iconType = iconType;
        this.alignment2 = alignment;
        this.clipped = true;
        MenuItem confirmItem = new MenuItem(Strings.confirmIcon, 2);
        // With iconType 1 the confirm button is shown alone, using Strings.noneIcon, and the
        // cancel check is skipped.
        if(iconType == 1) {
            confirmItem.icon = Strings.noneIcon;
            this.cmdList.add(confirmItem);
        }

        else {
            this.cmdList.add(confirmItem);
            MenuItem cancelItem = new MenuItem(Strings.cancelIcon, 1);
            if(alignment == 1) {
                this.cmdList.add(cancelItem);
            }

        }

        this.title = title;
        TextDrawer.flags.handleCommand(this.title);
        this.compact = false;
        super.state = 1;
        this.scale = 1;
        // Four fifths of the screen width: 176 / 5 = 35, shifted left by 2 to give 140; wider
        // screens are capped at 200.
        super.topMargin = GameClient2.screenWidth / 5 << 2;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        super.lines = TextDrawer.GameScreen.wrap(text, super.topMargin - 20);
        super.flags = GameClient2.rowHeight * (super.lines.length + 1) + baseStep + 20
                + (this.cmdList.size() > 2 ? MenuItem.iconWidth + 5 : 0);
        // at most about half the screen height
        if(super.flags > GameClient2.screenHeight / 2 + 10) {
            // A screen height of 320 caps the panel at 170.
            super.flags = GameClient2.screenHeight / 2 + 10;
        }

        // The second value is the text height plus 30 minus the panel height, so it grows by
        // exactly the amount the height cap cuts off.
        this.buffer.setRect(0, GameClient2.rowHeight * (super.lines.length + 1) + 30 - super.flags, 0, 0);
          super.baseX = GameClient2.isLowDevice - super.topMargin / 2;
          // Centred vertically on GameClient2.topMargin less GameClient2.flags.
          super.baseY = GameClient2.topMargin - GameClient2.flags - super.flags / 2;
        this.layoutItems(0);
    }
	private String Flags = "";
	/**
	 * Entry count of Combat.listPoint when buildCommandList ran; 0 when there was no list.
	 */
	public static int chatStatus;
	private int screenState = 0;
	/**
	 * Button with id 8 made by buildCommandList.
	 */
	private MenuItem chatBlockEntry;
	/**
	 * Scroll range of the panel built by setMessage(ChatItem).
	 */
	private PageState chatBuffer = new PageState();
	/**
	 * Row height set by buildCommandList, buildWaitFrame and openTimed; handleInput uses it to
	 * find the touched row.
	 */
	private int chatSlotIndex = 0;
	private int chatOffset = 0;
	/**
	 * Zeroed by several builders and set to 3 when a list row is touched.
	 */
	private static int chatEventCount;
	private int chatScale = 1;

	// Lays out the dialog that shows a single chat message.
	public final void setMessage(ChatItem chatEventHandler)
	{
		// Builds mode 1 for one chat item. The message button (id 3) and two inherited items make
		// three buttons, which adds MenuItem.centerX + 5 to the height.
		resetLayout();
		chatOffset = 2;
		chatCommand = chatEventHandler.cmdListEntry;
		this.chatEventHandler = chatEventHandler;
		cancelled = true;
		// The item's cmdListEntry goes to TextDrawer.Screen, while the wrapped body below comes
		// from its cancelled field.
		TextDrawer.Screen.setText(chatCommand);
		chatEnabled = false;
		animationState = 1;
		chatScale = 2;
		topMargin = (GameClient2.screenWidth / 5) << 2;
		if (topMargin > 200)
		{
			topMargin = 200;
		}
		MenuItem i = new MenuItem(Strings.messageActionLabel, 3);
		cmdList.add(i);
		cmdList.add(chatPanelEntry);
		cmdList.add(cmdListEntry);
		// With isQtyMode there is no left soft command and the height cap below is skipped.
		if (!GameClient2.isQtyMode)
		{
			super.leftCommand = new MenuItem(Strings.messageHeaderLabel, -1, this);
		}
		super.lines = TextDrawer.font.wrapText(chatEventHandler.cancelled, topMargin - 20);
		// Item rows plus one extra row, plus chatMaxCount and 15.
		flags = ((GameClient2.itemHeight * (super.lines.length + 1)) + chatMaxCount) + 15 + ((cmdList.size() > 2) ? MenuItem.centerX + 5 : 0);
		// the dialog never takes more than six sevenths of the screen height
		if (!GameClient2.isQtyMode && flags > (GameClient2.screenHeight * 6) / 7)
		{
			// A screen height of 320 gives a cap of 274.
			flags = (GameClient2.screenHeight * 6) / 7;
		}
		// Like setStyledMessage's buffer, this range grows by the amount the height cap removes;
		// chatScale 2 counts MenuItem.centerX twice.
		chatBuffer.add(0, ((GameClient2.itemHeight * (super.lines.length + 1)) + 45 - flags) + MenuItem.centerX * chatScale, 0, 0);
		baseX = GameClient2.centerX - (topMargin / 2);
		baseY = GameClient2.idleTicks - (flags / 2);
		// Offset 4 moves the buttons 4 lower.
		layoutItems(4);
	}

	/**
	 * Sets up mode 2, the list of Combat.listPoint entries with one row of GameClient2.flags + 5
	 * per entry. tick rebuilds the height and buttons whenever the member count changes, so this
	 * is only the first layout.
	 */
	public final void buildCommandList()
	{
		resetLayout();
		chatEventCount = 0;
		chatEnabled = false;
		cancelled = true;
		animationState = 2;
		chatSlotIndex = GameClient2.flags + 5;
		// Three quarters of the screen width, capped at 180.
		topMargin = (GameClient2.screenWidth / 4) * 3;
		if (topMargin > 180)
		{
			topMargin = 180;
		}
		if (Combat.listPoint != null)
		{
			chatStatus = Combat.listPoint.entries.size();
		}
		else
		{
			chatStatus = 0;
		}
		// 4 entries, flags 20, rows of 25 and chatMaxCount 30 give 25 * 4 + 30 - 10 + 20 = 140.
		flags = chatSlotIndex * chatStatus + chatMaxCount - 10 + GameClient2.flags;
		MenuItem i = new MenuItem(Strings.commandActionLabel, 4);
		chatBlockEntry = new MenuItem(Strings.commandBlockLabel, 8);
		baseX = GameClient2.centerX - (topMargin / 2);
		baseY = ((GameClient2.idleTicks - GameClient2.flags) - (flags / 2)) + (GameClient2.isQtyMode ? GameClient2.flags : 0);
		MenuItem cmdListEntry = this.cmdListView;
		// With isQtyMode only the block button is laid out; the close item is placed afterwards at
		// the top-right corner, so layoutItems does not move it.
		if (GameClient2.isQtyMode)
		{
			cmdList.add(chatBlockEntry);
			layoutItems(4);
			cmdListEntry.add((baseX + topMargin) - 12, baseY + 10, Alignment.flags, "");
			cmdList.add(cmdListEntry);
			return;
		}
		cmdList.add(chatBlockEntry);
		cmdList.add(i);
		layoutItems(0);
		// Otherwise both buttons form the row and the close item becomes the left soft command.
		super.leftCommand = cmdListEntry;
	}

	/**
	 * Sets up mode 4, three option rows whose values update and handleInput change. Its Ok sends
	 * id 5, which chatEventHandler applies.
	 */
	public final void buildWaitFrame()
	{
		resetLayout();
		chatEventCount = 0;
		chatEnabled = false;
		cancelled = false;
		animationState = 4;
		chatSlotIndex = GameClient2.flags;
		topMargin = GameClient2.screenWidth;
		if (topMargin > 220)
		{
			topMargin = 220;
		}
		// Three rows plus chatMaxCount and GameClient2.flags, less 5. Without isQtyMode the button
		// row height is removed, since the buttons become soft commands.
		flags = ((chatSlotIndex * 3) + chatMaxCount) + GameClient2.flags - 5;
		if (!GameClient2.isQtyMode)
		{
			flags -= MenuItem.centerX;
		}
		MenuItem i = new MenuItem("Ok", 5);
		baseX = GameClient2.centerX - (topMargin / 2);
		baseY = (GameClient2.idleTicks - GameClient2.flags) - (flags / 2);
		MenuItem cmdListEntry = this.cmdListView;
		if (GameClient2.isQtyMode)
		{
			cmdListEntry.add((baseX + topMargin) - 12, baseY + 10, Alignment.flags, "");
			cmdList.add(cmdListEntry);
			// Ok is centred near the bottom edge, lifted by chatOffset.
			i.add(baseX + (topMargin / 2), ((((baseY + flags) - MenuItem.centerX) + 7) - chatOffset), null, i.cmdListEntry);
			cmdList.add(i);
			return;
		}
		super.leftCommand = cmdListEntry;
		super.centerCommand = i;
	}
    private MenuItem dialogHandle;
    private int cellSize = 0;
    private static int cursorPos;


    /**
     * Sets up mode 7, three option rows. Its Ok button carries id 9, which chatEventHandler turns
     * into Combat.connectionState.
     */
    public final void buildOkFrame() {
        resetLayout();
        cursorPos = 0;
        compact = false;
        clipped = false;
        animationState = 7;
        cellSize = GameClient2.flags;
        topMargin = GameClient2.screenWidth;
        if (topMargin > 220) topMargin = 220;
        flags = cellSize * 3 + baseStep - 5 + GameClient2.flags;

        if (GameClient2.isQtyMode == false) flags -= MenuItem.gap;

        MenuItem item = new MenuItem("Ok", 9);
        baseX = GameClient2.xOffset - topMargin / 2;
        baseY = GameClient2.topMargin - GameClient2.flags - flags / 2;

        MenuItem view = cmdListView;
        if (GameClient2.isQtyMode) {
            view.attach(baseX + topMargin - 12, baseY + 10, Alignment.flags, "");
            cmdList.add(view);
            item.attach(baseX + topMargin / 2, baseY + flags - MenuItem.gap + 7 - extraHeight, null, item.parent);
            cmdList.add(item);
        } else {
            // The close item goes to super.itemHeight and Ok to centerCommand.
            super.itemHeight = view;
            super.centerCommand = item;
        }
    }

    /**
     * Sets up mode 13 with two rows (cellSize << 1), a width capped at 180 and an Ok button with
     * id 11.
     */
    public final void buildCancelFrame() {
        resetLayout();
        cursorPos = 0;
        compact = false;
        clipped = false;
        animationState = 13;
        cellSize = GameClient2.flags;
        topMargin = GameClient2.screenWidth;
        if (topMargin > 180) topMargin = 180;
        flags = (cellSize << 1) + baseStep - 5 + GameClient2.flags;

        if (GameClient2.isQtyMode == false) flags -= MenuItem.gap;

        MenuItem item = new MenuItem("Ok", 11);
        baseX = GameClient2.xOffset - topMargin / 2;
        // Unlike buildOkFrame, GameClient2.flags is not subtracted from baseY.
        baseY = GameClient2.topMargin - flags / 2;

        MenuItem view = cmdListView;
        if (GameClient2.isQtyMode) {
            view.attach(baseX + topMargin - 12, baseY + 10, Alignment.flags, "");
            cmdList.add(view);
            item.attach(baseX + topMargin / 2, baseY + flags - MenuItem.gap + 7 - extraHeight, null, item.parent);
            cmdList.add(item);
        } else {
            super.itemHeight = view;
            super.centerCommand = item;
        }
    }

    /**
     * Sets up mode 5, a text bubble of width w at (x, y). handleInput activates the optional
     * button on any tap.
     */
    public final void initMessage(String txt, MenuItem oklabelbutton, int x, int y, int anchor, int w) {
        resetLayout();
        if (oklabelbutton == null) {
            GameClient2.pendingDialog = null;
        }
        compact = false;
        clipped = false;
        animationState = 5;
        topMargin = w;
        dialogHandle = oklabelbutton;
        cmdList = new ItemList("MsgChat cmdlist");
        if (dialogHandle != null) {
            dialogHandle.attach(GameClient2.xOffset, GameClient2.screenHeight - MenuItem.gap / 2, null, dialogHandle.parent);
            cmdList.add(dialogHandle);
        }
        // Text wraps 4 narrower than the width, with GameClient2.cellSize per line.
        super.lines = TextDrawer.GameScreen.wrapText(txt, topMargin - 4);
        flags = GameClient2.cellSize * super.lines.length;
        baseX = x;
        this.baseY = y;
        // Anchors 3 to 6 move the box down by its height, and anchor 8 moves it left by its width;
        // any other anchor keeps (x, y) as the corner.
        if (anchor == 5 || anchor == 3 || anchor == 4 || anchor == 6)this.baseY += flags;
        if (anchor == 8) baseX -= topMargin;
        // The anchor is kept in cursorIndex.
        this.cursorIndex = anchor;
    }
    private int phase = 0;
    /**
     * Scroll handler of mode 6: render translates by its offset and update clamps its position.
     */
    private ActionHandler fallbackAction;
    /**
     * Width per icon in mode 8, set by openTimed.
     */
    private int itemHeight = 0;
    private TextDrawer chatState = TextDrawer.defaultDrawer;
    private int availableHeight = 0;
    private int chatHeight;
    /**
     * Centre x and y of each marker cell, built by showEntries.
     */
    private int[][] cellBounds;
    /**
     * Next cell to mark in mode 11, or -1 when done.
     */
    private int chatItemOffset = 0;
    /**
     * Content mode from showEntries; 0 adds effect 33 on each cell activated in mode 11.
     */
    private byte flushFlag = 0;
    public static byte chatDefaultFlag;

    /**
     * Sets up mode 6, a titled, scrollable text panel with one button. When the text is taller
     * than the screen less barHeight, the height is capped and fallbackAction scrolls over the
     * surplus: 300 of content under a cap of 280 gives a range of 20.
     */
    public final void show(String text, MenuItem item, boolean flag, String label) {
        resetState();
        this.paneTitle = label;
        this.compact = false;
        this.clipped = false;
        this.animationState = 6;
        this.topMargin = GameClient2.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        cmdList = new ItemList("MsgChat cmdlist4");
        this.cmdList.add(item);
        if (!GameClient2.isQtyMode) {
            MenuItem ok = new MenuItem(Strings.dialogCommand, -1, this);
            // Without isQtyMode the button is also the right soft command.
            super.rightCommand = item;
        }
        int itemCount = this.cmdList.size();
        // Same fit rule as setMessage, using MenuItem.buttonWidth per button.
        if (this.topMargin < itemCount * MenuItem.buttonWidth + (itemCount - 1) * 10 + 10) {
            this.topMargin = itemCount * MenuItem.buttonWidth + (itemCount - 1) * 10 + 10;
        }
        if (this.topMargin > GameClient2.screenWidth) {
            this.topMargin = GameClient2.screenWidth;
        }
        super.lines = TextDrawer.defaultDrawer.wrapLines(text, this.topMargin - 20);
        this.flags = GameClient2.lineHeight * (super.lines.length + 1) + MenuItem.buttonHeight + 20;
        if (this.flags > GameClient2.screenHeight - GameClient2.barHeight) {
            this.flags = GameClient2.screenHeight - GameClient2.barHeight;
            this.baseX = GameClient2.xOffset - this.topMargin / 2;
            this.baseY = GameClient2.centerY - this.flags / 2;
            this.fallbackAction = new ActionHandler(this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, GameClient2.lineHeight * (super.lines.length + 1) + MenuItem.buttonHeight + 20 - this.flags);
        } else {
            this.baseX = GameClient2.xOffset - this.topMargin / 2;
            this.baseY = GameClient2.centerY - this.flags / 2;
            this.fallbackAction = new ActionHandler(this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, 0);
        }
        // With isQtyMode the buttons are laid out 4 lower.
        this.layoutItems(GameClient2.isQtyMode ? 4 : 0);
    }

    /**
     * Sets up mode 8, a row of colorIndex icons 60 wide each, capped at 220 in total. itemHeight
     * is the width per icon: 5 icons give 220 / 5 = 44.
     */
    public final void openTimed() {
        this.resetState();
        chatEventCount = 0;
        this.compact = false;
        this.clipped = false;
        this.animationState = 8;
        this.chatSlotIndex = GameClient2.barHeight;
        this.topMargin = colorIndex * 60;
        if (this.topMargin > 220) {
            this.topMargin = 220;
        }
        this.itemHeight = this.topMargin / colorIndex;
        // Three times GameClient2.barHeight, since chatSlotIndex was just set to it.
        this.flags = this.chatSlotIndex + GameClient2.barHeight + this.chatSlotIndex;
        this.baseX = GameClient2.xOffset - this.topMargin / 2;
        this.baseY = GameClient2.centerY - GameClient2.barHeight - this.flags / 2;
        if (GameClient2.isQtyMode) {
            this.cmdListView.place(this.baseX + this.topMargin - 12, this.baseY + 10, Alignment.topRight, "");
            this.cmdList.add(this.cmdListView);
        } else {
            // Without isQtyMode the command with id 10 becomes primaryCommand and the close item
            // the right command.
            super.primaryCommand = new MenuItem(Strings.timedCommand, 10);
            super.rightCommand = this.cmdListView;
        }
    }

    /**
     * Sets up mode 11, a row of entry cells that tick reveals one by one. slot is the spacing
     * between cell centres: 55, or 30 when 55 would not fit in the width less 30.
     */
    public final void showEntries(String lbl, Card[] entries, String btnLabel, byte contentMode, byte colsMode) {
        TabInput.sharedInstance.clear();
        this.resetState();
        this.compact = false;
        this.clipped = false;
        this.alignment = colsMode;
        this.flushFlag = contentMode;
        this.paneTitle = lbl;
        this.slots = entries;
        this.availableHeight = 0;
        this.chatHeight = 0;
        this.chatItemOffset = 0;
        this.focusIndex = 0;
        this.animationState = 11;
        this.topMargin = GameClient2.screenWidth - 30;
        if (this.topMargin > 240) {
            this.topMargin = 240;
        }
        if (btnLabel != null) {
            super.lines = this.chatState.wrapLines(btnLabel, this.topMargin - 20);
        } else {
            super.lines = null;
        }
        this.cmdList = new ItemList("MsgDiaLog cmdList3");
        this.flags = baseStep + 60;
        if (super.lines != null) {
            this.flags += super.lines.length * GameClient2.lineHeight;
        }
        this.baseX = GameClient2.xOffset - this.topMargin / 2;
        this.baseY = GameClient2.centerY - this.flags / 2;
        this.slot = 55;
        if (this.slot * (entries.length - 1) > this.topMargin - 30) {
            this.slot = 30;
        }
        int n = 0;
        if (entries.length % 2 == 0) {
            n = this.slot / 2;
        }
        // Half the row span, plus half a slot for even counts. 3 cells at 55 give locked 55 and
        // offsets -55, 0, 55; 4 cells give 27 + 55 = 82 and offsets -82, -27, 28, 83.
        int locked = n + (entries.length - 1) / 2 * this.slot;
        // cells are centred horizontally in a row just above the bottom bar
        this.cellBounds = new int[this.slots.length][2];
        for (int t = 0; t < this.cellBounds.length; t++) {
            this.cellBounds[t][0] = this.baseX + this.topMargin / 2 - locked + t * this.slot;
            // All cells share one y, 45 above the bar at the bottom.
            this.cellBounds[t][1] = this.baseY + this.flags - GameClient2.barHeight - 45;
        }
    }
    private int chatIndex = 0;
    private boolean cmdExpandedLeft = false;
    /**
     * When true, layoutItems lifts every button by 4.
     */
    private boolean quit = false;
    private MenuItem cmdBtn;
    /**
     * Scroll handler of mode 14.
     */
    private ActionHandler emoteGroup;
    public static int cmdLimit;
    public static int bottomMargin;
    private static int textWidth;
    /**
     * Static, so drawProgressBar and render case 12 use whichever value initialize (16) or
     * showMessage (8) set last, for every instance.
     */
    private static int barHeight;
    /**
     * Entry shown in mode 14; render returns early while it is null.
     */
    public static AnimSprite currentEntry;
    public static byte msgFlags;
    /**
     * x of the first button column, set by layoutItems.
     */
    private int cmdDx;
    /**
     * Gap between button columns: 0 for one button, 10 otherwise.
     */
    private int cmdDy;

    /**
     * Sets up mode 12, a progress panel with a fixed title and no buttons; render draws
     * progressDone out of progressTotal.
     */
    public final void initialize() {
        this.paneTitle = Strings.defaultMessage;
        bottomMargin = 0;
        cmdLimit = 20;
        this.resetLayout();
        this.cmdExpandedLeft = false;
        this.quit = false;
        this.animationState = 12;
        this.topMargin = GameClient2.screenWidth - 30;
        if (this.topMargin > 240) {
            this.topMargin = 240;
        }

        // Static textWidth is three quarters of the width.
        textWidth = this.topMargin / 4 * 3;
        barHeight = 16;
        this.cmdList = new ItemList("MsgDiaLog cmdList4");
        super.lines = this.chatState.wrapText(Strings.dialogTitle, this.topMargin - 20);
        this.flags = 30 + chatMaxCount;
        this.baseX = GameClient2.centerX - this.topMargin / 2;
        this.baseY = GameClient2.topMargin - this.flags / 2;
    }

    /**
     * Sets up mode 14, a scrollable sheet of an AnimSprite's stats. A newFlags of -1 leaves
     * msgFlags unchanged.
     */
    public final void showMessage(AnimSprite entry, byte newFlags) {
        if (newFlags != -1) {
            msgFlags = newFlags;
        }

        currentEntry = entry;
        this.paneTitle = entry.cmdListName;
        this.cellSize = GameClient2.rowHeight;
        this.resetLayout();
        this.cmdExpandedLeft = false;
        this.quit = false;
        this.animationState = 14;
        this.topMargin = GameClient2.screenWidth - 30;
        barHeight = 8;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }

        textWidth = this.topMargin / 2;
        this.cmdBtn = new MenuItem(Strings.buttonLabel, 16, this);
        this.cmdList = new ItemList("MsgDiaLog cmdList");
        this.cmdList.add(this.cmdBtn);
        // 5 items, rowHeight 15 and chatMaxCount 20 give (5 + 7) * 15 + 20 + 10 = 210.
        int baseHeight;
        // Content taller than the screen gets a scrollable area of the surplus height
        if ((baseHeight = (entry.items.length + 7) * GameClient2.rowHeight + chatMaxCount + 10) > GameClient2.screenHeight - (GameClient2.flags << 1)) {
            this.flags = GameClient2.screenHeight - (GameClient2.flags << 1);
            this.baseX = GameClient2.centerX - this.topMargin / 2;
            this.baseY = GameClient2.topMargin - this.flags / 2;
            this.emoteGroup = new ActionHandler(this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, baseHeight - this.flags);
        } else {
            this.flags = baseHeight;
            this.baseX = GameClient2.centerX - this.topMargin / 2;
            this.baseY = GameClient2.topMargin - this.flags / 2;
            this.emoteGroup = new ActionHandler(this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, 0);
        }

        // With isQtyMode the layout runs before the close item is added, so only the button is
        // placed in the row and the close item is pinned to the top-right corner. Otherwise both
        // are laid out together.
        if (GameClient2.isQtyMode) {
            this.layoutItems(4);
        }

        this.cmdList.add(this.cmdListView);
        if (GameClient2.isQtyMode) {
            this.cmdListView.place(this.baseX + this.topMargin - 8 - 4, this.baseY + 8 + 2, Alignment.flags, "");
        } else {
            this.layoutItems(0);
        }

    }

    /**
     * Places the cmdList buttons at the bottom of the panel, two per row. One button is centred.
     * With more, cmdDx is the centre of the left column, half a button and half the 10 gap left of
     * the middle. With 3 buttons of height 20, the first row sits at baseY + flags - 38 and the
     * third button at baseY + flags - 13, before extraHeight, quit and yOffset are applied.
     */
    private void layoutItems(int yOffset) {
        // Zeroing slot here also drops the cell spacing kept by showEntries.
        this.slot = 0;
        if (this.cmdList.size() > 0) {
            int cmdCount;
            if ((cmdCount = this.cmdList.size()) == 1) {
                this.cmdDx = this.baseX + this.topMargin / 2;
                this.cmdDy = 0;
            } else {
                this.cmdDy = 10;
                this.cmdDx = this.baseX + this.topMargin / 2 - this.cmdDy / 2 - MenuItem.buttonWidth / 2;
            }

            // Buttons are laid out two per row; a third one is centred on its own row
            for(int i = 0; i < cmdCount; ++i) {
                MenuItem button = (MenuItem)this.cmdList.get(i);
                // Only button 0 starts selected; update moves the focus later.
                button.selected = false;
                if (cmdCount == 3 && i == 2) {
                    button.place(this.baseX + this.topMargin / 2, this.baseY + this.flags - MenuItem.buttonHeight - (cmdCount - 1) / 2 * (MenuItem.buttonHeight + 5) + 7 - this.extraHeight + i / 2 * (MenuItem.buttonHeight + 5) - (this.quit ? 4 : 0) + yOffset, null, button.label);
                } else {
                    button.place(this.cmdDx + i % 2 * (MenuItem.buttonWidth + this.cmdDy), this.baseY + this.flags - MenuItem.buttonHeight - (cmdCount - 1) / 2 * (MenuItem.buttonHeight + 5) + 7 - this.extraHeight + i / 2 * (MenuItem.buttonHeight + 5) - (this.quit ? 4 : 0) + yOffset, null, button.label);
                }

                if (i == 0) {
                    button.selected = true;
                }
            }

        }
    }

    /**
     * Pane header text
     */
    private String paneTitle;

    /**
     * Spinner frame counter
     */
    private int animTick = 0;

    /**
     * Selected row or column
     */
    private int selection;

    /**
     * Whether the spinner is shown below the message
     */
    private boolean showSpinner = false;

    /**
     * Number of icons in the level table
     */
    public static byte iconCount;

    /**
     * Loading spinner animation
     */
    public static FrameAnimation spinner;

    /**
     * Scroll state of the message list
     */
    private PageState listScroll = new PageState();

    /**
     * Height of one row
     */
    private int rowHeight = 0;

    /**
     * Keeps the list highlight visible in touch mode while positive
     */
    private static int highlightCounter;

    /**
     * Index of the label shown under the percent rows
     */
    private static int footerIndex;

    /**
     * Percent values of the percent rows
     */
    public static int[] percentValues;

    /**
     * Selected entry of the list layout
     */
    private int listSelection = -1;

    /**
     * Selected option per option row
     */
    private byte[] optionIndices = new byte[3];

    /**
     * Horizontal distance between icons
     */
    private int iconSpacing = 0;

    /**
     * Font of the centered message lines
     */
    private TextDrawer messageFont = TextDrawer.sharedFont;

    /**
     * Zero shows the names of all units in state 3, otherwise only the second one
     */
    private byte labelMode;

    /**
     * Number of footer lines kept free below the text
     */
    private int footerLines = 1;

    /**
     * Countdown appended to the last message line
     */
    private short countdown = 0;

    /**
     * Step of the marker layout
     */
    private int step = 0;

    /**
     * Last marker shown, -1 shows all
     */
    private int highlightIndex = 0;

    /**
     * Total of the progress bar
     */
    public static int progressTotal;

    /**
     * Done part of the progress bar
     */
    public static int progressDone;

    /**
     * Width of the progress bar
     */
    private static int barWidth;


    /**
     * Renders the current screen
     * @param g Graphics supplied
     */
    public final void render(Graphics g)
    {
        // The buffer is drawn again after the mode's content.
        GameClient2.drawBuffer(g);

        // Draw based on screen type
        switch (this.animationState)
        {
            case 0:
                // Draw item pane
                BoardLayout.drawPanel(g, this.baseX, this.baseY, this.topMargin, this.flags, 12);

                // Draw message lines
                for (int i = 0; i < this.lines.length; i++)
                    this.messageFont.drawText(g, this.lines[i], GameClient2.screenWidth / 2, this.baseY + 12 + i * 15, 2, true);

                // Draw spinner
                if (this.showSpinner)
                    spinner.drawFrame(this.animTick % spinner.frameCount, GameClient2.centerX, this.baseY + 25 + this.lines.length * 15, 0, 3, g);

                break;

            // Mode 1 from setMessage(ChatItem): a titled dialog with a clipped, scrolling body.
            case 1:
                // Draw item pane
                BoardLayout.drawDialog(g, this.baseX, this.baseY, this.topMargin, this.flags, true, (byte) 0);

                // Draw top text box
                if (!GameClient2.chatEnabled)
                    for (int i = 0; i < 2; i++)
                        g.drawRegion(BoardLayout.frameImages[2], 0, 0, 32, 14, 0, GameClient2.centerX - 32 + (i << 5), this.baseY + 11, 0);
                else
                    BoardLayout.drawTextBox(g, GameClient2.centerX - 32, this.baseY + 11, 64, 14, 2);

                TextDrawer.secondaryFont.drawText(g, CellInfo.labelText, GameClient2.centerX, this.baseY + 12, 2, false);

                // Draw title
                TextDrawer.titleFont.drawText(g, this.title, this.baseX + 10, this.baseY + 27, 0, true);

                // The body is clipped below the title and above the footer rows, and shifted up by
                // listScroll's offset.
                g.setClip(this.baseX + 3, this.baseY + 39, this.topMargin - 6, this.flags - 55 - MenuItem.footerHeight * this.footerLines);
                g.translate(0, -this.listScroll.offset);

                // Draw list
                for (int i = 0; i < this.lines.length; i++)
                    TextDrawer.textRenderer.drawText(g, this.lines[i], this.baseX + 11, this.baseY + 27 + (i + 1) * GameClient2.itemHeight, 0, true);

                if (!GameClient2.isQtyMode)
                {
                    resetLayout(g);
                }

                break;

            case 2:
            {
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, CellInfo.headerText);

                // Rows start below the header; each draws the name and level, a bar and a place
                // line.
                int y = this.baseY + GameClient2.headerHeight + 3;
                int column = 0;

                // Cursor bar
                if (Combat.listPoint != null)
                {
                    // With isQtyMode the highlight shows only while highlightCounter is positive.
                    if (!GameClient2.isQtyMode || highlightCounter > 0)
                    {
                        g.setColor(-4873075);
                        g.fillRect(this.baseX + 9, y - 2 + this.selection * this.rowHeight, this.topMargin - 17, this.rowHeight - 1);
                    }
                }

                // Draw entry list
                if (Combat.listPoint != null)
                {
                    for (int i = 0; i < Combat.listPoint.entries.size(); i++)
                    {
                        ChatMessage entry = (ChatMessage) Combat.listPoint.entries.get(i);

                        // Draw name, highlighted when selected
                        if (entry.name.compareTo(Combat.listPoint.selectedName) == 0)
                            BoardLayout.drawHighlightedText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(CellInfo.levelLabel).append(entry.level).toString(), this.baseX + 11, y, 0, (byte) 7, (byte) 0);
                        else
                            TextDrawer.secondaryFont.drawText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(CellInfo.levelLabel).append(entry.level).toString(), this.baseX + 11, y, 0, true);

                        // Take the live values for the own entry
                        if (entry.name.compareTo(AppContext.handler.chatCommand) == 0)
                        {
                            // The player's own entry gets the handler board's current values
                            // before drawing.
                            entry.barValue = ((Board) AppContext.handler).barValue;
                            entry.barMax = ((Board) AppContext.handler).barMax;
                        }

                        // Draw progress bar
                        g.setColor(0);
                        g.fillRect(this.baseX + 11, y + 14 - 2, 42, 4);
                        g.setColor(-8714722);
                        g.fillRect(this.baseX + 12, y + 15 - 2, 40, 2);
                        g.setColor(-579511);
                        // Fill width is 40 * barValue / barMax: 30 of 120 gives 10.
                        g.fillRect(this.baseX + 12, y + 15 - 2, 40 * entry.barValue / entry.barMax, 2);

                        // Draw server name
                        String mapName = "map";

                        // Falls back to "map" when the names table is null or too short for
                        // serverIndex.
                        if (ServerInfo.names != null && entry.serverIndex < ServerInfo.names.length)
                            mapName = ServerInfo.names[entry.serverIndex];

                        // The channel is shown counting from 1.
                        TextDrawer.sharedFont.drawText(g, new StringBuffer(String.valueOf(mapName)).append(" - ").append(CellInfo.separatorText).append(entry.channel + 1).toString(), this.baseX + 11, y + 20 - 4, 0, true);

                        y += this.rowHeight;

                        // Separator line
                        if (i < Combat.listPoint.entries.size() - 1)
                        {
                            // The separator is skipped after the last row.
                            g.setColor(BoardLayout.colors[4]);
                            g.fillRect(this.baseX + 12, y - 3, this.topMargin - 24, 1);
                        }
                    }
                }

                // Draw default message
                else
                {
                    // Without a list, noneText is centred in place of the rows.
                    TextDrawer.textRenderer.drawText(g, CellInfo.noneText, this.baseX + this.topMargin / 2, y, 2, true);
                }

                // Draw option menu item list
                super.render(g);

                break;
            }

            case 4:
            {
                // Draw item pane
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, CellInfo.settingsTitle);

                int y = this.baseY + this.rowHeight + 11;
                // Rows start 30 in, or 20 with isQtyMode. The keypad cursor is drawn 4 left of x
                // and shifts by tickCount % 3, so it moves over 0, 1 and 2.
                int x = this.baseX + 30 - (GameClient2.isQtyMode ? 10 : 0);

                g.setColor(BoardLayout.palette[0]);

                // Percent rows
                for (int i = 0; i < CellInfo.titles.length; i++)
                {
                    TextDrawer.sharedFont.drawText(g, CellInfo.titles[i], x, y, 0, true);

                    // Width is measured from the first title for every row, so all value boxes
                    // start at the same x.
                    int textWidth = TextDrawer.textRenderer.getWidth(CellInfo.titles[0]);
                    g.fillRect(x + textWidth, y - 3, 35, 18);
                    // Two spaces pad the value inside its 35 by 18 box.
                    TextDrawer.sharedFont.drawText(g, "  " + percentValues[i] + "%", x + 3 + textWidth, y, 0, true);
                    y += this.rowHeight;
                }

                // Draw bottom text
                TextDrawer.sharedFont.drawText(g, CellInfo.selectedLabels[footerIndex], x, y, 0, true);

                // Draw cursor
                if (!GameClient2.isQtyMode)
                    g.drawRegion(BoardLayout.slotImage, 0, 0, 12, 16, 4, x - 4 + GameClient2.tickCount % 3, this.baseY + this.rowHeight + 17 + this.selection * this.rowHeight, 10);

                GameClient2.drawBuffer(g);

                initialize(g);

                break;
            }

            case 5:
                TeleportHelper.drawList(g, this.baseX, this.baseY, this.topMargin, this.flags, this.listSelection, this.lines);
                break;

            case 6:
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, this.paneTitle);
                // The body is clipped between the header and the footer and shifted by
                // fallbackAction's offset, which update scrolls.
                g.setClip(this.baseX, this.baseY + GameClient2.headerHeight + 2, this.topMargin, this.flags - GameClient2.headerHeight - MenuItem.footerHeight - 8);
                g.translate(0, -this.fallbackAction.offset);

                // Text lines
                for (int i = 0; i < this.lines.length; i++)
                    TextDrawer.sharedFont.drawText(g, this.lines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 2 + i * GameClient2.itemHeight, 0, true);

                if (!GameClient2.isQtyMode)
                {
                    resetLayout(g);
                }
                break;

            case 7:
            {
                // Draw item pane
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, CellInfo.settingsTitle);

                int y = this.baseY + this.rowHeight + 11;
                int x = this.baseX + 30 - (GameClient2.isQtyMode ? 10 : 0);

                g.setColor(BoardLayout.palette[3]);

                // Option rows
                for (int i = 0; i < CellInfo.headers.length; i++)
                {
                    TextDrawer.secondaryFont.drawText(g, CellInfo.headers[i], x, y, 0, true);

                    // Selected option
                    int textWidth = TextDrawer.secondaryFont.getWidth(CellInfo.headers[i]);
                    // The chosen option of row i is shown between angle marks.
                    TextDrawer.sharedFont.drawText(g, "< " + CellInfo.optionNames[i][this.optionIndices[i]] + " >", x + 3 + textWidth, y, 0, true);
                    y += this.rowHeight;
                }

                // Draw cursor
                if (!GameClient2.isQtyMode)
                    g.drawRegion(BoardLayout.slotImage, 0, 0, 12, 16, 4, x - 4 + GameClient2.tickCount % 3, this.baseY + this.rowHeight + 17 + this.selection * this.rowHeight, 10);

                GameClient2.drawBuffer(g);

                initialize(g);
                break;
            }

            case 8:
            {
                // Draw item pane
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, CellInfo.settingsTitle);

                // Icons are iconSpacing apart, the first half a spacing in from the left edge.
                int y = this.baseY + GameClient2.headerHeight + this.rowHeight;
                int x = this.baseX + this.iconSpacing / 2;

                // Selection highlight
                if (!GameClient2.isQtyMode)
                {
                    g.setColor(-1054968);
                    // The 24 by 24 highlight is centred on the icon at selection.
                    g.fillRect(x - 12 + this.selection * this.iconSpacing, y - 12, 24, 24);
                }

                // Icons, with the lock overlay on locked ones
                for (int i = 0; i < iconCount; i++)
                {
                    ((ImageBuffer) Fonts.icons.get(levelTable[i][2])).draw(g, x, y, 3);

                    if (levelTable[i][1] == 0)
                        g.drawRegion(BoardLayout.blank, 0, 0, 20, 20, 0, x, y, 3);

                    x += this.iconSpacing;
                }

                GameClient2.drawBuffer(g);

                initialize(g);

                break;
            }

            // Countdown panel: the last line gets the countdown while it is positive, then a
            // closing mark.
            case 9:
                BoardLayout.drawPanel(g, this.baseX, this.baseY, this.topMargin, this.flags, 12);

                // Message lines, the last one with the countdown
                for (int i = 0; i < this.lines.length; i++)
                    if (i == this.lines.length - 1)
                        this.messageFont.drawText(g, new StringBuffer(String.valueOf(this.lines[i])).append(" ").append((this.countdown > 0) ? new StringBuffer(String.valueOf(this.countdown)).toString() : "").append("'.").toString(), GameClient2.screenWidth / 2, this.baseY + 12 + i * 15, 2, true);
                    else
                        this.messageFont.drawText(g, this.lines[i], GameClient2.screenWidth / 2, this.baseY + 12 + i * 15, 2, true);

                break;

            case 10:
                // Draw menu box
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, this.paneTitle);

                // Steps 0 and 1 show every marker; step 2 shows the text and only the last marker.
                if (this.step < 2)
                {
                    // Draw markers
                    for (int i = 0; i < this.cellBounds.length; i++)
                        g.drawImage(BoardLayout.markerImage, this.cellBounds[i][0], this.cellBounds[i][1], 3);

                    if (this.step == 0)
                    {
                    }
                }
                else if (this.step == 2)
                {
                    // Draw text
                    for (int i = 0; i < this.lines.length; i++)
                        TextDrawer.sharedFont.drawText(g, this.lines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 2 + i * GameClient2.itemHeight, 0, true);

                    // Draw last marker
                    int last = this.cellBounds.length - 1;

                    g.drawImage(BoardLayout.markerImage, this.cellBounds[last][0], this.cellBounds[last][1], 3);
                }

                // Scene items
                for (int i = 0; i < SceneObjects.items.size(); i++)
                {
                    MenuItem item = (MenuItem) SceneObjects.items.get(i);
                    item.render(g);
                }

                break;

            case 11:
                // Draw menu box
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, this.paneTitle);

                // Text lines
                if (this.lines != null)
                    for (int i = 0; i < this.lines.length; i++)
                        TextDrawer.sharedFont.drawText(g, this.lines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 2 + i * GameClient2.itemHeight, 0, true);

                // Markers up to the highlight index
                for (int i = 0; i < this.cellBounds.length; i++)
                {
                    // With highlightIndex 1, only markers 0 and 1 are drawn.
                    if (highlightIndex != -1 && i > highlightIndex)
                        continue;

                    g.drawImage(BoardLayout.markerImage, this.cellBounds[i][0], this.cellBounds[i][1], 3);
                }

                // Draw units
                for (int i = 0; i < this.slots.length; i++)
                {
                    // A unitId of 0 marks an empty slot.
                    if (this.slots[i].unitId == 0)
                        continue;

                    this.slots[i].render(g, this.cellBounds[i][0], this.cellBounds[i][1], 21, 1, 0);

                    if (this.labelMode == 0)
                    {
                        // Name of units in state 3
                        if (this.slots[i].state == 3)
                            BoardLayout.getFont(this.slots[i].colorIndex).drawText(g, this.slots[i].name, this.cellBounds[i][0], this.cellBounds[i][1] + 14, 2, true);
                    }
                    else
                    {
                        if (i == 1)
                            BoardLayout.getFont(this.slots[i].colorIndex).drawText(g, this.slots[i].name, this.cellBounds[i][0], this.cellBounds[i][1] + 14, 2, true);
                    }
                }

                // Scene items
                for (int i = 0; i < SceneObjects.items.size(); i++)
                {
                    MenuItem item = (MenuItem) SceneObjects.items.get(i);
                    item.render(g);
                }

                break;

            case 12:
            {
                // Draw item pane
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, this.paneTitle);

                for (int i = 0; i < this.lines.length; i++)
                    TextDrawer.sharedFont.drawText(g, this.lines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 4 + i * GameClient2.itemHeight, 0, true);

                // Progress bar position
                int barX = this.baseX + this.topMargin / 2 - barWidth / 2;
                // Inner height is barHeight less 10, so 6 after initialize sets 16.
                int innerHeight = barHeight - 10;
                int barTop;
                // The label sits 5 above the bar's top, which is 25 above the panel bottom plus
                // the inner height.
                int labelY = (barTop = this.baseY + this.flags - innerHeight - 25) - 5;

                // Draw border
                g.setColor(2698542);
                g.fillRect(barX - 4, labelY + 15, barWidth + 2, innerHeight);
                g.fillRect(barX - 4 + 1, labelY + 14, barWidth, 1);
                g.fillRect(barX - 4 + 1, labelY + 15 + innerHeight, barWidth, 1);

                g.setColor(3027507);
                g.fillRect(barX - 4 + 1, labelY + 15, barWidth, innerHeight);

                // Draw done part
                int fill = 0;

                if (progressTotal > 0 && progressDone > 0)
                {
                    int fillWidth;

                    // Any progress shows at least 1 wide: 1 of 1000 on a bar of 100 gives 0,
                    // raised to 1; overshoot is cut to barWidth.
                    if ((fillWidth = progressDone * barWidth / progressTotal) <= 0)
                        fillWidth = 1;
                    else if (fillWidth > barWidth)
                        fillWidth = barWidth;

                    g.setColor(-6437568);
                    g.fillRect(barX - 4 + 1, labelY + 15, fillWidth, innerHeight);
                }

                // Draw done part as %
                int percent = progressTotal > 0 ? progressDone * 100 / progressTotal : 0;
                TextDrawer.secondaryFont.drawText(g, new StringBuffer(String.valueOf(percent)).append("%").toString(), this.baseX + this.topMargin / 2, labelY, 2, true);

                break;
            }

            case 13:
            {
                // Item pane
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, CellInfo.hint);
                int y = this.baseY + this.rowHeight + 11;
                int x = this.baseX + 30 - (GameClient2.isQtyMode ? 10 : 0);

                g.setColor(BoardLayout.palette[3]);

                for (int i = 0; i < CellInfo.labels2.length; i++)
                {
                    TextDrawer.secondaryFont.drawText(g, CellInfo.labels2[i], x, y, 0, true);

                    // Setting text
                    int textWidth = TextDrawer.secondaryFont.getWidth(CellInfo.labels2[i]);
                    TextDrawer.sharedFont.drawText(g, new StringBuffer("< ").append(this.counters[i] == 0 ? CellInfo.plainLabel : CellInfo.altLabel).append(" >").toString(), x + 3 + textWidth, y, 0, true);
                    y += this.rowHeight;
                }

                // Draw cursor
                if (!GameClient2.isQtyMode)
                    g.drawRegion(BoardLayout.slotImage, 0, 0, 12, 16, 4, x - 4 + GameClient2.tickCount % 3, this.baseY + this.rowHeight + 17 + this.selection * this.rowHeight, 10);

                GameClient2.drawBuffer(g);

                initialize(g);

                break;
            }

            case 14:
            {
                // Without an entry nothing more is drawn, not even the buttons.
                if (currentEntry == null)
                    return;

                // Draw item pane
                BoardLayout.drawMenu(g, this.baseX, this.baseY, this.topMargin, this.flags, this.paneTitle);

                // Base coordinate
                int y = this.baseY + (this.rowHeight << 1);
                int x = this.baseX + 10;

                g.setClip(this.baseX, this.baseY + GameClient2.headerHeight + 2, this.topMargin, this.flags - GameClient2.headerHeight - MenuItem.footerHeight - 8);
                // Scrolled by emoteGroup, set up by showMessage.
                g.translate(0, -this.emoteGroup.offset);

                currentEntry.drawPortrait(g, x + BoardLayout.iconSize / 2, y + BoardLayout.iconSize / 2 + BoardLayout.iconSize / 4, BoardLayout.iconSize / 2, 1);

                // Level and bonus in tenths of a percent
                TextDrawer.sharedFont.drawText(g, new StringBuffer(String.valueOf(CellInfo.titleText)).append(currentEntry.level).append(" + ").append(currentEntry.bonus / 10).append(",").append(currentEntry.bonus % 10).append("%").toString(), x + 40, y, 0, true);

                // Remaining time in days and hours
                y += GameClient2.itemHeight;
                // 50 hours show as 2d 2h.
                int days = currentEntry.remainingHours / 24;
                int hours = currentEntry.remainingHours % 24;

                TextDrawer.sharedFont.drawText(g, new StringBuffer(String.valueOf(CellInfo.dayText)).append(days).append("d ").append(hours).append("h").toString(), x + 40, y, 0, true);

                // Main stat
                y += GameClient2.itemHeight;
                BoardLayout.getColoredFont(StatInfo.colors[currentEntry.mainStat.type]).drawText(g, new StringBuffer(String.valueOf(StatInfo.names[currentEntry.mainStat.type])).append(": ").append(currentEntry.mainStat.value).append("-").append(currentEntry.mainStat.maxValue).toString(), x + 40, y, 0, true);

                y += this.rowHeight;

                // Experience
                TextDrawer.sharedFont.drawText(g, CellInfo.expLabel, x + 8, y, 0, true);
                // Bars start 65 right of the row text.
                drawProgressBar(g, currentEntry.exp, x + 65, y + 1, currentEntry.expMax);
                y += this.rowHeight;

                // Stat rows
                for (int i = 0; i < CellInfo.cellLabels.length; i++)
                {
                    TextDrawer.sharedFont.drawText(g, CellInfo.cellLabels[i], x + 8, y, 0, true);
                    drawProgressBar(g, currentEntry.stats[i], x + 65, y + 1, currentEntry.statMax);
                    y += this.rowHeight;
                }

                // Bonuses of types above 6
                for (int i = 0; i < currentEntry.bonuses.length; i++)
                {
                    if (currentEntry.bonuses[i].type <= 6)
                        continue;

                    String text = new StringBuffer(String.valueOf(StatInfo.names[currentEntry.bonuses[i].type])).append(": ").append(StatInfo.format(StatInfo.formats[currentEntry.bonuses[i].type], currentEntry.bonuses[i].value)).toString();
                    BoardLayout.getColoredFont(StatInfo.colors[currentEntry.bonuses[i].type]).drawText(g, text, x + 8, y, 0, true);
                    y += this.rowHeight;
                }

                GameClient2.drawBuffer(g);

                initialize(g);
                break;
            }

            default:
                break;
        }

        // Buttons are drawn last, over the content, at their own offsets.
        GameClient2.drawBuffer(g);

        // Draw overlay items
        if (this.cmdList != null)
        {
            for (int i = 0; i < this.cmdList.size(); i++)
            {
                MenuItem item = (MenuItem) this.cmdList.get(i);
                item.render(g, item.offsetX, item.offsetY);
            }
            return;
        }
    }
    /**
     * Draws a bar barWidth wide and barHeight high with a 1-wide border and the value centred over
     * it. The fill uses the whole-number percent first, so 1 of 300 gives 0% and no fill, while 50
     * of 100 on a bar of 60 gives 30; max must be nonzero.
     */
    private static void drawProgressBar(Graphics g, int value, int x, int y, int max)
    {
        /* Draws the progress bar */
        g.setColor(0xFF292D2E);
        /* Border */
        g.fillRect(x - 4, y + 1, barWidth + 2, barHeight);
        g.fillRect(x - 4 + 1, y, barWidth, 1);
        g.fillRect(x - 4 + 1, y+1+barHeight, barWidth, 1);
        /* Inner part */
        g.setColor(0xFF2E3233);
        g.fillRect(x - 4 + 1, y + 1 , barWidth, barHeight);
        /* The actual bar */
        int progressWidth = 0;
        if(value*100/max > 0)
        {
            // Clamped to 1 .. barWidth.
            progressWidth = value*100/max * barWidth/100 <= 0 ? 1 : value*100/max * barWidth/100 > barWidth ? barWidth : value*100/max * barWidth/100;
            g.setColor(0xFF9DC540);
            g.fillRect(x - 4 + 1, y+1, progressWidth, barHeight);

        }
        /* The value, centred over the bar */
        String text = String.valueOf(value);
        // The raw value is printed, not the percent.
        TextDrawer.instance.drawText(g, text, x + barWidth/2, y,
                2, true);
    }
	private int tickCount = 0;
	/**
	 * Index of the focused button in cmdList, moved by keys 4 and 6 in update.
	 */
	private int frameCounter;
	/**
	 * Enables the idle counter in tick.
	 */
	private boolean timerActive = false;
	private static byte[] sessionKey;
	private short bonusLevel = 0;
	/**
	 * Time of the last countdown step in mode 9.
	 */
	private long lastPenaltyTime = 0L;

	/**
	 * Animation stage of modes 10 and 11.
	 */
	private int lineCount = 0;
	/**
	 * Ticks spent in the current stage.
	 */
	private int phaseTicks;
	/**
	 * Compared in mode 12: the reminder runs once chatDefaultY reaches chatDefaultX.
	 */
	public static int chatDefaultX;
	public static int chatDefaultY;
	/**
	 * Set when tick sends the stored account data again.
	 */
	public static boolean chatReady;

	/**
	 * Per-frame step. It runs the idle timer and the timed resend, updates the scroll handler,
	 * calls update and handleInput, then advances the animation of the current mode.
	 */
	public final void tick() {
		int i;
		// Idle timeout after 1200 ticks
		if (this.timerActive) {
			this.tickCount++;
			// Past 1200 counted ticks, an in-game screen gets an idle message. Elsewhere a dialog
			// offers cancel (id 6), plus id 0 when MathUtil.chatPanelEntry is set away from the
			// login screen, and the timed send is armed.
			if (this.tickCount > 1200) {
				if (AppContext.getInstance().isInGameScreen()
						&& GameClient2.currentScreen != GameClient2.loginScreen
						&& GameClient2.currentScreen != GameClient2.lobbyScreen) {
					GameClient2.appendMessage(Strings.MSG_IDLE);
				} else {
					ItemList dialogItems = new ItemList("MsgDiaLog vec");
					if (MathUtil.chatPanelEntry
							&& GameClient2.currentScreen != GameClient2.loginScreen) {
						dialogItems.add(new MenuItem(Strings.MSG_TITLE_LIST, 0));
					}

					dialogItems.add(new MenuItem(Strings.MSG_CANCEL, 6));
					GameClient2.setMessage(Strings.MSG_HEADER, dialogItems);
					ServerSession.sending = true;
					// The deadline is 30000 units of Clock.currentSeconds ahead.
					ServerSession.sendDeadline = Clock.currentSeconds() + 30000L;
				}
			}
		}

		// Only modes 6 and 14 have a scroll handler.
		if (this.animationState == 6 || this.animationState == 14) {
			(this.animationState == 6 ? this.fallbackAction : this.emoteGroup).clearState();
		}

		// Once the armed deadline passes, it is renewed at once. The stored account data is sent
		// again when a user_pass record exists; otherwise the login screen is shown.
		if (ServerSession.sending
				&& ServerSession.sendDeadline - Clock.currentSeconds() <= 0L) {
			ServerSession.sending = true;
			ServerSession.sendDeadline = Clock.currentSeconds() + 30000L;
			byte[] savedLogin;
			// The branch depends on the current screen's currentSeconds result; the first branch
			// acts only while MathUtil.chatPanelEntry is set.
			if (GameClient2.currentScreen.currentSeconds()) {
				if (MathUtil.chatPanelEntry) {
					GameClient2.loginScreen.switchToMe();
					if ((savedLogin = Prefs.getValue("user_pass")) != null) {
						try {
							// A failing save is ignored so the send still happens.
							CharacterInfo.flushSave();
						} catch (Exception e) {
						}

						GameClient2.resetLayout();
						MessageSender.getInstance().show(
								CharacterInfo.cmdListEntry.getText(),
								CharacterInfo.chatPanelEntry.getText(),
								BuildInfo.version, "0", "0", "0",
								MathUtil.loginMode, GameClient2.closeButton);
						chatReady = true;
						Account.current.ready();
						if (ServerInfo.chatBlockEntry == null || MapData.cmdList == null) {
							MessageSender.getInstance().refreshSlot((byte) 61);
						}

						clearState();
					} else {
						GameClient2.loginScreen.switchToMe();
						clearState();
					}
				}
			} else if ((savedLogin = Prefs.getValue("user_pass")) != null) {
				try {
					CharacterInfo.flushSave();
				} catch (Exception e) {
				}

				GameClient2.resetLayout();
				MessageSender.getInstance().show(
						CharacterInfo.cmdListEntry.getText(),
						CharacterInfo.chatPanelEntry.getText(), BuildInfo.version,
						"0", "0", "0", MathUtil.loginMode,
						GameClient2.closeButton);
				chatReady = true;
				Account.current.ready();
				if (ServerInfo.chatBlockEntry == null || MapData.cmdList == null) {
					MessageSender.getInstance().refreshSlot((byte) 61);
				}

				clearState();
			} else {
				GameClient2.loginScreen.switchToMe();
				clearState();
			}

			// The closing dialog uses id 7, which in chatEventHandler stops the timed send.
			GameClient2.show(Strings.MSG_SESSION_TITLE, new MenuItem(
					Strings.MSG_DIALOG_ITEM, 7));
			// GameClient2.chatCommand records the time of this attempt.
			GameClient2.chatCommand = Clock.currentSeconds();
		}

		// Keypad input is read before touch input, and both before the mode animation below.
		this.update();
		this.handleInput();
		if (this.animationState == 2) {
			// With no list, the buttons shrink to the close item, pinned to the corner with
			// isQtyMode or set as selectedItem otherwise. The method returns there, so cursorPos
			// is not counted down.
			if (Combat.listPoint == null) {
				this.cmdList.clearState();
				MenuItem entry = this.cmdListView;
				if (GameClient2.isQtyMode) {
					entry.add(this.baseX + this.topMargin - 6,
							this.baseY + 4, Resources.entryIcon, "");
					this.cmdList.add(entry);
				} else {
					super.selectedItem = entry;
				}
				return;
			} else if (Combat.listPoint.members.size() != itemCount
					|| itemCount == -1) {
				// Static itemCount holds the member count of the last layout; -1 forces a rebuild.
				// 3 members, rows of 25, chatMaxCount 30 and title 20 give 25 * 3 + 30 - 10 + 20 =
				// 115.
				itemCount = Combat.listPoint.members.size();
				this.flags = this.chatSlotIndex * itemCount + chatMaxCount
						- 10 + GameClient2.title;
				this.baseY = GameClient2.flushFlag - GameClient2.title
						- this.flags / 2
						+ (GameClient2.isQtyMode ? GameClient2.title : 0);
				this.cmdList.clearState();
				MenuItem backItem = new MenuItem(Strings.MSG_BACK, 4);
				this.closeButton = new MenuItem(Strings.MSG_ITEM, 8);
				// When Account.current.lastTime equals the list's lastUpdate, the button shows
				// MSG_ITEM_OWN.
				if (Account.current.lastTime.compareTo(Combat.listPoint.lastUpdate) == 0) {
					this.closeButton.title = Strings.MSG_ITEM_OWN;
				}

				MenuItem entry = this.cmdListView;
				if (GameClient2.isQtyMode) {
					this.cmdList.add(this.closeButton);
					this.layoutItems(4);
					entry.add(this.baseX + this.topMargin - 12,
							this.baseY + 10, Resources.entryIcon, "");
					this.cmdList.add(entry);
				} else {
					this.cmdList.add(this.closeButton);
					this.cmdList.add(backItem);
					this.layoutItems(4);
					super.selectedItem = entry;
				}
			}

			// cursorPos counts down to 0, one step per tick.
			if (cursorPos > 0) {
				--cursorPos;
			}
		} else if (this.animationState != 3 && this.animationState != 6
				&& this.animationState != 14) {
			if (this.animationState == 9) {
				// Steps once the integer quotient of the difference over 1000 exceeds 1, that is
				// from 2000 on. lastPenaltyTime moves on by 1000, so a long gap is caught up one
				// step per tick.
				if ((GameClient2.currentTime - this.lastPenaltyTime) / 1000L > 1L) {
					this.lastPenaltyTime += 1000L;
					--this.bonusLevel;
					// At 0 or below the close item is cleared.
					if (this.bonusLevel <= 0) {
						this.cmdListView.clearState();
					}
				}
			} else if (this.animationState == 10) {
				// Draw lines from every cell to the last one, then mark the last cell
				++this.phaseTicks;
				// Stage 0 waits 30 ticks.
				if (this.lineCount == 0) {
					if (this.phaseTicks == 30) {
						this.phaseTicks = 0;
						this.lineCount = 1;
					}
				} else if (this.lineCount == 1) {
					// On the first tick of stage 1, one trail is added from each cell to the last
					// one.
					if (this.phaseTicks == 1) {
						for (i = 0; i < this.cellBounds.length - 1; ++i) {
							TouchState.addTrail(41, this.cellBounds[i][0],
									this.cellBounds[i][1],
									this.cellBounds[this.cellBounds.length - 1][0],
									this.cellBounds[this.cellBounds.length - 1][1], 1);
						}
					}

					// After 16 ticks stage 2 begins: the close button appears and the last cell
					// gets effects 33 and 34.
					if (this.phaseTicks >= 16) {
						this.lineCount = 2;
						this.phaseTicks = 0;
						this.cmdList.add(this.cmdListView);
						this.layoutItems(0);
						TouchState.addTouch(33,
								this.cellBounds[this.cellBounds.length - 1][0],
								this.cellBounds[this.cellBounds.length - 1][1]);
						TouchState.addTouch(34,
								this.cellBounds[this.cellBounds.length - 1][0],
								this.cellBounds[this.cellBounds.length - 1][1]);
					}
				}

				// Each sprite is advanced; one whose active flag is set is removed.
				for (i = 0; i < TouchState.listView.size(); ++i) {
					Sprite sprite;
					(sprite = (Sprite) TouchState.listView.get(i)).advance();
					if (sprite.active) {
						TouchState.listView.remove(sprite);
					}
				}
			} else if (this.animationState == 11) {
				// Mark the cells one by one, every fifth tick
				++this.phaseTicks;
				if (this.lineCount == 0) {
					// A cell is marked on ticks 1, 6, 11 and so on until the last; chatItemOffset
					// then becomes -1.
					if (this.chatItemOffset >= 0 && this.phaseTicks % 5 == 1) {
						TouchState.addTouch(34,
								this.cellBounds[this.chatItemOffset][0],
								this.cellBounds[this.chatItemOffset][1]);
						if (this.chatItemOffset < this.slots.length - 1) {
							++this.chatItemOffset;
						} else {
							this.chatItemOffset = -1;
						}
					}

					// From tick 6, slots turn active one every 5 ticks. With 3 slots, cells are
					// marked at ticks 1, 6 and 11, the slots turn active at 6, 11 and 16, and at
					// 16 stage 1 starts with the close button added.
					if (this.phaseTicks > 5 && this.phaseTicks % 5 == 1) {
						if (this.flushFlag == 0) {
							TouchState.addTouch(33,
									this.cellBounds[this.focusIndex][0],
									this.cellBounds[this.focusIndex][1]);
						}

						this.slots[this.focusIndex].active = 1;
						if (this.focusIndex < this.slots.length - 1) {
							++this.focusIndex;
						} else {
							this.focusIndex = -1;
							this.chatItemOffset = -1;
							this.phaseTicks = 0;
							this.lineCount = 1;
							this.cmdList.add(this.cmdListView);
							this.layoutItems(0);
						}
					}
				}

				for (i = 0; i < TouchState.listView.size(); ++i) {
					Sprite sprite;
					(sprite = (Sprite) TouchState.listView.get(i)).advance();
					if (sprite.active) {
						TouchState.listView.remove(sprite);
					}
				}
			} else if (this.animationState == 12) {
				if (AppContext.getInstance().isInGameScreen()) {
					// In game, once chatDefaultY reaches chatDefaultX, the reminder appears
					// whenever GameClient2.frameCounter % 40 is 20, once per 40 frames.
					if (chatDefaultY >= chatDefaultX
							&& GameClient2.frameCounter % 40 == 20) {
						GameClient2.appendMessage(Strings.MSG_REMINDER);
					}
				} else {
					// Away from the game screen, a message with a cancel item of id -1 is set
					// through GameClient2.
					GameClient2.setMessageWithItem(Strings.MSG_HEADER,
							new MenuItem(Strings.MSG_CANCEL, -1));
				}
			}
		} else {
			// Modes 3, 6 and 14 only advance the buffer here.
			this.buffer.update();
		}

	}
	private int cursorIndex2;
	public static int[] arrowValues;

	// Keypad-style input: 2/8 move up/down, 4/6 move left/right, 5 activates the selected entry.
	@Override
	public final void update() {
		// Mode 1 scrolls the buffer by scrollStep with keys 2 and 8 and keeps the offset within 0
		// .. maxOffset.
		if (super.animationState == 1) {
			this.buffer.reset();
			if (GameClient2.keyStates[2]) {
				this.buffer.offset -= GameClient2.scrollStep;
				if (this.buffer.offset < 0)
					this.buffer.offset = 0;
				GameClient2.clearKeyFlag(2);
			} else if (GameClient2.keyStates[8]) {
				this.buffer.offset += GameClient2.scrollStep;
				if (this.buffer.offset > this.buffer.maxOffset)
					this.buffer.offset = this.buffer.maxOffset;
				GameClient2.clearKeyFlag(8);
			}
		} else if (super.animationState == 2) {
			if (Combat.listPoint != null) {
				if (GameClient2.keyStates[2]) {
					this.cursorIndex2--;
					GameClient2.clearKeyFlag(2);
				} else if (GameClient2.keyStates[8]) {
					this.cursorIndex2++;
					GameClient2.clearKeyFlag(8);
				}
				// The cursor is kept within the list's points through BoardLayout.wrapIndex; with
				// no list the left command is dropped.
				this.cursorIndex2 = BoardLayout.wrapIndex(this.cursorIndex2,
						Combat.listPoint.points.size() - 1, true);
			} else
				super.leftCommand = null;
		} else if ((super.animationState == 6) || (super.animationState == 14)) {
			// Modes 6 and 14 share this scroll code, each with its own handler; the position stays
			// within 0 .. limit.
			ActionHandler scroll = super.animationState == 6 ? this.fallbackAction : this.emoteGroup;
			if (GameClient2.keyStates[2]) {
				scroll.position -= GameClient2.scrollStep;
				GameClient2.clearKeyFlag(2);
			} else if (GameClient2.keyStates[8]) {
				scroll.position += GameClient2.scrollStep;
				GameClient2.clearKeyFlag(8);
			}
			if (scroll.position > scroll.limit)
				scroll.position = scroll.limit;
			if (scroll.position < 0)
				scroll.position = 0;
		} else if (super.animationState == 4) {
			if (GameClient2.keyStates[2]) {
				this.cursorIndex2--;
				GameClient2.clearKeyFlag(2);
			} else if (GameClient2.keyStates[8]) {
				this.cursorIndex2++;
				GameClient2.clearKeyFlag(8);
			}
			// Three rows, indexed 0 to 2.
			this.cursorIndex2 = BoardLayout.wrapIndex(this.cursorIndex2, 2, true);
			if (GameClient2.keyStates[4]) {
				switch (this.cursorIndex2) {
				case 0:
					// Values move in steps of 10 and stay within 10 .. 90 when they start there.
					// Row 2 is a 0/1 switch: left sets 0 and right sets 1.
					if (arrowValues[0] > 10)
						arrowValues[0] -= 10;
					break;
				case 1:
					if (arrowValues[1] > 10)
						arrowValues[1] -= 10;
					break;
				case 2:
					if (toggleState == 1)
						toggleState = 0;
					break;
				}
				GameClient2.clearKeyFlag(4);
			} else if (GameClient2.keyStates[6]) {
				switch (this.cursorIndex2) {
				case 0:
					if (arrowValues[0] < 90)
						arrowValues[0] += 10;
					break;
				case 1:
					if (arrowValues[1] < 90)
						arrowValues[1] += 10;
					break;
				case 2:
					if (toggleState == 0)
						toggleState = 1;
					break;
				}
				GameClient2.clearKeyFlag(6);
			}
		} else if (super.animationState == 7) {
			if (GameClient2.keyStates[2]) {
				this.cursorIndex2--;
				GameClient2.clearKeyFlag(2);
			} else if (GameClient2.keyStates[8]) {
				this.cursorIndex2++;
				GameClient2.clearKeyFlag(8);
			}
			this.cursorIndex2 = BoardLayout.wrapIndex(this.cursorIndex2, 2, true);
			if (GameClient2.keyStates[4]) {
				// Left at 0 wraps to the last option of Strings.cellView for the row, and right at
				// the last option wraps to 0. With 3 options, left from 0 gives 2.
				if (this.counters[this.cursorIndex2] == 0)
					this.counters[this.cursorIndex2] = (byte) (Strings.cellView[this.cursorIndex2].length - 1);
				else
					this.counters[this.cursorIndex2]--;
				GameClient2.clearKeyFlag(4);
			}  else if (GameClient2.keyStates[6]) {
				if (this.counters[this.cursorIndex2] == (byte) (Strings.cellView[this.cursorIndex2].length - 1))
					this.counters[this.cursorIndex2] = 0;
				else
					this.counters[this.cursorIndex2]++;
				GameClient2.clearKeyFlag(6);
			}
		} else if (super.animationState == 13) {
			if (GameClient2.keyStates[2]) {
				this.cursorIndex2--;
				GameClient2.clearKeyFlag(2);
			} else if (GameClient2.keyStates[8]) {
				this.cursorIndex2++;
				GameClient2.clearKeyFlag(8);
			}
			// Two rows, each a 0/1 switch that wraps in both directions.
			this.cursorIndex2 = BoardLayout.wrapIndex(this.cursorIndex2, 1, true);
			if (GameClient2.keyStates[4]) {
				if (this.counters[this.cursorIndex2] == 0)
					this.counters[this.cursorIndex2] = 1;
				else
					this.counters[this.cursorIndex2]--;
				GameClient2.clearKeyFlag(4);
			}  else if (GameClient2.keyStates[6]) {
				if (this.counters[this.cursorIndex2] == 1)
					this.counters[this.cursorIndex2] = 0;
				else
					this.counters[this.cursorIndex2]++;
				GameClient2.clearKeyFlag(6);
			}
		} else if (super.animationState == 8) {
			if (GameClient2.keyStates[4]) {
				this.cursorIndex2--;
				GameClient2.clearKeyFlag(4);
			} else if (GameClient2.keyStates[6]) {
				this.cursorIndex2++;
				GameClient2.clearKeyFlag(6);
			}
			// Icons run from 0 to colorIndex - 1.
			this.cursorIndex2 = BoardLayout.wrapIndex(this.cursorIndex2, colorIndex - 1, true);
		}
		if (this.cmdList != null) {
			int count = this.cmdList.size();
			// Button focus uses keys 4 and 6 only without isQtyMode and with at least one button.
			if (!GameClient2.isQtyMode && (count > 0)) {
				int previousIndex = this.frameCounter;
				if (GameClient2.keyStates[4]) {
					this.frameCounter--;
					GameClient2.clearKeyFlag(4);
				} else if (GameClient2.keyStates[6]) {
					this.frameCounter++;
					GameClient2.clearKeyFlag(6);
				}
				this.frameCounter = BoardLayout.wrapIndex(this.frameCounter, count - 1, false);
				MenuItem entry;
				// With iconType 2 the focus never rests on the close item and goes back to the
				// first button.
				if ((this.iconType == 2)
						&& ((entry = (MenuItem) this.cmdList.get(this.frameCounter)) == this.cmdListView))
					this.frameCounter = 0;
				// Only the entry at the new index stays marked as selected
				if (previousIndex != this.frameCounter)
					for (int index = 0; index < count; index++) {
						MenuItem item = (MenuItem) this.cmdList.get(index);
						if (index == this.frameCounter)
							item.selected = true;
						else
							item.selected = false;
					}
			}
		}
		// Key 5 activates the focused button if its index is still within the list.
		if (GameClient2.keyStates[5]) {
			GameClient2.clearKeyFlag(5);
			if ((this.cmdList != null) && (this.frameCounter < this.cmdList.size()))
				((MenuItem) this.cmdList.get(this.frameCounter)).activate();
		}
		super.update();
	}
	private int scrollOffset;
	private int pageSize;
	private MenuItem chatInputEntry;

	public static byte chatLog;
	private static int chatEventFlags;
	public static int[] chatColorTable;
	private byte[] chatBytes = new byte[3];
	private int RetryState = 0;
	private int panelHeight;
	private int messageCount = 0;

	/**
	 * Handles touches for the current mode, then ticks every button.
	 */
	public final void handleInput() {
		int i1;

		if (animationState == 2) {
			int i = 0;

			if (Combat.listPoint != null && GameClient2
					.isInRect(baseX, baseY + GameClient2.flags, topMargin, flags - GameClient2.flags)) {
				// The row comes from the pointer y: (listOffset - (flags + baseY)) / row height. A
				// pointer at 100 with baseY 40, flags 20 and rows of 25 gives row 1.
				i = (GameClient2.listOffset - (GameClient2.flags + baseY)) / chatSlotIndex;
				if (i >= 0 && i <= Combat.listPoint.items.size() - 1) {
					cursorIndex2 = i;
					cursorIndex2 = BoardLayout.clamp(cursorIndex2, Combat.listPoint.items.size() - 1, false);
					// A hit selects the row, sets chatEventCount to 3, opens its menu and clears
					// overlayOpen, as every hit below does.
					chatEventCount = 3;
					showMenu();
					GameClient2.overlayOpen = false;
				}
			}
		} else if (animationState == 4) {
			int topLeftStr = baseY + chatSlotIndex + 11;
			int causalIndex = baseX + 30 - (GameClient2.isQtyMode ? 10 : 0) + Fonts.TextRenderer.stringWidth(Strings.flags[0]); // x of the top-left of the first option
			
			// The first two hit boxes are 40 by 20, beside the titles. Each tap adds 10, and 90
			// wraps to 10.
			if (GameClient2.isInRect(causalIndex, topLeftStr - 5, 40, 20)) {
				if (chatColorTable[0] < 90) {
					chatColorTable[0] += 10;
				} else {
					chatColorTable[0] = 10;
				}
				GameClient2.overlayOpen = false;
			} else if (GameClient2.isInRect(causalIndex, topLeftStr + chatSlotIndex - 5, 40, 20)) {
				if (chatColorTable[1] < 90) {
					chatColorTable[1] += 10;
				} else {
					chatColorTable[1] = 10;
				}
				GameClient2.overlayOpen = false;
			} else if (GameClient2.isInRect(baseX + 30 - (GameClient2.isQtyMode ? 10 : 0), topLeftStr + (chatSlotIndex << 1), 120, 20)) {
				// The third row is 120 wide and toggles chatEventFlags.
				if (chatEventFlags == 0)
					chatEventFlags = 1;
				else
					chatEventFlags = 0;
				GameClient2.overlayOpen = false;
			}
		} else if (animationState == 7) {
			int y = baseY + chatSlotIndex + 11;
			
			// Each full-width row cycles its chatBytes value through the options of
			// Strings.topMargin for that row, wrapping to 0 after the last.
			if (GameClient2.isInRect(baseX, y - 4, topMargin, 20)) {
				if (chatBytes[0] == (byte) (Strings.topMargin[0].length - 1))
					chatBytes[0] = 0;
				else
					chatBytes[0]++;
				GameClient2.overlayOpen = false;
			} else if (GameClient2.isInRect(baseX, y + chatSlotIndex - 4, topMargin, 20)) {
				if (chatBytes[1] == (byte) (Strings.topMargin[1].length - 1))
					chatBytes[1] = 0;
				else
					chatBytes[1]++;
				GameClient2.overlayOpen = false;
			} else if (GameClient2.isInRect(baseX, y + (chatSlotIndex << 1), topMargin, 20)) {
				if (chatBytes[2] == (byte) (Strings.topMargin[2].length - 1))
					chatBytes[2] = 0;
				else
					chatBytes[2]++;
				GameClient2.overlayOpen = false;
			}
		} else if (animationState == 13) {
			int y = baseY + chatSlotIndex + 11;
			
			if (GameClient2.isInRect(baseX, y - 4, topMargin, 20)) {
				// Taps toggle counters 0 and 1 between 0 and 1.
				if (this.counters[0] == 1)
					this.counters[0] = 0;
				else
					this.counters[0]++;
				GameClient2.overlayOpen = false;
			} else if (GameClient2.isInRect(baseX, y + chatSlotIndex - 4, topMargin, 20)) {
				if (this.counters[1] == 1)
					this.counters[1] = 0;
				else
					this.counters[1]++;
				GameClient2.overlayOpen = false;
			}
		} else if (animationState != 6 && animationState != 14) {
			if (animationState == 8) {
				int y = baseY + GameClient2.flags + chatSlotIndex;
				// Each icon's hit box is 40 by 40, centred RetryState apart starting half a
				// spacing in; only the first hit toggles its slot.
				int hSlice = this.RetryState / 2;
				int base = baseX + hSlice;

				for (int slot = 0; slot < chatLog; slot++) {
					if (GameClient2.isInRect(base + slot * this.RetryState - 20, y - 20, 40, 40)) {
						GameClient2.overlayOpen = false;
						refreshSlot(slot);
						break;
					}
				}
			} else if (animationState == 5) {
				// Any touch on the screen activates the handle, if set.
				if (GameClient2.isInRectAlt(0, 0, GameClient2.screenWidth, GameClient2.screenHeight)) {
					if (dialogHandle != null)
						dialogHandle.activate();
					GameClient2.overlayOpen = false;
				}
			}
		} else
			(animationState == 6 ? fallbackAction : emoteGroup).execute();
		if (this.cmdList != null) {
			i1 = 0;
			// Every button ticks each frame, whether or not a touch hit.
			while (i1 < this.cmdList.size()) {
				MenuItem item;
				(item = (MenuItem) this.cmdList.get(i1)).tick();
				i1++;
			}
			return;
		}
	}

	/**
	 * Shows the context menu for the selected chat entry unless it belongs to the player.
	 */
	public void showMenu() {
		if (Combat.listPoint == null)
			return;
		ChatMessage il;

		// cursorIndex2 picks the entry from items; the player's own entry gets no menu.
		if ((il = (ChatMessage) Combat.listPoint.items.get(cursorIndex2)).name.compareTo(GameClient2.player.name) == 0)
			return;
		
		ItemList i = new ItemList("MsgDiaLog menu");
		
		i.add(new MenuItem(Strings.menuOpen, 9, this));
		i.add(new MenuItem(Strings.menuClose, 14, this));
		
		// Only the list owner gets the third item, with id 6, naming the entry shortened to 7
		// characters plus three dots when longer than 8.
		if (GameClient2.player.name.compareTo(Combat.listPoint.owner) == 0) {
			String name = il.name;
			
			if (name.length() > 8)
				name = name.substring(0, 7) + "...";

			i.add(new MenuItem(Strings.menuChat + name + " " + Strings.menuEnd, 6, this));
		}
		// The menu title is the full entry name.
		GameClient2.slots.show(i, 2, il.name, false, null);
	}

	/**
	 * Clears one thing per call: the pending dialog if there is one, otherwise GameClient2.label.
	 * Clearing both takes two calls.
	 */
	private static void clearState() {
		if (GameClient2.pendingDialog != null)
			GameClient2.pendingDialog = null;
		else
			GameClient2.label = null;
	}
	public static Board chatDialogRef;
	private static byte[] chatRawBytes;
	private static int chatDefaultW, chatDefaultH;
	public static int[][] chatGridTable;
    private int index;

    // Toggles the selection flag of slot i; selecting needs a positive item count,
    // otherwise a warning is shown. The dirty flag tracks whether any slot is selected.
    private static void refreshSlot(int i) {
		// Row i of chatGridTable holds an index into Combat.itemCounts in column 0 and a selected
		// flag in column 1.
		if (chatGridTable[i][1] != 0) {
			chatGridTable[i][1] = 0;
			Combat.dirtyFlag = 0;
			// Deselecting rescans every row, so Combat.dirtyFlag stays 1 while any other row is
			// still selected.
			for (int j = 0; j < chatGridTable.length; j++) {
				if (chatGridTable[j][1] == 1) {
					Combat.dirtyFlag = 1;
					break;
				}
			}

		} else if (Combat.itemCounts[chatGridTable[i][0]] > 0) {
			// The count is looked up through column 0 of the row.
			chatGridTable[i][1] = 1;
			Combat.dirtyFlag = 1;
		} else
			GameClient2.openUrl(Strings.warning);
		// Flushed after every call, whether or not the flag changed.
		SlotFlusher.flush();
	}

    /**
     * Zeroes or nulls the chat statics listed here; other statics such as colorIndex and barHeight
     * keep their values.
     */
    public static void _clears() {
        chatStatus = 0;
        chatLog = 0;
        chatDialogRef = null;
        chatMaxCount = 0;
        chatEventCount = 0;
        chatEventFlags = 0;
        chatColorTable = null;
        chatRawBytes = null;
        chatGridTable = null;
        chatDefaultX = 0;
        chatDefaultY = 0;
        chatDefaultW = 0;
        chatDefaultH = 0;
        chatDefaultStyle = null;
        chatDefaultFlag = 0;
        chatReady = false;
    }

    /**
     * Performs the same resets as _clears.
     */
    public static void clears() {
        chatStatus = 0;
        chatLog = 0;
        chatDialogRef = null;
        chatMaxCount = 0;
        chatEventCount = 0;
        chatEventFlags = 0;
        chatColorTable = null;
        chatRawBytes = null;
        chatGridTable = null;
        chatDefaultX = 0;
        chatDefaultY = 0;
        chatDefaultW = 0;
        chatDefaultH = 0;
        chatDefaultStyle = null;
        chatDefaultFlag = 0;
        chatReady = false;
    }

    public static int lineHeight;
}
