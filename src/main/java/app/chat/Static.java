package app.chat;

public class Static {
    public static void regClass(int a0) {}
}
