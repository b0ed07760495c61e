/*
 * Four static int slots, chat, close, menuIcon and page, all zero at start.
 */
package unnamed;

public class Icons {
    public static int chat;
    public static int close;
    public static int menuIcon;
    public static int page;
    public Icons() {}
}
