package app.chat5;

// Per-frame update of a scrolling menu: key navigation, pointer dragging with fling,
// tapping an entry and closing when the pointer is pressed outside the menu.
public final class MenuLayout extends MenuComponent {

    public boolean visible;
    private CommandList cells;
    private int selectedIndex;
    private int scrollOffset;
    private int originX;
    private int originY;
    private int lineHeight;
    private int viewHeight;
    private int baseY;
    private int baseOffset;
    /**
     * These scroll fields are static, so all menus share one scroll state.
     */
    private static int scrollY;
    private static int scrollTarget;
    private static int maxScroll;
    private static int holdTimer;
    private int columns;
    public TextLineWriter listener;
    private static boolean compact;
    private static boolean enabled;
    public static byte mode;
    private CommandList options;
    public static ButtonState activeParams;
    private byte fadeCounter = 0;
    private boolean dirty = false;
    private int availableWidth;
    private int dragTicks;
    private int pressY;
    /**
     * Holds the last three pointer Y values, with the newest in slot 0.
     */
    private int[] history = new int[3];
    private boolean dragging;
    private boolean pressedWhileMoving;
    private int clickPending;
    private int velocity;

    public final void update() {
        int moved;
        int previous;
        if (!MenuLayout.enabled) {
            return;
        }
        if (!this.visible) {
            return;
        }
        moved = 0;
        if (MenuLayout.compact) {
            if (GameMain.keyPressed[2]) {
                moved = 1;
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.cells.size() - 1;
                }
                GameMain.consumeKey(2);
            } else if (GameMain.keyPressed[8]) {
                moved = 1;
                ++this.selectedIndex;
                if (this.selectedIndex > this.cells.size() - 1) {
                    this.selectedIndex = 0;
                }
                GameMain.consumeKey(8);
            }
            previous = this.scrollOffset;
            if (GameMain.keyPressed[4]) {
                --this.scrollOffset;
                GameMain.consumeKey(4);
            }

            if (GameMain.keyPressed[6]) {
                ++this.scrollOffset;
                GameMain.consumeKey(6);
            }
            this.scrollOffset = MenuComponent.clampIndex(this.scrollOffset, this.options.size() - 1, true);
            if (this.scrollOffset != previous) {
                activeParams = (ButtonState) this.options.get(this.scrollOffset);
            }
        } else if (MenuLayout.mode == 1) {
            previous = this.selectedIndex;

            // This mode acts on key release. Up/left win over right/down when both are released,
            // and both keys of a pair are consumed.
            if (!GameMain.keyReleased[4] && !GameMain.keyReleased[2]) {
                if (GameMain.keyReleased[6] || GameMain.keyReleased[8]) {
                    ++this.selectedIndex;
                    GameMain.consumeReleasedKey(6);
                    GameMain.consumeReleasedKey(8);
                }
            } else {
                --this.selectedIndex;
                GameMain.consumeReleasedKey(4);
                GameMain.consumeReleasedKey(2);
            }
            this.selectedIndex = MenuComponent.clampIndex(this.selectedIndex, this.cells.size() - 1, false);
            // Rewriting the flags only on change keeps exactly one item marked selected.
            if (previous != this.selectedIndex) {
                for (int index = 0; index < this.cells.size(); ++index) {
                    MenuItem item = (MenuItem) this.cells.get(index);
                    if (index == this.selectedIndex) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }
            }
            if (GameMain.keyReleased[5]) {
                GameMain.consumeReleasedKey(5);
                if (this.selectedIndex < this.cells.size() && this.selectedIndex >= 0) {
                    ((MenuItem) this.cells.get(this.selectedIndex)).activate();
                }
            }
        } else if (MenuLayout.mode == 0) {
            // Up/left take precedence over down/right. Unlike mode 1, the selection wraps around
            // at both ends.
            if (!GameMain.keyPressed[2] && !GameMain.keyPressed[4]) {
                if (GameMain.keyPressed[8] || GameMain.keyPressed[6]) {
                    moved = 1;
                    ++this.selectedIndex;
                    if (this.selectedIndex > this.cells.size() - 1) {
                        this.selectedIndex = 0;
                    }
                    GameMain.consumeKey(6);
                    GameMain.consumeKey(8);
                }
            } else {
                moved = 1;
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.cells.size() - 1;
                }
                GameMain.consumeKey(2);
                GameMain.consumeKey(4);
            }
        }
        // Keep the selected entry centred in view after a key move.
        if (moved != 0) {
            if (this.columns == -1) {
                // Example: selectedIndex 4, lineHeight 20, viewHeight 100 gives 5 * 20 - 50 = 50.
                // The result is then clamped to the range 0..maxScroll.
                MenuLayout.scrollY = this.selectedIndex * this.lineHeight + this.lineHeight - GameMain.screenWidth / 2;
            } else {
                MenuLayout.scrollY = (this.selectedIndex + 1) * this.lineHeight - this.viewHeight / 2;
            }
            if (MenuLayout.scrollY > MenuLayout.maxScroll) {
                MenuLayout.scrollY = MenuLayout.maxScroll;
            }
            // Applied after the maxScroll clamp, so a negative maxScroll still yields 0.
            if (MenuLayout.scrollY < 0) {
                MenuLayout.scrollY = 0;
            }
            // scrollTarget is synced only at the first or last entry. Elsewhere it keeps its old
            // value.
            if (this.selectedIndex == this.cells.size() - 1 || this.selectedIndex == 0) {
                MenuLayout.scrollTarget = MenuLayout.scrollY;
            }
        }
        MenuLayout self;
        if (MenuLayout.mode == 0) {
            if (this.columns == -1) {
                this.adjustWindow();
            } else {
                self = this;
                if (GameMain.keyPressed[5]) {
                    GameMain.clearPointerStates();
                    GameMain.clearKeyStates();
                    self.reset();
                    releaseVoice((MenuItem) self.cells.get(self.selectedIndex));
                } else if (GameMain.keyPressed[12]) {
                    GameMain.clearPointerStates();
                    GameMain.clearKeyStates();
                    self.reset();
                    releaseVoice((MenuItem) self.cells.get(self.selectedIndex));
                }
                // Left and right arrow buttons beside the option row.
                if (GameMain.pointerPressed && MenuLayout.compact) {
                    previous = self.scrollOffset;
                    // Each arrow is a 28x28 box centred 13 px in from the menu's edge, at the
                    // middle of the option row. Clearing pointerPressed stops the outside-press
                    // check at the end of this update from closing the menu on an arrow tap.
                    if (GameMain.hitTest(self.originX + 13 - 14, self.baseY - self.baseOffset + GameMain.menuGap + self.lineHeight / 2 - 14, 28, 28)) {
                        --self.scrollOffset;
                        GameMain.pointerPressed = false;
                    }
                    if (GameMain.hitTest(self.originX + self.availableWidth - 13 - 14, self.baseY - self.baseOffset + GameMain.menuGap + self.lineHeight / 2 - 14, 28, 28)) {
                        ++self.scrollOffset;
                        GameMain.pointerPressed = false;
                    }
                    self.scrollOffset = MenuComponent.clampIndex(self.scrollOffset, self.options.size() - 1, true);
                    if (self.scrollOffset != previous) {
                        activeParams = (ButtonState) self.options.get(self.scrollOffset);
                    }
                }
                if (GameMain.pointerHeld) {
                    int index;
                    // Filling the history with the current Y makes the first delta 0.
                    // pressedWhileMoving records that this press stopped a running fling, which
                    // later blocks tap selection.
                    if (!self.dragging && GameMain.pointerWithin(self.originX, self.originY, self.availableWidth, self.viewHeight)) {
                        for (index = 0; index < self.history.length; ++index) {
                            self.history[index] = GameMain.pointerY;
                        }
                        self.pressY = GameMain.pointerY;
                        self.dragging = true;
                        self.pressedWhileMoving = self.velocity != 0;
                        self.velocity = 0;
                    } else if (self.dragging) {
                        ++self.dragTicks;
                        // Pointer held still long enough: select the entry under it.
                        if (self.dragTicks > 5 && self.pressY == GameMain.pointerY && !self.pressedWhileMoving) {
                            self.pressY = -1000;
                            self.selectedIndex = (MenuLayout.scrollY + GameMain.pointerY - self.originY) / self.lineHeight;
                        }
                        int delta;
                        // Any movement since the last frame cancels the selection, so a drag never
                        // commits a click.
                        if ((delta = GameMain.pointerY - self.history[0]) != 0 && self.selectedIndex != -1) {
                            self.selectedIndex = -1;
                        }

                        for (index = self.history.length - 1; index > 0; --index) {
                            self.history[index] = self.history[index - 1];
                        }
                        self.history[0] = GameMain.pointerY;
                        if ((MenuLayout.scrollY -= delta) < 0) {
                            MenuLayout.scrollY = 0;
                        }

                        if (MenuLayout.scrollY > MenuLayout.maxScroll) {
                            MenuLayout.scrollY = MenuLayout.maxScroll;
                        }

                        // Dragging past either end moves at half speed.
                        if (MenuLayout.scrollTarget < 0 || MenuLayout.scrollTarget > MenuLayout.maxScroll) {
                            delta /= 2;
                        }

                        // scrollTarget is left unclamped so a drag can overrun either end. The
                        // release handler snaps scrollY back to the nearest end.
                        MenuLayout.scrollTarget -= delta;
                    }
                }

                if (GameMain.pointerReleased && self.dragging) {
                    int lastDelta = GameMain.pointerY - self.history[0];
                    GameMain.pointerReleased = false;
                    // A tap needs under 20 px of movement both since the last frame and since the
                    // press, and no fling interrupted by the press. After a long press, pressY is
                    // -1000, so this branch cannot match and the next one commits instead.
                    if (MathUtil.abs(lastDelta) < 20 && MathUtil.abs(GameMain.pointerY - self.pressY) < 20 && !self.pressedWhileMoving && GameMain.pointerPressed) {
                        // A short tap picks the entry under the pointer.
                        self.velocity = 0;
                        MenuLayout.scrollY = MenuLayout.scrollTarget;
                        self.pressY = -1000;
                        self.selectedIndex = (MenuLayout.scrollY + GameMain.pointerY - self.originY) / self.lineHeight;
                        self.dragTicks = 0;
                        self.clickPending = 1;
                    } else if (self.selectedIndex != -1 && self.dragTicks > 5) {
                        self.dragTicks = 0;
                        self.clickPending = 1;
                    } else if (self.selectedIndex == -1 && !self.pressedWhileMoving) {
                        // Release during an overrun snaps to the end without a fling.
                        if (MenuLayout.scrollTarget < 0) {
                            MenuLayout.scrollY = 0;
                        } else if (MenuLayout.scrollTarget > MenuLayout.maxScroll) {
                            MenuLayout.scrollY = MenuLayout.maxScroll;
                        } else {
                            // Fling from the movement over the last frames.
                            int fling;
                            // The three differences add up to pointerY - history[2], the movement
                            // over the last three frames. Anything within ±10 gives no fling, so
                            // velocity is only ever -1000, 0 or 1000, and it points against the
                            // pointer's movement.
                            if ((fling = GameMain.pointerY - self.history[0] + (self.history[0] - self.history[1]) + (self.history[1] - self.history[2])) > 10) {
                                fling = 10;
                            } else if (fling < -10) {
                                fling = -10;
                            } else {
                                fling = 0;
                            }

                            self.velocity = -fling * 100;
                        }
                    }

                    // Every release ends the drag, whichever branch ran.
                    self.dragging = false;
                    self.dragTicks = 0;
                    GameMain.pointerReleased = false;
                }

                // A cancel ends the drag with no click and no fling.
                if (GameMain.pointerCancelled && self.dragging) {
                    self.dragging = false;
                }
            }
            // The hit box is padded 5 px on each side and extends upward by baseOffset. A press
            // outside it closes the menu unless dirty is set.
            if (GameMain.pointerPressed && !GameMain.hitTest(this.originX - 5, this.baseY - 5 - this.baseOffset, this.availableWidth + 10, this.viewHeight + 10 + this.baseOffset) && !this.dirty) {
                this.reset();
            }
        } else if (MenuLayout.mode == 2) {
            this.adjustWindow();
            // In mode 2 an outside press only sets fadeCounter; the box here is measured from
            // originY.
            if (GameMain.pointerPressed && !GameMain.hitTest(this.originX - 5, this.originY - 5, this.availableWidth + 10, this.viewHeight + 10)) {
                this.fadeCounter = -1;
            }
        }
        super.updateState();
    }
}
