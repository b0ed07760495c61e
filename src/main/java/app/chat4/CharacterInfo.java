package app.chat4;

public class CharacterInfo {
    public static int stage;
    public void update() {
    }
    public static void startAutoFight() {
    }
    public static Object account;
    public static Object password;
    public static void save() {
    }
}
