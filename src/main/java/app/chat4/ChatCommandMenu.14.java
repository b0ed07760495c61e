package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget {
	
	private String label;
	
	public static int chatStatus;
	public static byte chatLog;
	public static ChatEvent chatDialogRef;
	public static int chatMaxCount;
	private static int chatEventCount;
	private static int chatEventFlags;
	public static int[] chatColorTable;
	private static byte[] chatRawBytes;
	public static int[][] chatGridTable;
	private int index;
	public static int chatDefaultX;
	public static int chatDefaultY;
	private static int chatDefaultW;
	private static int chatDefaultH;
	public static AnimatedSprite chatDefaultStyle;
	public static byte chatDefaultFlag;
	public static boolean chatReady;

	{
		label = "";
	}

	// Toggles the marked state of a slot and keeps the shared "any slot marked" flag in step.
	private static void markSlot(int slotIdx) {
		if (chatGridTable[slotIdx][1] != 0) {
			chatGridTable[slotIdx][1] = 0;
			Cell.anySlotMarked = 0;
			// Clearing one slot may leave others marked, so the flag is reset and then rebuilt by
			// scanning every row for a value of 1.
			for (int i = 0; i < chatGridTable.length; i++) {
				if (chatGridTable[i][1] == 1) {
					Cell.anySlotMarked = 1;
					break;
				}
			}
		} else if (Cell.slotCounts[chatGridTable[slotIdx][0]] > 0) {
			// Column 0 holds an index into Cell.slotCounts, and a slot can be marked only while
			// that count is positive.
			chatGridTable[slotIdx][1] = 1;
			Cell.anySlotMarked = 1;
		} else {
			GameSession.notify(ChatConstants.slotEmptyNotice);
		}
		// Runs on all three paths, including the refused one.
		Scheduler.refresh();
	}

	/**
	 * Sets every static field back to zero, null or false; the instance fields label and index are
	 * left as they are.
	 */
	public static void _clears() {
		ChatCommandMenu.chatStatus = 0;
		ChatCommandMenu.chatLog = 0;
		ChatCommandMenu.chatDialogRef = null;
		ChatCommandMenu.chatMaxCount = 0;
		ChatCommandMenu.chatEventCount = 0;
		ChatCommandMenu.chatEventFlags = 0;
		ChatCommandMenu.chatColorTable = null;
		ChatCommandMenu.chatRawBytes = null;
		ChatCommandMenu.chatGridTable = null;
		ChatCommandMenu.chatDefaultX = 0;
		ChatCommandMenu.chatDefaultY = 0;
		ChatCommandMenu.chatDefaultW = 0;
		ChatCommandMenu.chatDefaultH = 0;
		ChatCommandMenu.chatDefaultStyle = null;
		ChatCommandMenu.chatDefaultFlag = 0;
		ChatCommandMenu.chatReady = false;
	}

	public static void clears() {
		ChatCommandMenu.chatStatus = 0;
		ChatCommandMenu.chatLog = 0;
		ChatCommandMenu.chatDialogRef = null;
		ChatCommandMenu.chatMaxCount = 0;
		ChatCommandMenu.chatEventCount = 0;
		ChatCommandMenu.chatEventFlags = 0;
		ChatCommandMenu.chatColorTable = null;
		ChatCommandMenu.chatRawBytes = null;
		ChatCommandMenu.chatGridTable = null;
		ChatCommandMenu.chatDefaultX = 0;
		ChatCommandMenu.chatDefaultY = 0;
		ChatCommandMenu.chatDefaultW = 0;
		ChatCommandMenu.chatDefaultH = 0;
		ChatCommandMenu.chatDefaultStyle = null;
		ChatCommandMenu.chatDefaultFlag = 0;
		ChatCommandMenu.chatReady = false;
	}
}
