package app.chat3;

public class GameLoop {
   public void launch(String a0, String a1, String a2, byte a3, boolean a4) {}

   public int start() { return 0; }

}
