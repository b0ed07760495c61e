/*
 * Automates walking the player to a saved point or a named character and, once near, sends actions
 * to the server. tick branches on the current zone: in zone 2 it returns to GameAutomation's saved
 * target when off by more than 150 on either axis, and otherwise attacks nearby in mode 0. In any
 * other zone it finds the nearest type-2 animation named "Khu" and walks to it, or acts once
 * close. handleSecondaryQueue repeats that approach-then-use pattern for a character chosen by the
 * open menu's id. Every walking branch shares GameAutomation.pathCache, the player's route and
 * AppState's target, setting state 9.
 */
package app.chat;

public class QueueController {
	public static boolean notified;
	public static boolean enabled;
	/**
	 * Counts the use requests sent in the menu-135 branch and is shown in its message.
	 * _cinitclone, _clears and clears all reset it to zero.
	 */
	private static int passCount;

	static {
		// Registers the class, then runs cinitclone, so passCount starts at zero.
		Static.regClass(18);
		cinitclone();
	}

	public static void tick() {
		int i5;
		if (2 == Formatter.currentZone()) {
			// Walk back to the saved target when the player has drifted too far from it
			if (2 == Formatter.currentZone() && ((Game.player.mode != 1) && ((MathUtil.abs(GameAutomation.targetX - Game.player.x) > 150) || (MathUtil.abs(GameAutomation.targetY - Game.player.y) > 150)))) {
				// The old path is cleared before a new route is computed and assigned below.
				AppState.clearPath();
				Game.player.lastX = Game.player.x;
				Game.player.lastY = Game.player.y;
				// Takes tile coordinates, target first and then player, by dividing pixels by
				// tileSize; with tileSize 24, targetX 480 gives column 20. The 200 is the same
				// limit checked on the next line.
				GameAutomation.pathCache = MapData2.findGridPath((GameAutomation.targetX / GameScreen.tileSize), (GameAutomation.targetY / GameScreen.tileSize), (GameScreen.player.x / GameScreen.tileSize), (GameScreen.player.y / GameScreen.tileSize), 200);
				// A route longer than 200 steps is dropped, so the player gets a null route while
				// state still becomes 9.
				if ((GameAutomation.pathCache != null) && (GameAutomation.pathCache.length > 200)) {
					GameAutomation.pathCache = null;
				}
				Game.player.route = GameAutomation.pathCache;
				Game.player.idleTicks = 0;
				AppState.targetX = GameAutomation.targetX;
				AppState.targetY = GameAutomation.targetY;
				AppState.state = 9;
				return;
			} else if (Game.player.mode == 0) {
				GameAutomation.attackNearby();
			}
			return;
		} else {
			AppState.clearPath();
			int distance;
			int best = Integer.MAX_VALUE;
			AnimationState gb = null;
			// With no animations, this branch only clears the path and does nothing else.
			if ((Game.animations != null) && (Game.animations.size() != 0)) {
				for (i5 = 0; i5 < Game.animations.size(); i5++) {
					AnimationState tmp = (AnimationState) GameScreen.animations.get(i5);
					if (tmp != null) {
						distance = AnimationState.distance(GameScreen.player.x, GameScreen.player.y, tmp.x, tmp.y);
						// Using <= means that among equally near matches, the last one in the list
						// wins.
						if ((tmp.type == 2) && (tmp.name.equals("Khu")) && (distance <= best)) {
							best = distance;
							gb = tmp;
						}
					}
				}
				// A distance of exactly 50 matches neither this branch nor the next, so nothing is
				// sent that tick.
				if ((Game.player.mode != 1) && (best > 50) && (gb != null)) {
					Game.player.lastX = Game.player.x;
					Game.player.lastY = Game.player.y;
					GameAutomation.pathCache = MapData2.findGridPath((gb.x / GameScreen.tileSize), (gb.y / GameScreen.tileSize), (GameScreen.player.x / GameScreen.tileSize), (GameScreen.player.y / GameScreen.tileSize), 200);
					if ((GameAutomation.pathCache != null) && (GameAutomation.pathCache.length > 200)) {
						GameAutomation.pathCache = null;
					}
					Game.player.route = GameAutomation.pathCache;
					Game.player.idleTicks = 0;
					AppState.targetX = gb.x;
					AppState.targetY = gb.y;
					AppState.state = 9;
					return;
				} else if ((Game.player.mode == 0) && (best < 50) && (gb != null)) {
					// This is sent on every tick while the player stays within range. The status
					// check that follows reads whatever text is currently shown.
					PacketSender.getSender().sendAction((byte) 1);
					if (("Không đủ ngọc").equals(Game.status.text)) {
						GameAutomation.autoBuffStatus = false;
						ZoneSelector.active = true;
						GameScreen.chatWindow.showServerMessage("Admin", "THÔNG BÁO TỪ SERVER: ", "\nHết Ngọc Hoặc Vé! Tự Động Chuyển Qua Khu Ít Người", (byte) 1, true);
					}
					// reviveState picks the follow-up. 0 stops auto-buff and prompts the player; 1
					// and 2 send the same use request, ending in byte 0 or 1, only if a held item
					// ends with "Tyche".
					if (GameAutomation.reviveState == 0) {
						GameAutomation.autoBuffStatus = false;
						GameScreen.showMessage("Vui Lòng Chọn Ngọc Hoặc Vé");
					} else if (GameAutomation.reviveState == 1) {
						if (hasEntryEndingWith("Tyche")) {
							PacketSender.getSender().sendUse((short) -43, (byte) 1, (byte) 0);
						}
					} else if (GameAutomation.reviveState == 2) {
						// A balance of 5 or less returns here, so the check below only passes
						// above 5; for example, a balance of 5 stops at this line.
						if (Game.player.balance <= 5L) {
							return;
						}
						if ((Game.player.balance >= 5L)) {
							if (hasEntryEndingWith("Tyche")) {
								PacketSender.getSender().sendUse((short) -43, (byte) 1, (byte) 1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Scans ItemInfo.items in order and returns true at the first non-null item whose name ends
	 * with str and whose count is positive. An empty list or no such item gives false.
	 */
	private static boolean hasEntryEndingWith(String str) {
		for (int i = 0; i < ItemInfo.items.size(); i++) {
			final ItemInfo item = (ItemInfo) ItemInfo.items.get(i);
			if (item != null) {
				if ((item.name != null) && (item.name.endsWith(str))) {
					if (item.count > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void handleSecondaryQueue() {
		int i;
		int distance;
		// The menu id picks the target: 135 means "Serena" and 1 means "Mrs Oda". A null menu or
		// any other id does nothing.
		if ((GameScreen.currentMenu != null) && (GameScreen.currentMenu.id == 135)) {
			int best = Integer.MAX_VALUE;
			AnimationState gb = null;
			if ((Game.animations != null) && (Game.animations.size() != 0)) {
				for (i = 0; i < Game.animations.size(); i++) {
					AnimationState tmp = (AnimationState) GameScreen.animations.get(i);
					if (tmp != null) {
						distance = AnimationState.distance(GameScreen.player.x, GameScreen.player.y, tmp.x, tmp.y);
						if ((tmp.type == 2) && (tmp.name.equals("Serena")) && (distance <= best)) {
							best = distance;
							gb = tmp;
						}
					}
				}
				// If no match was found, best stays at Integer.MAX_VALUE, so the best < 50 check
				// below also fails.
				if ((gb != null) && (Game.player != null)) {
					if (best > 50) {
						Game.player.lastX = Game.player.x;
						Game.player.lastY = Game.player.y;
						GameAutomation.pathCache = MapData2.findGridPath((gb.x / GameScreen.tileSize), (gb.y / GameScreen.tileSize), (GameScreen.player.x / GameScreen.tileSize), (GameScreen.player.y / GameScreen.tileSize), 200);
						if ((GameAutomation.pathCache != null) && (GameAutomation.pathCache.length > 200)) {
							GameAutomation.pathCache = null;
						}
						Game.player.route = GameAutomation.pathCache;
						Game.player.idleTicks = 0;
						AppState.targetX = gb.x;
						AppState.targetY = gb.y;
						AppState.state = 9;
						return;
					}
				}
				if ((Game.player != null) && (Game.player.mode == 0)) {
					if (best < 50) {
						PacketSender.getSender().sendUse((short) -104, (byte) 0, (byte) 1);
						// The pre-increment makes the first message report 1.
						GameScreen.chatWindow.showServerMessage("Làng Phủ Sương", "", "\n Đã Vào Làng Phủ Sương Lần Thứ " + ++passCount, (byte) 1, true);
					}
				}
			}
		} else if ((GameScreen.currentMenu != null) && (GameScreen.currentMenu.id == 1)) {
			int best = Integer.MAX_VALUE;
			AnimationState gb = null;
			if ((Game.animations == null) || (Game.animations.size() == 0)) {
				return;
			}
			for (i = 0; i < Game.animations.size(); i++) {
				AnimationState tmp = (AnimationState) GameScreen.animations.get(i);
				if (tmp != null) {
					distance = AnimationState.distance(GameScreen.player.x, GameScreen.player.y, tmp.x, tmp.y);
					if ((tmp.type == 2) && (tmp.name.equals("Mrs Oda")) && (distance <= best)) {
						best = distance;
						gb = tmp;
					}
				}
			}
			if ((gb != null) && (Game.player != null)) {
				if (best > 50) {
					Game.player.lastX = Game.player.x;
					Game.player.lastY = Game.player.y;
					GameAutomation.pathCache = MapData2.findGridPath((gb.x / GameScreen.tileSize), (gb.y / GameScreen.tileSize), (GameScreen.player.x / GameScreen.tileSize), (GameScreen.player.y / GameScreen.tileSize), 200);
					if ((GameAutomation.pathCache != null) && (GameAutomation.pathCache.length > 200)) {
						GameAutomation.pathCache = null;
					}
					Game.player.route = GameAutomation.pathCache;
					Game.player.idleTicks = 0;
					AppState.targetX = gb.x;
					AppState.targetY = gb.y;
					AppState.state = 9;
					return;
				}
			}
			if ((Game.player != null) && (Game.player.mode == 0)) {
				if (best < 50) {
					PacketSender.getSender().sendUse((short) -81, (byte) 0, (byte) 8);
				}
			}
		}
	}

	/**
	 * Only zeroes passCount. cinitclone calls it after registering the class.
	 */
	public static void _cinitclone() {
		passCount = 0;
	}

	public static void cinitclone() {
		NHQuyet.regClass(1);
		_cinitclone();
	}

	/**
	 * Resets the same two fields as clears. Nothing in this class sets notified to true.
	 */
	public static void _clears() {
		notified = false;
		passCount = 0;
	}

	public static void clears() {
		notified = false;
		passCount = 0;
	}
}
