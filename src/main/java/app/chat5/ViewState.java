/*
 * Reports the view as unanchored: isAnchored returns false on every call.
 */
package app.chat5;

public class ViewState {
    public static boolean isAnchored() { return false; }

}
