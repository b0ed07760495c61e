package unnamed;

public class ScreenInfo {
    public static int height;
    public static int width;
    public ScreenInfo() {}
}
