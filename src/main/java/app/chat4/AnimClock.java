package app.chat4;

public class AnimClock extends Char {
    public String playerName;
    public int charId;
    public Object headIcon;
    public void drawHeadIcon(Graphics p0, int p1, int p2, int p3) {
    }
    public int levelText;
    public int hp;
    public int maxHp;
    public void drawBody(Graphics p0, int p1, int p2, int p3) {
    }
    public static int counter;
    public int x;
    public int y;
    public String zoneType;
    public int zoneIndex;
    public int type;
    public String name;
    public int id;
    public static int distance(int p0, int p1, int p2, int p3) {
        return 0;
    }
}
