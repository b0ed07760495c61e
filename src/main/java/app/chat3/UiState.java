/*
 * Static UI state: two bonus slots, a 16-by-2 int grid, a count, a pet and a rebuild flag.
 */
package app.chat3;

public class UiState {
   public static int[] bonusSlots = new int[2];
   public static int[][] cells = new int[16][2];
   public static int count;
   public static PetInfo pet;
   public static boolean rebuildMenu;

}
