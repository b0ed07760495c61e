package app.chat2;

public class MenuItem {
    public int actionArg;
    public int actionCode;
    public int actionId;
    public static int barHeight;
    public static int barWidth;
    public static int buttonHeight;
    public static int buttonWidth;
    public static int centerX;
    public MenuItem cmdListEntry;
    public static int defaultHeight;
    public boolean first;
    public int font;
    public static int footerHeight;
    public static int gap;
    public BoardLayout handler;
    public static int height;
    public int icon;
    public static int iconWidth;
    public int iconX;
    public int iconY;
    public int image;
    public static int itemHeight;
    public static int itemWidth;
    public int label;
    public int labelIndex;
    public String[] labels;
    public BoardLayout listener;
    public String name;
    public int offsetX;
    public int offsetY;
    public BoardLayout owner;
    public int param;
    public BoardLayout parent;
    public int posX;
    public int posY;
    public static int rowHeight;
    public boolean selected;
    public int shortLabel;
    public int subMenu;
    public String text;
    public int title;
    public int x;
    public int y;

    public MenuItem(String a0, byte a1) {
    }

    public MenuItem(String a0, int a1) {
    }

    public void activate() {
    }

    public void drawAt(Graphics a0, int a1, int a2, int a3) {
    }

    public void refresh() {
    }

    public void refresh(int a0, int a1) {
    }

    public void render(Graphics a0) {
    }

    public void setIcon(int a0, int a1, Sprite a2, String a3) {
    }

    public void tick() {
    }

    public void update() {
    }

    public void updateIcon() {
    }

    public int draw(Graphics a0, int a1, int a2) {
        return 0;
    }
    public void draw(int a0, int a1, Object a2, int a3) {
    }
    public void draw(int a0, int a1, int a2, int a3) {
    }
    public void drawIcon(Graphics a0, int a1, int a2) {
    }
    public int drawOverlay(Graphics a0, int a1, int a2, int a3) {
        return 0;
    }
    public int layout(int a0, int a1, int a2, int a3, int a4, int a5) {
        return 0;
    }
    public void place(int a0, int a1, Object a2, int a3) {
    }
    public void setPosition(int a0, int a1, int a2, String a3) {
    }

    public int groupId;
    public void add(int a0, int a1, Object a2, int a3) {
    }
    public void add(int a0, int a1, int a2, String a3) {
    }
    public void attach(int a0, int a1, Object a2, int a3) {
    }
    public void attach(int a0, int a1, int a2, String a3) {
    }

    public int h;
    public int limit;
    public int remaining;
    public int w;
    public void clearState() {
    }
}
