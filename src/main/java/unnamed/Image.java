package unnamed;

public class Image {
    public int sheet;
    public int size;
    public Image() {}
}
