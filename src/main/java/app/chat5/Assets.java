/*
 * Holds one shared image, hintIcon, which stays null until other code assigns it.
 */
package app.chat5;

public class Assets {
    public static MathUtil2 hintIcon;

}
