/*
 * Keeps static connection state and rebuilds the connection menu. refreshConnection publishes a
 * menu, syncs the connection and then sets connecting and retryDeadline. The clears methods reset
 * the three flags to false and the deadline to 0.
 */
package app.chat4;

public final class ServerSession
{
    public static boolean connecting = false;
    public static long retryDeadline;
    public static boolean offline = false;

    static {
        Static.regClass(26);
        cinitclone();
    }

    public static void refreshConnection()
    {
        ItemList list = new ItemList("GlobalLogicHandler vec");
        // The root entry is added only when DataType.enabled is set and the scene is neither lobby
        // nor game, so it comes before the world entry.
        if (DataType.enabled && GameSession.sceneState != GameSession.sceneLobby && GameSession.sceneState != GameSession.sceneGame)
        {
            list.add(new MenuItem(ChatConstants.ROOT_LABEL, 0));
        }

        list.add(new MenuItem(ChatConstants.WORLD_LABEL, 6));
        GameSession.setMenu(ChatConstants.ACTION_KEY, list);
        Connection2.instance().sync();
        if (!ServerSession.offline)
        {
            ServerSession.connecting = true;
            // Gives the attempt 30000 ms, that is 30 seconds, from the current clock.
            ServerSession.retryDeadline = Clock.now() + 30000L;
        }
        else
        {
            ServerSession.connecting = false;
            ServerSession.retryDeadline = 0L;
        }

        // This check comes after the offline check, so a lost connection always ends with
        // connecting false and no deadline, whatever offline holds.
        if (ChatLayout.connectionLost)
        {
            ServerSession.connecting = false;
            ServerSession.retryDeadline = 0L;
        }

        if (ChatLayout.chatPanel != null)
        {
            ChatLayout.chatPanel.refresh();
            // The cell is reset only when a chat panel exists and flagState is 1.
            if (Cell.flagState == 1)
            {
                Cell.resetCell();
            }
        }

    }

    public static void _cinitclone()
    {
        ServerSession.connecting = false;
        // At class load the deadline is the current time, while clears sets it to 0.
        ServerSession.retryDeadline = Clock.now();
        ServerSession.offline = false;
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void _clears()
    {
        ServerSession.connecting = false;
        ServerSession.retryDeadline = 0L;
        ServerSession.offline = false;
    }

    public static void clears()
    {
        ServerSession.connecting = false;
        ServerSession.retryDeadline = 0L;
        ServerSession.offline = false;
    }

    public static boolean busy;
}
