package unnamed;

public class SecondaryScreen {
    public SecondaryScreen() {}
    public static int getInstance() { return 0; }
}
