package unnamed;

/**
 * Steps through numbered menu pages keyed by mode and action. Each step's text is shown either as
 * a CmdListMenu in applet.activeDialog or as a TileSprite held in current.
 */
public final class MenuScreen extends MenuBase {

	/**
	 * The current page. It is -1 before the first page and after mode 9 action 7, and -1 matches
	 * no case in advance.
	 */
	public int mode;

	/**
	 * The step within the page, used as the column index into the chosen text table.
	 */
	public int action;

	/**
	 * -2 after every advance that passes its checks. Some steps set it to 0, -1 or 2.
	 */
	private int phase;

	/**
	 * Set back to 0 when a mode 5 step ends the display.
	 */
	private int idleTicks;

	public int scrollOffset;

	public TileSprite current;

	private Animator focusedPage;

	/**
	 * The wrapped lines of the text shown in current. Their count sets current.elapsed.
	 */
	private String[] labels;

	/**
	 * Set once mode 5 action 8 has done its one-time reset while the cache is off and the config
	 * is not loaded.
	 */
	private boolean dismissed;

	{
		// These starting values put the menu before its first step. With mode -1, advance builds
		// nothing until mode is changed from outside this class.
		mode = -1;
		action = -5;
		phase = -2;
		idleTicks = 0;
		scrollOffset = 0;
	}

	// Moves the menu to its next step and builds the dialog or sprite that this step shows.
	public final void advance() {
		// Nothing advances while the server list panel has active entries. This is why each
		// sender.send below passes an activeCount that was 0 when this call began.
		if (applet.serverListPanel.activeCount != 0) {
			return;
		}

		if (board.paused) {
			return;
		}
		// state.type is reset before any dialog is built, and every CmdListMenu below receives
		// this.state.
		state.type = strings.DEFAULT_ITEM;
		// Every call that gets past the checks puts phase back to -2. Only some steps set it
		// again, to 0, -1 or 2.
		phase = -2;
		boolean rewind = false;

		// A step listed here redraws before its new dialog is built. Modes without a case, such as
		// 4 and -1, never redraw at this point.
		switch (mode) {
			case 0 :
				if (action == 0) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 1 :
				if (action == 1 || action == 9) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 2 :
				if (action == 4 || action == 9) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 3 :
				if (action == 4 || action == 8) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 5 :
				if (action == 0 || action == 8) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 6 :
				if (action == 2 || action == 0) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 7 :
				if (action == 6 || action == 9) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 8 :
				if (action == 7 || action == 10) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
			case 9 :
				if (action == 1 || action == 7) {
					rewind = true;
				} else {
					rewind = false;
				}
				break;
		}
		if (rewind) {
			redraw();
		}
		// While the cache is off and the server config is not loaded, some steps are skipped by
		// moving to the next pair and redrawing. Every target pair is one that no later test here
		// matches, so at most one remap applies per call. redraw may also have run just above for
		// the old pair.
		if (!applet.isCacheEnabled && !serverConfig.loaded) {
			if (mode == 0 && action == 1) {
				mode = 0;
				action = 2;
				redraw();
			}
			if (mode == 1 && action == 8) {
				mode = 1;
				action = 9;
				redraw();
			}
			if (mode == 2 && action == 6) {
				mode = 2;
				action = 7;
				redraw();
			}
			if (mode == 2 && action == 11) {
				mode = 4;
				action = 9;
				redraw();
			}
			if (mode == 7 && action == 1) {
				mode = 8;
				action = 0;
				redraw();
			}
			if (mode == 6 && action == 1) {
				mode = 6;
				action = 2;
				redraw();
			}
		}
		// STAGES is the default text table. In mobile mode some steps switch to PAGES for the
		// shared switch below. Others build their dialog straight from PAGES and return before
		// reaching it.
		String[][] table = strings.STAGES;
		if (applet.isMobileMode) {
			switch (mode) {

				case 0 :
					if (action == 2) {
						applet.clearActiveDialog();
						// The guard checks only the upper bound because every case label that
						// reaches it is non-negative. If the action is out of range or its string
						// is empty, nothing is shown, but the old dialog has already been cleared
						// and the method still returns.
						if (action < strings.PAGES[mode].length
							&& strings.PAGES[mode][action].length() > 0) {

							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, Align.panelWidth - 45, Align.bottomY - Align.bottomMargin - 5, 2, 90);
							applet.activeDialog = menu1;
						}

						return;
					} else if (action == 3) {
						table = strings.PAGES;
					}
					break;
				case 1 :
					if (action == 0) {
						applet.clearActiveDialog();
						if (action < strings.PAGES[mode].length
							&& strings.PAGES[mode][action].length() > 0) {

							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, Align.anchorX - 40, Align.panelHeight - 40, 2, 80);
							applet.activeDialog = menu1;
						}

						return;
					} else if (action == 8) {
						applet.clearActiveDialog();
						if (action < strings.PAGES[mode].length
							&& strings.PAGES[mode][action].length() > 0) {

							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, Align.positions[0][0], Align.positions[0][1] + 22, 3, 90);
							applet.activeDialog = menu1;
						}

						return;
					} else if (action == 9) {
						applet.clearActiveDialog();
						if (action < strings.PAGES[mode].length
							&& strings.PAGES[mode][action].length() > 0) {

							current = new TileSprite();
							current.posX = Align.positions[0][0];
							current.frameLimit = 80;
							// The text is wrapped at frameLimit, which is 80. elapsed is the
							// wrapped height: 3 lines with retryDelay 12 give 36. posY is pushed
							// down by that amount so the sprite sits below the text.
							labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.posY = Align.positions[0][1] + 22 + current.elapsed;
							current.resetLimit = 3;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						return;
					}

					break;
				case 2 :
					switch (action) {
						case 2 :
						case 3 :
						case 7 :
							table = strings.PAGES;
							break;
						case 4 :
						case 9 :
						case 10 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								current = new TileSprite();
								current.posX = baseScreen.getInstance().originX + baseScreen.margin + (baseScreen.cellSize << 2);
								current.frameLimit = 80;
								labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
								current.elapsed = labels.length * applet.retryDelay;
								baseScreen.getInstance();
								current.posY = 0 + applet.height / 5 + (baseScreen.margin << 1) + current.elapsed;
								current.resetLimit = 3;
								current.tileSize = 1;
								current.cycleCounter = 1;
							}

							// phase is set to 0 even when the guard built no sprite.
							phase = 0;
							return;
					}

					break;
				case 3 :
					switch (action) {
						case 8 :
							table = strings.PAGES;
							break;
						case 4 :
							if (!applet.isCacheEnabled && !serverConfig.loaded) {
								applet.clearActiveDialog();
								int col = 3;
								// The column is the one-based index of the first item of kind 3.
								// With no such item, col stays 3, the column the other branch
								// uses. For example, a kind 3 item at index 1 gives col 2, so posX
								// uses margin * 2.
								for (int i = 0; i < cell.items.size(); i++) {
									CmdItem item;
									if ((item = (CmdItem) cell.items.get(i)).kind == 3) {
										col = i + 1;
										break;
									}
								}

								clock.log(new StringBuffer("index ").append(col).toString());

								if (action < strings.PAGES[mode].length
									&& strings.PAGES[mode][action].length() > 0) {
									current = new TileSprite();
									current.posX = baseScreen.getInstance().originX + baseScreen.margin * col - 40 + (baseScreen.cellSize << 2);
									current.frameLimit = 80;
									labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
									current.elapsed = labels.length * applet.retryDelay;
									baseScreen.getInstance();
									current.posY = 0 + applet.height / 5 + (baseScreen.margin << 1) + current.elapsed;
									current.resetLimit = 5;
									current.tileSize = 1;
									current.cycleCounter = 1;
								}
								phase = 0;
								return;
							} else {
								applet.clearActiveDialog();

								if (action < strings.PAGES[mode].length
									&& strings.PAGES[mode][action].length() > 0) {
									current = new TileSprite();
									current.posX = baseScreen.getInstance().originX + baseScreen.margin * 3 - 40 + (baseScreen.cellSize << 2);
									current.frameLimit = 80;
									labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
									current.elapsed = labels.length * applet.retryDelay;
									baseScreen.getInstance();
									current.posY = 0 + applet.height / 5 + (baseScreen.margin << 1) + current.elapsed;
									current.resetLimit = 5;
									current.tileSize = 1;
									current.cycleCounter = 1;
								}
								phase = 0;
								return;
							}
					}

					break;
				case 4 :
					switch (action) {
						case 9 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								current = new TileSprite();
								current.posX = Anchor.x;
								current.posY = Anchor.y - MenuItem2.offsetY;
								current.frameLimit = 80;
								labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
								current.elapsed = labels.length * applet.retryDelay;
								current.resetLimit = 0;
								current.tileSize = 1;
								current.cycleCounter = 1;
							}

							phase = -1;
							return;
					}

					break;
				case 5 :
					switch (action) {
						case 6 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								CmdListMenu menu1;
								(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, Align.positions[2][0] - 96 + 25, Align.positions[2][1] - 10, 1, 90);
								applet.activeDialog = menu1;
							}

							return;
						case 7 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								CmdListMenu menu1;
								(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, Align.positions[1][0], Align.positions[1][1] + 45, 3, 90);
								applet.activeDialog = menu1;
							}

							return;
						case 5 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								CmdListMenu menu1;
								(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, Align.positions[3][0] - 96 + 25, Align.positions[3][1] - 10, 1, 90);
								applet.activeDialog = menu1;
							}

							return;
						case 2 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								CmdListMenu menu1;
								(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, applet.width - 96, applet.loginPanel.row * sender.rowHeight + 16, 6, 90);
								applet.activeDialog = menu1;
							}

							// Sends after the dialog is set up, whether or not the guard built
							// one.
							sender.send(51, 2, applet.serverListPanel.activeCount);
							return;
						case 4 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								CmdListMenu menu1;
								(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, applet.width - applet.loginPanel.column * sender.rowHeight - 96, 45, 4, 90);
								applet.activeDialog = menu1;
							}

							return;
						case 1 :
							applet.clearActiveDialog();
							if (action < strings.PAGES[mode].length
								&& strings.PAGES[mode][action].length() > 0) {

								CmdListMenu menu1;
								(menu1 = new CmdListMenu()).setLabel(strings.PAGES[mode][action], this.state, applet.width - 96, applet.loginPanel.row * sender.rowHeight + 16, 5, 90);
								applet.activeDialog = menu1;
							}

							return;
					}

					break;
				case 6 :
					if (action == 2) {
						applet.clearActiveDialog();
						if (action < strings.PAGES[mode].length
							&& strings.PAGES[mode][action].length() > 0) {

							current = new TileSprite();
							current.posX = Align.positions[0][0];
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.posY = Align.positions[0][1] + current.elapsed + 22;
							current.resetLimit = 3;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						return;
					}

					break;
				case 7 :
					switch (action) {
						case 6 :
						case 9 :
							table = strings.PAGES;
							break;
					}

					break;
				case 8 :
					if (action == 7) {
						table = strings.PAGES;
					}

					break;
				case 9 :
					if (action == 1 || action == 5) {
						table = strings.PAGES;
					}

					break;
			}
		}
		switch (mode) {

			case 0 :

				runStage(table);
				return;
			case 1 :
				switch (action) {
					case 2 :
						applet.clearActiveDialog();
						return;

					case 5 :
						applet.clearActiveDialog();
						return;

					case 9 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {

							current = new TileSprite();
							current.posX = 3;
							current.posY = applet.height - applet.frameCap - 14;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.resetLimit = 2;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						return;
					default :
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {

							int panelWidth;
							// The panel is the applet width less 30, capped at 200, and centred on
							// halfWidth. For example, width 320 gives 290, which is capped to 200,
							// so left is halfWidth - 100.
							if ((panelWidth = applet.width - 30) > 200) {
								panelWidth = 200;
							}
							int left = applet.halfWidth - panelWidth / 2;
							int top = applet.height - (applet.frameCap << 1);
							CmdListMenu menu;
							(menu = new CmdListMenu()).setLabel(table[mode][action], this.state, left, top, -1, panelWidth);
							applet.activeDialog = menu;
						}

						return;
				}

			case 2 :
				switch (action) {
					case 0 :
						applet.clearActiveDialog();
						loadCell(0, table);
						return;
					case 1 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + baseScreen.margin + baseScreen.cellSize * 3;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0 + applet.height / 5 + (baseScreen.margin << 1) + 22, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 2 :
					case 3 :
					case 7 :
					case 8 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + baseScreen.margin + (baseScreen.cellSize << 2);
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0 + applet.height / 5 + (baseScreen.margin << 1) + 22, 3, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 4 :
					case 9 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = applet.halfWidth - 40;
							current.posY = applet.height - applet.frameCap - 14;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.resetLimit = 2;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						phase = 0;
						return;
					case 5 :
					case 6 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = applet.halfWidth - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0 + applet.height / 5 + (baseScreen.margin << 1) + 22, 6, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 10 :
						// This step only sets phase. It neither clears the dialog nor builds a new
						// one.
						phase = 0;
						return;
					case 11 :
					case 12 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + (baseScreen.margin << 1)
								+ (baseScreen.cellSize << 2);
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0 + applet.height / 5 + (baseScreen.margin << 1) + 22, 3, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 13 :
						resetSelection();
						// Recurses with whatever mode and action resetSelection leaves behind. If
						// they are still 2 and 13, this call repeats without end.
						advance();
						return;
					default :
						return;
				}
			case 3 :
				switch (action) {
					case 0 :
					case 1 :
					case 2 :
					case 3 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX
								+ baseScreen.margin * 3 - 40 + (baseScreen.cellSize << 2);
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + 22, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 4 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = applet.halfWidth - 40;
							current.posY = applet.height - applet.frameCap - 14;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.resetLimit = 2;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						phase = 0;
						return;
					case 5 :
					case 6 :
						// Unlike its neighbours, this branch replaces activeDialog without calling
						// clearActiveDialog first.
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = applet.halfWidth - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + 22, 6, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 7 :
						applet.clearActiveDialog();
						loadCell(1, table);
						return;
					case 8 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = baseScreen.getInstance().originX
								+ baseScreen.cellSize + baseScreen.cellSize / 2;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							baseScreen.getInstance();
							current.posY = 0 + applet.height / 5 + (baseScreen.margin << 1) + 16 + current.elapsed;
							current.resetLimit = 3;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}
						phase = -1;
						return;
					default :
						return;
				}

			case 4 :
				switch (action) {
					case 1 :
						// Cases 0 to 8 of mode 4 assign activeDialog without calling
						// clearActiveDialog first. Case 9 does call it.
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + baseScreen.margin
								+ baseScreen.cellSize * 3 + (baseScreen.indent / 5 << 1) + StatusBar.width + 16;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + (baseScreen.rowStep / 12 << 3) / 2, 7, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 2 :
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + baseScreen.margin
								+ baseScreen.cellSize * 3 + (baseScreen.indent / 5 << 1) + StatusBar.width - 16;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + (baseScreen.rowStep / 12 << 3) / 2, 8, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 0 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = applet.halfWidth - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + 22, 6, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 3 :
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX
								+ baseScreen.indent / 2;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + baseScreen.margin + baseScreen.rowStep - (baseScreen.margin << 1)
								- baseScreen.cellSize - 20, 2, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 9 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = applet.width - 83;
							current.posY = applet.height - applet.frameCap - 14;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.resetLimit = 2;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						phase = -1;
						return;
					default :
						return;
				}

			case 5 :
				switch (action) {
					case 0 :
						// While the cache is off and the config is not loaded, this step leaves
						// the dialog, sprite and cursor text as they are.
						if (!applet.isCacheEnabled && !serverConfig.loaded) {
							return;
						}
						// Ends the display: clears the dialog, drops the sprite, blanks the cursor
						// text and restarts the idle count.
						applet.clearActiveDialog();
						current = null;
						board.cursor.text = strings.EMPTY;
						idleTicks = 0;
						return;
					case 8 :
						if (!applet.isCacheEnabled && !serverConfig.loaded) {
							// Under these conditions the reset runs only once. dismissed is set
							// after it, and later calls only return. Nothing in this class sets
							// dismissed back to false.
							if (!dismissed) {
								applet.clearActiveDialog();
								current = null;
								board.cursor.text = strings.EMPTY;
								idleTicks = 0;
								applet.clearActiveDialog();
								dismissed = true;
							}
							return;
						}
						applet.clearActiveDialog();
						return;
					case 1 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(table[mode][action], this.state, applet.width
								- 96, applet.height - 23 - applet.loginPanel.row
								* sender.rowHeight - 16, 2, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 2 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(table[mode][action], this.state, applet.width
								- 96, applet.height - 23 - applet.loginPanel.row
								* sender.rowHeight - 16, -1, 90);
							applet.activeDialog = menu1;
						}

						sender.send(51, 2, applet.serverListPanel.activeCount);
						return;
					case 3 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(table[mode][action], this.state, 3, 60, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 4 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(table[mode][action], this.state, applet.width - 93, 45, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 5 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(table[mode][action], this.state, applet.width - 93,
								applet.height - applet.frameCap, 2, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 6 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1;
							(menu1 = new CmdListMenu()).setLabel(table[mode][action], this.state, applet.halfWidth
								- 45, applet.height - applet.frameCap - 14 - 25, 2, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 7 :
						applet.clearActiveDialog();
						parseFirstCell(table);
						return;
					default :
						return;
				}

			case 6 :
				switch (action) {
					case 0 :
					case 1 :

						parseFirstCell(table);
						return;

					case 2 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = 3;
							current.posY = applet.height - applet.frameCap - 14;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.resetLimit = 2;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}
						return;
					default :
						return;
				}

			case 7 :
				switch (action) {
					case 0 :
						applet.clearActiveDialog();
						loadCell(2, table);
						return;
					case 1 :
					case 2 :
					case 3 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int rowSpacing = 20;
							if (applet.isMobileMode) {
								rowSpacing = 24;
							}
							int x = baseScreen.getInstance().originX
								+ baseScreen.indent / 2;
							// listHeight places the dialog below the slot list. For example, 5
							// slot names at 24 per row in mobile mode give 120.
							int listHeight = rowSpacing * strings.SLOT_NAMES.length;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, listHeight
								+ applet.height / 5 + baseScreen.margin + 20, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 4 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int rowSpacing = 20;
							if (applet.isMobileMode) {
								rowSpacing = 24;
							}
							int x = baseScreen.getInstance().originX
								+ baseScreen.indent / 2;
							int listHeight = rowSpacing * strings.SLOT_NAMES.length;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, listHeight
								+ applet.height / 5 + baseScreen.margin,
								2, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 5 :
					case 7 :
					case 8 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = applet.halfWidth - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + 22, 6, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 6 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							int x = baseScreen.getInstance().originX
								+ baseScreen.indent / 4 + 30;
							baseScreen.getInstance();
							// y adds one retryDelay row, plus 4 more in mobile mode.
							int y = 0 + applet.retryDelay + applet.height / 5 + 4
								+ (applet.isMobileMode ? 4 : 0);
							current = new TileSprite();
							current.posX = x;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.posY = y;
							current.resetLimit = 2;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						// This is the only step that sets phase to 2.
						phase = 2;
						return;
					case 9 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = baseScreen.getInstance().originX
								+ baseScreen.cellSize + baseScreen.cellSize / 2;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							baseScreen.getInstance();
							current.posY = 0 + applet.height / 5 + baseScreen.margin + baseScreen.margin * 3 + 16 + current.elapsed;
							current.resetLimit = 3;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						phase = -1;
						return;
					default :
						return;
				}

			case 8 :

				layoutLabels(table);
				return;
			case 9 :
				switch (action) {
					case 0 :
						applet.clearActiveDialog();
						parseFirstCell(table);
						return;

					case 1 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							current = new TileSprite();
							current.posX = baseScreen.getInstance().originX
								+ baseScreen.cellSize + baseScreen.cellSize / 2;
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(table[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							baseScreen.getInstance();
							current.posY = 0 + applet.height / 5 + baseScreen.margin * 5 + 16 + current.elapsed;
							current.resetLimit = 3;
							current.tileSize = 1;
							current.cycleCounter = 1;
						}

						phase = -1;
						return;
					case 2 :
					case 5 :
					case 6 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = applet.halfWidth - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ applet.height / 5 + (baseScreen.margin << 1) + 22, 6, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 7 :
						applet.clearActiveDialog();
						// Mode -1 matches no case in either switch. After this, calls only do the
						// early checks and the resets at the top.
						mode = -1;
						action = 0;
						redraw();
						return;
					case 3 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + baseScreen.margin + baseScreen.indent / 4 - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ baseScreen.margin + applet.height / 5 + 22, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
					case 4 :
						applet.clearActiveDialog();
						if (action < table[mode].length
							&& table[mode][action].length() > 0) {
							CmdListMenu menu1 = new CmdListMenu();
							int x = baseScreen.getInstance().originX + baseScreen.margin + baseScreen.indent / 4 * 3 - 45;
							baseScreen.getInstance();
							menu1.setLabel(table[mode][action], this.state, x, 0
								+ baseScreen.margin + applet.height / 5 + 22, 5, 90);
							applet.activeDialog = menu1;
						}

						return;
				}

				break;
		}
	}


}
