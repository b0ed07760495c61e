package app.chat5;

/**
 * Holds a creature's state as public fields on top of AnimationState: home, origin, target and
 * tracked-target coordinates, velocity, frame size and timing, a waypoint list, spawn points and a
 * three-level animations array. The methods shown have empty bodies, so the state changes only
 * when other code writes these fields directly. Neither constructor stores its arguments.
 */
public class Creature extends AnimationState {
    public AnimationState animation;

    public int frameTime;


    public int homeX;

    public int homeY;



    public int originX;

    public int originY;

    public int frameWidth;

    public int frameHeight;

    public int rangeLimit;

    public int variant;

    public int scrollOffset;

    public int mode;

    public int facingLocked;

    public int threshold;

    public int phaseMode;

    public int chatLastIndex;

    public int elapsed;

    public int stamina;

    /**
     * Starts null; each entry is a ButtonState point.
     */
    public ButtonState[] spawnPoints;

    public int behavior;

    public int idleTicks;

    public int velocityX;

    public int velocityY;

    public int trackTargetX;

    public int trackTargetY;

    public void setState(byte a0) {}

    public int counter;

    public boolean canPlace;

    public int lastActivityTime;


    public int scaleDiv;

    public int offsetX;

    public int chatHeight;

    /**
     * Starts null until a CommandList is assigned.
     */
    public CommandList waypoints;

    public int frameLabel;

    public boolean scrollBlocked;

    public int targetX;

    public int targetY;

    public void updateTarget() {}

    public int frameStep;

    public void resetSpeed() {}

    /**
     * Indexed three levels deep and null until assigned.
     */
    public int[][][] animations;


    public Creature() {
    }

    /**
     * The short and three byte arguments are taken but not kept.
     */
    public Creature(short a0, byte a1, byte a2, byte a3) {
    }

    public void setPhase(int a0) {}

    public void drawBase(Canvas a0, int a1, int a2) {}

    public void drawFrame(Canvas a0) {}

    public void drawShadow(Canvas a0) {}

    public void drawOverlay(Canvas a0, int a1, int a2) {}

    public void advanceFrame() {}


    protected void updateState() {
    }

    public void render(Canvas g) {
    }

    protected void findTarget() {
    }
}
