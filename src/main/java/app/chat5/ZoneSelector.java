/*
 * Picks a zone from a list of zone strings and switches to it, then moves or acts the player
 * relative to that zone. parseZoneArgs sets selectedZone. Each call of selectBestZone compares it
 * with the current zone. It then walks the player toward the nearest zone button, presses that
 * button's key when close, walks back to the attack target, or attacks. The init and clear methods
 * reset the shared state.
 */
package app.chat5;

public class ZoneSelector {
    /**
     * Zone number chosen by parseZoneArgs. It is -1 after static init and 0 after either clear
     * method.
     */
    private static int selectedZone;
    /**
     * While false with auto-teleport on, parseZoneArgs ignores its input.
     */
    public static boolean ready;

    // Picks the zone from entries of the form "khu<N> (<M>)" with the lowest M and switches to it.
    public static void parseZoneArgs(final String[] array) {
        if (array == null || array.length == 0 || (!ZoneSelector.ready && GameMain.settings.autoTeleport)) {
            return;
        }
        // Lowest bracketed count seen so far. A later entry must be strictly lower to replace the
        // candidate, so the first of equal counts wins.
        int n = 2147483647;
        String candidate = null;
        for (int i = 0; i < array.length; ++i) {
            final String s = array[i];
            // Entries containing "khu 2" are never candidates.
            if (s != null && s.indexOf("khu 2") == -1) {
                final int indexOf = s.indexOf("(");
                final int index = s.indexOf(")");
                Label_0296: {
                    if (indexOf != -1 && index != -1 && indexOf + 1 < index) {
                        final String trim = s.substring(indexOf + 1, index).trim();
                        if (trim.length() == 0) {
                            break Label_0296;
                        }
                        int int1;
                        try {
                            int1 = Integer.parseInt(trim);
                        }
                        catch (NumberFormatException ex2) {
                            continue;
                        }
                        if (int1 >= n) {
                            continue;
                        }
                        int n2 = -1;
                        // Scans backward from just before "(" for the last "khu". j is the index
                        // of its 'u', so n2 is where the word starts. Example: "khu3 (12)" gives
                        // indexOf 5, a match at j 2, n2 0, zone text "3" and count 12.
                        for (int j = indexOf - 1; j >= 0; --j) {
                            if (j >= 2 && s.charAt(j - 2) == 'k' && s.charAt(j - 1) == 'h' && s.charAt(j) == 'u') {
                                n2 = j - 2;
                                break;
                            }
                        }
                        if (n2 == -1 || n2 + 3 >= indexOf) {
                            continue;
                        }
                        final String trim2 = s.substring(n2 + 3, indexOf).trim();
                        if (trim2.length() == 0) {
                            continue;
                        }
                        int int2;
                        try {
                            int2 = Integer.parseInt(trim2);
                        }
                        catch (NumberFormatException ex3) {
                            continue;
                        }
                        // Zone numbers of zero or below are rejected, so selectedZone - 1 below is
                        // at least 0.
                        if (int2 <= 0) {
                            continue;
                        }
                        n = int1;
                        candidate = trim2;
                    }
                }
            }
        }
        if (candidate != null) {
            selectedZone = Integer.parseInt(candidate);
            // Keys are zero-based: zone 3 sends key 2.
            ChatConnection.getGameMain().sendKey((byte)(selectedZone - 1));
        }
    }

    public static void selectBestZone() {
        // Away from the selected zone, the player heads for the closest "Khu" button. Inside it,
        // the player returns to the attack target when too far away, or else attacks.
        if (selectedZone != GameConstants.currentZone()) {
            GameSession.resetSession();
            int n = Integer.MAX_VALUE;
            ButtonState x = null;
            if (AppContext.buttons == null || AppContext.buttons.size() == 0) {
                return;
            }
            for (int i = 0; i < AppContext.buttons.size(); ++i) {
                final ButtonState buttonState = (ButtonState)AppContext.buttons.get(i);
                if (buttonState != null) {
                    final int cost = ButtonState.cost(AppContext.player.x, AppContext.player.y, buttonState.x, buttonState.y);
                    // Using <= means a later button at equal cost replaces an earlier one.
                    if (buttonState.zoneName != null && buttonState.zoneName.equals("Khu") && cost <= n) {
                        n = cost;
                        x = buttonState;
                    }
                }
            }
            // When far from the button (cost over 50) and not in state 1, the current spot is
            // saved as the retreat point and a path to the button is set.
            if (AppContext.player.state != 1 && n > 50 && x != null) {
                AppContext.player.retreatX = AppContext.player.x;
                AppContext.player.retreatY = AppContext.player.y;
                // Searches a path in tile coordinates from the button to the player, with 200 as
                // the limit. A result longer than 200 steps is dropped, which leaves the player
                // with a null path.
                AutoPlayBot.movePath = MapData2.findTilePath(x.x / GameConstants.TILE_SIZE, x.y / GameConstants.TILE_SIZE, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 200);
                if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200) {
                    AutoPlayBot.movePath = null;
                }
                AppContext.player.path = AutoPlayBot.movePath;
                AppContext.player.pathIndex = 0;
                GameSession.targetX = x.x;
                GameSession.targetY = x.y;
                GameSession.nextState = 9;
                return;
            }
            // When close to the button, idle (state 0) and with auto-teleport off, the player
            // presses the button's zone key directly.
            if (AppContext.player.state == 0 && !GameMain.settings.autoTeleport && n < 50 && x != null) {
                ChatConnection.getGameMain().pressKey((byte)x.zoneNumber);
            }
        }
        else if (selectedZone == GameConstants.currentZone() && AppContext.player.state != 1 && (MathUtil.abs(AutoPlayBot.attackTargetX - AppContext.player.x) > 150 || MathUtil.abs(AutoPlayBot.attackTargetY - AppContext.player.y) > 150)) {
            GameSession.resetSession();
            AppContext.player.retreatX = AppContext.player.x;
            AppContext.player.retreatY = AppContext.player.y;
            AutoPlayBot.movePath = MapData2.findTilePath(AutoPlayBot.attackTargetX / GameConstants.TILE_SIZE, AutoPlayBot.attackTargetY / GameConstants.TILE_SIZE, AppContext.player.x / GameConstants.TILE_SIZE, AppContext.player.y / GameConstants.TILE_SIZE, 200);
            if (AutoPlayBot.movePath != null && AutoPlayBot.movePath.length > 200) {
                AutoPlayBot.movePath = null;
            }
            AppContext.player.path = AutoPlayBot.movePath;
            AppContext.player.pathIndex = 0;
            GameSession.targetX = AutoPlayBot.attackTargetX;
            GameSession.targetY = AutoPlayBot.attackTargetY;
            GameSession.nextState = 9;
        }
        else if (AppContext.player.state == 0) {
            AutoPlayBot.attackCurrentTarget();
        }
    }

    /**
     * Static-init values. The -1 here differs from the 0 set by the clear methods.
     */
    public static void _cinitclone() {
        selectedZone = -1;
        ready = false;
    }

    public static void _clears() {
        selectedZone = 0;
        ready = false;
    }

    public static void clears() {
        selectedZone = 0;
        ready = false;
    }

    static {
        // Runs once when the class loads: registers the class, then sets the initial state.
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        NHQuyet.regClass(0);
        _cinitclone();
    }
}
