package app.chat4;

public final class ServerConfig {
    public static boolean initialized;

    static {
        Static.regClass(30);
        cinitclone();
    }

    /**
     * Does nothing unless initialized is true. Static setup and both clears set it to false.
     */
    public static void setupServers() {
        if (ServerConfig.initialized) {
            new ServerSetup();
            GameSession.baseUrl = "http://servers.example/srvip/indo.php";
            // Replaces the whole server list with one name and address pair.
            Clock.servers = (new String[][] {{"Indo Naga", "203.0.113.10"}});
        }
    }

    public static void cinitclone() {
        NHQuyet.regClass(77);
        _cinitclone();
    }

    public static void _cinitclone() {
        ServerConfig.initialized = false;
    }

    public static void _clears() {
        ServerConfig.initialized = false;
    }

    public static void clears() {
        ServerConfig.initialized = false;
    }
}
