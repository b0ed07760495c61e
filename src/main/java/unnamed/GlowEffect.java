package unnamed;

public class GlowEffect {
    public static int glowDelay;
    public static int glowFrame;
    public static RewardSprite rewardSprite;
    public GlowEffect() {}
}
