/*
 * Holds a part's layer and count as public ints, both 0 when constructed.
 */
package app.chat4;

public class SpritePart {
    public int layer;
    public int count;
}
