package app.chat4;

/**
 * The world view of the game screen: the characters of the map around the player, the player, and
 * the HUD (HP, MP, gold). Each frame the player walks one step along the path the bot set.
 */
public class ChatView {
    public static final int STEP = 4;
    public String text;
    public int lines;
    public int scroll;
    private int cameraX;
    private int cameraY;

    public void attach(Graphics g) {
        Player p = GameState.player;
        if (p != null) {
            // The camera puts the player at the screen centre. A player at 500, 300 on a 240 x 320
            // screen gives camera 380, 140, and the player is drawn at 120, 160.
            this.cameraX = p.x - GameSession.screenWidth / 2;
            this.cameraY = p.y - GameSession.screenHeight / 2;
        }
    }

    public void draw(Graphics g) {
        g.setColor(0x2E5E2E);
        g.fillRect(0, 0, GameSession.screenWidth, GameSession.screenHeight);
        ItemList list = GameState.characters;
        for (int i = 0; list != null && i < list.size(); ++i) {
            Char c = (Char) list.get(i);
            // A character with hp 0 is still drawn. Negative hp or state 4 hides it. Only
            // AnimClock characters have a body to draw.
            if (c instanceof AnimClock && c.hp >= 0 && c.state != 4) {
                ((AnimClock) c).drawBody(g, c.x - this.cameraX, c.y - this.cameraY, 0);
            }
        }
        Player p = GameState.player;
        if (p == null) {
            return;
        }
        p.drawBody(g, p.x - this.cameraX, p.y - this.cameraY, 0);
        // the bot's rings and target line, in map coordinates
        g.translate(-this.cameraX, -this.cameraY);
        for (int i = 0; i < GameState.effects.size(); ++i) {
            ((EffectPlayer) GameState.effects.get(i)).paint(g);
        }
        AutoPlayManager.drawOverlay(g);
        g.translate(this.cameraX, this.cameraY);
        drawBar(g, 4, 4, p.hp, p.maxHp, 0xCC2222);
        drawBar(g, 4, 10, p.mp, p.maxMp, 0x2255CC);
        TextRenderer.defaultFont.drawText(g, p.name + "  " + p.gold, GameSession.screenWidth - 4, 2, 1, true);
        if (this.text != null) {
            TextRenderer.defaultFont.drawText(g, this.text, 4, GameSession.screenHeight - 2 * GameSession.lineHeight, 0, true);
        }
        // the bot's status lines and its menu icon
        StatusHud.drawInfo(g);
        StatusHud.drawIcon(g);
    }

    /**
     * A tap on a living character of the map makes it the player's target; a tap on the target
     * opens it: an NPC's menu (as the bot opens it), another player's info.
     */
    public void pickTarget() {
        ItemList list = GameState.characters;
        for (int i = 0; list != null && i < list.size(); ++i) {
            Char c = (Char) list.get(i);
            // The hit box runs from x - 8 to x + 8 and from y - 24 to y. It uses the camera of the
            // last attach(), so it matches what was drawn.
            if (c.state != 4 && GameSession.isInTouchRect(c.x - this.cameraX - 8, c.y - this.cameraY - 24, 16, 24)) {
                GameSession.cacheFlag = false;
                // The first tap only targets. A second tap on the same character acts on it.
                // (byte) keeps the low 8 bits of the id, so id 300 is sent as 44.
                if (GameState.target == c && c.type == 2) {
                    Sender.get().openMenu((byte) c.id);
                    Sender.get().confirmMenu((byte) 2);
                } else if (GameState.target == c && c.type == 0) {
                    Sender.get().handleInput((byte) 0, c.name);
                }
                // Set after the checks above, so they compare against the previous target.
                GameState.target = c;
                return;
            }
        }
    }

    private static void drawBar(Graphics g, int x, int y, int value, int max, int color) {
        g.setColor(0x000000);
        g.fillRect(x, y, 62, 5);
        if (max > 0 && value > 0) {
            g.setColor(color);
            // The inner bar is 60 px, and the value is clamped to max. An hp of 30 out of 120
            // fills 15 px.
            g.fillRect(x + 1, y + 1, 60 * (value > max ? max : value) / max, 3);
        }
    }

    /**
     * Walks the player one step towards the next point of its path (tiles as (x << 8) | y). Past
     * the path, or with none (its point within a tile), a bot's walk (Cell.state 9) goes straight
     * on to its point when that is within two tiles.
     */
    public void update() {
        Player p = GameState.player;
        if (p == null) {
            return;
        }
        if (p.path == null || p.pathIndex >= p.path.length) {
            // Goes straight only within two tiles (48 px at tile size 24). step() runs once per
            // frame until it reports arrival. Only then is the state reset and the gate checked.
            if (Cell.state == 9 && Char.distance(p.x, p.y, Cell.targetX, Cell.targetY) <= 2 * Config.tileSize
                    && step(p, Cell.targetX, Cell.targetY)) {
                Cell.state = 0;
                passGate(p);
            }
            return;
        }
        // Each point is a tile, with x in bits 8-15 and y in bits 0-7. Code 0x0305 is tile 3, 5,
        // whose centre is 84, 132 at tile size 24.
        int code = p.path[p.pathIndex] & 0xFFFF;
        if (step(p, (code >> 8) * Config.tileSize + Config.tileSize / 2, (code & 0xFF) * Config.tileSize + Config.tileSize / 2)) {
            ++p.pathIndex;
            if (p.pathIndex >= p.path.length) {
                // Clearing the path sends the next frame into the no-path branch above.
                p.path = null;
                p.pathIndex = 0;
                // A bot walk (state 9) first goes on to its exact point. The gate is checked on
                // that arrival instead.
                if (Cell.state != 9) {
                    passGate(p);
                }
            }
        }
    }

    /** One step of at most STEP towards x, y; true when there. */
    private static boolean step(Player p, int x, int y) {
        int dx = x - p.x;
        int dy = y - p.y;
        // Within STEP on both axes, the player snaps onto the point and so never overshoots. From
        // 0, 0 to 10, 3 the player goes to 4, 3, then 8, 3, then 10, 3.
        if (MathUtil.abs(dx) <= STEP && MathUtil.abs(dy) <= STEP) {
            p.setPosition(x, y);
            return true;
        }
        p.setPosition(p.x + (dx > STEP ? STEP : dx < -STEP ? -STEP : dx), p.y + (dy > STEP ? STEP : dy < -STEP ? -STEP : dy));
        return false;
    }

    /** A walk that ends on the tile of one of the map's gates passes it: to the map it is named after. */
    private static void passGate(Player p) {
        for (int i = 0; Config.waypoints != null && i < Config.waypoints.size(); ++i) {
            AnimatedSprite2 gate = (AnimatedSprite2) Config.waypoints.get(i);
            // Compares tiles, not exact points: both positions are divided by tileSize.
            if (gate.x / Config.tileSize != p.x / Config.tileSize || gate.y / Config.tileSize != p.y / Config.tileSize) {
                continue;
            }
            for (int j = 0; j < MapData2.locations.length; ++j) {
                // Every location whose name equals the gate's is requested, one request each.
                if (MapData2.locations[j].locationName.equals(gate.name)) {
                    Sender.get().selectMenuItem((short) MapData2.locations[j].locationId, (byte) 0, (byte) 0);
                }
            }
        }
    }

    public void advance() {
    }

    public void tick() {
    }

    /** The view's text line fades out after a while. */
    public void clearAll() {
        // Counts down once every 20 frames and clears the text when lines reaches 0. A lines value
        // of 3 keeps it for about 60 frames.
        if (this.lines > 0 && GameSession.frameCounter % 20 == 0 && --this.lines == 0) {
            this.text = null;
        }
    }
}
