package app.chat3;

public final class GameLoopState {
	public static boolean waiting;
	public static long deadline;
	public static boolean paused;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void _cinitclone() {
		waiting = false;
		deadline = Clock.now();
		paused = false;
	}

	public static void cinitclone() {
		Static.regClass(34);
		_cinitclone();
	}

	public static void tick() {
		ItemList list = new ItemList("GlobalLogicHandler vec");
		// The world entry is offered only when the network is ready and neither the hud nor the
		// world view is showing.
		if (Config.netReady
			&& GameClient.screen != GameClient.hud
			&& GameClient.screen != GameClient.worldView)
			list.add(new MenuItem(Strings.worldLabel, 0));
		list.add(new MenuItem(Strings.mapLabel, 6));
		GameClient.showDialogAndLog(Strings.dialogTitle, list);
		Session.current().flush();
		// Wait up to 30 seconds unless paused
		if (!paused) {
			// The deadline is 30000 ms after now, e.g. now=1000 gives 31000.
			waiting = true;
			deadline = Clock.now() + 30000L;
		} else {
			waiting = false;
			deadline = 0L;
		}

		// Runs after the pause check so a logged-out state always clears the wait.
		if (AppState.loggedOut) {
			waiting = false;
			deadline = 0L;
		}

		if (AppState.session != null) {
			AppState.session.refresh();
			if (GameSession.phase == 1)
				GameSession.start();
		}

	}

	// Each frame: a dropped line opens the world/map dialog and its wait; when the wait runs out
	// with no world from the server, the client logs in again.
	public static void update() {
		if (Config.netReady && !Session.current().isConnected()) {
			tick();
			Config.netReady = false;
		} else if (waiting && Clock.now() > deadline) {
			Session.current().connect();
			AppContext.getSender().login(LoginScreen.userField.getText(), LoginScreen.passField.getText(),
					Res.clientVersion, "0", "0", "0", DeviceInfo.sourceName, GameData.tileFlag);
			AppContext.getSender().sendCode((byte) 61);
			// still down: wait again; back: the dialog opened on the drop closes
			waiting = !Session.current().isConnected();
			if (!waiting) {
				GameClient.tutorialView.reset();
			}
			deadline = Clock.now() + 30000L;
		}
	}

	public static void _clears() {
		waiting = false;
		deadline = 0L;
		paused = false;
	}

	public static void clears() {
		waiting = false;
		deadline = 0L;
		paused = false;
	}
}
