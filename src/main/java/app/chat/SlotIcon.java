/*
 * draw accepts a canvas and three ints but paints nothing.
 */
package app.chat;

public class SlotIcon {
    public void draw(Canvas a0, int a1, int a2, int a3) {}
}
