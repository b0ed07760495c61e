/*
 * Character sprite that is built either as a follower of an existing AnimationState or at a random
 * spawn point. It draws itself from a frame table on a two-column sprite sheet. Each update either
 * walks toward the current action's target or fires that action. draw reads the mode, index and
 * frameIndex that other code sets, and restarts counters that run past the end of their tables.
 */
package app.chat4;

public final class TileSprite extends AnimationState {

    /**
     * Follower form: starts where the given state stands, with behavior 0 and a short follow
     * distance of 30.
     */
    public TileSprite(AnimationState animationstate, short word0, byte byte0, byte byte1, byte byte2) {
        super(word0, byte0, byte1, byte2);
        animation = animationstate;
        frameDelay = 9;
        sheetIndex = animationstate.sheetIndex;
        spawnX = animationstate.x;
        spawnY = animationstate.y;
        x = animationstate.x;
        y = animationstate.y;
        lastX = animationstate.x;
        lastY = animationstate.y;
        frameWidth = -1;
        frameHeight = -1;
        frameTicks = 60;
        mode = 0;
        scrollOffset = 4;
        index = 0;
        state = 0;
        randomOffset = ChatRandom.randomRange(50, 70);
        behavior = 0;
        followDistance = 30;
        actionDelay = 0;
    }

    public TileSprite(short word0, int i, byte byte0, byte byte1, byte byte2) {
        super(word0, byte0, byte1, byte2);
        animation = null;
        frameDelay = 9;
        sheetIndex = i;
        // x and y are taken from one randomly chosen spawn point
        int spawnIndex = ChatRandom.randomInt(this.spawnPoints.length);
        int j = this.spawnPoints[spawnIndex].x;
        int k = this.spawnPoints[spawnIndex].y;
        spawnX = j;
        spawnY = k;
        x = j;
        y = k;
        lastX = j;
        lastY = k;
        frameWidth = -1;
        frameHeight = -1;
        frameTicks = 120;
        mode = 0;
        scrollOffset = 4;
        index = 0;
        state = 0;
        randomOffset = ChatRandom.randomRange(50, 70);
        // The spawn form uses behavior 3, a follow distance of 200 and frameTicks 120, against 60
        // for followers.
        behavior = 3;
        followDistance = 200;
        actionDelay = 0;
    }

    /**
     * Layers are painted underlay, back, body, front, overlay; any exception is printed and the
     * rest of the frame is skipped.
     */
    public final void draw(Graphics graphics) {
        try {
            drawUnderlay(graphics, x, y);
            drawBackLayer(graphics);
            MathUtil2 sprite = SpriteCache.get(imageId);
            // While state is 1, modes 0 and 1 are replaced by targetMode before the frame is
            // picked.
            if (state == 1 && (mode == 1 || mode == 0)) {
                mode = targetMode;
            }
            int i;
            // An index past the table falls back to entry 0, and a frameIndex past its list
            // restarts at 0.
            if ((i = index) > frameTable.length - 1) {
                i = 0;
            }
            // Modes above 2 share the mode 2 frame list and are drawn with transform 2 instead of
            // 0.
            if (frameIndex > frameTable[i][mode > 2 ? 2 : mode].length - 1) {
                frameIndex = 0;
            }
            if (sprite.image != null) {
                // Frame size is measured once from the loaded image, the sheet being 2 columns
                // wide and frameRows tall; e.g. a 64x96 image with frameRows 3 gives 32x32 frames.
                if (frameWidth < 0) {
                    frameHeight = MathUtil2.getHeight(sprite.image) / frameRows;
                    frameWidth = MathUtil2.getWidth(sprite.image) / 2;
                }
                // a frame code holds the sheet column as code / 3 and the row as code % 3
                int sx = frameTable[i][mode > 2 ? 2 : mode][frameIndex] / 3 * frameWidth;
                int sy = frameTable[i][mode > 2 ? 2 : mode][frameIndex] % 3 * frameHeight;
                // Chat mode shifts the body by offsetY plus 4 and adds a 28x17 bubble whose source
                // y is 0 or 17 for index 0 and 34 or 51 otherwise; e.g. index 1 with frameCounter
                // 4 reads y 34.
                if (chatEnabled) {
                    graphics.drawRegion(sprite.image, sx, sy, frameWidth, frameHeight, mode > 2 ? 2 : 0, x + offsetX, y + offsetY + 4, 33);
                    // the bubble alternates between two frames as the frame counter advances
                    graphics.drawRegion(AnimationState.chatBubbleImage, 0, (i != 0 ? 2 : 0) * 17 + GameSession.frameCounter / 2 % 2 * 17, 28, 17, 0, x + 1 + offsetX, y + offsetY - 4, 3);
                } else {
                    graphics.drawRegion(sprite.image, sx, sy, frameWidth, frameHeight, mode > 2 ? 2 : 0, x + offsetX, y, 33);
                }
            }
            drawFrontLayer(graphics);
            drawOverlay(graphics, x, y);
        } catch (Exception exception) {
            exception.printStackTrace();
            exception.toString();
        }
    }

    /**
     * If the target is gone the sprite deactivates; if it is alive and farther than followDistance
     * it moves toward it; otherwise the action fires once actionDelay has passed.
     */
    protected final void update() {
        if (auxState == null) {
            auxState = new AuxState((byte) 2);
        }
        scrollOffset = 9;
        if (actions != null && actions.size() > 0) {
            IndexedBuffer action = (IndexedBuffer) actions.get(actionIndex);
            AnimationState animationstate = AnimationState.find(action.type, action.id);
            if (animationstate == null) {
                active = false;
                return;
            }
            // A target with health 0 or less is not chased, so a far dead target still reaches the
            // action branch.
            if (AnimationState.distance(x + bodyOffsetX, y + bodyOffsetY, animationstate.x, animationstate.y) > followDistance && animationstate.health > 0) {
                targetX = animationstate.x;
                targetY = animationstate.y;
                moveToTarget();
            } else if (Game.currentTime - lastActionTime > actionDelay) {
                currentActionType = action.type;
                action.aux = auxState;
                startAction();
                advanceAction();
                // The first action waits only for the constructor delay of 0; later ones need more
                // than 200 units of Game.currentTime.
                actionDelay = 200;
                lastActionTime = Game.currentTime;
                // Mode 2 finishes after the last listed action and mode 5 at index 3; finishing
                // clears busy, sets status 4 and restarts at action 0.
                if (actionMode == 2) {
                    if (actionIndex >= actions.size() - 1) {
                        busy = false;
                        setStatus((byte) 4);
                        actionIndex = 0;
                    }
                } else if (actionMode == 5) {
                    if (actionIndex == 3) {
                        busy = false;
                        setStatus((byte) 4);
                        actionIndex = 0;
                    }
                }
            }
        }
    }

    public AnimationState animation;
    public int frameDelay;
    public int spawnX;
    public int spawnY;
    public int lastX;
    public int lastY;
    /**
     * -1 marks the frame size as not yet measured; draw fills both fields from the first loaded
     * image.
     */
    public int frameWidth;
    public int frameHeight;
    public int frameTicks;
    public int mode;
    public int scrollOffset;
    public int index;
    public int state;
    public int randomOffset;
    public int behavior;
    public int followDistance;
    public int actionDelay;
    public void drawBackLayer(Graphics p0) {
    }
    public int imageId;
    public int targetMode;
    public int[][][] frameTable;
    public int frameIndex;
    public int frameRows;
    public boolean chatEnabled;
    public int offsetX;
    public int offsetY;
    public void drawFrontLayer(Graphics p0) {
    }
    public AuxState auxState;
    public ItemList actions;
    public int actionIndex;
    public boolean active;
    public int bodyOffsetX;
    public int bodyOffsetY;
    public int targetX;
    public int targetY;
    public void moveToTarget() {
    }
    public long lastActionTime;
    public int currentActionType;
    public void startAction() {
    }
    public void advanceAction() {
    }
    public int actionMode;
    public boolean busy;
    public void setStatus(byte p0) {
    }
    public void drawUnderlay(Graphics p0, int p1, int p2) {
    }
    public void drawOverlay(Graphics p0, int p1, int p2) {
    }
    /**
     * Holds a single default spawn point, so the spawn constructor always picks this one.
     */
    public AnimationState[] spawnPoints = new AnimationState[] {new AnimationState()};
}
