package app.chat;

public class FrameData {
    public int offsetY;
    public int getPart(int a0, int a1, int a2) { return 0; }
    public int getSequence(int a0, int a1) { return 0; }
    public void draw(Canvas a0, int a1, int a2, int a3, int a4, MathUtil2 a5) {}
}
