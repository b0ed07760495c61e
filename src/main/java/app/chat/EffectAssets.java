package app.chat;

/** The reward box sheet of the lottery, and its frame size once measured. */
public class EffectAssets {
    public static MathUtil2 rewardBox = new MathUtil2();
    public static int boxWidth;
    public static int boxHeight;
}
