/*
 * A single static ItemList of map entries, null until something assigns it.
 */
package app.chat2;

public class MapCatalog {
    public static ItemList entries;
}
