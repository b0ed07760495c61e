package app.chat;

public class Board {
    public int columns;
    public int paint(int a0, int a1, int a2, int a3, Canvas a4) { return 0; }
    public int drawFrame(int a0, int a1, int a2, int a3, int a4, Canvas a5) { return 0; }
    public void drawImage(int a0, int a1, int a2, int a3, int a4, Canvas a5) {}
}
