package app.chat5;

public class TileLayer {
    public int width;

    public int image;

    public int label;

    public static int getSize(int a0) { return 0; }

}
