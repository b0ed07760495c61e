/*
 * Sprite is an Actor that roams around an anchor point, switching between resting (flags 0) and
 * wandering (flags 1). When it has an AnimationState it keeps within range of followX/followY;
 * otherwise it reacts to the player's distance. seekTarget steers toward a listed target while
 * changing altitude. updateFrame turns the frames table entry into a source offset (velocityX,
 * velocityY), and draw uses that offset, frameWidth/frameHeight and altitude to render. frameWidth
 * and frameHeight stay -1 until the first draw finds a loaded frame.
 */
package app.chat3;

public final class Sprite extends Actor
{
	private byte mode = 0;
	private int velocityX = 0;
	private int velocityY = 0;
	private int animIndex;
	private int frameValue;

	public Sprite(AnimationState anim, short id, byte group, byte subtype, byte layer)
	{
		super(id, group, subtype, layer);
		byte[] offsets = new byte[3];
		offsets[1] = 5;
		offsets[2] = 5;

		animation = anim;
		cellSize = 9;
		typeId = anim.typeId;
		anchorX = anim.x;
		anchorY = anim.y;
		x = anim.x;
		y = anim.y;
		startX = anim.x;
		startY = anim.y;
		frameWidth = -1;
		frameHeight = -1;
		roamRadius = 48;
		direction = 0;
		speed = 4;
		flags = 0;
		faceLock = 0;
		// threshold sets how many idle ticks a phase may last: with 220, case 1 wandering ends
		// once idleCount passes 220 and resting once it passes 110.
		threshold = Rand.between(200, 250);
		category = 0;
		range = 10;
		posX = 0;
		altitude = 50;

		// mode is the upward offset of the shadow in draw: 6 pixels for every subtype except 3 and
		// 9.
		if (subtype != 3 && subtype != 9)
		{
			mode = 6;
		}
		else
		{
			mode = 0;
		}
	}

	// An icon cut from one sheet, frameWidth by frameHeight.
	public Sprite(MathUtil2 sheet, int frameWidth, int frameHeight)
	{
		this.sheet = sheet;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public Sprite(short id, int type, byte group, byte subtype, byte layer)
	{
		super(id, group, subtype, layer);
		byte[] offsets = new byte[3];
		offsets[1] = 5;
		offsets[2] = 5;

		animation = null;

		cellSize = 9;
		typeId = type;
		// x and y come from one random spawn point.
		int spawnIndex = Rand.nextInt(spawnPoints.length);
		int pointX = spawnPoints[spawnIndex].x;
		int pointY = spawnPoints[spawnIndex].y;
		anchorX = pointX;
		anchorY = pointY;
		x = pointX;
		y = pointY;
		startX = pointX;
		startY = pointY;
		frameWidth = -1;
		frameHeight = -1;
		roamRadius = 48;
		direction = 0;
		speed = 4;
		flags = 0;
		faceLock = 0;
		threshold = Rand.between(200, 250);
		// Unlike the animation-backed constructor, which sets category 0, this one sets category
		// 3.
		category = 3;
		range = 10;
		posX = 0;
		altitude = 50;

		if (subtype != 3 && subtype != 9)
		{
			mode = 6;
		}
		else
		{
			mode = 0;
		}
	}

	protected final void updateState()
	{
		// flags: 0 = resting, 1 = wandering
		switch (aiType)
		{
			case 1:
				speed = 1;
				if (flags == 1)
				{
					// Wandering stops when idle too long, on a 1-in-16 chance each call, or when
					// the next step would reach roamRadius from the anchor.
					if (idleCount > threshold || Rand.nextInt(16) == 0 || AnimationState.distance(x + dx, y + dy, anchorX, anchorY) >= roamRadius)
					{
						idleCount = 0;
						flags = 0;
						dx = 0;
						dy = 0;

					}
				}
				else if (flags == 0)
				{
					dx = 0;
					dy = 0;
					// Resting resumes wandering in a new random direction after half the threshold
					// or on a 1-in-12 chance.
					if (idleCount > threshold / 2 || Rand.nextInt(12) == 0)

					{
						idleCount = 0;
						flags = 1;
						direction = Rand.nextInt(4);
						resetAnim(speed);
					}
				}
				// With an animation, flags 1 calls state 1 beyond 40 pixels from the follow point,
				// and flags 0 calls state 3 beyond twice roamRadius, 96 with the default 48.
				if (animation != null)
				{
					if (animation.flags == 1)
					{
						if (AnimationState.distance(x, y, followX, followY) > 40)
						{
							handleState((byte) 1);
						}
					}
					if (animation.flags == 0)
					{
						if (AnimationState.distance(x, y, followX, followY) > roamRadius << 1)
						{
							handleState((byte) 3);
							return;
						}
					}
					return;
				}
				// Without an animation, a player distance strictly between 40 and 80 gives a
				// 1-in-6 chance per call of state 6.
				int d = AnimationState.distance(x, y, World.player.x, World.player.y);

				if (d < 80 && d > 40)
				{
					if (Rand.nextInt(6) == 0)
						handleState((byte) 6);
					return;
				}
				break;
			case 2:
				speed = 1;
				if (flags == 1)
				{
					if (idleCount > threshold || AnimationState.distance(x + dx, y + dy, anchorX, anchorY) >= roamRadius)
					{
						if (altitude >= 50)
						{
							// A flier leaves wandering only at altitude 50 or more, after hitCount
							// has passed 20 while canMove is false; hitCount climbs to 21 and
							// holds there.
							if (hitCount > 20 && !canMove)
							{
								idleCount = 0;
								dx = 0;
								dy = 0;
								flags = 0;
								hitCount = 0;
							}
							if (hitCount <= 20)
							{
								hitCount++;
							}
						}
					}

				}
				else if (flags == 0)
				{
					dx = 0;
					dy = 0;
					// sink down while resting
					if (altitude >= 0)
					{
						altitude -= 5;
					}
					if (Game.frameCount % 30 == 0)
					{
						direction = Rand.nextInt(4);
					}
					if (idleCount > threshold)
					{
						if (altitude <= 0)
						{
							idleCount = 0;
							resetAnim(speed);
							flags = 1;
						}

					}

				}
				if (animation != null)
				{
					if (animation.flags == 1)
					{
						if (AnimationState.distance(x, y, followX, followY) > 40)
						{
							handleState((byte) 1);
							return;
						}
					}
					else if (animation.flags == 0)
					{
						if (AnimationState.distance(x, y, followX, followY) > roamRadius << 1)
						{
							handleState((byte) 3);
							return;
						}
					}
					return;
				}
				int z = AnimationState.distance(x, y, World.player.x, World.player.y);
				if (z < 80 && z > 40)
				{
					if (Rand.nextInt(6) == 0)
						handleState((byte) 6);
					return;
				}
				break;
			default:
				break;
		}
	}

	public final void draw(Canvas canvas)
	{
		try
		{
			drawSprite(canvas, x, y);
			drawShadow(canvas);
			if (faceLock == 1)
			{
				if (direction == 1 || direction == 0)
					direction = lastDirection;
			}
			Slot slot = FrameRegistry.getFrame(imageId);
			if (slot.frame != null)
			{
				// Frame size is set once from the sheet: two columns, frameRows rows, so a 64x96
				// image with 3 rows gives 32x32 cells.
				if (frameWidth < 0)
				{
					frameHeight = MathUtil2.getHeight(slot.frame.image) / frameRows;
					frameWidth = MathUtil2.getWidth(slot.frame.image) / 2;
				}
				canvas.drawImage((AnimationState.shadowImage), (x + drawOffsetX), ((y - mode)), 3);
				// A grounded, movable sprite is drawn 8 pixels lower, with the indicator above it;
				// otherwise the sprite is raised by its altitude.
				if (canMove && altitude <= 0)
				{
					canvas.drawRegion(slot.frame, (velocityX), (velocityY), frameWidth, frameHeight, (direction > 2) ? 0x02 : 0, (x + drawOffsetX), ((y + drawOffsetY + 8)), 0x21);
					// blinking indicator above the sprite
					canvas.drawRegion((AnimationState.indicatorImage), 0, (((flags != 0) ? 2 : 0) * 17) + (((Game.frameCount / 2) % 2) * 17), 28, 17, 0, (x + drawOffsetX), ((y + drawOffsetY - 8)), 3);
				}
				else
				{
					canvas.drawRegion(slot.frame, (velocityX), (velocityY), frameWidth, frameHeight, (direction > 2) ? 0x02 : 0, (x + drawOffsetX), (y - altitude), 0x21);
				}
			}

			drawBase(canvas);
			drawAll(canvas, x, y);
		}
		catch (Exception e)
		{
		}

	}

	protected final void seekTarget()
	{
		speed = 12;
		if (targets != null && targets.size() > 0)
		{
			AnimatedView ref = (AnimatedView) targets.get(targetIndex);
			AnimationState target = AnimationState.find(ref.kind, ref.id);
			// A missing or dead target ends seeking through state 4 and clears seekValid.
			if (target == null || target.health <= 0)
			{
				seekValid = false;
				handleState((byte) 4);
				return;
			}
			targetX = target.x;
			targetY = target.y;
			stepTowardTarget();
			int maxDist = AnimationState.distance(x + dx, y + dy, target.x, target.y);
			// Within 30 pixels the sprite drops 15 per call: from 50 it goes to 35, 20, then 5,
			// where altitude is at most 15 and seeking finishes. Farther away it climbs 5 per call
			// while at or below 50, so it can reach 55.
			if (maxDist < 30)
			{
				if (altitude >= 15)
				{
					altitude -= 15;
				}
				frameIndex = 4;
				if (altitude <= 15)
				{
					resetSeek();
					handleState((byte) 4);
					return;
				}
			}
			else
			{
				if (altitude <= 50)
				{
					altitude += 5;
				}
			}
		}
	}

	public final void updateFrame()
	{

		// The animation row follows flags and falls back to row 0 when the table has no such row;
		// directions above 2 reuse column 2.
		animIndex = flags;
		if (animIndex > ((AnimatedEntity) this).frames.length - 1)
		{
			animIndex = 0;
		}
		if (frameIndex > ((AnimatedEntity) this).frames[animIndex][(direction > 2) ? 0x02 : direction].length - 1)
		{
			frameIndex = 0;
		}
		// each frame value packs the source column (value / 3) and row (value % 3)
		frameValue = ((AnimatedEntity) this).frames[animIndex][((direction > 2) ? 0x02 : direction)][frameIndex] / 3;
		// For a value of 5, the column is min(5/3, 1) = 1, giving x offset frameWidth, and the row
		// is 5 % 3 = 2, giving y offset 2*frameHeight.
		velocityX = ((frameValue > 1) ? 1 : frameValue) * frameWidth;
		frameValue = ((AnimatedEntity) this).frames[animIndex][(direction > 2) ? 0x02 : direction][frameIndex];
		velocityY = ((frameValue) % 3) * frameHeight;

		// Before the first draw, frameWidth is -1, so these checks keep the -1 offsets from being
		// used.
		if (velocityX == -1)
		{
			velocityX = 0;
		}

		if (velocityY == -1)
		{
			velocityY = 0;
		}
		// A grounded sprite always uses the top-left cell.
		if (altitude <= 0)
		{
			velocityY = 0;
			velocityX = 0;
		}

		// When moving downward at altitude 30 or more without faceLock, the step is fixed at ±3
		// horizontally and 3 vertically, and frame 3 is shown.
		if (((dx < 0 && dy > 0) || (dx > 0 && dy > 0)) && faceLock == 0 && altitude >= 30)
		{
			frameIndex = 3;
			if (dx < 0)
			{
				dx = -3;
			}
			else
			{
				dx = 3;
			}
			if (dy < 0)
			{
				dy = -3;
			}
			else
			{
				dy = 3;
			}

		}
		super.updateFrame();
	}
   // members the callers use
}
