/*
 * Gives the shared default TextDrawer a second static name, instance.
 */
package app.chat2;

public class TextRenderer {
    public static TextDrawer instance = TextDrawer.defaultDrawer;
}
