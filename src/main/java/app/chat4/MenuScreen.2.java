package app.chat4;

public final class MenuScreen extends ScreenBase {
	/**
	 * The start values -1 and -5 match no case, so advanceState shows nothing until row and column
	 * are assigned.
	 */
	public int row = -1;
	public int column = -5;
	private int guard = -2;
	private int busy = 0;
	public int delay = 0;
	public AnimatedSprite2 buffer;
	private ChatEvent display;
	private String[] labels;
	private boolean dirty;

	/**
	 * Acts on the current (row, column) step. It shows a ChatCommandMenu popup or a wrapped
	 * AnimatedSprite2 text box, or hands off to a layout helper. It does nothing at all, not even
	 * the state reset below, while the listener is busy or ChatLayout is suspended.
	 */
	public final void advanceState() {
		// This is the listener's busy, not this screen's own busy field.
		if (GameSession.listener.busy != 0) { return; }
		if (ChatLayout.suspended) { return; }

		this.channelA.state = ChatConstants.DEFAULT_STATE;
		// Cleared on every call, so any branch that returns without setting guard leaves it at -2.
		// Only some branches set 0, -1 or 2.
		this.guard = -2;
		// Some steps save their state once when entered.
		switch (row) {
			case 0:
				if (column == 0) { saveState(); }
				break;
			case 1:
				if (column == 1 || column == 9) { saveState(); }
				break;
			case 2:
				if (column == 4 || column == 9) { saveState(); }
				break;
			case 3:
				if (column == 4 || column == 8) { saveState(); }
				break;
			case 5:
				if (column == 0 || column == 8) { saveState(); }
				break;
			case 6:
				if (column == 2 || column == 0) { saveState(); }
				break;
			case 7:
				if (column == 6 || column == 9) { saveState(); }
				break;
			case 8:
				if (column == 7 || column == 10) { saveState(); }
				break;
			case 9:
				if (column == 1 || column == 7) { saveState(); }
				break;
		}
		if (!GameSession.isLowRes) {
			if (!ServerConfig.initialized) {
				// This runs after the save-on-entry switch, so that switch saw the position before
				// any skip. On a full-resolution screen with no server config, these steps are
				// moved forward and saved here instead. No target matches a later test, so at most
				// one skip happens per call. Row 2, column 11 jumps to row 4, column 9.
				if (row == 0 && column == 1) { row = 0; column = 2; saveState(); }
				if (row == 1 && column == 8) { row = 1; column = 9; saveState(); }
				if (row == 2 && column == 6) { row = 2; column = 7; saveState(); }
				if (row == 2 && column == 11) { row = 4; column = 9; saveState(); }
				if (row == 7 && column == 1) { row = 8; column = 0; saveState(); }
				if (row == 6 && column == 1) { row = 6; column = 2; saveState(); }
			}
		}
		// Defaults to menuEntries. In mobile mode, some steps below switch to
		// ChatConstants.entries and then fall through with break, so the shared switch reads the
		// other table for those steps.
		String[][] entries = ChatConstants.menuEntries;
		// Mobile branches that return replace the shared handling entirely. Branches that break
		// still reach the shared switch.
		if (GameSession.isMobileMode) {
			switch (row) {

				case 0:
					if (column == 2) {
						GameSession.reset();
						// This check recurs in every branch. A column past the end of the row, or
						// an empty entry, shows nothing, but reset() has already run and the
						// method still returns. The row index is not checked, so the table needs a
						// row for every row that gets here.
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.originX - 45, Layout.originY - Layout.bottomMargin - 5, 2, 90);
							GameSession.activePopup = popup;
						}
						return;
					}
					if (column == 3) { entries = ChatConstants.entries; }
					break;


				case 1:
					if (column == 0) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.sideX - 40, Layout.sideY - 40, 2, 80);
							GameSession.activePopup = popup;
						}
						return;
					}
					if (column == 8) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[0][0], Layout.positions[0][1] + 22, 3, 90);
							GameSession.activePopup = popup;
						}
						return;
					}
					if (column == 9) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = Layout.positions[0][0];
							buffer.frames = 80;
							// labels must be wrapped before interval and posY are set, because
							// both depend on the line count. The value 80 assigned to frames is
							// the wrap width. For example, 3 lines at a lineHeight of 12 give an
							// interval of 36 and a posY of positions[0][1] + 22 + 36.
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.posY = Layout.positions[0][1] + 22 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
					}

					break;

				case 2:
					switch (column) {

						case 2:
						case 3:
						case 7:
							entries = ChatConstants.entries;
							break;

						case 4:
						case 9:
						case 10:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								buffer = new AnimatedSprite2();
								// rowHeight << 2 is rowHeight * 4. With a rowHeight of 10, this is
								// baseX + gap + 40.
								buffer.posX = TabBase.current().baseX + TabBase.gap + (TabBase.rowHeight << 2);
								buffer.frames = 80;
								labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
								buffer.interval = labels.length * GameSession.lineHeight;
								TabBase.current();
								// The box sits one fifth down the screen plus two gaps, pushed
								// down by its own height. With a screenHeight of 320, that is 64 +
								// 2 * gap + interval.
								buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + buffer.interval;
								buffer.maxTicks = 3;
								buffer.spacing = 1;
								buffer.cursor = 1;
							}
							guard = 0;
							return;
					}
					break;

				case 3:
					switch (column) {

						case 4:
							// If the screen is low-res or the server config is set, the column is
							// fixed at gap * 3. Otherwise the position follows the first tab of
							// kind 3.
							if (GameSession.isLowRes || ServerConfig.initialized) {
								GameSession.reset();
								if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
									buffer = new AnimatedSprite2();
									buffer.posX = TabBase.current().baseX + TabBase.gap * 3 - 40 + (TabBase.rowHeight << 2);
									buffer.frames = 80;
									labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
									buffer.interval = labels.length * GameSession.lineHeight;
									TabBase.current();
									buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + buffer.interval;
									buffer.maxTicks = 5;
									buffer.spacing = 1;
									buffer.cursor = 1;
								}
								guard = 0;
								return;
							}

							GameSession.reset();
							int tabIndex = 3;
							// tabIndex is one-based (i + 1). A kind-3 tab at index 0 gives gap *
							// 1. With no such tab it stays 3, the same as the fixed branch above.
							for (int i = 0; i < TabBar.tabs.count(); i++) {
								MenuItem item = (MenuItem) TabBar.tabs.get(i);
								if (item.kind == 3) {
									tabIndex = i + 1;
									break;
								}
							}
							Clock.log(new StringBuffer("index ").append(tabIndex).toString());
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								buffer = new AnimatedSprite2();
								buffer.posX = TabBase.current().baseX + TabBase.gap * tabIndex - 40 + (TabBase.rowHeight << 2);
								buffer.frames = 80;
								labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
								buffer.interval = labels.length * GameSession.lineHeight;
								TabBase.current();
								buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + buffer.interval;
								buffer.maxTicks = 5;
								buffer.spacing = 1;
								buffer.cursor = 1;
							}
							guard = 0;
							return;

						case 8:
							entries = ChatConstants.entries;
							break;
					}
					break;

				case 4:
					// This box is placed at Anchor, raised by Channel.height, and its posY is not
					// offset by its own height. It is also the only box built with maxTicks 0.
					if (column == 9) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = Anchor.x;
							buffer.posY = Anchor.y - Channel.height;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 0;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
					}

					break;

				case 5:
					switch (column) {

						case 1:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.cursorTile.tileY * Tiles.tileSize + 16, 5, 90);
								GameSession.activePopup = popup;
							}
							return;

						case 2:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.cursorTile.tileY * Tiles.tileSize + 16, 6, 90);
								GameSession.activePopup = popup;
							}
							// This draw runs even when no popup was created.
							Tiles.draw(51, 2, GameSession.listener.busy);
							return;

						case 4:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, GameSession.screenWidth - GameSession.cursorTile.tileX * Tiles.tileSize - 96, 45, 4, 90);
								GameSession.activePopup = popup;
							}
							return;

						case 5:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[3][0] - 96 + 25, Layout.positions[3][1] - 10, 1, 90);
								GameSession.activePopup = popup;
							}
							return;

						case 6:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[2][0] - 96 + 25, Layout.positions[2][1] - 10, 1, 90);
								GameSession.activePopup = popup;
							}
							return;

						case 7:
							GameSession.reset();
							if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
								ChatCommandMenu popup;
								(popup = new ChatCommandMenu()).setContent(ChatConstants.entries[row][column], channelA, Layout.positions[1][0], Layout.positions[1][1] + 45, 3, 90);
								GameSession.activePopup = popup;
							}
							return;
					}
					break;

				case 6:
					if (column == 2) {
						GameSession.reset();
						if (column < ChatConstants.entries[row].length && ChatConstants.entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = Layout.positions[0][0];
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(ChatConstants.entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.posY = Layout.positions[0][1] + buffer.interval + 22;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
					}

					break;

				case 7:
					switch (column) {

						case 6:
						case 9:
							entries = ChatConstants.entries;
							break;
					}
					break;

				case 8:
					if (column == 7) {
						entries = ChatConstants.entries;
					}
					break;

				case 9:
					if (column == 1 || column == 5) {
						entries = ChatConstants.entries;
					}
					break;
			}
		}
		switch (row) {

			case 0:
				// Row 0 goes to layoutEntries for every column that reaches here.
				layoutEntries(entries);
				return;

			case 1:
				switch (column) {

					case 2:
						GameSession.reset();
						return;

					case 5:
						GameSession.reset();
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = 3;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
				}
				if (column < entries[row].length && entries[row][column].length() > 0) {
					// The popup width is the screen minus 30, capped at 200, and it is centred on
					// centerX. A screenWidth of 176 gives width 146 and left = centerX - 73. A
					// screenWidth of 320 gives width 200 and left = centerX - 100.
					int width = GameSession.screenWidth - 30;
					if (width > 200) { width = 200; }
					int left = GameSession.centerX - width / 2;
					// margin << 1 places the popup two margins above the bottom edge.
					int top = GameSession.screenHeight - (GameSession.margin << 1);
					ChatCommandMenu popup;
					(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, left, top, -1, width);
					GameSession.activePopup = popup;
				}
				return;



			case 2:
				switch (column) {

					case 0:
						GameSession.reset();
						layoutLine(0, entries);
						return;

					case 1:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + TabBase.rowHeight * 3;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 2:
					case 3:
					case 7:
					case 8:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + (TabBase.rowHeight << 2);
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 3, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.centerX - 40;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = 0;
						return;

					case 5:
					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// centerX - 45 centres a popup of the width 90 passed last, the same
							// way left is width / 2 from centre at row 1 above.
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.centerX - 40;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = 0;
						return;

					case 10:
						// Only guard changes here. Nothing is reset or shown.
						guard = 0;
						return;

					case 11:
					case 12:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + (TabBase.gap << 1) + (TabBase.rowHeight << 2);
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 3, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 13:
						advance();
						// advanceState is re-entered right after advance(), so advance() must move
						// the position off row 2, column 13. If it stays there, this recursion
						// never ends.
						advanceState();
						return;
				}
				return;


			case 3:
				switch (column) {

					case 0:
					case 1:
					case 2:
					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap * 3 - 40 + (TabBase.rowHeight << 2);
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.centerX - 40;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = 0;
						return;

					case 5:
					case 6:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 7:
						GameSession.reset();
						layoutLine(1, entries);
						return;

					case 8:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = TabBase.current().baseX + TabBase.rowHeight + TabBase.rowHeight / 2;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							TabBase.current();
							buffer.posY = GameSession.screenHeight / 5 + (TabBase.gap << 1) + 16 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
				}
				return;

			case 4:
				switch (column) {

					case 0:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 1:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// Columns 1 and 2 share this x and differ by +16 and -16, and by the
							// value passed sixth (7 vs 8). The term width / 5 << 1 is two fifths
							// of the tab width.
							int x = TabBase.current().baseX + TabBase.gap + TabBase.rowHeight * 3 + (TabBase.width / 5 << 1) + Counter.value + 16;
							TabBase.current();
							// (height / 12 << 3) / 2 equals height / 12 * 4. For a height of 120,
							// that is 10 * 8 / 2 = 40.
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + (TabBase.height / 12 << 3) / 2, 7, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 2:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + TabBase.rowHeight * 3 + (TabBase.width / 5 << 1) + Counter.value - 16;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + (TabBase.height / 12 << 3) / 2, 8, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 3:
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.width / 2;
							TabBase.current();
							// This anchors the popup near the tab's lower edge. It is gap below
							// the fifth line plus the tab height, less two gaps, one rowHeight and
							// 20.
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + TabBase.gap + TabBase.height - (TabBase.gap << 1) - TabBase.rowHeight - 20, 2, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = GameSession.screenWidth - 83;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
				}
				return;

			case 5:
				switch (column) {

					case 0:
						// The clear only happens when the screen is low-res or the server config
						// is set. Otherwise this step does nothing and returns.
						if (GameSession.isLowRes || ServerConfig.initialized) {
							GameSession.reset();
							buffer = null;
							// Dropping buffer and emptying the display text together removes any
							// text box still on screen. busy is also returned to 0.
							ChatLayout.display.text = ChatConstants.EMPTY_TEXT;
							busy = 0;
							return;
						}
						return;

					case 1:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.screenHeight - 23 - GameSession.cursorTile.tileY * Tiles.tileSize - 16, 2, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 2:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 96, GameSession.screenHeight - 23 - GameSession.cursorTile.tileY * Tiles.tileSize - 16, -1, 90);
							GameSession.activePopup = popup;
						}
						Tiles.draw(51, 2, GameSession.listener.busy);
						return;

					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, 3, 60, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 93, 45, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 5:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.screenWidth - 93, GameSession.screenHeight - GameSession.margin, 2, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup;
							(popup = new ChatCommandMenu()).setContent(entries[row][column], channelA, GameSession.centerX - 45, GameSession.screenHeight - GameSession.margin - 14 - 25, 2, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 7:
						GameSession.reset();
						layoutFirstLine(entries);
						return;

					case 8:
						// If the screen is low-res or the server config is set, this step only
						// resets.
						if (GameSession.isLowRes || ServerConfig.initialized) {
							GameSession.reset();
							return;
						}
						// dirty makes the clear happen once. It is set here and not cleared in
						// this method, so later visits to row 5, column 8 return without doing
						// anything.
						if (!dirty) {
							GameSession.reset();
							buffer = null;
							ChatLayout.display.text = ChatConstants.EMPTY_TEXT;
							busy = 0;
							GameSession.reset();
							dirty = true;
							return;
						}

						return;
				}
				return;


			case 6:
				switch (column) {

					case 0:
					case 1:
						layoutFirstLine(entries);
						return;


					case 2:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = 3;
							buffer.posY = GameSession.screenHeight - GameSession.margin - 14;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						return;
				}
				return;

			case 7:
				switch (column) {

					case 0:
						GameSession.reset();
						layoutLine(2, entries);
						return;

					case 1:
					case 2:
					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// Row spacing is 20, or 24 in mobile mode. listHeight is that spacing
							// times the number of text sizes, so 4 sizes give 80 or 96.
							int lineSpacing = 20;
							if (GameSession.isMobileMode) { lineSpacing = 24; }
							int x = TabBase.current().baseX + TabBase.width / 2;
							int listHeight = lineSpacing * ChatConstants.TEXT_SIZES.length;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, listHeight + GameSession.screenHeight / 5 + TabBase.gap + 20, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int lineSpacing = 20;
							if (GameSession.isMobileMode) { lineSpacing = 24; }
							int x = TabBase.current().baseX + TabBase.width / 2;
							int listHeight = lineSpacing * ChatConstants.TEXT_SIZES.length;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, listHeight + GameSession.screenHeight / 5 + TabBase.gap, 2, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 5:
					case 7:
					case 8:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							int x = TabBase.current().baseX + TabBase.width / 4 + 30;
							TabBase.current();
							// y is one line below the fifth line plus 4, with 4 more in mobile
							// mode. For example, a lineHeight of 12 and a screenHeight of 320 give
							// 12 + 64 + 4 (+4).
							int y = GameSession.lineHeight + GameSession.screenHeight / 5 + 4 + (GameSession.isMobileMode ? 4 : 0);
							buffer = new AnimatedSprite2();
							buffer.posX = x;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							buffer.posY = y;
							buffer.maxTicks = 2;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						// This is the only branch that sets guard to 2.
						guard = 2;
						return;

					case 9:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = TabBase.current().baseX + TabBase.rowHeight + TabBase.rowHeight / 2;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							TabBase.current();
							// gap + gap * 3 is four gaps below the fifth line. Row 9, column 1
							// uses five.
							buffer.posY = GameSession.screenHeight / 5 + TabBase.gap + TabBase.gap * 3 + 16 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;
				}
				return;

			case 8:
				// Row 8 hands every column to updateMenu.
				updateMenu(entries);
				return;

			case 9:
				switch (column) {

					case 0:
						GameSession.reset();
						layoutFirstLine(entries);
						return;

					case 1:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							buffer = new AnimatedSprite2();
							buffer.posX = TabBase.current().baseX + TabBase.rowHeight + TabBase.rowHeight / 2;
							buffer.frames = 80;
							labels = Fonts.textRenderer.wrap(entries[row][column], buffer.frames);
							buffer.interval = labels.length * GameSession.lineHeight;
							TabBase.current();
							buffer.posY = GameSession.screenHeight / 5 + TabBase.gap * 5 + 16 + buffer.interval;
							buffer.maxTicks = 3;
							buffer.spacing = 1;
							buffer.cursor = 1;
						}
						guard = -1;
						return;

					case 2:
					case 5:
					case 6:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = GameSession.centerX - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, GameSession.screenHeight / 5 + (TabBase.gap << 1) + 22, 6, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 3:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							// This centres a 90-wide popup a quarter of the way across the tab,
							// offset by gap. Column 4 does the same at three quarters.
							int x = TabBase.current().baseX + TabBase.gap + TabBase.width / 4 - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, TabBase.gap + GameSession.screenHeight / 5 + 22, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 4:
						GameSession.reset();
						if (column < entries[row].length && entries[row][column].length() > 0) {
							ChatCommandMenu popup = new ChatCommandMenu();
							int x = TabBase.current().baseX + TabBase.gap + TabBase.width / 4 * 3 - 45;
							TabBase.current();
							popup.setContent(entries[row][column], channelA, x, TabBase.gap + GameSession.screenHeight / 5 + 22, 5, 90);
							GameSession.activePopup = popup;
						}
						return;

					case 7:
						GameSession.reset();
						// Row -1 matches no case in any switch of advanceState. After this, each
						// call only resets channelA.state and guard, and nothing is shown until
						// row is set again.
						row = -1;
						column = 0;
						saveState();
						return;
				}
				return;

		}
	}
}
