package app.chat;

public class PetMenu {
    public static void update() {}
    public static void enterChestPassword() {}
    public static int[] getThresholds() { return null; }
}
