package app.chat2;

public class TabInput {
    public static TabInput sharedInstance;
    public static boolean touchActive;
    public static int touchHold;
    public static MenuItem touchItem;
    public static MenuItem touchSource;
    public static MenuItem touchTarget;

    public void clear() {
    }
}
