/*
 * A short-lived sprite that starts at a position held inside the map and is thrown with a random
 * velocity. Each update moves it along an arc for a random number of steps. When it lands, it
 * checks the map state at that spot to set triggered. It is marked finished once the time since
 * construction, divided by 1000, reaches lifetime. The kind field picks which frame table draw and
 * drawFrame take the image from.
 */
package app.chat3;

public final class Particle extends Countdown {

    private long startTime;
    private int lifetime;
    private int elapsedTicks;

    public Particle(int id, byte kind, String label, int x, int y, short frame, byte variant) {
        this.id = id;
        this.kind = kind;
        this.label = label;
        // keep the particle inside the map, 48 pixels from each edge
        if (x < 48) {
            x = 48;
        }
        // On a map narrower than 96, this clamp wins over the first one, so maxX 80 gives x 32,
        // which is below 48.
        if (x > GameClient.mapRenderer.maxX - 48) {
            x = GameClient.mapRenderer.maxX - 48;
        }
        if (y < 48) {
            y = 48;
        }
        if (y > GameClient.mapRenderer.y - 48) {
            y = GameClient.mapRenderer.y - 48;
        }
        this.posX = x;
        this.posY = y;
        this.frameIndex = frame;
        this.variant = variant;
        this.velX = MathUtil.randomInt(1, 5);
        // The vertical speed starts negative, and update adds 2 to it on each step. Starting at -6
        // over five steps, the speed runs -6, -4, -2, 0, 2, so the particle ends 10 pixels above
        // where it began.
        this.velY = -MathUtil.randomRange(3, 10);
        this.scrollOffset = 16;
        // A positive steps value counts the arc steps left. Zero means it landed on this update,
        // and -1 means the landing has already been handled.
        this.steps = MathUtil.randomRange(3, 9);
        this.startTime = GameClient.lastFrameTime;
        this.lifetime = 60;
        this.flashing = false;
    }

    @Override
    public final void draw(Canvas g) {
        Slot slot = null;
        // Any other kind gets no image, but it still draws the triggered icon and the shadow.
        switch (kind) {
            case 5:
                slot = Sound.getFrame5((short) (frameIndex));
                break;
            case 7:
                slot = Sound.getFrame7((short) (frameIndex));
                break;
            case 4:
                slot = Sound.getFrame4((short) (frameIndex));
                break;
            case 3:
                slot = Sound.getFrame3((short) (frameIndex));
                break;
            default:
                break;
        }
        if (slot != null && slot.item != null) {
            // The width is measured once, on the first draw that finds an image, and then kept.
            if (wide == 0) {
                wide = MathUtil2.getWidth(slot.item.image);
            }
            g.drawImage(slot.item, posX, posY, 33);
            if (kind == 3 && variant > 1) {
                // The piece index cycles through three pieces per variant and changes every 3
                // frames. For example, variant 2 at frameCount 7 gives 3 + 2 = 5.
                ChatLayout.soundBank.drawPiece((variant - 1) * 3 + GameClient.frameCount / 3 % 3, posX + 6, posY - 14, 0, 3, g);
            }
        }
        if (triggered) {
            // The source y switches between 0 and 17 every 2 frames, so the icon alternates
            // between two 28-by-17 regions.
            g.drawRegion(Countdown.icon, 0, GameClient.frameCount / 2 % 2 * 17, 28, 17, 0, posX, posY - 2 + chatMaxLength, 3);
        }
        if (Align.showShadow) {
            byte shadowVariant = 0;
            if (kind == 3) {
                shadowVariant = variant;
            }
            drawShadow(g, shadowVariant);
        }
    }

    public final void drawFrame(Canvas g, int x, int y) {
        Slot slot = null;
        switch (kind) {
            case 5:
                slot = Sound.getFrame5((short) (frameIndex));
                break;
            case 7:
                slot = Sound.getFrame7((short) (frameIndex));
                break;
            case 4:
                slot = Sound.getFrame4((short) (frameIndex));
                break;
            case 3:
                slot = Sound.getFrame3((short) (frameIndex));
                break;
            default:
                break;
        }
        if (slot != null && slot.item != null) {
            if (wide == 0) {
                wide = MathUtil2.getWidth(slot.item.image);
            }
            g.drawImage(slot.item, x - 1, y, 3);
        }
    }

    @Override
    public final void update() {
        if (steps > 0) {
            posX += velX;
            posY += velY;
            velY += 2;
            --steps;
        }
        // This check runs in the same update that brought steps to zero. Setting steps to -1 keeps
        // it from running again.
        if (steps == 0) {
            int state;
            if ((state = GameClient.mapRenderer.stateAt(posX, posY)) == 2) {
                triggered = true;
            }
            moving = false;
            steps = -1;
        }
        if (moving) {
            ++elapsedTicks;
            posX += velX;
            posY += velY;
            if (elapsedTicks >= maxTicks) {
                finished = true;
                moving = false;
            }
        }
        if (flashing) {
            ++flashTimer;
            if (flashTimer > 40) {
                flashing = false;
                flashTimer = 0;
            }
        }
        // This expiry applies whatever phase the particle is in.
        if ((GameClient.lastFrameTime - startTime) / 1000L >= lifetime) {
            finished = true;
        }
    }
   // members the callers use
}
