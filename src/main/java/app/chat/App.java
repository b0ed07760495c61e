/*
 * Static holders for a shared command list and text drawer.
 */
package app.chat;

public class App {
    public static CommandList chatLog;
    public static TextDrawer font;
}
