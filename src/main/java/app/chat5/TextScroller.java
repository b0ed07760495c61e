/*
 * Holds one instance int offset for a text scroller; it starts at zero.
 */
package app.chat5;

public class TextScroller {
    public int offset;

}
