package app.chat;

/** The screen that opened a menu. */
public class MenuHost {
    /**
     * This is the screen that opened the menu, held as a LoadingScreen.
     */
    public LoadingScreen screen;
}
