package unnamed;

public class Settings {
    public static boolean chatEnabled;
    /** Logging in from the saved account ("user_pass") is allowed. */
    public static boolean chatFlags = true;
    public static boolean chatReady;
    public static String cmdListName;
    public static boolean debugEnabled;
    public static String deviceInfo;
    public static String targetName;
    public Settings() {}
    public void clearAll() {}
}
