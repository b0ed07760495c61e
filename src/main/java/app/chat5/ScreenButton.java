/*
 * A button with an instance x and y, a draw entry point, and one static barHeight shared by every
 * button.
 */
package app.chat5;

public class ScreenButton {
    public static int barHeight;

    public int x;

    public int y;

    public void draw(Canvas a0, int a1, int a2) {}

}
