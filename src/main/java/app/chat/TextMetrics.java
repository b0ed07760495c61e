package app.chat;

public class TextMetrics {
    public static int lineHeight() { return 0; }
    public int getText() { return 0; }
    public void setText(String a0) {}
}
