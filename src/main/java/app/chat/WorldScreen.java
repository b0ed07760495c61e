package app.chat;

/**
 * The game view: the map with its NPCs, monsters and the own character, the HUD and the chat
 * lines. Keys 2/4/6/8 walk, 5 attacks the nearest monster (or opens the menu of an NPC nearer),
 * '0' shows another player's info, the left soft key opens the bot menu, the right one the tab
 * menu, '#' the chat input ("*" and "info" are the bot's commands).
 */
public class WorldScreen extends LoadingScreen {
    public static WorldScreen instance;
    public static CommandList chatLines = new CommandList("WorldScreen chat");
    public ChatWindow chatInput;
    public static String lastAuthor;

    public WorldScreen() {
        // open checks instance to decide whether to build one, so the constructor must set it
        // first.
        instance = this;
        leftCommand = new ListItem("Auto", 1);
        rightCommand = new ListItem("Menu", 2);
    }

    /** Shows the game view (made once) and starts the bot's counters. */
    public static WorldScreen open() {
        if (instance == null) {
            // The screen is built only once; later calls reuse the same view and state.
            new WorldScreen();
        }
        Game.canvasKey = instance;
        if (OverlayRenderer.chatCommand == null) {
            // the HUD button that opens the bot menu (a blank placeholder image)
            OverlayRenderer.chatCommand = MathUtil2.load("/chat_auto.png");
        }
        Game.chatInputEntry = null;
        // the world's HUD is up: effects play (they wait in the default state)
        Game.hudState = 1;
        // No parent: the world view is the root that menus return to.
        instance.setParent(null);
        GameAutomation.tickCounters();
        GameAutomation.runPeriodicTasks();
        return instance;
    }

    public void onButtonClick(int action, int index) {
        // The codes match the ListItems: 1 is "Auto" and 2 is "Menu" from the constructor, and 3
        // is the chat window's send button.
        if (action == 1) {
            chatMaxLength.getInstance().showMainMenu();
        } else if (action == 2) {
            openMenu();
        } else if (action == 3) {
            sendChat();
        }
    }

    /** The in-game tab menu over this screen. */
    public void openMenu() {
        TabScreen menu = new TabScreen();
        // the system tab (type 7): its area entries clear the cache, send a report and travel
        Game.selectionHolder.clear();
        Game.selectedArea.selectedIndex = 0;
        AreaEntry system = new AreaEntry();
        Game.selectionHolder.add(system);
        TabPanel tab = new TabPanel(ImageIds.tabIcon, new CommandList(), (byte) 0);
        tab.tabType = 7;
        system.lockEntry = new MenuItem("Xóa bộ nhớ đệm", 6, tab);
        system.zone = new MenuItem(ImageIds.lockLabel, 7, tab);
        system.id = new MenuItem(ImageIds.pageTitle, 16, tab);
        tab.rebuildItems();
        CommandList tabs = new CommandList("WorldScreen tabs");
        tabs.add(tab);
        tabs.add(new LotteryTab("Xổ số", new CommandList("TabLottery rewards"), (byte) 0));
        menu.setTabList(tabs);
        menu.exitButton = new ListItem(ImageIds.close, 0, menu);
        menu.show();
        // The parent is set after show, so closing the menu returns to the world view.
        menu.setParent(this);
    }

    /** Opens the chat input. */
    public void openChat() {
        chatInput = new ChatWindow();
        chatInput.getPage("Chat", new ListItem("Gửi", 3, new ChatSender(this)), false, "Đóng");
        Game.currentDialog = chatInput;
    }

    /** The typed line: a bot command, or else a chat line to everyone. */
    public void sendChat() {
        // A missing window or body reads as empty text.
        String text = chatInput == null || chatInput.pageBody == null ? "" : chatInput.pageBody.getText().trim();
        if (chatInput != null) {
            chatInput.close();
        }
        // Empty text, or text taken as a bot command, is not sent as chat.
        if (text.length() == 0 || CommandHandler.handleCommand(text)) {
            return;
        }
        PacketSender.getInstance().send("", text);
    }

    /** Sends the chat input's line. */
    static final class ChatSender extends LayoutBase {
        private final WorldScreen world;

        ChatSender(WorldScreen world) {
            this.world = world;
        }

        public void onCommand(int code, int arg) {
            world.sendChat();
        }
    }

    public void onKeyPressed(int keyCode) {
        if (keyCode == '#') {
            openChat();
        } else if (keyCode == '0') {
            // the nearest other player's info and fashion shop, else that of who wrote the last chat line
            AnimationState other = nearest(0);
            String name = other != null ? other.name : lastAuthor;
            // Nothing is requested when there is no other player nearby and no chat has arrived
            // yet.
            if (name != null) {
                PacketSender.getInstance().requestPlayerInfo(name);
            }
        }
    }

    public void update() {
        Game.player.update();
        // The loop walks backwards so that removeAt does not skip the effect after a removed one.
        for (int i = Game.effects.size() - 1; i >= 0; i--) {
            EffectPlayer e = (EffectPlayer) Game.effects.get(i);
            e.update();
            if (e.frameEnded) {
                Game.effects.removeAt(i);
            }
        }
        for (int i = 0; i < Game.characters.size(); i++) {
            AnimationState m = (AnimationState) Game.characters.get(i);
            // The position before this tick is kept in these two fields before tick moves the
            // monster.
            m.cmdListName = m.x;
            m.chatEnabled = m.y;
            if (m.state != 4) {
                // a dead monster's tick plays its death effects once (drawn before they advance)
                m.tick();
            }
        }
        if (Game.frameCounter % 1200 == 0) {
            // once a minute: images and effect data unused for 60 s are dropped
            EffectPlayer.purgeExpiredCache();
            ImageCache.purgeExpired();
        }
        // Only a monster target (type 1) is dropped once it is dead.
        if (Game.target != null && Game.target.type == 1 && (Game.target.hp <= 0 || Game.target.status == 4)) {
            Game.target = null;
        }
    }

    public void updateKeys() {
        // Each press moves half a tile; with a tileSize of 24 that is 12 px.
        int step = Game.tileSize / 2;
        // Only one key acts per frame, in the order 2, 8, 4, 6, fire; any other key goes to the
        // base screen.
        if (Game.pressedKeys[2]) {
            Game.consumeKey(2);
            walk(0, -step);
        } else if (Game.pressedKeys[8]) {
            Game.consumeKey(8);
            walk(0, step);
        } else if (Game.pressedKeys[4]) {
            Game.consumeKey(4);
            walk(-step, 0);
        } else if (Game.pressedKeys[6]) {
            Game.consumeKey(6);
            walk(step, 0);
        } else if (Game.pressedKeys[LayoutBase.KEY_FIRE]) {
            Game.consumeKey(LayoutBase.KEY_FIRE);
            AnimationState npc = nearest(2);
            Game.target = nearest(1);
            // An NPC wins only when strictly nearer; on an equal distance the monster is attacked.
            if (npc != null && (Game.target == null || AnimationState.distance(Game.player.x, Game.player.y, npc.x, npc.y)
                    < AnimationState.distance(Game.player.x, Game.player.y, Game.target.x, Game.target.y))) {
                // an NPC nearer than any monster: pick it and open its menu
                Game.target = null;
                // The NPC's index is cut to a byte for the packet.
                PacketSender.getInstance().sendSelect((byte) npc.index);
                PacketSender.getInstance().sendConfirm((byte) 2);
                return;
            }
            Game.player.attackTarget();
            return;
        }
        super.updateKeys();
    }

    private void walk(int dx, int dy) {
        Game.player.resetPath();
        // The step applies at once, with no check here against the map.
        Game.player.x += dx;
        Game.player.y += dy;
    }

    /** The living monster (type 1), other player (type 0) or the NPC (type 2) nearest to the own character; null if none. */
    public static AnimationState nearest(int type) {
        AnimationState best = null;
        int bestD = Integer.MAX_VALUE;
        for (int i = 0; i < Game.characters.size(); i++) {
            AnimationState m = (AnimationState) Game.characters.get(i);
            int d = AnimationState.distance(Game.player.x, Game.player.y, m.x, m.y);
            // NPCs count whatever their hp. The comparison is strict, so on equal distance the
            // earlier entry in the list wins.
            if (m.type == type && (m.hp > 0 || type == 2) && d < bestD) {
                bestD = d;
                best = m;
            }
        }
        return best;
    }

    public void paint(Canvas g) {
        int ox = Game.centerX - Game.player.x;
        int oy = Game.centerY - Game.player.y;
        g.setColor(0x1E3A14);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        for (int i = 0; i < Game.entities.size(); i++) {
            // Entities get the offset passed in because the translate below has not happened yet.
            // Characters drawn after it pass 0 instead.
            drawObject(g, (AnimationState) Game.entities.get(i), ox, oy, 0x4060C0);
        }
        g.translate(ox, oy);
        for (int i = 0; i < Game.characters.size(); i++) {
            AnimationState m = (AnimationState) Game.characters.get(i);
            if (m.hp > 0) {
                drawObject(g, m, 0, 0, m == Game.target ? 0xE04040 : 0xA02020);
                m.drawFrame(g);
            }
        }
        for (int i = 0; i < Game.effects.size(); i++) {
            ((EffectPlayer) Game.effects.get(i)).paint(g);
        }
        // The translation is undone so the own character, the HUD and the soft keys use screen
        // coordinates.
        g.translate(-ox, -oy);
        drawObject(g, Game.player, ox, oy, 0xE0C040);
        if (Game.player.statusText != null) {
            // the bot's state ("Tấn công!", "Di chuyển đến: ...") over the own character
            TextDrawer.smallFont.drawString(g, Game.player.statusText, Game.centerX, Game.centerY - 46, 2, true);
        }
        Player p = Game.player;
        TextDrawer.smallFont.drawString(g, "HP " + p.hp + "/" + p.maxHp + "  MP " + p.mp + "/" + p.maxMp + "  " + p.gold + " $",
                Game.centerX, Game.screenHeight - ListItem.buttonHeight - 16, 2, true);
        int cy = Game.screenHeight - ListItem.buttonHeight - 30;
        // Shows at most the last 3 chat lines, newest at the bottom; with 5 lines, indices 4, 3
        // and 2 are drawn.
        for (int i = chatLines.size() - 1; i >= 0 && i >= chatLines.size() - 3; i--) {
            TextDrawer.smallFont.drawString(g, (String) chatLines.get(i), 4, cy, 0, true);
            cy -= Game.lineHeight;
        }
        // Runs last so the soft keys are drawn over the whole view.
        super.paint(g);
    }

    private void drawObject(Canvas g, AnimationState a, int ox, int oy, int color) {
        g.setColor(color);
        // A 16 px square whose bottom edge is at the object's y and which is centred on its x; the
        // name sits 30 px above.
        g.fillRect(a.x + ox - 8, a.y + oy - 16, 16, 16);
        if (a.name != null) {
            TextDrawer.smallFont.drawString(g, a.name, a.x + ox, a.y + oy - 30, 2, true);
        }
    }
}
