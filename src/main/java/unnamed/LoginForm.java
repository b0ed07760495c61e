package unnamed;

public class LoginForm {
    public static PasswordField passwordField;
    public static UsernameField usernameField;
    public LoginForm() {}
}
