/*
 * Declares an effect whose two constructors, update and paint all have empty bodies.
 */
package app.chat5;

public class AnimatedEffect {
    public AnimatedEffect() {
    }

    public AnimatedEffect(byte a0, int a1, int a2, int a3, int a4, int a5, int a6) {
    }

    public void update() {}

    public void paint(Canvas a0) {}

}
