package app.chat;

public class GameConfig {
    public static boolean useCommandBar;
    public int count;
    public boolean travelAllowed;
    public boolean screenLocked;
}
