/*
 * Places an effect sprite on screen, moves it along a short random arc each tick, and then marks
 * it finished. The constructor keeps the position at least 48 pixels inside the screen and picks
 * random motion values. tick must run once per game tick: it moves the sprite, checks the tile
 * under it once the arc ends, and ends the effect after 60 seconds. draw and drawFrame both choose
 * the image by type and frame, then draw it at the stored position or at a given one.
 */
package app.chat;

public final class SpriteEffect extends AnimationState {
	private long startTime;
	private int lifeSeconds;

	private int frameCount;

	public SpriteEffect(int id, byte type, String chatEventHandler, int x, int y, short frame,
			byte level) {
		this.id = id;
		this.type = type;
		this.chatEventHandler = chatEventHandler;
		// Keep the effect at least 48 pixels inside the screen edges
		if (x < 48) {
			x = 48;
		}

		if (x > Game.screen.width - 48) {
			x = Game.screen.width - 48;
		}

		if (y < 48) {
			y = 48;
		}

		if (y > Game.screen.height - 48) {
			y = Game.screen.height - 48;
		}

		this.cmdListName = x;
		this.chatEnabled = y;
		this.frame = frame;
		this.level = level;
		// Sets a random sideways step, a negative (upward) vertical step and a random number of
		// arc ticks; tick applies these.
		this.chatAlignment = MathUtil.nextRange(1, 5);
		this.built = -MathUtil.nextRange(3, 10);
		this.scrollOffset = 16;
		this.pendingTicks = MathUtil.nextRange(3, 9);
		this.startTime = Game.lastTickTime;
		this.lifeSeconds = 60;

		this.holdFlag = false;
	}

	public final void draw(Canvas g) {
		FrameInfo info = null;
		switch (this.type) {
			case 3:
				info = FrameRegistry.frameType3((short) this.frame);
				break;
			case 4:
				info = FrameRegistry.frameType4((short) this.frame);
				break;
			case 5:
				info = FrameRegistry.frameType5((short) this.frame);
				break;
			case 7:
				info = FrameRegistry.frameType7((short) this.frame);
		}

		if (info.tile != null) {
			// The id is worked out from the tile once and kept, since 0 means it has not been set
			// yet.
			if (this.cachedId == 0) {
				this.cachedId = MathUtil2.toFrameId(info.tile.id);
			}

			g.drawImage(info.tile, this.cmdListName, this.chatEnabled, 33);
			if (this.type == 3 && this.level > 1) {
				// The overlay frame is (level - 1) * 3 plus a value cycling 0, 1, 2 that changes
				// every third game frame, so level 2 shows frames 3 to 5.
				ItemInfo.effectFactory.drawFrame((this.level - 1) * 3 + Game.frameCounter / 3 % 3,
						this.cmdListName + 6, this.chatEnabled - 14, 0, 3, g);
			}
		}

		if (this.tileHit) {
			// The source row switches between 0 and 17 every two game frames, which animates the
			// 28x17 marker.
			g.drawImage(AnimationState.sheet, 0, Game.frameCounter / 2 % 2 * 17, 28, 17, 0,
					this.cmdListName, this.chatEnabled - 2 + this.chatMaxLength, 3);
		}

		if (AnchorFlags.debugDraw) {
			byte labelLevel = 0;
			if (this.type == 3) {
				labelLevel = this.level;
			}

			this.drawLabel(g, labelLevel);
		}
	}

	public final void drawFrame(Canvas g, int x, int y) {
		FrameInfo info = null;
		switch (this.type) {
			case 3:
				info = FrameRegistry.frameType3((short) this.frame);
				break;
			case 4:
				info = FrameRegistry.frameType4((short) this.frame);
				break;
			case 5:
				info = FrameRegistry.frameType5((short) this.frame);
				break;
			case 7:
				info = FrameRegistry.frameType7((short) this.frame);
		}

		if (info.tile != null) {
			if (this.cachedId == 0) {
				this.cachedId = MathUtil2.toFrameId(info.tile.id);
			}

			g.drawImage(info.tile, x - 1, y, 3);
		}
	}

	public final void tick() {
		// Initial arc: move with the current velocity while gravity pulls it down
		if (this.pendingTicks > 0) {
			this.cmdListName += this.chatAlignment;
			this.chatEnabled += this.built;

			// Gravity adds 2 to the vertical step each tick; starting at -5 it goes -5, -3, -1, so
			// y rises 9 pixels in three ticks.
			this.built += 2;
			--this.pendingTicks;
		}

		// Runs once, when the arc ends, because pendingTicks is then set to -1.
		if (this.pendingTicks == 0) {
			int tile;
			if ((tile = Game.screen.tileAt(this.cmdListName, this.chatEnabled)) == 2) {
				this.tileHit = true;
			}

			this.fadingOut = false;
			this.pendingTicks = -1;
		}

		if (this.fadingOut) {
			++this.frameCount;

			this.cmdListName += this.chatAlignment;
			this.chatEnabled += this.built;
			if (this.frameCount >= ChatRecord) {
				this.finished = true;
				this.fadingOut = false;
			}
		}

		if (this.holdFlag) {
			++this.holdTicks;
			if (this.holdTicks > 40) {
				this.holdFlag = false;
				this.holdTicks = 0;
			}
		}

		// Elapsed milliseconds are turned into whole seconds and compared with lifeSeconds.
		if ((Game.lastTickTime - this.startTime) / 1000L >= this.lifeSeconds) {
			this.finished = true;
		}
	}

	public byte level;
}
