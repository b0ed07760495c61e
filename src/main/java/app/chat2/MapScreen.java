package app.chat2;

public class MapScreen extends BoardLayout {

    public static boolean current() {
        return false;
    }
}
