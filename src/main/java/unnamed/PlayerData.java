package unnamed;

public class PlayerData {
    /** The buff thresholds (HP, MP percent). */
    public static int[] buffPercents = new int[2];
    public static int buffSkillCount;
    public static int[][] buffSkills;
    public static boolean loginStarted;
    public static AnimatedSprite petItem;
    public PlayerData() {}
}
