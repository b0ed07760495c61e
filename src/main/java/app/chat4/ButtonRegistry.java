/*
 * Offers one static clearAll hook whose body is empty.
 */
package app.chat4;

public class ButtonRegistry {
    public static void clearAll() {
    }
}
