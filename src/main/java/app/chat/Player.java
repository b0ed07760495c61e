package app.chat;

public class Player extends AnimationState {
    public static void stopMoving() {}
    public static int moveTargetX;
    public static int moveTargetY;
    public static int moveMode;
    public static int fightMode;
    public static boolean skillMode;
    public static Object[] keySkills;
    public static int keyPage;
    public static int[] tileInfos;
    public static Object learnedSkills;
    public static int buffChanged;
    public static boolean buffThresholdsSet;
    public int maxHp;
    public int hp;
    public int maxMp;
    public int mp;
    public static int[] skills;
    public static Object metrics;
    public Object team;
    public int power;
    public int resetPath() { return 0; }
    public int mountId;
    public int stop() { return 0; }
    public int lastX;
    public int lastY;
    public short[] path;
    public int attackTarget() { return 0; }
    public int castSkill() { return 0; }
    public int selectSkill(int a0, boolean a1) { return 0; }
    public int pathIndex;
    public String statusText;
    public Object pet;
    public int gold;
    public int route;
    public int idleTicks;
    public int mode;
    public int balance;
    public int mapId;
    public int state;
    public boolean busy;
    public int targetX;
    public int targetY;
    public int prevX;
    public int prevY;
    public int stepIndex;
    public int tiles;
}
