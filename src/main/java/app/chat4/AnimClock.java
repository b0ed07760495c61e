package app.chat4;

/** A character drawn on the map and shown in the other-player panel. */
public class AnimClock extends Char {
    public static int counter;
    public String playerName = "";
    public String levelText = "";
    public MathUtil2 headIcon;

    public void drawHeadIcon(Graphics g, int x, int y, int anchor) {
        if (this.headIcon != null) {
            // The anchor argument is not used; the icon is always drawn with anchor 3.
            g.drawImage(this.headIcon, x, y, 3);
        }
    }

    /** A stand-in figure: a filled box with the name above it. */
    public void drawBody(Graphics g, int x, int y, int anchor) {
        // Monsters, type 1, are red; everything else is blue.
        g.setColor(this.type == 1 ? 0xCC3333 : 0x3366CC);
        // The box is 16 pixels wide centred on x, with its bottom edge at y.
        g.fillRect(x - 8, y - 24, 16, 24);
        TextRenderer.defaultFont.drawText(g, this.name, x, y - 40, 2, true);
    }
    public int phase;

    /** Called once a frame while the object is on the map. */
    public void tick() {
    }
}
