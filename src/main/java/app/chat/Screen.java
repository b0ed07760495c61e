/*
 * A GameScreen with static screen size, touch flag and soft-key height.
 */
package app.chat;

public class Screen extends GameScreen {
    public static int width;
    public static boolean touch;
    public static int height;
    public static int softkeyHeight = ListItem.buttonHeight;
}
