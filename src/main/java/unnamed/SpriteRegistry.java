package unnamed;

public class SpriteRegistry {
    private static ObjectStore sprites = new ObjectStore();

    public SpriteRegistry() {}
    /**
     * An effect's picture. The first call asks for the effect's data (FETCH 111); the picture is
     * the sprite cache's /eff/g<id>.png, else asked for (FETCH 110).
     */
    public static MathUtil2 get(short id) {
        // Sprites are keyed by the id's decimal text, so id 7 is stored under "7" and id -5 under
        // "-5".
        MathUtil2 sprite = (MathUtil2) sprites.get(String.valueOf(id));
        if (sprite == null)
            sprites.put(String.valueOf(id), sprite = EffectPlayer.createSprite(id));
        // The image is set on every call, not only when the sprite is made, so a cached sprite
        // always takes the cache's current picture.
        sprite.image = SpriteCache.getImage(id).data;
        return sprite;
    }
}
