package app.chat4;

public class ChatItem {
    public static void setSlot(int p0) {
    }
    public static boolean qtyEnabled;
    public String getText() {
        return null;
    }
    public static int defaultHeight() {
        return 0;
    }
    public void setOpacity(int p0) {
    }
    public void setMode(int p0) {
    }
    public void setLabel(String p0) {
    }
    public String promptText;
    public void setSelected(boolean p0) {
    }
    public int chatDialogRef;
    public int setText(String p0) {
        return 0;
    }
    public int drawSelected(Graphics p0) {
        return 0;
    }
    public void draw(Graphics p0) {
    }
    public int isSelected() {
        return 0;
    }
    public void onKey(int p0) {
    }
    public void update() {
    }
    public int x;
    public int y;
    public void resetFocus() {
    }
    public boolean pressed;
    public int reveal() {
        return 0;
    }
    public static int barHeight;
    public static int getPlayerTag() {
        return 0;
    }
    public int getValue() {
        return 0;
    }
    public void setValue(String p0) {
    }
}
