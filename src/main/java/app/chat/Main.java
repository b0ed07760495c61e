/*
 * Holds one shared instance whose refresh always returns zero.
 */
package app.chat;

public class Main {
    public static Main instance = new Main();
    public int refresh() { return 0; }
}
