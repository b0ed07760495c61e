/*
 * Keeps keep-alive state that is shared across the class and rebuilds a global command list.
 * sendGlobalRequests registers the list, flushes the engine, then arms or clears a response
 * deadline and polls the link. Static init sets the deadline to the current time, while both clear
 * methods set it to zero.
 */
package app.chat5;

public final class GameState {
    public static boolean pendingRequest;
    public static long requestDeadline;
    public static boolean debugMode;
    /** Form id whose sent values carry the date and time; the real id is not known. */
    public static final short LEFT = -2;

    static {
        Static.regClass(26);
        cinitclone();
    }

    public static void _cinitclone() {
        pendingRequest = false;
        requestDeadline = GameUtil.nowMillis();
        debugMode = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void sendGlobalRequests() {
        CommandList commands = new CommandList("GlobalLogicHandler vec");
        // The label entry is added only when DataType.enabled is set and the current screen is
        // neither home nor lobby. The name entry is added on every call.
        if (DataType.enabled && GameMain.currentScreen != GameMain.homeScreen && GameMain.currentScreen != GameMain.lobbyScreen)
            commands.add(new MenuItem(Strings.globalListLabel, 0));
        commands.add(new MenuItem(Strings.globalListName, 6));
        GameMain.registerList(Strings.globalListKey, commands);
        Engine.instance().flush();
        // Outside debug mode the deadline is set 30000 ms ahead, so a time of 1000 gives 31000.
        // Debug mode instead clears both values.
        if (!debugMode) {
            // a keep-alive still unanswered keeps its deadline: a silent server is a drop
            if (!pendingRequest) requestDeadline = GameUtil.nowMillis() + 30000L;
            pendingRequest = true;
        } else {
            pendingRequest = false;
            requestDeadline = 0L;
        }

        // A disconnect overrides the branch above and clears the pending state even outside debug
        // mode.
        if (AppContext.disconnected) {
            pendingRequest = false;
            requestDeadline = 0L;
        }

        // Polling happens only while a link exists, and when stage is 1 the stage is then advanced
        // once per call.
        if (AppContext.link != null) {
            AppContext.link.poll();
            if (GameState2.stage == 1)
                GameState2.advance();
        }
    }

    public static void _clears() {
        pendingRequest = false;
        requestDeadline = 0L;
        debugMode = false;
    }

    public static void clears() {
        pendingRequest = false;
        requestDeadline = 0L;
        debugMode = false;
    }
}
