package app.chat4;

public class Player extends AnimClock {
    public int progress;
    public int progressMax;
    public static void clearMove() {
    }
    public static int moveTargetX;
    public static int moveTargetY;
    public static int moveMode;
    public static int attackMode;
    public static boolean attackReady;
    public static int[][] skillSlots;
    public static int slotPage;
    public static int[] skills;
    public static int[][] learnedSkills;
    public static int buffEnabled;
    public static boolean thresholdsInitialized;
    public int maxHp;
    public int hp;
    public int maxMp;
    public int mp;
    public static Object[] itemCooldowns;
}
