/*
 * Draws a ring of twelve animated icons orbiting a sprite, plus a countdown and a level label, but
 * only when this widget's tag or name matches Board.cmdListName. update advances the ring angles,
 * the frame counter and the optional effect player, and limits a menu rebuild request to once
 * every five seconds; draw reads that same state. setTime supplies the countdown end, while
 * setLevel and setIconState replace the effect player.
 */
package unnamed;

public final class SpinnerWidget extends AnimatedSprite2 
{
    private byte iconId = -1;
    private byte frameIndex = 0;
    private EffectPlayer indicator;
    private int iconSize;
    private Animator animator;
    /**
     * Twelve angles in degrees, 30 apart; update adds one degree to each per call while owned and
     * wraps 360 to 0, so the 30-degree spacing is kept.
     */
    private int[] angles = {0, 30, 60, 90, 120,150, 180, 210, 240, 270, 300, 330 };
    /**
     * Countdown end on the Clock.now scale; draw shows lastTime minus the current time.
     */
    private long lastTime = 0;

    public SpinnerWidget(int spriteId, int type, int unused, String virtualDim, int posX, int posY, int frameIdx, int windowId)
	{
		this.mode = 1;
		this.layer = 13;
		this.spriteId = spriteId;
		this.type = type;
		this.posX = posX;
		this.posY = posY;
		// posX and posY are also stored in cmdListName and chatEnabled, which draw and every
		// effect player use as the anchor point.
		this.cmdListName = posX;
		this.chatEnabled = posY;
        this.chatEventHandler = virtualDim;
        super.frameIndex = frameIdx;
		super.iconId = frameIdx;
		this.selection = (short) windowId;
		this.visible = 1;
        this.configTab = 0;
		this.notifyRate = 5;
		this.menuTop = -1;
		this.autoSize = -1;
        this.scrollOffset = 3;
        this.animator = new Animator(1);
        this.iconSize = 120;
        this.cycleLength = 60;
        this.nextDelay = MathUtil.randomRange(50, 70);
        this.anchorFlags = 50;
        this.tick = 0;
        this.chatOffset = -2;
        // Starting lastCheck at now makes update wait five seconds before the first rebuild
        // request.
        this.lastCheck = Clock.now();
        // Type 110 starts with icon 52 and size 120, the same values setLevel uses for level 1.
        if (this.type == 110)
        {
            iconId = 52;
            iconSize = 120;
            this.indicator = new EffectPlayer(iconId, posX, posY, 0, 0, 1, 0);
        }
	}


    public final void setIconState(int id, int size, short selection) {
        this.iconId = (byte) id;
        // The new effect player is anchored at cmdListName and chatEnabled, not at posX and posY.
        this.indicator = new EffectPlayer(this.iconId, this.cmdListName, this.chatEnabled, 0, 0, 1, 0);
        this.iconSize = size;
        this.selection = selection;
    }

    public final void setTime(long time) {
        this.lastTime = time;
    }
    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * For type 110, levels 1 to 4 map to icons 52 to 55 and sizes 120 to 150 in steps of 10; any
     * other level keeps the current icon but still rebuilds the effect player. Other types only
     * store the level.
     */
    public final void setLevel(int level)
    {
        selection = (byte) level;
        if (this.type == 110)
        {
            if (selection == 1)
            {
                iconId = 52;
                iconSize = 120;
            }
            if (selection == 2)
            {
                iconId = 53;
                iconSize = 130;
            }
            else if (selection == 3)
            {
                iconId = 54;
                iconSize = 140;
            }
            else if (selection == 4)
            {
                iconId = 55;
                iconSize = 150;
            }
            this.indicator = new EffectPlayer(iconId, this.cmdListName, this.chatEnabled, 0, 0, 1, 0);
        }
    }

    @Override
    public final void update() 
    {
        super.update();

        if (!checkEnabled)
        {
            long currentTime = Clock.now();
            long timeElapsed = currentTime - this.lastCheck;

            // at most once every 5 seconds
            if (timeElapsed >= 5 * 1000)
            {
                this.lastCheck = currentTime;
                ActionSender.rebuildMenu().sendDelay((short) this.spriteId);
            }
        }

        this.advanceState();
		
		// frameIndex runs from 0 to 10 and then wraps, an 11-tick cycle that draw halves to choose
		// the animator frame.
		this.frameIndex++;
		
		if (this.frameIndex > 10)this.frameIndex = 0;
		
		if (this.indicator != null)this.indicator.update();
		
		// With chatBytes present, ownership means equal tags with Board.cmdListName's chatBytes;
		// otherwise playerName must equal its chatEventHandler. draw repeats this same test.
		boolean isOwn = false;
		
		if (this.chatBytes != null)
		{
			if (Board.cmdListName.chatBytes != null && this.chatBytes.tag == Board.cmdListName.chatBytes.tag)isOwn = true;
		}
		else if (this.playerName.equals(Board.cmdListName.chatEventHandler))isOwn = true;
		
		if (isOwn)
		{
            // Raising chatOffset from the constructor's -2 to 10 subtracts 12 more from the y of
            // the sprite and the labels.
            this.chatOffset = 10;
            for (int i = 0; i < this.angles.length; i++)
            {
                this.angles[i]++;
                if (this.angles[i] >= 360)this.angles[i] = 0;
            }
		}
	}
	
    @Override
	public final void draw(Canvas canvas) 
    {
		if (this.indicator != null)this.indicator.paint(canvas);
		
		boolean isOwn = false;
		
		if (this.chatBytes != null)
		{
			if (Board.cmdListName.chatBytes != null && this.chatBytes.tag == Board.cmdListName.chatBytes.tag)isOwn = true;
		}
		else if (this.playerName.equals(Board.cmdListName.chatEventHandler))isOwn = true;
		
		if (isOwn)
		{		
			// The sprite, countdown and level label share one base y, with 20, 40 and 55
			// subtracted from it respectively.
			this.drawSprite(canvas, this.cmdListName - 1, this.chatEnabled - this.chatOffset - this.baseX + this.offsetX - this.menuTop - 20, 2);
    
            String timeText = null;

            long timeLeft = (this.lastTime - Clock.now());

            timeText = Channels.formatTime(timeLeft);

            // The countdown is skipped whenever formatTime returns an empty string.
            if (!timeText.equals(""))
                TextRenderer.renderer.drawText(canvas, timeText, this.cmdListName, this.chatEnabled - this.chatOffset - this.baseX + this.offsetX - this.menuTop - 40, 3, false);

            TextRenderer.renderer.drawText(canvas, Strings.prefix + this.selection, this.cmdListName, this.chatEnabled - this.chatOffset - this.baseX + this.offsetX - this.menuTop - 55, 3, false);
            // icons placed on a circle of radius iconSize around the sprite
            for (int i = 0; i < this.angles.length; i++)
            {
                // The frame is (frameIndex/2) mod frameCount, so frameIndex 7 gives 3, which is
                // frame 1 when frameCount is 2. A sin result of 512 with iconSize 120 gives an x
                // offset of 60, plus 2.
                if (this.animator != null)
                this.animator.drawFrame(((this.frameIndex/2)%this.animator.frameCount), this.cmdListName + MathUtil.sin(this.angles[i])*this.iconSize/1024 + 2, this.chatEnabled + MathUtil.cos(this.angles[i])*this.iconSize/1024, 0, 3, canvas);
            }
        }
	}

	@Override
	public final void reset() {
		
	}

    /**
     * These hooks have empty bodies, so showing, hiding, pausing or resizing leaves the ring and
     * the countdown unchanged.
     */
    public final void onShow()
    {

    }

    public final void onHide()
    {

    }

    public final void onPause()
    {

    }

    public final void onResize()
    {

    }
}
