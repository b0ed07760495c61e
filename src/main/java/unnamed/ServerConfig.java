package unnamed;

public final class ServerConfig {
    static {
        Static.regClass(30);
        cinitclone();
    }

    public static boolean loaded;

    /** The port knight.server names; 0 when it is not set. */
    public static int port;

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
            Clock.table = new String[][]{
                {"Indo Naga", "203.0.113.10"},};
        }
        // The setting knight.server ("host:port") puts that host in every row and that port in use.
        String setting = System.getProperty("knight.server");
        if (setting != null && setting.indexOf(':') > 0) {
            for (int i = 0; i < Clock.table.length; i++)
                Clock.table[i][1] = setting.substring(0, setting.indexOf(':'));
            port = Integer.parseInt(setting.substring(setting.indexOf(':') + 1));
        }
    }

    public static void _clears() {
        loaded = false;
    }

    public static void clears() {
        loaded = false;
    }
}
