package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * The server's frames, read on the session's reader thread (with the game lock held) and handed
 * to the code that waits for them: the world state in Board, the bot's text hooks, the zone list,
 * the NPC menu. The command numbers are those of the stand-in server's table.
 */
public final class ServerMessages {
    /**
     * Commands without a case below, such as TRADE and PONG, fall to default and handle reads none
     * of their payload.
     */
    public static final byte WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT = 55,
            NPC_MENU = 56, TRADE = 57, LOTTERY = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62, PARTY = 63,
            ITEM_DETAIL = 64, PLAYERS = 65, GATES = 66;

    /**
     * Fields come off d one after another, so each case must read exactly its frame's fields in
     * order.
     */
    public static void handle(byte cmd, DataInputStream d) throws IOException {
        switch (cmd) {
        case WORLD:
            world(d);
            break;
        case STATS: {
            stats(Board.player, d);
            // the player rides (the mount item used): auto mount stops using it
            byte mounted = d.readByte();
            if (Board.player != null) {
                // 0 means not mounted (-1, as in world). The byte is signed, so ids above 127 come
                // out negative.
                Board.player.mountId = mounted != 0 ? mounted : -1;
                // the level (the settings' status row shows from 10)
                Board.player.chatStyle = d.readByte();
            }
            break;
        }
        case MONSTER: {
            short id = d.readShort();
            int hp = d.readInt();
            short x = d.readShort();
            short y = d.readShort();
            for (int i = 0; Board.monsters != null && i < Board.monsters.size(); i++) {
                CacheConfig m = (CacheConfig) Board.monsters.get(i);
                // NPCs share this list as kind 2, so an NPC with the same id is never touched.
                // Every non-NPC with the id is updated.
                if (m.id == id && m.kind != 2) {
                    // a monster that falls plays the death effects a dying SpriteAnimation spawns
                    if (hp <= 0 && m.status != 4) {
                        GameApplet.overlayPanel.spawnEx(81, x, y - 20, 200, (short) 0, (byte) 0);
                        GameApplet.overlayPanel.spawn(39, x, y);
                    }
                    m.hp = hp;
                    // Any positive hp brings a dead monster back to status 0.
                    m.status = hp <= 0 ? 4 : 0;
                    m.x = x;
                    m.y = y;
                }
            }
            break;
        }
        case TEXT: {
            byte kind = d.readByte();
            String text = d.readUTF();
            // System messages and notices are shown on the game screen; a dialog title opens a dialog.
            if (kind == 0) {
                GameApplet.showPersistentChat(text);
                // a question while dead (the revive question): its Ok, the world's action 3, revives
                if (text.endsWith("?") && Board.player != null && Board.player.status == 4)
                    GameApplet.showConfirm(text, new MenuItem2(Strings.confirm, 3, GameApplet.overlayPanel));
                GameAutoTool.handleSystemMessage(text);
            } else if (kind == 1) {
                GameApplet.showPersistentChat(text);
                GameAutoTool.handleServerMessage(text);
            } else {
                GameApplet.showMessage(text);
                GameAutoTool.handleDialogTitle(text);
            }
            break;
        }
        case CHAT: {
            String from = d.readUTF();
            String text = d.readUTF();
            // Created on the first chat line, then kept.
            if (ChatLine.publicChat == null)
                ChatLine.publicChat = new ChatLine("", (byte) 1);
            ChatLine.publicChat.appendLine(from + ": " + text, from);
            break;
        }
        case ZONES:
            // the zone NPC's list is open: only the least-crowded-zone job picks from it
            GameApplet.fadeOverlay.enabled = true;
            SlotSelector.processArgs(strings(d));
            break;
        case NPC_MENU: {
            // final so the anonymous handler can capture it.
            final short npc = d.readShort();
            String[] entries = strings(d);
            // a picked entry travels through the NPC (MOVE: the NPC's id and the entry's index)
            Handler travel = new Handler() {
                public void handleAction(int action, int arg) {
                    GameApplet.clearActiveDialog();
                    ActionSender.getSender().sendMove(npc, (byte) 0, (byte) action);
                }
            };
            CommandList list = new CommandList("NPC menu");
            for (int i = 0; i < entries.length; i++)
                list.add(new MenuItem2(entries[i], i, travel));
            // an NPC's menu is open (the teleport stone's list is scanned for the next map); the
            // player's own pick shows it
            GameApplet.fadeOverlay.enabled = true;
            RouteHandler.scanPacketList(list);
            // Checked after the scan, so a scan that found no match and turned teleporting off
            // also shows the menu.
            if (!RouteHandler.enabled || !RouteHandler.teleporting)
                GameApplet.menu.show(list, 2, "", false, null);
            break;
        }
        case ITEMS:
            items(d);
            break;
        case ITEM_INFO: {
            // the bag's items by id: kind (4 usable, 3 gear), rarity and name; also the bag by name and count
            int n = d.readByte() & 0xff;
            // Replaced on every frame. An id with no matching bag cell still has its fields read
            // but adds no entry, and an id held by several cells adds one entry per cell.
            EntryRegistry.entries = new CommandList("EntryRegistry entries");
            for (int i = 0; i < n; i++) {
                short id = d.readShort();
                byte kind = d.readByte();
                byte rarity = d.readByte();
                String name = d.readUTF();
                for (int j = 0; Cell.cells != null && j < Cell.cells.size(); j++) {
                    Cell c = (Cell) Cell.cells.get(j);
                    if (c.id == id) {
                        c.kind = kind;
                        c.rarity = rarity;
                        c.label = name;
                        EntryRegistry e = new EntryRegistry();
                        e.name = name;
                        e.count = c.quantity;
                        EntryRegistry.entries.add(e);
                    }
                }
            }
            break;
        }
        case PARTY: {
            // The party list dialog (layout 2): a row per member, numbered, with its name, map and zone and
            // an HP bar; the leader's row highlighted, the player's own row live. Its member menu and size
            // read the same list as MoveState.listPoint.
            CommandList party = new CommandList("party");
            party.id = party.ownerName = d.readUTF();
            party.entries = party.rebuildMenu = party.items = new CommandList("party members");
            party.pos = party.loginTask = new Pos();
            party.pos.count = d.readByte();
            for (int i = 1; i <= party.pos.count; i++) {
                ChatRecord r = new ChatRecord();
                // Row keys start at 1, not 0.
                r.key = new Key(i);
                r.name = d.readUTF();
                r.id = d.readShort();
                r.count = d.readByte();
                r.progress = d.readInt();
                r.total = d.readInt();
                // The first string of the frame is the leader's name, so this marks the leader's
                // row.
                if (r.name.equals(party.id))
                    party.selectedKey = i;
                if (r.name.equals(Board.player.name))
                    Board.player.roomKey = i;
                party.entries.add(r);
            }
            GameState.roomList = MoveState.listPoint = party;
            GameApplet.showConnecting();
            break;
        }
        case PLAYER_INFO: {
            // Another player's info: name, HP and the items worn, shown in the info panel.
            CacheConfig info = new CacheConfig();
            info.name = d.readUTF();
            info.spriteDef = info.name;
            info.itemName = info.name;
            info.hp = d.readInt();
            info.maxHp = d.readInt();
            ObjectStore worn = new ObjectStore();
            int n = d.readByte() & 0xff;
            for (int i = 0; i < n; i++) {
                Cell c = new Cell();
                c.id = d.readShort();
                c.itemId = c.id;
                // Keys "0" to "n-1". ITEM_DETAIL looks only at "0" to "23", so worn items past 24
                // get no details.
                worn.put(String.valueOf(i), c);
            }
            PlayerShopPanel.animationState = info;
            PlayerShopPanel.objectStore = worn;
            if (GameApplet.battlePanel == null)
                GameApplet.battlePanel = new PlayerShopPanel();
            GameApplet.battlePanel.setMode((byte) 0);
            // Skipped when the panel is already current, so it never becomes its own parent.
            if (GameApplet.screenState != GameApplet.battlePanel)
                GameApplet.battlePanel.setParentScreen(GameApplet.screenState);
            break;
        }
        case ITEM_DETAIL: {
            // An item's details (the answer to PAIR 0, id): fashion for sale or not, and its name, on the
            // info panel's cells of that id; the popup opens on them.
            short id = d.readShort();
            byte fashion = d.readByte();
            String name = d.readUTF();
            // the pet's power (the bot feeds the pet up to 250000)
            int power = d.readInt();
            // "5" is where world stores the pet.
            AnimatedSprite pet = Cell.equipped == null ? null : (AnimatedSprite) Cell.equipped.get("5");
            if (pet != null && pet.id == id)
                pet.exp = power;
            for (int i = 0; PlayerShopPanel.objectStore != null && i < 24; i++) {
                Cell c = (Cell) PlayerShopPanel.objectStore.get(String.valueOf(i));
                if (c != null && c.itemId == id) {
                    c.actionType = fashion;
                    c.text = name;
                    c.labels = new String[0];
                    // Text width plus 8 pixels.
                    c.cost = TextRenderer.font.widthOf(name) + 8;
                }
            }
            break;
        }
        case LOTTERY: {
            // op 0: the wheel has spun and a ball may be picked; op 1: value is the ball's reward.
            byte op = d.readByte();
            byte value = d.readByte();
            if (op == 0)
                LotteryTab.setInitState(value);
            else
                LotteryTab.setMode(value);
            break;
        }
        case PLAYERS: {
            // the other players on the map join the world's sprites (the bot follows one by name)
            CommandList all = new CommandList("Board entities");
            // The current list (monsters and NPCs) is copied; Board.monsters itself is not
            // changed.
            for (int i = 0; Board.monsters != null && i < Board.monsters.size(); i++)
                all.add(Board.monsters.get(i));
            for (int n = d.readByte() & 0xff, i = 0; i < n; i++) {
                int id = d.readInt();
                // Java evaluates arguments left to right, so the name, x and y come off the stream
                // in that order. Players take the current channel as their zone.
                MoveState p = new MoveState(id, (byte) Channels.activeChannel, d.readUTF(), d.readShort(), d.readShort());
                p.hp = d.readInt();
                p.maxHp = d.readInt();
                all.add(p);
            }
            Board.entities = all;
            break;
        }
        case GATES: {
            // the map's exits, each named after the map it leads to (the bot's map-by-map travel)
            CommandList gates = new CommandList("Channels sprites");
            for (int n = d.readByte() & 0xff, i = 0; i < n; i++) {
                String name = d.readUTF();
                // x is read before y, by the same left-to-right evaluation.
                TileSprite gate = new TileSprite(d.readShort(), d.readShort());
                gate.label = name;
                gates.add(gate);
            }
            // Replaced as a whole; passGate and moveToIndex read the new list on their next run.
            Channels.sprites = gates;
            break;
        }
        // 110 and 111 are the FETCH numbers the client asked with.
        case (byte) 110:
            image(d);
            break;
        case (byte) 111:
            effect(d);
            break;
        default:
            break;
        }
    }

    /** IMAGE: a picture the client asked for with FETCH 110; it goes to the caches waiting for it. */
    private static void image(DataInputStream d) throws IOException {
        short id = d.readShort();
        byte[] data = new byte[d.readInt()];
        // The bytes are read in full before decoding, so a picture that fails to decode still
        // leaves the stream aligned.
        d.readFully(data);
        Image img;
        try {
            img = Image.createImage(data, 0, data.length);
        } catch (RuntimeException e) {
            // createImage throws IllegalArgumentException on undecodable data. The waiting entries
            // then keep their old picture.
            return;
        }
        // Both caches are keyed by the decimal id, so one answer fills both.
        String key = String.valueOf(id);
        SpriteCache sprite = SpriteCache.cache == null ? null : (SpriteCache) SpriteCache.cache.get(key);
        if (sprite != null && sprite.image != null)
            sprite.image.data = img;
        ProfileRecord effect = EffectCache.entries == null ? null : (ProfileRecord) EffectCache.entries.get(key);
        if (effect != null) {
            effect.cell = new GameClient();
            effect.cell.image = img;
        }
    }

    /**
     * EFFECT: effect data the client asked for (FETCH 111) because /eff_<id> is not in the jar: kept
     * in the effect data cache and parsed into the effect's loader, which the players of the effect hold.
     */
    private static void effect(DataInputStream d) throws IOException {
        short id = d.readShort();
        byte[] data = new byte[d.readInt()];
        d.readFully(data);
        String key = String.valueOf(id);
        CacheEntry entry = new CacheEntry(id);
        entry.data = data;
        // Seconds, the same unit as the cache sweep in Renderer.updateCache.
        entry.stamp = (int) (Clock.now() / 1000L);
        EffectPlayer.dataCache.put(key, entry);
        EffectLoader loader = (EffectLoader) EffectLoader.cache.get(key);
        // An existing loader is reparsed in place, so players that already hold it see the new
        // data.
        if (loader == null)
            EffectLoader.cache.put(key, new EffectLoader(id, data));
        else
            loader.parseEffect(id, data);
    }

    private static String[] strings(DataInputStream d) throws IOException {
        // The count is unsigned, 0 to 255.
        String[] s = new String[d.readByte() & 0xff];
        for (int i = 0; i < s.length; i++)
            s[i] = d.readUTF();
        return s;
    }

    private static void stats(MoveState p, DataInputStream d) throws IOException {
        int hp = d.readInt();
        int maxHp = d.readInt();
        int mp = d.readInt();
        int maxMp = d.readInt();
        // Read as an int and widened into the long field.
        int gold = d.readInt();
        // All five values are read before the null check, so a frame with no player still stays
        // aligned.
        if (p == null)
            return;
        p.hp = hp;
        p.maxHp = maxHp;
        p.mp = mp;
        p.maxMp = maxMp;
        p.gold = gold;
        // hp 0: dead (status 4) until the server revives the player
        if (hp <= 0)
            p.status = 4;
        else if (p.status == 4)
            p.status = 0;
    }

    /** The player, the monsters, the NPCs and the bag; then the world screen is shown. */
    private static void world(DataInputStream d) throws IOException {
        int id = d.readInt();
        String name = d.readUTF();
        short map = d.readShort();
        byte zone = d.readByte();
        short x = d.readShort();
        short y = d.readShort();
        // Stats come right after the position in the frame, before the monster list.
        MoveState p = new MoveState(id, zone, name, x, y);
        stats(p, d);
        CommandList monsters = new CommandList("Board monsters");
        int n = d.readByte() & 0xff;
        for (int i = 0; i < n; i++) {
            short mid = d.readShort();
            String mname = d.readUTF();
            short mx = d.readShort();
            short my = d.readShort();
            int mhp = d.readInt();
            int mmax = d.readInt();
            // The constructor's values are then overwritten field by field.
            CacheConfig m = new Enemy(mid, mid, mmax, mname, mhp, 0, 0, 0);
            m.id = mid;
            m.name = mname;
            m.x = mx;
            m.y = my;
            m.hp = mhp;
            m.maxHp = mmax;
            m.type = 1;
            // The list position, which autoTeleport sends as the SELECT index.
            m.index = i;
            monsters.add(m);
        }
        CommandList npcs = new CommandList("Board entries");
        n = d.readByte() & 0xff;
        for (int i = 0; i < n; i++) {
            CacheConfig c = new CacheConfig();
            c.id = d.readShort();
            c.name = d.readUTF();
            c.x = d.readShort();
            c.y = d.readShort();
            c.index = c.id; // NPCs are picked (SELECT) and travelled through (MOVE) by their id
            c.kind = 2;
            npcs.add(c);
            // the world's sprites: the monsters, then the NPCs (kind 2)
            monsters.add(c);
        }
        items(d);
        AnimatedSprite pet = new AnimatedSprite();
        pet.name = d.readUTF();
        pet.id = d.readShort();
        pet.caption = pet.name;
        pet.lines = new String[] { pet.name };
        Cell.equipped = new ObjectStore();
        // Stored under "5", the key ITEM_DETAIL reads.
        Cell.equipped.put("5", pet);
        // -1 means not mounted, the same value STATS uses for 0.
        p.mountId = -1;
        Board.player = p;
        MoveState.state = 0;
        Board.cmdListName = p;
        Board.firstPlayer = p;
        Board.monsters = monsters;
        // The same list object as Board.monsters until PLAYERS replaces it.
        Board.entities = monsters;
        Board.entries = npcs;
        Channels.activeChannel = zone;
        GameApplet.serverListPanel.mapId = map;
        // A 20 x 20 grid, with 400 entries in the flat array.
        openField(GameApplet.serverListPanel, 20, 20);
        ClientRegistry.active = true;
        LogicHandler.active = false;
        GameApplet.overlayPanel.show();
        // entering the game: the bot's once-per-entry jobs (medal materials, thresholds, buffs)
        GameAutoTool.tickCounters();
        GameAutoTool.refreshAll();
    }

    /** The map's walk grid; the stand-in sends no terrain, so every tile is free. */
    private static void openField(Channels map, int w, int h) {
        map.grid = new byte[w][h];
        // Flat array of w * h with row stride w, so a 20 x 20 map has 400 cells.
        map.isSmallScreen = new int[w * h];
        map.rowStride = w;
    }

    private static void items(DataInputStream d) throws IOException {
        // the bag is refilled in place: the lottery's grid shows it
        CommandList cells = Cell.cells;
        // Refilled in place, so every holder of Cell.cells sees the new bag; the list must already
        // exist.
        cells.removeAllElements();
        int n = d.readByte() & 0xff;
        for (int i = 0; i < n; i++) {
            Cell c = new Cell();
            c.id = d.readShort();
            c.quantity = d.readShort();
            if (c.quantity <= 0)
                continue; // used up: no longer in the bag (the bot's potions go on with the next kind)
            c.label = "";
            // The slot is the position in the frame, counting skipped entries, so quantities 5, 0,
            // 3 give slots 0 and 2.
            c.slot = i;
            cells.add(c);
        }
        // one cooldown per bag slot, kept across bag updates
        if (MoveState.packetSlots == null || MoveState.packetSlots.length < n) {
            MoveState.packetSlots = new PacketState[n];
            for (int i = 0; i < n; i++)
                MoveState.packetSlots[i] = new PacketState();
        }
    }
}
