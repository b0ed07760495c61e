/*
 * Pairs an image item with its grid position and stack count. The no-argument form leaves
 * slotIndex at -1, while wrapping an item sets it to 0.
 */
package app.chat3;

public final class Slot {
	public MathUtil2 item;
	public int slotIndex;
	public short col;
	public short row;
	public int stackCount;

	public Slot() {
		slotIndex = -1;
		stackCount = 0;
	}

	public Slot(MathUtil2 item) {
		slotIndex = -1;
		stackCount = 0;
		this.item = item;
		slotIndex = 0;
		col = (short) MathUtil2
				.getWidth(item.image);
		row = (short) MathUtil2
				.getWidth(item.image);
	}
   // members the callers use
   public MathUtil2 frame;
   public int kind;
}
