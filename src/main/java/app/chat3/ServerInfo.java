package app.chat3;

/** The list menu of GameClient.chatView: it opens its lists in the client's popup menu. */
public class ServerInfo extends Scene {
   public static ServerInfo current;
   public boolean isShowing;

   /**
    * Hands items, anchor, title and wrap mode to GameClient.tutorialView.
    */
   public void show(ItemList items, int anchor, String title, boolean wrapMode, Object entries) {
      GameClient.tutorialView.showCommandList(items, anchor, title, wrapMode, null);
   }
}
