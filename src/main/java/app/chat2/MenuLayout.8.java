package app.chat2;

public final class MenuLayout extends AbstractLayoutTask
{
	public boolean visible;
	private ItemList items;
	private int selectedIndex;
	private int charCount;
	private int anchorX;
	private int baseY;
	private int cellSize;
	private int blockHeight;
	private int baseY3;
	private int baseY2;
	private static int budget;
	private static int borderSize;
	private static int defaultDepth;
	private static int defaultScale;
	private int mode;
	public TextLayout listener;
	private static boolean allowEmpty;
	private static boolean debugMode;
	public static byte alignment;
	private ItemList cache;
	public static SpriteSheet currentState;

	private byte direction = 0;
	private boolean dirty = false;

	private int capacity;
	private int lastX;
	private int lastDelta;

	private int[] history = new int[3];
	private boolean active2;
	private boolean finished;
	private int cooldown;
	private int bias;

	/**
	 * Runs only while debugMode and visible are both set; the branch taken depends on allowEmpty,
	 * then alignment, and every path ends in updateBase.
	 */
	public final void update()
	{
		if (!debugMode)
			return;
		
		if (!visible)
			return;

		int moved = 0;
		if (allowEmpty)
		{
			if (GameClient2.dirtyRegionFlags[2])
			{
				moved = 1;
				selectedIndex--;
				// Up wraps from the first entry to the last; down below wraps back to zero.
				if (selectedIndex < 0)
					selectedIndex = items.size() - 1;

				GameClient2.pressKey(2);
			}
			else if (GameClient2.dirtyRegionFlags[8])
			{
				moved = 1;
				selectedIndex++;
				if (selectedIndex > items.size() - 1)
					selectedIndex = 0;

				GameClient2.pressKey(8);
			}

			int prevCharCount = charCount;
			if (GameClient2.dirtyRegionFlags[4])
			{
				charCount--;
				GameClient2.pressKey(4);
			}
			if (GameClient2.dirtyRegionFlags[6])
			{
				charCount++;
				GameClient2.pressKey(6);
			}

			// Only a real change of charCount replaces currentState, so holding at a bound does
			// not refetch it.
			charCount = AbstractLayoutTask.clampIndex(charCount, cache.size() - 1, true);
			if (charCount != prevCharCount)
				currentState = (SpriteSheet)cache.get(charCount);
		}
		else if (alignment == 1)
		{
			int prevIndex = selectedIndex;
			
			if (GameClient2.keyFlags[4] || GameClient2.keyFlags[2])
			{
				selectedIndex--;
				GameClient2.releaseKey(4);
				GameClient2.releaseKey(2);
			}
			else if (GameClient2.keyFlags[6] || GameClient2.keyFlags[8])
			{
				selectedIndex++;
				GameClient2.releaseKey(6);
				GameClient2.releaseKey(8);
			}

			// The item flags are rewritten only when the index changed, leaving exactly one item
			// selected.
			selectedIndex = AbstractLayoutTask.clampIndex(selectedIndex, items.size() - 1, false);
			if (prevIndex != selectedIndex)
			{
				for (int k = 0; k < items.size(); k++)
				{
					MenuItem menuItem = (MenuItem)items.get(k);
					
					if (k == selectedIndex)
						menuItem.selected = true;
					else
						menuItem.selected = false;
				}
			}

			if (GameClient2.keyFlags[5])
			{
				GameClient2.releaseKey(5);
				
				if (selectedIndex < items.size() && selectedIndex >= 0)
					((MenuItem)items.get(selectedIndex)).update();
			}
		}
		else if (alignment == 0)
		{
            if (GameClient2.dirtyRegionFlags[2] || GameClient2.dirtyRegionFlags[4])
            {
                moved = 1;
                selectedIndex--;
                if (selectedIndex < 0)
                    selectedIndex = items.size() - 1;
                GameClient2.pressKey(2);
                GameClient2.pressKey(4);
            }
            else if (GameClient2.dirtyRegionFlags[8] || GameClient2.dirtyRegionFlags[6])
            {
                moved = 1;
                selectedIndex++;
                if (selectedIndex > items.size() - 1)
                    selectedIndex = 0;
                GameClient2.pressKey(6);
                GameClient2.pressKey(8);
            }
		}

		// Scroll so that the newly selected entry is centred
		if (moved != 0)
		{
			// Scroll offset that centres the selected row, e.g. index 4, cellSize 30, blockHeight
			// 200 gives 5*30 - 100 = 50, then it is kept within 0..defaultDepth.
			if (mode == -1)
				budget = selectedIndex * cellSize + cellSize - GameClient2.screenHeight / 2;
			else
				budget = (selectedIndex + 1) * cellSize - blockHeight / 2;
			
			if (budget > defaultDepth)
				budget = defaultDepth;
			
			if (budget < 0)
				budget = 0;

			// At the first or last entry borderSize jumps straight to the clamped offset, dropping
			// any overscroll.
			if (selectedIndex == items.size() - 1 || selectedIndex == 0)
				borderSize = budget;
		}

		if (alignment == 0)
		{
			if (mode == -1)
			{
				adjustState();
			}
			else
			{
				MenuLayout menu = MenuLayout.this;
					
				if (GameClient2.dirtyRegionFlags[5])
				{
					GameClient2.prepareView();
					GameClient2.prepareOverlay();
					menu.reset();
					MenuItem item = (MenuItem)menu.items.get(menu.selectedIndex);
					activateItem(item);
				}
				else if (GameClient2.dirtyRegionFlags[12])
				{
					GameClient2.prepareView();
					GameClient2.prepareOverlay();
					menu.reset();
					MenuItem item = (MenuItem)menu.items.get(menu.selectedIndex);
					activateItem(item);
				}
				if (GameClient2.clickPending)
				{
					if (allowEmpty)
					{
						int prevCount = menu.charCount;
						// Two 28x28 hit boxes centred 13 px inside the left and right edges of the
						// row step charCount.
						if (GameClient2.isInRect(menu.anchorX + 13 - 14,
								menu.baseY3 - menu.baseY2 + GameClient2.flags + menu.cellSize / 2 - 14, 28, 28))
						{
							menu.charCount--;
							GameClient2.clickPending = false;
						}
						if (GameClient2.isInRect(menu.anchorX + menu.capacity - 13 - 14,
								menu.baseY3 - menu.baseY2 + GameClient2.flags + menu.cellSize / 2 - 14, 28, 28))
						{
							menu.charCount++;
							GameClient2.clickPending = false;
						}
						menu.charCount = AbstractLayoutTask.clampIndex(menu.charCount, menu.cache.size() - 1, true);
						if (menu.charCount != prevCount)
							menu.currentState = (SpriteSheet)menu.cache.get(menu.charCount);
					}
				}

				// Pointer drag: start tracking or scroll by the movement since the last frame
				if (GameClient2.pendingRefresh)
				{
					if (!menu.active2 &&
							GameClient2.pressedInRect(menu.anchorX,
							menu.baseY, menu.capacity, menu.blockHeight))
					{

						// Seeding history with the press position makes the first frame's step
						// zero.
						for (int k = 0; k < menu.history.length; k++)
							menu.history[k] = GameClient2.viewY;

						menu.lastDelta = GameClient2.viewY;
						menu.active2 = true;
						// A press that lands while a fling is still running (bias non-zero) only
						// stops it and is never treated as a tap.
						menu.finished = (menu.bias != 0);
						menu.bias = 0;
					}
					else if (menu.active2)
					{
						menu.lastX++;
						// Holding still at the press point for more than 5 frames selects the row
						// under the pointer; lastDelta = -1000 stops this from repeating and stops
						// the later release counting as a tap.
						if (menu.lastX > 5 &&
								menu.lastDelta == GameClient2.viewY &&
								!menu.finished)
						{
							menu.lastDelta = -1000;
							// Row under the pointer, e.g. budget 50, viewY 170, baseY 100,
							// cellSize 30 gives 120/30 = 4.
							menu.selectedIndex = (budget +
									GameClient2.viewY - menu.baseY) / menu.cellSize;
						}

						int step;
						if ((step = GameClient2.viewY - menu.history[0]) != 0 &&
								menu.selectedIndex != -1)
							menu.selectedIndex = -1;
						
						for (int j = menu.history.length - 1; j > 0; j--)
							menu.history[j] = menu.history[j - 1];
						
						menu.history[0] = GameClient2.viewY;
						if ((budget -= step) < 0)
							budget = 0;
						
						if (budget > defaultDepth)
							budget = defaultDepth;
						
						// Past either end borderSize moves at half speed, giving a rubber-band
						// drag; budget itself stays clamped.
						if (borderSize < 0 || borderSize > defaultDepth)
							step /= 2;
						
						borderSize -= step;
					}
				}

				// Pointer released: select on a tap, otherwise bounce back or fling
				if (GameClient2.releasePending &&
						menu.active2)
				{
					int step = GameClient2.viewY - menu.history[0];
					GameClient2.releasePending = false;
					// A tap moved under 20 px both in the last frame and since the press.
					if (MathUtil.abs(step) < 20 &&
							MathUtil.abs(GameClient2.viewY - menu.lastDelta) < 20 &&
							!menu.finished &&
							GameClient2.clickPending)
					{
						menu.bias = 0;
						budget = borderSize;
						menu.lastDelta = -1000;
						menu.selectedIndex = (budget +
								GameClient2.viewY - menu.baseY) / menu.cellSize;
						menu.lastX = 0;
						menu.cooldown = 1;
					}
					else if (menu.selectedIndex != -1 &&
							menu.lastX > 5)
					{
						menu.lastX = 0;
						menu.cooldown = 1;
					}
					else if (menu.selectedIndex == -1 && !menu.finished)
					{
						// Released while overscrolled: the offset snaps back to the nearer bound.
						if (borderSize < 0)
							budget = 0;
						else if (borderSize > defaultDepth)
							budget = defaultDepth;
						else
						{
							int diff;
							int clamp;
							
							// The sum reduces to viewY - history[2], the movement over the last
							// three frames; it is capped at ±10 and inverted into a bias of ±1000.
							if ((diff = GameClient2.viewY - menu.history[0] +
									menu.history[0] - menu.history[1] +
									menu.history[1] - menu.history[2]) > 10)
								clamp = 10;
							else if (diff < -10)
								clamp = -10;
							else
								clamp = 0;
							
							menu.bias = -clamp * 100;
						}
					}
					
					menu.active2 = false;
					menu.lastX = 0;
					GameClient2.releasePending = false;
				}
				
				if (GameClient2.routeFlag &&
						menu.active2)
					menu.active2 = false;
			}

			// A click more than 5 px outside the panel closes it unless dirty is set.
			if (GameClient2.clickPending &&
					!GameClient2.isInRect(anchorX - 5,
					baseY3 - 5 - baseY2,
					capacity + 10, blockHeight + 10 + baseY2) &&
					!dirty)
			{
				reset();
			}
		}
		else if (alignment == 2)
		{
			adjustState();
			if (GameClient2.clickPending &&
					!GameClient2.isInRect(anchorX - 5,
					baseY - 5, capacity + 10, blockHeight + 10))
				direction = -1;
		}

		super.updateBase();
	}
}
