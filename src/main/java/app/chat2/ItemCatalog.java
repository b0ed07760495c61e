/*
 * A single static ItemList of entries, null until something assigns it.
 */
package app.chat2;

public class ItemCatalog {
    public static ItemList entries;
}
