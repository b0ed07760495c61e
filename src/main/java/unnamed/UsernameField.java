package unnamed;

public class UsernameField {
    public UsernameField() {}
    public String getText() { return null; }
}
