/*
 * Touch tracking: a static ItemList named "listView", created once and shared by all instances,
 * plus a per-instance activeIndex that starts at -1 and a repeat counter.
 */
package app.chat2;

public class TouchState {
    public static ItemList listView = new ItemList("listView");

    public static int addTouch(int a0, int a1, int a2) {
        return 0;
    }

    public static int addTrail(int a0, int a1, int a2, int a3, int a4, int a5) {
        return 0;
    }

    public int activeIndex = -1;
    public int repeatCount;
    public void clearHeld() {
    }
    public void drawTab(Graphics a0, Object a1, int a2) {
    }
    public boolean isHeld(int a0, int a1) {
        return false;
    }
    public void resetHold() {
    }
}
