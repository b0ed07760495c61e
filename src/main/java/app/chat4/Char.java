package app.chat4;

public class Char {
    public String name;
    public int x;
    public int y;
    public int hp;
    public int state;
    public static int distance(int p0, int p1, int p2, int p3) {
        return 0;
    }
    public String text;
    public int objType;
    public int typeId;
    public int templateId;
    public int posX;
    public int posY;
    public int charId;
    public ItemList id;
}
