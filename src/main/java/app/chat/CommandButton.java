/*
 * A button's screen position, with one height shared by every button.
 */
package app.chat;

public class CommandButton {
    public static int buttonHeight;
    public int posX;
    public int posY;
    public void draw(Canvas a0, int a1, int a2) {}
}
