package app.chat5;

public final class ChatMenuScreen extends BaseChatPanel {
    private String text = "";
    public static int chatStatus = 0;
    public static byte chatLog = 0;
    public static Board chatDialogRef = null;
    public static int chatMaxCount;
    private static int chatEventCount;
    private static int chatEventFlags;
    public static int[] chatColorTable;
    private static byte[] chatRawBytes;
    public static int[][] chatGridTable;

    private int delayTicks;

    public static int chatDefaultX;
    public static int chatDefaultY;
    private static int chatDefaultW;
    private static int chatDefaultH;
    public static ChatStyle chatDefaultStyle;
    public static byte chatDefaultFlag = 0;
    public static boolean chatReady = false;

    /**
     * Toggles the selection flag in column 1 of entry idx. Column 0 indexes
     * GameSession.chatLevels. chatGridTable must be non-null and idx in range.
     */
    private static void drawEntryAt(int idx) {
        if (chatGridTable[idx][1] != 0) {
            chatGridTable[idx][1] = 0;
            // Stay active only while some other entry is still selected.
            GameSession.chatActive = 0;
            for (int i = 0; i < chatGridTable.length; i++) {
                if (chatGridTable[i][1] == 1) {
                    GameSession.chatActive = 1;
                    break;
                }
            }
        } else if (GameSession.chatLevels[chatGridTable[idx][0]] > 0) {
            chatGridTable[idx][1] = 1;
            GameSession.chatActive = 1;
        } else {
            GameMain.showAlert(Messages.emptyItemAlert);
        }
        // The confirm panel is shown on every path, including the alert path.
        MenuPanel.showConfirm();
    }

    /**
     * Resets all static chat state. chatGridTable is null afterwards, so drawEntryAt needs a new
     * table first.
     */
    public static void _clears() {
        chatStatus = 0; chatLog = 0; chatDialogRef = null; chatMaxCount = 0;
        chatEventCount = 0; chatEventFlags = 0; chatColorTable = null;
        chatRawBytes = null; chatGridTable = null; chatDefaultX = 0;
        chatDefaultY = 0; chatDefaultW = 0; chatDefaultH = 0; chatDefaultStyle = null;
        chatDefaultFlag = 0; chatReady = false;
    }
    public static void clears() {
        chatStatus = 0; chatLog = 0; chatDialogRef = null; chatMaxCount = 0;
        chatEventCount = 0; chatEventFlags = 0; chatColorTable = null;
        chatRawBytes = null; chatGridTable = null; chatDefaultX = 0;
        chatDefaultY = 0; chatDefaultW = 0; chatDefaultH = 0; chatDefaultStyle = null;
        chatDefaultFlag = 0; chatReady = false;
    }
}
