/*
 * Wraps an item with two short values taken from it and a slot index, which stays -1 until an item
 * is given.
 */
package app.chat4;

public final class ItemSlot {

    public MathUtil2 item;
    public short damage;
    public short maxDamage;
    public int slot = -1;
    public int count = 0;
    
    public ItemSlot() {
      
    }
    public ItemSlot(MathUtil2 item) {
        this.item = item;
        this.slot = 0;
        damage = (short) MathUtil2.pack(item.value);
        maxDamage = (short) MathUtil2.pack(item.value);
    }
}
