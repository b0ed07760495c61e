/*
 * Static asset slots: a flag store and five three-level frame tables, all null until assigned,
 * plus sixteen label image numbers, all 0 at start.
 */
package app.chat2;

public class Assets {
    public static KeyValueStore Flags;
    public static boolean alignLeft;
    public static short[][][] frameTableA;
    public static short[][][] frameTableB;
    public static short[][][] frameTableC;
    public static short[][][] frameTableD;
    public static short[][][] frameTableE;
    public static int[] labelImages = new int[16];
}
