/*
 * Mutable 2D float vector whose in-place methods return this so calls can be chained, while the
 * static helpers build new vectors from two points.
 */
package app.chat5;

/** Small mutable 2D vector with normalization helper. */
public final class Vec2 {
    public float x;
    public float y;

    public Vec2() {
        x = 0f;
        y = 0f;
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void set(Vec2 v) {
        x = v.x; y = v.y; 
    }

    public final Vec2 add(float dx, float dy) {
        x += dx; y += dy; 
        return this; 
    }

    public final Vec2 normalize() {
        // A zero-length vector is left unchanged to avoid dividing by zero; (3, 4) has length 5
        // and becomes (0.6, 0.8).
        float len = MathUtil.sqrt(x * x + y * y);
      if (len != 0f) {
            x /= len;
            y /= len;
        }
        return this;
    }
    public static Vec2 subtract(Vec2 a, Vec2 b) {
    return new Vec2(b.x - a.x, b.y - a.y);
}

    /** The vector from a to b. */
    public static Vec2 fromPoints(Vec2 a, Vec2 b) {
        return new Vec2(b.x - a.x, b.y - a.y);
    }
}
