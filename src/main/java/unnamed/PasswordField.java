package unnamed;

public class PasswordField {
    public PasswordField() {}
    public String getText() { return null; }
}
