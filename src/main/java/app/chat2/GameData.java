/*
 * Shared game state: a two-slot buff panel position, buff skills, the login flag and the pet item.
 */
package app.chat2;

public class GameData {
    public static int[] buffPanelPos = new int[2];
    public static int buffSkillCount;
    public static int[][] buffSkills;
    public static boolean loggedIn;
    public static PetItem petItem;
}
