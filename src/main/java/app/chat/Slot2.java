/*
 * A slot with an optional MathUtil2 owner; the owner constructor sets slotIndex to 0 and takes row
 * and col from the image width and height via toCell.
 */
package app.chat;

public final class Slot2 {

	public MathUtil2 owner;
	public short row;
	public short col;
	public int slotIndex;
	public int count;

	public Slot2() {
		slotIndex = -1;
		count = 0;
	}

	public Slot2(MathUtil2 owner) {
		slotIndex = -1;
		count = 0;
		this.owner = owner;
		slotIndex = 0;
		row = (short) MathUtil2.toCell(MathUtil2.getWidth(owner.image));
		col = (short) MathUtil2.toCell(MathUtil2.getHeight(owner.image));
	}
}
