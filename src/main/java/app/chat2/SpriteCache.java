package app.chat2;

/**
 * The images of the effects by effect id: a local resource when the jar has one, else an empty
 * image that is requested from the server and filled when it arrives.
 */
public class SpriteCache {
    private static KeyValueStore images = new KeyValueStore();

    public static MathUtil2 get(int id) {
        String key = String.valueOf(id);
        MathUtil2 img = (MathUtil2) images.get(key);
        if (img == null) {
            img = MathUtil2.loadImage("/eff/g" + id + ".png");
            if (img == null) {
                img = EffectPlayer.createSprite(id);
            }
            images.put(key, img);
        }
        return img;
    }

    /** Fills in an image that the server sent. */
    public static void put(int id, byte[] png) {
        String key = String.valueOf(id);
        MathUtil2 img = (MathUtil2) images.get(key);
        if (img == null) {
            img = new MathUtil2();
            images.put(key, img);
        }
        MathUtil2 got = MathUtil2.fromBytes(png);
        if (got != null) {
            img.image = got.image;
            img.data = png;
        }
    }
}
