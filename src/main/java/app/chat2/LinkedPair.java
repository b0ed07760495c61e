/*
 * Pairs two ItemList references in public mutable fields, set from the constructor arguments as
 * given.
 */
package app.chat2;

public final class LinkedPair {
    public ItemList first;
    public ItemList second;

    public LinkedPair(ItemList first, ItemList second) {
        new ItemList();
        this.first = new ItemList();
        this.second = new ItemList();
        this.first = first;
        this.second = second;
    }
}
