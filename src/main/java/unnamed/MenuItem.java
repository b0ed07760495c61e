package unnamed;

public class MenuItem {
    public boolean active;
    public String inputTitle;
    public static boolean qtyFlag;
    public MenuItem2 routeTarget;
    public int x;
    public int y;
    public MenuItem() {}
    public MenuItem(int p0, int p1, CmdListMenu p2) {}
    public MenuItem(String p0, int p1, CmdListMenu p2) {}
    /** A text field at (x, y), width wide. */
    public MenuItem(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
    public int width = 100;
    /** 1: a password, shown as stars. */
    private int mode;
    public int click() {
        active = true;
        return 0;
    }
    public int execute() { return 0; }
    public static int getItemHeight() { return 18; }
    /**
     * Starts empty and setText turns null into "", so text is never null.
     */
    private String text = "";

    public String getText() { return text; }
    /** A typed character is added to the text; backspace (8, -8) takes the last one off. */
    public int handleKey(int key) {
        // Backspace on an empty text does nothing, since 8 and -8 are below 32.
        if ((key == 8 || key == -8) && text.length() > 0)
            text = text.substring(0, text.length() - 1);
        else if (key >= 32 && key != 127)
            text = text + (char) key;
        return 0;
    }
    public boolean isActive() { return active; }
    /** A tap selects the field under it (and unselects the others). */
    public int layout() {
        // Only a tap changes selection; each field is set true or false by its own hit test.
        if (GameApplet.isDrawingLocked)
            active = GameApplet.isCursorInRect(x, y, width, getItemHeight());
        return 0;
    }
    public void refresh() {}
    /** The field's box, lit while selected, and its text (stars for a password). */
    public int render(Canvas g) {
        g.setColor(active ? Ui.colors[5] : Ui.colors[4]);
        // The box is getItemHeight() (18) high; the border is drawn one pixel inside it.
        g.fillRect(x, y, width, getItemHeight());
        g.setColor(Ui.colors[3]);
        g.drawRect(x, y, width - 1, getItemHeight() - 1);
        String s = text;
        if (mode == 1) {
            StringBuffer stars = new StringBuffer();
            // One star per character, so the password's length still shows.
            for (int i = 0; i < text.length(); i++)
                stars.append('*');
            s = stars.toString();
        }
        // The trailing underscore marks the field that takes typing.
        TextRenderer.instance.drawString(g, active ? s + "_" : s, x + 3, y + 3, 0, false);
        return 0;
    }
    public int renderScrolled(Canvas g) { return render(g); }
    public static void select(int p0) {}
    public void setMode(int mode) {
        this.mode = mode;
    }
    public int setSelected(boolean selected) {
        active = selected;
        return 0;
    }
    /** The value the field shows at first (the form's current value). */
    public int setSubtext(String s) {
        return setText(s);
    }
    public int setText(String p0) {
        text = p0 == null ? "" : p0;
        return 0;
    }
    public void setWidth(int p0) {}
    public int tick() { return 0; }
}
