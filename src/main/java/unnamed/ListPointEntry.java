/*
 * An object type with no fields, made with or without two int arguments.
 */
package unnamed;

public class ListPointEntry {
    public ListPointEntry() {}
    public ListPointEntry(int p0, int p1) {}
}
