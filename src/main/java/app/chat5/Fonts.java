package app.chat5;

public class Fonts {
    public static Object textRenderer;

}
