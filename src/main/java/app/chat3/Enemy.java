/*
 * Enemy is a map sprite that starts at its given position with full health. Each update runs the
 * base update, asks the app context to refresh this id at most once every 5000 ms while not dead,
 * and then ticks. Drawing looks up an image slot by imageId.
 */
package app.chat3;

public final class Enemy extends AnimatedView {
	public Enemy(int id, int imageId, int extra, String name, int x, int y,
			int hp, int kind) {
		mode = 1;
		spawnIndex = 13;

		this.id = id;
		this.imageId = imageId;
		startX = x;
		startY = y;
		this.x = x;
		this.y = y;
		this.name = name;
		this.hp = hp;
		((Countdown) this).maxHp = hp;
		this.kind = ((byte) kind);

		active = 1;
		visible = 0;
		frameDelay = 5;

		lastX = -1;
		lastY = -1;
		frameStep = 3;
		pathLength = 60;
		respawnDelay = MathUtil.randomRange(50, 70);
		lifeTicks = 50;
		origin = 0;
		spawnDelay = -2;

		// Starting the clock here means the first refresh request comes 5 s after construction.
		lastUpdate = Clock.now();
	}

	public final void onHit() {
	}

	public final boolean isAlive() {
		return true;
	}

	public final void update() {
		super.update();
		long now;
		long elapsed;
		// For example, with lastUpdate 1000 and now 6200, elapsed is 5200, which is at least 5000,
		// so a request is sent and lastUpdate becomes 6200.
		if (!dead && ((elapsed = (now = Clock
				.now())
				- lastUpdate) >= 5000L)) {
			lastUpdate = now;
			short shortId = ((short) id);
			AppContext
					.getInstance()
					.requestUpdate(shortId);
		}
		tick();
		Enemy self = this;
	}

	public final void onCollide() {
	}

	public final void onSpawn() {
	}

	public final void onRespawn() {
	}

	public final void onExit() {
	}

	public final void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		// Nothing is drawn when no slot exists for the id or the slot holds no item.
		Slot slot = Sound.findSlot((short) imageId);
		if (slot != null && slot.item != null) {
			canvas
					.drawImage(
							slot.item,
							x,
							y,
							33);
		}
	}
   // members the callers use
}
