/*
 * A static enabled flag and one shared ChatEvent frame strip, both held statically.
 */
package app.chat4;

public class AnchorFlags {
    public static boolean enabled;
    public static ChatEvent topAnchor;
}
