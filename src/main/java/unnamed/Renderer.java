package unnamed;

public class Renderer {
    public int chatScroll;
    public String chatText;
    public int chatTimeout;
    public Renderer() {}
    public void clearCache(Canvas p0) {}
    public int drawCell(int p0, int p1, int p2, int p3, int p4, Canvas p5) { return 0; }
    public void drawScene(Canvas p0) {}
    public static void refresh() {}

    /** Every 5 s the picture and effect caches drop what has not been used for 60 s. */
    public void updateCache() {
        int now = (int) (GameApplet.lastTickTime / 1000L);
        if (now - EffectCache.lastSweepTime < 5)
            return;
        EffectCache.lastSweepTime = now;
        EffectCache.evictStale();
        SpriteCache.evictStale();
        EffectPlayer.purgeExpiredData();
    }

    public void updateGrid() {}
    public void updateOverlay() {}

    /** The world's sprites move on: each one's update (monsters poll the server every 5 s). */
    public void updateScene() {
        for (int i = 0; Board.entities != null && i < Board.entities.size(); i++) {
            Object e = Board.entities.get(i);
            if (e instanceof AnimatedSprite2)
                ((AnimatedSprite2) e).update();
        }
    }
}
