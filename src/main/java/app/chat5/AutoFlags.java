/*
 * A single global flag, moving, kept in a plain static field.
 */
package app.chat5;

public class AutoFlags {
    public static boolean moving;

}
