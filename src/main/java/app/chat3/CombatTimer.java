package app.chat3;

public class CombatTimer {
   public static int isFastForward;
   public static int topMargin;

   public int current() { return 0; }

}
