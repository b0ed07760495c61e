package app.chat2;

public class Hero {
    public int id;
    public static boolean attackArmed;
    public static int autoBuffState;
    public static boolean buffPanelInit;
    public static int currentSkillTab;
    public int hp;
    /** The cooldown of each usable item, by item id. */
    public static SkillSlot[] itemCooldowns = new SkillSlot[64];
    public int maxHp;
    public int maxMp;
    public int mp;
    public static int pkFlag;
    public static byte[] skillLevels;
    public static SkillSlot[][] skillSlots;
    public static Skill[] skills;

    static {
        // Every slot is filled at load, so tickCooldowns never meets a null slot.
        for (int i = 0; i < itemCooldowns.length; i++) {
            itemCooldowns[i] = new SkillSlot();
        }
    }

    /** Ends the player's walk. */
    public static void stopMoving() {
        Combat.state = 0;
        // Only the walking state 1 is reset; other player states stay.
        if (AppContext.player != null && AppContext.player.state == 1) {
            AppContext.player.state = 0;
        }
    }

    /** The item cooldowns run down with the time since each use. */
    public static void tickCooldowns() {
        for (int i = 0; i < itemCooldowns.length; i++) {
            SkillSlot s = itemCooldowns[i];
            if (s.cooldown > 0) {
                // Remaining time is the total minus the time since use, floored at 0: total 3000,
                // used at 1000, now 2500 gives 1500. A slot at 0 is not recomputed.
                s.cooldown = Math.max(0, s.cooldownTotal - (ChatLog.currentTime() - (int) s.lastUseTime));
            }
        }
    }

    public boolean busy;
    public ChatStatus chatBytes;
    public String chatEventHandler;
    public long gold;
    /** Seconds standing still, since idleSince (the frame clock). */
    public int idleSeconds;
    public long idleSince;
    public int lastX;
    public int lastY;
    /** The mount ridden, -1 for none. */
    public int mountId = -1;
    public short[] pathCache;
    public int pathIndex;
    public int power;
    public int prevX;
    public int prevY;
    public int state;
    public String statusText;
    public int targetX;
    public int targetY;
    public int x;
    public int y;
    /** Hits the focused monster (ATTACK with skill 0). */
    public void attackFocus() {
        useSkill(0, false);
    }
    public void clearFocus() {
        AppContext.focus = null;
    }
    /** Leaves the world: the connection closes. */
    public void close() {
        Connection.getInstance().close();
        ServerConnection.inWorld = false;
    }
    /** After a login: standing, no walk. */
    public void resetState() {
        state = 0;
        Combat.state = 0;
    }
    /** Hits the focus with the skill of slot i. */
    public void useSkill(int i, boolean hotkey) {
        if (AppContext.focus != null) {
            // With no focus nothing is sent. The id is cut to a short and the slot to a byte.
            MessageSender.getInstance().sendAttack((short) AppContext.focus.id, (byte) i);
        }
    }

    /**
     * The player's targeting: with no living focus, the nearest living monster becomes the focus.
     */
    public void updateFocus() {
        // A focus not in state 4 is kept, so the search runs only without a focus or once it
        // reaches state 4.
        if (AppContext.focus != null && AppContext.focus.state != 4) {
            return;
        }
        AppContext.focus = null;
        // With an empty list, or with every monster in state 4, the focus stays null.
        int best = Integer.MAX_VALUE;
        for (int i = 0; AppContext.monsters != null && i < AppContext.monsters.size(); i++) {
            MapObject m = (MapObject) AppContext.monsters.get(i);
            int d = SpriteSheet.distance(x, y, m.x, m.y);
            // The test is strict, so on a tie the earlier monster keeps the focus.
            if (m.state != 4 && d < best) {
                best = d;
                AppContext.focus = m;
            }
        }
    }

    /** One frame of a walk (Combat.state 9): 4 pixels toward its target, where it ends. */
    public void walk() {
        if (Combat.state != 9) {
            if (idleSince == 0L) {
                // Idle time counts from the first frame without a walk.
                idleSince = GameClient2.lastFrameTime;
            }
            // Dividing by 1000 turns milliseconds into seconds, rounding down: 4500 is 4.
            idleSeconds = (int) ((GameClient2.lastFrameTime - idleSince) / 1000L);
            return;
        }
        // Walking resets the idle count.
        idleSince = 0L;
        idleSeconds = 0;
        int dx = Combat.targetX - x;
        int dy = Combat.targetY - y;
        // Within 4 pixels on both axes the player snaps onto the target, so a step never
        // overshoots it.
        if (MathUtil.abs(dx) <= 4 && MathUtil.abs(dy) <= 4) {
            x = Combat.targetX;
            y = Combat.targetY;
            stopMoving();
            // This runs after the snap, so x and y equal the target exactly for the gate match.
            passGate();
            return;
        }
        state = 1;
        // Each axis moves at most 4 pixels: from (0,0) toward (10,2) the step is (4,2).
        x += Math.max(-4, Math.min(4, dx));
        y += Math.max(-4, Math.min(4, dy));
    }

    /** A walk that ends on one of the map's gates passes it: to the map that the gate is named after. */
    private void passGate() {
        for (int i = 0; GameClient2.slotTickers != null && i < GameClient2.slotTickers.size(); i++) {
            SlotTicker gate = (SlotTicker) GameClient2.slotTickers.get(i);
            // A gate counts only on an exact position match, and every place whose name equals its
            // label gets a move sent.
            for (int j = 0; gate.posX == x && gate.posY == y && j < MapData2.places.length; j++) {
                if (MapData2.places[j].name.equals(gate.label)) {
                    MessageSender.getSender().sendMove((short) MapData2.places[j].id, (byte) 0, (byte) 0);
                }
            }
        }
    }

    public int mapId;
    public String name;
}
