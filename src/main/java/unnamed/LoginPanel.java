package unnamed;

public class LoginPanel extends MenuScreen2 {
    public int column;
    public int row;
    public LoginPanel() {}
}
