package unnamed;

public class SpriteRegistry {
    public SpriteRegistry() {}
    public static MathUtil2 get(short p0) { return null; }
}
