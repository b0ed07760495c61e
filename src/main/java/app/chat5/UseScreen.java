package app.chat5;

public class UseScreen {
    public static TileLayer cardSprite;

}
