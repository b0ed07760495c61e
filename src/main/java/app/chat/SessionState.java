package app.chat;

/** The state of the session: logged in, in the game; and of a loading screen. */
public class SessionState {
    /**
     * These three are static and shared process-wide; only active and finished belong to an
     * instance.
     */
    public static long lastTickTime;
    public static boolean isGameReady;
    public static boolean isLoggedIn;

    public boolean active;
    public boolean finished;
}
