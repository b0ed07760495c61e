/*
 * Mutable 2D float vector: set, add and normalize change this instance, with add and normalize
 * returning it for chaining, while subtract builds a new vector.
 */
package app.chat2;

public final class Vector2 {
    public float offsetX;
    public float offsetY;

    public Vector2() { offsetX = 0f; offsetY = 0f; }
    public Vector2(float x, float y) { offsetX = x; offsetY = y; }

    public final void set(Vector2 other) {
        offsetX = other.offsetX; offsetY = other.offsetY;
    }
    public final Vector2 add(float x, float y) {
        offsetX += x; offsetY += y; return this;
    }
    public final Vector2 normalize() {
        float mag = MathUtil.sqrt(offsetX * offsetX + offsetY * offsetY);
        // A zero-length vector stays (0, 0) instead of being divided by zero into NaN.
        if (mag != 0f) { offsetX /= mag; offsetY /= mag; }
        return this;
    }
    // Returns a new vector pointing from a to b.
    public static Vector2 subtract(Vector2 a, Vector2 b) {
        float x = b.offsetX - a.offsetX;
        float y = b.offsetY - a.offsetY;
        return new Vector2(x, y);
    }
}
