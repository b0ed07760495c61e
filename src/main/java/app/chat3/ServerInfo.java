package app.chat3;

public class ServerInfo extends Scene {
   public static ServerInfo current;
   public boolean isShowing;

   public void show(ItemList a0, int a1, String a2, boolean a3, Object a4) {}

}
