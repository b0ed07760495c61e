package app.chat;

/** Settings of the client. */
public class GameConfig {
    public static boolean useCommandBar;

    public int count;
    public boolean travelAllowed = true;
    public boolean screenLocked;
}
