package app.chat4;

/**
 * Pairs a Sprite with a time value and has no logic of its own.
 */
public final class ValueHolder {
  public MathUtil2 binding; // Ràng buộc với đối tượng thể hiện

  public long time; // Giá trị thời gian liên quan
}
