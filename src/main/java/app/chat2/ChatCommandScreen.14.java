package app.chat2;

final public class ChatCommandScreen extends BaseScreen {

	private String label = "";

    public static int chatStatus, chatMaxCount;
	public static byte chatLog;
	public static Board chatDialogRef;
	private static byte[] chatRawBytes;
	public static int chatDefaultX, chatDefaultY;
	private static int chatDefaultW, chatDefaultH;
	public static byte chatDefaultFlag;
	public static boolean chatReady;
	public static AnimSprite chatDefaultStyle;
	private static int chatEventCount;
	private static int chatEventFlags;

	public static int[] chatColorTable;
	public static int[][] chatGridTable;
    private int index;

    // Toggles the selection flag of slot i; selecting needs a positive item count,
    // otherwise a warning is shown. The dirty flag tracks whether any slot is selected.
    private static void refreshSlot(int i) {
		if (chatGridTable[i][1] != 0) {
			chatGridTable[i][1] = 0;
			Combat.dirtyFlag = 0;
			// Deselecting rescans every slot so the dirty flag stays 1 while any other slot is
			// still selected. The scan stops at the first match.
			for (int j = 0; j < chatGridTable.length; j++) {
				if (chatGridTable[j][1] == 1) {
					Combat.dirtyFlag = 1;
					break;
				}
			}

		} else if (Combat.itemCounts[chatGridTable[i][0]] > 0) {
			chatGridTable[i][1] = 1;
			Combat.dirtyFlag = 1;
		} else
			GameClient2.openUrl(Strings.warning);
		// This runs on every path, including after the warning, so slots are flushed even when no
		// flag changed.
		SlotFlusher.flush();
	}

    /**
     * Resets every static field to its default. The instance fields label and index are left
     * untouched.
     */
    public static void _clears() {
        chatStatus = 0;
        chatLog = 0;
        chatDialogRef = null;
        chatMaxCount = 0;
        chatEventCount = 0;
        chatEventFlags = 0;
        chatColorTable = null;
        chatRawBytes = null;
        chatGridTable = null;
        chatDefaultX = 0;
        chatDefaultY = 0;
        chatDefaultW = 0;
        chatDefaultH = 0;
        chatDefaultStyle = null;
        chatDefaultFlag = 0;
        chatReady = false;
    }

    public static void clears() {
        chatStatus = 0;
        chatLog = 0;
        chatDialogRef = null;
        chatMaxCount = 0;
        chatEventCount = 0;
        chatEventFlags = 0;
        chatColorTable = null;
        chatRawBytes = null;
        chatGridTable = null;
        chatDefaultX = 0;
        chatDefaultY = 0;
        chatDefaultW = 0;
        chatDefaultH = 0;
        chatDefaultStyle = null;
        chatDefaultFlag = 0;
        chatReady = false;
    }

}
