package app.chat4;

/**
 * Static shared state; buffSkills starts empty with rows of two, and thresholds starts as two
 * zeros.
 */
public class GameCanvas {
    public static boolean busy;
    public static PetItem petItem;
    public static int[][] buffSkills = new int[0][2];
    public static int buffSkillCount;
    public static int[] thresholds = new int[2];
}
