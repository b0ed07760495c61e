package app.chat;

/** The pet and the buff skills the bot keeps up: [skill id, learned] pairs and HP thresholds. */
public class PetState {
    public static boolean debugMode;
    public static ItemInfo pet;
    public static int[][] buffSkills = new int[0][2];
    public static int buffCount;
    public static int[] buffThresholds = new int[2];
}
