/*
 * A map sprite built on Entity. It has one sprite sheet shared by all instances and many
 * per-instance fields for position, timing, lives, respawn, score and drawing. Every hook method
 * has an empty body except isAlive, which always returns true. Calling the hooks on a plain Actor
 * therefore changes nothing, and any behaviour comes from code that overrides them.
 */
package app.chat2;

public class Actor extends Entity {
    /**
     * Static, so every Actor reads and writes the same sheet. It is null until something assigns
     * it.
     */
    public static SpriteSheet sheet;

    public int active;
    public AppContext appContext;
    public int autoSize;
    public int chatFlags;
    public int chatOffset;
    public int cmdListName;
    public int frameDelay;
    public int frameId;
    public boolean helpCommand;
    public int mode;
    public int posX;
    public int ready;
    public int spriteHeight;
    public int tileIndex;
    public int animState;
    public void updateMovement() {
    }

    public int baseY;
    public int chatDefaultW;
    public int chatEnabled;
    public String chatEventHandler;
    public long chatStatus;
    public short palette;
    public int phase;
    public int sessionLimit;
    public int slotIndex;
    public int spriteType;
    public void onPhaseEnd() {
    }
    public void onTimeout() {
    }
    public void renderOverlay(Graphics a0, int a1) {
    }
    public void update() {
    }
    public int attackDelay;
    public int baseX;
    public int cooldown;
    public byte damageValue;
    public boolean hidden;
    public int idleTicks;
    public long lastTickTime;
    public int lives;
    public int maxHp;
    public int moveTicks;
    public boolean paused;
    public int randomDelay;
    public int respawnTicks;
    public int scoreValue;
    public int spawnDelay;
    public int spawnWidth;
    public String spriteName;
    public int startX;
    public int startY;
    public int targetX;
    public int targetY;
    public int zOrder;

    /** Hooks of a sprite on the map; the kinds of sprite fill in what they do. */
    public void onSpawnEffect() {
    }

    /**
     * A plain Actor always counts as alive. The result ignores lives, maxHp and every other field.
     */
    public boolean isAlive() {
        return true;
    }

    public void render(Graphics g) {
    }

    public void onDeath() {
    }

    public void onAttack() {
    }

    public void onReset() {
    }
}
