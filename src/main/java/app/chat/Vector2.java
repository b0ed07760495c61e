/*
 * Mutable 2D float vector; set, add and normalize change it in place, and add and normalize return
 * it for chaining.
 */
package app.chat;

public final class Vector2 {
    public float x;
    public float y;

    public Vector2() { this.x = 0.0f; this.y = 0.0f; }
    public Vector2(float x, float y) { this.x = x; this.y = y; }

    public final void set(Vector2 other) { this.x = other.x; this.y = other.y; }

    public final Vector2 add(float a, float b) { this.x += a; this.y += b; return this; }

    public final Vector2 normalize() {
        float m = MathUtil.sqrt((this.x * this.x) + (this.y * this.y));
        // A zero-length vector is left unchanged rather than divided by zero.
        if (m != 0.0f) { this.x /= m; this.y /= m; }
        return this;
    }

    /**
     * Gives b minus a: a (1,1) and b (4,5) give (3,4).
     */
    public static Vector2 subtract(Vector2 a, Vector2 b) { return new Vector2(b.x - a.x, b.y - a.y); }
}
