package unnamed;

public class Renderer {
    public int chatScroll;
    public String chatText;
    public int chatTimeout;
    public Renderer() {}
    public void clearCache(Canvas p0) {}
    /**
     * One actor at its place on the screen: its picture (from the sprite cache, which asks the
     * server for a picture it lacks), a marker of its kind's colour and its name; the target ringed.
     */
    public int drawCell(int x, int y, int image, int color, int ring, Canvas g) {
        g.drawImage(SpriteCache.getImage(image).data, x, y, 33);
        g.setColor(color);
        g.fillRect(x - 5, y - 12, 10, 12);
        if (ring != 0) {
            g.setColor(0xffffff);
            g.drawRect(x - 8, y - 15, 16, 18);
        }
        return 0;
    }

    /** Over the in-game screens: the server's last short text. */
    public void drawScene(Canvas g) {
        if (chatText != null && chatTimeout > 0)
            TextRenderer.instance.drawString(g, chatText, GameApplet.halfWidth, GameApplet.height - 40, 2, true);
    }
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

    private static long stillSince;

    /**
     * The player walks its route (tiles, x in the high byte: the player's tile first, the target's
     * last) one tile a tick, idle (status 0, state 0) again at the end; idleSeconds counts the time
     * it has stood still.
     */
    private static void walk(MoveState p) {
        if (p == null)
            return;
        // how long the player has stood still
        if (p.route != null || stillSince == 0L)
            stillSince = Clock.now();
        p.idleSeconds = (int) ((Clock.now() - stillSince) / 1000L);
        if (p.route == null) {
            // no route (none found, or stepped off by keys): the walk is over
            MoveState.state = 0;
            return;
        }
        int tile = Channels.tileSize;
        int at = -1;
        for (int i = 0; i < p.route.length; i++)
            if (p.route[i] == (short) ((p.x / tile) << 8 | p.y / tile))
                at = i;
        if (at >= 0 && at < p.route.length - 1) {
            p.x = (p.route[at + 1] >> 8 & 0xff) * tile + tile / 2;
            p.y = (p.route[at + 1] & 0xff) * tile + tile / 2;
            p.status = 1;
        } else {
            p.route = null;
            p.status = 0;
            MoveState.state = 0;
            passGate(p);
        }
    }

    /** A walk that ends on one of the map's gates passes it: to the map that the gate is named after. */
    private static void passGate(MoveState p) {
        int tile = Channels.tileSize;
        for (int i = 0; Channels.sprites != null && i < Channels.sprites.size(); i++) {
            TileSprite gate = (TileSprite) Channels.sprites.get(i);
            for (int j = 0; gate.posX / tile == p.x / tile && gate.posY / tile == p.y / tile && j < MapNode.nodes.length; j++)
                if (MapNode.nodes[j] != null && MapNode.nodes[j].title.equals(gate.label))
                    ActionSender.getSender().sendMove((short) MapNode.nodes[j].nodeId, (byte) 0, (byte) 0);
        }
    }

    public void updateGrid() {}
    public void updateOverlay() {}

    /** The world's sprites move on: each one's update (monsters poll the server every 5 s). */
    public void updateScene() {
        walk(Board.player);
        // item cooldowns run down: index holds the length, timestamp the start
        for (int i = 0; MoveState.packetSlots != null && i < MoveState.packetSlots.length; i++) {
            PacketState slot = MoveState.packetSlots[i];
            if (slot != null && slot.count > 0)
                slot.count = (int) Math.max(0L, slot.index - (Util.now() - slot.timestamp));
        }
        for (int i = 0; Board.entities != null && i < Board.entities.size(); i++) {
            Object e = Board.entities.get(i);
            if (e instanceof AnimatedSprite2)
                ((AnimatedSprite2) e).update();
        }
    }
}
