package unnamed;

public class PlayerData {
    public static int[] buffPercents;
    public static int buffSkillCount;
    public static int[][] buffSkills;
    public static boolean loginStarted;
    public static AnimatedSprite petItem;
    public PlayerData() {}
}
