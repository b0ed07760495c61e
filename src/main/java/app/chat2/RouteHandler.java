package app.chat2;

public class RouteHandler {
    public static int targetNames;
    public static boolean teleporting;

    public static void moveToNearest() {
    }
}
