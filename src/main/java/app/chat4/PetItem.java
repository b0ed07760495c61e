package app.chat4;

/** The equipped pet (slot "5"): an item with its power. */
public class PetItem extends Item {
    public int power = -1;
}
