package app.chat5;

public class ScrollPainter {
    public ScrollPainter() {
    }

    public ScrollPainter(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, CommandList a8) {
    }

    public int scrollY;

    public void update() {}

    public int position;

}
