package unnamed;

public class GlowEffect {
    public static int glowDelay;
    public static int glowFrame;
    /** The glow over the lottery's chosen ball; the repo has none, so a blank one. */
    public static MathUtil2 rewardSprite = new MathUtil2(javax.microedition.lcdui.Image.createImage(1, 1));
    public GlowEffect() {}
}
