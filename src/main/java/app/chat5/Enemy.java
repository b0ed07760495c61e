/*
 * An enemy sprite built from constructor values; each movement tick it runs the base movement, may
 * send a periodic message through the game session, then updates states, and drawing looks up a
 * frame by mapId.
 */
package app.chat5;

public final class Enemy extends BaseSprite {

    public Enemy(int id, int posX, int posY, String mapName, int health, int type, int param1, int param2) {
        frameMode = 1;
        frameSpeed = 13;
        imageIndex = id;
        mapId = posX;
        moveType = health;
        totalFrames = type;
        drawX = health;
        drawY = type;
        this.mapName = mapName;
        lifeTime = param1;
        ((AnimationState) this).baseY = param1;
        kind = (byte) param2;
        stateA = 1;
        stateB = 0;
        stateC = 5;
        stateD = -1;
        stateE = -1;
        stateF = 3;
        maxHealth = 60;
        randomDelay = MathUtil.randomRange(50, 70);
        speed = 50;
        phase = 0;
        step = -2;
        // Starting the clock at construction means the first periodic message comes at least five
        // seconds after the enemy is created.
        lastUpdate = Clock.currentTimeMillis();
    }

    public final void tickMovement() {
        super.tickMovement();
        // The message is only sent while activeFlag is false; if it is true, lastUpdate stays
        // unchanged.
        if (!activeFlag) {
            long now = Clock.currentTimeMillis();
            long diff = now - lastUpdate;
            // With lastUpdate = 1000 and now = 6000, diff is 5000, so the message goes out and
            // lastUpdate becomes 6000.
            if (diff >= 5000L) {
                lastUpdate = now;
                GameSession.getState().sendMessage((short) imageIndex);
            }
        }
        // This runs on every tick, whether or not a message was sent.
        updateStates();
    }

    public final boolean isAlive() {
        return true;
    }

    public final void reset() {
    }

    public final void clearEnemy() {
    }

    public final void drawEnemy(Canvas graphics) {
        if (hidden) {
            return;
        }

        // If no frame is found or it has no source layer, nothing is drawn.
        FrameInfo sprite = TileRegistry.findSprite((short) mapId);

        if ((sprite != null) && (sprite.source != null)) {
            graphics.drawImage(sprite.source, drawX, drawY, 0x21);
        }
    }

    public final void updateEnemy() {
    }

    public final void tickEnemy() {
    }

    public final void resetEnemy() {
    }
}
// End class Enemy
