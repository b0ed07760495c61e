package app.chat;

public class Player extends AnimationState {
    public static int moveTargetX;
    public static int moveTargetY;
    public static int moveMode;
    public static int fightMode;
    public static boolean skillMode;
    public static Settings2[][] keySkills;
    public static int keyPage;
    public static TileInfo[] tileInfos;
    public static int[] learnedSkills;
    public static int buffChanged;
    public static boolean buffThresholdsSet;
    public int maxHp;
    public int maxMp;
    public int mp;
    public static TileInfo[] skills;
    public static PlayerInfo metrics = new PlayerInfo();
    /** -1 while not mounted. */
    public int mountId = -1;
    public int lastX;
    public int lastY;
    public short[] path;
    public int pathIndex;
    public String statusText;
    public AnimationState pet;
    public int gold;
    public short[] route;
    public int balance;
    public int mapId;
    public boolean busy;
    public int prevX;
    public int prevY;
    public int stepIndex;
    public short[] tiles;
    public int skillIndex;

    public Player() {
        name = "";
        type = 0;
        // These tables are static, so constructing any Player replaces them for all code that
        // reads them.
        skills = new TileInfo[10];
        keySkills = new Settings2[1][0];
    }

    /** The own character stops where it stands. */
    public static void stopMoving() {
        Game.player.stop();
    }

    public void stop() {
        resetPath();
        status = 0;
    }

    public void resetPath() {
        path = null;
        pathIndex = 0;
        stepIndex = 0;
    }

    /** A basic attack on the target. */
    public void attackTarget() {
        if (Game.target != null) {
            PacketSender.getInstance().sendAttack((short) Game.target.id, (byte) 0);
        }
    }

    /** The selected skill on the target. */
    public void castSkill() {
        if (Game.target != null) {
            // Skill bytes start at 1 because 0 is the basic attack sent by attackTarget.
            PacketSender.getInstance().sendAttack((short) Game.target.id, (byte) (skillIndex + 1));
        }
    }

    public void selectSkill(int index, boolean cast) {
        skillIndex = index;
        if (cast) {
            castSkill();
        }
    }

    /** Walks along the path (cells packed as x << 8 | y), a few pixels a frame; status 1 while walking. */
    protected void update() {
        // the bot's files read the walk state as state and mode, and give the path as route or tiles
        state = mode = status;
        // A new route or tiles array becomes the path and restarts it from the first cell. If both
        // are set, route wins, and both are cleared.
        if (route != null || tiles != null) {
            path = route != null ? route : tiles;
            pathIndex = 0;
            route = tiles = null;
        }
        // item and skill cooldowns run down from the time they were set
        for (int i = 0; i < skills.length; i++) {
            if (skills[i] != null && skills[i].count > 0) {
                // Remaining cooldown is max minus the time elapsed, floored at 0: max 3000, set
                // 1200 ago, leaves 1800.
                skills[i].count = (int) Math.max(0, skills[i].max - (Clock.now() - skills[i].time));
            }
        }
        // Status 4 stops walking, but the cooldowns above still run.
        if (status == 4) {
            return;
        }
        if (path == null || pathIndex >= path.length) {
            // A gate is passed only when a walk that was under way ends, so standing still never
            // changes the map.
            if (status == 1) {
                status = 0;
                passGate();
            }
            return;
        }
        status = 1;
        // The mask stops a cell with x of 128 or more from reading as negative. Cell 0x0305 is
        // tile (3, 5).
        int cell = path[pathIndex] & 0xFFFF;
        // The target is the tile's centre: tile 3 with tileSize 24 gives x = 84.
        int tx = (cell >> 8) * Game.tileSize + Game.tileSize / 2;
        int ty = (cell & 0xFF) * Game.tileSize + Game.tileSize / 2;
        prevX = x;
        prevY = y;
        int step = 6;
        // Each axis moves at most 6 pixels a tick and never overshoots. The next cell starts only
        // when both axes arrive.
        x += tx > x ? Math.min(step, tx - x) : -Math.min(step, x - tx);
        y += ty > y ? Math.min(step, ty - y) : -Math.min(step, y - ty);
        if (x == tx && y == ty) {
            pathIndex++;
            stepIndex++;
        }
    }

    /** A walk that ends on one of the map's gates (its tile) passes it: to the map the gate is named after. */
    private void passGate() {
        for (int i = 0; i < Game.tickers.size(); i++) {
            Ticker gate = (Ticker) Game.tickers.get(i);
            // The same-tile test sits in the loop condition, so a gate off the player's tile skips
            // its zone scan entirely.
            for (int j = 0; x / Game.tileSize == gate.posX / Game.tileSize && y / Game.tileSize == gate.posY / Game.tileSize && j < MapData2.ZONES.length; j++) {
                if (MapData2.ZONES[j].zoneName.equals(gate.label)) {
                    PacketSender.getInstance().sendRoute((short) MapData2.ZONES[j].zoneId, (byte) 0, (byte) 0);
                }
            }
        }
    }
}
