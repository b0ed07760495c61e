package app.chat4;

/** The chat panel: where the channels are drawn and how far they are scrolled. */
public class ChatPanel extends BaseMenuWidget {
    public int x;
    public int y;
    public int width = 200;
    public int height = 120;
    public int margin = 4;
    public int offset;

    public void scrollBy(int amount) {
        this.offset += amount;
        if (this.offset < 0) {
            this.offset = 0;
        }
    }

    public void refresh() {
        this.offset = 0;
    }
}
