package app.chat4;

public class AutoConfig {
    public static void applyOnEnter() {
    }
    public static void enterChestPassword() {
    }
    public static int[] getPotionThresholds() {
        return null;
    }
}
