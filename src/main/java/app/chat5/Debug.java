/*
 * log accepts a message and discards it.
 */
package app.chat5;

public class Debug {
    public static void log(String a0) {}

}
