/*
 * Holds the shared channel column width and line height; resetChannels returns null.
 */
package app.chat2;

public class ChannelPanel {
    public static int columnWidth;
    public static int lineHeight;

    public static ChannelPanel resetChannels() {
        return null;
    }

    public int xOffset;
}
