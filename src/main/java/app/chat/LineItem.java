package app.chat;

public class LineItem {
    public int getText() { return 0; }
    public static int getLineHeight() { return 0; }
    public int setConstraints(int a0) { return 0; }
    public int setText(String a0) { return 0; }
    public int title;
    public int setFocused(boolean a0) { return 0; }
    public int setHint(String a0) { return 0; }
    public int paintInList(Canvas a0) { return 0; }
    public int paint(Canvas a0) { return 0; }
    public int isFocused() { return 0; }
    public int keyPressed(int a0) { return 0; }
    public int update() { return 0; }
    public int y;
    public int editing;
    public int openEditor() { return 0; }
    public int updatePointer() { return 0; }
    public int setMaxLength(int a0) { return 0; }
}
