package unnamed;

public class ChatLog extends GameAutoTool {
    public static ChatPanel chatPanel = new ChatPanel();
    public ChatLog() {}
    /** Keeps n within 0..max; with wrap, a step past either end comes round to the other. */
    public static byte clamp(int n, int max, boolean wrap) {
        // The result is cast to byte, so it is exact only while max is at most 127.
        return (byte) MathUtil.clamp(n, max, wrap);
    }
    public static void drawPanel(Canvas p0, int p1, int p2, int p3, int p4, String p5) {}
}
