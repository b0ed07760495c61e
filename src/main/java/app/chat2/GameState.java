package app.chat2;

/**
 * The game screen: the map with the player, the monsters and the NPCs the server sent, the
 * player's bars and the chat box.
 */
public class GameState extends GameScreen {
    /**
     * The action codes that the MenuItems built here pass back to handleCommand.
     */
    public static final int CHAT_OPEN = 1;
    public static final int CHAT_SEND = 2;
    public static final int MENU_OPEN = 3;
    public static final int PLAYERS_OPEN = 4;
    public static final int PLAYER_INFO = 5;
    public static final int LOTTERY_OPEN = 6;
    public static final int PLAYER_MENU = 7;
    public static final int TRADE_OPEN = 8;
    public static final int MOUNT_USE = 9;
    /** The chat input while it is open. */
    public MenuPanel chatInput;

    public GameState() {
        centerCommand = new MenuItem("Chat", CHAT_OPEN, this);
        leftCommand = new MenuItem("Menu", MENU_OPEN, this);
    }

    public void updateAll() {
    }

    /**
     * Every frame while the game screen is shown, under a dialog too: the player's walk, focus and
     * item cooldowns, and the bot's manager (its attack, revive and potion steps).
     */
    public void tickScreen() {
        if (AppContext.player != null) {
            AppContext.player.walk();
            AppContext.player.updateFocus();
        }
        // Cooldowns and the bot manager run even when there is no player.
        Hero.tickCooldowns();
        GameBot.managerTick();
    }

    /** The session is over: back to the login screen. */
    public void reset() {
        GameClient2.loginScreen.switchToMe();
    }

    /**
     * One frame of the game screen with the input: the tutorial's step checks, a tap on the
     * bot's HUD button or on an NPC. The effects on the map play on.
     */
    public void update() {
        if (AppContext.progress != null) {
            AppContext.progress.update();
        }
        // the keys and taps are the game's only while it is the screen shown, not under a screen
        // that runs this frame too (the tabs, the trade)
        boolean shown = GameClient2.currentScreen == this;
        if (shown) {
            InfoOverlay.handleClick();
        }
        // the held arrows (key groups down, up, left, right) walk the player where the map is open
        Hero p = AppContext.player;
        // No arrow walking while Combat.state is 9, the target walk. Each key tries a 4-pixel step
        // from where the previous key left the player. So down plus right reaches (x+4, y+4) only
        // if both tiles it checks are open.
        for (int k = 0; p != null && Combat.state != 9 && shown && k < 4; k++) {
            int x = p.x + (k == 2 ? -4 : k == 3 ? 4 : 0), y = p.y + (k == 0 ? 4 : k == 1 ? -4 : 0);
            int tile = GameClient2.currentMap.tileAt(x, y);
            // Only tile 1 and the off-map -1 block; any other value is walkable.
            if (GameClient2.isKeyGroupPressed(k) && tile != -1 && tile != 1) {
                p.x = x;
                p.y = y;
            }
        }
        // a tap on an NPC picks it and opens its menu (COMMAND 2)
        for (int i = 0; shown && GameClient2.overlayOpen && AppContext.player != null && AppContext.sprites != null && i < AppContext.sprites.size(); i++) {
            SpriteSheet n = (SpriteSheet) AppContext.sprites.get(i);
            // A 20 by 34 hit box, 10 left of and 30 above the NPC's screen point. With a 240x320
            // screen, the player at (100,100) and the NPC at (110,90), the box starts at
            // (120,120).
            if (GameClient2.isInRect(GameClient2.screenWidth / 2 - AppContext.player.x + n.x - 10, GameClient2.screenHeight / 2 - AppContext.player.y + n.y - 30, 20, 34)) {
                // The tap is used up, so only the first NPC under it is picked this frame.
                GameClient2.overlayOpen = false;
                // The target goes before the action, and the id is cut to one byte.
                MessageSender.getSender().sendTarget((byte) n.id);
                MessageSender.getSender().sendAction((byte) 2);
            }
        }
        // The loop runs backwards, so removing an entry does not skip the next one.
        for (int i = AppContext.effects.size() - 1; i >= 0; i--) {
            EffectPlayer e = (EffectPlayer) AppContext.effects.get(i);
            // a finished effect is dropped on the next frame, so one that ends at once is still drawn
            if (e.finished) {
                AppContext.effects.removeAt(i);
            } else {
                e.advance();
            }
        }
    }

    /**
     * The chat: the centre command opens the input; what is sent is a chat command
     * (CommandHandler) or else a line to the public channel.
     */
    public void handleCommand(int action, int param) {
        if (action == MENU_OPEN) {
            GameClient2.chatItemArray.init();
        } else if (action == CHAT_OPEN) {
            chatInput = new MenuPanel();
            chatInput.showText(Strings.chatLabel, new MenuItem(Strings.sendLabel, CHAT_SEND, this), false, "");
            // Shown as the pending dialog; CHAT_SEND reads its text back.
            GameClient2.pendingDialog = chatInput;
        } else if (action == CHAT_SEND && chatInput != null) {
            // The text is read before chatInput is cleared.
            String text = chatInput.frame.getText();
            MenuPanel.close();
            chatInput = null;
            // Empty text sends nothing, and text that CommandHandler takes is not sent as chat.
            if (text.length() > 0 && !CommandHandler.handleCommand(text)) {
                MessageSender.getInstance().sendChat("", text);
            }
        } else if (action == PLAYERS_OPEN) {
            // the players on the map; a pick offers the player's info (PLAYER_INFO: the cards) or a trade
            ItemList list = new ItemList("players");
            for (int i = 0; AppContext.characters != null && i < AppContext.characters.size(); i++) {
                // Each item carries its index into characters, so that list must keep its order
                // until the pick.
                list.add(new MenuItem(((MapObject) AppContext.characters.elementAt(i)).name, PLAYER_MENU, i, this));
            }
            GameClient2.chatItemArray.layout(list, 2, Strings.command7Label, false, null);
        } else if (action == PLAYER_MENU) {
            // what to do with the picked player: the info cards, or a trade
            ItemList list = new ItemList("player");
            list.add(new MenuItem("Thông tin", PLAYER_INFO, param, this));
            list.add(new MenuItem("Giao dịch", TRADE_OPEN, param, this));
            // This assumes that the index from the players list still points at the same player.
            GameClient2.chatItemArray.layout(list, 2, ((MapObject) AppContext.characters.elementAt(param)).name, false, null);
        } else if (action == TRADE_OPEN) {
            // Each trade opens a fresh GameScreen2 for the picked player's name.
            GameClient2.gameScreen2 = new GameScreen2();
            GameClient2.gameScreen2.setupGame(((MapObject) AppContext.characters.elementAt(param)).name);
            GameClient2.gameScreen2.setParent(this);
        } else if (action == MOUNT_USE) {
            // param is the item id, cut to a short.
            MessageSender.getInstance().sendUseItem((short) param);
        } else if (action == PLAYER_INFO) {
            // The info is asked for by the player's name with request byte 0.
            MessageSender.getInstance().send((byte) 0, ((MapObject) AppContext.characters.elementAt(param)).name);
        } else if (action == LOTTERY_OPEN) {
            // the five balls of the draw; the server's LOTTERY messages name the reward
            ItemList rewards = new ItemList("rewards");
            for (int i = 0; i < 5; i++) {
                rewards.add(new CellInfo());
            }
            new LotteryTab(Strings.command5Label, rewards, (byte) 0).show(this);
        }
    }

    public void render(Graphics g) {
        g.setColor(0x2A4A20);
        g.fillRect(0, 0, GameClient2.screenWidth, GameClient2.screenHeight);
        Hero p = AppContext.player;
        if (p != null) {
            // The camera centres the player. With width 240 and the player at x 100, ox is 20, so
            // a monster at x 130 draws at 150.
            int ox = GameClient2.screenWidth / 2 - p.x;
            int oy = GameClient2.screenHeight / 2 - p.y;
            for (int i = 0; AppContext.monsters != null && i < AppContext.monsters.size(); i++) {
                MapObject m = (MapObject) AppContext.monsters.get(i);
                // Monsters with hp 0 or less are not drawn.
                if (m.hp > 0) {
                    g.setColor(0xC03030);
                    g.fillRect(ox + m.x - 6, oy + m.y - 12, 12, 12);
                    TextDrawer.defaultDrawer.drawText(g, m.name, ox + m.x, oy + m.y - 26, 2, true);
                }
            }
            for (int i = 0; AppContext.characters != null && i < AppContext.characters.size(); i++) {
                MapObject c = (MapObject) AppContext.characters.elementAt(i);
                g.setColor(0xE0E0E0);
                g.fillRect(ox + c.x - 6, oy + c.y - 14, 12, 14);
                TextDrawer.defaultDrawer.drawText(g, c.name, ox + c.x, oy + c.y - 28, 2, true);
            }
            for (int i = 0; AppContext.sprites != null && i < AppContext.sprites.size(); i++) {
                SpriteSheet n = (SpriteSheet) AppContext.sprites.get(i);
                g.setColor(0x3060C0);
                g.fillRect(ox + n.x - 6, oy + n.y - 14, 12, 14);
                TextDrawer.defaultDrawer.drawText(g, n.name, ox + n.x, oy + n.y - 28, 2, true);
            }
            // Effects draw after the NPCs, so they lie on top.
            for (int i = 0; i < AppContext.effects.size(); i++) {
                EffectPlayer e = (EffectPlayer) AppContext.effects.get(i);
                e.paintAt(g, ox + e.posX, oy + e.posY);
            }
            // the tutorial's spot, the bot's radar around its home and its line to the followed player, on the map
            g.translate(ox, oy);
            if (AppContext.progress != null) {
                AppContext.progress.paint(g);
            }
            GameBot.paint(g);
            // This undoes the shift, so the player box, bars and overlay below draw in screen
            // coordinates.
            g.translate(-ox, -oy);
            g.setColor(0xF0E060);
            g.fillRect(GameClient2.screenWidth / 2 - 6, GameClient2.screenHeight / 2 - 14, 12, 14);
            drawBar(g, 4, 4, p.hp, p.maxHp, 0xD02020);
            drawBar(g, 4, 12, p.mp, p.maxMp, 0x2040D0);
            TextDrawer.defaultDrawer.drawText(g, p.name + "  " + p.gold, 4, 20, 0, true);
        }
        // the bot's clock, uptime and status lines, and its menu button
        InfoOverlay.drawInfo(g);
        InfoOverlay.drawButton(g);
        ChatBox.main.paint(g);
        paintSoftKeys(g);
    }

    private static void drawBar(Graphics g, int x, int y, int value, int max, int color) {
        g.setColor(0x000000);
        g.fillRect(x, y, 80, 6);
        g.setColor(color);
        // The width scales to 80 pixels: 30 of 120 hp gives 20. A max of 0 or less draws an empty
        // bar.
        g.fillRect(x, y, max <= 0 ? 0 : 80 * value / max, 6);
    }
}
