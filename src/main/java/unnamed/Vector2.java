/*
 * Mutable 2D float vector whose instance methods change it in place and return it, while subtract
 * builds a new one.
 */
package unnamed;

public final class Vector2 {
    public float x;
    public float y;

    public Vector2() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void set(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public final Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    /**
     * A zero vector stays unchanged to avoid dividing by zero; (3,4) has magnitude 5 and becomes
     * (0.6,0.8).
     */
    public final Vector2 normalize() {
        Vector2 self = this;
        float magnitude = MathUtil.sqrt(this.x * self.x + self.y * self.y);
        if (magnitude != 0.0f) {
            this.x /= magnitude;
            this.y /= magnitude;
        }
        return this;
    }

    /**
     * Yields v2 minus v1: (1,1) and (4,5) give (3,4).
     */
    public static Vector2 subtract(Vector2 v1, Vector2 v2) {
        float deltaX = v2.x - v1.x;
        float deltaY = v2.y - v1.y;
        return new Vector2(deltaX, deltaY);
    }
}
