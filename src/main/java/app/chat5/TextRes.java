/*
 * Holds one static String, idleStatus, shared program-wide; it starts null.
 */
package app.chat5;

public class TextRes {
    public static String idleStatus;

}
