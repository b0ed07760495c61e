package unnamed;

public class LoadingPanel {
    public LoadingPanel() {}
    public static boolean getInstance() { return false; }
}
