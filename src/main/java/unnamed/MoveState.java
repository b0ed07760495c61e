/*
 * Holds the player's movement, route and combat state, with static fields the whole client shares.
 * Renderer.walk reads route, advances the player one tile per tick, counts idleSeconds and sets
 * state to 0 when the walk ends. Renderer.updateScene also runs down the cooldowns in packetSlots.
 * startAttack sends the attack on Board.target through ActionSender.
 */
package unnamed;

public class MoveState extends CacheConfig {
    public static int anyDirty;
    public boolean busy;
    public ChatBytes chatBytes;
    public static Object chatEventHandler;
    public int chatStyle;
    public static int destX;
    public static int destY;
    public static int[] flagCounts;
    public static boolean gameStarted;
    public long gold;
    public static int gridRow;
    public int groupId;
    public static RenderState[][] hotkeys;
    /**
     * Whole seconds since the last tick on which route was non-null; walk recomputes this every
     * tick.
     */
    public int idleSeconds;
    public int lastMoveX;
    public int lastX;
    public int lastY;
    public static CommandList listPoint;
    public Object map;
    public int maxMp;
    public static int mode;
    public int mountId;
    public static int moveMode;
    public static int moveState;
    public static int moveX;
    public static int moveY;
    public int mp;
    public static boolean newGame;
    public String ownerName;
    /**
     * Item cooldowns: while count > 0, updateScene sets it to max(0, index - (now - timestamp)).
     * For example, index 3000 with 1200 ms elapsed leaves 1800.
     */
    public static PacketState[] packetSlots;
    public static PacketState[] packetsByIndex;
    public int pathIndex;
    public static int phase;
    public int prevX;
    public int prevY;
    public static RenderState[][] renderGrid;
    public int roomKey;
    /**
     * Packed tiles, with the x tile in the high byte and the y tile in the low byte, so tile (3,
     * 5) is 0x0305. Null means no walk. walk sets it to null when the player's tile is the last
     * one or is not on the route.
     */
    public short[] route;
    public static int routeDirty;
    public int routeIndex;
    public static boolean routeInit;
    public static boolean routeReady;
    public static int[] slotCounts;
    public static int stage;
    /**
     * walk sets this to 0 when the player has no route or reaches the end of one.
     */
    public static int state;
    public String statusText;
    public static int targetX;
    public static int targetY;
    public static int[] validKeys;
    public MoveState() {}
    /** A player: id, zone, name and position. */
    public MoveState(int id, byte zone, String name, int x, int y) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
    }
    public static void advance() {}
    public void boardBusy() {}
    public void clear() {}
    public static void clearMove() {}
    public void clearRoute() {}
    public static void reset() {}
    public void resetMenuState() {}
    public static void resetRoute() {}
    /** Attacks the chosen target (Board.target). */
    public void startAttack() {
        // Nothing is sent without a target. The id goes out as a short, so an id of 70000 is sent
        // as 4464.
        if (Board.target != null)
            ActionSender.getInstance().sendAttack((short) Board.target.id);
    }
    public void stopMoving() {}
    public void sync() {}
    public void useSkill(int p0, boolean p1) {}
}
