package app.chat3;

public class UiState {
   public static int[] bonusSlots;
   public static int[][] cells;
   public static int count;
   public static PetInfo pet;
   public static boolean rebuildMenu;

}
