package app.chat4;

public class SlotConfig {
    /** Slots of the other player's item grid: two rows of six. */
    public static int count = 12;
}
