/*
 * Holds a cursor's position, progress against maxProgress, limit and box as public fields. Text
 * and y are shared statics. Its methods and its seven-argument constructor do nothing with their
 * input.
 */
package app.chat5;

public class Cursor {
    public void show() {}

    public void refresh() {}

    public int position;

    public Cursor() {
    }

    public Cursor(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
    }

    public static int Text;

    public static int y;

    public void refreshCmds() {}

    public void update() {}

    public int progress;

    public int maxProgress;

    public int x;

    public int width;

    public int height;

    public void press() {}

    public int limit;

}
