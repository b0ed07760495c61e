package unnamed;

public class GlowEffect {
    public static int glowDelay;
    public static int glowFrame;
    public static MathUtil2 rewardSprite;
    public GlowEffect() {}
}
