package app.chat;

public class Player extends AnimationState {
    public static void stopMoving() {}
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
    public static PlayerInfo metrics;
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
}
