/*
 * Draws a square framed panel over its owner screen with a character's name, HP and figure, and
 * below them a grid of SlotGrid.count cells, six per row, each filled from the shared cmdListName
 * store under the decimal key of cell index plus pageIndex. pageIndex is 0 or 12 and picks which
 * run of keys is shown. currentIndex is the cursor: onUpdate moves it by keys and updateSelection
 * moves it by pointer. Once the cursor rests, tick counts BaseScreen.chatLastIndex up and then has
 * applyEntry fill chatBuffer with the entry's detail popup, asking the server for the lines if
 * they are missing. The three action callbacks open a menu or send requests about chatLog's
 * target, and setMode picks the soft commands; the static state is built by _cinitclone when the
 * class loads and is reset by clears.
 */
package app.chat5;

public final class QuickSlotPanel extends GameScreen {
	public static AnimatedSprite chatCommand;
	/**
	 * Its chatEventHandler is the target passed to every request sent from this panel, and render
	 * reads its name and HP fields.
	 */
	public static ButtonState chatLog;
	/**
	 * Keys are decimal strings such as "5" or "17", so one store holds both pages.
	 */
	public static ChatMessageStore cmdListName;
	/**
	 * Left x of the panel, derived from GameMain.slotColumns minus half the panel width.
	 */
	private int originX;
	private int panelY;
	/**
	 * Side length of the square frame: 180, or 160 when GameMain.chatFlags is set.
	 */
	private int panelWidth;
	private int slotColumns;
	private int columns;
	private int slotSize;
	/**
	 * Cursor cell index within the visible page, or -1 when no cell is selected.
	 */
	private int currentIndex;
	/**
	 * Despite the name this is the left x of the grid, so six cells are centred horizontally in
	 * the panel.
	 */
	private int baseY;
	/**
	 * Top y of the grid, two thirds of the way down the panel.
	 */
	private int contentY;
	private MenuItem chatDialogRef;
	private MenuItem chatPanelEntry;
	private MenuItem chatFlags;
	private MenuItem menuWidget;
	private MenuItem topMargin;
	private MenuItem tradeWidget;
	private MenuItem infoWidget;
	private MenuItem fashionWidget;
	private MenuItem hpBarWidget;
	private MenuItem reviveWidget;
	private MenuItem bottomWidget;
	private BaseScreen chatBuffer;
	public static byte chatListener;
	private static byte modeSelected;
	public static byte chatMaxCount;
	private byte mode;
	/**
	 * Offset added to the cell index to form the store key: 0 for the first page, 12 for the
	 * second.
	 */
	private int pageIndex;
	/**
	 * Entry under the cursor; tick builds the detail popup from it.
	 */
	private AppConfig chatEventHandler;
	private int tileSize;

	/**
	 * In key mode the cursor resets to cell 0, its entry is loaded and the rest counter restarts;
	 * in pointer mode (isQtyMode) nothing is selected. The scroll bar is dropped in both cases.
	 */
	public final void setOwner(GameScreen parent) {
		super.setOwner(parent);
		if (!GameMain.isQtyMode) {
			currentIndex = 0;
			chatEventHandler = (AppConfig) cmdListName.get(new StringBuffer()
					.append(currentIndex + pageIndex).toString());
			BaseScreen.chatLastIndex = 0;
		} else {
			currentIndex = -1;
		}
		chatBuffer.pendingEntry = null;
		// Only the pointer-mode branch above leaves the index negative.
		if (currentIndex < 0) {
			chatEventHandler = null;
		}
	}

	/**
	 * Worked layout for a 180 panel with six cells of tileSize 20: baseY = originX + 90 - 60 =
	 * originX + 30, and contentY = panelY + 120.
	 */
	public QuickSlotPanel() {
		this.pageIndex = 0;
		this.chatBuffer = new BaseScreen();
		this.panelWidth = 180;
		this.tileSize = BaseScreen.cellSize;
		if (GameMain.chatFlags) {
			this.panelWidth = 160;
		}
		this.slotSize = 12;
		this.slotColumns = 6;
		this.columns = 2;
		this.originX = GameMain.slotColumns - this.panelWidth / 2;
		this.panelY = GameMain.screenCenterX - this.panelWidth / 2;
		if (!GameMain.isQtyMode) {
			// Key mode has a soft-key bar, so the panel is raised by half its height.
			this.panelY -= MenuItem.slotColumns / 2;
		}
		this.baseY = this.originX + this.panelWidth / 2 - this.slotColumns * this.tileSize / 2;
		this.contentY = this.panelY + ((this.panelWidth / 3) << 1);
		// The ids -1 to 4 match the cases in onAction and onExtraAction.
		this.chatDialogRef = new MenuItem(ChatConstants.dialogKey, -1);
		this.chatPanelEntry = new MenuItem(ChatConstants.panelKey, 0);
		this.chatFlags = new MenuItem(ChatConstants.flagsKey, 0);
		this.menuWidget = new MenuItem(ChatConstants.menuKey, 1);
		this.topMargin = new MenuItem(ChatConstants.marginKey, 2);
		this.tradeWidget = new MenuItem(ChatConstants.tradeKey, 3);
		this.fashionWidget = new MenuItem(ChatConstants.fashionKey, 4);
		this.infoWidget = new MenuItem(ChatConstants.infoKey, 1);
		// Pointer mode places the info button below the panel and the close icon 12 px in from the
		// right edge and 10 px down.
		if (GameMain.isQtyMode) {
			this.infoWidget.setup(this.originX + this.panelWidth / 2,
					this.panelY + this.panelWidth + MenuItem.slotColumns / 2, null, this.infoWidget.chatName);
			this.chatDialogRef.setup(this.originX + this.panelWidth - 12, this.panelY + 10, IconSet.closeIcon, "");
		}
		this.hpBarWidget = new MenuItem(ChatConstants.hpBarKey, 0, this);
		this.bottomWidget = new MenuItem(ChatConstants.bottomKey, 1, this);
		this.reviveWidget = new MenuItem(ChatConstants.reviveKey, 2, this);
		// Both page tabs share one position; render and tick use only the one matching pageIndex.
		if (GameMain.isQtyMode) {
			this.bottomWidget.setup(this.originX + MenuItem.panelWidth / 2,
					this.contentY - MenuItem.slotColumns / 2, IconSet.tabIcon, this.bottomWidget.chatName);
			this.reviveWidget.setup(this.originX + MenuItem.panelWidth / 2,
					this.contentY - MenuItem.slotColumns / 2, IconSet.tabIcon, this.reviveWidget.chatName);
		}
		if (!GameMain.isQtyMode) {
			this.centerCommand = this.bottomWidget;
		}
	}

	public final void onAction(int commandId, int arg) {
		switch (commandId) {
		case -1:
			// Closing goes back two levels when the owner has its own owner, otherwise it
			// reactivates the owner.
			if (((GameScreen) super.owner).owner != null) {
				super.owner.setOwner(((GameScreen) super.owner).owner);
				break;
			}
			super.owner.activate();
			break;
		case 0: {
			CommandList menu;
			(menu = new CommandList("Info_Other_Player menu")).add(
					this.chatFlags);
			menu.add(this.menuWidget);
			// This item is offered only when no player is selected or the selected one is below
			// level 5.
			if (GameState2.selectedPlayer == null
					|| GameState2.selectedPlayer.playerStats.getLevel() < 5) {
				menu.add(this.topMargin);
			}
			menu.add(this.tradeWidget);
			// This item appears only in mode 0, which setMode stores for every value other than
			// modeSelected.
			if (this.mode == 0
					&& GameSession.topMargin != 1) {
				menu.add(this.fashionWidget);
			}
			GameMain.dialogManager.open(menu,
					2, ChatConstants.dialogType, false,
					null);
			break;
		}
		case 1:
			ChatConnection.getConnection()
					.sendPacket((byte) 1,
							chatLog.chatEventHandler);
			break;
		default:
			break;
		}
		// Every command id, handled or not, is passed on to the base class afterwards.
		super.onAction(commandId, arg);
	}

	public final void onSubAction(int commandId, int arg) {
		// With no cursor the key is pageIndex - 1, for example "11" on the second page.
		AppConfig entry = (AppConfig) cmdListName.get(new StringBuffer().append(this.currentIndex + this.pageIndex).toString());
		switch (commandId) {
		case 0:
			if (entry != null) {
				ChatConnection.getConnection().send(5, null, "",
						(short) QuickSlotPanel.chatLog.chatTag,
						entry.chatTarget, (byte) 0);
				Clock.log(new StringBuffer("send buy fastion item to sv ")
						.append(entry.chatTarget).append(" ")
						.append(QuickSlotPanel.chatLog.chatTag).toString());
				return;
			}
			break;
		case 1:
			this.pageIndex = 12;
			// The cursor stays on the same cell, but its entry comes from the new page.
			this.reselectSlot();
			if (!GameMain.isQtyMode) {
				this.centerCommand = this.reviveWidget;
				return;
			}
			break;
		case 2:
			this.pageIndex = 0;
			this.reselectSlot();
			if (!GameMain.isQtyMode) {
				this.centerCommand = this.bottomWidget;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the old details so tick rebuilds them for the new page's entry; does nothing when no
	 * cell is selected.
	 */
	private void reselectSlot() {
		if (this.currentIndex >= 0) {
			BaseScreen.chatLastIndex = 0;
			this.chatEventHandler = (AppConfig) QuickSlotPanel.cmdListName.get(new StringBuffer()
					.append(this.currentIndex + this.pageIndex).toString());
			this.chatBuffer.pendingEntry = null;
			this.chatBuffer.chatLine = null;
		}
	}

	public final void onExtraAction(int commandId, int arg) {
		switch (commandId) {
		case 0:
			GameMain.chat.draw(chatLog.chatEventHandler,
					"", "", (byte) 0, true);
			GameMain.dragging();
			break;
		case 1:
			ChatConnection.getConnection()
					.sendPlayerRequest((byte) 0,
							chatLog.chatEventHandler);
			break;
		case 2:
			ChatConnection.getConnection()
					.sendPlayerAction((byte) 1,
							chatLog.chatEventHandler);
			break;
		case 3:
			ChatConnection.getConnection()
					.sendTradeRequest((byte) 0,
							chatLog.chatEventHandler, (byte) 0,
							(short) 0, 0);
			break;
		case 4:
			ChatConnection.getConnection()
					.sendPacket((byte) 0,
							chatLog.chatEventHandler);
			break;
		default:
			break;
		}
		super.onExtraAction(commandId, arg);
	}

	/**
	 * Only mode equal to modeSelected (1 after _cinitclone) keeps the info command in the centre.
	 * In pointer mode with mode 1 the centre becomes info and the left becomes close; with mode 3
	 * the centre stays null and mode is stored as 0.
	 */
	public final void setMode(final byte mode) {
		if (GameMain.isQtyMode) {
			this.centerCommand = null;
		}
		this.mode = mode;
		if (mode == QuickSlotPanel.modeSelected) {
			if (!GameMain.isQtyMode) {
				this.leftCommand = this.chatDialogRef;
				this.centerCommand = this.infoWidget;
				this.rightCommand = this.chatPanelEntry;
				return;
			}
			this.centerCommand = this.infoWidget;
		} else {
			this.mode = 0;
			if (!GameMain.isQtyMode) {
				this.leftCommand = this.chatDialogRef;
				this.rightCommand = this.chatPanelEntry;
				return;
			}
		}
		this.leftCommand = this.chatDialogRef;
	}

	public final void render(final Canvas g) {
		// The owner is drawn first so the panel overlays it; if another screen is current, only
		// the owner is drawn.
		super.owner.render(g);
		if (GameMain.currentScreen != this) {
			return;
		}
		int y = this.panelY;
		int x = this.originX;
		UiUtils.drawFrame(g, x,
				y, this.panelWidth, this.panelWidth,
				chatLog.chatEventHandler);
		x += 10;
		int lineY = y + (GameMain.topMargin + 2);
		if (chatLog.chatCommand != null) {
			chatLog.drawBadge(g, x - 10 + this.panelWidth / 2,
					lineY + 7, -2);
			// A badge pushes the name and HP lines down by one line step of 12.
			lineY += this.slotSize;
		}
		TextRenderer.font.draw(g, new StringBuffer().append(ChatConstants.nameLabel)
				.append(chatLog.chatName).toString(), x, lineY, 0, false);
		TextRenderer.font.draw(g, new StringBuffer().append("HP: ")
				.append(QuickSlotPanel.chatLog.hpBarWidget).append("/")
				.append(QuickSlotPanel.chatLog.chatScale).toString(),
				x, lineY + this.slotSize, 0, false);
		if (QuickSlotPanel.chatCommand != null) {
			QuickSlotPanel.chatCommand.draw(g, this.originX + this.panelWidth / 2 + 30,
					this.panelY + 90
							- BaseScreen.cellSize / 2 + 5,
					BaseScreen.cellSize / 2, 0);
		}
		chatLog.draw(g, this.originX + this.panelWidth / 2, this.panelY + 90, 0);
		// Cell b sits at column b % 6 and row b / 6; for b = 7 that is one tile right and one tile
		// down from the grid origin.
		for (byte b = 0; b < SlotGrid.count; ++b) {
			final int cellX = this.baseY +
					b % this.slotColumns * this.tileSize;
			final int cellY = this.contentY +
					b / this.slotColumns * this.tileSize;
			AppConfig entry;
			if ((entry = (AppConfig) QuickSlotPanel.cmdListName.get(new StringBuffer().append(b + this.pageIndex).toString())) != null) {
				if (entry.chatTarget > -1) {
					entry.draw(g, cellX + BaseScreen.cellSize / 2,
							cellY + BaseScreen.cellSize / 2,
							BaseScreen.cellSize, 0, 0);
				} else if (this.pageIndex < 12) {
					g.drawRegion(BaseScreen.regionRects[6],
							0, b * 20, 20, 20, 0,
							cellX + BaseScreen.cellSize / 2,
							cellY + BaseScreen.cellSize / 2, 3);
				}
			} else if (this.pageIndex < 12) {
				g.drawRegion(BaseScreen.regionRects[6],
						0, b * 20, 20, 20, 0,
						cellX + BaseScreen.cellSize / 2, cellY + BaseScreen.cellSize / 2, 3);
			}
			g.setColor(BaseScreen.glyphRects[4]);
			g.drawRect(cellX, cellY, this.tileSize, this.tileSize);
		}
		g.setColor(BaseScreen.glyphRects[3]);
		// The cursor is two nested rectangles, the inner one inset by 1 px in another colour.
		if (this.currentIndex >= 0) {
			final int selectedX = this.baseY +
					this.currentIndex % this.slotColumns * this.tileSize;
			final int selectedY = this.contentY +
					this.currentIndex / this.slotColumns * this.tileSize;
			g.drawRect(selectedX, selectedY, this.tileSize,
					this.tileSize);
			g.setColor(BaseScreen.glyphRects[2]);
			g.drawRect(selectedX + 1, selectedY + 1, this.tileSize - 2, this.tileSize - 2);
		}
		if (GameMain.isQtyMode) {
			if (this.pageIndex < 12) {
				this.bottomWidget.draw(g,
						this.originX +
								MenuItem.panelWidth / 2,
						this.contentY -
								MenuItem.slotColumns / 2);
			} else {
				this.reviveWidget.draw(g,
						this.originX +
								MenuItem.panelWidth / 2,
						this.contentY -
								MenuItem.slotColumns / 2);
			}
		}
		// The popup shows only after the rest counter has passed maxChatRows and no dialog is
		// open.
		if (!GameMain.dialogManager.dialogOpen &&
				GameMain.dialogHandle == null &&
				BaseScreen.chatLastIndex > BaseScreen.maxChatRows) {
			this.chatBuffer.draw(g, false);
		}
		super.render(g);
	}

	public final void tick() {
		if (GameMain.isQtyMode) {
			if (pageIndex < 12) {
				bottomWidget.tick();
			} else {
				reviveWidget.tick();
			}
		}
		// Without a character to show, the panel closes itself through its close command.
		if (chatLog == null) {
			chatDialogRef.perform();
		}
		super.owner.tick();
		if (chatBuffer.pendingEntry != null) {
			chatBuffer.pendingEntry.update();
		}
		if (this.chatEventHandler != null) {
			final AppConfig selected = this.chatEventHandler;
			// the item details popup opens once the selection has rested long enough
			if (BaseScreen.chatLastIndex < BaseScreen.maxChatRows + 2 && ++BaseScreen.chatLastIndex == BaseScreen.maxChatRows) {
				// With no cell selected the counter restarts, so the popup never opens.
				if (this.currentIndex < 0) {
					BaseScreen.chatLastIndex = 0;
				} else {
					this.chatBuffer.chatLine = null;
					this.chatBuffer.chatChildren = null;
					this.chatBuffer.chatExtraLines = null;
					final int index = this.currentIndex;
					if (selected == null) {
						BaseScreen.chatLastIndex = 0;
					} else if (selected.isDrawable()) {
						BaseScreen.chatLastIndex = 0;
					} else {
						// a tap from before is not one on the popup's button
						GameMain.clearPointerStates();
						this.chatBuffer.chatHeight = selected.chatEntryLabel;
						// The popup is centred under the cursor's column and then clamped to the
						// screen; a cell centre of 30 with width 100 gives -20, which becomes 0.
						this.chatBuffer.chatEntryValue =
								this.baseY + index % this.slotColumns * this.tileSize
										+ BaseScreen.cellSize / 2
										- this.chatBuffer.chatHeight / 2;
						if (this.chatBuffer.chatEntryValue < 0) {
							this.chatBuffer.chatEntryValue = 0;
						}
						if (this.chatBuffer.chatEntryValue + this.chatBuffer.chatHeight > GameMain.screenWidth) {
							this.chatBuffer.chatEntryValue = GameMain.screenWidth - this.chatBuffer.chatHeight;
						}
						this.applyEntry(selected);
						this.chatBuffer.chatEntryLabel = selected.chatEntryIcon;
						this.chatBuffer.chatExtraLines = selected.chatFlags;
						this.chatBuffer.chatEntryStyle = selected.chatEntryStyle;
						this.chatBuffer.chatScale = selected.chatPanelEntry;
						this.chatBuffer.chatLineAlt = selected.chatEntryValue;
					}
				}
			}
			// Entries of category 5 never fetch or show detail lines.
			if (this.chatBuffer.chatLine == null && selected != null && selected.chatCategory != 5) {
				if (selected.chatEntryIcons == null) {
					// details are still missing: ask the server again every 100 ticks
					if (selected.chatEntryKind % 100 == 3) {
						if (this.chatBuffer.scrollOffset == 0) {
							ChatConnection.getConnection()
									.requestItemInfo((byte) 0,
											(byte) selected.chatTarget);
						}
						++selected.chatEntryKind;
					} else {
						++selected.chatEntryKind;
					}
				} else {
					// Once the lines have arrived they are copied in, and the popup is laid out
					// again for their number.
					this.chatBuffer.chatLineAlt =
							selected.chatEntryValue;
					this.chatBuffer.chatLine =
							selected.chatEntryIcons;
					this.chatBuffer.chatEntryText =
							selected.chatEntryText;
					this.applyEntry(selected);
				}
			}
		}
		if (this.chatBuffer != null) {
			this.chatBuffer.tick();
		}
	}

	public final void onUpdate() {
		final int previousIndex = this.currentIndex;
		// While a scroll bar exists, up and down scroll it by one line height instead of moving
		// the cursor. Scrolling is pinned at 0 and itemHeight only on a press made once the limit
		// has been reached.
		if (this.chatBuffer.pendingEntry != null) {
			if (GameMain.keyPressed[2]) {
				if (this.chatBuffer.pendingEntry.count > 0) {
					this.chatBuffer.pendingEntry.count -= GameMain.slotSize;
				} else {
					this.chatBuffer.pendingEntry.count = 0;
				}
				GameMain.clearKey(2);
			} else if (GameMain.keyPressed[8]) {
				if (this.chatBuffer.pendingEntry.count < this.chatBuffer.pendingEntry.itemHeight) {
					this.chatBuffer.pendingEntry.count += GameMain.slotSize;
				} else {
					this.chatBuffer.pendingEntry.count = this.chatBuffer.pendingEntry.itemHeight;
				}
				GameMain.clearKey(8);
			}
		} else if (GameMain.keyPressed[2]) {
			// Up and down move a whole row of six, but only if such a row exists.
			if (this.currentIndex >= this.slotColumns) {
				this.currentIndex -= this.slotColumns;
			}
			GameMain.clearKey(2);
		} else if (GameMain.keyPressed[8]) {
			if (this.currentIndex < SlotGrid.count - this.slotColumns) {
				this.currentIndex += this.slotColumns;
			}
			GameMain.clearKey(8);
		}
		if (GameMain.keyPressed[4]) {
			// Left and right step one cell and may wrap onto the next row; left from cell 0 gives
			// -1, which means no selection.
			--this.currentIndex;
			GameMain.clearKey(4);
		} else if (GameMain.keyPressed[6]) {
			++this.currentIndex;
			GameMain.clearKey(6);
		}
		if (previousIndex != this.currentIndex) {
			if (this.currentIndex >= 0) {
				// A new cell restarts the rest counter and reloads its entry; any negative value
				// collapses to -1.
				this.currentIndex = (byte) UiUtils.clamp(this.currentIndex, SlotGrid.count - 1,
						false);
				BaseScreen.chatLastIndex = 0;
				this.chatEventHandler = (AppConfig) QuickSlotPanel.cmdListName.get(new StringBuffer().append(this.currentIndex + this.pageIndex).toString());
			} else {
				this.currentIndex = -1;
			}
			this.chatBuffer.pendingEntry = null;
			// the lines shown were the old item's: the new one's are asked for while the cursor rests
			this.chatBuffer.chatLine = null;
		}
		super.handleInput();
	}

	/**
	 * n is the line count: two fixed lines plus one per icon line and one per flag line.
	 */
	private void applyEntry(final AppConfig appConfig) {
		int n = 2;
		this.chatBuffer.chatLine = appConfig.chatEntryIcons;
		this.chatBuffer.chatLineAlt = appConfig.chatEntryValue;
		this.chatBuffer.chatEntryText = appConfig.chatEntryText;
		if (appConfig.chatEntryIcons != null) {
			n += appConfig.chatEntryIcons.length;
		}
		if (appConfig.chatFlags != null) {
			n += appConfig.chatFlags.length;
		}
		final int index = this.currentIndex;
		// The popup opens just below the cursor's row, then is pushed up if it would run past the
		// screen bottom, or in key mode past the soft-key bar. With 4 lines of 15 px and a top of
		// 300 on a 320-high screen, it moves to 260.
		this.chatBuffer.chatTop = this.contentY + (
				index / this.slotColumns + 1) * this.tileSize;
		if (GameMain.isQtyMode) {
			if (this.chatBuffer.chatTop + n * GameMain.slotSize > GameMain.screenHeight) {
				this.chatBuffer.chatTop = GameMain.screenHeight - n * GameMain.slotSize;
			}
		} else if (this.chatBuffer.chatTop + n * GameMain.slotSize > GameMain.screenHeight - MenuItem.slotColumns) {
			this.chatBuffer.chatTop = GameMain.screenHeight - MenuItem.slotColumns -
					n * GameMain.slotSize;
		}
		// In pointer mode with mode 1 it must also end within the panel's bottom edge.
		if (this.mode == QuickSlotPanel.modeSelected &&
				GameMain.isQtyMode &&
				this.chatBuffer.chatTop + n * GameMain.slotSize > this.panelY + this.panelWidth) {
			this.chatBuffer.chatTop = this.panelY + this.panelWidth - n * GameMain.slotSize;
		}
		this.chatBuffer.pendingEntry = null;
		// text taller than a page gets a scroll bar
		if ((n + 1) * GameMain.slotSize > BaseScreen.pageHeight) {
			this.chatBuffer.pendingEntry = new ScrollBar(this.chatBuffer.chatEntryValue,
					this.chatBuffer.chatTop, this.chatBuffer.chatHeight,
					BaseScreen.pageHeight, 0, 0,
					(n + 1) * GameMain.slotSize
							- BaseScreen.pageHeight);
		}
		// Entries of type 1 widen the popup by half a menu item's width and attach the HP bar
		// item.
		if (appConfig.chatEntryType == 1) {
			this.chatBuffer.chatHeight += MenuItem.panelWidth / 2;
			this.chatBuffer.chatEntryKind = this.hpBarWidget;
		} else {
			this.chatBuffer.chatEntryKind = null;
			this.chatBuffer.chatKind = 0;
			this.chatBuffer.chatCount = 0;
		}
	}

	public final void updateSelection() {
		if (this.chatBuffer.pendingEntry != null
				&& GameMain.isPointerInRect(this.chatBuffer.pendingEntry.x,
						this.chatBuffer.pendingEntry.y,
						this.chatBuffer.pendingEntry.width,
						this.chatBuffer.pendingEntry.height)) {
			this.chatBuffer.pendingEntry.onPointer();
		}
		// pick the grid cell under the pointer
		if (GameMain.isPointerPressedInRect(this.baseY,
				this.contentY,
				this.tileSize * this.slotColumns,
				this.tileSize * this.columns)) {
			GameMain.pointerReleased = false;
			byte slot;
			// The slot is the pointer's column plus row times six; with tileSize 24, an offset of
			// (50, 30) gives 2 + 1*6 = 8. Presses on the current cell are ignored.
			if ((slot = (byte) ((GameMain.currentPos
					- this.baseY) / this.tileSize
					+ (GameMain.pointerY
							- this.contentY) / this.tileSize
							* this.slotColumns)) >= 0
					&& slot < SlotGrid.count
					&& slot != this.currentIndex) {
				this.currentIndex = slot;
				BaseScreen.chatLastIndex = 0;
				this.chatEventHandler = (AppConfig) QuickSlotPanel.cmdListName.get(new StringBuffer()
						.append(this.currentIndex + this.pageIndex).toString());
				this.chatBuffer.pendingEntry = null;
			}
		}
		// tapping the character area triggers the menu command
		if (GameMain.pointerReleased
				&& GameMain.isPointerInRect(this.originX
						+ this.panelWidth / 2 - 25, this.panelY + 90 - 60, 50,
						70)) {
			this.chatPanelEntry.perform();
			GameMain.pointerReleased = false;
		}
		super.updateSelection();
	}

	/**
	 * Same resets as clears. Until _cinitclone runs again, the null store makes setOwner, render
	 * and tick fail.
	 */
	public static void _clears() {
		QuickSlotPanel.chatCommand = null;
		QuickSlotPanel.chatLog = null;
		QuickSlotPanel.cmdListName = null;
		QuickSlotPanel.chatListener = 0;
		QuickSlotPanel.modeSelected = 0;
		QuickSlotPanel.chatMaxCount = 0;
	}

	public static void clears() {
		QuickSlotPanel.chatCommand = null;
		QuickSlotPanel.chatLog = null;
		QuickSlotPanel.cmdListName = null;
		QuickSlotPanel.chatListener = 0;
		QuickSlotPanel.modeSelected = 0;
		QuickSlotPanel.chatMaxCount = 0;
	}

	static {
		Static.regClass(85);
		cinitclone();
	}

	public static void cinitclone() {
		NHQuyet.regClass(89);
		_cinitclone();
	}

	/**
	 * Builds fresh shared objects; modeSelected becomes 1, the value setMode compares against.
	 */
	public static void _cinitclone() {
		QuickSlotPanel.chatCommand = new AnimatedSprite();
		QuickSlotPanel.chatLog = new ButtonState();
		QuickSlotPanel.cmdListName = new ChatMessageStore();
		QuickSlotPanel.chatListener = 0;
		QuickSlotPanel.modeSelected = 1;
		QuickSlotPanel.chatMaxCount = 100;
	}
}
