package app.chat2;

public class VectorMessage {
    public int chatLongValue;
    public static int defaultColor;
}
