package app.chat5;

// Tutorial step controller: the (rowIndex, state) pair selects which hint text
// is shown and where its bubble or popup is placed.
public final class HelpScreen extends RangeUtil {

    /**
     * -1 means no step is active. Both switches have no case for it, so advance places nothing
     * until a row from 0 to 9 is set.
     */
    public int rowIndex = -1;
    public int state = -5;
    /**
     * Reset to -2 at the start of every advance call. Only some branches set it to 0, -1 or 2
     * before returning.
     */
    private int expectedKind = -2;
    private int flags = 0;
    public int baseY = 0;

    /**
     * Replaced with a new ChunkHandler whenever a popup step with text is placed, and set to null
     * by the row 5 teardown. The popup branches only fill in its fields; nothing in this method
     * draws it.
     */
    public ChunkHandler pending;
    private Board board;
    /**
     * Wrapped lines of the current popup text. Their count times Game.rowStep gives
     * pending.height.
     */
    private String[] labels;
    /**
     * Set once the row 5, state 8 teardown has run, so that it does not repeat.
     */
    private boolean dirty;

    /**
     * Places the hint for the current (rowIndex, state) pair. A bubble is a PetState stored in
     * Game.activePet; a popup is a ChunkHandler stored in pending. Auto transitions are applied
     * first, so one call can both move the step and place its hint.
     */
    public final void advance() {
        // Nothing changes while Game.selectedEntry.cmdCount is non-zero or GameState.loading is
        // set. The step stays as it is for the next call.
        if (Game.selectedEntry.cmdCount != 0) {
            return;
        }
        if (GameState.loading) {
            return;
        }

        // Cleared on every call. expectedKind stays -2 unless the branch taken sets it to 0, -1 or
        // 2.
        this.primaryChannel.chatCommand = Strings.initialValue;
        expectedKind = -2;

        // Steps that are refreshed before their hint is shown
        boolean matches = false;
        HelpScreen screen = this;
        // Steps listed here call refresh() before their hint is placed. Row 4 has no case, so its
        // steps are never refreshed here.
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
        // Table read by the second switch. In Game.isQtyMode some steps switch to Strings.layouts
        // and then use the shared placement code below. Others are placed right here and return,
        // so the second switch never runs for them.
        String[][] layout = Strings.defaultLayout;
        if (Game.isQtyMode) {
            switch (rowIndex) {
                case 0:
                    if (state == 2) {
                        Game.reset();
                        // The guard keeps state inside this row of the table and skips empty
                        // entries. An empty string shows nothing, but the branch still returns.
                        // rowIndex itself is not checked, so every row reached here has to exist
                        // in the table.
                        if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorX - 45, AnchorFlags.anchorY - AnchorFlags.anchorHeight - 5, 2, 90);
                            Game.activePet = pet;
                        }
                        return;
                    }
                    if (state == 3) {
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
                            // Popup fields are filled in a fixed order. wrapWidth comes before
                            // wrapText, and height, which is the line count times rowStep, comes
                            // before y, which adds it.
                            pending = new ChunkHandler();
                            pending.x = AnchorFlags.anchorPoints[0][0];
                            pending.wrapWidth = 80;
                            labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                            pending.height = labels.length * Game.rowStep;
                            // y is derived from height, so height has to be set first. Example:
                            // three wrapped lines with rowStep 12 give height 36 and y = anchor y
                            // + 22 + 36.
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
                            Game.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                pending = new ChunkHandler();
                                // Clock.y << 2 is Clock.y * 4.
                                pending.x = Clock.current().x + Clock.width + (Clock.y << 2);
                                pending.wrapWidth = 80;
                                labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                                pending.height = labels.length * Game.rowStep;
                                ChunkHandler popup = pending;
                                Clock.current();
                                // Example: screenHeight 320, Clock.width 20 and two lines at
                                // rowStep 12 give y = 64 + 40 + 24 = 128.
                                popup.y = 0 + Game.screenHeight / 5 + (Clock.width << 1) + pending.height;
                                pending.align = 3;
                                pending.visible = 1;
                                pending.extraHeight = 1;
                            }
                            // Set even when the text is empty, because it sits outside the guard.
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
                                // The popup column is one past the position of the first Menu
                                // entry of type 3, or 3 when there is none. Example: such an entry
                                // at position 1 gives index 2 and x = Clock x + 2 * Clock.width -
                                // 40 + 4 * Clock.y.
                                int index = 3;
                                for (int i = 0; i < Menu.entries.size(); i++) {
                                    MenuEntry boardEntry;
                                    if ((boardEntry = (MenuEntry) Menu.entries.get(i)).type == 3) {
                                        index = i + 1;
                                        break;
                                    }
                                }
                                Debug.log(new StringBuffer().append("index ").append(index).toString());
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
                            // fixed column 3 without scanning Menu.entries.
                            Game.reset();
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
                            // x and y come straight from Cursor and Channel, and y here does not
                            // include the popup height.
                            pending.x = Cursor.Text;
                            pending.y = Cursor.y - Channel.padding;
                            pending.wrapWidth = 80;
                            labels = Fonts.textRenderer.wrapText(Strings.layouts[rowIndex][state], pending.wrapWidth);
                            pending.height = labels.length * Game.rowStep;
                            pending.align = 0;
                            pending.visible = 1;
                            pending.extraHeight = 1;
                        }
                        // This qty-mode step sets -1, not 0, even when the text is empty.
                        expectedKind = -1;
                        return;
                    }
                    break;
                case 5:
                    switch (state) {
                        case 1:
                            Game.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, Game.screenWidth - 96, Game.chatEnabled.state * Notifier.bridge + 16, 5, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 2:
                            Game.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, Game.screenWidth - 96, Game.chatEnabled.state * Notifier.bridge + 16, 6, 90);
                                Game.activePet = pet;
                            }
                            // The tone plays even when the text is empty, because it is outside
                            // the guard.
                            Notifier.playTone(51, 2, Game.selectedEntry.cmdCount);
                            return;
                        case 4:
                            Game.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, Game.screenWidth - Game.chatEnabled.column * Notifier.bridge - 96, 45, 4, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 5:
                            Game.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorPoints[3][0] - 96 + 25, AnchorFlags.anchorPoints[3][1] - 10, 1, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 6:
                            Game.reset();
                            if (state < Strings.layouts[rowIndex].length && Strings.layouts[rowIndex][state].length() > 0) {
                                PetState pet;
                                (pet = new PetState()).showMessage(Strings.layouts[rowIndex][state], this.primaryChannel, AnchorFlags.anchorPoints[2][0] - 96 + 25, AnchorFlags.anchorPoints[2][1] - 10, 1, 90);
                                Game.activePet = pet;
                            }
                            return;
                        case 7:
                            Game.reset();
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
        HelpScreen self = this;
        switch (rowIndex) {
            case 0:
                // Rows 0 and 8 are placed entirely by handleCommands and applyLayout. Both receive
                // the table chosen above.
                handleCommands(layout);
                return;
            case 1:
                switch (self.state) {
                    // States 2 and 5 of row 1 only call Game.reset() and place no hint.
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
                            self.pending.y = Game.screenHeight - Game.baseY - 14;
                            self.pending.wrapWidth = 80;
                            self.labels = Fonts.textRenderer.wrapText(layout[self.rowIndex][self.state], self.pending.wrapWidth);
                            self.pending.height = self.labels.length * Game.rowStep;
                            self.pending.align = 2;
                            self.pending.visible = 1;
                            self.pending.extraHeight = 1;
                            return;
                        }
                        break;
                    default:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            int width;
                            // The bubble width is screenWidth - 30, capped at 200, and the bubble
                            // is centered on Game.chatInputEntry. Example: screenWidth 176 gives
                            // width 146 and left = chatInputEntry - 73. screenWidth 320 gives 290,
                            // which is capped to 200.
                            if ((width = Game.screenWidth - 30) > 200) {
                                width = 200;
                            }
                            int left = Game.chatInputEntry - width / 2;
                            // Reads Game.baseY, not this object's baseY field. top = screenHeight
                            // - 2 * Game.baseY.
                            int top = Game.screenHeight - (Game.baseY << 1);
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, left, top, -1, width);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                }
                // Also reached when state 9 has no text, in which case nothing is placed.
                return;
            case 2:
                switch (self.state) {
                    case 0:
                        Game.reset();
                        // Rows 2, 3 and 7 hand their first or placement step to buildLayoutAt with
                        // indices 0, 1 and 2.
                        self.buildLayoutAt(0, layout);
                        return;
                    case 1:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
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
                            Channel channel = self.primaryChannel;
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
                        self.expectedKind = 0;
                        return;
                    case 5:
                    case 6:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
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
                    // State 10 places nothing and only sets expectedKind to 0.
                    case 10:
                        self.expectedKind = 0;
                        return;
                    case 11:
                    case 12:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
                            int left = Clock.current().x + (Clock.width << 1) + (Clock.y << 2);
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + 22, 3, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    // Re-enters advance with whatever step nextVersion leaves behind. If rowIndex
                    // and state are still 2 and 13 afterwards, this recurses again, so nextVersion
                    // has to move the step for the call to end.
                    case 13:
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
                            Channel channel = self.primaryChannel;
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
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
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
                            // Integer division, so x = Clock x + Clock.y + Clock.y / 2. Example:
                            // Clock.y 9 adds 9 + 4 = 13.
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
                        // These states place their bubble without calling Game.reset() first,
                        // unlike most steps in this method.
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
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
                            Channel channel = self.primaryChannel;
                            // x combines Clock's position, rowSpan / 5 * 2 and EntryRegistry.x,
                            // plus 16. State 2 uses the same sum minus 16, so the two bubbles sit
                            // 32 apart.
                            int left = Clock.current().x + Clock.width + Clock.y * 3 + (Clock.rowSpan / 5 << 1) + EntryRegistry.x + 16;
                            Clock.current();
                            // Integer division happens first: (Clock.height / 12) * 8 / 2.
                            // Example: height 100 gives 8, then 64, then 32.
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + (Clock.width << 1) + (Clock.height / 12 << 3) / 2, 7, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 2:
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet = new PetState();
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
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
                            Channel channel = self.primaryChannel;
                            // y adds one Clock.width and Clock.height, then subtracts two widths,
                            // Clock.y and 20. The bubble sits near the lower edge of the Clock
                            // area rather than below it.
                            int left = Clock.current().x + Clock.rowSpan / 2;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Game.screenHeight / 5 + Clock.width + Clock.height - (Clock.width << 1) - Clock.y - 20, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 9:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            self.pending = new ChunkHandler();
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
                        // This step waits while the game runs. It returns early unless Game.paused
                        // or Flags2.initialized is set, and only then clears pending, switches the
                        // active screen to Strings.idleState and zeroes flags.
                        if (!Game.paused && !Flags2.initialized) {
                            return;
                        }
                        Game.reset();
                        self.pending = null;
                        GameState.activeScreen.screenId = Strings.idleState;
                        self.flags = 0;
                        return;
                    case 1:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, Game.screenWidth - 96, Game.screenHeight - 23 - Game.chatEnabled.state * Notifier.bridge - 16, 2, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    case 2:
                        Game.reset();
                        if (self.state < layout[self.rowIndex].length && layout[self.rowIndex][self.state].length() > 0) {
                            PetState pet;
                            (pet = new PetState()).showMessage(layout[self.rowIndex][self.state], self.primaryChannel, Game.screenWidth - 96, Game.screenHeight - 23 - Game.chatEnabled.state * Notifier.bridge - 16, -1, 90);
                            Game.activePet = pet;
                        }
                        // As in qty mode, the tone plays whether or not text was shown.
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
                        // showStep receives the same table as the other steps. Row 6 states 0 and
                        // 1 call it without Game.reset().
                        self.showStep(layout);
                        return;
                    case 8:
                        // The teardown below runs only once. dirty is set right after it, and this
                        // method never sets it back to false, so later unpaused calls at this step
                        // return without doing anything. While Game.paused or Flags2.initialized
                        // is set, each call only runs Game.reset().
                        if (!Game.paused && !Flags2.initialized) {
                            if (!self.dirty) {
                                Game.reset();
                                self.pending = null;
                                GameState.activeScreen.screenId = Strings.idleState;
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
                            // Each entry of Strings.slots counts 20, or 24 in Game.isQtyMode, and
                            // the bubble sits below all of them. Example: 5 slots give 100, or 120
                            // in qty mode, added to screenHeight / 5 + Clock.width + 20.
                            int lineHeight = 20;
                            if (Game.isQtyMode) {
                                lineHeight = 24;
                            }
                            String text = layout[self.rowIndex][self.state];
                            Channel channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.rowSpan / 2;
                            int listHeight = lineHeight * Strings.slots.length;
                            Clock.current();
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
                            Channel channel = self.primaryChannel;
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
                            Channel channel = self.primaryChannel;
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
                            // Example: rowStep 12 and screenHeight 320 give top = 12 + 64 + 4 =
                            // 80, or 84 in Game.isQtyMode. Unlike the other popups, y here does
                            // not include the popup height.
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
                        // This step is the only place that sets expectedKind to 2, and it does so
                        // even when the text is empty.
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
                            // Clock.width plus Clock.width * 3 is four widths. Example: width 20,
                            // screenHeight 320 and height 24 give y = 64 + 80 + 16 + 24 = 184.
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
                            // Same form as row 7 state 9, but with five Clock widths instead of
                            // four.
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
                            Channel channel = self.primaryChannel;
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
                            Channel channel = self.primaryChannel;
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
                            Channel channel = self.primaryChannel;
                            int left = Clock.current().x + Clock.width + Clock.rowSpan / 4 * 3 - 45;
                            Clock.current();
                            pet.showMessage(text, channel, left, 0 + Clock.width + Game.screenHeight / 5 + 22, 5, 90);
                            Game.activePet = pet;
                            return;
                        }
                        break;
                    // Last step of the tutorial. rowIndex -1 matches no case in either switch, and
                    // no refresh pair in the first switch, so from here advance shows nothing
                    // until rowIndex is set again.
                    case 7:
                        Game.reset();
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
}
