package app.chat2;

public class Static {

    public static void regClass(int a0) {
    }
}
