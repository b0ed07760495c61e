package unnamed;

public class LoginPanel {
    public int column;
    public int row;
    public LoginPanel() {}
}
