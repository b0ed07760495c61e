package app.chat2;

public class Assets {
    public static KeyValueStore Flags;
    public static boolean alignLeft;
    public static int[][] frameTableA;
    public static int[][] frameTableB;
    public static int[][] frameTableC;
    public static int[][] frameTableD;
    public static int[][] frameTableE;
    public static int[] labelImages;
}
