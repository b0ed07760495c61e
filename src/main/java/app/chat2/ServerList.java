/*
 * Configures the server endpoints. loadServerList acts only while loaded is true, but class
 * initialisation and both clear methods set it to false, so something outside this class must set
 * it first. updateAll then lets a system property send every entry to one host and port.
 */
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

    public static void loadServerList() {
        if (ServerList.loaded) {
            new ServerProbe();
            GameClient2.serverUrl = "http://game-servers.example/srvip/indo.php";
            // Each entry is a name and host pair; updateAll rewrites the host at index 1.
            Clock.servers = new String[][]{{"Indo Naga", "203.0.113.10"}};
        }
    }

    public static void _clears() {
        loaded = false;
    }

    public static void clears() {
        loaded = false;
    }

    /**
     * Loads the list, then applies the setting knight.server ("host:port"): where it is set,
     * every entry points at that host and port instead.
     */
    public static void updateAll() {
        loadServerList();
        String local = System.getProperty("knight.server");
        // Requiring the colon past position 0 ignores values with an empty host, such as ":80".
        if (local != null && local.indexOf(':') > 0) {
            String host = local.substring(0, local.indexOf(':'));
            // A non-numeric port, for example "srv:abc", throws NumberFormatException, which is
            // not caught here.
            int port = Integer.parseInt(local.substring(local.indexOf(':') + 1));
            for (int i = 0; i < Clock.servers.length; i++) {
                Clock.servers[i][1] = host;
            }
            // The single parsed port is written into every levelIds slot.
            for (int i = 0; i < GameClient2.levelIds.length; i++) {
                GameClient2.levelIds[i] = port;
            }
        }
    }
}
