package app.chat2;

public class MapObject {
    public int hp;
    public int name;
    public int state;
    public boolean x;
    public int y;

    public static int distance(int a0, int a1, int a2, int a3) {
        return 0;
    }

    public int category;
    public int groupId;
    public int mode;
}
