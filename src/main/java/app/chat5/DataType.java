package app.chat5;

public class DataType {
    public static int tag;

    public static boolean enabled;

}
