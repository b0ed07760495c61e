/*
 * Holds a text string and exposes a no-argument run method.
 */
package unnamed;

public class Cursor {
    public String text;
    public Cursor() {}
    public void run() {}
}
