package unnamed;

import javax.microedition.lcdui.Image;

public class Ui {
    public static Image arrowImage;
    public int closeCommand;
    public static int[] colors;
    public int confirmCommand;
    public int listCommand;
    public static Image lockImage;
    public int mapItem;
    public MenuItem2 mode;
    public static Image slotImage;
    public int statusItem;
    public Ui() {}
    public static void drawBox(Canvas p0, int p1, int p2, int p3, int p4, int p5) {}
    public static int drawHighlightText(Canvas p0, String p1, int p2, int p3, int p4, byte p5, byte p6) { return 0; }
    public static void drawTitledBox(Canvas p0, int p1, int p2, int p3, int p4, String p5) {}
    public static int drawWindow(Canvas p0, int p1, int p2, int p3, int p4, boolean p5, byte p6) { return 0; }
    public void openMenu() {}
    public void refresh() {}
}
