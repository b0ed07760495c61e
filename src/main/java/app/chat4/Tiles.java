/*
 * Offers a static draw taking three ints, with a body that holds no statements.
 */
package app.chat4;

public class Tiles {
    public static void draw(int p0, int p1, int p2) {
    }
}
