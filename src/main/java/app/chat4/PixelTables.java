/*
 * Holds six int tables, each built by Clock.newTable(4, 8), plus one image set.
 */
package app.chat4;

public final class PixelTables {
    public int[][] tableOne = Clock.newTable(4, 8);
    public int[][] tableTwo = Clock.newTable(4, 8);
    public int[][] tableThree = Clock.newTable(4, 8);
    public int[][] tableFour = Clock.newTable(4, 8);
    public int[][] tableFive = Clock.newTable(4, 8);
    public int[][] tableSix = Clock.newTable(4, 8);
    public MathUtil2 imageSet;
}
