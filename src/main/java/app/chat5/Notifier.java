/*
 * Holds a static int field, bridge, and a static playTone entry point taking three ints.
 */
package app.chat5;

public class Notifier {
    public static int bridge;

    public static void playTone(int a0, int a1, int a2) {}

}
