package app.chat5;

public class GameState2 extends ButtonState {
    public static void startMove() {}

    public static int targetX;

    public static int targetY;

    public static int action;

    public static void stopMoving() {}

    public static int targetMode;

    public static int actionMode;

    public static boolean attackPrimed;

    public static SkillSlot[][] skillGrid;

    public static int skillRow;

    public static Skill[] skillTemplates;

    public static int[] skillCooldowns;

    public static int buffReady;

    public static boolean buffDefaultsSet;

    public int maxHp;

    public int hp;

    public int maxMp;

    public int mp;

    public static Skill[] itemCooldowns;

    public static int stage;

    public static void advance() {}

    public static Config[][] hotkeyGrid;

    public static int[] validKeys;

    public static Object selectedPlayer;

    public static int state;

    public static void resetSession() {}

    public boolean autoTeleport;

    public boolean zoneLocked;

    public int exp;

    public void resetPath() {}

    public int mountId;

    public void resetTarget() {}

    public int x;

    public int y;

    public int prevX;

    public int prevY;

    public int path;

    public void attack() {}

    public void attackWithSkill() {}

    public void useSkill(int a0, boolean a1) {}

    public int pathStep;

    public int statusMessage;

    public int gold;

    public boolean busy;

    public int pathIndex;

    public int status;

    public int lastX;

    public int lastY;

    public int idleTicks;

    public int mode;

    public int retreatX;

    public int retreatY;

}
