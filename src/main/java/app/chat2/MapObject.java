package app.chat2;

public class MapObject {
    public int hp;
    public String name;
    public int state;
    public int x;
    public int y;

    /** Straight-line distance in pixels between two points. */
    public static int distance(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }

    public int category;
    public int groupId;
    public int mode;
}
