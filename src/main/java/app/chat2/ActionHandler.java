package app.chat2;

public class ActionHandler {
    public int font;
    public int limit;
    public int offset;
    public int position;

    public void clearState() {
    }

    public void execute() {
    }

    public void update() {
    }
}
