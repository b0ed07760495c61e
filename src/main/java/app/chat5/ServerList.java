/*
 * Sets the server list URL and a server table with one entry, but only when initialized is true.
 * The flag starts false, and both clear methods reset it to false.
 */
package app.chat5;

public final class ServerList {
    public static boolean initialized;

    static {
        Static.regClass(30);
        cinitclone();
    }

    public static void _cinitclone() {
        initialized = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(77);
        _cinitclone();
    }

    public static void initServerList() {
        if (initialized) {
            // The instance is not kept, so only the effects of its constructor matter.
            new RegionSetup();
            GameMain.serverUrl = "http://servers.example/srvip/indo.php";
            GameUtil.serverTable = new String[][] {
                {
                    "Indo Naga", "203.0.113.10"
                }
            };
            // knight.server ("host:port") points the list at this machine.
            String local = System.getProperty("knight.server");
            // When the knight.server property is set, it replaces the whole table with one entry
            // that keeps the same display name and uses the property string as the address.
            if (local != null) GameUtil.serverTable = new String[][] {{"Indo Naga", local}};
        }
    }

    public static void _clears() {
        initialized = false;
    }

    public static void clears() {
        initialized = false;
    }
}
