/*
 * Drives a wandering creature sprite that is either bound to a CacheConfig it follows or, with no
 * CacheConfig, placed at a random spawn point and reacting to the first player. updateAi runs
 * wander modes 1 and 2 and switches mode by distance to the anchor or the player. findTarget homes
 * in on a locked target while changing altitude. updatePhysics picks the sheet cell that draw then
 * blits. Frame size starts at -1 and is only measured in draw once the image exists, so cells
 * computed before the first draw fall back to 0.
 */
package unnamed;

public final class ChaserSprite extends Sprite
{
	/**
	 * Subtracted from y when the shadow is drawn; it is 0 when targetY is 3 or 9 and 6 otherwise.
	 */
	private byte shadowOffsetY = 0;
	/**
	 * Pixel offsets of the current cell in the sheet, written by updatePhysics and read by draw.
	 */
	private int frameSrcX = 0;
	private int frameSrcY = 0;
	private int frameRow;
	private int frameCode;
  
	/**
	 * Copies the target's position as home, current and last position, so wandering is measured
	 * from where the target stood.
	 */
	public ChaserSprite(final CacheConfig target, final short id, final byte targetX, final byte targetY, final byte targetHeight)
	{
		super(id, targetX, targetY, targetHeight);
		final byte[] speedScale = { 0, 5, 5 };
		this.animation = target;
		this.velX = 9;
		this.typeId = target.typeId;
		this.homeX = this.animation.x;
		this.homeY = this.animation.y;
		this.x = this.animation.x;
		this.y = this.animation.y;
		this.lastX = this.animation.x;
		this.lastY = this.animation.y;
		this.frameWidth = -1;
		this.frameHeight = -1;
		this.roamRadius = 48;
		this.animStage = 0;
		this.animInterval = 4;
		this.moveState = 0;
		this.flipped = 0;
		// Caps how long a walking spell lasts in modes 1 and 2; mode 1 ends idling after half of
		// it.
		this.wanderDuration = MathUtil.randomRange(200, 250);
		this.animId = 0;
		this.drawOffsetX = 10;
		this.speed_factor = 0;
		this.altitude = 50;
		if(targetY == 3 || targetY == 9) this.shadowOffsetY = 0;
		else this.shadowOffsetY = 6;
	}
  
	/**
	 * With animation left null, updateAi takes the player-distance branch instead of following an
	 * anchor.
	 */
	public ChaserSprite(final short id, final int spritetype, final byte targetX, final byte targetY, final byte targetHeight)
	{
		super(id, targetX, targetY, targetHeight);
		final byte[] speedScale = { 0, 5, 5 };
		this.shadowOffsetY = 0;
		this.frameSrcX = 0;
		this.frameSrcY = 0;
		this.animation = null;
		this.velX = 9;
		this.typeId = spritetype;
		// x and y are taken from one randomly chosen spawn point
		final int possibility = MathUtil.random( this.spawnPoints.length );
		final int spawnX = this.spawnPoints[possibility].x;
		final int spawnY = this.spawnPoints[possibility].y;
		this.homeX = spawnX;
		this.homeY = spawnY;
		this.x = spawnX;
		this.y = spawnY;
		this.lastX = spawnX;
		this.lastY = spawnY;
		this.frameWidth = -1;
		this.frameHeight = -1;
		this.roamRadius = 48;
		this.animStage = 0;
		this.animInterval = 4;
		this.moveState = 0;
		this.flipped = 0;
		this.wanderDuration = MathUtil.randomRange(200, 250);
		this.animId = 3;
		this.drawOffsetX = 10;
		this.speed_factor = 0;
		this.altitude = 50;
		if(targetY == 3 || targetY == 9) this.shadowOffsetY = 0;
		else this.shadowOffsetY = 6;
	}
  
	@Override
	protected final void updateAi()
	{
		switch( this.mode )
		{
			case 1 :
			{
				this.animInterval = 1;
				if( this.moveState == 1 )
				{
					// Walking stops when the timer passes wanderDuration, when MathUtil.random(16)
					// returns 0, or when the next step would put it at least roamRadius (48) from
					// home.
					if( this.stateTimer > this.wanderDuration || MathUtil.random( 16 ) == 0 || CacheConfig.distance( this.x + this.deltaX, this.y + this.deltaY, this.homeX, this.homeY ) >= this.roamRadius )
					{
						this.stateTimer = 0;
						this.moveState = 0;
						this.deltaX = 0;
						this.deltaY = 0;
					}
				}
				else if( this.moveState == 0 )
				{
					this.deltaX = 0;
					this.deltaY = 0;
					// With wanderDuration 224, idling ends once the timer passes 112, or earlier
					// when MathUtil.random(12) returns 0.
					if( this.stateTimer > this.wanderDuration / 2 || MathUtil.random( 12 ) == 0 )
					{
						this.stateTimer = 0;
						this.moveState = 1;
						this.animStage = MathUtil.random( 4 );
						this.setAnimation( this.animInterval );
					}
				}
				if( this.animation != null )
				{
					if( this.animation.moveState == 1 && CacheConfig.distance( this.x, this.y, this.anchorX, this.anchorY ) > 40 ) this.setMode( (byte) 1 );
					// roamRadius << 1 is 96, so a resting anchor pulls the sprite back into mode 3
					// once it strays more than 96 away.
					if( this.animation.moveState == 0 && CacheConfig.distance( this.x, this.y, this.anchorX, this.anchorY ) > this.roamRadius << 1 )
					{
						this.setMode( (byte) 3 );
						return;
					}
					break;
				}
				int playerDistance;
				// Only a player between 40 and 80 away can trigger mode 6, and then only when
				// MathUtil.random(6) returns 0.
				if( ( playerDistance = CacheConfig.distance( this.x, this.y, Board.firstPlayer.x, Board.firstPlayer.y ) ) < 80 && playerDistance > 40 && MathUtil.random( 6 ) == 0 )
				{
					this.setMode( (byte) 6 );
				}
				break;
			}
			case 2 :
			{
				this.animInterval = 1;
				if( this.moveState == 1 )
				{
					// Landing is considered only at full flight altitude of 50 or more.
					if( ( this.stateTimer > this.wanderDuration || CacheConfig.distance( this.x + this.deltaX, this.y + this.deltaY, this.homeX, this.homeY ) >= this.roamRadius ) && this.altitude >= 50 )
					{
						// only settle down once the pause has run out and not over water
						if( this.pauseCounter > 20 && !this.inWater )
						{
							this.stateTimer = 0;
							this.deltaX = 0;
							this.deltaY = 0;
							this.moveState = 0;
							this.pauseCounter = 0;
						}
						// The counter stops at 21, so over water the sprite keeps flying and lands
						// as soon as it leaves the water.
						if( this.pauseCounter <= 20 ) this.pauseCounter++;
					}
				}
				else if( this.moveState == 0 )
				{
					this.deltaX = 0;
					this.deltaY = 0;
					// Descends 5 per tick while altitude is at least 0, so from 50 it ends at -5;
					// take-off then waits for the timer and altitude <= 0.
					if( this.altitude >= 0 ) this.altitude -= 5;
					// Picks a new facing once every 30 frames while resting.
					if( GameApplet.frameCounter % 30 == 0 ) this.animStage = MathUtil.random( 4 );
					if( this.stateTimer > this.wanderDuration && this.altitude <= 0 )
					{
						this.stateTimer = 0;
						this.setAnimation( this.animInterval );
						this.moveState = 1;
					}
				}
				if( this.animation != null )
				{
					if( this.animation.moveState == 1 )
					{
						if( CacheConfig.distance( this.x, this.y, this.anchorX, this.anchorY ) > 40 )
						{
							this.setMode( (byte) 1 );
							return;
						}
						break;
					}
					if( this.animation.moveState == 0 && CacheConfig.distance( this.x, this.y, this.anchorX, this.anchorY ) > this.roamRadius << 1 )
					{
						this.setMode( (byte) 3 );
						return;
					}
					break;
				}
				int playerDistance;
				if( ( playerDistance = CacheConfig.distance( this.x, this.y, Board.firstPlayer.x, Board.firstPlayer.y ) ) < 80 && playerDistance > 40 && MathUtil.random( 6 ) == 0 )
				{
					this.setMode( (byte) 6 );
					return;
				}
				break;
			}
			default :
				break;
		}
	}
  
	@Override
	public final void draw(final Canvas g)
	{
		try
		{
			this.drawUnderlay( g, this.x, this.y );
			this.drawEffects( g );
			// A flipped sprite facing stage 0 or 1 takes its stage from speed instead.
			if( this.flipped == 1 && ( this.animStage == 1 || this.animStage == 0 ) )
			{
				this.animStage = this.speed;
			}
			final FrameInfo info;
			if( ( info = FrameRegistry.lookup( this.spriteId ) ).frame != null )
			{
				// Measured once, after the frame image has loaded; -1 marks the size as unknown.
				if( this.frameWidth < 0 )
				{
					// the sheet holds two columns and frameRows rows
					this.frameHeight = GameClient.getHeight( info.frame.image ) / this.frameRows;
					this.frameWidth = GameClient.getWidth( info.frame.image ) / 2;
				}
				g.drawFrame( CacheConfig.shadowImage, this.x + this.spriteOffsetX, this.y - this.shadowOffsetY, 3 );
				if( this.inWater && this.altitude <= 0 )
				{
					g.drawFrame( info.frame, this.frameSrcX, this.frameSrcY, this.frameWidth, this.frameHeight, this.animStage > 2 ? 2 : 0, this.x + this.spriteOffsetX, this.y + this.spriteOffsetY + 8, 33 );
					// The ripple strip has 17-pixel rows: rows 0 and 1 while resting and rows 2
					// and 3 while moving, alternating every two frames.
					g.drawFrame( CacheConfig.rippleImage, 0, ( this.moveState != 0 ? 2 : 0 ) * 17 + GameApplet.frameCounter / 2 % 2 * 17, 28, 17, 0, this.x + this.spriteOffsetX, this.y + this.spriteOffsetY - 8, 3 );
				}
				else g.drawFrame( info.frame, this.frameSrcX, this.frameSrcY, this.frameWidth, this.frameHeight, this.animStage > 2 ? 2 : 0, this.x + this.spriteOffsetX, this.y - this.altitude, 33 );
			}
			this.drawOverlay( g );
			this.drawSprite( g, this.x, this.y );
		}
		catch( final Exception ex )
		{
		}
	}
  
	@Override
	protected final void findTarget()
	{
		this.animInterval = 12;
		if( this.targets != null && this.targets.size() > 0 )
		{
			final IndexedBuffer ref;
			CacheConfig targetState;
			// The target is looked up again on each call; if it is gone or has no health left, the
			// lock is dropped and the sprite goes to mode 4.
			if( ( targetState = CacheConfig.lookup( ( ref = (IndexedBuffer) this.targets.get( this.lockOnIndex ) ).frame, ref.frameIndex ) ) == null || targetState.health <= 0 )
			{
				this.lockedOn = false;
				this.setMode( (byte) 4 );
				return;
			}
			this.targetX = targetState.x;
			this.targetY = targetState.y;
			this.moveTowardsTarget();
			// Within 30 of the target it drops 15 per tick: 50 to 35, 20, then 5, which is at most
			// 15, so the third close tick clears the target. Farther away it climbs 5 per tick up
			// to at most 55.
			if( CacheConfig.distance( this.x + this.deltaX, this.y + this.deltaY, targetState.x, targetState.y ) < 30 )
			{
				if( this.altitude >= 15 ) this.altitude -= 15;
				this.frameIndex = 4;
				if( this.altitude <= 15 )
				{
					this.clearTarget();
					this.setMode( (byte) 4 );
					return;
				}
			}
			else if( this.altitude <= 50 ) this.altitude += 5;
		}
	}
  
	public final void updatePhysics()
	{
		// The row comes from moveState and falls back to 0 if the frames table has no such row.
		this.frameRow = this.moveState;
		if( this.frameRow > this.frames.length - 1 ) this.frameRow = 0;
		// animStage above 2 shares column 2 of the table.
		if( this.frameIndex > this.frames[this.frameRow][this.animStage > 2 ? 2 : this.animStage].length - 1 ) this.frameIndex = 0;
		// A frame code encodes the cell: code / 3 gives the sheet column, capped at 1, and code %
		// 3 gives the row. For example, code 4 gives column 1 and row 1.
		this.frameCode = this.frames[this.frameRow][this.animStage > 2 ? 2 : this.animStage][this.frameIndex] / 3;
		this.frameSrcX = ( this.frameCode > 1 ? 1 : this.frameCode ) * this.frameWidth;
		this.frameCode = this.frames[this.frameRow][this.animStage > 2 ? 2 : this.animStage][this.frameIndex];
		this.frameSrcY = this.frameCode % 3 * this.frameHeight;
		// Before the first draw frameWidth is -1, so a column-1 cell yields -1, which is reset
		// here.
		if( this.frameSrcX == -1 ) this.frameSrcX = 0;
		if( this.frameSrcY == -1 ) this.frameSrcY = 0;
		// On the ground the top-left cell is always shown.
		if( this.altitude <= 0 )
		{
			this.frameSrcY = 0;
			this.frameSrcX = 0;
		}
		// Flying downward at altitude 30 or more while unflipped shows frame 3 and snaps the step
		// to 3 pixels on each axis.
		if( ( this.deltaX < 0 && this.deltaY > 0 || this.deltaX > 0 && this.deltaY > 0 ) && this.flipped == 0 && this.altitude >= 30 )
		{
			this.frameIndex = 3;
			if( this.deltaX < 0 ) this.deltaX = -3;
			else this.deltaX = 3;
			if( this.deltaY < 0 ) this.deltaY = -3;
			else this.deltaY = 3;
		}
		// Movement itself is applied by the superclass after the step has been adjusted.
		super.updatePhysics();
	}
}
