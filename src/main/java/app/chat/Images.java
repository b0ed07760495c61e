package app.chat;

public class Images {
    public static int[] icons;
    public static int buttonSprite;
}
