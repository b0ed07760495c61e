package app.chat5;

public class Board {
    public int size;

    public int drawCell(int a0, int a1, int a2, int a3, int a4, Canvas a5) { return 0; }

    public int state;

    public int column;

    public Object queue;

    public int cursorX;

    public int cursorY;

    public int key;

    public int index() { return 0; }

    public int entry;

    public void set(boolean a0) {}

    public int getValue() { return 0; }

}
