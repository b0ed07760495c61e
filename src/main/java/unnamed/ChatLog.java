package unnamed;

public class ChatLog extends GameAutoTool {
    public static ChatPanel chatPanel;
    public ChatLog() {}
    public static byte clamp(int p0, int p1, boolean p2) { return 0; }
    public static void drawPanel(Canvas p0, int p1, int p2, int p3, int p4, String p5) {}
}
