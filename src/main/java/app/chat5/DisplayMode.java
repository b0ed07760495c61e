/*
 * One shared mode value, which starts at 0.
 */
package app.chat5;

public class DisplayMode {
    public static int modeState;

}
