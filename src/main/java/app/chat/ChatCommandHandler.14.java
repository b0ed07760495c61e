package app.chat;

public final class ChatCommandHandler extends BaseDialog {

    private static final int SCENE_ACTIVE  = 1;
    private static final int SCENE_INACTIVE = 0;

    private String message = "";
    public static int winnerCount;
    public static byte maxMinutes;
    public static ImageBuffer activeRecord;
    public static int baseOffset;
    private static int baseIndex;
    private static int lastId;
    public static int[] sizes;
    private static byte[] data;
    /** 엣지마다 {상위 노드 번호, 열림 플래그}. */
    public static int[][] edgeTable;
    private int cursor2;
    public static int limitValue;
    public static int frame;
    private static int barWidth;
    private static int barHeight;
    public static TileSprite chatScreen;
    public static byte channel;

    public static boolean debugMode = false;

    /** 엣지의 열림 플래그를 토글하고, 열린 엣지가 하나라도 있는지 GameSession에 반영한다. */
    private static void propagateFlag(int x) {
        // Closing an edge can't simply clear anyEdgeOpen, because other edges may still be open,
        // so every edge is rescanned.
        if (edgeTable[x][1] != SCENE_INACTIVE) {
            edgeTable[x][1] = SCENE_INACTIVE;
            GameSession.anyEdgeOpen = 0;
            for (int i = 0; i < edgeTable.length; i++) {
                if (edgeTable[i][1] == SCENE_ACTIVE) {
                    GameSession.anyEdgeOpen = 1;
                    break;
                }
            }
        } else if (GameSession.nodeLevels[edgeTable[x][0]] > 0) {
            edgeTable[x][1] = SCENE_ACTIVE;
            GameSession.anyEdgeOpen = 1;
        } else {
            // 상위 노드가 아직 열리지 않음 — 알림만 하고 이 엣지는 그대로 둔다.
            GameScreen.showMessage(ImageIds.nodeLocked);
        }
        // Runs in every branch, including the locked one where nothing changed.
        EdgeRouter.refresh();
    }

    /** 정적 상태를 비운다. */
    public static void _clears() {
        // Only static fields are reset, so message and cursor2 keep their values. Until edgeTable
        // is reassigned, propagateFlag throws NullPointerException.
        winnerCount = 0;
        maxMinutes = 0;
        activeRecord = null;
        baseOffset = 0;
        baseIndex = 0;
        lastId = 0;
        sizes = null;
        data = null;
        edgeTable = null;
        limitValue = 0;
        frame = 0;
        barWidth = 0;
        barHeight = 0;
        chatScreen = null;
        channel = 0;
        debugMode = false;
    }

    /** _clears와 같은 일을 한다. */
    public static void clears() {
        // Must reset exactly the same fields as _clears.
        winnerCount = 0;
        maxMinutes = 0;
        activeRecord = null;
        baseOffset = 0;
        baseIndex = 0;
        lastId = 0;
        sizes = null;
        data = null;
        edgeTable = null;
        limitValue = 0;
        frame = 0;
        barWidth = 0;
        barHeight = 0;
        chatScreen = null;
        channel = 0;
        debugMode = false;
    }
}
