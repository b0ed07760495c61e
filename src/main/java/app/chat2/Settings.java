package app.chat2;

public class Settings {
    public static boolean featureOn;
    public static int unreadCount;

    public static void save() {
    }

    public boolean enabled;
}
