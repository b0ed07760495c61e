package app.chat;

public class Images {
    public static int[] icons;
    public static IconSprite buttonSprite;
}
