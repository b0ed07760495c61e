/*
 * paint always returns 0, and draw does nothing with its Canvas.
 */
package app.chat5;

public class Effect {
    public int paint(Canvas a0) { return 0; }

    public void draw(Canvas a0) {}

}
