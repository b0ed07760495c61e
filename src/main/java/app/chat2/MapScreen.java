package app.chat2;

public class MapScreen {

    public static boolean current() {
        return false;
    }
}
