package unnamed;

public final class Enemy extends AnimatedSprite2 {
    public Enemy(int index, int id, int maxDamage, String itemName, int damage, int armor, int dir, int dropType) {


        typeId = index;
        level = id;
        maxHp = damage;
        defense = armor;
        hp = damage;
        this.armor = armor;
        name = itemName;
        spawnTime = dir;
        ((CacheConfig) this).spawnDelay = dir;
        dropRate = (byte) dropType;
        stateFlag = 1;
        frameIndex = 0;
        animDelay = 5;
        speed = 1;
        lastTarget = -1;
        lastHit = -1;
        wanderRange = 3;
        idleTime = 60;
        respawnCooldown = MathUtil.randomRange(50, 70);
        maxSpeed = 50;
        pauseTicks = 0;
        lastDir = -2;
        this.damage = 13;
        lastTickTime = Clock.now();
    }

    @Override
    public final void update() {
        super.update();
        if (!paused) {
            long timeNow = Clock.now();
            long dt = timeNow - lastTickTime;

            if (dt >= 5000L) {
                lastTickTime = timeNow;
                ActionSender.get().sendAttack((short) typeId);
            }
        }

        advanceState();

    }

    public final void draw(Canvas g) {

        if (hidden)
            return;

        Frame info;
        if ((info = Assets.get((short) level)) != null && info.image != null)
            g.draw(info.image, hp, armor, 33);
    }

    public final void onAttack() {}

    public final void onHurt() {}

    public final void onDeath() {}

    public final void onReset() {}

    public final void onRespawn() {}

    public final boolean isVisible() {
        return true;
    }
};
