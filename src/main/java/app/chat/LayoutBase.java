package app.chat;

/**
 * Base of the screens, dialogs and tabs: a rectangle with up to three soft-key commands (left,
 * centre, right), drawn at the bottom and run by keys 12, 5 and 13 or by a tap.
 */
public class LayoutBase {
    /**
     * Indexes into GameScreen.pressedKeys for the centre, left and right soft keys.
     */
    public static final int KEY_FIRE = 5;
    public static final int KEY_LEFT_SOFT = 12;
    public static final int KEY_RIGHT_SOFT = 13;

    public static MathUtil2 BAR_IMAGE;
    public static MathUtil2 BAR_FILL;

    public int x;
    public int y;
    public int width;
    public int height;
    public ListItem leftCommand;
    public ListItem centerCommand;
    public ListItem rightCommand;

    /** A command with this as its handler, or a soft key of a dialog. */
    public void onCommand(int code, int arg) {
    }

    /** A soft key without a handler. */
    public void onButtonClick(int code, int arg) {
        // Forwards to onCommand, so a layout that overrides only onCommand also gets its soft
        // keys.
        onCommand(code, arg);
    }

    /** Runs a soft key: its handler's onCommand, or else this one's onButtonClick. */
    public void fire(ListItem command) {
        if (command == null) {
            return;
        }
        // Without a handler the command goes to this layout, not to the current screen as
        // ListItem.perform would send it.
        if (command.listItemHandler != null) {
            command.perform();
        } else {
            onButtonClick(command.listItemCode, command.listItemArg);
        }
    }

    public void update() {
    }

    public void render(Canvas g) {
        paint(g);
    }

    public void paint(Canvas g) {
        paintCommands(g);
    }

    public ListItem softLeft() {
        return leftCommand;
    }

    public ListItem softCenter() {
        return centerCommand;
    }

    public ListItem softRight() {
        return rightCommand;
    }

    /** The soft keys along the bottom of the screen. */
    public void paintCommands(Canvas g) {
        // Read through softLeft, softCenter and softRight, so a subclass overriding them changes
        // what is drawn and fired.
        ListItem leftCommand = softLeft();
        ListItem centerCommand = softCenter();
        ListItem rightCommand = softRight();
        // Centre of the bottom row with a 2 px margin: screenHeight 320 and buttonHeight 24 give y
        // 306.
        int y = GameScreen.screenHeight - ListItem.buttonHeight / 2 - 2;
        if (leftCommand != null) {
            leftCommand.place(ListItem.buttonWidth / 2 + 2, y, null, leftCommand.label);
            leftCommand.draw(g, leftCommand.pressed, false);
        }
        if (centerCommand != null) {
            centerCommand.place(GameScreen.centerX, y, null, centerCommand.label);
            centerCommand.draw(g, centerCommand.pressed, false);
        }
        if (rightCommand != null) {
            rightCommand.place(GameScreen.screenWidth - ListItem.buttonWidth / 2 - 2, y, null, rightCommand.label);
            rightCommand.draw(g, rightCommand.pressed, false);
        }
    }

    public void updateKeys() {
        ListItem leftCommand = softLeft();
        ListItem centerCommand = softCenter();
        ListItem rightCommand = softRight();
        // The else-if chain fires at most one soft key per frame, checking left first, then
        // centre, then right.
        if (GameScreen.pressedKeys[KEY_LEFT_SOFT] && leftCommand != null) {
            GameScreen.consumeKey(KEY_LEFT_SOFT);
            fire(leftCommand);
        } else if (GameScreen.pressedKeys[KEY_FIRE] && centerCommand != null) {
            GameScreen.consumeKey(KEY_FIRE);
            fire(centerCommand);
        } else if (GameScreen.pressedKeys[KEY_RIGHT_SOFT] && rightCommand != null) {
            GameScreen.consumeKey(KEY_RIGHT_SOFT);
            fire(rightCommand);
        }
    }

    /** A tap on a soft key runs it. */
    public void updatePointer() {
        ListItem[] commands = {softLeft(), softCenter(), softRight()};
        for (int i = 0; i < commands.length; i++) {
            ListItem c = commands[i];
            // Only the first hit command fires; clearing pendingTap stops later commands and other
            // widgets from taking the same tap.
            if (c != null && GameScreen.pendingTap && GameScreen.hitTest(c.x, c.y, c.width, c.height)) {
                GameScreen.pendingTap = false;
                fire(c);
                return;
            }
        }
    }
    public static int clampIndex(int a0, int a1, boolean a2) { return 0; }
    public static void drawPanel(Canvas g, int x, int y, int w, int h, int style) {
        Draw.drawFrame(g, x, y, w, h, style);
    }
    public static void drawBox(Canvas g, int x, int y, int w, int h, byte style) {
        Draw.drawBox(g, x, y, w, h, style);
    }
    /** Menu colours: 3 the picked row, 4 the row dividers. */
    public static int[] palette = {0x000000, 0xffffff, 0xc0a060, 0x806020, 0x5a4020};
    /** The frame round the picked row. */
    public static void drawFrame(Canvas g, int x, int y, int w, int h) {
        g.setColor(palette[2]);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** The commands a layout keeps for its own use (back, pending, focused). */
    public ListItem off;
    public ListItem offsetA;
    public ListItem pendingItem;
    public ListItem focusedComponent;
    public static MathUtil2 pointerImage;

    /** Lays the element out again from its x, y, width and height. */
    public void setBounds() {
    }

    public void resetState2() {
        // Clears the pending and focused commands only; off and offsetA are kept.
        pendingItem = null;
        focusedComponent = null;
    }

    public void finishLayout() {
    }

    public void refreshBase() {
    }

    public void updateFrame() {
    }

    /** A menu action the element does not take. */
    public void handleAction(int action, int value) {
    }

    /** The small panel of a compact layout: a frame round the element. */
    public void compactPanel(Canvas g) {
        Draw.drawBox(g, x, y, width, height, 0);
    }

    /** A command's label as an icon line at (x, y). */
    public static void drawIcon(Canvas g, String label, int x, int y, int anchor) {
        if (label != null) {
            // Anchor 0 stays left-aligned; any other value centres the label.
            TextDrawer.smallFont.drawString(g, label, x, y, anchor == 0 ? 0 : 2, false);
        }
    }

    public static void drawIconAligned(Canvas g, String label, int x, int y, int anchor, int align) {
        // align is passed on as the anchor; the anchor argument is not used.
        drawIcon(g, label, x, y, align);
    }
    /** An index kept in [0, max] (RangeUtil's clamp under the name the dialogs call). */
    public static int clamp(int value, int max, boolean clamp) {
        return Draw.wrap(value, max, clamp);
    }
}
