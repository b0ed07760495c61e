package app.chat2;

public class Board extends BoardLayout {
    public int barMax;
    public int barValue;
    public int width;

    public void draw(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
    }

    public void paintAt(int a0, int a1, int a2, int a3, Graphics a4) {
    }

    public void drawCell(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
    }
}
