package app.chat;

public class ItemTooltip {
    public ScrollBar scrollBar;
    public static int slotSize;
    public static MathUtil2[] slotFrames;
    public static int[] colors;
    public static int hoverTicks;
    public static int hoverDelay;
    public int draw(Canvas a0, boolean a1) { return 0; }
    public String[] descriptionLines;
    public String[] attributeLines;
    public String[] extraLines;
    public int width;
    public int x;
    public int[] lineColors;
    public int[] extraColors;
    public MathUtil2 icon;
    public String title;
    public int state;
    public String subtitle;
    public int update() { return 0; }
    public int y;
    public static int maxHeight;
    public ListItem actionButton;
    public int buttonX;
    public int buttonY;
}
