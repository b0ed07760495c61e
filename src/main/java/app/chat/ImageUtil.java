package app.chat;

public class ImageUtil {
}
