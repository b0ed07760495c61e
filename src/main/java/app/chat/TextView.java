package app.chat;

public class TextView extends LayoutBase {
    public static void resetPending() {}
    public int[] items;
}
