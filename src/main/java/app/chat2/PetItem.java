/*
 * An Item with an id and exp, which ServerConnection fills for the player's pet.
 */
package app.chat2;

public class PetItem extends Item {
    public int id;

    public int exp;
}
