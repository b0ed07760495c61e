package unnamed;

public final class CmdListMenu extends WidgetBase
{
	/// instance fields

	private String label = "";

	/// static fields

	public static int activeCount;

	public static byte levelCount;

	public static Animator currentHolder;

	public static int padding;

	private static int counter2;

	private static int limit;

	public static int[] percentages;

	private static byte[] buffer;

	// grid status array:
	//   gridCells[n][0] gives the index into MoveState.slotCounts for entry n
	//   gridCells[n][1] gives 1 if entry n is selected, else 0
	public static int[][] gridCells;

	private int baseY;

	public static int lastClockMillis;

	public static int baseX;

	private static int barWidth;
	private static int barHeight;
	
	public static AnimatedSprite handler;

	public static byte gravity;

	public static boolean dirty2;

	/////////////////////////////////////////////////////////////////////////////
	////                                                                     ////

	private static void updateSlot(int gridIndex) {
		// toggle the selection flag of one grid entry

		// if the entry is selected, clear it and recompute whether any entry is still selected
		if (gridCells[gridIndex][1] != 0) {
			gridCells[gridIndex][1] = 0;

			// Cleared first so the flag ends at 0 when no entry is still selected, including when
			// the grid is empty.
			MoveState.anyDirty = 0;
			for (int i = 0; i < gridCells.length; ++i) {
				if (gridCells[i][1] == 1) {
					MoveState.anyDirty = 1;
					// Assigning the array length ends the loop after the first selected entry,
					// since only whether any entry is selected matters.
					i = gridCells.length;
				}
			}
		}

		// else select it if its slot count is positive
		else if (MoveState.slotCounts[gridCells[gridIndex][0]] > 0) {
			gridCells[gridIndex][1] = 1;
			MoveState.anyDirty = 1;
		}

		// else display message
		else {
			GameApplet.showMessage(Strings.noSlotMessage);
		}

		// Runs on all three branches, so listeners are notified even when only the message was
		// shown.
		Notifier.notifyChanged();
	}

	public static void _clears() {
		activeCount = 0;
		levelCount = 0;
		currentHolder = null;
		padding = 0;
		counter2 = 0;
		limit = 0;
		percentages = null;
		buffer = null;
		gridCells = null;
		lastClockMillis = 0;
		baseX = 0;
		barWidth = 0;
		barHeight = 0;
		handler = null;
		gravity = 0;
		dirty2 = false;
	}

	/**
	 * Resets the same static fields to the same values as _clears; the instance fields label and
	 * baseY are left as they are.
	 */
	public static void clears() {
		activeCount = 0;
		levelCount = 0;
		currentHolder = null;
		padding = 0;
		counter2 = 0;
		limit = 0;
		percentages = null;
		buffer = null;
		gridCells = null;
		lastClockMillis = 0;
		baseX = 0;
		barWidth = 0;
		barHeight = 0;
		handler = null;
		gravity = 0;
		dirty2 = false;
	}
}
