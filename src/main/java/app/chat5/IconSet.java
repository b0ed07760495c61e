/*
 * Holds a static close icon image and a tab icon number, shared program-wide.
 */
package app.chat5;

public class IconSet {
    public static MathUtil2 closeIcon;

    public static int tabIcon;

}
