/*
 * Offers buildOkDialog() and flush(), two static methods with empty bodies.
 */
package app.chat2;

public class SlotFlusher {

    public static void buildOkDialog() {
    }

    public static void flush() {
    }
}
