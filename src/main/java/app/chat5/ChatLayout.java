package app.chat5;

public class ChatLayout {
    public String text = "";

    public String getText() {
        return text;
    }

    public static int getRowHeight() { return 0; }

    public void setSize(int a0) {}

    public void setFlag(int a0) {}

    public String getName() {
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
    }

    public String label;

    public void setSelected(boolean a0) {}

    public MenuItem step;

    public void setLabel(String a0) {}

    public void drawFrame(Canvas a0) {}

    public void render(Canvas a0) {}

    public boolean isActive() { return false; }

    public void handleKey(int a0) {}

    public void update() {}

    public int x;

    public int y;

    public void refresh() {}

    public boolean active;

    public void activate() {}

    public ChatLayout() {
    }

    public ChatLayout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.margin = 4;
    }

    public int height;

    public int width;

    public int margin;

    public void scrollLines(int a0) {}

    public String getId() {
        return text;
    }

}
