/*
 * Lazily creates one Board and takes its left edge from BoardState.viewX at that moment. The other
 * sizes are shared static fields.
 */
package app.chat3;

public class Board {
   public static Board board;
   public static int colStep;
   public static int height;
   public int left;
   public static int rowStep;
   public static int width;

   public static Board instance() {
      if (board == null) {
         board = new Board();
         board.left = BoardState.viewX;
      }
      return board;
   }

}
