/*
 * Runs a sprite that draws a ring of twelve markers and a labelled overlay while its owner is
 * hovered. advance drives the animation and reports the sprite type at most every 5000 clock
 * units. draw repeats the same hover test before painting the overlay. setPhase and setStyle
 * rebuild the arc effect whenever they change the icon.
 */
package app.chat5;

public final class Spinner extends BaseSprite {
    public Spinner(int type, int spriteType, int node, String label, int x, int y, int i, int param) {
        // The twelve angles are in degrees, 30 apart; index 0 keeps the array default of 0.
        arcStates = new int[12];
        arcStates[1] = 30;
        arcStates[2] = 60;
        arcStates[3] = 90;
        arcStates[4] = 120;
        arcStates[5] = 150;
        arcStates[6] = 180;
        arcStates[7] = 210;
        arcStates[8] = 240;
        arcStates[9] = 270;
        arcStates[10] = 300;
        arcStates[11] = 330;
        delay = 0L;
        this.type = type;
        this.spriteType = spriteType;
        posX = baseX = x;
        posY = baseY = y;
        this.label = label;
        frameIndex = baseIconIndex = i;
        opcode = (short) param;
        visibleFlag = 1;
        pendingFlag = 0;
        layer=5;
        offsetY = -1;
        autoSize = -1;
        frameDelay = 3;
        buffer = new ImageBuffer(1);

        radius = 120;
        speed = 1;
        size = 60;
        jitter = MathUtil.randomRange( 50, 70);
        alignMargin = 50;
        stepCount = 13;
        hotkeyIndex = 0;
        chatOffset = -2;
        // Seeding the timer here delays the first type report until 5000 units after construction.
        lastClockCheck = clock.now();

        // Sprite type 110 starts out with phase 1's icon 52 and radius 120.
        if(this.spriteType==110)
        {
            iconIndex=52;
            radius=120;
            activeArc=new AnimatedEffect(iconIndex,x,y,0,0,1,0);
        }
    }

    public final void setStyle(int i, int j, short k) {
        // The byte cast wraps values outside -128 to 127.
        iconIndex = (byte) i;
        activeArc=new AnimatedEffect(iconIndex,posX,baseY,0,0,1,0);
        radius = j;
        opcode = k;
    }

    public final void setDelay(long timeRemaining) {
        // draw formats delay minus the current clock time, so this value is compared against now.
        delay = timeRemaining;
    }


    public final boolean isSpinning()
    {
        return true;
    }
    public final void setPhase(int i) {
        // Phases 1 to 4 give icons 52 to 55 and radii 120 to 150 in steps of 10. Other phases keep
        // the icon and radius, but the effect is still rebuilt.
        opcode = (byte) i;
        if(this.spriteType==110)
        {
            if(opcode==1)
            {
                iconIndex=52;
                radius=120;
            }
            if (opcode == 2)
            {
                iconIndex =53;
                radius = 130;
            }
            else if (opcode == 3)
            {
                iconIndex = 54;
                radius = 140;
            }
            else if (opcode == 4)
            {
                iconIndex = 55;
                radius = 150;
            }
            activeArc=new AnimatedEffect(iconIndex,posX,baseY,0,0,1,0);
        }
    }

    public final void reset() {
    }

    public final void advance() {
        super.advance();
        if (!paused) {
            long clockTime = clock.now();
            long timeSinceCheck = clockTime - lastClockCheck;
            // report the type at most once every 5 seconds
            if (timeSinceCheck >= (long) 5000) {
                // The timer moves only when a report is sent, which limits reports to one per 5000
                // units.
                lastClockCheck = clockTime;
                AppBootstrap.rebuildMenu().sendCode((short)type);
            }
        }
        updateStates();
        ticks++;

        // After this check ticks stays between 0 and 10, so ticks / 2 in draw runs from 0 to 5.
        if(ticks>10)
            ticks=0;
        if(activeArc!=null)
            activeArc.update();

        boolean isHovered = false;
        if (owner != null) {
            // The sprite counts as hovered when its owner id matches the registry owner. Without
            // an owner, its ownerName must equal hoveredItem instead.
            isHovered = (GameRoster.slotRegistry.owner != null && owner.id == GameRoster.slotRegistry.owner.id);
        } else {
            isHovered = ownerName.equals(GameRoster.slotRegistry.hoveredItem);
        }

        if (isHovered) {
            // draw subtracts chatOffset from each overlay y position, so changing it from -2 to 10
            // lifts the overlay by 12.
            chatOffset = 10;
            // While hovered, each angle moves one degree per advance, and reaching 360 resets it
            // to 0.
            for (int i = 0; i < arcStates.length; i++) {
                arcStates[i]++;
                if (arcStates[i] >= 360) {
                    arcStates[i] = 0;
                }
            }

            return;
        }
    }

    public final void draw(Canvas g) {

        if(activeArc!=null)
            activeArc.paint(g);

        boolean isHovered = false;
        if (owner != null) {
            isHovered = (GameRoster.slotRegistry.owner != null && owner.id == GameRoster.slotRegistry.owner.id);
        } else {
            isHovered = ownerName.equals(GameRoster.slotRegistry.hoveredItem);
        }

        if(isHovered)
        {
            // The box, the time and the label sit 20, 40 and 55 pixels above one shared base y.
            drawBox(g, posX - 1, (baseY - chatOffset - heightOffset + super.verticalShift - offsetY) - 20, 2);
            String ymd = null;
            ymd = GameConstants.formatElapsed(delay - clock.now());

            // An empty formatted time skips the time line.
            if (!ymd.equals(""))
                TextRenderer.fontRenderer.drawString(g, ymd, posX, (baseY - chatOffset - heightOffset + super.verticalShift - offsetY) - 40, 3, false);

            TextRenderer.fontRenderer.drawString(g, ("" + ChatConstants.prefix) + opcode, posX, (baseY - chatOffset - heightOffset + super.verticalShift - offsetY) - 55, 3, false);

            for (int k5 = 0; k5 < arcStates.length; k5++)
            {
                if(buffer!=null)
                    buffer.drawFrame(ticks / 2 % buffer.frameCount,(MathUtil.cosOf(arcStates[k5]) * radius) / 1024 + posX+2, ((MathUtil.sinOf(arcStates[k5]) * radius) / 1024) + baseY, 0, 3, g);
            }

        }


    }

    public final void onShow() {
    }

    public final void onHide() {

    }

    public final void onPause() {
    }

    public final void onClose() {
    }

    private byte iconIndex = -1;
    private int radius;

    /**
     * ticks stays between 0 and 10 because advance wraps it.
     */
    private byte ticks;
    private ImageBuffer buffer;

    private int arcStates[];

    private AnimatedEffect activeArc;
    private long delay;
}
