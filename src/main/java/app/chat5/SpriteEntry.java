package app.chat5;

public class SpriteEntry {
    public Object source;

}
