package app.chat;

/** Settings of the client. */
public class GameConfig {
    /**
     * Static, so the settings and data instances share it; the other fields belong to each
     * instance.
     */
    public static boolean useCommandBar;

    public int count;
    /** Set while an NPC's menu from the server is open: the bot's teleport picks from it then, and picks no NPC. */
    public boolean travelAllowed;
    public boolean screenLocked;
}
