/*
 * Keeps one static width shared across the program, 0 until set.
 */
package unnamed;

public class StatusBar {
    public static int width;
    public StatusBar() {}
}
