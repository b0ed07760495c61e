/*
 * Size type with a no-argument constructor and a width-height constructor; neither one stores
 * anything.
 */
package app.chat2;

public final class Dimension {
    public Dimension() {
    }

    public Dimension(int w, int h) {
    }
}
