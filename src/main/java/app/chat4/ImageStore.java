package app.chat4;

public class ImageStore {
    public static MathUtil2 load(short p0) {
        return null;
    }
}
