package app.chat2;

public class PageState {
    public int contentHeight;
    public int font;
    public int lineHeight;
    public int maxOffset;
    public int offset;
    public boolean x;
    public int y;

    public void reset() {
    }

    public void size(int a0, int a1, int a2, int a3) {
    }

    public void update() {
    }

    public void scrollTo(int a0, int a1) {
    }
    public int setBounds(int a0, int a1, int a2, int a3) {
        return 0;
    }

    public void add(int a0, int a1, int a2, int a3) {
    }
    public void setRect(int a0, int a1, int a2, int a3) {
    }
}
