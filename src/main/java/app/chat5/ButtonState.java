/*
 * A world actor (the player or a listed monster or mob) with position, stats and a tile path,
 * built on AnimationState. followPath moves the actor one tile per call through path, and
 * resetPath clears the walk. When the player reaches the end of a path, any gate on that tile is
 * passed, which sends a map move through the world sender. Attacks go through useSkill to the
 * plain sender and queue an effect on WorldScreen.effects. find looks actors up by id in the
 * shared lists on AppContext.
 */
package app.chat5;

public class ButtonState extends AnimationState {
    public int id;

    public int kind;

    public String chatEventHandler;

    public int cmdListName;

    public int y;

    public int frameIndex;

    public byte level;

    public int chatAlignment;

    public int built;

    public int scrollOffset;

    public int countdown;

    public boolean flashing;

    public int sourceId;

    public boolean landed;

    public int shadowOffset;

    public boolean active;

    public int chatMaxLength;

    public boolean expired;

    public int flashTimer;

    public String name;

    public int x;

    public int state;

    public static MathUtil2 shadowSheet;

    public void drawLevel(Canvas a0, byte a1) {}

    public int chatTag;

    public Object chatCommand;

    public int drawBadge(Canvas a0, int a1, int a2, int a3) { return 0; }

    public int chatName;

    public int chatScale;

    public int hpBarWidget;

    public void draw(Canvas a0, int a1, int a2, int a3) {}

    public String label;

    public String zoneName;

    public int zoneNumber;

    /**
     * clearance, distance and cost all return AnimationState.distanceTo for the same four
     * arguments, so they always agree.
     */
    public static int clearance(int x1, int y1, int x2, int y2) {
        return AnimationState.distanceTo(x1, y1, x2, y2);
    }



    public int exp;

    /**
     * One step along path (tiles packed x << 8 | y, walked from index 0, the actor's own tile, to the
     * last, the goal): state 1 while walking, 0 once the path is done.
     */
    public void followPath() {
        if (path == null) {
            // ticks stood idle in a row
            idleTicks = state == 0 ? idleTicks + 1 : 0;
            return;
        }
        // Having a path resets the idle count, even before the first step is taken.
        idleTicks = 0;
        // The end is detected on the call after the last step, so x and y already sit at the goal
        // tile's centre when passGate runs.
        if (pathIndex >= path.length) {
            // Clearing path here means the next call takes the idle branch.
            resetPath();
            state = 0;
            if (this == AppContext.player) passGate();
            return;
        }
        // The high byte is the tile column and the low byte the row. The & 0xff drops the sign
        // bits that a negative short brings in, so each coordinate runs from 0 to 255. Entry
        // 0x0305 puts the actor at 3 * tileSize + tileSize / 2 across and 5 * tileSize + tileSize
        // / 2 down, the centre of tile (3, 5).
        x = (path[pathIndex] >> 8 & 0xff) * GameConstants.tileSize + GameConstants.tileSize / 2;
        y = (path[pathIndex] & 0xff) * GameConstants.tileSize + GameConstants.tileSize / 2;
        // One entry is consumed per call: a path of n entries takes n calls to walk and one more
        // to finish.
        pathIndex++;
        state = 1;
    }

    /** A walk that ends on one of the map's gates passes it: to the map that the gate is named after. */
    void passGate() {
        // With no gate list, nothing is sent.
        for (int i = 0; GameConstants.chatCommand != null && i < GameConstants.chatCommand.size(); i++) {
            Counter gate = (Counter) GameConstants.chatCommand.get(i);
            // Gate and actor are compared by tile, not by pixel, so any point inside the gate's
            // tile matches the actor's centre.
            if (gate.x / GameConstants.tileSize != x / GameConstants.tileSize || gate.y / GameConstants.tileSize != y / GameConstants.tileSize) continue;
            for (int j = 0; MapData2.zones != null && j < MapData2.zones.length; j++) {
                // Every zone whose name matches sends its own move, so duplicate names send more
                // than one. The world sender turns sendPacket into a MOVE frame.
                if (MapData2.zones[j] != null && MapData2.zones[j].name.equals(gate.label)) {
                    ChatConnection.getInstance().sendPacket((short) MapData2.zones[j].id, (byte) 0, (byte) 0);
                }
            }
        }
    }

    /**
     * Clears only the walk: state and idleTicks keep their values.
     */
    public void resetPath() {
        path = null;
        pathIndex = 0;
        pathStep = 0;
    }

    public int mountId;

    public void resetTarget() {
        AppContext.target = null;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return AnimationState.distanceTo(x1, y1, x2, y2);
    }

    public int prevX;

    public int prevY;

    public short[] path;

    /** Hits the current target. */
    public void attack() {
        useSkill(0, false);
    }

    /**
     * Uses skill 1 on the current target.
     */
    public void attackWithSkill() {
        useSkill(1, true);
    }

    public void useSkill(int skill, boolean cast) {
        // With no target, no packet is sent and no effect is queued.
        if (AppContext.target == null) return;
        // The packet goes before the effect is queued. The target id is narrowed to a short and
        // the skill to a byte for the wire.
        ChatConnection.getSender().sendAttack((short) AppContext.target.id, (byte) skill);
        // the skill's effect on the target (its data asked for when missing)
        WorldScreen.effects.add(new ArcSegment(skill, AppContext.target.x, AppContext.target.y, 0, 0, 0, 0, null, 0L, (byte) 0, 0, 0));
    }

    public int pathStep;

    public String statusMessage;

    public int remaining;

    public ButtonState owner;

    public int hoveredItem;

    public int gold;
    public int hp;
    public int maxHp;
    public String petName;
    public short[] equipment;


    public void addMessage(String a0, String a1, String a2, byte a3, boolean a4) {}

    public boolean busy;

    public int pathIndex;

    public int status;

    public int lastX;

    public int lastY;

    public int idleTicks;

    public static int cost(int x1, int y1, int x2, int y2) {
        return AnimationState.distanceTo(x1, y1, x2, y2);
    }

    public int mode;

    public int retreatX;

    public int retreatY;

    public int slot;

    public void refresh() {}


    public void draw(Canvas canvas) {
    }

    public void drawPart(Canvas canvas, int x, int y) {
    }

    public void tick() {
    }
    /**
     * Refers to the actor itself by default, so stats read through playerStats come from this
     * object unless the field is reassigned.
     */
    public ButtonState playerStats = this;

    public int getLevel() { return 0; }

    /** The monster or NPC with the id, or null. */
    public static ButtonState find(int id, byte kind) {
        // Kind 2 searches AppContext.mobs and every other kind searches AppContext.monsters. The
        // first entry with a matching id wins. Each entry must be a ButtonState, or the cast
        // throws.
        CommandList list = kind == 2 ? AppContext.mobs : AppContext.monsters;
        if (list == null) return null;
        for (int i = 0; i < list.size(); i++) {
            ButtonState b = (ButtonState) list.get(i);
            if (b.id == id) return b;
        }
        return null;
    }

    public void drawAtRight(Canvas a0, int a1, int a2) {}

    public Object vipInfo;

}
