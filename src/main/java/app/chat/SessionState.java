package app.chat;

public class SessionState {
    public static int lastTickTime;
    public static boolean isGameReady;
    public static boolean isLoggedIn;
    public boolean active;
    public boolean finished;
}
