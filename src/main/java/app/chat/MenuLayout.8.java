package app.chat;

public final class MenuLayout extends LayoutBase {
	public boolean active;
	private CommandList menu;
	private int selectedIndex;
	private int scrollOffset;
	private int originX;
	private int originY;
	private int cellSize;
	private int cacheHits;
	private int baseY;
	private int itemSpacing;
	private static int budget;
	private static int lastBudget;
	private static int capacity;
	private static int scrollLimit;
	private int layoutMode;
	public MenuHost host;
	private static boolean wrapping;
	private static boolean overflowed;
	public static byte alignment;
	private CommandList owner;
	public static AudioEngine current;
	private byte fadeDirection = 0;
	private boolean hovered = false;
	private int availableSpace;
	private int limitB;
	private int checksum;
	private int[] buckets = new int[3];
	private boolean active2;
	private boolean aborted;
	private int adjustment;
	private int coolingDown;

	// Per-tick handling of menu selection, scrolling and pointer dragging.
	public final void tick() {
		if (!overflowed)
			return;

		if (!this.active)
			return;

		boolean menuDirty = false;

		if (wrapping) {
			if (GameScreen.keyStates[2]) {
				menuDirty = true;
				--this.selectedIndex;
				// Stepping up from the first entry wraps to the last. On an empty menu it stays at
				// -1.
				if (this.selectedIndex < 0)
					this.selectedIndex = this.menu.size() - 1;

				GameScreen.holdKey(2);
			} else if (GameScreen.keyStates[8]) {
				menuDirty = true;
				++this.selectedIndex;
				if (this.selectedIndex > this.menu.size() - 1)
					this.selectedIndex = 0;

				GameScreen.holdKey(8);
			}

			int prevOwnerIndex = this.scrollOffset;
			if (GameScreen.keyStates[4]) {
				--this.scrollOffset;
				GameScreen.holdKey(4);
			}

			if (GameScreen.keyStates[6]) {
				++this.scrollOffset;
				GameScreen.holdKey(6);
			}

			this.scrollOffset = LayoutBase.clampIndex(this.scrollOffset, this.owner.size() - 1, true);
			// current changes only when the clamped offset actually moves.
			if (this.scrollOffset != prevOwnerIndex)
				current = (AudioEngine) this.owner.get(this.scrollOffset);
		} else if (alignment == 1) {
			int prevIndex = this.selectedIndex;
			if (GameScreen.pressedKeys[4] || GameScreen.pressedKeys[2]) {
				--this.selectedIndex;
				GameScreen.pressKey(4);
				GameScreen.pressKey(2);
			} else if (GameScreen.pressedKeys[6] || GameScreen.pressedKeys[8]) {
				++this.selectedIndex;
				GameScreen.pressKey(6);
				GameScreen.pressKey(8);
			}

			this.selectedIndex = LayoutBase.clampIndex(this.selectedIndex, this.menu.size() - 1, false);

			if (prevIndex != this.selectedIndex) {
				// Runs only on change and leaves exactly one item marked selected.
				for (int i = 0; i < this.menu.size(); ++i) {
					ListItem item = (ListItem) this.menu.get(i);
					if (i == this.selectedIndex)
						item.selected = true;
					else
						item.selected = false;
				}
			}

			if (GameScreen.pressedKeys[5]) {
				GameScreen.pressKey(5);
				// selectedIndex can be -1 after a drag, so it is range-checked before activation.
				if (this.selectedIndex < this.menu.size() && this.selectedIndex >= 0) {
					((ListItem) this.menu.get(this.selectedIndex)).activate();
				}
			}
		} else if (alignment == 0) {
			if (GameScreen.keyStates[2] || GameScreen.keyStates[4]) {
				menuDirty = true;
				--this.selectedIndex;
				if (this.selectedIndex < 0)
					this.selectedIndex = this.menu.size() - 1;

				GameScreen.holdKey(2);
				GameScreen.holdKey(4);
			} else if (GameScreen.keyStates[8] || GameScreen.keyStates[6]) {
				menuDirty = true;
				++this.selectedIndex;
				if (this.selectedIndex > this.menu.size() - 1)
					this.selectedIndex = 0;

				GameScreen.holdKey(6);
				GameScreen.holdKey(8);
			}

		}

		if (menuDirty) {
			if (this.layoutMode == -1)
				budget = this.selectedIndex * this.cellSize + this.cellSize - GameScreen.screenWidth / 2;
			else
				budget = (this.selectedIndex + 1) * this.cellSize - this.cacheHits / 2;

			if (budget > capacity)
				budget = capacity;

			if (budget < 0)
				budget = 0;

			// lastBudget follows budget only at the first or last entry.
			if (this.selectedIndex == this.menu.size() - 1 || this.selectedIndex == 0)
				lastBudget = budget;
		}

		if (alignment == 0) {
			if (this.layoutMode == -1) {
				this.updateAdjustment();
			} else {
				ListItem item;
				if (GameScreen.keyStates[5]) {
					GameScreen.clearKeys();
					GameScreen.clearPointer();
					this.resetState();
					item = (ListItem) this.menu.get(this.selectedIndex);
					playSlot(item);
				} else if (GameScreen.keyStates[12]) {
					GameScreen.clearKeys();
					GameScreen.clearPointer();
					this.resetState();
					item = (ListItem) this.menu.get(this.selectedIndex);
					playSlot(item);
				}

				// Arrow buttons at both ends of the owner row
				if (GameScreen.canAct && wrapping) {
					int prevOwnerIndexMouse = this.scrollOffset;
					// 28x28 arrow buttons centred 13 pixels in from each edge of the row.
					if (GameScreen.hitTest(this.originX + 13 - 14, this.baseY - this.itemSpacing + GameScreen.cellSize + this.cellSize / 2 - 14, 28, 28)) {
						--this.scrollOffset;
						GameScreen.canAct = false;
					}

					if (GameScreen.hitTest(this.originX + this.availableSpace - 13 - 14, this.baseY - this.itemSpacing + GameScreen.cellSize + this.cellSize / 2 - 14, 28, 28)) {
						++this.scrollOffset;
						GameScreen.canAct = false;
					}

					this.scrollOffset = LayoutBase.clampIndex(this.scrollOffset, this.owner.size() - 1, true);
					if (this.scrollOffset != prevOwnerIndexMouse)
						current = (AudioEngine) this.owner.get(this.scrollOffset);
				}

				// Drag scrolling: a press starts tracking, each move shifts the scroll budget
				if (GameScreen.gemRevivePending) {
					if (!this.active2 && GameScreen.pressedIn(this.originX, this.originY, this.availableSpace, this.cacheHits)) {
						for (int i = 0; i < this.buckets.length; ++i)
							this.buckets[i] = GameScreen.hpValue;

						this.checksum = GameScreen.hpValue;
						this.active2 = true;
						// A press during a running fling (coolingDown non-zero) stops it and is
						// not treated as a tap.
						this.aborted = this.coolingDown != 0;
						this.coolingDown = 0;
					} else if (this.active2) {
						++this.limitB;
						// A pointer held still long enough selects the entry under it
						if (this.limitB > 5 && this.checksum == GameScreen.hpValue && !this.aborted) {
							this.checksum = -1000;
							// Maps the pointer to an entry, e.g. (budget 40 + pointer 130 -
							// originY 50) / cellSize 20 = 6. The -1000 checksum keeps this from
							// firing twice in one press.
							this.selectedIndex = (budget + GameScreen.hpValue - this.originY) / this.cellSize;
						}

						int x;
						// Any movement since the last sample cancels the selection.
						if ((x = GameScreen.hpValue - this.buckets[0]) != 0 && this.selectedIndex != -1)
							this.selectedIndex = -1;

						// Keeps a three-sample history, newest in buckets[0].
						for (int iter = this.buckets.length - 1; iter > 0; --iter)
							this.buckets[iter] = this.buckets[iter - 1];

						this.buckets[0] = GameScreen.hpValue;
						if ((budget -= x) < 0)
							budget = 0;

						if (budget > capacity)
							budget = capacity;

						// Once lastBudget is past either bound, each move counts half, while
						// budget itself stays clamped.
						if (lastBudget < 0 || lastBudget > capacity)
							x /= 2;

						lastBudget -= x;
					}
				}

				// Release: a tap selects, a drag ends with a fling
				if (GameScreen.releasePending && this.active2) {
					int delta = GameScreen.hpValue - this.buckets[0];
					GameScreen.releasePending = false;
					// A tap must stay within 20 of both the last sample and the press start.
					if (MathUtil.abs(delta) < 20 && MathUtil.abs(GameScreen.hpValue - this.checksum) < 20 && !this.aborted && GameScreen.canAct) {
						this.coolingDown = 0;
						budget = lastBudget;
						this.checksum = -1000;
						this.selectedIndex = (budget + GameScreen.hpValue - this.originY) / this.cellSize;
						this.limitB = 0;
						this.adjustment = 1;
					} else if (this.selectedIndex != -1 && this.limitB > 5) {
						this.limitB = 0;
						this.adjustment = 1;
					} else if (this.selectedIndex == -1 && !this.aborted) {
						// Releasing while past a bound snaps budget back to that bound instead of
						// flinging.
						if (lastBudget < 0) {
							budget = 0;
						} else if (lastBudget > capacity) {
							budget = capacity;
						} else {
							int travel;
							int step;
							// The sum telescopes to hpValue - buckets[2], the movement over the
							// last three samples. For example, 25 gives step 10 and coolingDown
							// -1000, signed against the drag.
							if ((travel = GameScreen.hpValue - this.buckets[0] + (this.buckets[0] - this.buckets[1]) + (this.buckets[1] - this.buckets[2])) > 10) {
								step = 10;
							} else if (travel < -10) {
								step = -10;
							} else {
								step = 0;
							}

							this.coolingDown = -step * 100;
						}
					}

					this.active2 = false;
					this.limitB = 0;
					GameScreen.releasePending = false;
				}

				if (GameScreen.isTraveling && this.active2)
					this.active2 = false;
			}

			// A pointer action outside the menu, with a 5-pixel margin, resets it unless hovered.
			if (GameScreen.canAct && !GameScreen.hitTest(this.originX - 5, this.baseY - 5 - this.itemSpacing, this.availableSpace + 10, this.cacheHits + 10 + this.itemSpacing) && !this.hovered)
				this.resetState();
		} else if (alignment == 2) {
			this.updateAdjustment();
			// The same outside action here starts a fade-out.
			if (GameScreen.canAct && !GameScreen.hitTest(this.originX - 5, this.originY - 5, this.availableSpace + 10, this.cacheHits + 10))
				this.fadeDirection = -1;
		}

		super.refreshBase();
	}

}
