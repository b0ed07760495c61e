/*
 * Holds one static boolean switch, flagA, shared by all code that reads it.
 */
package app.chat4;

public class Options {
    public static boolean flagA;
}
