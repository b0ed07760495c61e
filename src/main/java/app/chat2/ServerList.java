package app.chat2;

public final class ServerList {
    public static boolean loaded;

    static {
        Static.regClass(30);
        cinitclone();
    }

    public static void _cinitclone() {
        loaded = false;
    }

    public static void cinitclone() {
        Static.regClass(77);
        _cinitclone();
    }

    /**
     * Does nothing unless loaded is true; then it replaces serverUrl and leaves exactly one server
     * entry.
     */
    public static void loadServerList() {
        if (ServerList.loaded) {
            new ServerProbe();
            GameClient2.serverUrl = "http://game-servers.example/srvip/indo.php";
            Logger.serverList = new String[][]{{"Indo Naga", "203.0.113.10"}};
        }
    }

    public static void _clears() {
        loaded = false;
    }

    public static void clears() {
        loaded = false;
    }

    public static void updateAll() {
    }
}
