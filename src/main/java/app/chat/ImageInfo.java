/*
 * Caches one ImageInfo per id and loads the image from resources the first time an id is asked
 * for. While the image is still missing, get asks the server for it again at most once per 5000
 * units of GameScreen.lastTickTime.
 */
package app.chat;

import java.util.Hashtable;

/** A sprite sheet by id: loaded from the resources, else asked of the server (FETCH 110). */
public class ImageInfo {
    public static Hashtable cache = new Hashtable();

    public int id;
    public MathUtil2 image;
    public long requestedAt;

    public ImageInfo(int id) {
        this.id = id;
    }

    public static ImageInfo get(int id) {
        Integer key = new Integer(id);
        ImageInfo info = (ImageInfo) cache.get(key);
        if (info == null) {
            info = new ImageInfo(id);
            info.image = MathUtil2.load("/img/" + id + ".png");
            cache.put(key, info);
        }
        // requestedAt starts at 0, so the first miss sends a request as soon as lastTickTime is
        // past 5000.
        if (info.image == null && GameScreen.lastTickTime - info.requestedAt > 5000L) {
            info.requestedAt = GameScreen.lastTickTime;
            PacketSender.getInstance().sendRequest((byte) 110, (short) id);
        }
        return info;
    }
}
