package unnamed;

import javax.microedition.lcdui.Image;

public class ResourceManager {
    public static Image ballSprite;
    public static Image rowHeight;
    public static Image selectSprite;
    public ResourceManager() {}
}
