package app.chat4;

// Lớp Vec2 đại diện cho một vector 2D
public final class Vec2 {
  public float x, y; // Tọa độ x và y của vector

  // Constructor mặc định khởi tạo vector (0, 0)
  public Vec2() {
    this.x = 0;
    this.y = 0;
  }

  // Constructor khởi tạo với tọa độ được chỉ định
  public Vec2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  // Sao chép tọa độ từ một đối tượng Vec2 khác
  public final void set(Vec2 other) {
    this.x = other.x;
    this.y = other.y;
  }

  // Cộng thêm giá trị vào vector hiện tại
  public final Vec2 add(float dx, float dy) {
    this.x += dx;
    this.y += dy;
    return this;
  }

  // Chuẩn hóa vector
  public final Vec2 normalize() {
    float length;
    // A zero-length vector is left unchanged rather than divided by zero.
    if ((length = MathUtil.sqrt(this.x * this.x + this.y * this.y)) != 0) {
      this.x /= length; // Chuẩn hóa theo chiều dài
      this.y /= length;
    }
    return this;
  }

  // Trả về vector kết quả khi trừ hai vector
  public static Vec2 subtract(Vec2 first, Vec2 second) {
    // The result is second minus first, the vector from first to second: (1,2) and (4,6) give
    // (3,4).
    float resultX = second.x - first.x; // Hiệu số x
    float resultY = second.y - first.y; // Hiệu số y
    return new Vec2(resultX, resultY);
  }
}
