package app.chat5;

/**
 * The world on show: the map's actors and the player, the camera on the player. Held arrows walk,
 * fire picks the nearest actor (a monster becomes the target, then is hit; an NPC's menu opens;
 * another player's panel is asked for), a soft key opens the client's menu, whose rows open the
 * client's screens.
 */
public class WorldScreen extends GameScreen {
    /** The other players on the map (PLAYERS). */
    public static CommandList players = new CommandList("players");
    /** The effects playing on the map. */
    public static CommandList effects = new CommandList("effects");

    /** The tabs (settings, lottery) are there from the world's start: the menu bar's sound item is the settings' own row. */
    public WorldScreen() {
        // The tabs are built once and shared: a later WorldScreen reuses them and does not rebuild
        // the lottery.
        if (AppContext.tabs == null) {
            AppContext.tabs = new TabScreen();
            CommandList tabs = new CommandList("TabScreenNew VecTabScreen");
            tabs.add(new TabScreen2("TabConfig", new CommandList("TabConfig vecConfig"), (byte) 0));
            // MessageHandler.lottery is set to the same LotteryTab that is added to the tabs.
            tabs.add(MessageHandler.lottery = new LotteryTab("Lottery", new CommandList("TabLottery vecRewardList"), (byte) 0));
            AppContext.tabs.setTabGroup(tabs);
            // the menu bar's skills item: the world's tabs row
            TabScreen2.reloadButton = new MenuItem("Cài đặt", 1, 0, this);
        }
    }

    public void tick() {
        // Walks backwards so that removeAt(i) does not shift an unvisited effect into slot i and
        // skip it.
        for (int i = effects.size() - 1; i >= 0; i--) {
            ArcSegment e = (ArcSegment) effects.get(i);
            e.update();
            if (e.finished) effects.removeAt(i);
        }
        ButtonState p = AppContext.player;
        // a screen over the world ticks it; the keys are that screen's
        if (p == null || GameMain.currentScreen != this) return;
        // The keypad arrows 4, 6, 2 and 8 move 4 pixels per tick. Two held together move
        // diagonally, for example 4 and 2 give (-4, -4).
        if (GameMain.keyStates[4]) p.x -= 4;
        if (GameMain.keyStates[6]) p.x += 4;
        if (GameMain.keyStates[2]) p.y -= 4;
        if (GameMain.keyStates[8]) p.y += 4;
        if (GameMain.keyPressed[5]) {
            // Cleared before picking, so one press picks once, not on every tick it stays set.
            GameMain.clearKey(5);
            pick(nearest(p));
        }
        if (GameMain.keyPressed[12] || GameMain.keyPressed[13]) {
            // Both soft keys are cleared, so pressing both in one tick still opens a single menu.
            GameMain.clearKey(12);
            GameMain.clearKey(13);
            CommandList rows = new CommandList("client menu");
            rows.add(new MenuItem("Chat", 0, 0, this));
            rows.add(new MenuItem("Cài đặt", 1, 0, this));
            // The trade row exists only when another player is listed, because code 2 reads
            // players.get(0).
            if (players.size() > 0) rows.add(new MenuItem("Giao dịch", 2, 0, this));
            rows.add(new MenuItem("Menu", 3, 0, this));
            rows.add(new MenuItem(Strings.helpLabel, 4, 0, this));
            GameMain.showCommands("Menu", rows);
        }
    }

    /** The client's menu rows. */
    public void handleCommand(int code, int arg) {
        if (code == 0) {
            GameMain.chatPanel.open(this);
        } else if (code == 1) {
            // the tabs: settings, lottery
            AppContext.tabs.setOwner(this);
        } else if (code == 2) {
            // a trade asked of the other player on the map; the reader shows it
            ChatConnection.getConnection().sendTradeRequest((byte) 0, ((ButtonState) players.get(0)).name, (byte) 0, (short) 0, 0);
        } else if (code == 3) {
            // the menu bar
            GameMain.menuHost.layoutMenu();
            GameMain.menu = GameMain.menuHost;
        } else if (code == 4) {
            // the tutorial from its start: its first steps, then its help menu
            AppContext.gameState.rowIndex = 0;
            AppContext.gameState.state = -5;
            AppContext.gameState.dispatch(0, 0);
        }
    }

    /** The live actor nearest the player: monsters, NPCs, then the other players. */
    static boolean isPlayer(ButtonState b) {
        // Compares by identity, so a different object with the same name does not count.
        for (int i = 0; i < players.size(); i++) if (players.get(i) == b) return true;
        return false;
    }

    static ButtonState nearest(ButtonState p) {
        ButtonState best = null;
        // One index runs over both lists: 0 to monsters.size()-1 are monsters, and the rest are
        // players offset by monsters.size().
        for (int i = 0; i < AppContext.monsters.size() + players.size(); i++) {
            ButtonState b = (ButtonState) (i < AppContext.monsters.size() ? AppContext.monsters.get(i) : players.get(i - AppContext.monsters.size()));
            // Actors in state 4 are skipped here and in render, so they can never be picked.
            if (b.state == 4) continue;
            // A strict < keeps the earlier actor on a tie, so a monster wins over a player at
            // equal distance.
            if (best == null || ButtonState.distance(p.x, p.y, b.x, b.y) < ButtonState.distance(p.x, p.y, best.x, best.y)) best = b;
        }
        return best;
    }

    static void pick(ButtonState b) {
        if (b == null) return;
        // kind 2 is tested first, so an NPC is never treated as a player or a target.
        if (b.kind == 2) {
            // an NPC: picked, then its menu (COMMAND 2)
            ChatConnection.getInstance().sendAction((byte) b.id);
            ChatConnection.getInstance().sendCode((byte) 2);
        } else if (isPlayer(b)) {
            ChatConnection.getConnection().sendPlayerRequest((byte) 0, b.name);
        } else if (AppContext.target == b) {
            AppContext.player.attack();
        } else {
            // Both the target and the selected target are set to the same actor.
            AppContext.target = AppContext.selectedTarget = b;
        }
    }

    public void render(Canvas g) {
        ButtonState p = AppContext.player;
        if (p == null) return;
        // This is the camera shift that puts the player at the screen centre. With centerX 120 and
        // p.x 300, ox is -180, so an actor at x 310 is drawn at 130.
        int ox = GameMain.centerX - p.x, oy = GameMain.centerY - p.y;
        for (int i = 0; i < AppContext.monsters.size() + players.size(); i++) {
            ButtonState b = (ButtonState) (i < AppContext.monsters.size() ? AppContext.monsters.get(i) : players.get(i - AppContext.monsters.size()));
            if (b.state == 4) continue;
            // NPCs are yellow, other players cyan and monsters red. drawActor paints the current
            // target white instead.
            drawActor(g, b, b.x + ox, b.y + oy, b.kind == 2 ? 0xFFFF00 : i >= AppContext.monsters.size() ? 0x00FFFF : 0xFF4040);
        }
        // The player is drawn after the other actors, so it sits on top of any that overlap.
        drawActor(g, p, GameMain.centerX, GameMain.centerY, 0x40FF40);
        // Game state and effects draw in map coordinates. The translate must be undone at the end,
        // or the next paint is shifted.
        g.translate(ox, oy);
        AppContext.gameState.forwardEvent(g);
        for (int i = 0; i < effects.size(); i++) ((ArcSegment) effects.get(i)).paint(g);
        g.translate(-ox, -oy);
    }

    static void drawActor(Canvas g, ButtonState b, int x, int y, int color) {
        // a monster's image, asked of the server until it comes
        if (b instanceof Enemy) g.drawImage(EffectImageCache.getImage(((Enemy) b).imageIndex), x, y - 8, 33);
        g.setColor(b == AppContext.target ? 0xFFFFFF : color);
        // The 8 by 8 square sits just above the actor's point, and the name is centred below it.
        g.fillRect(x - 4, y - 8, 8, 8);
        TextRenderer.smallFont.drawString(g, b.name, x, y, 2, false);
    }
}
