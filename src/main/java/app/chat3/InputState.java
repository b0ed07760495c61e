package app.chat3;

public class InputState {
   public static boolean active;
   public int cursor;
   public int pending;

   public void consume() {}

   public void dispatch(Canvas a0, Object a1, int a2) {}

   public boolean isPressed(int a0, int a1) { return false; }

   public void release() {}

}
