package app.chat;

public class PetState {
    public static boolean debugMode;
    public static ItemInfo pet;
    public static int[][] buffSkills;
    public static int buffCount;
    public static int[] buffThresholds;
}
