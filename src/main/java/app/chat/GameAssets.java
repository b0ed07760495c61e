/*
 * Holds the menu icon sprite in one static field for shared drawing.
 */
package app.chat;

public class GameAssets {
    public static IconSprite menuIcon;
}
