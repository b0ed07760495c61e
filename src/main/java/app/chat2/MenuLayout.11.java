package app.chat2;

public final class MenuLayout extends RangeUtil {

	public boolean visible;
	private ObjectList items;
	private int selectedIndex;
	private int mode;
	private int baseY3;
	private int blockHeight;
	private int charCount;
	private static int budget;
	private static int borderSize;
	private static int defaultDepth;
	private static int defaultScale;
	public CommandListEntry cmdListEntry;
	public static boolean chatEnabled;
	private static boolean chatFlags;
	private static boolean chatAlignment;
	private static boolean active;
	public static byte alignment;
	public static MenuState currentState;
	public static int counter;
	private byte direction = 0;
	private int barLength;
	private boolean dirty = false;
	private int capacity;
	private boolean active2;
	private int cooldown;
	private int bias;
	private int panDelta;
	private int panPhase;

	public final void reset() {
        this.visible = false;
        this.dirty = false;
        GameClient2.pendingRedraw = false;
        GameClient2.viewLocked = false;
        GameClient2.needsRefresh = true;
	}

	public final void update2() {
		int i;
        // The sign of direction gives the animation's way and its size counts ticks. Reaching a
        // bound stops it, and shrinking to 0 also resets.
        if (this.direction > 0) {
        	this.direction++;
            if (this.barLength < this.capacity) {
            	this.barLength += this.blockHeight;
                if (this.barLength >= this.capacity) {
                	this.barLength = this.capacity;
                	this.direction = 0;
                }
            }
        } else if (this.direction < 0) {
        	this.direction--;
            if (this.barLength > 0) {
            	this.barLength -= this.blockHeight;
                if (this.barLength <= 0) {
                	this.barLength = 0;
                	this.direction = 0;
                    this.reset();
                }
            }
        }
        // The bar animation above runs even while inactive.
        if (!MenuLayout.active) {
            return;
        }
        MenuLayout self = this;
        if (self.bias != 0 && !self.active2) {
        	 // Each tick adds a hundredth of bias to budget, clamped to 0..defaultDepth.
        	 // borderSize follows at once only when no clamping happened.
        	 MenuLayout.budget += self.bias / 100;
        	 if (MenuLayout.budget < 0) {
                MenuLayout.budget = 0;
            	} else if (MenuLayout.budget > MenuLayout.defaultDepth) {
                MenuLayout.budget = MenuLayout.defaultDepth;
            	} else {
            		MenuLayout.borderSize = MenuLayout.budget;
            	}
        	 // Bias decays by a tenth per tick and is zeroed inside ±100, where bias / 100 would
        	 // add nothing.
        	 self.bias = self.bias * 9 / 10;
            if (self.bias < 100 && self.bias > -100) {
                self.bias = 0;
            	}
        	}
        // Move borderSize toward budget, keeping the fractional part (in sixteenths) in panPhase.
        if (MenuLayout.borderSize != MenuLayout.budget && !self.active2) {
            // Moves a quarter of the gap per tick, carried in sixteenths: a gap of 10 gives 40, so
            // from phase 0 borderSize gains 2 and phase keeps 8. Subtraction binds before the
            // shift.
            self.panDelta = MenuLayout.budget - MenuLayout.borderSize << 2;
            self.panPhase += self.panDelta;
            MenuLayout.borderSize += self.panPhase >> 4;
            self.panPhase &= 0xf;
        }
        if (MenuLayout.alignment == 1) {
            if (this.cmdListEntry != null) {
 
            	this.cmdListEntry.advance();
            }
            for (i = 0; i < this.items.size(); ++i) {
                ((ListItem) this.items.get(i)).refresh();
            }
        } else if (MenuLayout.alignment == 2 && !GameClient2.animating && this.direction == 0) {
            for (i = 0; i < this.items.size(); ++i) {
                ((ListItem) this.items.get(i)).refresh(MenuLayout.borderSize, 0);
            }
        }
        int dv;
        if (this.charCount > this.baseY3) {
            // Closes half the gap per tick but at least 1, so charCount lands exactly on baseY3.
            // It only ever moves down.
            if ((dv = this.charCount - this.baseY3 >> 1) < 1) {
                dv = 1;
            }
            this.charCount -= dv;
        }

        if (MenuLayout.defaultScale != 0) {
            // Shifting a negative value right stops at -1, so any negative result is forced to 0.
            // Positive values halve down to 0.
            if ((MenuLayout.defaultScale >>= 1) < 0) {
                MenuLayout.defaultScale = 0;
            }
        }
        // The selected item's action fires once, on the tick cooldown hits 0.
        if (this.cooldown > 0) {
            --this.cooldown;
            if (this.cooldown == 0) {
            	this.visible = false;
                if (this.selectedIndex >= 0) {
                    ListItem item = (ListItem) this.items.get(this.selectedIndex);
                    releaseChannel(item);
                	GameClient2.hideOverlay();
                	GameClient2.showOverlay();
                	GameClient2.needsRefresh = true;
                	GameClient2.pendingRedraw = false;
                }
            }
        }
        super.updateRange();
    }

    /**
     * The action goes to the owner if set, else to the current screen. Items with a handler skip
     * it, but pendingRedraw is cleared either way.
     */
    private static void releaseChannel(ListItem item) {
        if (item != null) {
            if (item.handler == null) {
                if (item.owner != null) {
                    item.owner.dispatchAction(item.actionCode, item.actionArg);
                } else {
                	GameClient2.currentScreen.handleAction(item.actionCode, item.actionArg);
                }
            }
            GameClient2.pendingRedraw = false;
        }
    }

    public static void _clears() {
        MenuLayout.budget = 0;
        MenuLayout.borderSize = 0;
        MenuLayout.defaultDepth = 0;
        MenuLayout.defaultScale = 0;
        MenuLayout.chatEnabled = false;
        MenuLayout.chatFlags = false;
        MenuLayout.chatAlignment = false;
        MenuLayout.active = false;
        MenuLayout.alignment = 0;
        MenuLayout.currentState = null;
        MenuLayout.counter = 0;
    }

    public static void clears() {
        MenuLayout.budget = 0;
        MenuLayout.borderSize = 0;
        MenuLayout.defaultDepth = 0;
        MenuLayout.defaultScale = 0;
        MenuLayout.chatEnabled = false;
        MenuLayout.chatFlags = false;
        MenuLayout.chatAlignment = false;
        MenuLayout.active = false;
        MenuLayout.alignment = 0;
        MenuLayout.currentState = null;
        MenuLayout.counter = 0;
    }
}
