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
    public static ItemCooldown[] itemCooldowns;
    public int exp;
    public int gold;
    public void refreshList() {
    }
    public int mountId;
    public void resetState() {
    }
    public int moveStartX;
    public int moveStartY;
    public short[] path;
    public void doAttack() {
    }
    public void doSkillAttack() {
    }
    public void selectSkill(int p0, boolean p1) {
    }
    public int moveStep;
    public String chatText;
    public int posX;
    public int posY;
    public int lastX;
    public int lastY;
    public int pathIndex;
    public int gems;
    public int pathStartX;
    public int pathStartY;
    public int status;
    public int locked;
}
