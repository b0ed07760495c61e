package app.chat4;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Hands the server's messages, read by the session's reader thread, to the code that waits for
 * them. Runs on the game thread, once a frame (MainLoop). Message kinds are those of the wire
 * format: 50 WORLD, 51 STATS, 52 MONSTER, 53 TEXT, 54 ZONES, 55 CHAT, 56 NPC_MENU, 57 TRADE,
 * 59 PLAYER_INFO, 60 ITEMS, 61 ITEM_INFO, 62 PONG, 63 PARTY, 65 PLAYERS, 66 GATES, 110 IMAGE, 111 EFFECT.
 */
public class MessageHandler {
    /**
     * LOTTERY has no case of its own, so those frames fall to default and are dropped, like any
     * unknown kind.
     */
    public static final int WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT = 55,
            NPC_MENU = 56, TRADE = 57, LOTTERY = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62,
            PARTY = 63, ITEM_DETAIL = 64, PLAYERS = 65, GATES = 66, IMAGE = 110, EFFECT = 111;

    /** The public chat channel, where chat lines arrive. */
    public static ChatDetailList chat;
    /** The public channel ("" is the public one), with its input field. */
    public static ChatDetailList channel() {
        // Built once, on first use.
        if (chat == null) {
            chat = new ChatDetailList("", (byte) 0);
        }
        return chat;
    }

    /** Kind of the last message handled, for the tests and the HUD. */
    public static int lastKind = -1;

    /**
     * The link state of the previous call; a drop is seen only once, as the change from true to
     * false.
     */
    private static boolean wasConnected;
    /** Set by the logout, so the closed connection brings back the login screen, not the reconnect dialog. */
    public static volatile boolean loggedOut;

    /** After the logout: the world is left and the login screen shown again. */
    public static void showLogin() {
        // Leaves the world without the reconnect dialog or the timed login again.
        MapData.current = null;
        ServerInfo.current = null;
        AutoPlayManager.handleDisconnect();
        GameSession.pendingDialog = null;
        GameSession.activeMenu = null;
        GameSession.idleScene.setParent(null);
    }

    public static void handleAll() {
        // The drop is handled before queued frames are read, so frames already queued still run
        // after it.
        boolean connected = Connection2.getInstance().isConnected();
        if (wasConnected && !connected) {
            if (loggedOut) {
                // Cleared first, so a later drop goes through onDisconnect again.
                loggedOut = false;
                showLogin();
            } else {
                onDisconnect();
            }
        }
        wasConnected = connected;
        PacketBuffer frame;
        // Drains every queued frame in this one call.
        while ((frame = Connection2.getInstance().poll()) != null) {
            try {
                handle(frame);
            } catch (IOException e) {
                // Only IOException is caught, so a short or bad frame loses just itself; any other
                // exception leaves handleAll and stops the drain.
                Clock.log("message " + (frame.kind & 0xFF) + " " + e);
            }
        }
    }

    public static void handle(PacketBuffer frame) throws IOException {
        DataInputStream in = frame.getInput();
        // Read unsigned, so bytes 0x80 and up give 128..255, not negatives.
        int kind = frame.kind & 0xFF;
        lastKind = kind;
        switch (kind) {
        case WORLD:
            readWorld(in);
            break;
        case STATS:
            readStats(in);
            break;
        case MONSTER: {
            // Layout: short id, int hp, then short x and short y. These are read only for a known
            // character; for an unknown one the rest of the frame is ignored.
            int id = in.readShort();
            int hp = in.readInt();
            Char c = find(id);
            if (c != null) {
                c.hp = hp;
                c.setPosition(in.readShort(), in.readShort());
                // Plays only on the change into state 4, so repeated zero-hp updates do not replay
                // the effects.
                if (hp <= 0 && c.state != 4) {
                    // a kill: the monster's death effects, as a dying sprite plays them
                    GameState.spawnTimedEffect(81, c.x, c.y - 20, 200, (short) 0, (byte) 0);
                    GameState.spawnEffect(39, c.x, c.y);
                }
                c.state = hp > 0 ? 0 : 4;
            }
            break;
        }
        case TEXT:
            // Java evaluates arguments left to right, so the byte is read before the string, as on
            // the wire.
            readText(in.readByte(), in.readUTF());
            break;
        case ZONES:
            ZoneSelector.parseZoneArguments(readStrings(in));
            break;
        case CHAT: {
            String from = in.readUTF();
            String text = in.readUTF();
            channel().addEntry(text, from);
            break;
        }
        case NPC_MENU: {
            NpcMenu npc = new NpcMenu(in.readShort());
            String[] entries = readStrings(in);
            ItemList list = new ItemList("NPC menu");
            for (int i = 0; i < entries.length; ++i) {
                // Each entry's action is its index, which NpcMenu sends back as the choice.
                list.add(new MenuItem(entries[i], i, npc));
            }
            // while an NPC's menu opens, the bot's GoBack & Target may pick its route in it
            GameSession.loginScene.active = true;
            GameSession.showCommandDialog(ChatConstants.menuTitle, list);
            // Puts active back to match visible once the dialog is shown.
            GameSession.loginScene.active = GameSession.loginScene.visible;
            break;
        }
        case TRADE: {
            byte op = in.readByte();
            String name = in.readUTF();
            byte slot = in.readByte();
            short item = in.readShort();
            int money = in.readInt();
            TownScreen.received(op, name, slot, item, money);
            break;
        }
        case PLAYER_INFO: {
            AnimClock other = new AnimClock();
            other.playerName = other.name = in.readUTF();
            other.hp = in.readInt();
            other.maxHp = in.readInt();
            int n = in.readByte();
            // The player's items fill the panel's grid; each can be bought for the player.
            PlayerShopPanel.cmdListName = new PropertyStore();
            for (int i = 0; i < n; ++i) {
                ChatConfig item = new ChatConfig();
                item.itemId = in.readShort();
                item.name = item.title = item.label = "#" + item.itemId;
                item.lines = new String[] {item.name};
                item.tooltipWidth = 100;
                item.buyable = 1;
                // Keyed "0", "1", ... in the order the items arrive.
                PlayerShopPanel.cmdListName.setValue(String.valueOf(i), item);
            }
            GameState.focusedObject = other;
            // The other player's panel opens over the current screen.
            PlayerShopPanel.chatLog = other;
            PlayerShopPanel panel = new PlayerShopPanel();
            panel.open(GameSession.sceneState);
            panel.setState((byte) 1);
            break;
        }
        case ITEMS:
            readItems(in);
            break;
        case ITEM_INFO:
            readItemInfo(in);
            break;
        case PLAYERS: {
            // The other players on the map join its characters (the bot follows one by name).
            for (int i = GameState.characters.size() - 1; i >= 0; --i) {
                Char old = (Char) GameState.characters.get(i);
                if (old.type != 1 && old.type != 2) {
                    GameState.characters.removeAt(i);
                }
            }
            int n = in.readByte();
            for (int i = 0; i < n; ++i) {
                AnimClock other = new AnimClock();
                // Players carry an int id, where monsters and NPCs carry a short.
                other.id = in.readInt();
                other.name = in.readUTF();
                other.setPosition(in.readShort(), in.readShort());
                other.hp = in.readInt();
                other.maxHp = in.readInt();
                GameState.characters.add(other);
            }
            break;
        }
        case ITEM_DETAIL: {
            // The pet's info, asked by the bot's feeding, carries its power.
            PetItem pet = (PetItem) Item.equipped.get("5");
            // The id, a byte and a string are always read; power is read only when the equipped
            // pet has that id.
            int id = in.readShort();
            in.readByte();
            in.readUTF();
            if (pet != null && pet.itemId == id) {
                pet.power = in.readInt();
            }
            break;
        }
        case PARTY: {
            // The party (its leader, then each member's name, map, zone and hp) in the party dialog.
            FriendList party = new FriendList();
            // id holds the leader's name.
            party.id = in.readUTF();
            int n = in.readByte();
            for (int i = 0; i < n; ++i) {
                ChatRecord member = new ChatRecord();
                member.name = in.readUTF();
                member.mapIndex = in.readShort();
                in.readByte();
                member.progress = in.readInt();
                member.progressMax = in.readInt();
                party.items.add(member);
            }
            Cell.menu = party;
            ChatCommandMenu dialog = new ChatCommandMenu();
            dialog.refresh();
            GameSession.pendingDialog = dialog;
            break;
        }
        case GATES: {
            // The map's exits, each named after the map it leads to: the waypoints the bot's
            // map-by-map travel walks to, and the nearby maps of the bot's map menu.
            ItemList gates = new ItemList("Config waypoints");
            int n = in.readByte();
            for (int i = 0; i < n; ++i) {
                AnimatedSprite2 gate = new AnimatedSprite2();
                gate.name = gate.label = in.readUTF();
                gate.x = gate.posX = in.readShort();
                gate.y = gate.posY = in.readShort();
                // No break: when several locations share the name the last wins, and with no match
                // mapId keeps its default.
                for (int j = 0; j < MapData2.locations.length; ++j) {
                    if (MapData2.locations[j].locationName.equals(gate.name)) {
                        gate.mapId = MapData2.locations[j].locationId;
                    }
                }
                gates.add(gate);
            }
            // Both fields point at the one list.
            Config.waypoints = Config.mapList = gates;
            break;
        }
        case IMAGE:
        case EFFECT: {
            short id = in.readShort();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            if (kind == IMAGE) {
                imageArrived(id, data);
            } else {
                // Effect data is kept as a record (its 2-byte length, then the data), where the
                // effect loader reads it.
                ByteArrayOutputStream record = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(record);
                // For 300 bytes of data the record is 0x01 0x2C, then the 300 bytes: 302 in all.
                out.writeShort(data.length);
                out.write(data);
                // The store name carries the id: id 7 is saved as "data_eff7".
                MathUtil.putBytes("data_eff" + id, record.toByteArray());
                // and the effects waiting for it load it from their cache entry
                CacheEntry entry = (CacheEntry) EffectPlayer.cache.getValue(String.valueOf(id));
                if (entry != null) {
                    entry.data = data;
                }
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * The connection dropped: the world must be entered again, and the reconnect dialog offers
     * the login; left alone it logs in again with the stored account after 30 s.
     */
    public static void onDisconnect() {
        MapData.current = null;
        ServerInfo.current = null;
        AutoPlayManager.handleDisconnect();
        // The message dialog, and the login again 30 s later.
        ServerSession.refreshConnection();
    }

    private static void readWorld(DataInputStream in) throws IOException {
        // An existing hero is reused, so code that holds it sees the new values.
        Hero hero = GameState.myHero != null ? GameState.myHero : new Hero();
        hero.id = hero.charId = in.readInt();
        hero.name = hero.playerName = in.readUTF();
        MapData map = new MapData();
        map.mapId = in.readShort();
        map.zoneId = in.readByte();
        // The stand-in sends no tiles: an open field of 20 x 20 tiles, where the bot's paths run.
        map.width = map.height = map.stride = 20;
        // tiles holds stride x height = 400 entries and grid is 20 x 20, all 0.
        map.tiles = new int[map.stride * map.height];
        map.grid = new byte[map.width][map.height];
        // The fields below follow the wire order: position, hp, max hp, mp, max mp, gold.
        hero.setPosition(in.readShort(), in.readShort());
        hero.hp = in.readInt();
        hero.maxHp = in.readInt();
        hero.mp = in.readInt();
        hero.maxMp = in.readInt();
        hero.gold = in.readInt();
        ItemList characters = new ItemList("world characters");
        int monsters = in.readByte();
        for (int i = 0; i < monsters; ++i) {
            AnimClock m = new AnimClock();
            m.id = in.readShort();
            m.name = in.readUTF();
            m.setPosition(in.readShort(), in.readShort());
            m.hp = in.readInt();
            m.maxHp = in.readInt();
            // Type 1 marks monsters, type 2 NPCs; the PLAYERS frame keeps both kinds and replaces
            // the rest.
            m.type = m.typeId = 1;
            characters.add(m);
        }
        // the NPCs, also the zone NPCs' list ("Khu") the bot walks to
        ItemList zones = new ItemList("zones");
        int npcs = in.readByte();
        for (int i = 0; i < npcs; ++i) {
            AnimClock npc = new AnimClock();
            npc.id = in.readShort();
            npc.name = in.readUTF();
            npc.zoneType = npc.name;
            // zoneIndex is the NPC's place in the frame, counted from 0.
            npc.zoneIndex = i;
            npc.setPosition(in.readShort(), in.readShort());
            npc.type = npc.typeId = 2;
            characters.add(npc);
            zones.add(npc);
        }
        // The bag sits in the world frame between the NPCs and the pet.
        readItems(in);
        // The equipped pet (slot "5"), which the bot feeds.
        PetItem pet = new PetItem();
        pet.name = in.readUTF();
        pet.itemId = in.readShort();
        // A new table, so the pet is the only equipped item afterwards.
        Item.equipped = new java.util.Hashtable();
        Item.equipped.put("5", pet);
        // One world, known under the names the different parts of the client use.
        GameState.player = GameState.myHero = hero;
        Flags.chatEnabled = hero;
        GameSession.localActor = GameSession.currentSession = hero;
        GameState.characters = GameState.entities = GameState.objectList = characters;
        // the target is the same character of the new map or zone, if it is there
        GameState.target = GameState.target != null ? find(GameState.target.id) : null;
        // GameState.session must already exist; only its name is set here.
        GameState.session.name = hero.name;
        GameState.zones = zones;
        MapData.current = GameState.currentMap = GameSession.currentMap = GameSession.session = map;
        // The wire counts zones from 0, the client from 1 ("khu N" is sent as N - 1).
        Config.zoneId = map.zoneId + 1;
        ServerInfo.current = new ServerInfo();
        // Only when coming from another screen: a map or zone change while already in the world
        // skips these steps.
        if (GameSession.sceneState != GameSession.gameState) {
            GameSession.gameState.setParent(null);
            // the bot's steps of entering the world (materials, its baseline) run once more
            AutoPlayManager.clampCounters();
            AutoPlayManager.onEnterGame();
            if (StatusHud.session == null) {
                // Loaded once and kept across later entries.
                StatusHud.session = MathUtil2.load("/chat_auto.png");
            }
            startTutorial();
        }
    }

    /** The new-player guide goes on from the step it saved, or starts at the first one. */
    public static void startTutorial() {
        // At most one guide: while one is set, later entries do nothing here.
        if (GameSession.menu != null) {
            return;
        }
        MenuScreen guide = new MenuScreen();
        // Set before the saved check, so even a finished guide occupies the slot and blocks later
        // starts.
        GameSession.menu = GameSession.listener = GameState.menu = guide;
        byte[] saved = ChatRandom.lookup("data1");
        // A first saved byte below 0 marks the guide as finished.
        if (saved != null && saved.length > 0 && saved[0] < 0) {
            // a finished guide (row -1) is not shown again
            return;
        }
        if (saved != null) {
            guide.loadState(saved);
        } else {
            guide.row = 0;
            guide.column = 0;
            guide.advanceState();
        }
    }

    /** A requested picture arrived: the caches waiting for it get it. */
    public static void imageArrived(short id, byte[] data) {
        javax.microedition.lcdui.Image image;
        try {
            image = javax.microedition.lcdui.Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            Clock.log("image " + id + " " + e);
            return;
        }
        // Both caches are keyed by the id as a decimal string.
        EffectSpriteCache frame = (EffectSpriteCache) EffectSpriteCache.cache.getValue(String.valueOf(id));
        if (frame != null) {
            frame.image.image = image;
        }
        ValueHolder holder = (ValueHolder) ImageCache.entries.getValue(String.valueOf(id));
        if (holder != null) {
            holder.binding = new MathUtil2(image);
        }
    }

    /** Every 5 s in the world: pictures and effects unused for 60 s are dropped. */
    public static void purgeCaches() {
        // Every 100th frame, which is 5 s at 20 frames a second.
        if (GameSession.frameCounter % 100 == 0) {
            EffectSpriteCache.evictStale();
            ImageCache.evictStale();
            EffectPlayer.purgeOldEntries();
        }
    }

    private static void readStats(DataInputStream in) throws IOException {
        Player p = GameState.player;
        // Stats that arrive before the world is entered are ignored.
        if (p == null) {
            return;
        }
        p.hp = in.readInt();
        p.maxHp = in.readInt();
        p.mp = in.readInt();
        p.maxMp = in.readInt();
        p.gold = in.readInt();
        // The same states as monsters: 0 alive, 4 dead.
        p.state = p.status = p.hp > 0 ? 0 : 4;
        // riding: the mount the bot used (auto mount uses it only while unmounted)
        p.mountId = in.readByte() == 1 ? AutoPlayManager.mountItemIndex : -1;
        // the level, then the gems (zone 2 on gems asks for more than 5)
        in.readByte();
        p.gems = in.readInt();
    }

    /** kind 0: a system message (a dialog), 1: a notice, 2: a dialog title. */
    private static void readText(byte kind, String text) {
        // Any kind other than 1 and 2 is handled as kind 0.
        if (kind == 1) {
            if (GameState.lastNotice == null) {
                GameState.lastNotice = new Notice();
            }
            GameState.lastNotice.text = text;
            AutoPlayManager.handleInfoMessage(text);
            GameSession.setChatMessage(text);
        } else if (kind == 2) {
            // the title of the server's one-field form (the chest password), which the bot may fill
            GameSession.showListFull(new String[] {text}, new MenuItem(ChatConstants.okText, 0), (short) 0, (short) 1, text, new String[] {""}, (byte) 0);
        } else if (text.endsWith("?")) {
            // a question (revive, zone 2 for gems): its Ok answers it on the game screen
            GameSession.showItemDialog(text, new MenuItem(ChatConstants.okText, 3, GameSession.gameState));
            AutoPlayManager.handleServerMessage(text);
        } else {
            GameSession.showMessage(text);
        }
    }

    private static void readItems(DataInputStream in) throws IOException {
        // The bag is replaced, never merged: a count of 0 leaves it empty.
        int n = in.readByte();
        Item.inventory = new ItemList("inventory");
        // The same bag as the trade window's list.
        ChatConfig.entries = new ItemList("ChatConfig entries");
        for (int i = 0; i < n; ++i) {
            Item item = new Item();
            item.itemId = in.readShort();
            item.quantity = in.readShort();
            // HP potions (0, 1, 2, 25) and MP potions (3, 4, 5) each share a cooldown.
            item.cooldownIndex = item.itemId >= 3 && item.itemId <= 5 ? 1 : 0;
            Item.inventory.add(item);
            ChatConfig.entries.add(TownScreen.entry(item.itemId, item.quantity));
        }
    }

    /** The bag's items by id: kind (4 usable, 3 gear), rarity (the level) and name. */
    private static void readItemInfo(DataInputStream in) throws IOException {
        int n = in.readByte();
        for (int i = 0; i < n; ++i) {
            int id = in.readShort();
            byte kind = in.readByte();
            byte rarity = in.readByte();
            String name = in.readUTF();
            // Every matching item is updated, not just the first; ids that are not in the bag are
            // ignored.
            for (int j = 0; j < Item.inventory.size(); ++j) {
                Item item = (Item) Item.inventory.get(j);
                if (item.itemId == id) {
                    item.type = kind;
                    item.level = rarity;
                    item.name = name;
                }
            }
            // the trade window's list, where the bot looks for its tickets by name
            for (int j = 0; j < ChatConfig.entries.size(); ++j) {
                ChatConfig entry = (ChatConfig) ChatConfig.entries.get(j);
                if (entry.itemId == id) {
                    entry.name = name;
                }
            }
        }
    }

    private static String[] readStrings(DataInputStream in) throws IOException {
        // This count is read unsigned (0..255), unlike the signed byte counts elsewhere.
        String[] s = new String[in.readByte() & 0xFF];
        for (int i = 0; i < s.length; ++i) {
            s[i] = in.readUTF();
        }
        return s;
    }

    /**
     * Returns the first character with that id, or null when none has it or the list is null.
     */
    private static Char find(int id) {
        ItemList list = GameState.characters;
        for (int i = 0; list != null && i < list.size(); ++i) {
            Char c = (Char) list.get(i);
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
