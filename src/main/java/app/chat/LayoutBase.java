package app.chat;

public class LayoutBase {
    public static int BAR_IMAGE;
    public static int BAR_FILL;
    public void onCommand(int a0, int a1) {}
}
