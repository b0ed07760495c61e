package app.chat3;

public class LoginView {
   public static void loadSettings() {}

}
