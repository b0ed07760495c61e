package unnamed;

public final class ServerConfig {
    static {
        Static.regClass(30);
        cinitclone();
    }

    public static boolean loaded;

    public static void _cinitclone() {
        loaded = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(77);
        _cinitclone();
    }

    /**
     * Acts only when loaded is true; otherwise the URL and the server list stay unchanged.
     */
    public static void loadServers() {
        if (loaded) {
            new ServerListInit();
            GameApplet.serverIpUrl = "http://game.example/srvip/indo.php";
            // Replaces the whole list with one name and address pair.
            Clock.servers = new String[][]{
                {"Indo Naga", "203.0.113.10"},};
        }
    }

    public static void _clears() {
        loaded = false;
    }

    public static void clears() {
        loaded = false;
    }
}
