/*
 * One shared instance slot, null until set; reset does nothing.
 */
package app.chat5;

public class CursorImage {
    public static CursorImage myCursorImage;

    public void reset() {}

}
