package app.chat;

public class PetState {
    public static boolean debugMode;
    public static int pet;
    public static Object buffSkills;
    public static int buffCount;
    public static int[] buffThresholds;
}
