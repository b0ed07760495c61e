package app.chat2;

public class Scroller {
    public int scrollY;
    public int selected;

    public void update() {
    }
}
