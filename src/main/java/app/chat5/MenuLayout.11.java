package app.chat5;

public final class MenuLayout extends MenuComponent {

    public boolean visible;
    private int frameCount;
    private byte cancelled = 0;
    private int byteLength;
    private int fadeLevel;
    private int availableWidth;
    private int baseY;
    private int originY;
    private static int accumulator;
    private static int clampedValue;
    private static int maxValue;
    private boolean dirty = false;
    private boolean flagA;
    private int holdFrames;
    private CommandList cells;
    private int scrollOffset;
    private int selectedIndex;
    private int maxWidth;
    private int maxHeight;
    public CommandEntry cmdListEntry;
    private static int chatMaxLength;
    public static boolean chatEnabled;
    private static boolean chatFlags;
    private static boolean chatAlignment;
    private static boolean built;
    public static byte chatDialogRef;
    public static ButtonState chatBuffer;
    public static int chatListener;

    public final void reset() {
        this.visible = false;
        this.dirty = false;
        GameMain.menuBusy = false;
        GameMain.menuDirty = false;
        GameMain.menuRefresh = true;
    }

    public final void update2() {
        // A positive counter fades in, a negative one fades out and resets the menu when done.
        if (this.cancelled > 0) {
            this.cancelled++;
            if (this.fadeLevel < this.availableWidth) {
                this.fadeLevel += this.byteLength;
                if (this.fadeLevel >= this.availableWidth) {
                    this.fadeLevel = this.availableWidth;
                    this.cancelled = 0;
                }
            }
        } else if (this.cancelled < 0) {
            this.cancelled--;
            if (this.fadeLevel > 0) {
                this.fadeLevel -= this.byteLength;
                if (this.fadeLevel <= 0) {
                    this.fadeLevel = 0;
                    this.cancelled = 0;
                    this.reset();
                }
            }
        }
        if (built) {
            MenuLayout self;
            if ((self = this).frameCount != 0 && !self.flagA) {
                // frameCount works as a velocity. Each tick adds a hundredth of it, then it decays
                // by 9/10. With 1000, the steps are +10, then +9.
                accumulator += self.frameCount / 100;

                // clampedValue is not copied when the target is clamped, so the easing below
                // brings it to the bound gradually.
                if (accumulator < 0) {
                    accumulator = 0;
                } else if (accumulator > maxValue) {
                    accumulator = maxValue;
                } else {
                    clampedValue = accumulator;
                }

                self.frameCount = self.frameCount * 9 / 10;

                // Below ±100 the step above adds nothing, so zeroing here ends the drift at once.
                if (self.frameCount < 100 && self.frameCount > -100) {
                    self.frameCount = 0;
                }
            }

            // Move the shown value toward the target in 1/16 steps.
            if (clampedValue != accumulator && !self.flagA) {
                // The gap is scaled by 4 and then divided by 16, so each tick covers a quarter of
                // it, and the low 4 bits carry over. For a gap of 10: 40 is added to maxHeight,
                // clampedValue gains 2, and 8 is kept for the next tick.
                self.maxWidth = accumulator - clampedValue << 2;
                self.maxHeight += self.maxWidth;
                clampedValue += self.maxHeight >> 4;
                self.maxHeight &= 15;
            }

            MenuItem item;
            if (chatDialogRef == 1) {
                if (cmdListEntry != null) {
                    cmdListEntry.advance();
                }

                for (int i = 0; i < this.cells.size(); i++) {
                    (item = (MenuItem) this.cells.get(i)).update();
                }
            } else if (chatDialogRef == 2) {
                // Values are applied only once no fade is running.
                if (!GameMain.skipTick && this.cancelled == 0) {
                    for (int i = 0; i < this.cells.size(); i++) {
                        (item = (MenuItem) this.cells.get(i)).applyValue(clampedValue,
                                0);
                    }
                }
            }

            if (this.baseY > this.originY) {
                int step;
                // Halving the gap with a minimum of 1 makes sure baseY reaches originY. A gap of 5
                // takes steps of 2, 1, 1, 1.
                if ((step = this.baseY - this.originY >> 1) < 1) {
                    step = 1;
                }

                this.baseY -= step;
            }

            // Arithmetic shift keeps -1 at -1 forever, so negative values are reset to 0.
            if (chatMaxLength != 0 && (chatMaxLength >>= 1) < 0) {
                chatMaxLength = 0;
            }

            if (this.holdFrames > 0) {
                this.holdFrames--;

                // The selected command fires only when the hold ends. Pointer and key states are
                // cleared so the same press does not trigger again.
                if (this.holdFrames == 0) {
                    this.visible = false;
                    if (this.selectedIndex >= 0) {
                        releaseVoice((MenuItem) this.cells.get(this.selectedIndex));
                        GameMain.clearPointerStates();
                        GameMain.clearKeyStates();
                        GameMain.menuRefresh = true;
                        GameMain.menuBusy = false;
                    }
                }
            }

            super.updateBase();
        }
    }

    private static void releaseVoice(MenuItem item) {
        // Only items without chatStatus dispatch. They go to their own layout when it is set,
        // otherwise to the current screen.
        if (item != null) {
            if (item.chatStatus == null) {
                if (item.layout != null) {
                    item.layout.onCommand(item.commandCode,
                            item.commandArg);
                } else {
                    GameMain.currentScreen.releaseSlot(item.commandCode,
                            item.commandArg);
                }
            }

            GameMain.menuBusy = false;
        }
    }

    public static void _clears() {
        accumulator = 0;
        clampedValue = 0;
        maxValue = 0;
        chatMaxLength = 0;
        chatEnabled = false;
        chatFlags = false;
        chatAlignment = false;
        built = false;
        chatDialogRef = 0;
        chatBuffer = null;
        chatListener = 0;
    }

    public static void clears() {
        accumulator = 0;
        clampedValue = 0;
        maxValue = 0;
        chatMaxLength = 0;
        chatEnabled = false;
        chatFlags = false;
        chatAlignment = false;
        built = false;
        chatDialogRef = 0;
        chatBuffer = null;
        chatListener = 0;
    }
}
