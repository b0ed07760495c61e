package app.chat2;

public class VectorMessage {
    public MessageStyle chatLongValue;
    public static int defaultColor;
}
