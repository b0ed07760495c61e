package unnamed;

public class LoginTask {
    public LoginTask() {}
    public int elapsed() { return 0; }
    public int start() { return 0; }
}
