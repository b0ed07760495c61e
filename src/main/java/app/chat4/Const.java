package app.chat4;

/**
 * Static screen sizes and margins, each zero until it is assigned.
 */
public class Const {
    public static int screenWidth;
    public static int leftBase;
    public static int screenHeight;
    public static int margin;
}
