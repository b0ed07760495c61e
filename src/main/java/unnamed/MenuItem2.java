package unnamed;

public class MenuItem2 {
    public int action;
    public int align;
    public int arg;
    public static int delay;
    public Handler handler;
    public static int height;
    public String icon;
    public static int itemHeight;
    public static int itemPad;
    public static int itemWidth;
    public String label;
    public static int lineHeight;
    public String mode;
    public String name;
    public static int offsetY;
    public static int rowHeight;
    public boolean selected;
    public int shapeTable;
    public static int slot;
    public Object submenu;
    public String text;
    public String type;
    public static int width;
    public MenuItem2() {}
    public MenuItem2(String p0, int p1, int p2, Object p3) {}
    public MenuItem2(String p0, int p1) {}
    public MenuItem2(String p0, byte p1) {}
    public MenuItem2(int p0, int p1, Object p2) {}
    public MenuItem2(int p0, int p1) {}
    public MenuItem2(String p0, int p1, Object p2) {}
    public int activate() { return 0; }
    public int drawAtPos(int p0, int p1, Object p2, int p3) { return 0; }
    public void drawText(Canvas p0, int p1, int p2) {}
    public int drawText(int p0, int p1, int p2, String p3) { return 0; }
    public void layout(int p0, int p1, int p2, String p3) {}
    public int place(int p0, int p1, Object p2, String p3) { return 0; }
    public int place(int p0, int p1, Object p2, int p3) { return 0; }
    public int place(int p0, int p1, int p2, String p3) { return 0; }
    public void place(int p0, int p1, int p2, int p3) {}
    public void press() {}
    public void relayout() {}
    public int relayoutCompact() { return 0; }
    public void setPosition(int p0, int p1, Object p2, String p3) {}
    public void setPosition(int p0, int p1, Object p2, int p3) {}
    public void setPosition(int p0, int p1, int p2, String p3) {}
    public void setPosition(int p0, int p1, int p2, int p3) {}
    public void setText(int p0, int p1, int p2, String p3) {}
    public void tick() {}
    public int update() { return 0; }
}
