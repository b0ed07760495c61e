package app.chat2;

public class VillageAuto {
    public static boolean enabled;

    public static void enter() {
    }

    public static void update() {
    }
}
