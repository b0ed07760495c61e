/*
 * Shows a dial entity that, when the local player owns it or shares its team, draws a rotating
 * ring of animated frames, a countdown and its level above its position. The constructor fills
 * inherited AnimationState fields. tick advances state, reports the dial id to the server and
 * spins the ring. draw paints the effect sprite and, for the owner side, the labels and the ring.
 * For kind 110, setLevel picks a larger effect and ring radius per level, and setDelay stores the
 * deadline that the countdown is measured against.
 */
package app.chat;

public final class DialWidget extends AnimationState {
    private int size;
    private Board brush;
    /**
     * Stays -1 until an effect is assigned; kind 110 starts at 52.
     */
    private byte effectId = -1;
    /**
     * Twelve ring positions 30 degrees apart; all of them advance together, so the spacing holds.
     */
    private int[] angles = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};
    /**
     * Cycles from 0 to 10 in tick and picks the ring frame in draw.
     */
    private byte frameCounter = 0;
    private EffectPlayer sprite;
    private long delay = 0;

    public DialWidget(int id, int kind, int subtype, String name, int x, int y, int health, int level) {
        mode = 1;
        slotCount = 13;
        dialId = id;
        this.kind = kind;
        originX = x;
        this.startY = y;
        posX = x;
        posY = y;
        this.name = name;
        super.health = health;
        ((AnimationState) this).maxHealth = health;
        this.value = (short) level;
        active = true;
        status = 0;
        cooldown = 5;
        baseOffsetY = -1;
        autoSize = -1;
        scrollOffset = 3;
        brush = new Board(1);
        size = 120;
        height = 60;
        randomOffset = MathUtil.nextRange(50, 70);
        anchorFlags = 50;
        stage = 0;
        labelOffset = -2;
        // Starting the timer here delays the first server report by a full interval.
        lastTickTime = Clock.now();
        // Only kind 110 gets an effect sprite at creation; other kinds draw none until setState is
        // called.
        if (this.kind == 110) {
            effectId = 52;
            size = 120;
            sprite = new EffectPlayer(effectId, x, y, 0, 0, 1, 0);
        }
    }

    public final void onAttach() {
    }

    public final void onDetach() {
    }

    public final void onShow() {
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void setState(int effect, int size, short value) {
        this.effectId = (byte) effect;
        // The sprite is rebuilt at the current position, replacing any running effect.
        this.sprite = new EffectPlayer(effectId, posX, posY, 0, 0, 1, 0);
        this.size = size;
        this.value = value;
    }

    public final void tick() {
        super.tick();
        long now;
        // Reports this dial to the server at most every five seconds.
        if (!paused && (now = Clock.now()) - lastTickTime >= 5000) {
            lastTickTime = now;
            PacketSender.getInstance().sendShort((short) dialId);
        }
        advance();
        frameCounter++;
        if (frameCounter > 10) {
            frameCounter = 0;
        }
        if (sprite != null) {
            sprite.update();
        }
        // The dial belongs to the player's team, or to the player when it has no team.
        boolean isActive = team != null ? (Game.player.team != null && team.id == Game.player.team.id) : ownerName.equals(Game.player.name);
        if (isActive) {
            // Raises the labels from the constructor's -2 to 10 once the owner side is seen.
            labelOffset = 10;
            // Each tick moves every ring position by one degree, so a full turn takes 360 ticks;
            // 330 reaches 360 after 30 ticks and wraps to 0.
            for (int i = 0; i < angles.length; i++) {
                angles[i]++;
                if (angles[i] >= 360) {
                    angles[i] = 0;
                }
            }
        }
    }

    public final boolean isVisible() {
        return true;
    }

    public final void setDelay(long delay) {
        this.delay = delay;
    }

    public final void setLevel(int level) {
        // The level is narrowed to a byte before it is stored.
        this.value = (byte) level;
        // Levels 1 to 4 map to effects 52 to 55 and radii 120 to 150, so level 3 gives effect 54
        // and radius 140; other levels keep the previous effect and radius.
        if (kind == 110) {
            if (value == 1) {
                effectId = 52;
                size = 120;
            }
            if (value == 2) {
                effectId = 53;
                size = 130;
            } else if (value == 3) {
                effectId = 54;
                size = 140;
            } else if (value == 4) {
                effectId = 55;
                size = 150;
            }
            // The sprite is recreated on every kind 110 level change, which restarts the effect at
            // the current position.
            sprite = new EffectPlayer(effectId, posX, posY, 0, 0, 1, 0);
        }
    }

    public final void draw(Canvas canvas) {
        if (sprite != null) {
            sprite.paint(canvas);
        }
        boolean isActive = team != null ? (Game.player.team != null && team.id == Game.player.team.id) : ownerName.equals(Game.player.name);
        if (isActive) {
            // Labels stack above a shared baseline of posY minus labelOffset, zoneOffset and
            // baseOffsetY, plus drawOffsetY: the image sits at -20, the countdown at -40 and the
            // level at -55.
            drawAt(canvas, posX - 1, ((posY - labelOffset) - ((AnimationState) this).zoneOffset) + super.drawOffsetY - baseOffsetY - 20, 2);
            String text;
            // This is the time remaining until the deadline set by setDelay; the text is skipped
            // when the formatter returns an empty string.
            long elapsed = delay - Clock.now();
            if (!(text = Formatter.format(elapsed)).equals("")) {
                TextDrawer.font.drawString(canvas, text, posX, ((posY - labelOffset) - ((AnimationState) this).zoneOffset) + super.drawOffsetY - baseOffsetY - 40, 3, false);
            }
            TextDrawer.font.drawString(canvas, new StringBuffer(String.valueOf(ImageIds.prefix)).append(value).toString(), posX, ((posY - labelOffset) - ((AnimationState) this).zoneOffset) + super.drawOffsetY - baseOffsetY - 55, 3, false);
            // Frames circling the dial, one per angle.
            for (int i = 0; i < angles.length; i++) {
                if (brush != null) {
                    // The frame index is frameCounter halved, modulo the column count, so a
                    // counter of 0 to 10 gives 0 to 5. Each position is offset by MathUtil.sin and
                    // MathUtil.cos of its angle, times size divided by 1024, and shifted 2 to the
                    // right.
                    brush.drawImage(((frameCounter / 2) % brush.columns), (MathUtil.sin(angles[i]) * size / 1024) + posX + 2, (MathUtil.cos(angles[i]) * size / 1024) + posY, 0, 3, canvas);
                }
            }
        }
    }
}
