package app.chat;

public class DataType {
    public static int current;
    public static boolean ready;
}
