package app.chat;

public class LoginScreen {
    public static LineItem userField;
    public static LineItem passField;
}
