/*
 * A sprite can be built in two ways: from an owning AnimationState at the owner's position, or
 * standalone at a random spawn point with behavior 3 and a 200 follow range. render draws the
 * shadow, the animation, the current sheet cell, the overlay and the effects. update walks the
 * waypoints and either chases a target that is too far away or acts on it once a delay has passed.
 */
package app.chat3;

public final class Sprite3 extends Assets {
	/**
	 * Start, current and destination all take the owner's position, so the sprite begins at rest
	 * on its owner.
	 */
	public Sprite3(AnimationState owner, short typeId, byte arg0, byte arg1, byte arg2) {
		super(typeId, arg0, arg1, arg2);
		this.animState = owner;
		this.phase = 9;
		this.spriteId = owner.spriteId;
		this.startX = owner.x;
		this.startY = owner.y;
		this.x = owner.x;
		this.y = owner.y;
		this.destX = owner.x;
		this.destY = owner.y;
		// A width and height of -1 mean the frame size has not been measured yet; render works it
		// out on the first draw.
		this.frameWidth = -1;
		this.frameHeight = -1;
		this.idleTime = 60;
		this.direction = 0;
		this.actionId = 4;
		this.animation = 0;
		this.turnMode = 0;
		this.randomDelay = MathUtil.randomRange(50, 70);
		this.behavior = 0;
		this.followRange = 30;
		this.actionDelay = 0;
	}

	public Sprite3(short typeId, int spriteId, byte arg0, byte arg1, byte arg2) {
		super(typeId, arg0, arg1, arg2);
		this.animState = null;
		this.phase = 9;
		this.spriteId = spriteId;
		// x and y are taken from one randomly chosen spawn point
		int spawnIndex = MathUtil.randomIndex(this.spawnPoints.length);
		int spawnX = this.spawnPoints[spawnIndex].x;
		int spawnY = this.spawnPoints[spawnIndex].y;
		this.startX = spawnX;
		this.startY = spawnY;
		this.x = spawnX;
		this.y = spawnY;
		this.destX = spawnX;
		this.destY = spawnY;
		this.frameWidth = -1;
		this.frameHeight = -1;
		this.idleTime = 120;
		this.direction = 0;
		this.actionId = 4;
		this.animation = 0;
		this.turnMode = 0;
		this.randomDelay = MathUtil.randomRange(50, 70);
		this.behavior = 3;
		this.followRange = 200;
		this.actionDelay = 0;
	}

	public final void render(Canvas graphic) {
		try {
			this.drawShadow(graphic, this.x, this.y);
			this.drawAnimation(graphic);
			FrameInfo info = FrameRegistry.frameFor(this.imageId);
			// With turnMode 1, directions 0 and 1 are replaced by defaultDirection before the
			// frame lookup.
			if (this.turnMode == 1 && (this.direction == 1 || this.direction == 0)) {
				this.direction = this.defaultDirection;
			}

			// An out-of-range animation falls back to 0, and any direction above 2 reads direction
			// 2's frames, which are then drawn with transform 2.
			int anim = this.animation > ((AnimatedEntity) this).frames.length - 1 ? 0 : this.animation;
			int dir = this.direction > 2 ? 2 : this.direction;
			// A frame index past the end of the chosen sequence wraps back to 0.
			if (this.frameIndex > ((AnimatedEntity) this).frames[anim][dir].length - 1) {
				this.frameIndex = 0;
			}

			if (info.frame != null) {
				// Sizes are measured once. For example, a 64×96 image with frameRows 3 gives 32×32
				// cells.
				if (this.frameWidth < 0) {
					this.frameHeight = MathUtil2.getHeight(info.frame.image) / this.frameRows;
					this.frameWidth = MathUtil2.getWidth(info.frame.image) / 2;
				}

				// sheet cells are numbered down each column, three cells per column
				int srcX = ((AnimatedEntity) this).frames[anim][dir][this.frameIndex] / 3 * this.frameWidth;
				// For example, cell 4 gives srcX = 1 × frameWidth and srcY = 1 × frameHeight.
				int srcY = ((AnimatedEntity) this).frames[anim][dir][this.frameIndex] % 3 * this.frameHeight;
				int transform = this.direction > 2 ? 2 : 0;
				// A highlighted sprite is drawn 4 pixels lower, plus a 28×17 marker. The marker
				// flips between two rows every two frames, using rows 2–3 instead of 0–1 when anim
				// is nonzero.
				if (this.highlighted) {
					graphic.drawRegion(info.frame, srcX, srcY, this.frameWidth, this.frameHeight, transform,
							this.x + this.offsetX, this.y + this.offsetY + 4, 33);
					graphic.drawRegion(AnimationState.selectionImage, 0,
							(anim != 0 ? 2 : 0) * 17 + GameClient.frameCount / 2 % 2 * 17,
							28, 17, 0, this.x + 1 + this.offsetX, this.y + this.offsetY - 4, 3);
				} else {
					graphic.drawRegion(info.frame, srcX, srcY, this.frameWidth, this.frameHeight, transform,
							this.x + this.offsetX, this.y, 33);
				}
			}

			this.drawOverlay(graphic);
			this.drawEffects(graphic, this.x, this.y);
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
	}

	protected final void update() {
		// The AuxState is created lazily and later handed to each waypoint that is acted on.
		if (this.auxState == null) {
			this.auxState = new AuxState((byte) 2);
		}

		this.actionId = 9;
		if (this.waypoints != null && this.waypoints.size() > 0) {
			FrameState waypoint;
			AnimationState target;
			// If the current waypoint's target cannot be found, hasTarget is cleared and this
			// update does nothing more.
			if ((target = AnimationState.find(
					(waypoint = (FrameState) this.waypoints.get(this.waypointIndex)).targetId, waypoint.targetKind))
				== null) {
				this.hasTarget = false;
			} else if (AnimationState.distance(this.x + this.originX,
					this.y + this.originY, target.x, target.y)
				> this.followRange
				&& target.imageId > 0) {
				this.chaseX = target.x;
				this.chaseY = target.y;
				this.startChase();
			} else if (GameClient.lastFrameTime - this.lastActionTime > this.actionDelay) {
				this.targetId = waypoint.targetId;
				waypoint.state = this.auxState;
				this.updateTarget();
				this.updateState();
				this.actionDelay = 200;
				this.lastActionTime = GameClient.lastFrameTime;
				// pathMode 2 stops at the last waypoint and pathMode 5 at index 3; both
				// deactivate, set state 4 and rewind to 0.
				if (this.pathMode == 2) {
					if (this.waypointIndex >= this.waypoints.size() - 1) {
						this.active = false;
						this.setState((byte) 4);
						this.waypointIndex = 0;
					}
				} else if (this.pathMode == 5 && this.waypointIndex == 3) {
					this.active = false;
					this.setState((byte) 4);
					this.waypointIndex = 0;
				}
			}
		}
	}
}
