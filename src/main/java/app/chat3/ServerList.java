package app.chat3;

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

	}

	public static void _clears() {
		loaded = false;
	}

	public static void clears() {
		loaded = false;
	}
}
