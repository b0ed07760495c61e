package app.chat4;

public class PageState {
    public int range;
    public int offset;
    public void update() {
    }
}
