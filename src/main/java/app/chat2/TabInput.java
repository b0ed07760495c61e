/*
 * Keeps the current touch on a tab in static fields shared by every instance; clear nulls the
 * item, source and target and turns touchActive off.
 */
package app.chat2;

public class TabInput {
    public static TabInput sharedInstance = new TabInput();
    public static boolean touchActive;
    public static int touchHold;
    public static MenuItem touchItem;
    public static MenuItem touchSource;
    public static MenuItem touchTarget;

    /** Drops the touch on a tab. */
    public void clear() {
        touchItem = null;
        touchSource = null;
        touchTarget = null;
        touchActive = false;
    }
}
