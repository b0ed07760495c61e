package app.chat5;

public class AttributeInfo {
    public static String[] names;

    public static int[] colors;

    public static String[] formats;

    public static String format(String a0, String a1) { return null; }

}
