package app.chat5;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UiImages {
    public static MathUtil2 slotOverlay;

    /** The lottery's balls: the client has no pictures for them, so plain squares (the picked one yellow). */
    public static MathUtil2 selectedFrame = box(20, 20, 0xFFFF00);

    public static MathUtil2 slotFrame = box(20, 20, 0x808080);

    static MathUtil2 box(int w, int h, int color) {
        // Only a mutable image from createImage(w, h) gives a Graphics to draw on.
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return new MathUtil2(image);
    }

}
