package app.chat;

public class Display {
    public static PageState scroller = new PageState();
    /** The current screen shows its menu again (after a setting changed). */
    public static void refreshMenu() {
        // Before any screen exists there is nothing to refresh.
        if (GameScreen.gameCanvas != null) {
            GameScreen.gameCanvas.onShow();
        }
    }

    /** The packet sender, as ShopMenu and TabPanel reach it. */
    public static PacketSender getSender() {
        return PacketSender.getInstance();
    }
    public static PacketSender chatFlags() { return null; }
}
