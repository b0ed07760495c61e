package unnamed;

public class PopupManager {
    public static boolean isOpen;
    public PopupManager() {}
    public static Instance getInstance() { return null; }
}
