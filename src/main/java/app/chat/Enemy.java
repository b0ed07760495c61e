/*
 * Enemy is an AnimationState with fixed starting stats, placed at its spawn point. Each tick it
 * runs the base tick and, while not paused, sends its id as a packet once enough time has passed.
 * It then updates its state. Rendering draws the sprite of its tier unless the enemy is hidden.
 */
package app.chat;

public final class Enemy extends AnimationState {

	public Enemy(int id, int tier, int extra, String name, int spawnX,
			int spawnY, int delay, int attackType) {
		state = 1;
		radius = 13;
		this.id = id;
		this.tier = tier;
		this.power = extra;
		this.spawnX = spawnX;
		this.spawnY = spawnY;
		x = spawnX;
		y = spawnY;
		this.name = name;
		this.delay = delay;
		((AnimationState) this).cooldown = delay;
		this.attackType = (byte) attackType;
		direction = 1;
		frameIndex = 0;
		maxFrames = 5;
		lastHitId = -1;
		lastSkillId = -1;
		hitCount = 3;
		respawnTicks = 60;
		spawnDelay = MathUtil.nextRange(50, 70);
		gravity = 50;
		idleTicks = 0;
		targetingMode = -2;
		lastMoveTime = Clock.nowSeconds();
	}

	public final void onSpawn() {
	}

	public final void onIdle() {
	}

	public final boolean canAttack() {
		return true;
	}

	public final void onCollide() {
	}

	public final void onDamage() {
	}

	public final void onPlayerNear() {
	}

	public final void tick() {
		super.tick();
		if (!paused) {
			long now = Clock.nowSeconds();
			long elapsed = now - lastMoveTime;

			// lastMoveTime is reset only when a packet is sent, so time spent paused still counts
			// toward the next send.
			if (elapsed >= 5000L) {
				lastMoveTime = now;
				PacketSender.getInstance().sendPacket((short) id);
			}
		}
		// This runs even while paused.
		updateState();
	}

	public final void render(Canvas g) {
		if (hidden){
            return;
        }
		Slot2 entry = SpriteFactory.getSlot((short) tier);
		if (entry != null && entry.owner != null)
			g.drawSprite(entry.owner, x, y, 33);
	}
}
