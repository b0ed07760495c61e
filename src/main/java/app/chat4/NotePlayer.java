/*
 * Moves one item sprite along a short arc across the map and draws it until it is marked done,
 * either by a timeout or when a held glide ends. The constructor clamps the start point inside the
 * map and rolls random steps. update advances the motion once per frame and sets done and
 * finished. render and renderLayer look up the sprite by type and instrumentId.
 */
package app.chat4;

public final class NotePlayer extends AnimationState {

    public NotePlayer(int animationId, byte type, String chatEventHandler, int positionX, int pitch, short instrumentId, byte trackIndex) {
        this.animationId = animationId;
        this.type = type;
        this.chatEventHandler = chatEventHandler;
        // Keeps the start 48 units inside each map edge; with a map width of 200, positionX 180
        // becomes 152 and 10 becomes 48.
        if (positionX < 48) {
            positionX = 48;
        }
        if (positionX > GameSession.mapData.width - 48) {
            positionX = GameSession.mapData.width - 48;
        }
        if (pitch < 48) {
            pitch = 48;
        }
        if (pitch > GameSession.mapData.height - 48) {
            pitch = GameSession.mapData.height - 48;
        }
        this.positionX = positionX;
        this.pitch = pitch;
        this.instrumentId = instrumentId;
        this.trackIndex = trackIndex;
        this.stepX = ChatRandom.nextInt(1, 5);
        // The vertical step starts negative and update adds 2 to it on every arc step, so the path
        // rises and then falls; a step of -6 moves pitch by -6, -4, -2, 0, 2 in turn.
        this.pitchStep = -ChatRandom.nextInRange(3, 10);
        this.scrollOffset = 16;
        // Number of arc steps update takes before the landing check runs.
        this.remainingSteps = ChatRandom.nextInRange(3, 9);
        // The timeout is measured in frame start time, so done is set once 60 whole seconds of it
        // have passed.
        this.startTime = GameSession.frameStartMillis;
        this.timeoutSeconds = 60;
        this.fadeOut = false;
    }

    public final void render(Graphics g) {
        ItemSlot slot = null;
        // Only types 3, 4, 5 and 7 pick a slot, and slot is read right after, so type must be one
        // of these.
        switch (this.type) {
            case 3:
                slot = InstrumentFactory.lookupFrame3((short) this.instrumentId);
                break;
            case 4:
                slot = InstrumentFactory.lookupFrame4((short) this.instrumentId);
                break;
            case 5:
                slot = InstrumentFactory.lookupFrame5((short) this.instrumentId);
                break;
            case 7:
                slot = InstrumentFactory.lookupFrame7((short) this.instrumentId);
                break;
            default:
                break;
        }
        if (slot.item != null) {
            // Zero marks an id not yet derived, so it is computed from the item text once and then
            // reused.
            if (this.cachedId == 0) {
                this.cachedId = MathUtil2.idOf(slot.item.text);
            }
            g.drawImage(slot.item, this.positionX, this.pitch, 33);
            if (this.type == 3 && this.trackIndex > 1) {
                // Each track owns three consecutive overlay frames, each held for three frames;
                // trackIndex 2 cycles frames 3, 4, 5.
                ChatConfig.overlays.drawOverlays((this.trackIndex - 1) * 3 + (GameSession.frameCount / 3) % 3, this.positionX + 6, this.pitch - 14, 0, 3, g);
            }
        }
        if (this.finished) {
            // Source y alternates between 0 and 17 every two frames, switching between two 28 by
            // 17 regions; drawOffsetY shifts the result vertically.
            g.drawRegion(AnimationState.overlayId, 0, (GameSession.frameCounter / 2) % 2 * 17, 28, 17, 0, this.positionX, (this.pitch - 2) + this.drawOffsetY, 3);
        }
        if (AnchorFlags.enabled) {
            // Only type 3 passes its track to drawOverlay; other types pass 0.
            byte track = 0;
            if (this.type == 3) {
                track = this.trackIndex;
            }
            this.drawOverlay(g, track);
        }
    }

    public final void renderLayer(Graphics g, int x, int y) {
        ItemSlot slot = null;
        switch (this.type) {
            case 3:
                slot = InstrumentFactory.lookupFrame3((short) this.instrumentId);
                break;
            case 4:
                slot = InstrumentFactory.lookupFrame4((short) this.instrumentId);
                break;
            case 5:
                slot = InstrumentFactory.lookupFrame5((short) this.instrumentId);
                break;
            case 7:
                slot = InstrumentFactory.lookupFrame7((short) this.instrumentId);
                break;
            default:
                break;
        }
        if (slot.item != null) {
            if (this.cachedId == 0) {
                this.cachedId = MathUtil2.idOf(slot.item.text);
            }
            g.drawImage(slot.item, x - 1, y, 3);
        }
    }

    public final void update() {
        if (this.remainingSteps > 0) {
            this.positionX += this.stepX;
            this.pitch += this.pitchStep;
            this.pitchStep += 2;
            this.remainingSteps--;
        }
        // Runs once when the arc ends: a map cell value of 2 at the landing point sets finished,
        // and remainingSteps becomes -1 so neither this block nor the arc block runs again.
        if (this.remainingSteps == 0) {
            int cell;
            if ((cell = GameSession.mapData.cellAt(this.positionX, this.pitch)) == 2) {
                this.finished = true;
            }
            this.holding = false;
            this.remainingSteps = -1;
        }
        // Moves with the current steps, without the +2 change, until tickCount reaches
        // chatMaxLength, then sets done.
        if (this.holding) {
            this.tickCount++;
            this.positionX += this.stepX;
            this.pitch += this.pitchStep;
            if (this.tickCount >= this.chatMaxLength) {
                this.done = true;
                this.holding = false;
            }
        }
        if (this.fadeOut) {
            this.fadeTicks++;
            // fadeOut stays on for 41 update calls, then turns itself off and resets the counter.
            if (this.fadeTicks > 40) {
                this.fadeOut = false;
                this.fadeTicks = 0;
            }
        }
        if ((GameSession.frameStartMillis - this.startTime) / 1000L >= this.timeoutSeconds) {
            this.done = true;
        }
    }
    private long startTime;
    private int timeoutSeconds;

    private int tickCount;
    public int animationId;
    public int type;
    public String chatEventHandler;
    public int positionX;
    public int pitch;
    public int instrumentId;
    public byte trackIndex;
    public int stepX;
    public int pitchStep;
    public int scrollOffset;
    public int remainingSteps;
    public boolean fadeOut;
    public int cachedId;
    public boolean finished;
    public int drawOffsetY;
    /**
     * Empty here; render calls it only when AnchorFlags.enabled is set.
     */
    public void drawOverlay(Graphics p0, byte p1) {
    }
    public boolean holding;
    public int chatMaxLength;
    public boolean done;
    public int fadeTicks;
}
