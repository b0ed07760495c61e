/*
 * Runs a guided sequence of on-screen prompts whose position is the pair (mode, action). Events,
 * the per-call tick and the stage actions move that pair forward, and advance() then builds the
 * prompt for the new pair. That prompt is either a CmdListMenu set as the applet's active dialog,
 * or a TileSprite callout kept in current with its wrapped text in labels. The pair is saved as
 * two signed bytes in record 1 by redraw() and restored by readState(). The drawing methods choose
 * by mode, action and phase whether and where the callout is painted. Mode -1 is the idle value:
 * tick does nothing and advance builds nothing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MenuScreen extends MenuBase {

    /**
     * Outer step number. A negative value stops tick(). It is saved as one signed byte, so only
     * -128..127 survive a save and reload.
     */
    public int mode;
    /**
     * Inner step within mode. It starts at -5, which runStage treats as a no-op. commitInput sets
     * it back to 0 when mode moves on.
     */
    public int action;
    /**
     * Lock state accepted by drawSymbol. Each advance resets it to -2, and some steps then set 0,
     * 2, 3 or -1. drawSymbol draws only when the caller's lock state equals it, or for any lock
     * state when it is -1.
     */
    private int phase;
    /**
     * Counter for the timed waits in tick(). Some steps reset it to 0, while others leave it
     * running from its last value.
     */
    private int idleTicks;
    /**
     * Countdown run by tick(). Only positive values are decremented, so -1 or 0 leaves it stopped.
     */
    public int scrollOffset;
    /**
     * Item passed to the setLabel of each CmdListMenu built here, and first entry of the help
     * command list. initItems refreshes its label.
     */
    private MenuItem2 state;
    /**
     * Second item, created and relabelled together with state.
     */
    private MenuItem2 cursorItem;
    /**
     * Callout in use, or null when there is none. drawLabels reads posX/posY as the box anchor,
     * frameLimit as the width, elapsed as the height and resetLimit as the pointer direction.
     * tileSize and cycleCounter choose between the animation and the text box when drawing.
     */
    public TileSprite current;
    /**
     * Animator drawn at the callout's position by applyScreen and dispatchEvent. runStage action 4
     * sets it.
     */
    private Animator focusedPage;
    /**
     * Text of the current callout, wrapped to current.frameLimit with one entry per line. Its
     * length times retryDelay gives the box height.
     */
    private String[] labels;
    /**
     * Two colour values for drawLabels: index 0 is the outer frame, index 1 the fill. The clears
     * methods set it to null, so _cinitclone must run again before drawLabels can index it.
     */
    private static int[] layoutCache;
    /**
     * Set once mode 5, action 8 has cleared its prompt without cache or config, so that clearing
     * happens only once. Nothing in this class sets it back to false.
     */
    private boolean dismissed;

    static {
        // Runs at class load: a registration call, then cinitclone, which fills layoutCache.
        Static.regClass(13);
        cinitclone();
    }

    /**
     * Recreates the two-entry colour table that the clears methods null.
     */
    public static void _cinitclone() {
        layoutCache = new int[] {-13427660, -16788};
    }

    /**
     * A registration call followed by _cinitclone. The static initializer also runs it.
     */
    public static void cinitclone() {
        NHQuyet.regClass(79);
        _cinitclone();
    }

    /**
     * Starts idle with mode -1, action -5 and phase -2, the same phase value advance resets to.
     * Both items are built with this screen as their last argument.
     */
    public MenuScreen() {
        this.mode = -1;
        this.action = -5;
        this.phase = -2;
        this.idleTicks = 0;
        this.scrollOffset = 0;
        this.state = new MenuItem2(Strings.stateItemLabel,
                                                  0, this);
        this.cursorItem = new MenuItem2(Strings.cursorItemLabel,
                                                       0, this);
    }

    /**
     * Copies the current label strings into both items' mode field again.
     */
    public final void initItems() {
        this.state.mode = Strings.stateItemLabel;
        this.cursorItem.mode = Strings.cursorItemLabel;
    }

    /** The tutorial's items report their step events here. */
    public void handleCommand(int event, int arg) {
        onStep(event, arg);
    }

    /**
     * Event 0 moves action forward by one and builds that step. It saves nothing itself, so it
     * relies on advance's list of saved steps; for example (1,0) becomes (1,1), which advance
     * saves. Event 1 hides the dialog panel, drops the callout and goes to the idle pair (-1, 0).
     * It runs advance, which builds nothing for mode -1, then saves the pair so a reload also
     * starts idle. Other events are ignored.
     */
    public final void onStep(int event, int arg) {
        switch (event) {
            case 0 :
                this.action++;
                advance();
                return;
            case 1 :
                GameApplet.dialogPanelHide();
                current = null;
                this.mode = -1;
                this.action = 0;
                advance();
                redraw();
                break;
            default :
                break;
        }
    }

    /**
     * With null data this sets mode 0 and action -5, the action runStage treats as a no-op.
     * Non-null data changes nothing here.
     */
    public final void loadFromBytes(byte[] data) {
        if (data == null) {
            this.mode = 0;
            this.action = -5;
        }
    }

    /**
     * Restores the pair written by redraw or writeZeroState: the first byte is mode and the second
     * is action. Null data means nothing was saved, so the sequence starts at (0, -5) without
     * building anything.
     */
    public final void readState(byte[] data) {
        // The old callout is dropped before the pair changes, so no drawing method shows a callout
        // left over from the previous step.
        current = null;
        if (data == null) {
            this.mode = 0;
            this.action = -5;
            return;
        }
        final ByteArrayInputStream stream = new ByteArrayInputStream(data);
        final DataInputStream in = new DataInputStream(stream);
        try {
            // readByte sign-extends, matching the signed values written by redraw.
            this.mode = in.readByte();
            this.action = in.readByte();
        } catch (Exception e) {
            this.mode = -1;
            this.action = 0;
        }
        // The prompt for the restored pair is built only while the applet's screen state differs
        // from its target state.
        if (GameApplet.screenState != GameApplet.targetScreenState) {
            advance();
        }
    }

    /**
     * Saves mode and action to record 1 as one byte each. writeByte keeps the low 8 bits, so -5 is
     * stored as 251 and readByte gives back -5, while a mode of 200 would come back as -56. Any
     * exception is swallowed, and the caller gets no sign that the save failed.
     */
    public final void redraw() {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(stream);
        try {
            out.writeByte(this.mode);
            out.writeByte(this.action);
            // The bytes are taken before close. DataOutputStream passes each writeByte straight to
            // the byte stream, so no flush is needed first.
            MathUtil.saveRecord((byte) 1,
                                                         stream.toByteArray());
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the pair (0, 0) to record 1 in the same two-byte layout as redraw, without touching
     * any fields. A later readState therefore gives mode 0, action 0.
     */
    public static void writeZeroState(byte ignoredFirst, byte ignoredSecond) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(stream);
        try {
            out.writeByte(0);
            out.writeByte(0);
            MathUtil.saveRecord((byte) 1,
                                                         stream.toByteArray());
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Moves to the start of the next mode; for example (2,13) becomes (3,0). It builds nothing, so
     * callers run advance afterwards.
     */
    public final void commitInput() {
        this.mode++;
        this.action = 0;
    }



	// Moves the menu to its next step and builds the dialog or sprite that this step shows.
	public final void advance() {
		// Nothing is built while the server list panel reports any active entry.
		if (applet.serverListPanel.activeCount != 0) {
			return;
		}

		// The same holds while the board is paused. Both checks come before phase and the item
		// type are reset, so a skipped call leaves the previous step's phase in force.
		if (board.paused) {
			return;
		}
		// Each built step starts from the default item type and phase -2, which drawSymbol matches
		// only for lock state -2. Steps that draw through drawSymbol set phase again below.
		state.type = strings.DEFAULT_ITEM;
		phase = -2;
		boolean rewind = false;

		// A step listed here is saved in record 1 (redraw) before its new dialog is built. Modes
		// without a case, such as 4 and -1, are never saved at this point.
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
		// Saving before the dialog is built records the step being shown, so a reload resumes on
		// it. For example (2,4) is saved here and (2,5) is not.
		if (rewind) {
			redraw();
		}
		// While neither the cache flag nor the loaded server config is set, some steps are skipped
		// forward and the new pair is saved at once: (0,1) to (0,2), (1,8) to (1,9), (2,6) to
		// (2,7), (2,11) to (4,9), (7,1) to (8,0) and (6,1) to (6,2). The checks run in order, and
		// no result matches a later check, so each call moves at most one step here.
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
		// Text comes from STAGES by default. In mobile mode some steps switch the table to PAGES
		// and fall through to the shared layouts below, and others are built entirely in the
		// mobile switch and return.
		String[][] table = strings.STAGES;
		if (applet.isMobileMode) {
			switch (mode) {

				case 0 :
					if (action == 2) {
						applet.clearActiveDialog();
						// Each text lookup is guarded: if action is past the end of the row, or
						// the string is empty, no dialog is built. clearActiveDialog has already
						// run, so the old dialog is still removed.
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

							// Text callout: 80 wide and as tall as the wrapped line count times
							// retryDelay. drawLabels draws the box from posY minus that height up
							// to posY, so adding the height puts the box top at the anchor. For
							// example, 3 lines with retryDelay 12 give elapsed 36 and posY equal
							// to anchor + 22 + 36.
							current = new TileSprite();
							current.posX = Align.positions[0][0];
							current.frameLimit = 80;
							labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
							current.elapsed = labels.length * applet.retryDelay;
							current.posY = Align.positions[0][1] + 22 + current.elapsed;
							// Direction 3 makes drawLabels draw the arrow above the box's left
							// edge.
							current.resetLimit = 3;
							// tileSize 1 with cycleCounter 1 makes dispatchEvent draw this as a
							// text box rather than the animation.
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
								// cellSize << 2 is four cells, so x = origin + margin + 4 ×
								// cellSize. For example, origin 10, margin 8 and cellSize 20 give
								// 98.
								current.posX = baseScreen.getInstance().originX + baseScreen.margin + (baseScreen.cellSize << 2);
								current.frameLimit = 80;
								labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
								current.elapsed = labels.length * applet.retryDelay;
								baseScreen.getInstance();
								// height / 5 plus twice the margin is the vertical base shared by
								// the board prompts below. For example, height 320 and margin 8
								// give 80, and the box height is then added.
								current.posY = 0 + applet.height / 5 + (baseScreen.margin << 1) + current.elapsed;
								current.resetLimit = 3;
								current.tileSize = 1;
								current.cycleCounter = 1;
							}

							// drawSymbol will draw this callout only for lock state 0.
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
								// The callout column is one past the index of the first item of
								// kind 3, or 3 if there is none. For example, a kind-3 item at
								// index 1 gives column 2 and posX = origin + 2 × margin - 40 + 4 ×
								// cellSize.
								int col = 3;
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
								// Placed at the fixed anchor, raised by the item offset. Direction
								// 0 draws the arrow below the box's left corner.
								current.posX = Anchor.x;
								current.posY = Anchor.y - MenuItem2.offsetY;
								current.frameLimit = 80;
								labels = Fonts.TextRenderer.wrap(strings.PAGES[mode][action], current.frameLimit);
								current.elapsed = labels.length * applet.retryDelay;
								current.resetLimit = 0;
								current.tileSize = 1;
								current.cycleCounter = 1;
							}

							// With -1, drawSymbol draws this callout for any lock state.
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
		// Shared layouts. Each case reads its text from table[mode][action], which is STAGES
		// unless mobile mode switched the table to PAGES.
		switch (mode) {

			case 0 :

				// Mode 0 is run by runStage, which acts on action itself instead of placing a
				// fixed prompt.
				runStage(table);
				return;
			// Actions 2 and 5 only clear the dialog, action 9 places a callout near the bottom
			// left, and any other action gets a centred dialog. Every branch returns, so control
			// never reaches mode 2's cases.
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
							// The width is the screen width less 30, capped at 200, and the dialog
							// is centred on halfWidth. For example, width 480 gives 200 and left =
							// halfWidth - 100, while width 176 gives 146 and left = halfWidth -
							// 73.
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
						// The first argument only picks the row the dialog is placed beside. The
						// text still comes from the current action.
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

						// drawSymbol draws this callout only for lock state 0.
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
					// Nothing is built here, only the phase is set. tick turns action 10 back into
					// 9 once the fade overlay is disabled.
					case 10 :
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
						// the last step of mode 2: on to mode 3
						commitInput();
						// After commitInput the pair is (3,0), and this recursive call builds it.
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
						// -1 lets drawSymbol draw this callout for every lock state.
						phase = -1;
						return;
					default :
						return;
				}

			case 4 :
				switch (action) {
					case 1 :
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
						// Without the cache or config, this step builds nothing. Otherwise it
						// clears the dialog, the callout and the board cursor text, and restarts
						// idleTicks, so tick moves to action 1 after 20 calls.
						if (!applet.isCacheEnabled && !serverConfig.loaded) {
							return;
						}
						applet.clearActiveDialog();
						current = null;
						board.cursor.text = strings.EMPTY;
						idleTicks = 0;
						return;
					case 8 :
						// Without the cache or config, the first visit clears everything once and
						// sets dismissed, and later visits do nothing. With either one, only the
						// dialog is cleared.
						if (!applet.isCacheEnabled && !serverConfig.loaded) {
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

						// The send passes the server list's active count, which advance has
						// required to be 0.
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
						// Shows the step's text as a centred dialog near the bottom of the screen.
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
							// Rows are 20 pixels apart, or 24 in mobile mode. The dialog sits
							// below the whole slot list; for example, 4 slot names at 24 pixels
							// add 96 to the base.
							int rowSpacing = 20;
							if (applet.isMobileMode) {
								rowSpacing = 24;
							}
							int x = baseScreen.getInstance().originX
								+ baseScreen.indent / 2;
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
							// One text line (retryDelay), plus height / 5 + 4, plus 4 more in
							// mobile mode. posY is not raised by the box height, so the box ends
							// at y.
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

						// drawSymbol draws this callout only for lock state 2.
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
							// margin + 3 × margin is four margins. For example, height 320 and
							// margin 8 give 64 + 32 + 16, plus the box height.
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
						// Last step: the sequence goes back to the idle pair (-1, 0) and saves it,
						// so a reload also starts idle.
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

    /**
     * True only for the exact pair. For example, hasFlag(2, 4) is true at (2,4) and false at
     * (2,5).
     */
    public final boolean hasFlag(int x, int y) {
        if (this.mode == x && this.action == y) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing while mode is negative. Otherwise it runs the scrollOffset countdown first,
     * then the timed steps of modes 0, 2 and 5; each call counts as one tick.
     */
    public final void tick() {
        if (this.mode >= 0) {
            // scrollOffset is a down-counter: when it reaches 1, advance unless
            // a dialog is active or pending, in which case the wait restarts.
            if (this.scrollOffset > 0) {
                this.scrollOffset--;
                if (this.scrollOffset == 1) {
                    if (GameApplet.activeDialog == null
                            && GameApplet.pendingDialog == null) {
                        advance();
                    } else {
                        // Reset to 20, so the next try comes 19 calls later.
                        this.scrollOffset = 20;
                    }
                }
            }
            switch (this.mode) {
                case 0:
                    // Actions -4 and -2 wait until the focused page has no fade overlay and more
                    // than 10 calls have passed, then step to -3 or -1. idleTicks is not reset on
                    // leaving -4, so -3 keeps counting from about 11 up to 61, about 50 more
                    // calls, before resetting it and moving to -2.
                    if (this.action == -4
                            || this.action == -2) {
                        this.idleTicks++;
                        if (GameApplet.activeDialog != null) {
                            GameApplet.clearActiveDialog();
                            // -1 stops the countdown, because only positive values are
                            // decremented.
                            this.scrollOffset = -1;
                        }
                        if (Board.focusedPage.fadeOverlay
                                == null && this.idleTicks > 10) {
                            this.action++;
                            advance();
                        }
                    }
                    if (this.action == -3) {
                        if (GameApplet.activeDialog != null) {
                            GameApplet.clearActiveDialog();
                        }
                        this.idleTicks++;
                        if (this.idleTicks > 60) {
                            this.action++;
                            advance();
                            this.idleTicks = 0;
                        }
                    }
                    // current here is the spot that runStage action 4 picked. When isNear of the
                    // difference is below 10 on both axes, mode 0 ends.
                    if (this.action == 5
                            && this.current != null
                            && MathUtil.isNear(Board.focusedPage.posX
                            - this.current.posX) < 10
                            && MathUtil.isNear(Board.focusedPage.posY
                            - this.current.posY) < 10) {
                        // the spot is reached: on to mode 1
                        this.current = null;
                        commitInput();
                        advance();
                        return;
                    }
                    break;
                case 2:
                    // Action 10 goes back to 9 once the fade overlay is disabled. advance is not
                    // called, so no prompt is rebuilt here.
                    if (!GameApplet.fadeOverlay.enabled
                            && this.action == 10) {
                        this.action = 9;
                        return;
                    }
                    break;
                case 5:
                    // Counts idleTicks up to 20 from its current value, then moves to action 1 and
                    // builds it. idleTicks is left at 20.
                    if (this.action == 0) {
                        this.idleTicks++;
                        if (this.idleTicks >= 20) {
                            this.action++;
                            advance();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws the focused Animator at the callout position when the callout is in animation form
     * (tileSize 0). It does this outside modes 2, 3, 4, 7 and 8, and in mode 9 only at action 0.
     * The frame is frameCounter / 2 mod stepSize, so each frame lasts two counter ticks; counter
     * 13 with stepSize 4 gives frame 2.
     */
    public final void applyScreen(Canvas canvas) {
        if (this.mode != 2 && this.mode != 3
                && this.mode != 4 && this.mode != 7
                && this.mode != 8
                && (this.mode != 9 || this.action == 0)
                && this.current != null
                && this.current.tileSize == 0
                && this.focusedPage != null) {
            this.focusedPage.applyScreen(GameApplet.frameCounter
                    / 2 % this.focusedPage.stepSize,
                    this.current.posX,
                    this.current.posY, 0, 3, canvas);
        }
    }

    /**
     * Uses the same mode filter as applyScreen, but for callouts with tileSize 1. cycleCounter 0
     * draws the animation, and 1 draws the wrapped text box through drawLabels. Any other value
     * draws nothing.
     */
    public final void dispatchEvent(Canvas canvas) {
        if (this.mode != 2 && this.mode != 3
                && this.mode != 4 && this.mode != 7
                && this.mode != 8
                && (this.mode != 9 || this.action == 0)
                && this.current != null
                && this.current.tileSize == 1) {
            if (this.current.cycleCounter == 0) {
                if (this.focusedPage != null) {
                    this.focusedPage.applyScreen(GameApplet.frameCounter
                            / 2 % this.focusedPage.stepSize,
                            this.current.posX,
                            this.current.posY, 0, 3, canvas);
                    return;
                }
            } else if (this.current.cycleCounter == 1) {
                drawLabels(canvas,
                        this.current.posX,
                        this.current.posY,
                        this.current.frameLimit,
                        this.current.elapsed,
                        this.current.resetLimit,
                        this.labels);
            }
        }
    }

    /**
     * Returns a small count for a few listed pairs and -1 for all others. For example, (2,9) gives
     * 1, (2,10) gives 4, (1,9), (2,4), (3,4) and (6,2) give 0, and (5,0) gives -1.
     */
    public final int stepsRemaining() {
        switch (this.mode) {
            case 1:
                if (this.action == 9) {
                    return 0;
                }
                break;
            case 2:
                if (this.action == 4) {
                    return 0;
                }
                if (this.action == 9) {
                    return 1;
                }
                if (this.action == 10) {
                    return 4;
                }
                break;
            case 3:
                if (this.action == 4) {
                    return 0;
                }
                break;
            case 6:
                if (this.action == 2) {
                    return 0;
                }
                break;
            default:
                break;
        }
        return -1;
    }
   /**
    * Draws the callout after flipping the pointer, but only for matching steps. Mode 2 actions 4
    * and 9 need a cell of kind 4 and state 0, and are skipped without cache or config. Mode 3
    * needs action 4 on a kind-3, variant-6 cell, or action 8 on any cell. Mode 4 action 9, mode 7
    * actions 6 and 9, mode 8 action 7 and mode 9 action 1 draw on any cell. Each case also needs a
    * callout.
    */
   public final void drawSymbol(Canvas g, Cell cell, int lockState) {
      // -1 matches every lock state
      if (phase != lockState && phase != -1) {
         return;
      }

      switch (mode) {
         case 2:
            if (!GameApplet.isCacheEnabled && !Options.loaded && (action == 4 || action == 9)) {
               return;
            }
            // A null cell is checked before its fields are read. With no cell, mode 2 draws
            // nothing.
            if ((action != 4 && action != 9) || cell == null || cell.kind != 4 || cell.state != 0 || current == null) {
               break;
            }
            GameApplet.flipPointer(g);
            drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            return;
         case 3:
            if (action == 4 && cell != null && cell.kind == 3 && cell.variant == 6 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            }
            if (action == 8 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
               return;
            }
            break;
         case 4:
            if (action == 9 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
               return;
            }
            break;
         case 7:
            if ((action != 6 && action != 9) || current == null) {
               break;
            }
            GameApplet.flipPointer(g);
            drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            return;
         case 8:
            if (action == 7 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
               return;
            }
            break;
         case 9:
            if (action == 1 && current != null) {
               GameApplet.flipPointer(g);
               drawLabels(g, current.posX, current.posY, current.frameLimit, current.elapsed, current.resetLimit, labels);
            }
            break;
         default:
            break;
      }
   }

   /**
    * Draws a box whose bottom edge is at y: it spans x to x + w and y - h to y. Two overlapping
    * rectangles in colour 0 form a 3-pixel frame that leaves the corners open, and four 3×3 pieces
    * from sprite sheet 0 fill those corners. The fill in colour 1 extends 2 pixels past the box,
    * so 1 pixel of frame shows around it.
    */
   public static void drawLabels(Canvas g, int x, int y, int w, int h, int dir, String[] a) {
      int ax = x;
      int ay = y - h;
      g.setColor(layoutCache[0]);
      g.fillRect(ax - 3, ay, w + 6, h);
      g.fillRect(ax, ay - 3, w, h + 6);
      g.setColor(layoutCache[1]);
      g.fillRect(ax - 2, ay - 2, w + 4, h + 4);
      g.drawRegion(Board.sprites[0], 0, 0, 3, 3, 0, ax - 3, ay - 3, 0);
      g.drawRegion(Board.sprites[0], 0, 3, 3, 3, 0, ax + w, ay - 3, 0);
      g.drawRegion(Board.sprites[0], 0, 9, 3, 3, 0, ax - 3, ay + h, 0);
      g.drawRegion(Board.sprites[0], 0, 6, 3, 3, 0, ax + w, ay + h, 0);
      for (int i = 0; i < a.length; i++) {
         // Line i is drawn at ay + 1 + i × retryDelay, horizontally at the box centre. A height of
         // line count × retryDelay therefore holds every line.
         TextRenderer.font.drawText(g, a[i], ax + w / 2, ay + 1 + i * GameApplet.retryDelay, 2, false);
      }
      // pointer arrow, bobbing with the frame counter
      switch (dir) {
         // Directions 0, 1 and 2 put the arrow below the box at its left, right or centre.
         // Directions 3, 4 and 5 put it 20 pixels above the box top at the same places. Directions
         // 7 and 8 put it at the left or right side at mid-height, bobbing sideways. Any other
         // value, such as -1 or 6, draws no arrow.
         case 0:
            g.drawIcon(MenuBase.iconSheet, x, y + 2 + GameApplet.frameCounter / 2 % 4, 0);
            break;
         case 1:
            g.drawIcon(MenuBase.iconSheet, x + w, y + 2 + GameApplet.frameCounter / 2 % 4, 24);
            break;
         case 2:
            // Direction 2 is also suppressed without cache or config while the board HUD is at
            // mode 8, action 2 or 3.
            if (!GameApplet.isCacheEnabled && !Options.loaded && Board.hud.mode == 8 && (Board.hud.action == 3 || Board.hud.action == 2)) {
               return;
            }
            g.drawIcon(MenuBase.iconSheet, x + w / 2, y + 2 + GameApplet.frameCounter / 2 % 4, 17);
            break;
         case 3:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 1, x, y - h - 20 + 2 + GameApplet.frameCounter / 2 % 4, 0);
            break;
         case 4:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 1, x + w, y - h - 20 + 2 + GameApplet.frameCounter / 2 % 4, 24);
            break;
         case 5:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 1, x + w / 2, y - h - 20 + 2 + GameApplet.frameCounter / 2 % 4, 17);
            break;
         default:
            break;
         case 7:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 5, x + GameApplet.frameCounter / 2 % 4, y - h / 2, 10);
            break;
         case 8:
            g.drawRegion(MenuBase.iconSheet, 0, 0, 12, 16, 4, x + w + 1 + GameApplet.frameCounter / 2 % 4, y - h / 2, 6);
            break;
      }
   }
    
    /**
     * runStage actions -2, -3 and -4 reset it to 0.
     */
    private int animationCounter = 0;
    
    /**
     * Runs the menu action selected in {@code action}.
     */
    public void runStage(String[][] ss) {
        switch (action) {
            // -5 is the starting action, so nothing happens.
            case -5:
                break;
                
            case -1:
                CommandList menu = null;
                // Builds a two-entry command list: state, then a second item created with 1 and
                // this screen. It is shown under the help title.
                menu = new CommandList("MainHelp menu");
                menu.add(state);
                menu.add(new ListItem(Strings.secondItemLabel, 1, this));
                Game.showMessageWithOption(Strings.helpMenuTitle, menu);
                break;
                
            case 5:
                Game.closeScreen();
                break;
                
            case 4:
                // Leaves the new-game state and marks the game as started before the spot search.
                if (GameSession.newGame) {
                    GameSession.newGame = false;
                }
                
                if (!GameSession.gameStarted) {
                    GameSession.gameStarted = true;
                }
                
                // Show the page text near the bottom of the screen
                if (action < ss[mode].length && ss[mode][action].length() > 0) {
                    int dialogWidth;
                    if ((dialogWidth = Game.width - 30) > 200) {
                        dialogWidth = 200;
                    }
                    int dialogX = Game.halfWidth - dialogWidth / 2;
                    
                    int y;
                    y = Game.height - (Game.frameCap << 1);
                    
                    CmdListMenu welcomeText = null;
                    (welcomeText = new CmdListMenu()).setLabel(ss[mode][action], state, dialogX, y, -1, dialogWidth);
                    Game.activeDialog = welcomeText;
                }
                
                // Look for a usable spot around the player, widening the range after every ten tries
                int radius = 80;
                int attempts = 0;
                int found = 0;
                do {
                    attempts++;
                    // Each axis gets an offset from Utils.randomRange(40, radius). A spot counts
                    // only if it is in bounds and its tile is neither -1 nor 1. The radius grows
                    // to 90 after 11 failed tries and to 100 after 22.
                    int spawnX = GameState.player.x + Utils.randomRange(40, radius);
                    int spawnY = GameState.player.y + Utils.randomRange(40, radius);
                    int tile = Game.terrain.tileAt(spawnX, spawnY);
                    if (GameState.isInBounds(spawnX, spawnY) && tile != -1 && tile != 1) {
                        found = 1;
                        current = new TileSprite();
                        current.posX = spawnX;
                        current.posY = spawnY;
                        current.frame = 0;
                        current.timer = 0;
                        // The animation that applyScreen and dispatchEvent draw at this spot.
                        focusedPage = AnchorFlags.startPage;
                    }
                    if (attempts > 10) {
                        radius += 10;
                        attempts = 0;
                    }
                } while (found == 0);
                break;
                
            case -2:
                // Starts a new game: the player is reset, its target is set to where it stands,
                // and its movement is cleared. The map is then generated with width 24 plus
                // Utils.random(3) and height 21 plus Utils.random(3), at the player's tile
                // coordinates (position divided by tileSize).
                animationCounter = 0;
                GameSession.newGame = true;
                GameState.player.reset();
                GameState.player.targetX = GameState.player.x;
                GameState.player.targetY = GameState.player.y;
                GameState.player.moveX = 0;
                GameState.player.moveY = 0;
                GameState.player.map = Game.worldGenerator.generate(24 + Utils.random(3), 21 + Utils.random(3), GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 40);
                break;
                
            case -3:
                // Drops the map and resets the player with status 2 and placeholder text. tick
                // then waits for its idle count before running action -2.
                GameSession.newGame = true;
                GameState.player.map = null;
                GameState.player.reset();
                GameState.player.status = 2;
                GameState.player.statusText = "...";
                animationCounter = 0;
                break;
                
            case -4:
                // Sends a single zero byte as message 2, then resets the player as action -2 does,
                // but with a fixed 10 by 16 map.
                animationCounter = 0;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(stream);
                try {
                    out.writeByte(0);
                    Utils.send((byte) 2, stream.toByteArray());
                    out.close();
                } catch (Exception e) {}
                GameSession.newGame = true;
                GameState.player.map = null;
                GameState.player.reset();
                GameState.player.targetX = GameState.player.x;
                GameState.player.targetY = GameState.player.y;
                GameState.player.moveX = 0;
                GameState.player.moveY = 0;
                GameState.player.map = Game.worldGenerator.generate(10, 16, GameState.player.x / CombatTimer.tileSize, GameState.player.y / CombatTimer.tileSize, 40);
                break;
                
            default:
                // Any other action, such as 0 to 3 or 6 and above, closes the screen and is
                // handled by runOtherAction.
                Game.closeScreen();
                runOtherAction(ss);
                break;
        }
    }

    // Shows the text of the selected entry in a dialog; while neither the cache nor the session flag is set,
    // some entries switch to another page instead.
    public void runOtherAction(String[][] messages) {
        switch (action) {
            case 0: {
                    // Without the cache or the session flag, row 3's dialog is shown through
                    // loadCell and the game menu state is set to 3. Otherwise a centred dialog is
                    // shown. Every path here ends with a return or a break.
                    if (!Game.isCacheEnabled && !ClientRegistry.active) {
                        Game.reset();

                        loadCell(3, messages);

                        Game.menu.state = 3;
                        return;
                    } else {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {
                            CmdListMenu msgBox = new CmdListMenu();

                            RangeUtil.getApplet();
                            msgBox.setLabel(
                                messages[mode][action],
                                state, 
                                Game.halfWidth - 45,
                                Game.height / 5 + (RangeUtil.isTrackingPointer << 1) + 22,
                                6, 90);

                            Game.activeDialog = msgBox;
                            break;
                        }

                        break;
                    }
                }

            case 1: {
                    if (!Game.isCacheEnabled && !ClientRegistry.active) {
                        Game.reset();
                        loadCell(4, messages);
                        Game.menu.state = 4;
                        return;
                    } else {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            CmdListMenu dialogBox = new CmdListMenu();
                            // x = halfWidth + lastMouseY + viewWidth / 2 + viewWidth / 8. For
                            // example, 120, 10 and 80 give 120 + 10 + 40 + 10 = 180.
                            int x = RangeUtil.getApplet().halfWidth +
                                    RangeUtil.lastMouseY + (RangeUtil.viewWidth / 2) + (RangeUtil.viewWidth / 8);
                            RangeUtil.getApplet();
                            dialogBox.setLabel(
                                messages[mode][action],
                                state, 
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                7, 90);
                            Game.activeDialog = dialogBox;
                            break;
                        }

                    }
                }
                break;

            case 2: {
                    // The position is the same either way; only the direction code differs, 2
                    // without the cache or session and 7 with one.
                    if (!Game.isCacheEnabled && !ClientRegistry.active) {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            CmdListMenu dialog = new CmdListMenu();
                            int x = RangeUtil.getApplet().halfWidth +
                                    RangeUtil.lastMouseY + (RangeUtil.viewWidth / 2) + (RangeUtil.viewWidth / 8);
                            RangeUtil.getApplet();
                            dialog.setLabel(
                                messages[mode][action], 
                                state,
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                2, 90);
                            Game.activeDialog = dialog;
                            break;
                        }


                    } else {
                        Game.reset();

                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            CmdListMenu msgBox = new CmdListMenu();
                            int x = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.viewWidth / 2) + (RangeUtil.viewWidth / 8);
                            RangeUtil.getApplet();
                            msgBox.setLabel(
                                messages[mode][action],
                                state, 
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                7, 90);
                            Game.activeDialog = msgBox;
                            break;
                        }

                    }
                }
                break;

            case 3: {
                    if (!Game.isCacheEnabled && !ClientRegistry.active) {
                        Game.reset();

                        if (action < messages[mode].length && 
                            messages[mode][action].length() > 0) {

                            CmdListMenu dialog = new CmdListMenu();
                            // Integer division runs before the multiply, so a viewWidth of 82 adds
                            // 20 × 3 = 60, not 61.
                            int x = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.viewWidth / 4) * 3;
                            RangeUtil.getApplet();
                            dialog.setLabel(
                                messages[mode][action], 
                                state, 
                                x,
                                Game.height / 5 + RangeUtil.isTrackingPointer + RangeUtil.panelHeight / 2,
                                2, 90);
                            Game.activeDialog = dialog;
                        }
                    } else {
                        Game.reset();
                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            CmdListMenu msgPopup = new CmdListMenu();
                            int x = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.viewWidth / 4) * 3;
                            RangeUtil.getApplet();
                            msgPopup.setLabel(
                                messages[mode][action],
                                state, 
                                x,
                                Game.height/ 5 + RangeUtil.isTrackingPointer +  RangeUtil.panelHeight / 2,
                                8, 90);

                            Game.activeDialog = msgPopup;
                            break;
                        }
                    }
                }
                break;

            case 4: {
                    // Without the cache or session this step ends the sequence: the idle pair (-1,
                    // 0) is set and saved.
                    if (!Game.isCacheEnabled && !ClientRegistry.active) {
                        Game.reset();
                        mode = -1;
                        action = 0;
                        redraw();
                    } else {
                        Game.reset();
                        if (action < messages[mode].length &&
                            messages[mode][action].length() > 0) {

                            CmdListMenu popup = new CmdListMenu();
                            RangeUtil.getApplet();
                            popup.setLabel(
                                messages[mode][action], 
                                state, 
                                Game.halfWidth - 45,
                                Game.height/ 5 + (RangeUtil.isTrackingPointer << 1) + 22,
                                6, 90);
                            Game.activeDialog = popup;
                            break;
                        }

                    }
                }
                break;


            case 5:
            case 6:
            case 8:
            case 9: {
                    Game.reset();
                    if (action < messages[mode].length) {
                        if (messages[mode][action].length() > 0) {
                            CmdListMenu infoDialog = new CmdListMenu();
                            RangeUtil.getApplet();
                            infoDialog.setLabel(
                                messages[mode][action], 
                                state,
                                Game.halfWidth - 45,
                                Game.height/ 5 + (RangeUtil.isTrackingPointer << 1) + 22,
                                6, 90);
                            Game.activeDialog = infoDialog;
                            break;
                        }
                    }
                }
                break;

            case 7: {
                    Game.reset();
                    if (action < messages[mode].length &&
                        messages[mode][action].length() > 0) {

                        current = new TileSprite();

                        // x = halfWidth + 1.5 × lastMouseY (integer halving) + 3 × (viewWidth /
                        // 8).
                        current.posX = RangeUtil.getApplet().halfWidth + RangeUtil.lastMouseY + (RangeUtil.lastMouseY / 2) + ((RangeUtil.viewWidth / 8) * 3);

                        current.frameLimit = 80;
                        labels = Fonts.TextRenderer.splitLines(messages[mode][action], current.frameLimit);
                        current.elapsed = labels.length * Game.retryDelay;
                        RangeUtil.getApplet();
                        current.posY = Game.height/ 5 + RangeUtil.isTrackingPointer;
                        // Direction -1 makes drawLabels draw no arrow. posY is not raised by the
                        // box height, so the box ends at that line.
                        current.resetLimit = -1;
                        current.tileSize = 1;
                        current.cycleCounter = 1;
                    }
                    // Set even when there is no text, so drawSymbol accepts only lock state 3
                    // afterwards.
                    phase = 3;
                }
                break;

            case 10: {
                    Game.reset();
                }
                break;

            default:
                break;
        }

    }

    // Shows the text of the selected cell as a dialog centred near the bottom of the screen.
    private void parseFirstCell(String[][] cells) {
        if (this.action >= cells[this.mode].length || cells[this.mode][this.action].length() <= 0) return;
        // Dialog width follows the screen width, capped at 200.
        int width = Game.width - 30;
        if (width > 200) width = 200;
        // The dialog is centred on Game.chatInputEntry. For example, width 200 puts its left edge
        // 100 pixels before that value.
        int x = Game.chatInputEntry - width / 2;
        int y = Game.height - (Game.frameCap << 1);
        CmdListMenu dlg = new CmdListMenu();
        // 0xFFFFFFFF is the int -1, the same direction value the centred dialogs in advance and
        // runStage pass.
        dlg.setLabel(cells[this.mode][this.action], this.state, x, y, 0xFFFFFFFF, width);
        Game.activeDialog = dlg;
    }

    // Shows the text of the selected cell as a dialog beside the given menu row.
    private void loadCell(int action, String[][] screens) {
        // The parameter action hides the field. The text comes from this.action, and the parameter
        // only picks the row.
        Game.reset();
        if (this.action >= screens[this.mode].length
                || screens[this.mode][this.action].length() <= 0)
            return;
        CmdListMenu dlg = new CmdListMenu();
        String entry = screens[this.mode][this.action];
        MenuItem2 cb = this.state;
        int centerX = BaseScreen.getGame().chatInputEntry + BaseScreen.slotWidth + BaseScreen.slotWidth / 2;
        BaseScreen.getGame();
        // For example, height 320, slotHeight 20 and row 2 give y = 64 + 20 + 16 + 40 = 140.
        int y = 0 + Game.height / 5 + BaseScreen.slotHeight
                + 16 + action * BaseScreen.slotHeight;
        dlg.setLabel(entry, cb, centerX, y, 3, 90);
        Game.activeDialog = dlg;
    }

    /**
     * Drops the colour table, so _cinitclone must run again before drawLabels.
     */
    public static void _clears() {
        layoutCache = null;
    }

    /**
     * Does the same as _clears.
     */
    public static void clears() {
        layoutCache = null;
    }
}
