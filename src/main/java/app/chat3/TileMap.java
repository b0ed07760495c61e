/*
 * Holds an owner, a level number and two byte arrays allocated by Clock.newBytes.
 */
package app.chat3;

public final class TileMap {
	public MathUtil2 owner;
	public byte[][][] grid;
	public byte[][] mask;
	public int level;

	public TileMap() {
		this.grid = Clock.newBytes(4, 3, 2);
		this.mask = Clock.newBytes(4, 2);
	}
}
