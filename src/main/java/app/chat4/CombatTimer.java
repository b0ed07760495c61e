package app.chat4;

public class CombatTimer {
    public static void captureTarget() {
    }
}
