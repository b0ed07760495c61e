/*
 * Holds only static icon fields: five ints and one MathUtil2 image, with no methods.
 */
package app.chat5;

public class Images {
    public static int iconIdle;

    public static int iconHover;

    public static int iconFocus;

    public static int iconDown;

    public static int iconDisabled;

    public static MathUtil2 iconAlt;

}
