package app.chat3;

public final class ServerList {
	public static boolean loaded;
	// The port GameClient.connect dials; knight.server ("host:port") overrides host and port.
	public static int port = 19129;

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

	// When enabled, replaces the server address source and list with a single fixed server
	public static void loadServers() {
		// Does nothing unless loaded is true; _cinitclone sets it false.
		if (loaded) {
			new MessageConvertJob();
			GameClient.serverIpUrl = "http://servers.example/srvip/indo.php";
			// Replaces the whole list, so only this one entry remains.
			Clock.servers = new String[][] {
					{ "Indo Naga", "203.0.113.35" }, };
		}
		String server = System.getProperty("knight.server");
		if (server != null) {
			int colon = server.indexOf(':');
			port = colon < 0 ? port : Integer.parseInt(server.substring(colon + 1));
			for (int i = 0; i < Clock.servers.length; i++) {
				Clock.servers[i] = new String[] { Clock.servers[i][0], colon < 0 ? server : server.substring(0, colon) };
			}
		}

	}

	public static void _clears() {
		loaded = false;
	}

	public static void clears() {
		loaded = false;
	}
}
