package app.chat;

public class ImageInfo {
    public Object image;
}
