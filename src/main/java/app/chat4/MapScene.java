package app.chat4;

public class MapScene {
    public static int instance() {
        return 0;
    }
}
