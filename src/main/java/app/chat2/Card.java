package app.chat2;

public class Card {
    public int active;
    public int colorIndex;
    public int count;
    public int extraSlots;
    public int id;
    public int kind;
    public Card linked;
    public String name;
    public String[] options;
    public short[] slots;
    public int sprite;
    public int sprites;
    public int state;
    public int timer;
    public int unitId;
    public int variant;
    public int width;

    public static void chatCommand(byte a0, boolean a1) {
    }

    public boolean isEmpty() {
        return false;
    }

    /** The message dialog's cards pane draws the card framed (framed 1) at its cell. */
    public void render(Graphics g, int x, int y, int size, int framed, int a5) {
        draw(g, x, y, size, framed, a5);
    }

    public void add(Card a0) {
    }
    /** The item's icon centred on (x, y) in a size px cell, its frame when framed is 1, the count over one. */
    public void draw(Graphics g, int x, int y, int size, int framed, int a5) {
        // the icon from the jar, else asked from the server (drawn once it has come)
        g.drawImage(ImageCache.loadImage((short) id, 110).target, x, y, 3);
        if (framed != 0) {
            g.setColor(BoardLayout.colors[5]);
            // The frame starts half a cell up and left of the centre. Its width of size - 1 keeps
            // it inside the cell.
            g.drawFrame(x - size / 2, y - size / 2, size - 1, size - 1);
        }
        if (count > 1) {
            // The count goes at the cell's right edge, one text line up from the bottom edge.
            TextDrawer.defaultDrawer.drawText(g, String.valueOf(count), x + size / 2 - 1, y + size / 2 - TextDrawer.defaultDrawer.height, 1, true);
        }
    }
}
