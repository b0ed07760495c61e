package app.chat;

public class GameConfig {
    public static int useCommandBar;
    public int count;
    public Object travelAllowed;
    public Object screenLocked;
}
