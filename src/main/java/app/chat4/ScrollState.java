package app.chat4;

public class ScrollState {
    public void reset() {
    }
    public int offset;
}
