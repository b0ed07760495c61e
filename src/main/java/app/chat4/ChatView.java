package app.chat4;

public class ChatView {
    public void attach(Graphics p0) {
    }
    public void draw(Graphics p0) {
    }
    public void update() {
    }
    public void advance() {
    }
    public void tick() {
    }
    public void clearAll() {
    }
    public String text;
    public int lines;
    public int scroll;
}
