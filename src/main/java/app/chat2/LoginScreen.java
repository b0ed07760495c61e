package app.chat2;

public class LoginScreen {
    public static LineItem passwordField;
    public static LineItem usernameField;
}
