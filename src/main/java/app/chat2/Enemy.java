/*
 * An Actor that, while not paused, sends its startX as a target through MessageSender at most once
 * every 5 seconds. It draws the frame registered under its startY at baseX, baseY. Its other hooks
 * do nothing, and isAlive always reports true.
 */
package app.chat2;

public final class Enemy extends Actor {

    {
        animState = 1;
        this.maxHp = 0xd;
    }

    public Enemy(int startX, int startY, int invS, String spriteName, int xxxxy, int yyyyx, int validate1, int validate2) {
        this.startX = startX;
        this.startY = startY;
        // xxxxy and yyyyx each fill two fields: the spawn pair and the drawing position.
        this.spawnDelay = xxxxy;
        this.spawnWidth = yyyyx;
        this.baseX = xxxxy;
        this.baseY = yyyyx;
        this.spriteName = spriteName;
        // validate1 sets both zOrder and the SpriteSheet copy of layer.
        this.zOrder = validate1;
        // the base class's copy of this field is hidden by a subclass field of the same name
        ((SpriteSheet) this).layer = validate1;
        this.damageValue = (byte) validate2;
        this.lives = 1;
        this.scoreValue = 0;
        this.attackDelay = 5;
        this.targetX = -1;
        this.targetY = -1;
        this.cooldown = 3;
        this.respawnTicks = 60;
        this.randomDelay = MathUtil.randomRange(50, 70);
        this.idleTicks = 50;
        this.moveTicks = 0;
        this.phase = -2;
        // Because the timer starts at construction time, the first message goes out 5 seconds
        // after the enemy is built.
        this.lastTickTime = Clock.now();
    }

    public final void onSpawn() {
        
    }

    @Override
    public final void update() {
        // The base update runs first, then the timed send, then movement.
        super.update();
        long now;
        long elapsed;

        if (!this.paused && (elapsed = (now = Clock.now()) - this.lastTickTime) >= 5000L) {
            // The timestamp resets to now rather than to the last time plus 5000, so a late tick
            // pushes later sends back instead of catching up.
            this.lastTickTime = now;
            MessageSender.instance().sendTarget((short) this.startX);

        }
        updateMovement();

        Enemy self = this;

    }

    @Override
    public final void onSpawnEffect() {
        
    }

    @Override
    public final boolean isAlive() {
        return true;
    }

    @Override
    public final void render(Graphics g) {
        if (this.hidden) {
            return;
        }
        CellInfo2 cell;
        // startY is narrowed to short as the frame key. Nothing is drawn when no frame or tile is
        // registered.
        if ((cell = FrameRegistry.getFrame((short) this.startY)) != null && cell.tile != null) {
            g.drawImage(cell.tile, this.baseX, this.baseY, 33);
        }
    }

    @Override
    public final void onDeath() {
        
    }

    @Override
    public final void onAttack() {
        
    }

    @Override
    public final void onReset() {
        
    }
}
