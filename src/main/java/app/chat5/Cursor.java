package app.chat5;

public class Cursor {
    public void show() {}

    public void refresh() {}

    public int position;

    public Cursor() {
    }

    public Cursor(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
    }

    public static int Text;

    public static int y;

}
