package app.chat5;

public class LoginScreen {
    public static ChatLayout userField;

    public static ChatLayout passField;

}
