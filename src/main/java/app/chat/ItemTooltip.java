package app.chat;

public class ItemTooltip {
    public int scrollBar;
    public static int slotSize;
    public static int[] slotFrames;
    public static int[] colors;
    public static int hoverTicks;
    public static int hoverDelay;
    public int draw(Canvas a0, boolean a1) { return 0; }
    public int descriptionLines;
    public int attributeLines;
    public int extraLines;
    public int width;
    public int x;
    public int lineColors;
    public int extraColors;
    public int icon;
    public int title;
    public int state;
    public int subtitle;
    public int update() { return 0; }
    public int y;
    public static int maxHeight;
    public int actionButton;
    public int buttonX;
    public int buttonY;
}
