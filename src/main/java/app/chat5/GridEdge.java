package app.chat5;

public class GridEdge {
    public static int arrowImage;

    public int posX;

    public int cellX;

    public int cellY;

    public static int getFrame(short a0, byte a1) { return 0; }

    public int layer;

    public static int distance(int a0, int a1, int a2, int a3) { return 0; }

}
