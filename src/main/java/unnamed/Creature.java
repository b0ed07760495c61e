/*
 * Sprite-based creature that draws one cell of a sheet, chosen by animation frame, direction and
 * current point, and steers between waypoints. Both constructors set the same starting fields.
 * They differ in where the start position comes from and in animTicks, waitTicks and
 * moveThreshold. draw() works out the cell size from the loaded image on first use. updateTarget()
 * either sets a new target position or, once enough ticks pass, acts on the current waypoint and
 * may end patrolling.
 */
package unnamed;

/**
 * Creature drawn with a directional sprite. It walks a list of waypoints and
 * heads for its target once that target is far enough away.
 *
 * @see Sprite
 */
public final class Creature extends Sprite {

    /**
     * Starts at the given config's start position and takes its id; the threshold of 30 makes a
     * waypoint become the target at smaller check values than the 200 used by the other
     * constructor.
     */
    public Creature(CacheConfig source,
                    short spriteId, byte font, byte color, byte align) {
        super(spriteId, font, color, align);
        this.source = source;
        mode = 9;
        id = source.id;
        startX = source.startX;
        startY = source.startY;
        posX = source.startX;
        posY = source.startY;
        lastX = source.startX;
        lastY = source.startY;
        // -1 marks the cell size as not yet computed; draw() fills both values in from the image
        // on first use.
        autoSize = -1;
        autoSizeY = -1;
        animTicks = 60;
        direction = 0;       state = 4;
        frameIndex = 0;
        phase = 0;
        wanderDelay = MathUtil.randomRange(50, 70);
        waitTicks = 0;
        moveThreshold = 30;
        idleTimer = 0;
    }

    public Creature(short spriteId, int entityId, byte font, byte color, byte align) {
        super(spriteId, font, color, align);
        source = null;
        mode = 9;
        id = entityId;
        // x and y come from two independent random picks, so the start may combine the x of one
        // listed point with the y of another.
        int idx0 = MathUtil.nextInt(points.length);
        int tx = points[idx0].x;
        int idx1 = MathUtil.nextInt(points.length);
        int ty = points[idx1].y;
        startX = tx;
        startY = ty;
        posX = tx;
        posY = ty;
        lastX = tx;
        lastY = ty;
        autoSize = -1;
        autoSizeY = -1;
        animTicks = 120;
        direction = 0;       state = 4;
        frameIndex = 0;
        phase = 0;
        wanderDelay = MathUtil.randomRange(50, 70);
        waitTicks = 3;
        moveThreshold = 200;
        idleTimer = 0;
    }

    public final void draw(Canvas g) {
        try {
            drawFrame(g, posX, posY);
            drawSprite(g);

            IndexedBuffer frame = FrameRegistry.getFrame(shapeTableSmall);
// While phase is 1 and direction is 0 or 1, direction is replaced by pendingY before it selects a
// frame list.
if (phase == 1 && (
    direction == 1 || 
    direction == 0)) {
    direction = pendingY;
}
            // An out-of-range frameIndex falls back to frame 0, and currentPoint wraps to 0 past
            // the end of the chosen list; directions above 2 share list 2 and are drawn with flag
            // 2 instead of 0.
            int i = frameIndex;
            if (i > frames.length - 1) {
                i = 0;
            }
            if (currentPoint > frames[i][direction > 2 ? 2 : direction].length - 1) {
                currentPoint = 0;
            }
            if (frame.source != null) {
if (autoSize < 0) {
    autoSizeY = MathUtil2.getHeight(frame.source.image) / scale;
    autoSize = MathUtil2.getWidth(frame.source.image) / 2;
}
                int dx = 0;
                int dy = 0;
                // a frame value holds the sheet column (/ 3) and row (% 3)
                int srcX = (frames[i][direction > 2 ? 2 : direction][currentPoint] / 3) * autoSize;
                int srcY = (frames[i][direction > 2 ? 2 : direction][currentPoint] % 3) * autoSizeY;
                if (marked) {
                    g.drawImage(frame.source, srcX, srcY,
                        autoSize, autoSizeY,
                        direction > 2 ? 2 : 0,
                        posX + offsetX,
                        posY + offsetY + 4, 33);

                    // The shadow source row is 0 or 17 for frame 0 and 34 or 51 for other frames,
                    // switching with the parity of mouseY/2; frame 1 with mouseY 6 gives 34 + 17 =
                    // 51.
                    g.drawImage(CacheConfig.shadowTile, 0,
                        ((i != 0 ? 2 : 0) * 17 + (GameApplet.mouseY / 2) % 2 * 17), 28, 17, 0,
                        posX + 1 + offsetX,
                        posY + offsetY - 4, 3);
                } else {
                    g.drawImage(frame.source, srcX, srcY,
                        autoSize, autoSizeY,
                        direction > 2 ? 2 : 0,
                        posX + offsetX,
                        posY, 33);
                }
            }

            drawOverlay(g);
            drawBase(g, posX, posY);
        } catch (Exception e) {
            // Exceptions from any drawing step are printed and swallowed, so they never reach the
            // caller.
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * Sets state to 9 on every call, even with no waypoints, then either sets a new target
     * position or acts on the current waypoint.
     */
    protected final void updateTarget() {
        if (cachedTarget == null) {
            cachedTarget = new RangeCallback((byte) 2);
        }

        state = 9;
        if (waypoints != null && waypoints.size() > 0) {
            AnimatedSprite2 request = (AnimatedSprite2) waypoints.get(waypointIndex);
            CacheConfig target = CacheConfig.get(request.id, request.subId);
            // If no config exists for the waypoint, flagOn is cleared and the method returns
            // without touching the target.
            if (target == null) {
                flagOn = false;
                return;
            }

            // If the check value from the creature's centre to the target start exceeds
            // moveThreshold and the target's count is positive, that start becomes the
            // destination; otherwise the waypoint is acted on.
            if (CacheConfig.check(posX + centerOffsetX,
                    posY + centerOffsetY, target.startX, target.startY) > 
                    moveThreshold && target.count > 0) {
                targetX = target.startX;
                targetY = target.startY;
                clearKeys();
            } else {
                // idleTimer starts at 0, so the first action happens at once; after that it is
                // 200, so actions are at least 201 ticks apart.
                if (GameApplet.tick - lastMoveTick > idleTimer) {
                    waypointId = request.id;

                    request.callback = cachedTarget;
                    showSpinner();
                    resetPointers();
                    idleTimer = 200;
                    lastMoveTick = GameApplet.tick;
                    // Mode 2 stops at the last waypoint and mode 5 at index 3; both clear
                    // patrolling, call lastAction(4) and rewind to index 0.
                    if (patrolMode == 2) {
                        if (waypointIndex >= waypoints.size() - 1) {
                            patrolling = false;
                            lastAction((byte) 4);
                            waypointIndex = 0;
                        }
                    } else if (patrolMode == 5 && waypointIndex == 3) {
                        patrolling = false;
                        lastAction((byte) 4);
                        waypointIndex = 0;
                    }
                }
            }
        }
    }
}
