/*
 * Draws an animated grid sprite from a frame sheet and, on each state update, either walks toward
 * or acts on the target selected by phaseTicks. One constructor places the sprite at a GridEdge's
 * cell. The other places it at a random spawn point, with a slower moveDelay, a hitThreshold of
 * 200 instead of 30, and a hitCount of 3. paint stacks layer, background, sheet frame, extra and
 * overlay in that order. Before reading the frame table it clamps the frame set and the frame
 * index. updateState uses cooldown, lastTime and the phase fields to pace actions and to end a
 * phase.
 */
package app.chat5;

public final class GridSprite extends Resources
{
    public final void paint(Canvas g)
    {
        try
        {
            this.drawLayer(g, this.cellX, this.cellY);

            this.drawBackground(g);
            
            FrameInfo entry = FrameRegistry.getFrame(this.chatLastIndex);
            // While turned, animStep 0 or 1 is replaced by turnedAnimStep.
            if (this.turnFlag == 1 && (this.animStep == 1 || this.animStep == 0)) {
               this.animStep = this.turnedAnimStep;
            }
            
           // A frameIndex past the last frame set falls back to set 0.
           int frameSet = this.frameIndex;
            if (frameSet > ((BaseSprite) this).frames.length - 1) {
               frameSet = 0;
            }
            
           // animStep above 2 reads row 2 of the set, and an index past that row's end wraps to 0.
           if (this.buttonWidget > ((BaseSprite) this).frames[frameSet][this.animStep > 2 ? 2 : this.animStep].length - 1) {
               this.buttonWidget = 0;
            }
            
           if(entry.source != null) {
                // Frame size is taken from the sheet on first draw.
                if(this.dirX < 0) {
                    // dirX starts at -1 in both constructors, so the frame size is computed once,
                    // on the first draw with a loaded sheet.
                    this.dirY = MathUtil2.abs(entry.source) / this.scaleDivisor;
                    this.dirX = MathUtil2.halfOf(entry.source) / 2;
                  }
                int srcX = 0;
                int srcY = 0;
                  
               // A frame number encodes its column (/ 3) and row (% 3) in the sheet.
               srcX = ((BaseSprite) this).frames[frameSet][this.animStep > 2 ? 2 : this.animStep][this.buttonWidget] / 3 * this.dirX;
               srcY = ((BaseSprite) this).frames[frameSet][this.animStep > 2 ? 2 : this.animStep][this.buttonWidget] % 3 * this.dirY;

               if(this.mirrored) {
                  // The mirrored case draws chatMaxLength + 4 lower and adds an arrow whose source
                  // y moves between two 17-pixel rows every two frame counts: rows 0 and 17 for
                  // set 0, otherwise rows 34 and 51.
                  g.drawSprite(entry.source, srcX, srcY, this.dirX, this.dirY, this.animStep > 2 ? 2 : 0, this.cellX + this.renderOffsetX, this.cellY + this.chatMaxLength + 4, 33);
                  g.drawSprite(GridEdge.arrowImage, 0, (frameSet == 0?0:2) * 17+(GameMain.frameCounter /2%2*17), 28, 17, 0, this.cellX+1 + this.renderOffsetX, this.cellY + this.chatMaxLength - 4, 3);
               } else {
                  g.drawSprite(entry.source, srcX, srcY, this.dirX, this.dirY, this.animStep > 2 ? 2 : 0, this.cellX + this.renderOffsetX, this.cellY, 33);
               }
            }

            this.drawExtra(g);
            
            this.drawOverlay(g, this.cellX, this.cellY);
            
        }
        catch(Exception e)
        {
            // Any exception is printed and swallowed, so the rest of that frame's drawing is
            // skipped.
            Throwable error;
            (error = e).printStackTrace();
            error.toString();
	}
    }

    public GridSprite(GridEdge origin, short id, byte kind, byte variant, byte flags) {
	super(id, kind, variant, flags);
	this.source = origin;
	this.state = 9;
	this.posX = origin.posX;
	this.speedX = origin.cellX;
	this.speedY = origin.cellY;
	this.cellX = origin.cellX;
	this.cellY = origin.cellY;
	this.prevCellX = origin.cellX;
	this.prevCellY = origin.cellY;
	this.dirX = -1;
	this.dirY = -1;
	this.moveDelay = 60;
	this.animStep = 0;
	this.animFrames = 4;
	this.frameIndex = 0;
	this.turnFlag = 0;
	// The wait before acting is randomized between 50 and 70 so that sprites do not move in
	// lockstep.
	this.waitTicks = MathUtil.randomBetween(50, 70);
	this.hitCount = 0;
	this.hitThreshold = 30;
	this.cooldown = 0;
    }

    public GridSprite(short id, int posX, byte kind, byte variant, byte flags) {
	super(id, kind, variant, flags);
	this.source = null;
	this.state = 9;
	this.posX = posX;
	// The spawn cell becomes the current, previous and speed coordinates at once.
	int spawnIndex = MathUtil.randomIndex(this.spawnPoints.length);
	int spawnX = this.spawnPoints[spawnIndex].x;
	int spawnY = this.spawnPoints[spawnIndex].y;
	this.speedX = spawnX;
	this.speedY = spawnY;
	this.cellX = spawnX;
	this.cellY = spawnY;
	this.prevCellX = spawnX;
	this.prevCellY = spawnY;
	this.dirX = -1;
	this.dirY = -1;
	this.moveDelay = 120;
	this.animStep = 0;
	this.animFrames = 4;
	this.frameIndex = 0;
	this.turnFlag = 0;
	this.waitTicks = MathUtil.randomBetween(50, 70);
	this.hitCount = 3;
	this.hitThreshold = 200;
	this.cooldown = 0;
    }

    protected final void updateState() {
	// A single annotation is created lazily and attached to every header this sprite acts on.
	if (this.fallbackShape == null) {
	    this.fallbackShape = new Annotation((byte) 2);
	}
	this.animFrames = 9;
	if (this.targets != null && this.targets.size() > 0) {
	    PacketHeader header;
	    GridEdge target;
	    // phaseTicks must be a valid index into targets.
	    header = (PacketHeader) this.targets.get(this.phaseTicks);
	    target = GridEdge.getFrame(header.kind, header.flags);
	    if (target == null) {
		this.hasTarget = false;
		return;
	    }
	    // Target still alive but out of reach: move toward it.
	    if (GridEdge.distance(this.cellX + this.lastActivityTime, this.cellY + this.centerOffsetY, target.cellX, target.cellY) > this.hitThreshold && target.layer > 0) {
		this.fashionWidget = target.cellX;
		this.confirmCommand = target.cellY;
		this.confirm();
		return;
	    }
	    // The cooldown starts at 0, so the first action runs at once, and later actions need more
	    // than 200 time units between them.
	    if (GameMain.currentTime - this.lastTime > this.cooldown) {
		this.pendingKind = header.kind;
		header.annotation = this.fallbackShape;
		this.prepareAction();
		this.startAction();
		this.cooldown = 200;
		this.lastTime = GameMain.currentTime;
		// Phase 2 ends after the last target, phase 5 after step 3, and both then return to phase
		// 4 with phaseTicks reset.
		if (this.phase == 2) {
		    if (this.phaseTicks >= this.targets.size() - 1) {
			this.firing = false;
			this.setPhase((byte) 4);
			this.phaseTicks = 0;
			return;
		    }
		} else if (this.phase == 5 && this.phaseTicks == 3) {
		    this.firing = false;
		    this.setPhase((byte) 4);
		    this.phaseTicks = 0;
		}
	    }
	}
    }
}
