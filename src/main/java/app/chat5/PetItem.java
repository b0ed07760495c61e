/*
 * Plain holder pairing an item id with its points value, both ints.
 */
package app.chat5;

public class PetItem {
    public int id;

    public int points;

}
