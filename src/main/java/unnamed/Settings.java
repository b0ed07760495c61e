package unnamed;

public class Settings {
    public static boolean chatEnabled;
    public static boolean chatFlags;
    public static boolean chatReady;
    public static String cmdListName;
    public static boolean debugEnabled;
    public static String deviceInfo;
    public static String targetName;
    public Settings() {}
    public void clearAll() {}
}
