package app.chat4;

public class Gravity {
    public static int flags;
}
