package app.chat3;

public class MonsterInstance {
   public int channel;
   public String name;
   public int x;
   public int y;

   public static int distance(int a0, int a1, int a2, int a3) {
      return Countdown.distance(a0, a1, a2, a3);
   }

}
