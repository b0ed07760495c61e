package app.chat2;

public class GameSession {

    public int mode;
    public int pageIndex;
    public int phase;

    public boolean busy;
    public boolean dirty;
    public boolean locked;
    public void handleBack() {
    }
}
