/*
 * A menu entry built on AppConfig, with item fields for type, id, name, image, description lines
 * and colours. Only setImage does work; isEmpty always returns false, paint returns 0 and setFlag
 * does nothing.
 */
package app.chat5;

public class MenuEntry extends AppConfig {
    public int type;

    public int id;

    public int tradable;

    public MathUtil2 image;

    public String name;

    public boolean isEmpty() { return false; }

    public int descriptionWidth;

    public String[] statLines;

    public int nameColor;

    public int iconImage;

    public String[] descriptionLines;

    public int requestCounter;

    public int descriptionColors;

    public int paint(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

    /**
     * Stores the reference; passing null clears the image.
     */
    public void setImage(MathUtil2 image) {
        this.image = image;
    }

    public static void setFlag(byte a0, boolean a1) {}

    public int itemType;

    public int quality;

}
