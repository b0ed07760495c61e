package unnamed;

public class ImageBuffer {
    public byte[] data;
    public ImageBuffer() {}
    public static int loadImage(String p0) { return 0; }
}
