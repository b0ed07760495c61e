/*
 * Static login, pet and buff state shared program-wide; buffSettings starts as two zeros.
 */
package app.chat5;

public class GameData {
    public static boolean loginSent;

    public static PetItem pet;

    public static int[][] buffList;

    public static int buffCount;

    public static int[] buffSettings = new int[2];

}
