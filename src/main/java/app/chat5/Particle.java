/*
 * Models a thrown map object: the constructor clamps its spawn point inside the map and seeds a
 * random sideways speed and upward speed. tick then moves it along an arc for a few ticks, checks
 * the tile where it stops to decide whether it landed, and marks it expired after its lifetime.
 * draw and drawPart pick a frame from one of four registries by kind.
 */
package app.chat5;

public final class Particle extends ButtonState {

	public Particle(int n, byte b, String s, int cmd,
			int v, short n2, byte b2) {

		this.id = n;
		this.kind = b;
		this.chatEventHandler = s;

		// keep the particle at least 48 pixels inside the map
		if (cmd < 48) {
			cmd = 48;
		}
		if (cmd > GameMain.map.mapWidth - 48) {
			cmd = GameMain.map.mapWidth - 48;
		}
		if (v < 48) {
			v = 48;
		}
		if (v > GameMain.map.mapHeight - 48) {
			v = GameMain.map.mapHeight - 48;
		}

		this.cmdListName = cmd;
		this.y = v;
		this.frameIndex = n2;
		this.level = b2;
		this.chatAlignment = MathUtil.randomRange(1, 5);

		// A negative start means it first rises; tick adds 2 per step, so -6 over three steps
		// moves y by -6, -4 and -2.
		this.built = -MathUtil.randomRange2(3, 10);
		this.scrollOffset = 16;
		this.countdown = MathUtil.randomRange2(3, 9);

		this.startTime = GameMain.nowMillis;
		this.lifetimeSeconds = 60;
		this.flashing = false;
	}

	@Override
	public final void draw(Canvas canvas) {
		FrameInfo frame = null;

		switch (kind) {
		case 3:
			frame = FrameRegistry.getFrame3((short) frameIndex);
			break;
		case 4:
			frame = FrameRegistry.getFrame4((short) frameIndex);
			break;
		case 5:
			frame = FrameRegistry.getFrame5((short) frameIndex);
			break;
		case 7:
			frame = FrameRegistry.getFrame7((short) frameIndex);
			break;
		default:
			break;
		}

		// The frame source id is cached on first draw, since it is only computed while sourceId is
		// 0.
		if (frame.source != null) {
			if (this.sourceId == 0) {
				this.sourceId = MathUtil2.toId(frame.source.label);
			}
			canvas.drawImage(frame.source, this.cmdListName, this.y, 33);
			if (this.kind == 3) {
				if (this.level > 1) {
					// Overlay frame index: level 2 with tickCounter 7 gives (2-1)*3 + 7/3%3 = 3 +
					// 2 = 5, cycling through three frames per level.
					AppConfig.frameSheet
							.drawFrame(
									(this.level - 1) * 3
											+ GameMain.tickCounter / 3 % 3,
									this.cmdListName + 6, this.y - 14,
									0, 3, canvas);
				}
			}
		}
		if (this.landed) {
			// The shadow strip alternates between source rows 0 and 17 every two ticks.
			canvas.drawRegion(ButtonState.shadowSheet, 0,
					GameMain.tickCounter / 2 % 2 * 17,
					28, 17, 0,
					this.cmdListName, this.y - 2 + this.shadowOffset,
					3);
		}
		if (Align.showLevel) {
			byte i = 0;
			if (this.kind == 3) {
				i = this.level;
			}
			this.drawLevel(canvas, i);
		}
	}

	@Override
	public final void drawPart(Canvas canvas, int v, int w) {
		FrameInfo frame = null;

		switch (kind) {
		case 3:
			frame = FrameRegistry.getFrame3((short) frameIndex);
			break;
		case 4:
			frame = FrameRegistry.getFrame4((short) frameIndex);
			break;
		case 5:
			frame = FrameRegistry.getFrame5((short) frameIndex);
			break;
		case 7:
			frame = FrameRegistry.getFrame7((short) frameIndex);
			break;
		default:
			break;
		}

		if (frame.source != null) {
			if (this.sourceId == 0) {
				this.sourceId = MathUtil2.toId(frame.source.label);
			}
			canvas.drawImage(frame.source, v - 1, w, 3);
		}
	}

	@Override
	public final void tick() {
		// initial throw: move along the velocity while gravity bends it down
		if (countdown > 0) {
			cmdListName += chatAlignment;
			y += built;
			built += 2;
			--countdown;
		}
		// Setting countdown to -1 makes this landing check run once, right after the arc ends.
		if (countdown == 0) {
			int tileAt;
			if ((tileAt = GameMain.map.tileAt(cmdListName, y)) == 2) {
				landed = true;
			}
			active = false;
			countdown = -1;
		}
		if (active) {
			++frameCount;
			cmdListName += chatAlignment;
			y += built;
			if (frameCount >= chatMaxLength) {
				expired = true;
				active = false;
			}
		}
		if (this.flashing) {
			++flashTimer;
			if (flashTimer > 40) {
				this.flashing = false;
				this.flashTimer = 0;
			}
		}
		// Wall-clock age in whole seconds, so 60 means expiry one minute after construction,
		// whatever the tick rate.
		if ((GameMain.nowMillis - this.startTime) / 1000L >= this.lifetimeSeconds) {
			this.expired = true;
		}
	}

	private long startTime;

	private int lifetimeSeconds;

	private int frameCount;
}
