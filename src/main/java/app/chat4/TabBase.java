package app.chat4;

public class TabBase {
    public static int barBackground;
    public static int barFill;
    public static int drawEnabled;
    public void reset() {
    }
    public static int chatLastIndex;
    public int slot;
    public static void getInstance() {
    }
    public void onTouch(Graphics p0) {
    }
    public void paintContent(Graphics p0) {
    }
    public int state;
    public void tick() {
    }
    public static int cellH;
    public static int cellOffset;
    public void onRelease() {
    }
    public int scroll(int p0) {
        return 0;
    }
    public ScrollBar scrollBar;
    public static int cellSize;
    public static int icons;
    public static int maxLimit;
    public void draw(Graphics p0, boolean p1) {
    }
    public Object lines;
    public PageCounter pageCount;
    public Object pageText;
    public int timerState;
    public int popupX;
    public String label;
    public int offset;
    public int chatScale;
    public int chatEventHandler;
    public String text;
    public int popupY;
    public static int maxHeight;
    public ScrollBar buffer;
    public static int[] slotIcons;
    public static int[] colors;
    public static int showTimer;
    public static int showDelay;
    public void render(Graphics p0, boolean p1) {
    }
    public Object chatEventCount;
    public Object chatIcon;
    public Object chatExtra;
    public static int width;
    public int x;
    public int chatTitle;
    public int chatColor;
    public int style;
    public int loadState;
    public int y;
    public static int chatHeight;
    public Object actionButton;
    public int anchorX;
    public int anchorY;
    public static void current() {
    }
    public static int gap;
    public static int rowHeight;
    public int kind;
    public static int height;
    public static void getXShift() {
    }
    public static int margin;
    public static int offsetY;
    public static int tabWidth;
    public static int padding;
    public static int[] chatIcons;
    public static int arrowImage;
    public static int markerImage;
    public static int itemHeight;
    public MenuItem cancelCommand;
    public MenuItem selectCommand;
    public void processTransitions() {
    }
    public static void drawPanel(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
    }
    public static void drawInputPanel(Graphics p0, int p1, int p2, int p3, int p4, boolean p5, byte p6) {
    }
    public static void drawBox(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
    }
    public static void drawTitledPanel(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
    }
    public static void drawHighlightedText(Graphics p0, String p1, int p2, int p3, int p4, byte p5, byte p6) {
    }
    public static void drawTitledPanel(Graphics p0, int p1, int p2, int p3, int p4, String p5) {
    }
    public static TextRenderer fontForStyle(int p0) {
        return null;
    }
    public static int clamp(int p0, int p1, boolean p2) {
        return 0;
    }
    public static int lockIcon;
    public static int[] chatColors;
    public static int iconSize;
    public static TextRenderer fontForColor(int p0) {
        return null;
    }
    public static void chatCommand() {
    }
    public static int itemSpacing;
    public static int baseOffset;
    public static int borderWidth;
    public static int screenWidth;
    public static int screenHeight;
    public static int chatTimeout;
    public static int[] colorTable;
    public static int[] chatBytes;
    public static void drawProgressBar(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
    }
}
