package app.chat4;

public class SubScenes {
    public static int sceneB() {
        return 0;
    }
}
