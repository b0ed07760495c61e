/*
 * Draws a button at (cx, cy) from its image, or as a coloured box of its size when no image is
 * loaded.
 */
package app.chat;

/** A button image: the upper half drawn normally, the lower half while pressed. */
public class IconSprite {
    public MathUtil2 image;
    public int width;
    public int height;

    public IconSprite(MathUtil2 image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas g, int cx, int cy, boolean pressed) {
        if (image == null || image.image == null) {
            g.setColor(pressed ? 0xC08020 : 0x604020);
            g.fillRect(cx - width / 2, cy - height / 2, width, height);
            return;
        }
        // A second, pressed frame is used only if the image is at least twice the height. For
        // height 20 that means 40 px or more; otherwise the normal frame is drawn even while
        // pressed.
        int frames = image.image.getHeight() >= height * 2 ? 2 : 1;
        g.drawRegion(image, 0, pressed && frames > 1 ? height : 0, width, height, 0, cx, cy, 3);
    }
}
