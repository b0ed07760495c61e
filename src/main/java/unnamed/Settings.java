package unnamed;

public class Settings {
    public static boolean chatEnabled;
    public static boolean chatFlags;
    public static boolean chatReady;
    public static int cmdListName;
    public static boolean debugEnabled;
    public static int deviceInfo;
    public static String targetName;
    public Settings() {}
    public void clearAll() {}
}
