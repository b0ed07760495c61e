/*
 * Drives a numbered help walkthrough whose position is the pair rowIndex and state, saved as two
 * signed bytes in record 1 and read back by loadState. advance is the hub. Unless a command is
 * queued or loading is set, it saves some positions and moves a few positions on by itself. It
 * then looks up the text at [rowIndex][state] in a String[][] table and either opens a message box
 * as the active pet or builds a pending ChunkHandler that emitCommand, forwardEvent and
 * handleEvent draw later. tick counts calls in flags and baseY to move state forward after a delay
 * or when the cursor reaches the pending point, dispatch handles the two menu ops, and
 * expectedKind, set during advance, decides which source byte emitCommand answers.
 */
package app.chat5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Menu items here are created with this instance and the codes 0 or 1, the two ops dispatch acts
 * on. All walkthrough state lives in instance fields, while the colour table is static and shared
 * by every instance.
 */
public final class HelpScreen extends MenuComponent {
	/**
	 * Row of the walkthrough. A value of -1 means no walkthrough is running, which makes tick do
	 * nothing. Rows 0 to 9 have cases in advance, and both row 9 step 7 and applyLayout step 4 set
	 * it back to -1 and save that.
	 */
	public int  rowIndex      = -1;
	/**
	 * Step within the row. It starts at -5, which handleCommands ignores. Row 0 also uses -4 to -1
	 * for the opening moves driven by tick, and -1 opens the help menu. Values index the text
	 * tables directly, so any step that reaches showStep or buildLayoutAt must be non-negative.
	 */
	public int  state         = -5;
	/**
	 * Source byte that emitCommand accepts: -1 lets any source through, and any other value needs
	 * an exact match. advance puts it back to -2 on every pass that gets past its guards, and some
	 * steps then set 0, -1, 2 or 3.
	 */
	private int expectedKind  = -2;
	/**
	 * Call counter that tick uses in row 0 and row 5. handleCommands zeroes it when a row 0
	 * opening move starts, and row 5 step 0 zeroes it as well.
	 */
	private int flags         = 0;
	/**
	 * Countdown of tick calls. While it is positive it drops by one on each call and runs advance
	 * when it reaches 1. A value of 0 or below, such as the -1 that tick stores when a dialog is
	 * pending, stops the countdown. It is separate from Game.baseY, which is used for placement.
	 */
	public int  baseY         = 0;
	/**
	 * Passed as the channel item to every message box, and its chatCommand is reset at the start
	 * of each advance pass.
	 */
	private MenuItem primaryChannel = new MenuItem(ChatConstants.primaryChannelDefault, 0, this);
	/**
	 * Entry of the help menu that handleCommands opens at row 0 step -1. It is created with code
	 * 0, the op that dispatch treats as one step forward.
	 */
	private MenuItem button     =
			new MenuItem(Strings.helpLabel, 0, this);
	/**
	 * Target or box for the current step. Row 0 step 4 stores a walk target here that tick
	 * compares with the cursor, and other steps store a wrapped text box. It is dropped by
	 * dispatch op 1, by loadState, by tick on reaching the target and by row 5 steps 0 and 8.
	 * Otherwise it stays until it is replaced.
	 */
	public ChunkHandler pending;
	/**
	 * Set only by handleCommands at row 0 step 4. forwardEvent and handleEvent draw an animated
	 * cell of it at the pending point, and they draw nothing while it is null.
	 */
	private Board board;
	/**
	 * Wrapped lines of the text for the current pending box. It is rebuilt every time a pending
	 * box is created, so the two stay in step. drawTextRows prints one row per entry.
	 */
	private String[] labels;
	/**
	 * Two colours for drawTextRows: entry 0 for the outer frame and entry 1 for the inner fill.
	 * drawTextRows reads both entries, so after clears the table must be rebuilt with cinitclone
	 * or _cinitclone before another box is drawn.
	 */
	private static int[] cache;
	private boolean dirty;
	
	static {
		// Runs once when the class is loaded, so the colour table is filled before any instance
		// draws a box.
		Static.regClass(13);
		cinitclone();
	}	
	
	/**
	 * Builds a fresh two-entry colour table. Both cinitclone and the static block end up here.
	 */
	public static void _cinitclone() {
		cache = new int[]{-13427660, -16788};
	}
	
	/**
	 * Registers 79 with NHQuyet and then fills the colour table. The static block calls this after
	 * registering 13 with Static.
	 */
	public static void cinitclone() {
		NHQuyet.regClass(79);
		_cinitclone();
	}

	/**
	 * Restores the two menu items' own rowIndex fields to their ChatConstants defaults. The
	 * walkthrough position of this screen is not touched.
	 */
	public final void resetChannels() {
		primaryChannel.rowIndex = ChatConstants.primaryChannelDefault;
		button.rowIndex = ChatConstants.buttonDefault;
	}
	
	/**
	 * Op 1 restarts from nothing and op 0 moves one step forward. Any other op is ignored.
	 */
	public  final void dispatch(int op, int arg) {
		switch (op) {
			// pending is cleared and the position set to (-1, 0) before advance, so that pass
			// finds no row case and only resets chatCommand and expectedKind. refresh then saves
			// -1 and 0, and loadState reads these back as the same (-1, 0) because readByte is
			// signed.
			case 1:
				GameMain.reset();
				pending = null;
				rowIndex = -1;
				state = 0;
				advance();
				refresh();
				return;

			// Example: at (0, -1), where the help menu is open, op 0 gives (0, 0). advance then
			// saves that position, because (0, 0) is in its save list, and handleCommands shows
			// the first row 0 text through showStep.
			case 0:
				state++;
				advance();
				return;
		}
	}
	
	/**
	 * Only a null array counts as empty. A zero-length array is not null, so it leaves the
	 * position as it is.
	 */
	public final void clearIfEmpty(byte[] data) {
		if (data == null) {
			rowIndex = 0;
			state = -5;
		}
	}
	
	/**
	 * Null data puts the walkthrough at its idle start (0, -5) and returns before advance runs.
	 */
	public final void loadState(byte[] data) {
		// Dropped first so that tick cannot match a target from the previous position after the
		// load.
		pending = null;
		if (data == null) {
			rowIndex = 0;
			state = -5;
			return;
		}
		ByteArrayInputStream bytes = new ByteArrayInputStream(data);
		DataInputStream input = new DataInputStream(bytes);
		try {
			// Reads two signed bytes in the order refresh writes them. With fewer than two bytes
			// readByte throws, and the catch then replaces any half-read value with (-1, 0).
			rowIndex = input.readByte();
			state = input.readByte();
		} catch (Exception e) {
			rowIndex = -1;
			state = 0;
		}
		// advance runs only when the target screen differs from the current one. Otherwise the
		// loaded position is stored and nothing is shown here.
		if (GameMain.targetScreen != GameMain.currentScreen) {
			advance();
		}
	}
	
	// Stores the current row and state as two bytes in record 1.
	public final void refresh() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		try {
			// writeByte keeps the low eight bits, so a rowIndex of -1 is stored as one byte that
			// readByte returns as -1 again.
			output.writeByte(rowIndex);
			output.writeByte(state);
			// toByteArray is read before close. DataOutputStream writes straight through to the
			// byte stream without buffering, so both bytes are already there.
			MathUtil.writeChunk((byte)1, bytes.toByteArray());
			output.close();
		} catch (Exception e) {
			// Any failure is dropped silently. rowIndex and state in memory keep their values
			// either way.
			return;
		}
	}
	
	// Stores zeroed row and state in record 1; the arguments are not used.
	public static void saveDefaults(byte flagA, byte flagB) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		try {
			// Uses the same record id 1 as refresh, so this replaces the saved position with (0,
			// 0), which loadState then restores as row 0 step 0.
			output.writeByte(0);
			output.writeByte(0);
			MathUtil.writeChunk((byte)1, bytes.toByteArray());
			output.close();
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Moves to step 0 of the next row, so (2, 13) becomes (3, 0). It neither saves nor shows
	 * anything, so callers run advance afterwards.
	 */
	public final void nextVersion() {
		rowIndex++;
		state = 0;
	}

    /**
     * Shows the current step in three stages on one pass. It saves the positions in the list
     * below, applies at most one automatic move, and then picks the text table and opens the box
     * or pending marker for the step. Most branches return as soon as the step is handled. A
     * missing or empty text entry shows nothing, and the branch still ends there.
     */
    public final void advance() {
        // Nothing changes while Game.selectedEntry.cmdCount is non-zero or GameMain.loading is
        // set. The step stays as it is for the next call.
        if (Game.selectedEntry.cmdCount != 0) {
            return;
        }
        if (GameMain.loading) {
            return;
        }

        // Both are reset before any step runs, so a step that sets no expectedKind leaves
        // emitCommand filtering on -2.
        this.primaryChannel.chatCommand = Strings.initialValue;
        expectedKind = -2;

        // Steps that are refreshed before their hint is shown
        boolean matches = false;
        HelpScreen screen = this;
        // Example: (2, 9) sets matches and is saved before its box is shown, while (2, 5) is not
        // saved here. Row 4 has no case, so a row 4 position is saved only through the automatic
        // move from (2, 11).
        switch (rowIndex) {
            case 0:
                if (screen.state == 0) {
                    matches = true;
                }
                break;
            case 1:
                if (screen.state == 1 || screen.state == 9) {
                    matches = true;
                }
                break;
            case 2:
                if (screen.state == 4 || screen.state == 9) {
                    matches = true;
                }
                break;
            case 3:
                if (screen.state == 4 || screen.state == 8) {
                    matches = true;
                }
                break;
            case 5:
                if (screen.state == 0 || screen.state == 8) {
                    matches = true;
                }
                break;
            case 6:
                if (screen.state == 2 || screen.state == 0) {
                    matches = true;
                }
                break;
            case 7:
                if (screen.state == 6 || screen.state == 9) {
                    matches = true;
                }
                break;
            case 8:
                if (screen.state == 7 || screen.state == 10) {
                    matches = true;
                }
                break;
            case 9:
                if (screen.state == 1 || screen.state == 7) {
                    matches = true;
                }
                break;
            default:
                break;
        }

        if (matches) {
            refresh();
        }

        // Steps that move on by themselves
        if (!Game.paused && !Flags2.initialized) {
            if (rowIndex == 0 && state == 1) {
                rowIndex = 0;
                state = 2;
                refresh();
            }
            if (rowIndex == 1 && state == 8) {
                rowIndex = 1;
                state = 9;
                refresh();
            }
            if (rowIndex == 2 && state == 6) {
                rowIndex = 2;
                state = 7;
                refresh();
            }
            if (rowIndex == 2 && state == 11) {
                rowIndex = 4;
                state = 9;
                refresh();
            }
            if (rowIndex == 7 && state == 1) {
                rowIndex = 8;
                state = 0;
                refresh();
            }
            if (rowIndex == 6 && state == 1) {
                rowIndex = 6;
                state = 2;
                refresh();
            }
        }
        // Strings.defaultLayout is the table unless the Game.isQtyMode switch below swaps in
        // Strings.layouts for particular steps. Steps that return inside that switch read
        // Strings.layouts directly and skip the general switch.
        String[][] layout = Strings.defaultLayout;
        if (Game.isQtyMode) {
            switch (rowIndex) {
                case 0:
                    if (state == 2) {
                        Game.reset();
                        // The text is used only when state is below the row length and the string
                        // is non-empty. With a two-entry row, state 2 fails and nothing is shown,
                        // yet the branch still returns.
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorX - 45, AnchorFlags.anchorY - AnchorFlags.anchorHeight - 5, 2, 90);
                            // The box is placed 45 left of AnchorFlags.anchorX, at anchorY minus
                            // anchorHeight minus 5, with 90 passed where showStep passes its
                            // computed width.
                            Game.activePet = pet;
                        }
                        return;
                    }
                    if (state == 3) {
                        // Only swaps the table. The general switch then sends row 0 to
                        // handleCommands with Strings.layouts.
                        layout = Strings.layouts;
                    }
                    break;
                case 1:
                    if (state == 0) {
                        Game.reset();
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorRight - 40, AnchorFlags.anchorWidth - 40, 2, 80);
                            Game.activePet = pet;
                        }
                        return;
                    }
                    if (state == 8) {
                        Game.reset();
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorPoints[0][0], AnchorFlags.anchorPoints[0][1] + 22, 3, 90);
                            Game.activePet = pet;
                        }
                        return;
                    }
                    if (state == 9) {
                        Game.reset();
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            // Nothing is shown here; pending holds the box for the draw methods.
                            // Its y is the anchor y plus 22 plus the wrapped block height, so
                            // three wrapped lines with a rowStep of 12 give a height of 36 and a y
                            // of the anchor y plus 58.
                            pending = new ChunkHandler();
                            pending.x = AnchorFlags.anchorPoints[0][0];
                            pending.wrapWidth = 80;
                            // Wrapping to a wrapWidth of 80 sets the line count, and the line
                            // count times Game.rowStep gives the height.
                            labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                            pending.height = labels.length * Game.rowStep;
                            pending.y = AnchorFlags.anchorPoints[0][1] + 22 + pending.height;
                            pending.align = 3;
                            pending.visible = 1;
                            pending.extraHeight = 1;
                        }
                        return;
                    }
                    break;
                case 2:
                    switch (state) {
                        case 2:
                        case 3:
                        case 7:
                            layout = Strings.layouts;
                            break;
                        case 4:
                        case 9:
                        case 10:
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                pending = new ChunkHandler();
                                // x lies one clock width plus four times Clock.y to the right of
                                // the clock x. With a Clock x of 10, a width of 20 and a y of 5, x
                                // is 10 + 20 + 20 = 50.
                                pending.x = Clock.current().x + Clock.width + (Clock.y << 2);
                                pending.wrapWidth = 80;
                                labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                                pending.height = labels.length * Game.rowStep;
                                ChunkHandler popup = pending;
                                // The result of this call is not used, because y is built from
                                // Game.screenHeight and Clock.width.
                                Clock.current();
                                // Example: a screenHeight of 320, a Clock.width of 20 and a
                                // wrapped height of 24 give y = 64 + 40 + 24 = 128.
                                popup.y = 0 + Game.screenHeight / 5 + (Clock.width << 1) + pending.height;
                                pending.align = 3;
                                pending.visible = 1;
                                pending.extraHeight = 1;
                            }
                            // Set even when no box was built, so at this step emitCommand still
                            // filters for source 0.
                            expectedKind = 0;
                            return;
                        default:
                            break;
                    }
                    break;
                case 3:
                    switch (state) {
                        case 4:
                            if (!Game.paused && !Flags2.initialized) {
                                Game.reset();
                                // index starts at 3 and becomes the position of the first type-3
                                // entry plus one. With the type-3 entry at position 1, index is 2
                                // and the box sits two clock widths minus 40 from the clock x.
                                int index = 3;
                                for (int i = 0; i < EntryRegistry.entries.size(); i++) {
                                    MenuEntry boardEntry;
                                    if ((boardEntry = (MenuEntry) EntryRegistry.entries.get(i)).type == 3) {
                                        index = i + 1;
                                        break;
                                    }
                                }
                                Debug.log(new StringBuffer().append("index ").append(index).toString());
                                // The layout matches the paused branch below, except that the
                                // column comes from the scan instead of the fixed 3.
                                if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                    pending = new ChunkHandler();
                                    pending.x = Clock.current().x + Clock.width * index - 40 + (Clock.y << 2);
                                    pending.wrapWidth = 80;
                                    labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                                    pending.height = labels.length * Game.rowStep;
                                    ChunkHandler popup = pending;
                                    Clock.current();
                                    popup.y = 0 + Game.screenHeight / 5 + (Clock.width << 1) + pending.height;
                                    pending.align = 5;
                                    pending.visible = 1;
                                    pending.extraHeight = 1;
                                }
                                expectedKind = 0;
                                return;
                            }
                            // Reached while paused or Flags2.initialized. The popup then uses the
                            // fixed column 3 without scanning EntryRegistry.entries.
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                pending = new ChunkHandler();
                                pending.x = Clock.current().x + Clock.width * 3 - 40 + (Clock.y << 2);
                                pending.wrapWidth = 80;
                                labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                                pending.height = labels.length * Game.rowStep;
                                ChunkHandler popup = pending;
                                Clock.current();
                                popup.y = 0 + Game.screenHeight / 5 + (Clock.width << 1) + pending.height;
                                pending.align = 5;
                                pending.visible = 1;
                                pending.extraHeight = 1;
                            }
                            expectedKind = 0;
                            return;
                        case 8:
                            layout = Strings.layouts;
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    if (state == 9) {
                        Game.reset();
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            pending = new ChunkHandler();
                            // x and y come straight from Cursor and MenuItem, and y here does not
                            // include the popup height.
                            pending.x = Cursor.Text;
                            pending.y = Cursor.y - MenuItem.padding;
                            pending.wrapWidth = 80;
                            labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                            pending.height = labels.length * Game.rowStep;
                            pending.align = 0;
                            pending.visible = 1;
                            pending.extraHeight = 1;
                        }
                        // -1 lets emitCommand draw this box for any source, and emitCommand draws
                        // row 4 only at step 9.
                        expectedKind = -1;
                        return;
                    }
                    break;
                case 5:
                    switch (state) {
                        case 1:
                            // In this branch, row 5 boxes sit 96 in from the right edge. Their y
                            // grows by Notifier.bridge for each unit of GameMain.hudLayout.state,
                            // plus 16.
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, GameMain.screenWidth - 96, GameMain.hudLayout.state * Notifier.bridge + 16, 5, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 2:
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, GameMain.screenWidth - 96, GameMain.hudLayout.state * Notifier.bridge + 16, 6, 90);
                                Game.activePet = pet;
                            }
                            // The tone plays even when the text is missing. Its third argument is
                            // Game.selectedEntry.cmdCount, which was 0 when advance passed its
                            // first guard.
                            Notifier.playTone(51, 2, Game.selectedEntry.cmdCount);
                            return;
                        case 4:
                            // x also moves left by hudLayout.column times Notifier.bridge, and y
                            // is fixed at 45.
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, GameMain.screenWidth - GameMain.hudLayout.column * Notifier.bridge - 96, 45, 4, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 5:
                            // Steps 5 and 6 use AnchorFlags.anchorPoints entries 3 and 2. The box
                            // sits 71 left of the point (minus 96, plus 25) and 10 less in y.
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorPoints[3][0] - 96 + 25, AnchorFlags.anchorPoints[3][1] - 10, 1, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 6:
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorPoints[2][0] - 96 + 25, AnchorFlags.anchorPoints[2][1] - 10, 1, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 7:
                            GameMain.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorPoints[1][0], AnchorFlags.anchorPoints[1][1] + 45, 3, 90);
                                Game.activePet = pet;
                            }
                            return;
                        default:
                            break;
                    }
                    break;
                case 6:
                    if (state == 2) {
                        Game.reset();
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            pending = new ChunkHandler();
                            pending.x = AnchorFlags.anchorPoints[0][0];
                            pending.wrapWidth = 80;
                            labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                            pending.height = labels.length * Game.rowStep;
                            pending.y = AnchorFlags.anchorPoints[0][1] + pending.height + 22;
                            pending.align = 3;
                            pending.visible = 1;
                            pending.extraHeight = 1;
                        }
                        return;
                    }
                    break;
                case 7:
                    switch (state) {
                        case 6:
                        case 9:
                            layout = Strings.layouts;
                            break;
                        default:
                            break;
                    }
                    break;
                case 8:
                    if (state == 7) {
                        // Only swaps the table. applyLayout, which handles every row 8 step, then
                        // reads it.
                        layout = Strings.layouts;
                    }
                    break;
                case 9:
                    if (state == 1 || state == 5) {
                        layout = Strings.layouts;
                    }
                    break;
                default:
                    break;
            }
        }
        // The second switch works on the layout chosen above and covers every step that the
        // Game.isQtyMode switch did not return from.
        HelpScreen self = this;
        switch (rowIndex) {
            case 0:
                handleCommands(layout);
                return;
            case 1:
                // In row 1, steps 2 and 5 only clear the screen and step 9 builds a pending box at
                // the bottom left. Any other step shows its text in a centred box near the bottom.
                switch (self.state) {
                    case 2:
                        Game.reset();
                        return;
                    case 5:
                        Game.reset();
                        return;
                    case 9:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = 3;
                            // y is 14 above Game.screenHeight minus Game.baseY. With a
                            // screenHeight of 320 and a baseY of 30, y is 276.
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                            return;
                        }
                        // With the text missing, any earlier pending object is kept and the switch
                        // falls out to the return below.
                        break;
                    default:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            int width;
                            // The width is the screen width minus 30, capped at 200. A 176-wide
                            // screen gives 146 and a 240-wide screen gives 200. The box is then
                            // centred on Game.chatInputEntry, at twice Game.baseY above the
                            // bottom.
                            if ((width = Game.screenWidth - 30) > 200) {
                                width = 200;
                            }
                            int left = Game.chatInputEntry - width / 2;
                            int top = Game.screenHeight - (Game.baseY << 1);
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, left, top, -1, width);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                }
                return;
            case 2:
                switch (self.state) {
                    case 0:
                        Game.reset();
                        // buildLayoutAt places the box on list row 0.
                        self.buildLayoutAt(0, layout);
                        return;
                    case 1:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            // x is one clock width plus three times Clock.y past the clock x,
                            // where steps 2, 3, 7 and 8 below use four times Clock.y.
                            int left = Clock.current().x + Clock.width + Clock.y * 3;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 2:
                    case 3:
                    case 7:
                    case 8:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.width + (Clock.y << 2);
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 3, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 4:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = Game.chatInputEntry - 40;
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        // emitCommand draws this row 2 box only for source 0, and then only with a
                        // command of kind 4 in slot 0.
                        self.expectedKind = 0;
                        return;
                    case 5:
                    case 6:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Game.chatInputEntry - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 6, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 9:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = Game.chatInputEntry - 40;
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        self.expectedKind = 0;
                        return;
                    case 10:
                        // Step 10 builds nothing and only narrows emitCommand to source 0. tick
                        // turns (2, 10) back into (2, 9) once input is unlocked.
                        self.expectedKind = 0;
                        return;
                    case 11:
                    case 12:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + (Clock.width << 1) + (Clock.y << 2);
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 3, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 13:
                        // Moves to (3, 0) and runs advance again in the same call, which shows the
                        // first row 3 text if the guards pass. (3, 0) is not in the save list, so
                        // record 1 keeps the last saved position until a later step saves.
                        self.nextVersion();
                        self.advance();
                        break;
                    default:
                        break;
                }
                return;
            case 3:
                switch (self.state) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            // Uses the fixed clock column 3, 40 left of its start. A Clock x of
                            // 10, a width of 20 and a y of 5 give 10 + 60 - 40 + 20 = 50.
                            int left = Clock.current().x + Clock.width * 3 - 40 + (Clock.y << 2);
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 4:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = Game.chatInputEntry - 40;
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        self.expectedKind = 0;
                        return;
                    case 5:
                    case 6:
                        // Unlike the other steps of this row, this step does not call Game.reset
                        // before it shows the box.
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Game.chatInputEntry - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 6, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 7:
                        Game.reset();
                        self.buildLayoutAt(1, layout);
                        return;
                    case 8:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            // Clock.y + Clock.y / 2 is one and a half times Clock.y in integer
                            // division, so a y of 5 gives 5 + 2 = 7.
                            self.pending.x = Clock.current().x + Clock.y + Clock.y / 2;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            ChunkHandler popup = self.pending;
                            Clock.current();
                            popup.y = 0 + Game.screenHeight / 5 + (Clock.width << 1) + 16 + self.pending.height;
                            self.pending.align = 3;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        // -1 lets any source through, and emitCommand draws row 3 step 8 without
                        // checking the command at all.
                        self.expectedKind = -1;
                        return;
                    default:
                        break;
                }
                return;
            case 4:
                switch (self.state) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Game.chatInputEntry - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 6, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 1:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            // x adds (Clock.rowSpan / 5) times 2, EntryRegistry.x and 16, so a
                            // rowSpan of 100 adds 40. Step 2 below uses minus 16. The y term
                            // (Clock.height / 12 << 3) / 2 is (height / 12) times 4, so a height
                            // of 120 gives 40.
                            int left = Clock.current().x + Clock.width + Clock.y * 3 + (Clock.rowSpan / 5 << 1) + EntryRegistry.x + 16;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + (Clock.height / 12 << 3) / 2, 7, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 2:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.width + Clock.y * 3 + (Clock.rowSpan / 5 << 1) + EntryRegistry.x - 16;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + (Clock.height / 12 << 3) / 2, 8, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 3:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.rowSpan / 2;
                            Clock.current();
                            // y starts at the fifth of the screen height, adds Clock.width and
                            // Clock.height, and subtracts twice Clock.width, Clock.y and 20.
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + Clock.width + Clock.height - (Clock.width << 1) - Clock.y - 20, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 9:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            // The box sits 83 in from the right edge, level with the other bottom
                            // boxes.
                            self.pending.x = Game.screenWidth - 83;
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        self.expectedKind = -1;
                        return;
                    default:
                        break;
                }
                return;
            case 5:
                switch (self.state) {
                    case 0:
                        // Step 0 waits while neither Game.paused nor Flags2.initialized is set,
                        // and tick moves it to step 1 after 20 calls. Once either flag is set,
                        // this step clears the screen and the pending box and puts
                        // Strings.idleState in the active screen id.
                        if (!Game.paused && !Flags2.initialized) {
                            return;
                        }
                        Game.reset();
                        self.pending = null;
                        GameMain.activeScreen.screenId = Strings.idleState;
                        self.flags = 0;
                        return;
                    case 1:
                        // y is counted from the bottom: the box sits 23, plus hudLayout.state
                        // times Notifier.bridge, plus 16 above GameMain.screenHeight.
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, GameMain.screenWidth - 96, GameMain.screenHeight - 23 - GameMain.hudLayout.state * Notifier.bridge - 16, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 2:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, GameMain.screenWidth - 96, GameMain.screenHeight - 23 - GameMain.hudLayout.state * Notifier.bridge - 16, -1, 90);
                            Game.activePet = pet;
                        }
                        // As in the Game.isQtyMode branch, the tone plays even when no text was
                        // shown.
                        Notifier.playTone(51, 2, Game.selectedEntry.cmdCount);
                        return;
                    case 3:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, 3, 60, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 4:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, Game.screenWidth - 93, 45, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 5:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, Game.screenWidth - 93, Game.screenHeight - Game.baseY, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 6:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, Game.chatInputEntry - 45, Game.screenHeight - Game.baseY - 14 - 25, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 7:
                        Game.reset();
                        self.showStep(layout);
                        return;
                    case 8:
                        // When unpaused, step 8 does its reset only once, guarded by dirty. While
                        // paused or initialized, every pass calls Game.reset.
                        if (!Game.paused && !Flags2.initialized) {
                            if (!self.dirty) {
                                Game.reset();
                                self.pending = null;
                                GameMain.activeScreen.screenId = Strings.idleState;
                                self.flags = 0;
                                Game.reset();
                                self.dirty = true;
                                return;
                            }
                            return;
                        }
                        Game.reset();
                        return;
                    default:
                        break;
                }
                return;
            case 6:
                switch (self.state) {
                    case 0:
                    case 1:
                        // Steps 0 and 1 show their text without calling Game.reset first.
                        self.showStep(layout);
                        return;
                    case 2:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = 3;
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        return;
                    default:
                        break;
                }
                return;
            case 7:
                switch (self.state) {
                    case 0:
                        Game.reset();
                        self.buildLayoutAt(2, layout);
                        return;
                    case 1:
                    case 2:
                    case 3:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            // Lines are 20 high, or 24 in Game.isQtyMode, and the list height is
                            // that times Strings.slots.length, so five slots give 100 or 120.
                            int lineHeight = 20;
                            if (Game.isQtyMode) {
                                lineHeight = 24;
                            }
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.rowSpan / 2;
                            int listHeight = lineHeight * Strings.slots.length;
                            Clock.current();
                            // In steps 1 to 3, y sits 20 below the end of the list. Step 4 below
                            // leaves out the 20 and uses selector 2.
                            pet.showMessage(text, channel, left, listHeight + Game.screenHeight / 5 + Clock.width + 20, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 4:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            int lineHeight = 20;
                            if (Game.isQtyMode) {
                                lineHeight = 24;
                            }
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.rowSpan / 2;
                            int listHeight = lineHeight * Strings.slots.length;
                            Clock.current();
                            pet.showMessage(text, channel, left, listHeight + Game.screenHeight / 5 + Clock.width, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 5:
                    case 7:
                    case 8:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Game.chatInputEntry - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 6, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 6:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            int left = Clock.current().x + Clock.rowSpan / 4 + 30;
                            Clock.current();
                            // top adds 4 more in Game.isQtyMode. With a rowStep of 12 and a
                            // screenHeight of 320 it is 12 + 64 + 4 = 80, or 84.
                            int top = 0 + Game.rowStep + Game.screenHeight / 5 + 4 + (Game.isQtyMode ? 4 : 0);
                            self.pending = new ChunkHandler();
                            self.pending.x = left;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.y = top;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        // Only source 2 passes emitCommand here, and emitCommand draws row 7 at
                        // steps 6 and 9.
                        self.expectedKind = 2;
                        return;
                    case 9:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = Clock.current().x + Clock.y + Clock.y / 2;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            ChunkHandler popup = self.pending;
                            Clock.current();
                            // Clock.width plus Clock.width * 3 is four clock widths. A Clock.width
                            // of 20, a wrapped height of 24 and a screenHeight of 320 give 64 + 80
                            // + 16 + 24 = 184.
                            popup.y = 0 + Game.screenHeight / 5 + Clock.width + Clock.width * 3 + 16 + self.pending.height;
                            self.pending.align = 3;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        self.expectedKind = -1;
                        return;
                    default:
                        break;
                }
                return;
            case 8:
                // Row 8 goes to applyLayout for every step.
                applyLayout(layout);
                return;
            case 9:
                switch (self.state) {
                    case 0:
                        Game.reset();
                        self.showStep(layout);
                        return;
                    case 1:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
                            self.pending.x = Clock.current().x + Clock.y + Clock.y / 2;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            ChunkHandler popup = self.pending;
                            Clock.current();
                            // Uses five clock widths here, against four in row 7 step 9, so the
                            // box sits one clock width lower.
                            popup.y = 0 + Game.screenHeight / 5 + Clock.width * 5 + 16 + self.pending.height;
                            self.pending.align = 3;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                        }
                        self.expectedKind = -1;
                        return;
                    case 2:
                    case 5:
                    case 6:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Game.chatInputEntry - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 6, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 3:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            // Step 3 uses a quarter of Clock.rowSpan and step 4 below uses three
                            // quarters. A rowSpan of 100 gives 25 and 75.
                            int left = Clock.current().x + Clock.width + Clock.rowSpan / 4 - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Clock.width + Game.screenHeight / 5 + 22, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 4:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            MenuItem channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.width + Clock.rowSpan / 4 * 3 - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Clock.width + Game.screenHeight / 5 + 22, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 7:
                        Game.reset();
                        // Ends the walkthrough and saves (-1, 0). tick then stops, and a later
                        // loadState restores the stopped state.
                        self.rowIndex = -1;
                        self.state = 0;
                        self.refresh();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when both row and step match exactly. For example, isAt(2, 9) is false at (2, 10).
     */
    public final boolean isAt(int row, int col) {
        if (rowIndex == row && state == col) {
            return true;
        }
        return false;
    }

    // Advances the current step on a timer, or once the cursor reaches the pending target.
    public final void tick() {
        if (rowIndex >= 0) {
            // Example: a baseY of 3 becomes 2, then 1, and advance runs on that call. The next
            // call drops it to 0 and the countdown stops. If a dialog or message is still up at 1,
            // the countdown restarts at 20.
            if (baseY > 0) {
                baseY--;
                if (baseY == 1) {
                    if (GameMain.pendingDialog == null
                            && GameMain.message == null) {
                        advance();
                    } else {
                        baseY = 20;
                    }
                }
            }
            switch (rowIndex) {
                case 0:
                    // Row 0 opening: -4 and -2 move on once no command is queued and more than 10
                    // calls have counted. Each move runs advance, and when its guards pass,
                    // handleCommands zeroes flags for the next step.
                    if (state == -4 || state == -2) {
                        flags++;
                        if (GameMain.pendingDialog != null) {
                            GameMain.reset();
                            // A baseY of -1 stops the countdown above until something sets it
                            // positive again.
                            baseY = -1;
                        }
                        if (AppContext.commands.queue
                                == null && flags > 10) {
                            state++;
                            advance();
                        }
                    }
                    // The -3 check follows the -4 block in the same call. The call that turns -4
                    // into -3 therefore already counts 1 here after handleCommands has zeroed
                    // flags, and 61 counts are needed before -2.
                    if (state == -3) {
                        if (GameMain.pendingDialog != null) {
                            GameMain.reset();
                        }
                        flags++;
                        if (flags > 60) {
                            state++;
                            advance();
                            // flags is zeroed after advance as well, so the -2 wait starts from 0
                            // even if advance returned at a guard.
                            flags = 0;
                        }
                    }
                    // Both distances must be under 10. A cursor at (105, 96) against a target at
                    // (100, 100) gives 5 and 4 and matches, while a 10-pixel gap does not. A match
                    // drops the target and moves on to (1, 0).
                    if (state == 5 && pending != null
                            && MathUtil.abs(AppContext.commands.cursorX
                            - pending.x) < 10
                            && MathUtil.abs(AppContext.commands.cursorY
                            - pending.y) < 10) {
                        pending = null;
                        nextVersion();
                        advance();
                        return;
                    }
                    break;
                case 2:
                    if (!GameMain.inputState.locked
                            && state == 10) {
                        // Returns without advance or refresh, so the box is not rebuilt and this
                        // change to (2, 9) is not saved.
                        state = 9;
                        return;
                    }
                    break;
                case 5:
                    if (state == 0) {
                        flags++;
                        // After 20 calls step 0 becomes step 1. flags is not zeroed here, and
                        // counting stops because only step 0 counts.
                        if (flags >= 20) {
                            state++;
                            advance();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void forwardEvent(Canvas canvas) {
        // Draws only the animated cell for a pointerState of 0. It does so in rows other than 2,
        // 3, 4, 7 and 8, and in row 9 only at step 0; emitCommand covers the boxes of those other
        // rows.
        if (rowIndex != 2 && rowIndex != 3
                && rowIndex != 4 && rowIndex != 7
                && rowIndex != 8
                && (rowIndex != 9 || state == 0)
                && pending != null
                && pending.pointerState == 0
                && board != null) {
            // The cell index changes every two frames and wraps at board.size, so with a size of
            // 4, frames 0 to 7 show cells 0, 0, 1, 1, 2, 2, 3, 3. A board size of 0 makes the
            // modulo throw ArithmeticException.
            board.drawCell(GameMain.frameCount / 2 % board.size,
                    pending.x,
                    pending.y, 0, 3, canvas);
        }
    }

    /**
     * Uses the same row filter as forwardEvent, but for a pointerState of 1. Kind 0 draws the
     * cell, kind 1 draws the text box from the width, height and spacing fields with labels, and
     * any other kind draws nothing.
     */
    public final void handleEvent(Canvas canvas) {
        if (rowIndex != 2 && rowIndex != 3
                && rowIndex != 4 && rowIndex != 7
                && rowIndex != 8
                && (rowIndex != 9 || state == 0)
                && pending != null
                && pending.pointerState == 1) {
            if (pending.kind == 0) {
                if (board != null) {
                    board.drawCell(GameMain.frameCount / 2 % board.size,
                            pending.x,
                            pending.y, 0, 3, canvas);
                    return;
                }
            } else if (pending.kind == 1) {
                drawTextRows(canvas,
                        pending.x,
                        pending.y,
                        pending.width,
                        pending.height,
                        pending.spacing,
                        labels);
            }
        }
    }

    /**
     * Maps six positions to codes: (1, 9), (2, 4), (3, 4) and (6, 2) give 0, (2, 9) gives 1 and
     * (2, 10) gives 4. Every other position, including -1 rows, gives -1.
     */
    public final int currentCode() {
        switch (rowIndex) {
            case 1:
                if (state == 9) {
                    return 0;
                }
                break;
            case 2:
                if (state == 4) {
                    return 0;
                }
                if (state == 9) {
                    return 1;
                }
                if (state == 10) {
                    return 4;
                }
                break;
            case 3:
                if (state == 4) {
                    return 0;
                }
                break;
            case 6:
                if (state == 2) {
                    return 0;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Help box dispatcher.
     * The {@code state} transitions gate which help box gets overlaid.
     *
     * @param g    canvas
     * @param cmd  command record
     * @param who  source event selector; honoured when {@link #expectedKind} is {@code -1}
     *             or matches it.
     */
    public final void emitCommand(Canvas g, AppConfig cmd, byte who) {
        // A expectedKind of -1 accepts events from any source; any other value lets only the
        // matching who through.
        if (expectedKind != who
                && expectedKind != -1) {
            return;
        }
        // rowIndex picks the help box, and each case draws it only in the state values
        // listed, so a new box needs both a case here and a state check.
        switch (rowIndex) {
            case 4:
                // Row 4 draws only at step 9, the step reached when (2, 11) moves to (4, 9).
                if (state == 9 && pending != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                    return;
                }
                return;

            case 3:
                // Row 3 step 4 draws only for a command of kind 3 at step 6, while step 8 draws
                // with any command, including null.
                if (state == 4 && cmd != null
                        && cmd.kind == 3
                        && cmd.step == 6 && pending != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                }
                if (state == 8 && pending != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                }
                return;

            case 2:
                // At steps 4 and 9 the box stays hidden unless GameMain.locked or
                // ServerList.initialized is set, and even then it needs a command of kind 4 in
                // slot 0. Row 2 step 10 never draws here.
                if (!GameMain.locked
                        && !ServerList.initialized
                        && (state == 4
                        || state == 9)) {
                    return;
                }
                if ((state != 4
                        && state != 9)
                        || cmd == null
                        || cmd.kind != 4
                        || cmd.slot != 0
                        || pending == null) {
                    return;
                }
                GameMain.renderTo(g);
                drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                return;

            case 7:
                // && binds tighter than ||, so this returns for any step other than 6 or 9 and
                // whenever pending is null.
                if (state != 6
                        && state != 9
                        || pending == null) {
                    return;
                }
                GameMain.renderTo(g);
                drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                return;

            case 9:
                if (state == 1 && pending != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                    return;
                }
                return;

            case 8:
                if (state == 7 && pending != null) {
                    GameMain.renderTo(g);
                    drawTextRows(g, pending.x, pending.y, pending.w, pending.h, pending.style, labels);
                    return;
                }
                return;

            default:
                return;
        }
    }

    /**
     * Draws a framed box of text rows above the given point, with a bobbing pointer icon.
     * @param g       canvas
     * @param x       left coordinate
     * @param y       bottom coordinate
     * @param w       width
     * @param h       height
     * @param arrow   pointer position selector
     * @param lines   text rows
     */
    public static void drawTextRows(Canvas g, int x, int y, int w, int h, int arrow, String[] lines) {
        // y is the bottom edge of the text area. With a y of 150 and an h of 36, the area spans
        // 114 to 150 before the frame is added.
        int top = y - h;
        int left = x;
        g.setColor(cache[0]);
        // Two overlapping rectangles, one 3 wider and one 3 taller on each side, form the outer
        // frame and leave its 3 by 3 corners for the corner images.
        g.fillRect(left - 3, top, w + 6, h);
        g.fillRect(left, top - 3, w, h + 6);
        g.setColor(cache[1]);
        // The inner fill reaches 2 past the text area on every side, so a 1-pixel band of the
        // frame colour stays visible around it.
        g.fillRect(left - 2, top - 2, w + 4, h + 4);
        // rounded corners
        g.drawRegion(WrappedTextPanel.images[0], 0, 0, 3, 3, 0, left - 3, top - 3, 0);
        g.drawRegion(WrappedTextPanel.images[0], 0, 3, 3, 3, 0, left + w, top - 3, 0);
        g.drawRegion(WrappedTextPanel.images[0], 0, 9, 3, 3, 0, left - 3, top + h, 0);
        g.drawRegion(WrappedTextPanel.images[0], 0, 6, 3, 3, 0, left + w, top + h, 0);
        for (int k = 0; k < lines.length; k++) {
            // Row k is drawn at top + 1 + k times GameMain.rowHeight, at the horizontal middle of
            // the box.
            TextRenderer.font.drawText(g, lines[k], left + w / 2, top + 1 + k * GameMain.rowHeight, 2, false);
        }
        // (animFrame / 2) % 4 makes the pointer bob
        switch (arrow) {
            // Selectors 0, 1 and 2 draw the pointer below the bottom edge at x, x + w and the
            // middle. Selectors 3, 4 and 5 draw it 20 above the top edge, and 7 and 8 draw it
            // halfway up at the left and right, moving sideways. (animFrame / 2) % 4 steps through
            // 0, 0, 1, 1, 2, 2, 3, 3 over eight frames. Any other value, including 6, draws no
            // pointer.
            case 0:
                g.drawImage(MenuComponent.iconSheet, x, y + 2 + (GameMain.animFrame / 2) % 4, 0);
                return;

            case 1:
                g.drawImage(MenuComponent.iconSheet, x + w, y + 2 + (GameMain.animFrame / 2) % 4, 24);
                return;

            case 2:
                // Selector 2 is hidden while neither GameMain.locked nor ServerList.initialized is
                // set and the session is in mode 8 at phase 2 or 3.
                if (!GameMain.locked
                        && !ServerList.initialized
                        && AppContext.session.mode == 8
                        && (AppContext.session.phase == 3
                        || AppContext.session.phase == 2)) {
                    return;
                }
                g.drawImage(MenuComponent.iconSheet, x + w / 2, y + 2 + (GameMain.animFrame / 2) % 4, 17);
                return;

            case 5:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 1, x + w / 2, y - h - 20 + 2 + (GameMain.animFrame / 2) % 4, 17);
                return;

            case 3:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 1, x, y - h - 20 + 2 + (GameMain.animFrame / 2) % 4, 0);
                return;

            case 4:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 1, x + w, y - h - 20 + 2 + (GameMain.animFrame / 2) % 4, 24);
                break;


            case 7:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 5, x + (GameMain.animFrame / 2) % 4, y - h / 2, 10);
                return;

            case 8:
                g.drawRegion(MenuComponent.iconSheet, 0, 0, 12, 16, 4, x + w + 1 + (GameMain.animFrame / 2) % 4, y - h / 2, 6);
                break;

            default:
                return;
        }
    }

    public void handleCommands(String[][] ss) {
        // Runs the row 0 step for advance. Positive steps other than 4 and 5 show their text with
        // showStep.
        switch (state) {
            default:
                GameMain.reset();
                showStep(ss);
                break;

            // Step 5 only clears the screen. tick moves on when the cursor reaches the point that
            // step 4 chose.
            case 5:
                GameMain.reset();
                break;

            case -1: 
                CommandList commandList;
                (commandList = new CommandList("MainHelp menu")).addItem(button);
                commandList.addItem(new MenuItem(Strings.closeLabel, 1, this));
                GameMain.showMenu(ChatConstants.helpMenuKey, commandList);
                break;

            // -5 is the idle start set by clearIfEmpty and loadState, and nothing happens until
            // the step changes.
            case -5: 
                break;

            case -2: 
                flags = 0;
                // -2 restarts flags so tick can count more than 10 calls, and it walks the player
                // from its current position.
                GameSession.needsRedraw = true;
                AppContext.player.resetPath();
                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;
                AppContext.player.pathIndex = 0;
                AppContext.player.pathStep = 0;
                // The path leads from the player's current tile, its pixel position divided by
                // GameConstants.TILE_SIZE, to a tile at 24 and 21, each plus
                // MathUtil.randomRange(3). For example, an x of 100 with a tile size of 16 is tile
                // 6.
                AppContext.player.path = MapData2.findTilePath(24 + MathUtil.randomRange(3), 21 + MathUtil.randomRange(3), AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 40);
                break;

            case -3: 
                // -3 stops the player: the path is cleared, mode 2 is set and the status text
                // becomes "...". flags restarts so tick can count to 60.
                GameSession.needsRedraw = true;
                AppContext.player.path = null;
                AppContext.player.resetPath();
                AppContext.player.mode = 2;
                AppContext.player.statusMessage = "...";
                flags = 0;
                break;

            case -4: 
                flags = 0;
                ByteArrayOutputStream byteArrayOutputStream;
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream());
                // Sends one zero byte under id 2. Any exception is swallowed, and the move below
                // still happens.
                try {
                    dataOutputStream.writeByte(0);
                    MathUtil.send((byte) 2, byteArrayOutputStream.toByteArray());
                    dataOutputStream.close();
                } catch (Exception _ex) { }
                GameSession.needsRedraw = true;
                AppContext.player.path = null;
                AppContext.player.resetPath();
                AppContext.player.prevX = AppContext.player.x;
                AppContext.player.prevY = AppContext.player.y;
                AppContext.player.pathIndex = 0;
                AppContext.player.pathStep = 0;
                // Uses the same path setup as step -2, but leads to the fixed tile (10, 16).
                AppContext.player.path = MapData2.findTilePath(10, 16, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 40);
                break;

            case 4:
                // Step 4 clears GameSession.needsRedraw and sets GameSession.redrawn before the
                // text is shown.
                if (GameSession.needsRedraw) GameSession.needsRedraw = false;
                if (!GameSession.redrawn) {
                    GameSession.redrawn = true;
                }
                if (state < ss[rowIndex].length && ss[rowIndex][state].length() > 0) {
                    int i;
                    int j;
                    if ((j = GameMain.screenWidth - 30) > 200) j = 200;
                    // Centred like showStep, but on GameMain.centerX where showStep uses
                    // GameMain.slotColumns.
                    i = GameMain.centerX - j / 2;
                    int k = GameMain.screenHeight - (GameMain.margin << 1);
                    ChatMenuScreen chatMenuScreen;
                    (chatMenuScreen = new ChatMenuScreen()).showMessage(ss[rowIndex][state], primaryChannel, i, k, -1, j);
                    GameMain.activePet = chatMenuScreen;
                }
                // Pick a random free spot near the chat menu, widening the range after every ten tries.
                int l = 80;
                int i2 = 0;
                boolean flag = true;
                do
                {
                    i2++;
                    // Each try adds MathUtil.randomInt(40, l) to both player coordinates. A spot
                    // is accepted when AppContext.isOpen allows it and the world map hit test is
                    // neither -1 nor 1.
                    int j1 = AppContext.player.x + MathUtil.randomInt(40, l);
                    int k1 = AppContext.player.y + MathUtil.randomInt(40, l);
                    int l1 = GameMain.worldMap.hitTest(j1, k1);
                    if (AppContext.isOpen(j1, k1) && l1 != -1 && l1 != 1) {
                        flag = false;
                        pending = new ChunkHandler();
                        pending.x = j1;
                        pending.y = k1;
                        pending.tickSpeed = 0;
                        pending.level = 0;
                        // Setting board lets forwardEvent and handleEvent draw the marker cell at
                        // the target that tick watches in step 5.
                        board = AnchorFlags.DEFAULT;
                    }
                    // The counter is checked after its increment, so each range gets 11 tries: l
                    // is 80 for tries 1 to 11 and 90 from try 12. The loop ends only when a spot
                    // is accepted.
                    if (i2 > 10) {
                        l += 10;
                        i2 = 0;
                    }
                } while (flag);
                break;
        }
    }

    // Shows the text at the current row and step in a chat box placed for that step,
    // or moves on to another row when neither the menu nor the server list is active.
    public void applyLayout(String[][] layout) {
        // Steps 0 and 1 show a box while the menu or the server list is up. Otherwise they put a
        // box on list row 3 or 4 and copy that row to GameMain.subWidgets.rowIndex. Steps 2 and 3
        // show their text in both cases, with a different selector in each.
        switch (this.state) {
            case 0:
                if (GameMain.menuOpen || ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    // x sits 45 left of GameMain.slotColumns. BaseScreen.getGame() is called only
                    // for its effect before y is computed from BaseScreen.margin.
                    int x = GameMain.slotColumns - 45;
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + (BaseScreen.margin << 1) + 22, 6, 90);
                    GameMain.activePet = chatBox;
                    return;
                }
                GameMain.reset();
                buildLayoutAt(3, layout);
                GameMain.subWidgets.rowIndex = 3;
                return;
            case 1:
                if (GameMain.menuOpen || ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    // x is slotColumns plus BaseScreen.offsetY plus a half and an eighth of
                    // panelWidth, so a panelWidth of 160 adds 80 + 20 = 100.
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.panelWidth / 2) + (BaseScreen.panelWidth / 8);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 7, 90);
                    GameMain.activePet = chatBox;
                    return;
                }
                GameMain.reset();
                buildLayoutAt(4, layout);
                GameMain.subWidgets.rowIndex = 4;
                return;
            case 2:
                if (!GameMain.menuOpen && !ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.panelWidth / 2) + (BaseScreen.panelWidth / 8);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 2, 90);
                    GameMain.activePet = chatBox;
                    return;
                }
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.panelWidth / 2) + (BaseScreen.panelWidth / 8);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 7, 90);
                    GameMain.activePet = chatBox;
                }
                return;
            case 3:
                if (!GameMain.menuOpen && !ServerList.initialized) {
                    GameMain.reset();
                    if (this.state >= layout[this.rowIndex].length || layout[this.rowIndex][this.state].length() <= 0) {
                        return;
                    }
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    // Step 3 uses three quarters of panelWidth instead, so 160 gives 120.
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + ((BaseScreen.panelWidth / 4) * 3);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 2, 90);
                    GameMain.activePet = chatBox;
                    return;
                }
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + ((BaseScreen.panelWidth / 4) * 3);
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + BaseScreen.margin + (BaseScreen.panelHeight / 2), 8, 90);
                    GameMain.activePet = chatBox;
                }
                return;
            case 4:
                if (!GameMain.menuOpen && !ServerList.initialized) {
                    GameMain.reset();
                    // With neither the menu nor the server list up, step 4 ends the walkthrough
                    // and saves (-1, 0). Otherwise it shows its text.
                    this.rowIndex = -1;
                    this.state = 0;
                    refresh();
                    return;
                }
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = GameMain.slotColumns - 45;
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + (BaseScreen.margin << 1) + 22, 6, 90);
                    GameMain.activePet = chatBox;
                }
                return;
            case 7:
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    // Step 7 uses a Counter holding wrapped text instead of a chat box, and leaves
                    // GameMain.activePet as reset left it.
                    this.pending = new ChunkHandler();
                    // x adds offsetY, half of offsetY and three eighths of panelWidth to
                    // slotColumns. An offsetY of 10 and a panelWidth of 160 add 10 + 5 + 60 = 75.
                    this.pending.x = BaseScreen.getGame().slotColumns + BaseScreen.offsetY + (BaseScreen.offsetY / 2) + ((BaseScreen.panelWidth / 8) * 3);
                    this.pending.width = 80;
                    // This branch fills width, totalHeight, lifetime, speed and count on pending,
                    // instead of the wrapWidth, height, align, visible and extraHeight used
                    // elsewhere, and wraps with textRenderer.wrap.
                    this.labels = Fonts.textRenderer.wrap(layout[this.rowIndex][this.state], this.pending.width);
                    this.pending.totalHeight = this.labels.length * GameMain.rowStep;
                    ChunkHandler junkView = this.pending;
                    BaseScreen.getGame();
                    junkView.y = 0 + (GameMain.screenHeight / 5) + BaseScreen.margin;
                    junkView.lifetime = -1;
                    junkView.speed = 1;
                    junkView.count = 1;
                }
                // Set even when no text was found, so emitCommand filters for source 3.
                // emitCommand draws row 8 only at step 7.
                this.expectedKind = 3;
                return;
            case 5:
            case 6:
            case 8:
            case 9:
                GameMain.reset();
                if (this.state < layout[this.rowIndex].length && layout[this.rowIndex][this.state].length() > 0) {
                    ChatMenuScreen chatBox = new ChatMenuScreen();
                    String[] rowLabels = layout[this.rowIndex];
                    int column = this.state;
                    MenuItem primaryChannel = this.primaryChannel;
                    int x = GameMain.slotColumns - 45;
                    BaseScreen.getGame();
                    chatBox.showMessage(rowLabels[column], primaryChannel, x, 0 + (GameMain.screenHeight / 5) + (BaseScreen.margin << 1) + 22, 6, 90);
                    GameMain.activePet = chatBox;
                }
                return;
            // Step 10 only clears the screen and shows nothing.
            case 10:
                GameMain.reset();
                return;
            default:
                return;
        }
    }

    /**
     * The box is centred on GameMain.slotColumns at twice GameMain.margin above the bottom. Empty
     * or missing text shows nothing and leaves activePet as it was.
     */
    public void showStep(String[][] helpData) {
        // Only the column's upper bound and empty text are checked, so rowIndex and
        // state must already be valid non-negative indices.
        if (state < helpData[rowIndex].length && helpData[rowIndex][state].length() > 0) {
            // Builds a message dialog for the selected help text
            // Calculate dialog width, capped at 200 pixels, accounting for screen margins
            int dialogWidth = GameMain.screenWidth - 30;
            if (dialogWidth > 200) {
                dialogWidth = 200;
            }
            // Center dialog horizontally and position it near bottom of screen
            int dialogX = GameMain.slotColumns - dialogWidth / 2;
            int dialogY = GameMain.screenHeight - (GameMain.margin << 1);
            // Create and position help text dialog
            ChatMenuScreen dialog = new ChatMenuScreen();
            dialog.showMessage(helpData[rowIndex][state], primaryChannel, dialogX, dialogY, -1, dialogWidth);
            GameMain.activePet = dialog;
        }
    }

    /**
     * Shows the current step's text beside a list, with x choosing the list row; callers pass rows
     * 0 to 4. It calls GameMain.reset itself, before the text check.
     */
    private void buildLayoutAt(int x, String[][] helpData) {
        GameMain.reset();
        // Display help text if available for current state
        if (state < helpData[rowIndex].length && helpData[rowIndex][state].length() > 0) {
            ChatMenuScreen helpDialog = new ChatMenuScreen();
            // Position dialog beside the list, on the row given by x
            int dialogX = BaseScreen.game().slotColumns + BaseScreen.tileWidth + BaseScreen.tileWidth / 2;
            BaseScreen.game();
            // Example: a screenHeight of 320, a rowSpacing of 20 and row 2 give 64 + 20 + 16 + 40
            // = 140.
            int dialogY = 0 + GameMain.screenHeight / 5 + BaseScreen.rowSpacing + 16 + x * BaseScreen.rowSpacing;
            helpDialog.showMessage(helpData[rowIndex][state], primaryChannel, dialogX, dialogY, 3, 90);
            GameMain.activePet = helpDialog;
        }
    }

    // Drops the cached table
    public static void _clears() {
        // drawTextRows reads both colour entries, so one of the init methods must refill the table
        // before the next box is drawn.
        HelpScreen.cache = null;
    }

    // Drops the cached table
    public static void clears() {
        // Has the same effect as _clears, and the same init requirement holds afterwards.
        HelpScreen.cache = null;
    }
}
