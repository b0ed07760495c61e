package app.chat3;

/**
 * 表格集合容器。
 *
 * 持有六张由 Clock.newGrid(4, 8) 创建的 int[][] 表，以及一个 MathUtil2 引用。
 */
public final class TableSet {
	/** 表 A，Clock.newGrid(4, 8)。 */
	public int[][] tableA;
	/** 表 B，Clock.newGrid(4, 8)。 */
	public int[][] tableB;
	/** 表 C，Clock.newGrid(4, 8)。 */
	public int[][] tableC;
	/** 表 D，Clock.newGrid(4, 8)。 */
	public int[][] tableD;
	/** 表 E，Clock.newGrid(4, 8)。 */
	public int[][] tableE;
	/** 表 F，Clock.newGrid(4, 8)。 */
	public int[][] tableF;
	/** 附加引用，本类不负责赋值。 */
	public MathUtil2 extra;

	/**
	 * Each table gets its own newGrid call, so the six are separate arrays; extra stays null until
	 * a caller assigns it.
	 */
	public TableSet() {
		this.tableA = Clock.newGrid(4, 8);
		this.tableB = Clock.newGrid(4, 8);
		this.tableC = Clock.newGrid(4, 8);
		this.tableD = Clock.newGrid(4, 8);
		this.tableE = Clock.newGrid(4, 8);
		this.tableF = Clock.newGrid(4, 8);
	}
}
