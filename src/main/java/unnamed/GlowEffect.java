package unnamed;

import javax.microedition.lcdui.Image;

public class GlowEffect {
    public static int glowDelay;
    public static int glowFrame;
    public static Image rewardSprite;
    public GlowEffect() {}
}
