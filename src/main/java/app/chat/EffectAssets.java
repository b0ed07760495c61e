package app.chat;

/** The reward box sheet of the lottery, and its frame size once measured. */
public class EffectAssets {
    // a ball's size: a tap on a ball is read in it
    public static MathUtil2 rewardBox = RangeUtil.ball(0xd8b060);
    /**
     * Both stay 0 until the sheet's frame size has been measured.
     */
    public static int boxWidth;
    public static int boxHeight;
}
