package app.chat2;

public class GameSession {

    public int mode;
    public int pageIndex;
    public int phase;

    public boolean busy;
    public boolean dirty;
    public boolean locked;
    /** Back out of the tab container to the screen under it (the container's command 0, its view command). */
    public void handleBack() {
        // GameClient2.tabScreen must be set before this is called.
        GameClient2.tabScreen.onEvent(0, 0);
    }
}
