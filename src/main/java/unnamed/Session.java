package unnamed;

public class Session {
    public Object sessionInfo;
    public Session() {}
    public int clearSession() { return 0; }
    public boolean isLoggedIn() { return false; }
}
