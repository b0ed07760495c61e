/*
 * Holds a header, two byte arrays that GameUtil creates with dimensions 4,3,2 and 4,2, and a size.
 */
package app.chat5;

public final class ModelData {
    public MathUtil2 header;
    public byte[][][] weights = GameUtil.newArray3(4, 3, 2);
    public byte[][] matrix = GameUtil.newArray2(4, 2);
    public int size;
}
