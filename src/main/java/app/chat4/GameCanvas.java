package app.chat4;

public class GameCanvas {
    public static boolean busy;
    public static PetItem petItem;
    public static int[][] buffSkills;
    public static int buffSkillCount;
    public static int[] thresholds;
}
