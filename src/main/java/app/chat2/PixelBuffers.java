/*
 * Holds six integer grids built through Logger.newGrid with arguments 4 and 8, plus a sprite field
 * the constructor leaves null.
 */
package app.chat2;

public final class PixelBuffers {
	public int[][] gridA;
	public int[][] gridB;
	public MathUtil2 sprite;
	public int[][] gridC;
	public int[][] gridD;
	public int[][] gridE;
	public int[][] gridF;

	public PixelBuffers() {
		gridA =Logger.newGrid(4, 8);
		gridB =Logger.newGrid(4, 8);
		gridC =Logger.newGrid(4, 8);
		gridD =Logger.newGrid(4, 8);
		gridE =Logger.newGrid(4, 8);
		gridF =Logger.newGrid(4, 8);
	}
}
