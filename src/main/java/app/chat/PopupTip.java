package app.chat;

/** A small hint shown over an item: its text at (itemX, itemY). */
public class PopupTip {
    public int itemX;
    public int itemY;
    public String text = "";

    public PopupTip(String text, int itemX, int itemY) {
        this.text = text;
        this.itemX = itemX;
        this.itemY = itemY;
    }

    public void draw(Canvas g, int x, int y) {
        // The box is 8 pixels wider than the text, centred on x, and its top sits 20 pixels above
        // y.
        int w = TextDrawer.smallFont.getWidth(text) + 8;
        Draw.drawBox(g, x - w / 2, y - 20, w, 16, 0);
        TextDrawer.smallFont.drawString(g, text, x, y - 18, 2, false);
    }
}
