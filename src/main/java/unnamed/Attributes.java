package unnamed;

public class Attributes {
    public static int[] colors;
    public static int[] formats;
    public static String[] names;
    public Attributes() {}
}
