/*
 * Holds one shared static int, empty, and nothing else.
 */
package app.chat5;

public class EntryPool {
    public static int empty;

}
