package app.chat4;

public class Char {
    public String name;
    public int x;
    public int y;
    public int hp;
    public int state;
}
