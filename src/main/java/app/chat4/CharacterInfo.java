package app.chat4;

public class CharacterInfo {
    public static int stage;
    public void update() {
    }
    public static void startAutoFight() {
    }
    public static ChatItem account;
    public static ChatItem password;
    public static void save() {
    }
}
