package app.chat4;

public class SlotConfig {
    public static int count;
}
