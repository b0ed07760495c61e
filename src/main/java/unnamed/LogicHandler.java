/*
 * Keeps a retry timer in static fields and shows a global option menu: update shows the menu,
 * flushes the client registry, arms or disarms the timer and refreshes any session. clears resets
 * every field.
 */
package unnamed;

public final class LogicHandler {
    static {
        Static.regClass(26);
        cinitclone();
    }

    public static boolean active;

    public static long retryDeadline;

    public static boolean paused;

    public static void _cinitclone() {
        active = false;
        // Starts at the current time, not zero.
        retryDeadline = Clock.currentTimeMillis();
        paused = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void update() {
        CommandList q = new CommandList("GlobalLogicHandler vec");
        // Debug entry only when debug is on and the screen is neither the chat nor the dialog
        // panel.
        if (Settings.debugEnabled && (GameApplet.screenState != GameApplet.chatPanel) && (GameApplet.screenState != GameApplet.dialogPanel)) {
            q.add(new MenuItem2(Strings.globalVec, 0));
        }
        q.add(new MenuItem2(Strings.menuTitle, 6));
        GameApplet.showMessageWithOption(Strings.optionText, q);
        ClientRegistry.instance().flush();
        // Arm a 30 second deadline unless paused.
        if (!paused) {
            active = true;
            retryDeadline = Clock.currentTimeMillis() + 30000L;
        } else {
            active = false;
            retryDeadline = 0L;
        }
        // Checked after the pause test so a logged-out board always ends disarmed, even when not
        // paused.
        if (Board.loggedOut) {
            active = false;
            retryDeadline = 0L;
        }
        if (Board.session != null) {
            Board.session.refresh();
            if (MoveState.stage == 1) {
                MoveState.advance();
            }
        }
    }

    public static void _clears() {
        active = false;
        retryDeadline = 0L;
        paused = false;
    }

    public static void clears() {
        active = false;
        retryDeadline = 0L;
        paused = false;
    }
}
