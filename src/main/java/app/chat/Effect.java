/*
 * An effect that can be asked to draw onto a canvas.
 */
package app.chat;

public class Effect {
    public void draw(Canvas a0) {}
}
