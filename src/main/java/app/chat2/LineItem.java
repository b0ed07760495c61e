package app.chat2;

public class LineItem {
    public String caption;
    public MenuItem command;
    public boolean editing;
    public boolean x;
    public int y;

    public void activate() {
    }

    public static int getHeight() {
        return 0;
    }

    public String getText() {
        return null;
    }

    public void handlePointer() {
    }

    public boolean isFocused() {
        return false;
    }

    public void keyPressed(int a0) {
    }

    public void paint(Graphics a0) {
    }

    public void paintInList(Graphics a0) {
    }

    public void setConstraints(int a0) {
    }

    public void setFocused(boolean a0) {
    }

    public void setLabel(String a0) {
    }

    public void setMaxLength(int a0) {
    }

    public void setText(String a0) {
    }

    public int text() {
        return 0;
    }

    public void updateState() {
    }

    public String cmdListEntry() {
        return null;
    }
}
