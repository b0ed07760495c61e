/*
 * Publishes the menu list for the current screen, then opens or closes a send window. While not
 * paused and not logged out, sending is set true with a deadline 30 seconds ahead; otherwise both
 * are cleared. Afterwards it flushes any open connection. The static flags are reset at class
 * initialisation and by both clear methods.
 */
package app.chat2;

public final class ServerSession {
    public static boolean sending;
    public static long sendDeadline;
    public static boolean paused;

    static {
        Static.regClass(26);
        cinitclone();
    }

    public static void _cinitclone() {
        sending = false;
        // At start-up the deadline equals the current time.
        sendDeadline = Logger.currentMillis();
        paused = false;
    }

    public static void cinitclone() {
        Static.regClass(34);
        _cinitclone();
    }

    public static void sendLogicRequest() {
        ItemList v = new ItemList("GlobalLogicHandler vec");

        // The logic entry appears only when online and away from the login and lobby screens,
        // while the command entry is always added.
        if (DataType.online &&
                GameClient2.currentScreen != GameClient2.loginScreen && GameClient2.currentScreen != GameClient2.lobbyScreen) {
            v.add(new MenuItem(Strings.logicEntryName, 0));
        }

        v.add(new MenuItem(Strings.commandEntryName, 6));
        GameClient2.putList(Strings.listKey, v);

        HandlerFactory.get().flush();

        if (!paused) {
            sending = true;
            // For example, a call at time 1000 sets the deadline to 31000.
            sendDeadline = Logger.currentMillis() + 30000L;
        } else {
            sending = false;
            sendDeadline = 0L;
        }

        // This check comes after the pause check, so a logout overrides an open window.
        if (AppContext.loggedOut) {
            sending = false;
            sendDeadline = 0L;
        }

        // Flush the connection's output and reset combat state if needed.
        if (AppContext.connection != null) {
            AppContext.connection.flushOutput();
            if (Combat.state == 1) {
                Combat.reset();
            }
        }
    }

    public static void _clears() {
        sending = false;
        sendDeadline = 0L;
        paused = false;
    }

    public static void clears() {
        sending = false;
        sendDeadline = 0L;
        paused = false;
    }

    /**
     * No method in this class reads or writes this flag.
     */
    public static boolean connected;
}
