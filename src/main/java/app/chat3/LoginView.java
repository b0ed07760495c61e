package app.chat3;

/** Start of the client: the saved login, the server list, the login screen and the connection. */
public class LoginView {
   public static void loadSettings() {
      // The saved login and server list load before the screen enters and before the connection
      // starts.
      LoginScreen.load();
      ServerList.loadServers();
      LoginScreen.instance.onEnter();
      GameClient.connect();
   }
}
