package app.chat;

public final class TileGrid
{
	public int[][] layer1;
	public int[][] layer2;
	public int[][] layer3;
	public int[][] layer4;
	public int[][] layer5;
	public int[][] layer6;
	public MathUtil2 frameSet;
	
	/**
	 * Builds six 4x8 grids; frameSet stays null until set elsewhere.
	 */
	public TileGrid()
	{
		this.layer1 = Clock.newIntArray2D(4, 8);
		this.layer2 = Clock.newIntArray2D(4, 8);
		this.layer3 = Clock.newIntArray2D(4, 8);
		this.layer4 = Clock.newIntArray2D(4, 8);
		this.layer5 = Clock.newIntArray2D(4, 8);
		this.layer6 = Clock.newIntArray2D(4, 8);
	}
}
