/*
 * Its single draw method takes a canvas and three ints and does nothing.
 */
package app.chat5;

public class IconSprite {
    public void draw(Canvas a0, int a1, int a2, int a3) {}

}
