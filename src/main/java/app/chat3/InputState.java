package app.chat3;

/**
 * The guided input of the tutorial: cursor is the step it waits on (-1 none), pending the key it
 * waits for. A screen asks isPressed(step, key) and consumes the step when it has acted on it.
 */
public class InputState {
   public static boolean active;
   public int cursor = -1;
   public int pending;

   public boolean isPressed(int step, int key) {
      return cursor == step && pending == key;
   }

   public void consume() {
      // Moves on to the next step. The pending key is kept until release().
      cursor++;
   }

   public void release() {
      pending = 0;
   }

   // The guided step's key is taken from the board's kind while a step is waiting.
   public void dispatch(Canvas g, Object source, int kind) {
      // Only the first kind seen while a step waits is kept. Later ones are ignored until
      // release().
      if (cursor >= 0 && pending == 0) {
         pending = kind;
      }
   }
}
