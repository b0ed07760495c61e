package unnamed;

public class ResourceManager {
    public static int ballSprite;
    public static int rowHeight;
    public static int selectSprite;
    public ResourceManager() {}
}
