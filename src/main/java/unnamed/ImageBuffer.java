package unnamed;

public class ImageBuffer {
    public byte[] data;
    public ImageBuffer() {}
    public static ImageBuffer loadImage(String p0) { return null; }
}
