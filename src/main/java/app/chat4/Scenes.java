package app.chat4;

public class Scenes {
    public static int sceneA() {
        return 0;
    }
}
