package app.chat3;

public class ScrollState {
   public int maxOffset;
   public int offset;

   public void configure(int a0, int a1, int a2, int a3) {}

   public void scrollTo(int a0, int a1) {}

   public void update() {}

}
