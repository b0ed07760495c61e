package app.chat2;

public class Hero {
    public int id;
    public static boolean attackArmed;
    public static int autoBuffState;
    public static boolean buffPanelInit;
    public static int currentSkillTab;
    public int hp;
    public static SkillSlot[] itemCooldowns;
    public int maxHp;
    public int maxMp;
    public int mp;
    public static int pkFlag;
    public static byte[] skillLevels;
    public static SkillSlot[][] skillSlots;
    public static Skill[] skills;

    public static void stopMoving() {
    }

    public boolean busy;
    public ChatStatus chatBytes;
    public String chatEventHandler;
    public long gold;
    public int idleSeconds;
    public int lastX;
    public int lastY;
    public int mountId;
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
    public void attackFocus() {
    }
    public void clearFocus() {
    }
    public void close() {
    }
    public void resetState() {
    }
    public void useSkill(int a0, boolean a1) {
    }

    public int mapId;
    public String name;
}
