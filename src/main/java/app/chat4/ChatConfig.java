package app.chat4;

public class ChatConfig {
    public static ItemList entries;
    public String label;
    public int overlay;
    public int itemId;
    public boolean isActive() {
        return false;
    }
    public int tooltipWidth;
    public String title;
    public String[] extraLines;
    public int color;
    public int style;
    public MenuItem icon;
    public int type;
    public String[] lines;
    public int requestCounter;
    public String detail;
    public int buyable;
    public static ChatEvent overlays;
    public int kind;
    public int flag;
    public int subKind;
    public static int width;
    public static int[] chatColors;
    public static int[] chatNames;
    public static Object[] chatValues;
    public String name;
    public int count;
    public static ChatItem2 findItem(int p0) {
        return null;
    }
    public static void removeItem(int p0) {
    }
    public void render(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
    }
    public static int format(Object p0, int p1) {
        return 0;
    }
}
