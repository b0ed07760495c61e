package app.chat2;

public class ScrollBar {
    public int lineHeight;
    public int pageHeight;
    public int position;

    public void handleDrag() {
    }

    public void onPointer() {
    }

    public void tick() {
    }

    public void update() {
    }

    public int h;
    public int height;
    public int maxHeight;
    public int w;
    public int x;
    public int y;
    public ScrollBar(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
    }

    public int scrollPos;
}
