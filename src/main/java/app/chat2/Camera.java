package app.chat2;

public class Camera {
    public static Camera main;

    public int x;
    public int y;

    public int maxScroll;
    public int scrollY;
    public int scrollTo(int a0, int a1) {
        return 0;
    }
    public int setScrollRange(int a0, int a1, int a2, int a3) {
        return 0;
    }
    public void update() {
    }
}
