package app.chat3;

public final class Vector2 {
  public float posX;// (X)
  public float posY;// (Y)

  public Vector2() {
    posX = 0.0F;
    posY = 0.0F;
  }

  public Vector2(float longitude, float latitude) {
    posX = longitude;
    posY = latitude;
  }

  public final void set(Vector2 v) {
    posX = v.posX;
    posY = v.posY;
  }

  /**
   * Mutates this vector and returns it for chaining.
   */
  public final Vector2 add(float x, float y) {
    posX += x;
    posY += y;
    return this;
  }

  /**
   * A zero-length vector is left as is rather than divided by zero.
   */
  public final Vector2 normalize() {
    float len = MathUtil.sqrt(posX * posX + posY * posY);
    if (len != 0.0F) {
      posX /= len;
      posY /= len;
    }
    return this;
  }

  /* Returns the vector from a to b. */
  public static Vector2 subtract(Vector2 a, Vector2 b) {
    float x = b.posX - a.posX;
    float y = b.posY - a.posY;
    return new Vector2(x, y);
  }
  // The callers' name for subtract: from a towards b.
  public static Vector2 direction(Vector2 a, Vector2 b) {
    return subtract(a, b);
  }

  public final void translate(float dx, float dy) {
    posX += dx;
    posY += dy;
  }
   // members the callers use
}
