package app.chat;

public class LoginScreen {
    public static Object userField;
    public static Object passField;
}
