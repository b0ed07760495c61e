/*
 * Drives a scrollable settings menu: the constructor creates fixed MenuItem2 entries, each tied to
 * an action code with this screen as handler, and layoutItems picks which entries to show from
 * mobile mode, the screen kind (7 or 11) and current game state. layoutItems hands that list to a
 * ScrollPainter; onTick copies the painter's selected row into selectedIndex, and render draws the
 * highlight and labels from it. handleAction dispatches the action code of the activated row or of
 * a dialog button, and many cases rewrite shared static state on Board, MenuScreen2, SlotSelector
 * and GameApplet. The visible list only changes when layoutItems runs.
 */
package unnamed;

public final class ConfigTabScreen extends BaseScreen {

	/**
	 * Placeholder list, replaced by the constructor argument and then by the list layoutItems
	 * builds.
	 */
	private CommandList chatCommand = new CommandList("TabConfig vecConfig");
	/**
	 * chatEventHandler is the x offset of the label centre (half the screen width), panelWidth the
	 * highlight width capped at 130, selectedIndex the highlighted row or -1 for none, rowHeight
	 * the pixel height of one row.
	 */
	private int chatEventHandler, panelWidth, selectedIndex, rowHeight;
	private MenuItem2 backItem, exitItem, confirmCommand,
			closeCommand, listCommand, chatLastIndex,
			statusItem, mapItem, chatTimeout,
			hotkeyItem;

	/**
	 * Static entries shared across instances; each construction overwrites them and the clear
	 * methods null them.
	 */
	public static MenuItem2 chatColorTable, chatPanelEntry,
			backCommand, infoCommand;
	private ScrollPainter chatBytes;
	private MenuPanel chatGridTable;
	private String chatStyle = "";

	static {
		Static.regClass(44);
		cinitclone();
	}

	/**
	 * Drops the shared static entries so none outlive the screen; the next constructor call
	 * creates them again.
	 */
	public static void _clears() {
		chatColorTable = null;
		chatPanelEntry = null;
		backCommand = null;
		infoCommand = null;
	}

	public static void clears() {
		chatColorTable = null;
		chatPanelEntry = null;
		backCommand = null;
		infoCommand = null;
	}

	public static void cinitclone() {
		ClassRegistry.regClass(28);
		_cinitclone();
	}

	public static void _cinitclone() {
	}

	/** constructor **/
	public ConfigTabScreen(String title, CommandList mcmdTest, byte menuVarianter) {
		super.kind = menuVarianter;
		built = title;
		chatCommand = mcmdTest;
		// Screen origin: horizontally past half the width plus the margin and three cells,
		// vertically a fifth of the applet height plus the same margin.
		super.originX = halfWidth + marginX + cellSize * 3;
		super.originY = 0
				+ GameApplet.height / 5
				+ marginX;
		chatEventHandler = screenWidth / 2;
		// Example: screenWidth 200 and cellSize 10 give 200 - 20 = 180, which the cap below cuts
		// to 130.
		panelWidth = screenWidth
				- (cellSize << 1);
		if (panelWidth > 130)
			panelWidth = 130;

		// Rows use the applet's frameCap height, except in mobile mode where they are fixed at 28
		// pixels for touch.
		rowHeight = GameApplet.frameCap;
		if (Game.isMobileMode) {
			rowHeight = 28;
		}
		// The numbers are the action codes handleAction switches on; for example, 4 resets the
		// session, 7 toggles the view and 46 toggles hotkeys.
		rootItem = new MenuItem2(Strings.rootLabel, -1, this);
		backItem = new MenuItem2(Strings.backLabel, 0, this);
		exitItem = new MenuItem2(Strings.exitLabel, 4, this);
		chatPanelEntry = new MenuItem2(Strings.viewLabel, 7, this);
		confirmCommand = new MenuItem2(Strings.confirmLabel, 10, this);
		closeCommand = new MenuItem2(Strings.closeLabel, 11, this);
		new MenuItem2(Strings.extraItemLabel, 12, this);
		chatColorTable = new MenuItem2(Strings.chatColorLabel, 13, this);
		backCommand = new MenuItem2(Strings.backCommandLabel, 14, this);
		listCommand = new MenuItem2(Strings.listLabel, 15, this);
		mapItem = new MenuItem2(Strings.mapLabel, 16, this);
		statusItem = new MenuItem2(Strings.statusLabel + " " + Strings.statusSuffix, 19, this);
		infoCommand = new MenuItem2(String.valueOf(Strings.infoLabel), 37, this);
		chatTimeout = new MenuItem2(Strings.timeoutLabel, 40, this);
		chatLastIndex = new MenuItem2(Strings.chatLastIndexLabel, 45, this);
		hotkeyItem = new MenuItem2(Strings.hotkeyOffLabel, 46, this);

		// Overwrites the list passed to the constructor with one built from current state.
		layoutItems();
	}

	/** build buttons **/
	public final void layoutItems() {

		// A fresh list on every call, so entries removed by a state change do not linger.
		CommandList mcmdTest = new CommandList("TabConfig mcmdTest");

		if (Game.isMobileMode) {
			// Some entries come from the screen returned by Board.getUi(), not from this
			// instance's own fields.
			if (Board.selection.index >= 0) {
				mcmdTest.add(Board.getUi().statusItem);
			}

			mcmdTest.add(confirmCommand);

			if(Board.player.chatBytes != null) {
				mcmdTest.add(backCommand);
			}

			if (MoveState.chatEventHandler != null) {
				mcmdTest.add(
						Board.getUi().mapItem);
			}

			mcmdTest.add(mapItem);

			if (Board.player.groupId != -1) {
				mcmdTest.add(infoCommand);
			}

		} else if (super.kind == 7) {
			// The mode entry's label depends on whether the player status is nonzero.
			String modeText = (Strings.modeLabel + " " + Strings.modeSuffix);
			if (Board.player.status != 0) {
				modeText = (Strings.modeAltLabel + " " + Strings.modeSuffix);
			}
			Board.getUi().mode.text = modeText;

			mcmdTest.add(Board.getUi().listCommand);
			mcmdTest.add(Board.getUi().mode);
			mcmdTest.add(closeCommand);
			if (Board.selection.index >= 0) {
				mcmdTest.add(Board.getUi().statusItem);
			}

			mcmdTest.add(confirmCommand);

			if (Board.player.chatStyle >= 10) {
				mcmdTest.add(statusItem);
			}
			mcmdTest.add(exitItem);
		} else if (super.kind == 11) {

			mcmdTest.add(Board.getUi().closeCommand);
				chatColorTable.text = Strings.chatColorLabel;
			// a pending count marks the entry with an asterisk
			if (MenuScreen2.panelWidth > 0) {
				chatColorTable.text = Strings.chatColorLabel + "*";
			}

			mcmdTest.add(chatColorTable);
			if(Board.player.chatBytes != null) {
				mcmdTest.add(backCommand);
			}

			if(MoveState.chatEventHandler
					!= null) {
				mcmdTest.add(Board.getUi().mapItem);
			}

			mcmdTest.add(Board.getUi().confirmCommand);
			mcmdTest.add(listCommand);
			mcmdTest.add(mapItem);
			if (Board.player.groupId != -1) {
				mcmdTest.add(infoCommand);

			}
		}

		// These three entries are appended for every branch; a non-mobile screen whose kind is
		// neither 7 nor 11 shows only them.
		mcmdTest.add(chatTimeout);

		mcmdTest.add(chatLastIndex);
		mcmdTest.add(hotkeyItem);

		chatCommand = mcmdTest;

		// Example: 10 rows of 28 pixels on a 200 pixel screen give 280 - 200 = 80 pixels of
		// scroll; 5 rows give 140 - 200 = -60, clamped to 0.
		int maxScroll = chatCommand.size() * rowHeight - screenHeight;

		if (maxScroll < 0)
			maxScroll = 0;

		// Desktop starts with the first row highlighted and sets the root and cursor items; mobile
		// starts with no row (-1) so nothing is highlighted until a touch.
		selectedIndex = 0;

		if (!Game.isMobileMode) {
			((Screen) this).activeScreen = rootItem;
			((Screen) this).listCursor = backItem;
		} else {
			selectedIndex = -1;
		}


		// The painter shares the same list and starting row; onTick later reads its selectedRow
		// back.
		chatBytes = new ScrollPainter(
				super.originX, super.originY,
				screenWidth, screenHeight,
				rowHeight,
				chatCommand.size(), maxScroll,
				selectedIndex, chatCommand);

		ChatLog.chatPanel.scrollOffset(
				0,
				maxScroll, 0, 0);

		super.layoutItems();
	}

	/**
	 * Render and onTick act only when frameCounter is 1, so zeroing it hides the highlight and
	 * stops selection updates until it is 1 again.
	 */
	public final void resetFrame() {
		 frameCounter = 0;
		selectedIndex = 0;
		super.resetFrame();
	}

	/**
	 * handle button clicks
	 *
	 * @param action action
	 * @param arg arg
	 */
	public final void handleAction(final int action, final int arg) {

		switch (action) {
			case -1:
				resetFrame();
				return;

			// Activates the highlighted row: its own handler when set, otherwise the current
			// screen state; rows with a submenu do nothing here.
			case 0:
				final MenuItem2 itemui;
				if (selectedIndex > -1 && (itemui = (MenuItem2) chatCommand.get(selectedIndex)
				) != null) {
					if (itemui.submenu == null) {
						if (itemui.handler != null) {
							itemui.handler.handleAction(itemui.action, itemui.arg);
						} else {
							GameApplet.screenState
									.handleClick(itemui.action, itemui.arg);
						}
					}
				}
				return;
			case 4:
				// Tears down the session: busies the board, reconnects, clears chat, installs a
				// placeholder player and clears the logic and connection flags.
				Board.player.boardBusy();
				ClientRegistry.getClient().reconnect();
				GameApplet.chatPanel.resetChat();
				Board.player = new MoveState(0, (byte) 0, "unname", 0, 0);
				LogicHandler.retryDeadline = 0;
				LogicHandler.paused = false;
				LogicHandler.active = false;
				ClientRegistry.connectionLost = false;
				return;
			case 6:
				Clock.update();
				return;
			case 7:
				// Flips the shared view flag and updates the entry label with the on or off
				// suffix.
				MenuScreen2.viewMoved = !MenuScreen2.viewMoved;
				Notifier.showNotice();
				if (MenuScreen2.viewMoved) {
					chatPanelEntry.text = Strings.viewLabel + Strings.viewOnSuffix;
				} else {
					chatPanelEntry.text
							= Strings.viewLabel + Strings.viewOffSuffix;
				}
				GameApplet.isViewMoved = false;
					MenuScreen2.showLogin();
				return;
			case 9:
				ActionSender.getSender().doNothing((byte) arg);
				return;

			case 10:
				GameApplet.handleInput(Strings.inputTitle,
						Strings.confirmLabel);
				return;
			case 11:
				Board.getUi()
						.openMenu();
				return;

			case 13:
				GameApplet.menuPanel.resetPendingState();
				GameApplet.menuPanel.show(GameApplet.screenState);
				return;

			case 14:
				// Sends only when the player has chatBytes, using its flags, then shows a message
				// whose button has code -1.
				if(Board.player.chatBytes != null) {
					ActionSender.getSender().sendAction((byte) 15,
							Board.player.chatBytes.flags);
					GameApplet.showMessageWithButton(
							Strings.backCommandMessage,
							new MenuItem2(Strings.backCommandButton, -1)
					);
				}
				return;
			case 15:
				ClientRegistry.getInstance().flush();
				return;
			case 16:
				// Three-step flow: this dialog's button fires 17, which reads the entered text
				// into chatStyle and, if nonempty, shows a confirm whose button fires 18, which
				// sends the stored chatStyle.
				chatGridTable = new MenuPanel();
				chatGridTable.setTitledText(Strings.chatDialogTitle,
						new MenuItem2(Strings.chatDialogButton, 17, this),
						false,
						Strings.mapLabel
					);
				GameApplet.activeDialog
						= chatGridTable;
				return;
			case 17:
				chatStyle = chatGridTable.header.getText();
				if(chatStyle != null && chatStyle.length() > 0) {
					GameApplet.showConfirm(Strings.chatMessagePrefix + " (" + Strings.chatMessageInfo
									+ ClientInfo.detail + " "
									+ Strings.statusSuffix + ")"
									+ Strings.chatMessageSuffix + "\n" + chatStyle,
							new MenuItem2(Strings.chatDialogButton, 18, this)
					);
				}
				return;
			case 18:
				ActionSender.getSender().sendChat(chatStyle);
				GameApplet.clearActiveDialog();
				return;
			case 19:
				ActionSender.getSender().sendStatus((byte) -56);
				GameApplet.showMessage(Strings.statusSentMessage);
				return;
			case 20:
				return;

			case 36:
				GameApplet.showError();
				return;
			case 37:
				// Yes/no choice: 38 flips the pointer and closes the dialog, 39 only closes it.
				final CommandList vec3 = new CommandList("TabConfig vec3");
				vec3.add(new MenuItem2(
						Strings.confirmOption, 38, this)
				);
				vec3.add(new MenuItem2(
						Strings.dismissOption, 39, this)
				);
				GameApplet.showMessageWithOption(
						Strings.pointerDialogTitle, vec3);
				return;
			case 38:
				ActionSender.getSender().flipPointer((byte) -1);
				clearDialog();
				return;
			case 39:
				clearDialog();
				;return;
			case 40:
				// Four outcomes: not busy and not awaiting offers arm (41) or cancel (42);
				// awaiting confirmation offers reset (43); busy with neither flag set opens a
				// popup with arm (41) or lock (44); busy and locked offers reset (43).
				if (!SessionFlags.boardBusy) {
					if (!Board.awaitingConfirm) {
						final CommandList vec = new CommandList();
						final MenuItem2 mmi1 = new MenuItem2(
								Strings.confirmOption, 41, this);
						final MenuItem2 mmi2 = new MenuItem2(
								Strings.cancelOption, 42,   this);
						vec.add(mmi1);
						vec.add(mmi2);
						GameApplet.showMessageWithOption(Strings.timeoutTitle, vec);
					} else {
						final CommandList vec = new CommandList();
						final MenuItem2 mmi1 = new MenuItem2(
								Strings.confirmOption, 43, this);
						final MenuItem2 mmi2 = new MenuItem2(
								Strings.cancelOption, 42, this);
						vec.add(mmi1);
						vec.add(mmi2);
						GameApplet.showMessageWithOption(Strings.timeoutResetTitle, vec);
					}
				} else {
					if (!Board.awaitingConfirm && !Board.boardLocked) {
						final CommandList vec = new CommandList();
						final MenuItem2 mmi1 = new MenuItem2(
								Strings.timeoutConfirmOption, 41, this);
						final MenuItem2 mmi2 = new MenuItem2(
								Strings.timeoutLockOption, 44, this);

						vec.add(mmi1);
						vec.add(mmi2);
						GameApplet.popup.show(vec, 2, Strings.timeoutLabel, false, null);
					} else {
						final CommandList vec = new CommandList();
						final MenuItem2 mmi1 = new MenuItem2(
								Strings.confirmOption, 43, this);
						final MenuItem2 mmi2 = new MenuItem2(
								Strings.cancelOption,  42, this);
						vec.add(mmi1);
						vec.add(mmi2);
						GameApplet.showMessageWithOption(Strings.timeoutResetTitle, vec);
					}
				}
				return;
			case 41:
				// 41 and 44 each set one flag and show the active label; 43 clears both flags and
				// restores the plain label.
				Board.awaitingConfirm = true;
				chatTimeout.text = Strings.timeoutActiveLabel;
				GameApplet.clearActiveDialog();
				return;
			case 42:
				GameApplet.clearActiveDialog();
				;return;
			case 43:
					Board.awaitingConfirm = false;
				Board.boardLocked = false;
				chatTimeout.text = Strings.timeoutLabel;
				GameApplet.clearActiveDialog();
				;return;
			case 44:
					Board.boardLocked = true;
				chatTimeout.text = Strings.timeoutActiveLabel;
				GameApplet.clearActiveDialog();
				;return;
			case 45:
				ActionSender.getSender().showHelp((byte) 5, (byte) 0);
				return;
			case 46:
				// Toggles ignoreClicks between 0 and 1; any nonzero value counts as on and is
				// switched to 0.
				if (SlotSelector.ignoreClicks == 0) {
					SlotSelector.ignoreClicks = 1;
					hotkeyItem.text = Strings.hotkeyOnLabel;
				} else {
					SlotSelector.ignoreClicks = 0;
					hotkeyItem.text = Strings.hotkeyOffLabel;
				}
		}
	}

	/**
	 * Clears only the active dialog when one is shown, otherwise the pending one, so one call
	 * removes at most one dialog.
	 */
	private static void clearDialog() {
		if (GameApplet.activeDialog != null) {
			GameApplet.activeDialog
					= null;
		} else {
			GameApplet.pendingDialog
					= null;
		}
	}

	/** render **/
	public final void render(final Canvas graphics) {
		graphics.drawRect(super.originX, super.originY, screenWidth, screenHeight);
		Canvas g = graphics;

		g.setClip(0, -chatBytes.panelWidth);

		// The highlight is drawn only while the frame is live and a row is selected.
		if (frameCounter == 1) {
			if (selectedIndex > -1) {

				Canvas gfx = g;
				ConfigTabScreen self = this;

				gfx.setColor(shapeTableSmall[5]);

				// Example: rowHeight 28 and row 2 put the 22 pixel bar at originY + 56 + 14 - 11 =
				// originY + 59, centred on the row middle at originY + 70.
				gfx.fillRect(
						((BaseScreen) self).originX + self.chatEventHandler - self.panelWidth / 2 - 1,
						((BaseScreen) self).originY + self.selectedIndex * self.rowHeight + self.rowHeight / 2 - 11,
						self.panelWidth + 2, 22);

				if (!GameApplet.isLowDevice) {
					// highlight bar built from 24 pixel wide tiles, the last one aligned to the right edge
					for (int i = 0; i <= self.panelWidth / 24; i++) {
						// Example: panelWidth 130 gives 130 / 24 = 5, so six tiles; tiles 0 to 4
						// start at left + 0 to 96 and the last starts at right - 24 = left + 106,
						// overlapping tile 4.
						int x =  ((BaseScreen) self).originX + self.chatEventHandler - self.panelWidth / 2 + i
								* 24;
						if (i == self.panelWidth / 24) {

							x = ((BaseScreen) self).originX + self.chatEventHandler + self.panelWidth / 2 - 24;
						}
						gfx.drawImage( images[8],
								0,
								0, 24, 20,
								0, x, ((BaseScreen) self).originY + self.selectedIndex * self.rowHeight + self.rowHeight / 2 - 10,
								0);
					}
				} else {
					// Low-end devices draw one box of the same size instead of the tiles.
					drawBox(gfx, ((BaseScreen) self).originX + self.chatEventHandler - self.panelWidth / 2,
							((BaseScreen) self).originY + self.selectedIndex * self.rowHeight + self.rowHeight / 2 - 10,
							self.panelWidth, 20, 4);
				}
			}
		}

		for (int i3 = 0; i3 < chatCommand.size(); i3++) {
			final MenuItem2 item = (MenuItem2) chatCommand.get(i3);

			// Labels are centred at chatEventHandler, 6 pixels above each row's middle.
			Fonts.renderer.draw(
					g,
					item.text,
					super.originX + chatEventHandler,
					super.originY
							+ (rowHeight / 2 )
							+ i3 * rowHeight - 6,
					2, true);

				// Separator lines go under every row but the last, inset 8 pixels on each side.
				if (i3 < chatCommand.size() - 1) {
					g.setColor(shapeTableSmall[4]);
					g.fillRect(super.originX + 8,
							super.originY
									+ (i3 + 1) * rowHeight
									- 1,
							screenWidth - 16, 1);
				}
		}
	}

	public final void onTick() {
		ChatLog.chatPanel.update();
		if (frameCounter == 1) {
			// Selection is ignored while a popup or dialog is open or another screen state is
			// active, so taps there do not move the highlight.
			if (!PopupManager.isOpen && GameApplet.activeDialog == null && GameApplet.pendingDialog == null && GameApplet.screenState == GameApplet.worldRenderer) {
				chatBytes.update();
				selectedIndex = chatBytes.selectedRow;
				// A painter row beyond the list is reset to -1 here and in the painter, so case 0
				// never reads past the list.
				if (selectedIndex >= chatCommand.size()) {
					selectedIndex = -1;
					chatBytes.selectedRow = -1;
				}
			}
		}
	}

	public final void handleBack() {
		// When key state 4 or 6 is set on a live frame, resets the selection and forwards actions
		// 4 and 6 to the applet.
		if (frameCounter == 1 && (GameApplet.keyState[4] || GameApplet.keyState[6])) {
			frameCounter = 0;
			selectedIndex = 0;
			GameApplet.handleAction(4);
			GameApplet.handleAction(6);
		}
		super.handleBack();
	}
}
