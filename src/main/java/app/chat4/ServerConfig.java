/*
 * Chooses the server list and the lookup URL. A flag switches in a fixed one-server list. A system
 * property can then send every entry to a single host.
 */
package app.chat4;

public final class ServerConfig {
    public static boolean initialized;
    /** The port that knight.server names; 0 keeps the client's own ports. */
    public static int localPort;

    static {
        Static.regClass(30);
        cinitclone();
    }

    public static void setupServers() {
        // initialized is false after class loading, so this branch runs only once something else
        // sets it true.
        if (ServerConfig.initialized) {
            new ServerSetup();
            GameSession.baseUrl = "http://servers.example/srvip/indo.php";
            Clock.table = (new String[][] {{"Indo Naga", "203.0.113.10"}});
        }
        // knight.server ("host:port") points every server of the list at that host and port.
        String local = System.getProperty("knight.server");
        // Requiring the colon past position 0 rejects an empty host. For "localhost:9000" the host
        // is "localhost" and localPort is 9000. A port that is not a number makes parseInt throw
        // NumberFormatException, which is not caught here.
        if (local != null && local.indexOf(':') > 0) {
            String host = local.substring(0, local.indexOf(':'));
            localPort = Integer.parseInt(local.substring(local.indexOf(':') + 1));
            Clock.table = new String[7][];
            for (int i = 0; i < Clock.table.length; ++i) {
                Clock.table[i] = new String[] {"Local", host};
            }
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
