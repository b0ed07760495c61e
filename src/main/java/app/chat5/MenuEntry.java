package app.chat5;

public class MenuEntry {
    public int type;

    public int id;

    public int tradable;

    public MathUtil2 image;

    public int name;

    public boolean isEmpty() { return false; }

    public int descriptionWidth;

    public Object statLines;

    public int nameColor;

    public int iconImage;

    public Object descriptionLines;

    public int requestCounter;

    public int descriptionColors;

    public int paint(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

    public int setImage(int a0) { return 0; }

}
