package app.chat;

/**
 * The guide that walks a new player through the tab menu: a step and a sub-step, and the action
 * waiting for the player.
 */
public class ChatClientContext {
    public static boolean pendingActive;
    public static AnimationState pendingTarget;
    public static short[] pendingPath;
    public static ListItem pendingAction;
    public static int autoAttack;

    /**
     * -1 means no step or sub-step has been set yet.
     */
    public int step = -1;
    public int subStep = -1;
    public int pendingCount = -1;
    public int periodicCounter;

    /** Whether the guide is at this step and sub-step. */
    public boolean hasKeyCombo(int step, int subStep) {
        return this.step == step && this.subStep == subStep;
    }

    /** The player did what the step asked: on to the next sub-step. */
    public void activate() {
        // Only the sub-step moves; the step stays.
        subStep++;
    }

    /** Nothing is pointed at until the next step says so. */
    public void resetSelection() {
        pendingCount = -1;
    }

    /** The guide's hint box at the bottom of the screen. */
    public void drawPanel(Canvas g, String text, int kind) {
        // The box is two text lines high, inset 4 pixels from the screen edges; kind does not
        // change the drawing.
        int h = GameScreen.lineHeight * 2;
        Draw.drawBox(g, 4, GameScreen.screenHeight - h - 4, GameScreen.screenWidth - 8, h, 0);
        if (text != null) {
            TextDrawer.defaultFont.drawString(g, text, GameScreen.centerX, GameScreen.screenHeight - h, 2, false);
        }
    }

    /** The guide's row to point at in a menu; -1 for none. */
    public int count = -1;

    public int chatStatus() {
        return subStep;
    }
    public static void draw(int a0, int a1, int a2, int a3, int a4, int a5) {}
    public static void queue(int a0, int a1, int a2) {}
    public static CommandList sprites;
}
