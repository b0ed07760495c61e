/*
 * Chooses a target zone from a list of zone labels and steers the player into it. chooseZone
 * parses the labels, records the least-populated zone number and sends it zero-based through the
 * message sender. selectZone then compares that number with the current map zone: it walks to the
 * nearest sprite named "Khu" and requests the switch when close, or, once inside the zone, walks
 * back to the home point. Both methods share selectedZone, which the reset methods set to -1 or 0.
 */
package app.chat2;

public class ZoneSelector {

	private static int selectedZone;
	public static boolean ready;

	public static void chooseZone(final String[] zones) {
		// With options enabled, nothing is chosen until ready is set.
		if (zones == null || zones.length == 0 || (!ZoneSelector.ready && GameClient2.options.enabled))
			return;
		// Entries look like "...khu N (count)"; keep the zone with the lowest count,
		// skipping entries that contain "khu 2".
		int z = -1, k = Integer.MAX_VALUE;
		for (int i = 0; i < zones.length; ++i) {
			final String s = zones[i];
			// This is a substring check, so a label such as "khu 20" is skipped too.
			if (s == null || s.indexOf("khu 2") != -1)
				continue;
			final int j = s.indexOf("(");
			final int l = s.indexOf(")");
			// At least one character must lie between the parentheses.
			if (j == -1 || l == -1 || j + 1 >= l)
				continue;
			String s2 = s.substring(j + 1, l).trim();
			if (s2.length() == 0)
				continue;
			try {
				final int path = Integer.parseInt(s2);
				// Only a strictly lower count wins, so the first of several equal counts is kept.
				if (path >= k)
					continue;
				int i2 = -1;
				// Scans back from "(" for the nearest lowercase "khu"; for example, "khu 3 (12)"
				// gives count 12 and zone 3.
				for (int i3 = j - 1; i3 >= 0; --i3) {
					if (i3 >= 2 && s.charAt(i3 - 2) == 'k' && s.charAt(i3 - 1) == 'h' && s.charAt(i3) == 'u') {
						i2 = i3 - 2;
						break;
					}
				}
				// Skips labels with no characters between "khu" and "(".
				if (i2 == -1 || i2 + 3 >= j)
					continue;
				s2 = s.substring(i2 + 3, j).trim();
				if (s2.length() == 0)
					continue;
				final int zoneId = Integer.parseInt(s2);
				if (zoneId <= 0)
					continue;
				k = path;
				z = zoneId;
			} catch (NumberFormatException e) {
			}
		}
		if (z != -1) {
			ZoneSelector.selectedZone = z;
			// Zone numbers are sent zero-based, so zone 3 goes out as byte 2.
			MessageSender.getSender().setZone((byte) (ZoneSelector.selectedZone - 1));
		}
	}

	public static void selectZone() {
		if (ZoneSelector.selectedZone != GameMap.getZoneId()) {
			Combat.resetTarget();
			int i = Integer.MAX_VALUE;
			SpriteSheet x = null;
			if (AppContext.sprites == null || AppContext.sprites.size() == 0) {
				return;
			}
			for (int k = 0; k < AppContext.sprites.size(); ++k) {
				final SpriteSheet i2 = (SpriteSheet) AppContext.sprites.get(k);
				if (i2 != null) {
					final int j = SpriteSheet.distance(AppContext.player.x, AppContext.player.y, i2.x, i2.y);
					// Because the test is <=, a later sprite at an equal distance replaces an
					// earlier one.
					if (i2.name != null && i2.name.equals("Khu") && j <= i) {
						i = j;
						x = i2;
					}
				}
			}
			// When the player is farther than 50 from the zone sprite, a grid path in tile
			// coordinates is built and handed to Combat state 9.
			if (AppContext.player.state != 1 && i > 50 && x != null) {
				AppContext.player.lastX = AppContext.player.x;
				AppContext.player.lastY = AppContext.player.y;
				GameBot.scanTargets = MapData2.findGridPath(x.x / GameClient2.TILE_SIZE, x.y / GameClient2.TILE_SIZE, AppContext.player.x / GameClient2.TILE_SIZE, AppContext.player.y / GameClient2.TILE_SIZE, 200);
				// Paths longer than 200 entries are dropped, leaving pathCache null.
				if (GameBot.scanTargets != null && GameBot.scanTargets.length > 200) {
					GameBot.scanTargets = null;
				}
				AppContext.player.pathCache = GameBot.scanTargets;
				AppContext.player.pathIndex = 0;
				Combat.targetX = x.x;
				Combat.targetY = x.y;
				Combat.state = 9;
				return;
			}
			// At a distance of exactly 50, neither this branch nor the one above runs.
			if (AppContext.player.state == 0 && !GameClient2.options.enabled && i < 50 && x != null) {
				MessageSender.getSender().sendZone((byte) x.zoneId);
			}
			return;
		}
		// Inside the selected zone, a move of more than 150 from home on either axis triggers a
		// path back home.
		if (ZoneSelector.selectedZone == GameMap.getZoneId() && AppContext.player.state != 1 && (MathUtil.abs(GameBot.homeX - AppContext.player.x) > 150 || MathUtil.abs(GameBot.homeY - AppContext.player.y) > 150)) {
			Combat.resetTarget();
			AppContext.player.lastX = AppContext.player.x;
			AppContext.player.lastY = AppContext.player.y;
			GameBot.scanTargets = MapData2.findGridPath(GameBot.homeX / GameClient2.TILE_SIZE, GameBot.homeY / GameClient2.TILE_SIZE, AppContext.player.x / GameClient2.TILE_SIZE, AppContext.player.y / GameClient2.TILE_SIZE, 200);
			if (GameBot.scanTargets != null && GameBot.scanTargets.length > 200) {
				GameBot.scanTargets = null;
			}
			AppContext.player.pathCache = GameBot.scanTargets;
			AppContext.player.pathIndex = 0;
			Combat.targetX = GameBot.homeX;
			Combat.targetY = GameBot.homeY;
			Combat.state = 9;
			return;
		}
		if (AppContext.player.state == 0) {
			GameBot.moveTowardTarget();
		}
	}

	public static void _cinitclone() {
		ready = false;
		ZoneSelector.selectedZone = -1;
	}

	/**
	 * Registers the class before resetting; the static block calls this when the class loads, so
	 * selectedZone starts at -1.
	 */
	public static void cinitclone() {
		Static.regClass(0);
		_cinitclone();
	}

	public static void _clears() {
		ready = false;
		ZoneSelector.selectedZone = 0;
	}

	/**
	 * Unlike the init reset, this sets selectedZone to 0 rather than -1.
	 */
	public static void clears() {
		ready = false;
		ZoneSelector.selectedZone = 0;
	}

	static {
		Static.regClass(10);
		cinitclone();
	}
}
