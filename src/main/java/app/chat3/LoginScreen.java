package app.chat3;

public class LoginScreen {
   public static ChatFrame passField;
   public static ChatFrame userField;

}
