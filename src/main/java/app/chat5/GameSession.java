/*
 * Holds static and per-instance fields for menus, teams, layers, scene readiness and pending
 * messages. Most of its methods have empty bodies and change no state. getState returns the sender
 * that ChatConnection hands out, so callers here and in ChatConnection reach the same object. Each
 * new instance builds its own closeCommand at construction, passing the trade key and itself as
 * the menu item's owner.
 */
package app.chat5;

public class GameSession {
    public static ChatConnection getState() {
        return ChatConnection.getSender();
    }

    public static int topMargin;

    public static PendingMessage pendingMessage;

    public GameSession() {
    }

    /**
     * All five arguments are ignored, so every field keeps its default, exactly as with the
     * no-argument constructor.
     */
    public GameSession(int a0, byte a1, String a2, int a3, int a4) {
    }

    public static void resetSession() {}

    public static int targetX;

    public static int targetY;

    public static int nextState;

    public MenuItem clearFlag;

    public int slotNum;

    public int slotCount;

    public int stepCount;

    public void stopTimers() {}

    public static boolean needsRedraw;

    public static boolean redrawn;

    public int mode;

    public int phase;

    public int sessionId;

    public void close() {}

    public void setItems(CommandList a0) {}

    public MenuItem pageIndex;

    public void clear() {}

    /** The menu bar's command 4: the map zones' tables, built again (as app.chat's zone, app.chat2's place). */
    public MapData2 mapData;

    /** The menu bar's market: the trade row of the world under the bar. */
    public MenuItem closeCommand = new MenuItem(ChatConstants.tradeKey, 2, 0, this);

    public MenuItem teleport;

    public void reset() {}

    public static boolean sceneReady;

    public static Board[][] layers;

    public static int currentIndex;

    public String cmdListEntry;

    public static Layer layerGrid;

    public void release() {}

    public static GameSession activeMenu;

    public static GameSession chatState;

    public static GameSession team;

    public void refresh() {}

    public String playerName;

    public static GameSession listPoint;

    public static int chatActive;

    public static int[] chatLevels;

    public CommandList items;

    public CommandList entries;

    public CommandList members;

    public String leaderName;

}
