package app.chat;

public class AnchorFlags {
    public static int rightAlign;
    public static int centerAlign;
}
