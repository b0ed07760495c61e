/*
 * A TextRenderer subtype that adds no fields or methods of its own.
 */
package unnamed;

public class Fonts extends TextRenderer {
    public Fonts() {}
}
