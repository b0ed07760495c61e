/*
 * A modal dialog widget that builds, lays out, draws and drives input for many kinds of in-game
 * boxes. These include button messages, scrollable text, a room member list, percentage and option
 * settings, on/off toggles, an icon grid, a tutorial bubble, a countdown, slot reveal animations,
 * a progress bar and an item detail view. Each builder (the show overloads, bind, relayout,
 * relayoutCompact, layoutNarrow, layoutWide, setLabel, initLayout, refreshLayout, setTitledText)
 * first calls resetState, then sets animationState, sizes the box in topMargin (width) and flags
 * (height), places it at baseX/baseY and fills cmdList, usually finishing with layoutButtons.
 * draw, tick, update and tickMenu all switch on animationState, so a builder must run before them.
 * Buttons report their ids to handleCommand, or through dialogItems to onCommand. Static fields
 * hold settings and counters shared by every instance; _cinitclone sets them up and clears empties
 * them.
 */
package unnamed;
import com.silverknight.TemMidlet;

public final class CmdListMenu extends WidgetBase {
	private String text;
	private String label = "";
	private String caption;
	/**
	 * Member count of the room list last laid out by tick in state 2; tick rebuilds the buttons
	 * when the live count differs from it or when it is -1.
	 */
	public static int activeCount;
	/**
	 * Counts ticks while dirty is set; tick acts once it passes 1200.
	 */
	private int cursor = 0;
	private int visibleRows;
	private int mode;
	private int scrollOffset;
	private int buttonCount;
	private byte align;
	/**
	 * Set only by show(String, MenuItem2); while true, tick advances the idle counter in cursor.
	 */
	private boolean dirty = false;
	/**
	 * When true, layoutButtons lifts every button 4 pixels higher, so that it clears the framed
	 * window.
	 */
	private boolean bordered = false;
	public static byte dialogState;
	/**
	 * Buttons that are laid out, drawn after the content and navigated by the keys; several
	 * builders replace this object with a new list instead of refilling it.
	 */
	private CommandList cmdList = new CommandList("MsgChat cmdList");
	/** The MsgDiaLog items (party member menus, link, item, sprite) report here: their ids are onCommand's. */
	private final Handler dialogItems = new Handler() {
		public void handleAction(int action, int arg) {
			onCommand(action, arg);
		}
	};
	/**
	 * Shared button with id -1, reported to this instance; builders reuse the same object as a
	 * second button, as a corner icon in mobile mode, or as the content item.
	 */
	private MenuItem2 primaryListItem = new MenuItem2(Strings.primaryListText,
			-1, this);
	/**
	 * Reports id 10 through dialogItems, so onCommand asks to confirm the item action on
	 * currentEntry.
	 */
	private MenuItem2 secondaryListItem = new MenuItem2(Strings.secondaryListText,
			10, dialogItems);
	private ListItem headerLabel;
	private MenuItem2 pendingAction;
	private MenuItem2 item;
	public static Animator animator;
	/**
	 * Scroll state of the animationState 1 text: draw shifts the lines up by position, and update
	 * keeps position between 0 and capacity.
	 */
	private ChatBuffer buffer2 = new ChatBuffer();
	/**
	 * Scroll state for states 6 and 14; value is the offset subtracted in draw and max its upper
	 * limit, both kept in range by update.
	 */
	private ActionTimer actionTimer;
	private int remainingLives = 0;
	private int tickCount = 0;
	private static int counter2;
	/**
	 * Entry shown by bind; onCommand reads its name, id and enabled flag for the item confirmation
	 * and action.
	 */
	private MapWalker currentEntry;
	private static int limit;
	/**
	 * Two settings in steps of 10; the key handlers keep them between 10 and 90, and a tap at 90
	 * wraps to 10.
	 */
	public static int[] percentages;
	private int kind = -1;
	/**
	 * Current choice per row for states 7 and 13: an index into each row's value list in state 7,
	 * 0 or 1 in state 13.
	 */
	private byte[] byteBuffer = new byte[3];
	private static byte[] buffer;
	private int counter = 0;
	/**
	 * One row per grid cell: [0] indexes MoveState.slotCounts, [1] is the selected flag (0 or 1),
	 * [2] is the icon id looked up in IconCache.
	 */
	public static int[][] gridCells;
	private TextRenderer formatter = TextRenderer.defaultFont;
	private byte alignment;
	private int columns = 1;
	private short remainingLives2 = 0;
	private long lastSecondMark = 0L;
	private int cursor2 = 0;
	private int phaseStep;
	/**
	 * Centre x and y of each slot in states 10 and 11, computed by show(String, CmdItem[], ...).
	 */
	private int[][] itemBounds;
	private CmdItem[] items;
	private int baseY;
	/**
	 * In state 11, the next slot to receive effect 34; it becomes -1 once the last slot is
	 * reached.
	 */
	private int pageIndex = 0;
	/**
	 * In state 11, the next item to reveal; it becomes -1 when every item is visible.
	 */
	private int activeSlot = 0;
	/**
	 * When 0, state 11 plays effect 33 on each slot as its item is revealed.
	 */
	private byte loginFlag = 0;
	public static int lastClockMillis;
	/**
	 * Static, so all instances share one left edge; initLayout sets it to 0, and tick in state 12
	 * compares it with lastClockMillis.
	 */
	public static int baseX;
	/**
	 * Bar size shared by drawProgressBar and the state 12 progress bar; initLayout and
	 * show(AnimatedSprite, byte) set it.
	 */
	private static int barWidth;
	private static int barHeight;
	public static AnimatedSprite sprite;
	public static byte dialogMode;
	private int buttonX;
	private int buttonGap;
	public static boolean dirty2;

	static {
		// Registers this class's id, then sets up the static fields, so they hold their starting
		// values before first use.
		Static.regClass(35);
		cinitclone();
	}

	// Sets the static fields to their initial values.
	public static void _cinitclone() {
		dialogState = 0;
		padding = 52;
		counter2 = 0;
		limit = 0;
		// Both percentage settings start at the middle of their 10 to 90 range.
		percentages = new int[] { 50, 50 };
		buffer = null;
		new CommandList("MsgDiaLog vecListEvent");
		dialogMode = 0;
		dirty2 = false;
	}

	/**
	 * Registers a second id and then applies the starting values; the static initializer calls
	 * this once when the class loads.
	 */
	public static void cinitclone() {
		NHQuyet.regClass(18);
		_cinitclone();
	}

    public static int chatStatus;
    private int itemCount;
    private int cursor3;
    /**
     * Upper bound (exclusive) for cursor3 when handleCommand id 10 toggles a grid slot.
     */
    public static byte chatLog;
    private static int chatEventFlags;

    /**
     * Cleared by handleCommand ids -1, 7, 0 and 6, together with the reconnect state.
     */
    public static boolean chatReady;

    /**
     * Handles button ids reported to this object. Pending pointer and key input is cleared first,
     * before any action. Ids that break out of the switch (2, 3, 5, 9) and unknown ids end in
     * resetHandlers; the others return on their own.
     */
    public final void handleCommand(int i, int i1) {
        GameApplet.clearPointers();
        GameApplet.clearKeyFlags();
        switch (i) {
        // Id -1 and id 7 close the dialog and cancel a pending reconnect. tick retries the login
        // only while LogicHandler.active is true, so clearing it with the deadline stops the
        // retries.
        case -1:
        case 7:
            resetHandlers();
            LogicHandler.retryDeadline = 0L;
            LogicHandler.active = false;
            LogicHandler.paused = false;
            chatReady = false;
            return;

        // On the chat or dialog panel, only the dialog panel needs its menu rebuilt before the
        // handlers reset. Elsewhere a login is attempted, but only when Settings.chatFlags is set;
        // when it is not set, nothing happens here except clearing the retry state below.
        case 0:
            if (GameApplet.screenState == GameApplet.chatPanel ||
                GameApplet.screenState == GameApplet.dialogPanel) {
                if (GameApplet.screenState != GameApplet.chatPanel) {
                    GameApplet.chatPanel.rebuildMenu();
                }
                resetHandlers();
            } else {
                if (Settings.chatFlags) {
                    GameApplet.chatPanel.rebuildMenu();
                    byte[] savedLogin;
                    // The login goes ahead only when a stored "user_pass" property exists; without
                    // it the chat menu is rebuilt and the dialog closes.
                    if ((savedLogin =
                             MathUtil.getProperty("user_pass")) != null) {
                        // A failure while getting the registry instance is ignored, so the
                        // connection and login still follow.
                        try {
                            ClientRegistry.getInstance();
                        } catch (Exception exception) {}
                        GameApplet.connectToServer();
                        ActionSender.getInstance().sendLogin(
                               ClientRegistry.credentials.getText(),
                               ClientRegistry.password.getText(),
                               MapInfo.text, "0", "0", "0",
                               Settings.cmdListName,
                               Channels.headerLabel
                               );
                        Board.player.reset();
                        // When either the key or the certificate store is empty, the request with
                        // code 61 is sent after the login.
                        if (KeyStore.current == null ||
                            CertStore.cache == null) {
                            ActionSender.getInstance().sendCode((byte) 61);
                        }
                        resetHandlers();
                    } else {
                        GameApplet.chatPanel.rebuildMenu();
                        resetHandlers();
                    }
                }
            }
            // Every path of id 0 ends here, so any pending reconnect is cancelled whether or not a
            // login was sent.
            LogicHandler.retryDeadline = 0L;
            LogicHandler.active = false;
            LogicHandler.paused = false;
            chatReady = false;
            return;

        case 1:
            resetHandlers();
            return;

        // Sends the selection stored by setTitledText (count, flags byte, mode), then falls
        // through to resetHandlers.
        case 2:
            ActionSender.getInstance().sendSelect((short)itemCount,
                align, (byte) mode);
            break;

        case 3:
            GameApplet.inventoryPanel.setOverlay(GameApplet.overlayPanel);
            break;

        // Opens the context menu for the selected member and returns without resetting handlers,
        // so this dialog stays open behind it.
        case 4:
            showMenuDialog();
            return;
        case 5:
            GameState.moveEnabled = true;
            GameState.timestamp[GameState.currentIndex][4].listPoint =
                RenderState.modeLow;
            GameState.timestamp[GameState.currentIndex][3].listPoint =
                RenderState.modeLow;
            // Both flags get the same value: enabled exactly when chatEventFlags is nonzero.
            CmdItem.setEnabled((byte) 1,
                              chatEventFlags != 0);
            CmdItem.setEnabled((byte) 0,
                              chatEventFlags != 0);
            Notifier.notifyUpdate();
            Renderer.refresh();
            break;

        // Resets the player, rebuilds the chat menu and clears the retry state, like id -1 but
        // with the player reset first.
        case 6:
            Board.player.reset();
            GameApplet.chatPanel.rebuildMenu();
            resetHandlers();
            LogicHandler.retryDeadline = 0L;
            LogicHandler.active = false;
            LogicHandler.paused = false;
            chatReady = false;
            return;
        // Builds a menu for the list entry at cursor3. When the player is the list's text holder
        // (their name equals listPoint.text), the menu targets the selected record; otherwise the
        // shorter menu at the end is shown.
        case 8:
            if (GameState.listPoint == null)
                return;
            if (Board.player.name.compareTo(
                    GameState.listPoint.text) == 0) {
                CommandList menu2;
                if (
                      GameState.listPoint != null) {
                    ChatRecord il1 = (ChatRecord)
                        GameState.listPoint.nodes.get(this.cursor3);
                    menu2 = new CommandList("MsgChat menu2");
                    // The first item, naming the selected record, is left out when the record is
                    // the player.
                    if (
                          il1.text.compareTo(Board.
                                             player.name) != 0) {
                        String s1;
                        // Shorten long names for the menu entry
                        if ((s1 = il1.text).length() > 8) {
                            s1 = s1.substring(0, 7) + "...";
                        }
                        menu2.add(
                              new MenuItem2(Strings.
                                            namePrefix +
                                            " " + s1 +
                                            " " +
                                            Strings.
                                            chatLabel,
                                            6, dialogItems));
                    }
                    menu2.add(new MenuItem2(Strings.
                                            chatLabel,
                                            8, dialogItems));
                    menu2.add(new MenuItem2(Strings.closeLabel,
                                            7, dialogItems));
                    menu2.add(new MenuItem2(Strings.requestLabel,
                                            15, dialogItems));
                    GameApplet.fadeOverlay.show(menu2,
                                             2, Strings.
                                             menuTitle,
                                             false, null);
                }
                return;
            }
            // Menu for a player who is not the list's text holder: only the chat and request
            // entries.
            CommandList menu = new CommandList("MsgChat menu");
            menu.add(new MenuItem2(Strings.
                                   chatLabel,
                                   8, dialogItems));
            menu.add(new MenuItem2(Strings.requestLabel,
                                   15, dialogItems));
            GameApplet.fadeOverlay.show(menu,
                                     2, Strings.
                                     menuTitle,
                                     false, null);
            return;

        // The first slot value becomes -1 when the choice is the last index of slotNames[0]. With
        // four names, choices 0 to 2 pass through and choice 3 is sent as -1; the other two bytes
        // are used as they are.
        case 9:
            byte b = -1;
            if (this.byteBuffer[0] <
                (byte)
                (Strings.slotNames[0].
                 length - 1)) {
                b = this.byteBuffer[0];
            }
            GameState.mode = new SlotIndex(b, this.byteBuffer[1], this.byteBuffer[2]);
            Notifier.notifyUpdate();
            break;

        // Only indexes from 0 up to, but not including, chatLog reach updateSlot; anything else is
        // ignored.
        case 10:
            if (cursor3 >= 0 &&
                cursor3 < chatLog) {

                updateSlot(cursor3);
                return;
            }
            return;

        case 11:
            resetHandlers();
            return;

        // The id itself (15) is sent as the command code after the dialog closes.
        case 15:
            resetHandlers();
            ActionSender.getInstance().sendCommand((byte) i);
            return;

        // Local logout: clears the player and the data cache, puts a placeholder player in place
        // and turns off the chat settings.
        case 16:
            resetHandlers();
            Board.player.clear();
            DataCache.getInstance().clearCache();
            GameApplet.chatPanel.rebuildMenu();
            Board.player = new MoveState(0, (byte) 0, "unname", 0, 0);
            Settings.chatReady = false;
            Settings.chatEnabled = false;
            return;
        }
        // Reached by ids 2, 3, 5 and 9 and by any id no case matches.
        resetHandlers();
    }
   public static int padding;
   private int scrollY = 0;
   /**
    * Sprite set by show(AnimatedSprite, byte); onCommand id 16 attaches it to the single popup
    * entry.
    */
   public static AnimatedSprite handler;

   // Handles a command chosen in this dialog.
   public final void onCommand(int command, int param) {
      // Input is cleared before acting, as in handleCommand.
      GameApplet.clearInput();
      GameApplet.clearSoftkeys();
      switch (command) {
         case -1:
            closeDialog();
            return;
         // Ids 2 and 3 check both that the list exists and that cursor3 is inside it before asking
         // for confirmation. The confirm buttons report ids 0 and 1 to this object.
         case 2:
            if (MoveState.listPoint == null) {
               return;
            }

            if (this.cursor3 >= 0 && this.cursor3 < MoveState.listPoint.rebuildMenu.size()) {
               ChatRecord member = (ChatRecord)MoveState.listPoint.rebuildMenu.get(this.cursor3);
               GameApplet.showConfirm(
                  new StringBuffer(String.valueOf(Strings.questionPrefix)).append(member.name).append("?").toString(),
                  new MenuItem2(Strings.confirm, 0, this)
               );
               return;
            }
            break;
         case 3:
            if (MoveState.listPoint == null) {
               return;
            }

            if (this.cursor3 >= 0 && this.cursor3 < MoveState.listPoint.rebuildMenu.size()) {
               GameApplet.showConfirm(Strings.leavePrompt, new MenuItem2(Strings.confirm, 1, this));
               return;
            }
            break;
         // Sends the selected member's name with text code 3.
         case 6: {
            if (MoveState.listPoint == null) {
               return;
            }

            ChatRecord member = (ChatRecord)MoveState.listPoint.rebuildMenu.get(this.cursor3);
            ActionSender.get().sendText((byte)3, member.name);
            return;
         }
         // Ids 7 and 8 close the dialog first, then send text codes 4 and 5 with an empty body.
         case 7:
            closeDialog();
            ActionSender.get().sendText((byte)4, "");
            return;
         case 8:
            closeDialog();
            ActionSender.get().sendText((byte)5, "");
            return;
         case 9: {
            if (MoveState.listPoint == null) {
               return;
            }

            ChatRecord member = (ChatRecord)MoveState.listPoint.rebuildMenu.get(this.cursor3);
            ActionSender.get().sendAction((byte)0, member.name);
            return;
         }
         // Asks to confirm the item action; the accept button reports id 11 through dialogItems,
         // which lands in the next case.
         case 10:
            if (this.currentEntry == null) {
               return;
            }

            GameApplet.showConfirm(
               new StringBuffer(String.valueOf(Strings.itemPrompt)).append(this.currentEntry.name).toString(),
               new MenuItem2(Strings.acceptLabel, 11, dialogItems)
            );
            return;
         case 11:
            if (this.currentEntry == null) {
               return;
            }

            // Sends the entry id, then 0 when the entry is enabled or 1 when it is not, then the
            // fixed byte 2; the inventory is refreshed right after.
            ActionSender.get().sendItemAction((short)this.currentEntry.id, (byte)(this.currentEntry.enabled ? 0 : 1), (byte)2);
            Hud.inventory.refresh(true);
            // Unless the tutorial is at step (9, 0), two dialog levels close. Otherwise this dialog stays
            // open.
            if (!Board.hud.hasFlag(9, 0)) {
               closeDialog();
               closeDialog();
               return;
            }
            break;
         // Opens caption as a link; show(String, String) stores it. Nothing happens for an empty
         // caption.
         case 12:
            if (this.caption.length() > 0) {
               TemMidlet.openLink(this.caption);
               return;
            }
            break;
         case 14: {
            if (MoveState.listPoint == null) {
               return;
            }

            ChatRecord member = (ChatRecord)MoveState.listPoint.rebuildMenu.get(this.cursor3);
            GameApplet.chats.open(member.name, "", "", (byte)0, true);
            GameApplet.showChats();
            return;
         }
         case 15:
            GameApplet.chats.open(Strings.systemSender, "", "", (byte)0, true);
            GameApplet.showChats();
            return;
         // Shows a popup holding a single chat entry, with the first entry selected and the
         // current screen as owner.
         case 16: {
            CommandList entries = new CommandList("MsgChat vec");
            ListEntry entry = new ListEntry(Icons.chat, (byte)0, Strings.chatTitle, -1, ListEntry.defaultStyle);
            entry.sprite = handler;
            entries.add(entry);
            GameApplet.popup = new PopupMenu();
            GameApplet.popup.selected = 0;
            GameApplet.popup.setItems(entries);
            GameApplet.popup.setOwner(GameApplet.currentScreen);
            break;
         }
         default:
            break;
      }
   }

   /**
    * Every builder calls this first. It empties the board cache, the base class's kind, counter
    * and columns fields, and the current cmdList. A list handed to show(String, CommandList)
    * becomes cmdList, so the next builder empties that caller's list too.
    */
   private void resetState() {
      Board.cache.clear();
      super.kind = null;
      super.counter = null;
      super.columns = null;
      this.cmdList.clear();
   }

   public final void show(String text, MenuItem2 item, boolean barKey) {
      this.resetState();
      // A null item closes the dialog by clearing GameApplet.activeDialog and skips all layout.
      if (item == null) {
         GameApplet.activeDialog = null;
         return;
      }

      this.dirty = false;
      this.bordered = false;
      this.animationState = 0;
      // Width is the screen minus 30, capped at 200, then widened so the buttons fit. With
      // ListItem.itemHeight 50, two buttons need 50*2 + 10 + 10 = 120 pixels, which fits under the
      // cap. The result is never wider than the screen.
      this.topMargin = Game.width - 30;
      if (this.topMargin > 200) {
         this.topMargin = 200;
      }

      this.cmdList = new CommandList("MsgChat cmdlist2");
      this.cmdList.add(item);
      // Without barKey, the shared primary button is added as a second button beside the given
      // one.
      if (!barKey) {
         this.cmdList.add(primaryListItem);
      }

      int count = this.cmdList.size();
      if (this.topMargin < count * ListItem.itemHeight + (count - 1) * 10 + 10) {
         this.topMargin = count * ListItem.itemHeight + (count - 1) * 10 + 10;
      }

      if (this.topMargin > Game.width) {
         this.topMargin = Game.width;
      }

      // Lines are wrapped to the width less a 20-pixel margin. Height is 15 per line plus padding:
      // 3 lines with padding 52 give 97.
      super.lines = this.formatter.wrap(text, this.topMargin - 20);
      this.flags = 15 * super.lines.length + padding;
      this.baseX = Game.halfWidth - this.topMargin / 2;
      // Places the box so that its bottom edge sits 5 pixels above two bar heights of
      // GameApplet.flags.
      this.baseY = GameApplet.height - (GameApplet.flags << 1) - this.flags - 5;
      this.layoutButtons(0);
   }
	private int extraHeight;
	private int indent = 0;

	/**
	 * Builds a link dialog: the icon button reports id 12 through dialogItems, and onCommand then
	 * opens name, kept in caption, as a link.
	 */
	public final void show(String string, String name) {
		resetState();
		caption = name;
		dirty = false;
		bordered = false;
		animationState = 0;
		topMargin = GameApplet.width - 30;
		if (this.topMargin > 200)
			this.topMargin = 200;

		cmdList = new CommandList("MsgChat cmdlist3");
		ListItem item = new ListItem(Strings.iconList, 12, dialogItems);
		cmdList.add(item);
		cmdList.add(primaryListItem);
		int count = cmdList.size();
		// widen the dialog so that all items fit side by side
		if (this.topMargin < count * ListItem.itemWidth + (count - 1) * 10 + 10)
			this.topMargin = count * ListItem.itemWidth + (count - 1) * 10 + 10;

		if (this.topMargin > GameApplet.width)
			this.topMargin = GameApplet.width;

		super.lines = formatter.wrap(string, this.topMargin - 20);
		flags = 15 * super.lines.length + padding;
		baseX = GameApplet.halfWidth - this.topMargin / 2;
		baseY = GameApplet.height - (MenuItem2.height << 1) - flags - 5;
		layoutButtons(0);
	}

	/**
	 * The only builder that sets dirty, so only this dialog starts tick's idle counter.
	 */
	public final void show(String string, MenuItem2 item) {
		resetState();
		dirty = true;
		bordered = false;
		animationState = 0;
		topMargin = GameApplet.width - 30;
		if (this.topMargin > 200) {
			this.topMargin = 200;
		}
		cmdList = new CommandList("MsgChat cmdList7");
		// A given item adds one button row to the height; with a null item the box holds only text
		// and has no buttons.
		this.extraHeight = 0;
		if (item != null) {
			cmdList.add(item);
			this.extraHeight = ListItem.itemHeight;
		}

		super.lines = formatter.wrap(string, this.topMargin - 20);
		flags = 15 * super.lines.length + padding + this.extraHeight;
		baseX = GameApplet.halfWidth - this.topMargin / 2;
		baseY = (GameApplet.height - (MenuItem2.height << 1) - flags) - 5;
		layoutButtons(0);
	}

	public final void show(String string, CommandList menu) {
		resetState();
		// An empty or null menu clears GameApplet.activeDialog, but the layout below still runs.
		if (menu == null || menu.size() <= 0) {
			GameApplet.activeDialog = null;
		}
		dirty = false;
		bordered = false;
		animationState = 0;
		this.cmdList = menu;
		topMargin = GameApplet.width - 30;

		if (this.topMargin > 200) {
			this.topMargin = 200;
		}
		int count = this.cmdList.size();
		// The box is at least wide enough for two buttons side by side plus 10 pixels.
		if (this.topMargin < 2 * ListItem.itemWidth + 10) {
			this.topMargin = 2 * ListItem.itemWidth + 10;
		}
		if (this.topMargin > GameApplet.width) {
			this.topMargin = GameApplet.width;
		}
		int listHeight = 0;
		if (this.cmdList.size() > 2) {
			// the rows of buttons above the bottom one
			listHeight = (count - 1) / 2 * (ListItem.height + 5);
		}

		super.lines = formatter.wrap(string, this.topMargin - 20);
		flags = 15 * super.lines.length + padding + listHeight;
		baseX = GameApplet.halfWidth - this.topMargin / 2;
		// With more than two buttons the box moves down one button row, but its top never goes
		// above the screen's top edge.
		baseY = Math.max(0, GameApplet.height - (MenuItem2.height << 1) - flags - 5
				+ (count > 2 ? ListItem.itemHeight + 5 : 0));
		layoutButtons(0);
		// Lists over two buttons are then rearranged into a single column by layoutColumn, which
		// replaces the positions layoutButtons gave.
		if (count > 2)
			layoutColumn();
	}

	/** A long list: a row a button, as many rows as fit the screen, scrolled to the selected one. */
	private void layoutColumn() {
		// Shows up to (screen height - 40) / 16 rows. The first visible row keeps buttonCount near
		// the middle but never scrolls past the list's end. For example, a height of 320 gives 17
		// rows; with 30 buttons and buttonCount 20, first = max(0, min(20-8, 30-17)) = 12.
		int rows = Math.min(cmdList.size(), (GameApplet.height - 40) / 16);
		int first = Math.max(0, Math.min(buttonCount - rows / 2, cmdList.size() - rows));
		// The box fills the screen less a 2-pixel margin, with 30 pixels of header plus 16 per
		// visible row.
		baseX = 2;
		baseY = 2;
		topMargin = GameApplet.width - 4;
		flags = 30 + 16 * rows;
		for (int i = 0; i < cmdList.size(); i++) {
			MenuItem2 item = (MenuItem2) cmdList.get(i);
			int row = i - first;
			// Rows outside the window are placed at y = -100, off the screen, instead of being
			// removed, so cmdList indexes still match buttonCount.
			item.place(GameApplet.halfWidth, row >= 0 && row < rows ? baseY + 32 + row * 16 : -100, null, item.text);
		}
	}

	/**
	 * Builds a titled text dialog whose accept button (id 2) makes handleCommand send the count,
	 * mode and flags stored here. flags == 1 adds a second button with id 1, unless mode is 1,
	 * which always shows a single button with the default icon.
	 */
	public final void setTitledText(String message, String title, int count,
			int mode, byte flags) {
		resetState();
		indent = 2;
		itemCount = count;
		this.mode = mode;
		align = flags;
		bordered = true;
		ListItem item = new ListItem(Strings.iconAccept, 2);

		// mode 1 shows a single button; otherwise a second one is added when flags == 1
		if (mode == 1) {
			item.icon = Strings.iconDefault;
			cmdList.add(item);
		} else {
			cmdList.add(item);
			ListItem secondItem = new ListItem(Strings.iconItem, 1);
			if (flags == 1) {
				cmdList.add(secondItem);
			}
		}
		text = title;
		// Title goes to the shared text cache as well as to text, which state 1 draw prints under
		// the heading.
		TextRenderer.cache.setText(title);
		dirty = false;
		animationState = 1;
		columns = 1;
		// Width is four fifths of the screen, capped at 200: a width of 176 gives 176/5 = 35, and
		// 35 << 2 = 140.
		topMargin = Game.width / 5 << 2;
		if (this.topMargin > 200) {
			this.topMargin = 200;
		}
		super.lines = TextRenderer.defaultFont.wrap(message, this.topMargin - 20);

		// Height is one line more than the wrapped text, plus padding and 20 pixels, capped at
		// half the screen plus 10. The scroll range passed to buffer2 is the text height plus 30
		// minus that box height.
		this.flags = GameApplet.lineHeight * (super.lines.length + 1) + padding + 20
				+ (cmdList.size() > 2 ? ListItem.itemHeight + 5 : 0);
		if (this.flags > GameApplet.height / 2 + 10) {
			this.flags = GameApplet.height / 2 + 10;
		}
		buffer2.setText(0, GameApplet.lineHeight * (super.lines.length + 1) + 30 - this.flags, 0,
				0);
		baseX = GameApplet.halfWidth - this.topMargin / 2;
		// Centred vertically on GameApplet.topMargin, raised by one MenuItem2 bar.
		baseY = GameApplet.topMargin - MenuItem2.height - this.flags / 2;
		layoutButtons(0);
	}

	/**
	 * int wysokosc wiersza
	 */
	private int cursorX = 0;
	private int menuState;

	/**
	 * metoda przygotowuje okno wiadomosci
	 * 
	 * @param p
	 *            wiadomosc wyswietlana w oknie
	 */
	public final void bind(MapWalker p) {
		resetState();
		indent = 2;
		text = p.text;
		this.currentEntry = p;
		bordered = true;
		
		Fonts.dialog.prepare(text);
		dirty = false;
		animationState = 1;
		columns = 2;
		topMargin = Game.width / 5 << 2;
		if (topMargin > 200) {
			topMargin = 200; //by nie byłó za szerokie ;)
		}
		ListItem chatHeader = new ListItem(Strings.chatTitle, 3);

		cmdList.add(chatHeader);
		cmdList.add(secondaryListItem);
		cmdList.add(primaryListItem);
		// On non-mobile screens a pending-title item also goes into content.
		if (Game.isMobileMode == false) {
			this.content = new ListItem(Strings.pendingTitle, -1, this);
		}
		lines = Fonts.screen.wrap(p.message,
				topMargin - 20);
		// Height grows by Game.lastKey per line, one extra line included. On non-mobile screens it
		// is capped at six sevenths of the screen, so a height of 320 allows at most 274.
		flags = Game.lastKey
				* (lines.length + 1) + padding + 15	+ 
				(cmdList.size() > 2 ? ListItem.lineHeight + 5 : 0);
		if (!Game.isMobileMode) {
			if (flags > Game.height * 6 / 7) {
				flags = Game.height * 6 / 7;
			}
		}
		// Scroll range: text height plus 45 and two line heights (columns is 2), minus the box
		// height.
		buffer2.add(
				0,
				Game.lastKey
						* (lines.length + 1)
						+ 45
						- flags
						+ ListItem.lineHeight * columns, 0, 0);

		baseX = Game.halfWidth - topMargin / 2;
		baseY = Game.halfHeight - flags / 2;
		// Buttons are pushed 4 pixels lower than the default layout.
		layoutButtons(4);
	}

	/**
	 * metoda przygotowuje okno listy komend
	 */
	public final void relayout() {
		resetState();
		counter2 = 0;
		dirty = false;
		bordered = true;
		animationState = 2;
		// cursorX doubles as the row height; draw copies it into rowHeight.
		cursorX = Game.flags + 5;
		topMargin = Game.width / 4 * 3;
		if (topMargin > 180) {
			topMargin = 180;
		}
		if (GameSession.listPoint != null) {
			chatStatus = GameSession.listPoint.loginTask.elapsed();
		} else {
			chatStatus = 0;
		}
		flags = cursorX * chatStatus + padding - 10
				+ Game.flags;
		ListItem back = new ListItem(Strings.cmdTitle,
				4);
		this.headerLabel = new ListItem(Strings.headerTitle, 8);
		baseX = Game.halfWidth - topMargin / 2;
		baseY = Game.halfHeight - Game.flags - flags / 2
				+ (Game.isMobileMode ? Game.flags : 0);
		MenuItem2 input = primaryListItem;
		// In mobile mode the primary item is placed as a corner icon 12 pixels in from the right
		// edge. It is added after layoutButtons so that the layout does not move it; on other
		// screens it becomes the content item instead.
		if (Game.isMobileMode) {
			cmdList.add(headerLabel);
			layoutButtons(4);
			input.place(baseX + topMargin - 12, baseY + 10, AnchorFlags.flags,
					"");
			cmdList.add(input);
			return;
		}
		cmdList.add(headerLabel);
		cmdList.add(back);
		layoutButtons(0);
		content = input;
	}

	/**
	 * metoda przygotowuje okno powiadomienia
	 */
	public final void relayoutCompact() {
		resetState();
		counter2 = 0;
		dirty = false;
		bordered = false;
		animationState = 4;
		cursorX = Game.flags;
		topMargin = Game.width;
		if (topMargin > 220) {
			topMargin = 220;
		}
		flags = cursorX * 3 + padding + Game.flags
				- 5;
		if (Game.isMobileMode == false) {
			flags -= ListItem.lineHeight;
		}
		ListItem back = new ListItem("Ok", 5);
		baseX = Game.halfWidth - topMargin / 2;
		baseY = Game.halfHeight 
				- Game.flags
				- flags / 2;
		MenuItem2 input = primaryListItem;
		// Mobile mode puts both the corner icon and the Ok button in cmdList at fixed positions;
		// no layoutButtons call is made.
		if (Game.isMobileMode) {
			input.place(baseX + topMargin - 12, baseY + 10, AnchorFlags.flags,
					"");
			cmdList.add(input);
			back.place(baseX + topMargin / 2, baseY + flags
					- ListItem.lineHeight + 7 - indent, null, back.align);
			cmdList.add(back);
			return;
		}
		content = input;
		footer = back;
	}

	private String message;
	

	/**
	 * Builds the state 7 option box with three rows and an Ok button with id 9, the same id
	 * handleCommand uses to turn byteBuffer into a SlotIndex.
	 */
	public final void layoutNarrow()
	{
		resetState();
		
		counter2 = 0; // reset
		dirty = bordered = false; // reset
		animationState = 7;
		cursorX = GameApplet.frameCap;
		width = GameApplet.width;
		if (width > 220) {
			width = 220;
		}// maxwidth
		flags = cursorX * 3 + padding - 5 + GameApplet.frameCap;
		if (!Game.isMobileMode) {
			flags -= MenuItem2.itemHeight;
		}
		MenuItem2 okBtn = new MenuItem2("Ok", 9);
		posX = GameApplet.halfWidth - width / 2;
		posY = GameApplet.halfHeight - GameApplet.frameCap - flags / 2;
		MenuItem2 defaultTile = primaryListItem;
		// Mobile mode places the corner icon and the Ok button directly; other screens keep them
		// in the base class's counter and menuItem fields.
		if (GameApplet.isMobileMode) {// mobile mode
			defaultTile.place(posX + width - 12, posY + 10, Align.flags, "");
			cmdList.add(defaultTile);
			okBtn.place(posX + width / 2, posY + flags - MenuItem2.itemHeight + 7 - indent, null, okBtn.text);
			cmdList.add(okBtn);
		} else {
			super.counter = defaultTile;
			super.menuItem = okBtn;
		}
	}

	/**
	 * Builds the state 13 box with two on/off rows (hence cursorX << 1), a width capped at 180 and
	 * an Ok button with id 11.
	 */
	public final void layoutWide() {
		resetState();
		counter2 = 0;
		dirty = (bordered = false);
		animationState = 13;
		cursorX = GameApplet.frameCap;
		width = GameApplet.width;
		if (width > 180) {
			width = 180;
		}
		flags = (((cursorX << 1) + padding) - 5) + GameApplet.frameCap;
		if (!Game.isMobileMode) {
			flags -= MenuItem2.itemHeight;
		}
		MenuItem2 okBtn = new MenuItem2("Ok", 11);
		posX = GameApplet.halfWidth - width / 2;
		posY = GameApplet.halfHeight - flags / 2;
		MenuItem2 defaultTile = primaryListItem;
		if (Game.isMobileMode) {
			defaultTile.place(posX + width - 12, posY + 10, Align.flags, "");
			cmdList.add(defaultTile);
			okBtn.place(posX + width / 2, posY + flags - MenuItem2.itemHeight + 7 - indent, null, okBtn.text);
			cmdList.add(okBtn);
		} else {
			super.counter = defaultTile;
			super.menuItem = okBtn;
		}
	}

	
	
	/**
	 * Builds the state 5 tutorial bubble anchored at x, y with width tick2. tickMenu activates
	 * pendingAction on a tap anywhere on the screen. A null listItem clears
	 * GameApplet.activeDialog.
	 */
	public final void setLabel(String label, MenuItem2 listItem, int x, int y, int kind, int tick2) {
		resetState();
		if (listItem == null) {
			GameApplet.activeDialog = null;
		}
		dirty = bordered = false;
		animationState = 5;
		width = tick2; 
		pendingAction = listItem;
		cmdList = new CommandList("MsgChat cmdlist");
		// The single button sits centred at the bottom of the screen, half a button height up.
		pendingAction.place(GameApplet.halfWidth, GameApplet.height - MenuItem2.itemHeight / 2, null,
				pendingAction.text);
		cmdList.add(pendingAction);
		super.lines = TextRenderer.Screen.wrap(label, width - 4);
		flags = GameApplet.retryDelay * super.lines.length;
		posX = x;
		posY = y;
		
		// these kinds shift the anchor by the box size
		if ((kind == 5) || (kind == 3) || (kind == 4) || (kind == 6)) {
			posY += flags;
		}
		if (kind == 8) {
			posX -= width;
		}
		this.kind = kind;
	}
	/**
	 * Builds the state 12 progress box. lastClockMillis (20) and baseX (0) are set here for tick's
	 * timeout check in this state. caption and baseX are set before resetState, which leaves them
	 * untouched.
	 */
	public final void initLayout() {
		caption = Strings.defaultCaption;
		baseX = 0;
		lastClockMillis = 20;
		resetState();
		dirty = false;
		bordered = false;
		this.animationState = 12;
		if ((tick = GameApplet.width - 30) > 240) {
			tick = 240;
		}
		// Bar is three quarters of the box width and 16 pixels tall; draw leaves 10 of those
		// pixels out of the filled part.
		barWidth = tick / 4 * 3;
		barHeight = 16;
		cmdList = new CommandList("MsgDiaLog cmdList4");
		super.lines = formatter.wrap(Strings.defaultText, tick - 20);
		flags = 30 + padding;
		RouteHandler = GameApplet.halfWidth - tick / 2;
		baseY = Game.halfHeight - flags / 2;
	}

	/**
	 * Builds the state 14 item detail view. A b of -1 keeps the current gravity. handler, caption
	 * and cursorX are set before resetState, which does not touch them.
	 */
	public final void show(AnimatedSprite sprite, byte b) {
		if (b != -1) {
			gravity = b;
		}

		handler = sprite;
		caption = sprite.caption;
		cursorX = GameApplet.selector;
		resetState();
		dirty = false;
		bordered = false;
		this.animationState = 14;
		topMargin = GameApplet.width - 30;
		barHeight = 8;
		if (topMargin > 200) {
			topMargin = 200;
		}

		barWidth = topMargin / 2;
		MenuItem2 detailButton = new ListItem(Strings.defaultIcon, 16, dialogItems);
		cmdList = new CommandList("MsgDiaLog cmdList");
		cmdList.add(detailButton);
		int contentHeight;
		// Content taller than the available screen height gets a scrollable area
		if ((contentHeight = (7 + sprite.lines.length) * GameApplet.selector + padding + 10) > GameApplet.height - (GameApplet.flags << 1)) {
			flags = GameApplet.height - (GameApplet.flags << 1);
			baseX = GameApplet.halfWidth - topMargin / 2;
			baseY = GameApplet.halfHeight - flags / 2;
			actionTimer = new ActionTimer(baseX, baseY, topMargin, flags, 0, 0, contentHeight - flags);
		} else {
			flags = contentHeight;
			baseX = GameApplet.halfWidth - topMargin / 2;
			baseY = GameApplet.halfHeight - flags / 2;
			actionTimer = new ActionTimer(baseX, baseY, topMargin, flags, 0, 0, 0);
		}

		if (Game.isMobileMode) {
			this.layoutButtons(4);
		}

		cmdList.add(leftButton);
		if (Game.isMobileMode) {
			leftButton.place(baseX + topMargin - 12, baseY + 10, AnchorFlags.BOTTOM, "");
		} else {
			this.layoutButtons(0);
		}

	}

	// Places the buttons in two columns near the bottom edge; a third button is centred below
	private void layoutButtons(int offsetY) {
		buttonCount = 0;
		if (cmdList.size() > 0) {
			int count;
			if ((count = cmdList.size()) == 1) {
				buttonX = baseX + topMargin / 2;
				buttonGap = 0;
			} else {
				buttonGap = 10;
				buttonX = baseX + topMargin / 2 - buttonGap / 2 - MenuItem2.width / 2;
			}

			int y;
			for (y = 0; y < count; ++y) {
				MenuItem2 item;
				(item = (MenuItem2) cmdList.get(y)).selected = false;
				if (count == 3 && y == 2) {
					// Row position is the box bottom, less one button, less every row above the
					// last, plus this button's row. It is adjusted by the 7-pixel inset, indent,
					// the 4-pixel lift when bordered is set, and offsetY.
					item.place(baseX + topMargin / 2, baseY + flags - MenuItem2.height - (count - 1) / 2 * (MenuItem2.height + 5) + 7 - indent + y / 2 * (MenuItem2.height + 5) - (bordered ? 4 : 0) + offsetY, null, item.text);
				} else {
					item.place(buttonX + y % 2 * (ListItem.width + buttonGap), baseY + flags - ListItem.height - (count - 1) / 2 * (ListItem.height + 5) + 7 - indent + y / 2 * (ListItem.height + 5) - (bordered ? 4 : 0) + offsetY, null, item.text);
				}

				if (y == 0) {
					item.selected = true;
				}
			}

		}
	}
	/**
	 * Set by show(AnimatedSprite, byte) unless that call passes -1.
	 */
	public static byte gravity;
	private int frameTick = 0;
	private boolean showIndicator = false;
	public static byte gridCellCount;
	public static AnimSprite loadingAnim;
	private int rowHeight = 0;
	private static int highlightTicks;
	private int boxStyle = -1;
	private byte[] optionLevels = new byte[3];
	private int cellSpacing = 0;
	private TextRenderer messageFont = Fonts.plain;
	private byte displayMode;
	private int footerRows = 1;
	private short remainingCount = 0;
	private int stage = 0;
	private int count;
	private int lastVisibleSlot = 0;
	/**
	 * Bar maximum and current value for state 12; a maximum of 0 or less shows 0% and an empty
	 * bar.
	 */
	public static int progressMax;
	public static int progressValue;
	public static ItemDetails detailItem;

	/**
	 * Draws the box for the current animationState, then every button of cmdList on top.
	 */
	public final void draw(Canvas graphics) {
		GameApplet.resetClip(graphics);
		// the builders keep the box's size in topMargin and flags
		boxWidth = topMargin;
		boxHeight = flags;
		// and a list's row height in cursorX
		rowHeight = cursorX;

		// The builders choose the layout: 0 and 9 plain messages, 1 and 6 scrolling text, 2 the
		// room list, 4, 7 and 13 settings rows, 5 the tutorial bubble, 8 the icon grid, 10 and 11
		// slot animations, 12 progress and 14 item details. Any other value draws only the
		// buttons.
		switch (animationState) {
			case 0 :
				Ui.drawBox(graphics, baseX, baseY, boxWidth, boxHeight, 12);
				// Lines are centred on the screen 15 pixels apart; the loading frame, when shown,
				// cycles through the animation's frames with frameTick.
				for (int i = 0; i < super.lines.length; i++) {
					messageFont.drawText(graphics, super.lines[i],
							GameApplet.width / 2, (baseY + 12) + i * 15, 2, true);
				}

				if (showIndicator) {
					loadingAnim.drawFrame(frameTick % loadingAnim.frameCount,
							GameApplet.centerX, baseY + 25 + super.lines.length * 15, 0,
							3, graphics);
				}
				break;
			case 1 :
				Ui.drawWindow(graphics, baseX, baseY, boxWidth, boxHeight, true,
						(byte) 0);
				if (!GameApplet.isLowDevice) {
					for (int i = 0; i < 2; i++) {
						// Two 32-pixel strips side by side form the 64-pixel heading bar; low-end
						// devices draw a plain bar of the same size instead.
						graphics.drawRegion(BaseScreen.barImages[2], 0, 0, 32, 14, 0,
								GameApplet.centerX - 32 + (i << 5), baseY + 11, 0);
					}

				} else {
					BaseScreen.drawBar(graphics, GameApplet.centerX - 32, baseY + 11, 64,
							14, 2);
				}
				Fonts.largeText.drawText(graphics, Strings.chatTitle,
						GameApplet.centerX, baseY + 12, 2, false);
				Fonts.smallText.drawText(graphics, text, baseX + 10, baseY + 27, 0,
						true);
				// Restrict the scrolled lines to the area above the soft-key bar
				graphics.setClip(baseX + 3, baseY + 39, boxWidth - 6,
						boxHeight - 55 - MenuItem2.barHeight * footerRows);
				// The clip is set before the translation, so it stays fixed while the lines scroll
				// up by the buffer position.
				graphics.translate(0, -buffer2.position);
				// Each line sits one line lower than its index, because the title text takes the
				// first line at baseY + 27.
				for (int i = 0; i < super.lines.length; i++) {
					Fonts.mediumText.drawText(graphics, super.lines[i], baseX + 11,
							(baseY + 27) + (i + 1) * GameApplet.lineHeight, 0, true);
				}
				if (!GameApplet.isMobileMode) {
					drawScrollArrows(graphics);
				}
				break;
			case 2 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.roomListTitle);
				int y = baseY + GameApplet.titleHeight + 3;
				int column = 0;
				if (GameState.roomList != null) {
					// The selected row is highlighted on non-mobile screens; in mobile mode only
					// while highlightTicks is positive.
					if (!GameApplet.isMobileMode || highlightTicks > 0) {
						graphics.setColor(-4873075);
						graphics.fillRect(baseX + 9, y - 2 + cursor3 * rowHeight,
								boxWidth - 17, rowHeight - 1);
					}
					if (GameState.roomList != null) {
						for (int j = 0; j < GameState.roomList.entries.size(); j++) {
							ChatRecord record;
							// The entry whose key matches the list's selectedKey is drawn with
							// highlighted text.
							if ((record = (ChatRecord) GameState.roomList.entries.get(j)).key
									.compareTo(GameState.roomList.selectedKey) == 0) {
								Ui.drawHighlightText(graphics, new StringBuffer(
										String.valueOf(record.key)).append(" ").append(
										Strings.separator).append(record.name).toString(),
										baseX + 11, y, 0, (byte) 7, (byte) 0);
							} else {
								Fonts.largeText.drawText(graphics, new StringBuffer(
										String.valueOf(record.key)).append(" ").append(
										Strings.separator).append(record.name).toString(),
										baseX + 11, y, 0, true);
							}
							// The player's own room shows live progress
							if (record.key.compareTo(Board.player.roomKey) == 0) {
								record.progress = Board.player.hp;
								record.total = Board.player.maxHp;
							}
							graphics.setColor(0);
							graphics.fillRect(baseX + 11, (y + 14 - 2), 42, 4);
							graphics.setColor(-8714722);
							graphics.fillRect(baseX + 12, (y + 15 - 2), 40, 2);
							graphics.setColor(-579511);
							// The health bar is 40 pixels wide at full: 30 of 120 fills 40*30/120
							// = 10 pixels.
							graphics.fillRect(baseX + 12, (y + 15 - 2), 40
									* record.progress / record.total, 2);
							String s = "map";
							// Falls back to "map" when no names are loaded or the id is past the
							// end of the table.
							if (ServerInfo.mapNames != null
									&& record.id < ServerInfo.mapNames.length) {
								s = ServerInfo.mapNames[record.id];
							}
							// Room number is shown one-based, so a count of 0 reads as room 1.
							Fonts.plain.drawText(graphics, new StringBuffer(String.valueOf(s))
									.append(" - ").append(Strings.roomPrefix).append(
											record.count + 1).toString(), baseX + 11,
									(y + 20 - 4), 0, true);
							y += rowHeight;
							// Separator lines go between rows only, not after the last one.
							if (j < GameState.roomList.entries.size() - 1) {
								graphics.setColor(Ui.colors[4]);
								graphics.fillRect(baseX + 12, y - 3, boxWidth - 24, 1);
							}
						}
					}
				} else {
					Fonts.mediumText.drawText(graphics, Strings.emptyText,
							baseX + boxWidth / 2, y, 2, true);
				}
				super.draw(graphics);
				break;
			}

			case 4 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.settingsTitle);
				int y = baseY + rowHeight + 11;
				int x = baseX + 30 - (GameApplet.isMobileMode ? 10 : 0);
				graphics.setColor(BaseScreen.textColors[0]);
				for (int j = 0; j < Strings.percentLabels.length; j++) {
					Fonts.plain.drawText(graphics, Strings.percentLabels[j], x, y, 0, true);
					// Every row uses the width of the first label, so all value boxes line up in
					// one column.
					int labelWidth = Fonts.mediumText.widthOf(Strings.percentLabels[0]);
					graphics.fillRect(x + labelWidth, y - 3, 35, 18);
					Fonts.plain.drawText(graphics, new StringBuffer("  ").append(percentages[j]).append(
							"%").toString(), x + 3 + labelWidth, y, 0, true);
					y += rowHeight;
				}

				Fonts.plain.drawText(graphics, Strings.optionNames[limit], x, y,
						0, true);
				if (!GameApplet.isMobileMode) {
					// Animated arrow beside the selected row
					graphics.drawRegion(Ui.arrowImage, 0, 0, 12, 16, 4, x - 4
							+ GameApplet.frameCounter % 3, baseY + rowHeight + 17
							+ cursor3 * rowHeight, 10);
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			case 5 :
				// the tutorial's bubble, as setLabel placed it, with its arrow (kind)
				MenuScreen.drawLabels(graphics, posX, posY, width, flags, kind, super.lines);
				break;
			case 6 :
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				graphics.setClip(baseX, baseY + GameApplet.titleHeight + 2, boxWidth,
						boxHeight - GameApplet.titleHeight - MenuItem2.barHeight - 8);
				// Same clip-then-translate order as state 1, scrolled by actionTimer.value.
				graphics.translate(0, -actionTimer.value);
				for (int i = 0; i < super.lines.length; i++) {
					Fonts.plain.drawText(graphics, super.lines[i], baseX + 8,
							(baseY + GameApplet.titleHeight + 2) + i * GameApplet.lineHeight,
							0, true);
				}
				if (!GameApplet.isMobileMode) {
					drawScrollArrows(graphics);
				}
				break;
			case 7 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.settingsTitle);
				int y = baseY + rowHeight + 11;
				int x = baseX + 30 - (GameApplet.isMobileMode ? 10 : 0);
				graphics.setColor(BaseScreen.textColors[3]);
				for (int j = 0; j < Strings.optionLabels.length; j++) {
					Fonts.largeText.drawText(graphics, Strings.optionLabels[j], x, y, 0,
							true);
					int labelWidth = Fonts.largeText.widthOf(Strings.optionLabels[j]);
					// Each row shows its current choice between "< " and " >", taken from
					// optionValues at the index in optionLevels.
					Fonts.plain.drawText(graphics, new StringBuffer("< ").append(
							Strings.optionValues[j][optionLevels[j]]).append(" >").toString(),
							x + 3 + labelWidth, y, 0, true);
					y += rowHeight;
				}

				if (!GameApplet.isMobileMode) {
					graphics.drawRegion(Ui.arrowImage, 0, 0, 12, 16, 4, x - 4
							+ GameApplet.frameCounter % 3, baseY + rowHeight + 17
							+ cursor3 * rowHeight, 10);
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			case 8 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.settingsTitle);
				int y = baseY + GameApplet.titleHeight + rowHeight;
				// Cells start half a spacing in from the left edge and are cellSpacing apart,
				// matching the hit boxes tickMenu tests in state 8.
				int x = baseX + cellSpacing / 2;

				if (!GameApplet.isMobileMode) {
					graphics.setColor(-1054968);
					graphics.fillRect(x - 12 + cursor3 * cellSpacing, y - 12, 24,
							24);
				}
				for (int j = 0; j < gridCellCount; j++) {
					Icon icon = (Icon) IconCache.icons.get(gridCells[j][2]);
					icon.draw(graphics, x, y, 3);
					// Locked cells get an overlay
					if (gridCells[j][1] == 0) {
						graphics.drawRegion(Ui.lockImage, 0, 0, 20, 20, 0, x, y, 3);
					}
					x += cellSpacing;
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			case 9 :
				Ui.drawBox(graphics, baseX, baseY, boxWidth, boxHeight, 12);
				for (int i = 0; i < super.lines.length; i++) {
					// The last line gets remainingCount appended when it is positive, then "'." in
					// every case.
					if (i == super.lines.length - 1) {
						messageFont.drawText(graphics, new StringBuffer(
								String.valueOf(super.lines[i])).append(" ").append(
								(remainingCount > 0)
										? new StringBuffer(String.valueOf(remainingCount)).toString()
										: "").append("'.").toString(), GameApplet.width / 2,
								(baseY + 12) + i * 15, 2, true);
					} else {
						messageFont.drawText(graphics, super.lines[i],
								GameApplet.width / 2, (baseY + 12) + i * 15, 2, true);
					}
				}
				break;

			case 10 :
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				// Stages 0 and 1 show every empty slot; stage 2 shows the text and only the last
				// slot. Particle effects are drawn over both.
				if (stage < 2) {
					for (int i = 0; i < itemBounds.length; i++) {
						graphics.drawImage(Ui.slotImage, itemBounds[i][0],
								itemBounds[i][1], 3);
					}
					if (stage == 0) {
					}
				} else if (stage == 2) {
					for (int i = 0; i < super.lines.length; i++) {
						Fonts.plain.drawText(graphics, super.lines[i], baseX + 8,
								(baseY + GameApplet.titleHeight + 2) + i * GameApplet.lineHeight,
								0, true);
					}
					int i = itemBounds.length - 1;
					graphics.drawImage(Ui.slotImage, itemBounds[i][0], itemBounds[i][1], 3);
				}
				for (int i = 0; i < EffectLayer.effects.size(); i++) {
					Particle particle;
					(particle = (Particle) EffectLayer.effects.get(i)).draw(graphics);
				}
				break;

			case 11 :
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				if (super.lines != null) {
					for (int i = 0; i < super.lines.length; i++) {
						Fonts.plain.drawText(graphics, super.lines[i], baseX + 8,
								(baseY + GameApplet.titleHeight + 2) + i * GameApplet.lineHeight,
								0, true);
					}
				}
				// -1 shows every slot, otherwise only up to the last revealed one
				for (int i = 0; i < itemBounds.length; i++) {
					if (lastVisibleSlot == -1 || i <= lastVisibleSlot) {
						graphics.drawImage(Ui.slotImage, itemBounds[i][0],
								itemBounds[i][1], 3);
					}
				}
				for (int i = 0; i < items.length; i++) {
					// An itemId of 0 marks an empty slot, and nothing is drawn in it. With
					// displayMode 0, labels appear only for items of type 3; otherwise only slot 1
					// gets its label.
					if (items[i].itemId != 0) {
						items[i].draw(graphics, itemBounds[i][0], itemBounds[i][1], 21,
								1, 0);
						if (displayMode == 0) {
							if (items[i].itemType == 3) {
								BaseScreen.fontById(items[i].quality).drawText(graphics,
										items[i].label, itemBounds[i][0],
										itemBounds[i][1] + 14, 2, true);
							}
						} else if (i == 1) {
							BaseScreen.fontById(items[i].quality).drawText(graphics,
									items[i].label, itemBounds[i][0],
									itemBounds[i][1] + 14, 2, true);
						}
					}
				}
				for (int i = 0; i < EffectLayer.effects.size(); i++) {
					Particle particle;
					(particle = (Particle) EffectLayer.effects.get(i)).draw(graphics);
				}
				break;

			case 12 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				for (int i = 0; i < super.lines.length; i++) {
					Fonts.plain.drawText(graphics, super.lines[i], baseX + 8,
							(baseY + GameApplet.titleHeight + 4) + i * GameApplet.lineHeight,
							0, true);
				}
				// Bar is centred, and its fill height is barHeight less 10. The fill is at least 1
				// pixel once any progress exists and never wider than the bar: progressMax 200,
				// progressValue 50 and barWidth 150 give a 37-pixel fill and 25%.
				int barX = baseX + boxWidth / 2 - barWidth / 2;
				int fillHeight = barHeight - 10;
				int barBottom;
				int barY = (barBottom = baseY + boxHeight - fillHeight - 25) - 5;
				graphics.setColor(2698542);
				graphics.fillRect(barX - 4, barY + 15, barWidth + 2, fillHeight);
				graphics.fillRect(barX - 4 + 1, barY + 14, barWidth, 1);
				graphics.fillRect(barX - 4 + 1, (barY + 15) + fillHeight, barWidth, 1);
				graphics.setColor(3027507);
				graphics.fillRect(barX - 4 + 1, barY + 15, barWidth, fillHeight);
				int padding = 0;
				if (progressMax > 0 && progressValue > 0) {
					int fillWidth;
					if ((fillWidth = progressValue * barWidth / progressMax) <= 0) {
						fillWidth = 1;
					} else if (fillWidth > barWidth) {
						fillWidth = barWidth;
					}
					graphics.setColor(-6437568);
					graphics.fillRect(barX - 4 + 1, barY + 15, fillWidth, fillHeight);
				}
				int percent = progressMax > 0 ? progressValue * 100 / progressMax : 0;
				Fonts.largeText.drawText(graphics, new StringBuffer(
						String.valueOf(percent)).append("%").toString(),
						baseX + boxWidth / 2, barY, 2, true);
				break;
			}
			case 13 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.toggleTitle);
				int y = baseY + rowHeight + 11;
				int x = baseX + 30 - (GameApplet.isMobileMode ? 10 : 0);
				graphics.setColor(BaseScreen.textColors[3]);
				for (int j = 0; j < Strings.toggleLabels.length; j++) {
					Fonts.largeText.drawText(graphics, Strings.toggleLabels[j], x, y, 0,
							true);
					int labelWidth = Fonts.largeText.widthOf(Strings.toggleLabels[j]);
					Fonts.plain.drawText(graphics, new StringBuffer("< ").append(
							byteBuffer[j] == 0 ? Strings.offLabel
									: Strings.onLabel).append(" >").toString(),
							x + 3 + labelWidth, y, 0, true);
					y += rowHeight;
				}

				if (!GameApplet.isMobileMode) {
					graphics.drawRegion(Ui.arrowImage, 0, 0, 12, 16, 4, x - 4
							+ GameApplet.frameCounter % 3, baseY + rowHeight + 17
							+ cursor3 * rowHeight, 10);
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}

			case 14 : {
				// Without detailItem the method returns before drawing anything, buttons included.
				if (detailItem == null) {
					return;
				}
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				int y = baseY + (rowHeight << 1);
				int x = baseX + 10;
				graphics.setClip(baseX, baseY + GameApplet.titleHeight + 2, boxWidth,
						boxHeight - GameApplet.titleHeight - MenuItem2.barHeight - 8);
				graphics.translate(0, -actionTimer.value);

				detailItem.drawIcon(graphics, x + BaseScreen.iconSize / 2,
						y + BaseScreen.iconSize / 2 + BaseScreen.iconSize / 4,
						BaseScreen.iconSize / 2, 1);
				// Bonus is kept in tenths of a percent
				Fonts.plain.drawText(graphics, new StringBuffer(
						String.valueOf(Strings.levelLabel)).append(detailItem.level)
						.append(" + ").append(detailItem.bonus / 10).append(",")
						.append(detailItem.bonus % 10).append("%").toString(), x + 40, y,
						0, true);
				int timeY = y + GameApplet.lineHeight;
				// hoursLeft 50 is shown as "2d 2h".
				int days = detailItem.hoursLeft / 24;
				int hours = detailItem.hoursLeft % 24;
				Fonts.plain.drawText(graphics, new StringBuffer(
						String.valueOf(Strings.timeLeftLabel)).append(days).append("d ")
						.append(hours).append("h").toString(), x + 40, timeY, 0, true);
				int typeY = timeY + GameApplet.lineHeight;
				BaseScreen.fontForColor(Attributes.colors[detailItem.baseAttribute.typeIndex])
						.drawText(graphics, new StringBuffer(
								String.valueOf(Attributes.names[detailItem.baseAttribute.typeIndex]))
								.append(": ").append(detailItem.baseAttribute.value)
								.append("-").append(detailItem.baseAttribute.maxValue)
								.toString(), x + 40, typeY, 0, true);
				int mainY = typeY + rowHeight;
				Fonts.plain.drawText(graphics, Strings.mainStatLabel, x + 8, mainY, 0,
						true);
				drawStatBar(graphics, detailItem.mainStat, x + 65, mainY + 1,
						detailItem.mainStatMax);
				int statY = mainY + rowHeight;
				for (int j = 0; j < Strings.statNames.length; j++) {
					Fonts.plain.drawText(graphics, Strings.statNames[j], x + 8, statY, 0,
							true);
					drawStatBar(graphics, detailItem.stats[j], x + 65, statY + 1,
							detailItem.statMax);
					statY += rowHeight;
				}
				// Only extra attributes (type above 6) are listed
				for (int j = 0; j < detailItem.attributes.length; j++) {
					if (detailItem.attributes[j].typeIndex > 6) {
						String s = new StringBuffer(
								String.valueOf(Attributes.names[detailItem.attributes[j].typeIndex]))
								.append(": ").append(
										Attributes.format(
												Attributes.formats[detailItem.attributes[j].typeIndex],
												detailItem.attributes[j].value))
								.toString();
						BaseScreen.fontForColor(Attributes.colors[detailItem.attributes[j].typeIndex])
								.drawText(graphics, s, x + 8, statY, 0, true);
						statY += rowHeight;
					}
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			default :
				break;
		}
		// Clip is reset before the buttons, so they are not cut by a content clip.
		GameApplet.resetClip(graphics);
		if (cmdList != null) {
			for (int i = 0; i < cmdList.size(); i++) {
				MenuItem2 button;
				(button = (MenuItem2) cmdList.get(i)).draw(graphics,
						button.posX, button.posY);
			}
			return;
		}
	}
	
	// Draws a framed bar filled in proportion to off / w, with the value centred above it.
	private static void drawProgressBar(Canvas g, int off, int x, int y, int w)
	{
		g.setColor(-14078674);
        g.fillRect(x - 4, y + 1, CmdListMenu.barWidth + 2, CmdListMenu.barHeight);
        g.fillRect(x - 4 + 1, y, CmdListMenu.barWidth, 1);
        g.fillRect(x - 4 + 1, y + 1 + CmdListMenu.barHeight, CmdListMenu.barWidth, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 1, CmdListMenu.barWidth, CmdListMenu.barHeight);
        // The ratio is first rounded down to a whole percent and then scaled to the bar: 50 of 200
        // is 25%, giving 25 * barWidth / 100. A value under 1% of w draws no fill, and the value
        // text is drawn centred above the bar in every case.
        if (off * 100 / w > 0) {
            int progressBarWidth = off * 100 / w * CmdListMenu.barWidth / 100;
            if (progressBarWidth <= 0) {
                progressBarWidth = 1;
            }
            else if (progressBarWidth > CmdListMenu.barWidth) {
                progressBarWidth = CmdListMenu.barWidth;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 1, progressBarWidth, CmdListMenu.barHeight);
        }
        TextRenderer.instance.drawString(g, new StringBuffer(String.valueOf(off)).toString(), x + CmdListMenu.barWidth / 2, y, 2, true);
	}
    private int layoutY;

    /**
     * Advances per-frame state: the idle counter, scroll timers, the reconnect timer, the pointer
     * handler (tickMenu), and the per-state animations or list refreshes.
     */
    public final void tick() {
        if (this.dirty) {
            ++this.cursor;
            if (this.cursor > 1200) {
                // After 1200 idle ticks: a connected client away from the chat and dialog panels
                // gets an alert. Otherwise a choice of options is shown, and a retry is armed 30
                // seconds ahead.
                if (ClientRegistry
                        .getClient()
                        .isConnected()
                        && GameApplet.screenState != GameApplet.chatPanel &&
                        GameApplet.screenState != GameApplet.dialogPanel) {
                    GameApplet.showMessage(Strings.alertMessage);
                } else {
                    CommandList options = new CommandList("MsgDiaLog vec");
                    if (Settings.chatEnabled
                            && GameApplet.screenState != GameApplet.chatPanel) {
                        // The option with id 0 is offered only when chat is enabled and the chat
                        // panel is not on screen; the option with id 6 is always offered.
                        options.add(new ListItem(Strings.infoMessage, 0));
                    }
                    options.add(new ListItem(Strings.infoTitle, 6));
                    GameApplet.showMessageWithOption(Strings.openLabel, options);
                    LogicHandler.active = true;
                    LogicHandler.retryDeadline = Clock.now() + 30000L;
                }
            }
        }
        // Only the two actionTimer states need its update; the other builders may leave
        // actionTimer unset.
        if (this.animationState == 6 ||
                this.animationState == 14) {
            this.actionTimer.update();
        }
        // Once the retry deadline has passed, log in again with the stored credentials
        if (LogicHandler.active) {
            long remaining = LogicHandler.retryDeadline - Clock.now();
            if (remaining <= 0L) {
                CmdListMenu self = this;
                byte[] storedPass;
                // The next deadline is armed before anything else, so another attempt follows 30
                // seconds later whatever path is taken below.
                LogicHandler.active = true;
                LogicHandler.retryDeadline = Clock.now() + 30000L;
                // Both branches act alike: with no stored "user_pass" the chat panel is refreshed
                // and everything is cleared; otherwise the client reconnects, sends the login,
                // sets dirty2 and syncs the player. A missing key or certificate adds the code 61
                // request.
                if (GameApplet.screenState.now()) {
                    if (Settings.chatEnabled) {
                        GameApplet.chatPanel.refresh();
                        if ((storedPass = MathUtil.lookup("user_pass")) ==
                                null) {
                            GameApplet.chatPanel.refresh();
                            clearAll();
                        } else {
                            try {
                                ClientRegistry.connect();
                            } catch (Exception ignored) {
                            }

                            GameApplet.connectToServer();
                            ActionSender
                                    .sender()
                                    .sendLogin(
                                            ClientRegistry.credentials
                                                    .getText(),
                                            ClientRegistry.password
                                                    .getText(),
                                            ServerInfo.ip, "0", "0", "0",
                                            Settings.deviceInfo,
                                            Channels.infoLabel);
                            dirty2 = true;
                            Board.player.sync();
                            if (KeyStore.key == null ||
                                    CertStore.cert == null) {
                                ActionSender.sender().sendAction((byte) 61);
                            }
                            clearAll();
                        }
                    }
                } else if ((storedPass = MathUtil.lookup("user_pass")) ==
                        null) {
                    GameApplet.chatPanel.refresh();
                    clearAll();
                } else {
                    try {
                        ClientRegistry.connect();
                    } catch (Exception ignored) {
                    }

                    GameApplet.connectToServer();
                    ActionSender
                            .sender()
                            .sendLogin(
                                    ClientRegistry.credentials.getText(),
                                    ClientRegistry.password.getText(),
                                    ServerInfo.ip, "0", "0", "0",
                                    Settings.deviceInfo,
                                    Channels.infoLabel);
                    dirty2 = true;
                    Board.player.sync();
                    if (KeyStore.key == null ||
                            CertStore.cert == null) {
                        ActionSender.sender().sendAction((byte) 61);
                    }
                    clearAll();
                }
                // Every retry ends with a reconnect message whose button has id 7, which
                // handleCommand treats like -1 and which cancels the retries.
                GameApplet.showMessageWithButton(Strings.reconnectMessage,
                        new ListItem(Strings.alertTitle, 7));
                GameApplet.lastTickTime = Clock.now();
            }
        }
        updateRows();
        tickMenu();
        int i;
        if (this.animationState == 2) {
            // Without a session list only the primary item remains: added to cmdList at the
            // top-right corner in mobile mode, kept as selectedItem otherwise.
            if (GameSession.listPoint == null) {
                this.cmdList.clear();
                MenuItem2 primaryItem =
                        this.primaryListItem;
                if (GameApplet.isMobileMode) {
                    primaryItem.setPosition(this.originX + this.topMargin -
                                    6,
                            this.baseY + 4, Icons.menuIcon, "");
                    this.cmdList.add(primaryItem);
                } else {
                    super.selectedItem = primaryItem;
                }
            } else {
                // The list buttons are rebuilt only when the member count changes or activeCount
                // was reset to -1, and the box height and top edge are recomputed to fit the new
                // count.
                if (GameSession.listPoint.pos.value() !=
                        activeCount ||
                        activeCount == -1) {
                    activeCount = GameSession.listPoint.pos.value();
                    this.panelHeight =
                            this.cursorX * activeCount +
                                    padding -
                                    10 +
                                    GameApplet.flags;
                    this.baseY =
                            GameApplet.halfHeight -
                                    GameApplet.flags -
                                    this.panelHeight /
                                            2 +
                                    (GameApplet.isMobileMode ?
                                            GameApplet.flags : 0);
                    this.cmdList.clear();
                    ListItem cancelItem =
                            new ListItem(
                                    Strings.cancelLabel, 4);
                    this.headerLabel =
                            new ListItem(
                                    Strings.confirmLabel, 8);
                    // The owner of the list, whose name matches its id, sees the header button
                    // with the default text instead.
                    if (0 ==
                            Board.player.name.compareTo(GameSession.listPoint.id)) {
                        this.headerLabel.text = Strings.defaultText;
                    }
                    MenuItem2 primaryItem =
                            this.primaryListItem;
                    if (GameApplet.isMobileMode) {
                        this.cmdList.add(this.headerLabel);
                        this.layoutButtons(4);
                        primaryItem.setPosition(this.originX +
                                        this.topMargin -
                                        12,
                                this.baseY + 10,
                                Icons.menuIcon, "");
                        this.cmdList.add(primaryItem);
                    } else {
                        this.cmdList.add(this.headerLabel);
                        this.cmdList.add(cancelItem);
                        this.layoutButtons(4);
                        super.selectedItem = primaryItem;
                    }
                }
                // counter2, set to 3 by a tap in tickMenu, counts down by one per tick here.
                if (counter2 > 0) {
                    --counter2;
                }
            }
        } else if (this.animationState != 3 &&
                this.animationState != 6 &&
                this.animationState != 14) {
            if (this.animationState == 9) {
                // A life is taken once two or more whole seconds have passed since lastSecondMark,
                // and the mark then moves forward by one second. From mark 0, a clock of 2000
                // takes a life and moves the mark to 1000; after that, one life goes per second.
                // At 0 lives the primary item is laid out again.
                if ((GameApplet.clockMillis - this.lastSecondMark) /
                        1000L >
                        1L) {
                    this.lastSecondMark += 1000L;
                    --this.remainingLives;
                    if (this.remainingLives <= 0) {
                        this.primaryListItem.relayout();
                    }
                }
            } else if (this.animationState ==
                    10) {
                // State 10 runs in phases kept in cursor2. Phase 0 waits 30 ticks. Phase 1 draws
                // line effects from every slot to the last one on its first tick. At tick 16 phase
                // 2 starts: the primary button appears and effects 33 and 34 play on the last
                // slot.
                ++this.phaseStep;
                if (this.cursor2 == 0) {
                    if (this.phaseStep == 30) {
                        this.phaseStep = 0;
                        this.cursor2 = 1;
                    }
                } else if (this.cursor2 == 1) {
                    if (this.phaseStep == 1) {
                        for (i = 0; i < this.itemBounds.length - 1; ++i) {
                            ChatRoom.addLineEffect(41, this.itemBounds[i][0], this.itemBounds[i][1],
                                    this.itemBounds[this.itemBounds.length - 1][0],
                                    this.itemBounds[this.itemBounds.length - 1][1],1);
                        }
                    }

                    if (this.phaseStep >= 16) {
                        this.cursor2 = 2;
                        this.phaseStep = 0;
                        this.cmdList.add(this.primaryListItem);
                        this.layoutButtons(0);
                        ChatRoom.addEffect(33, this.itemBounds[this.itemBounds.length - 1][0],
                                this.itemBounds[this.itemBounds.length - 1][1]);
                        ChatRoom.addEffect(34, this.itemBounds[this.itemBounds.length - 1][0],
                                this.itemBounds[this.itemBounds.length - 1][1]);
                    }
                }

                // Entities move once per tick and are dropped from the list once their visible
                // flag is set.
                for (i = 0; i < ChatRoom.entities.size(); ++i) {
                    Entity entity;
                    (entity = (Entity) ChatRoom.entities.get(i)).move();
                    if (entity.visible) {
                        ChatRoom.entities.remove(entity);
                    }
                }
            } else if (this.animationState == 11) {
                // In state 11 effects fire on ticks 1, 6, 11 and so on. For three items: tick 1
                // plays effect 34 on slot 0. Tick 6 plays it on slot 1 and reveals item 0. Tick 11
                // plays it on slot 2 and reveals item 1. Tick 16 reveals item 2, sets cursor2 to 1
                // and adds the primary button.
                ++this.phaseStep;
                if (this.cursor2 == 0) {
                    if (this.pageIndex >= 0 && this.phaseStep % 5 == 1) {
                        ChatRoom.addEffect(34, this.itemBounds[this.pageIndex][0],
                                this.itemBounds[this.pageIndex][1]);
                        if (this.pageIndex < this.items.length - 1) {
                            ++this.pageIndex;
                        } else {
                            this.pageIndex = -1;
                        }
                    }

                    if (this.phaseStep > 5 && this.phaseStep % 5 == 1) {
                        if (this.loginFlag == 0) {
                            ChatRoom.addEffect(33, this.itemBounds[this.activeSlot][0],
                                    this.itemBounds[this.activeSlot][1]);
                        }

                        this.items[this.activeSlot].visible = 1;
                        if (this.activeSlot < this.items.length - 1) {
                            ++this.activeSlot;
                        } else {
                            this.activeSlot = -1;
                            this.pageIndex = -1;
                            this.phaseStep = 0;
                            this.cursor2 = 1;
                            this.cmdList.add(this.primaryListItem);
                            this.layoutButtons(0);
                        }
                    }
                }

                for (i = 0; i < ChatRoom.entities.size(); ++i) {
                    Entity entity;
                    (entity = (Entity) ChatRoom.entities.get(i)).move();
                    if (entity.visible) {
                        ChatRoom.entities.remove(entity);
                    }
                }
            } else if (this.animationState ==
                    12) {
                // While connected, the timeout message appears every 40 frames, at frame 20, once
                // baseX has reached lastClockMillis; when disconnected, a closeable message with
                // an id -1 button is shown instead.
                if (ClientRegistry.getClient().isConnected()) {
                    if (baseX >= lastClockMillis &&
                            GameApplet.frameCount %
                                    40 ==
                                    20) {
                        GameApplet.showMessage(Strings.timeoutMessage);
                    }
                } else {
                    GameApplet.showCloseableMessage(
                            Strings.openLabel,
                            new ListItem(
                                    Strings.infoTitle, -1));
                }
            }
        } else {
            // States 3, 6 and 14 end here and flush the text scroll buffer.
            this.buffer2.flush();
        }

    }
    public static byte levelCount;

    /**
     * Key handling: key 2 is up, 8 is down, 4 is left, 6 is right and 5 is fire. Each handled key
     * is cleared with clearPointer so it acts once. The state-specific part runs first, then the
     * button selection, then the base class update.
     */
    public final void update() {
        if (animationState == 1) {
            buffer2.update();
            // Text scrolls by retryDelay pixels per press and stays between 0 and the buffer's
            // capacity.
            if (GameApplet.keyState[2]) {
                buffer2.position -= GameApplet.retryDelay;
                if (buffer2.position < 0)
                    buffer2.position = 0;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                buffer2.position += GameApplet.retryDelay;
                if (buffer2.position > buffer2.capacity)
                    buffer2.position = buffer2.capacity;
                GameApplet.clearPointer(8);
            }
        } else if (animationState == 2) {
            if (moveState.listPoint != null) {
                if (GameApplet.keyState[2]) {
                    cursor3--;
                    GameApplet.clearPointer(2);
                } else if (GameApplet.keyState[8]) {
                    cursor3++;
                    GameApplet.clearPointer(8);
                }
                // cursor3 stays within the member list's last index; without a list the base
                // class's kind field is cleared.
                cursor3 = RangeUtil.clamp(cursor3, moveState.listPoint.items.size() - 1, true);
            } else
                super.kind = null;
        } else if (animationState == 6 || animationState == 14) {
            if (GameApplet.keyState[2]) {
                actionTimer.value -= GameApplet.retryDelay;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                actionTimer.value += GameApplet.retryDelay;
                GameApplet.clearPointer(8);
            }
            if (actionTimer.value > actionTimer.max)
                actionTimer.value = actionTimer.max;
            if (actionTimer.value < 0)
                actionTimer.value = 0;
        } else if (animationState == 4) {
            if (GameApplet.keyState[2]) {
                cursor3--;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                cursor3++;
                GameApplet.clearPointer(8);
            }
            // Three rows. Left takes 10 off a percentage (never below 10) and right adds 10 (never
            // above 90): 50 becomes 40 or 60. Row 2 switches limit between 0 and 1.
            cursor3 = RangeUtil.clamp(cursor3, 2, true);
            if (GameApplet.keyState[4]) {
                switch (cursor3) {
                    case 0:
                        if (percentages[0] > 10)
                            percentages[0] -= 10;
                        break;
                    case 1:
                        if (percentages[1] > 10)
                            percentages[1] -= 10;
                        break;
                    case 2:
                        if (limit == 1)
                            limit = 0;
                        break;
                }
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                switch (cursor3) {
                    case 0:
                        if (percentages[0] < 90)
                            percentages[0] += 10;
                        break;
                    case 1:
                        if (percentages[1] < 90)
                            percentages[1] += 10;
                        break;
                    case 2:
                        if (limit == 0)
                            limit = 1;
                        break;
                }
                GameApplet.clearPointer(6);
            }
        } else if (animationState == 7) {
            if (GameApplet.keyState[2]) {
                cursor3--;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                cursor3++;
                GameApplet.clearPointer(8);
            }
            cursor3 = RangeUtil.clamp(cursor3, 2, true);
            if (GameApplet.keyState[4]) {
                // Choices wrap: left from 0 goes to the last index of the row's list in
                // Strings.item, and right from the last index goes back to 0.
                if (byteBuffer[cursor3] == 0)
                    byteBuffer[cursor3] = (byte) (Strings.item[cursor3].length - 1);
                else
                    byteBuffer[cursor3]--;
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                if (byteBuffer[cursor3] == (byte) (Strings.item[cursor3].length - 1))
                    byteBuffer[cursor3] = 0;
                else
                    byteBuffer[cursor3]++;
                GameApplet.clearPointer(6);
            }
        } else if (animationState == 13) {
            if (GameApplet.keyState[2]) {
                cursor3--;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                cursor3++;
                GameApplet.clearPointer(8);
            }
            // Two rows, each flipping between 0 and 1 in either direction.
            cursor3 = RangeUtil.clamp(cursor3, 1, true);
            if (GameApplet.keyState[4]) {
                if (byteBuffer[cursor3] == 0)
                    byteBuffer[cursor3] = 1;
                else
                    byteBuffer[cursor3]--;
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                if (byteBuffer[cursor3] == 1)
                    byteBuffer[cursor3] = 0;
                else
                    byteBuffer[cursor3]++;
                GameApplet.clearPointer(6);
            }
        } else if (animationState == 8) {
            if (GameApplet.keyState[4]) {
                cursor3--;
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                cursor3++;
                GameApplet.clearPointer(6);
            }
            // Left and right move along the grid, within 0 to levelCount - 1.
            cursor3 = RangeUtil.clamp(cursor3, levelCount - 1, true);
        }
        if (cmdList != null) {
            int count = cmdList.size();
            // On non-mobile screens left and right also move the selected button, clamped to the
            // list.
            if (!GameApplet.isMobileMode && count > 0) {
                int previousButtonCount = buttonCount;
                if (GameApplet.keyState[4]) {
                    buttonCount--;
                    GameApplet.clearPointer(4);
                } else if (GameApplet.keyState[6]) {
                    buttonCount++;
                    GameApplet.clearPointer(6);
                }
                buttonCount = RangeUtil.clamp(buttonCount, count - 1, false);
                MenuItem2 current;
                // In mode 2 the shared primary button cannot be chosen; landing on it sends the
                // selection back to the first button.
                if (mode == 2 && (current = (MenuItem2) cmdList.get(buttonCount)) == primaryListItem) {
                    buttonCount = 0;
                }
                // Selection marks are rewritten only when the choice changed, and a long state 0
                // list is re-scrolled so the new choice stays visible.
                if (previousButtonCount != buttonCount) {
                    for (int index = 0; index < count; index++) {
                        MenuItem2 entry = (MenuItem2) cmdList.get(index);
                        if (index == buttonCount)
                            entry.selected = true;
                        else
                            entry.selected = false;
                    }
                    if (animationState == 0 && count > 2)
                        layoutColumn();
                }
            }
        }
        // Fire activates the selected button, when buttonCount still points inside cmdList.
        if (GameApplet.keyState[5]) {
            GameApplet.clearPointer(5);
            if (cmdList != null && buttonCount < cmdList.size())
                ((MenuItem2) cmdList.get(buttonCount)).activate();
        }
        super.update();
    }

	/**
	 * Handles pointer input for the current state, then updates the
	 * command list items.
	 */
	public final void tickMenu() {
		if (animationState == 2) {
			int row;
			// A tap inside the member area picks row (mouseY - list top) / cursorX. Rows past the
			// last member are ignored. A valid tap sets counter2 to 3 for tick's countdown and
			// opens the member menu.
			if (MoveState.listPoint != null && GameApplet.isInsideRegionChecked(posX, chatSlotIndex + GameApplet.frameCap, topMargin, frameCap - GameApplet.frameCap) && (row = (GameApplet.mouseY - (chatSlotIndex + GameApplet.frameCap)) / cursorX) >= 0 && row <= MoveState.listPoint.rebuildMenu.size() - 1) {
				cursor3 = row;
				cursor3 = MathUtil.clamp(cursor3, MoveState.listPoint.rebuildMenu.size() - 1, false);
				counter2 = 3;
				showMenuDialog();
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 4) {
			int y = chatSlotIndex + cursorX + 11;
			int x;
			// Tapping a value box steps its percentage up by 10 and wraps 90 back to 10; tapping
			// the third row switches limit.
			if (GameApplet.isInsideRegionChecked(x = posX + 30 - (GameApplet.isMobileMode ? 10 : 0) + Fonts.TextRenderer.width(Strings.flags[0]), y - 5, 40, 20)) {
				if (percentages[0] < 90) {
					percentages[0] += 10;
				} else {
					percentages[0] = 10;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + cursorX - 5, 40, 20)) {
				if (percentages[1] < 90) {
					percentages[1] += 10;
				} else {
					percentages[1] = 10;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(posX + 30 - (GameApplet.isMobileMode ? 10 : 0), y + (cursorX << 1), 120, 20)) {
				if (limit == 0) {
					limit = 1;
				} else {
					limit = 0;
				}
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 7) {
			int y = chatSlotIndex + cursorX + 11;
			int x;
			// Tapping any of the three rows moves its choice forward and wraps from the last index
			// of its menuLabels list to 0.
			if (GameApplet.isInsideRegionChecked(x = posX, y - 4, topMargin, 20)) {
				if (byteBuffer[0] == (byte) (Strings.menuLabels[0].length - 1)) {
					byteBuffer[0] = 0;
				} else {
					byteBuffer[0]++;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + cursorX - 4, topMargin, 20)) {
				if (byteBuffer[1] == (byte) (Strings.menuLabels[1].length - 1)) {
					byteBuffer[1] = 0;
				} else {
					byteBuffer[1]++;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + (cursorX << 1), topMargin, 20)) {
				if (byteBuffer[2] == (byte) (Strings.menuLabels[2].length - 1)) {
					byteBuffer[2] = 0;
				} else {
					byteBuffer[2]++;
				}
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 13) {
			int y = chatSlotIndex + cursorX + 11;
			int x;
			// Tapping either row flips its value between 0 and 1.
			if (GameApplet.isInsideRegionChecked(x = posX, y - 4, topMargin, 20)) {
				if (byteBuffer[0] == 1) {
					byteBuffer[0] = 0;
				} else {
					byteBuffer[0]++;
				}
				GameApplet.isDrawingLocked = false;
			} else if (GameApplet.isInsideRegionChecked(x, y + cursorX - 4, topMargin, 20)) {
				if (byteBuffer[1] == 1) {
					byteBuffer[1] = 0;
				} else {
					byteBuffer[1]++;
				}
				GameApplet.isDrawingLocked = false;
			}
		} else if (animationState == 6 || animationState == 14) {
			actionTimer.fire();
		} else if (animationState == 8) {
			int y = chatSlotIndex + GameApplet.frameCap + cursorX;
			int x = posX + counter / 2;
			for (int slot = 0; slot < levelCount; slot++) {
				// Each grid cell has a 40 by 40 hit box centred on its icon; only the first cell
				// hit is toggled.
				if (GameApplet.isInsideRegionChecked(x + slot * counter - 20, y - 20, 40, 40)) {
					GameApplet.isDrawingLocked = false;
					updateSlot(slot);
					break;
				}
			}
		} else if (animationState == 5 && GameApplet.isInsideRegionChecked(0, 0, GameApplet.width, GameApplet.height)) {
			pendingAction.activate();
			GameApplet.isDrawingLocked = false;
		}
		// Each button then runs relayoutCompact on every frame, in list order.
		if (cmdList != null) {
			for (int i = 0; i < cmdList.size(); i++) {
				MenuItem2 item;
				(item = (MenuItem2) cmdList.get(i)).relayoutCompact();
			}
			return;
		}
	}

	/**
	 * Opens the context menu for the selected list entry.
	 */
	private void showMenuDialog() {
		if (MoveState.listPoint == null) {
			return;
		}
		ChatRecord record;
		// The player's own record gets no menu.
		if ((record = (ChatRecord) MoveState.listPoint.rebuildMenu.get(cursor3)).name.compareTo(Board.player.name) == 0) {
			return;
		}
		CommandList menu = new CommandList("MsgDiaLog menu");
		// Open and close report ids 9 and 14 through dialogItems: onCommand sends action 0 for the
		// member or opens a chat with them.
		menu.add(new MenuItem2(Strings.openLabel, 9, dialogItems));
		menu.add(new MenuItem2(Strings.closeLabel, 14, dialogItems));
		// The extra status item appears only when the player is the list's owner.
		if (Board.player.name.compareTo(MoveState.listPoint.ownerName) == 0) {
			String text;
			if ((text = record.name).length() > 8) {
				text = new StringBuffer(String.valueOf(text.substring(0, 7))).append("...").toString();
			}
			menu.add(new MenuItem2(new StringBuffer(String.valueOf(Strings.prefix)).append(text).append(" ").append(Strings.statusSuffix).toString(), 6, dialogItems));
		}
		GameApplet.fadeOverlay.show(menu, 2, record.name, false, null);
	}

	/**
	 * Clears the active dialog, or the label when no dialog is open.
	 */
	private static void clearDialogState() {
		if (GameApplet.activeDialog != null) {
			GameApplet.activeDialog = null;
			return;
		}
		GameApplet.label = null;
	}

	public static Animator currentHolder;

	/////////////////////////////////////////////////////////////////////////////
	////                                                                     ////

	private static void updateSlot(int gridIndex) {
		// toggle the selection flag of one grid entry

		// if the entry is selected, clear it and recompute whether any entry is still selected
		if (gridCells[gridIndex][1] != 0) {
			gridCells[gridIndex][1] = 0;

			MoveState.anyDirty = 0;
			// Setting i to the array length stops the scan at the first cell still selected, so
			// anyDirty ends as 1 when any remains and 0 otherwise.
			for (int i = 0; i < gridCells.length; ++i) {
				if (gridCells[i][1] == 1) {
					MoveState.anyDirty = 1;
					i = gridCells.length;
				}
			}
		}

		// else select it if its slot count is positive
		else if (MoveState.slotCounts[gridCells[gridIndex][0]] > 0) {
			gridCells[gridIndex][1] = 1;
			MoveState.anyDirty = 1;
		}

		// else display message
		else {
			GameApplet.showMessage(Strings.noSlotMessage);
		}

		// Listeners are notified in every case, the refused selection included.
		Notifier.notifyChanged();
	}

	/**
	 * Resets every shared static to zero or null. Unlike _cinitclone, this leaves padding at 0 and
	 * percentages and gridCells null, and states 4 and 8 index those arrays, so cinitclone has to
	 * run again before such a dialog.
	 */
	public static void _clears() {
		activeCount = 0;
		levelCount = 0;
		currentHolder = null;
		padding = 0;
		counter2 = 0;
		limit = 0;
		percentages = null;
		buffer = null;
		gridCells = null;
		lastClockMillis = 0;
		baseX = 0;
		barWidth = 0;
		barHeight = 0;
		handler = null;
		gravity = 0;
		dirty2 = false;
	}

	/**
	 * Performs exactly the same assignments as _clears.
	 */
	public static void clears() {
		activeCount = 0;
		levelCount = 0;
		currentHolder = null;
		padding = 0;
		counter2 = 0;
		limit = 0;
		percentages = null;
		buffer = null;
		gridCells = null;
		lastClockMillis = 0;
		baseX = 0;
		barWidth = 0;
		barHeight = 0;
		handler = null;
		gravity = 0;
		dirty2 = false;
	}
   private int availableHeight = 0;
   private int chatHeight;
   private int itemSpacing;
   public static byte modeFlag;

   /**
    * Builds the state 6 captioned text dialog. On non-mobile screens the item is also kept as
    * currentItem, and buttons are pushed 4 pixels lower in mobile mode.
    */
   public final void show(String message, MenuItem2 item, boolean flag, String caption) {
      this.resetState();
      this.caption = caption;
      this.dirty = false;
      this.bordered = false;
      this.animationState = 6;
      this.topMargin = Game.width - 30;
      if (this.topMargin > 200) {
         this.topMargin = 200;
      }

      this.cmdList = new CommandList("MsgChat cmdlist4");
      this.cmdList.add(item);
      if (!Game.isMobileMode) {
         new ListItem(Strings.chatCmdTag, -1, this);
         Object o = null;
         this.currentItem = item;
      }

      int count = this.cmdList.size();
      if (this.topMargin < count * ListItem.itemHeight + (count - 1) * 10 + 10) {
         this.topMargin = count * ListItem.itemHeight + (count - 1) * 10 + 10;
      }

      if (this.topMargin > Game.width) {
         this.topMargin = Game.width;
      }

      this.chatCommand = Fonts.body.wrap(message, this.topMargin - 20);
      // Height is one line more than the text, times retryDelay, plus the item padding and 20.
      this.flags = Game.retryDelay * (this.chatCommand.length + 1) + ListItem.itemPad + 20;
      // When too tall for the screen less one bar, the box is clamped and actionTimer's scroll
      // range is the cut-off height; otherwise the range is 0.
      if (this.flags > Game.height - Game.flags) {
         // Too tall for the screen: clamp and make the content scrollable
         this.flags = Game.height - Game.flags;
         this.baseX = Game.halfWidth - this.topMargin / 2;
         this.baseY = Game.halfHeight - this.flags / 2;
         this.actionTimer = new ActionTimer(
            this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, Game.retryDelay * (this.chatCommand.length + 1) + ListItem.itemPad + 20 - this.flags
         );
      } else {
         this.baseX = Game.halfWidth - this.topMargin / 2;
         this.baseY = Game.halfHeight - this.flags / 2;
         this.actionTimer = new ActionTimer(this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, 0);
      }

      this.layoutButtons(Game.isMobileMode ? 4 : 0);
   }

   /**
    * Builds the state 8 icon grid: 60 pixels per cell, capped at 220, and the spacing in counter
    * is the width divided by levelCount, so levelCount must be positive. For 5 cells: 300 is
    * capped to 220, giving 44 each.
    */
   public final void refreshLayout() {
      this.resetState();
      counter2 = 0;
      this.dirty = false;
      this.bordered = false;
      this.animationState = 8;
      this.cursorX = Game.flags;
      this.topMargin = levelCount * 60;
      if (this.topMargin > 220) {
         this.topMargin = 220;
      }

      this.counter = this.topMargin / levelCount;
      this.flags = (this.cursorX << 1) + Game.flags;
      this.baseX = Game.halfWidth - this.topMargin / 2;
      this.baseY = Game.halfHeight - Game.flags - this.flags / 2;
      // Mobile mode keeps only the corner icon; other screens get a command button with id 10 and
      // the primary item as currentItem.
      if (Game.isMobileMode) {
         this.primaryListItem.setText(this.baseX + this.topMargin - 12, this.baseY + 10, AnchorFlags.flags, "");
         this.cmdList.add(this.primaryListItem);
         return;
      }

      this.menuItem = new ListItem(Strings.chatCmdLabel, 10);
      this.currentItem = this.primaryListItem;
   }

   /**
    * Builds the state 11 reveal of items. Slots are laid out on one row near the box bottom, and
    * tick then plays the effects and reveals the items one by one. The renderer is refreshed
    * first.
    */
   public final void show(String caption, CmdItem[] items, String message, byte loginFlag, byte alignment) {
      Board.renderer.refresh();
      this.resetState();
      this.dirty = false;
      this.bordered = false;
      this.alignment = alignment;
      this.loginFlag = loginFlag;
      this.caption = caption;
      this.items = items;
      this.availableHeight = 0;
      this.chatHeight = 0;
      this.pageIndex = 0;
      this.activeSlot = 0;
      this.animationState = 11;
      this.topMargin = Game.width - 30;
      if (this.topMargin > 240) {
         this.topMargin = 240;
      }

      if (message != null) {
         this.chatCommand = this.formatter.wrap(message, this.topMargin - 20);
      } else {
         this.chatCommand = null;
      }

      this.cmdList = new CommandList("MsgDiaLog cmdList3");
      // Height is padding plus 60 for the slot row, plus retryDelay per wrapped message line.
      this.flags = padding + 60;
      if (this.chatCommand != null) {
         this.flags = this.flags + this.chatCommand.length * Game.retryDelay;
      }

      this.baseX = Game.halfWidth - this.topMargin / 2;
      this.baseY = Game.halfHeight - this.flags / 2;
      this.itemSpacing = 55;
      // Slots are 55 apart, or 30 when that row would be wider than the box less 30: a 210-wide
      // box with 5 items needs 220 > 180, so 30 is used.
      if (this.itemSpacing * (items.length - 1) > this.topMargin - 30) {
         this.itemSpacing = 30;
      }

      // Centre the row of items horizontally
      int offset = 0;
      // Centres the row on the box. Three items at 55 get start 55 and x offsets -55, 0 and 55.
      // Four items add half a spacing: start 27 + 55 = 82, giving -82, -27, 28 and 83.
      if (items.length % 2 == 0) {
         offset = this.itemSpacing / 2;
      }

      int start = offset + (items.length - 1) / 2 * this.itemSpacing;
      this.itemBounds = new int[this.items.length][2];

      for (int index = 0; index < this.itemBounds.length; index++) {
         this.itemBounds[index][0] = this.baseX + this.topMargin / 2 - start + index * this.itemSpacing;
         this.itemBounds[index][1] = this.baseY + this.flags - Game.flags - 45;
      }
   }
    private String pendingText = "";
    private int chatLevel;
    private int chatWidth;
    public static byte cycleCount;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private MenuItem headerView;
    private Cursor cancelAction;
    private static int toggleState;
    public static int[] chatColorTable;
    private byte[] chatBytes = new byte[3];
    private int delayTicks;
    private int lastIndex = 0;

    /**
     * Second pointer handler, keyed on ButtonState. It mirrors tickMenu's cases but writes
     * chatHeight, chatColorTable, toggleState and chatBytes, and finishes by executing every entry
     * of commandList.
     */
    public final void handleInput() {
        if (ButtonState == 2) {
            int row;
            // row of the member list under the pointer
            if (GameSession.listPoint != null && GameMain.isInside(this.panelX, this.baseY + GameMain.slotSize, this.topMargin, this.slotSize - GameMain.slotSize) && (row = (GameMain.petLevel - (this.baseY + GameMain.slotSize)) / this.cursorX) >= 0 &&
                    row <= GameSession.listPoint.members.size() - 1) {
                this.chatHeight = row;
                this.chatHeight = RangeUtil.clamp(this.chatHeight, GameSession.listPoint.members.size() - 1, false);
                counter = 3;
                this.showPetMenu();
                GameMain.needsRedraw = false;
            }
        } else if (ButtonState == 4) {
            int rowY = this.baseY + this.baseX + 11;
            int buttonX;
            if (GameMain.isInside(buttonX = this.panelX + 30 - (GameMain.isQtyMode ? 10 : 0) + Fonts.TextRenderer.stringWidth(Strings.labels[0]), rowY - 5, 40, 20)) {
                // Same 10 to 90 stepping with wrap to 10 as in tickMenu's state 4.
                if (chatColorTable[0] < 90) {
                    chatColorTable[0] += 10;
                } else {
                    chatColorTable[0] = 10;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + this.baseX - 5, 40, 20)) {
                if (chatColorTable[1] < 90) {
                    chatColorTable[1] += 10;
                } else {
                    chatColorTable[1] = 10;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(this.panelX + 30 - (GameMain.isQtyMode ? 10 : 0), rowY + (this.baseX << 1), 120, 20)) {
                if (toggleState == 0) {
                    toggleState = 1;
                } else {
                    toggleState = 0;
                }

                GameMain.needsRedraw = false;
            }
        } else if (ButtonState == 7) {
            int rowY = this.baseY + this.baseX + 11;
            int buttonX;
            if (GameMain.isInside(buttonX = this.panelX, rowY - 4, this.topMargin, 20)) {
                // cycle through the available choices, wrapping to the first
                if (this.chatBytes[0] == (byte) (Strings.choices[0].length - 1)) {
                    this.chatBytes[0] = 0;
                } else {
                    this.chatBytes[0]++;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + this.baseX - 4, this.topMargin, 20)) {
                if (this.chatBytes[1] == (byte) (Strings.choices[1].length - 1)) {
                    this.chatBytes[1] = 0;
                } else {
                    this.chatBytes[1]++;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + (this.baseX << 1), this.topMargin, 20)) {
                if (this.chatBytes[2] == (byte) (Strings.choices[2].length - 1)) {
                    this.chatBytes[2] = 0;
                } else {
                    this.chatBytes[2]++;
                }

                GameMain.needsRedraw = false;
            }
        } else if (ButtonState == 13) {
            int rowY = this.baseY + this.baseX + 11;
            int buttonX;
            if (GameMain.isInside(buttonX = this.panelX, rowY - 4, this.topMargin, 20)) {
                if (this.chatBytes[0] == 1) {
                    this.chatBytes[0] = 0;
                } else {
                    this.chatBytes[0]++;
                }

                GameMain.needsRedraw = false;
            } else if (GameMain.isInside(buttonX, rowY + this.baseX - 4, this.topMargin, 20)) {
                if (this.chatBytes[1] == 1) {
                    this.chatBytes[1] = 0;
                } else {
                    this.chatBytes[1]++;
                }

                GameMain.needsRedraw = false;
            }
        } else if (ButtonState != 6 && ButtonState != 14) {
            if (ButtonState == 8) {
                int centerY = this.baseY + GameMain.slotSize + this.baseX;
                int startX = this.panelX + this.itemSpacing / 2;

                // Grid hit boxes are 40 by 40 and itemSpacing apart; only the first hit is
                // handled.
                for (int entry = 0; entry < cycleCount; ++entry) {
                    if (GameMain.isInside(startX + entry * this.itemSpacing - 20, centerY - 20, 40, 40)) {
                        GameMain.needsRedraw = false;
                        drawEntryAt(entry);
                        break;
                    }
                }
            } else if (ButtonState == 5 && GameMain.isInside(0, 0, GameMain.screenWidth, GameMain.screenHeight)) {
                this.headerView.refresh();
                GameMain.needsRedraw = false;
            }
        } else {
            this.cancelAction.run();
        }

        if (this.commandList != null) {
            for (int index = 0; index < this.commandList.size(); ++index) {
                MenuItem item;
                (item = (MenuItem) this.commandList.get(index)).execute();
            }
        }
    }

    private void showPetMenu() {
        if (GameSession.listPoint == null) {
            return;
        }

        ChatMember member;
        // no menu for the player's own entry
        if ((member = (ChatMember) GameSession.listPoint.members.get(this.chatHeight)).name.compareTo(GameState.player.ownerName) == 0) {
            return;
        }

        CommandList menu = new CommandList("MsgDiaLog menu");
        menu.add(new MenuItem(Strings.menuRename, 9, this));
        menu.add(new MenuItem(Strings.menuItemTwo, 14, this));
        // The extra entry with id 6 appears only when the player owns the list; long names are cut
        // to 7 characters plus "...".
        if (GameState.player.ownerName.compareTo(GameSession.listPoint.name) == 0) {
            String shownName = member.name;
            if (shownName.length() > 8) {
                shownName = new StringBuffer(String.valueOf(shownName.substring(0, 7))).append("...").toString();
            }

            menu.add(new MenuItem(new StringBuffer(String.valueOf(Strings.prefix)).append(shownName).append(" ").append(Strings.suffix).toString(), 6, this));
        }

        GameMain.items.show(menu, 2, member.name, false, null);
    }

    /**
     * Clears the pending menu when one exists, otherwise the pending text, and never both in one
     * call.
     */
    private static void clearPending() {
        if (GameMain.pendingMenu != null) {
            GameMain.pendingMenu = null;
        } else {
            GameMain.pendingText = null;
        }
    }
    public void show(DialogContent p0) {
        // Delegates to bind, so the content must carry the fields bind reads (text and message).
        bind(p0);
    }

    public void show(String p0, String p1, int p2, int p3, byte p4) {
        // Delegates to setTitledText with the arguments in the same order: message, title, count,
        // mode, flags.
        setTitledText(p0, p1, p2, p3, p4);
    }
}
