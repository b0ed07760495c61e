package app.chat5;

public class LineItem {
    public static int getLineHeight() { return 0; }

    public String getText() { return null; }

    public void setText(String a0) {}

    public String text;

    public LineItem() {
    }

    public LineItem(int a0, int a1, int a2) {
    }

}
