package app.chat;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Hands each frame from the server to the code that waits for it. Frames are read on the reader
 * thread and handled on the game loop (queued), so the game state is only touched there.
 */
public class MessageReader {
    /**
     * handle compares the type byte as unsigned, 0 to 255, so these codes match whatever the sign
     * of the byte.
     */
    public static final byte WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT = 55, NPC_MENU = 56,
            TRADE = 57, LOTTERY = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62,
            PARTY = 63, ITEM_DETAIL = 64, PLAYERS = 65, GATES = 66;
    public static final int IMAGE = 110, EFFECT = 111;

    /**
     * The reader thread and the game loop share this queue. Every access holds its lock.
     */
    private static CommandList queue = new CommandList("MessageReader queue");

    /** From the reader thread: keeps the frame for the next game frame. */
    public static void read(ByteStreamWrapper msg) {
        synchronized (queue) {
            queue.add(msg);
        }
    }

    private static boolean lost;

    /** From the reader thread: the server closed the connection. */
    public static void connectionLost() {
        lost = true;
    }

    /** On the game loop: handles the frames that came in, then a lost connection. */
    public static void handleAll() {
        // A lost connection is handled first, before any frames still queued.
        if (lost) {
            lost = false;
            SessionState.isGameReady = false;
            GameStateManager.updateVec();
        }
        while (true) {
            ByteStreamWrapper msg;
            // The lock is held only while one frame is taken out, not while it is handled, so the
            // reader thread is not kept waiting.
            synchronized (queue) {
                if (queue.size() == 0) {
                    return;
                }
                msg = (ByteStreamWrapper) queue.get(0);
                queue.removeAt(0);
            }
            // A frame that throws is logged and dropped, and the frames after it still run.
            try {
                handle(msg);
            } catch (Exception e) {
                Clock.log("frame " + msg.type + ": " + e);
            }
        }
    }

    public static void handle(ByteStreamWrapper msg) throws IOException {
        DataInputStream in = msg.getInput();
        switch (msg.type & 0xFF) {
            case WORLD:
                readWorld(in);
                break;
            case STATS:
                readStats(in);
                // the trailing byte is 1 while the character rides (which mount is not sent: any id but -1)
                Game.player.mountId = in.readByte() == 1 ? 0 : -1;
                // then the level: the system tab's travel row is offered from level 10
                GameState.menuData.attackCount = in.readByte();
                break;
            case MONSTER: {
                // A MONSTER frame is a short id, an int HP and a short x and y. A monster not on
                // the map is read and ignored.
                short id = in.readShort();
                int hp = in.readInt();
                short x = in.readShort();
                short y = in.readShort();
                AnimationState m = AnimationState.find(1, id);
                if (m != null) {
                    m.hp = m.chatLastIndex = hp;
                    m.x = x;
                    m.y = y;
                    // Status 4 marks the monster dead, as it does for the player.
                    m.status = hp <= 0 ? 4 : 0;
                    if (hp > 0) {
                        // alive again: its timer runs anew
                        m.state = 0;
                    }
                }
                break;
            }
            case TEXT: {
                // Every text first goes through the three bot hooks. Kind 2 goes to the message
                // dialog, and any other kind goes to the chat window and the chat lines.
                byte kind = in.readByte();
                String text = in.readUTF();
                GameAutomation.handleStatusMessage(text);
                GameAutomation.handleChatEvent(text);
                GameAutomation.handleChestPassword(text);
                if (kind == 2) {
                    ChatCommandHandler.showText(text);
                } else {
                    Game.chatWindow.showServerMessage("Server", "", text, kind, kind == 1);
                    WorldScreen.chatLines.add(text);
                }
                // A text with this prefix also marks the player dead.
                if (text.startsWith("Bạn bị")) {
                    Game.player.status = 4;
                }
                break;
            }
            case ZONES:
                ZoneSelector.selectZone(readStrings(in));
                break;
            case CHAT: {
                String from = in.readUTF();
                String text = in.readUTF();
                WorldScreen.chatLines.add(from + ": " + text);
                WorldScreen.lastAuthor = from;
                if (Game.chatWindow.currentChat != null) {
                    Game.chatWindow.currentChat.send(text, from);
                }
                break;
            }
            case NPC_MENU: {
                // The leading short is skipped. Entries get the codes 0, 1, 2 and so on, in order.
                in.readShort();
                String[] entries = readStrings(in);
                CommandList menu = new CommandList("npc menu");
                for (int i = 0; i < entries.length; i++) {
                    menu.add(new MenuItem(entries[i], i));
                }
                // travelAllowed is on only for the duration of this call, and is turned off right
                // after it.
                Game.settings.travelAllowed = true;
                TravelHelper.handleItemList(menu);
                Game.settings.travelAllowed = false;
                break;
            }
            case TRADE: {
                // A TRADE frame is op, the other player's name, slot, item id and an int amount.
                // The item's count carries that amount.
                byte op = in.readByte();
                String other = in.readUTF();
                byte slot = in.readByte();
                short itemId = in.readShort();
                int money = in.readInt();
                ItemInfo item = new ItemInfo();
                item.id = itemId;
                item.itemId = itemId;
                item.slot = slot;
                item.category = slot;
                item.count = money;
                if (op == 0) {
                    // the other side takes the trade: the trade window opens over the game
                    ShopMenu shop = new ShopMenu();
                    shop.init(other);
                    shop.show();
                    ShopMenu.current = shop;
                } else if (op == 7 && ShopMenu.current != null) {
                    ShopMenu.current.amounts[1] = money;
                } else if (op == 6 && ShopMenu.current != null) {
                    // the trade is called off (the exit key's op 6, answered): back to the screen under the window
                    ShopMenu.current.parent.show();
                    ShopMenu.current = null;
                } else {
                    ShopMenu.updateTradeItem(item, op, (byte) 1);
                }
                break;
            }
            case LOTTERY: {
                byte op = in.readByte();
                byte value = in.readByte();
                // Op 0 starts a lottery with the value. Any other op sets the pending mode.
                if (op == 0) {
                    LotteryTab.startLottery(value);
                } else {
                    LotteryTab.setPendingMode(value);
                }
                break;
            }
            case PLAYER_INFO: {
                PlayerInfo p = new PlayerInfo();
                p.name = in.readUTF();
                p.hp = in.readInt();
                p.maxHp = in.readInt();
                // The count is a signed byte, so above 127 it reads as negative and no items are
                // read. Items are keyed "0", "1" and so on.
                int n = in.readByte();
                PlayerShopPanel.items = new ObjectRegistry();
                for (int i = 0; i < n; i++) {
                    ItemInfo item = new ItemInfo();
                    item.id = in.readShort();
                    item.itemId = item.id;
                    item.count = 1;
                    PlayerShopPanel.items.put(String.valueOf(i), item);
                }
                PlayerShopPanel.viewedPlayer = p;
                PlayerShopPanel.open();
                break;
            }
            case ITEMS:
                readItems(in);
                break;
            case ITEM_INFO:
                readItemInfo(in);
                break;
            case PARTY:
                readParty(in);
                break;
            case ITEM_DETAIL: {
                // the details the other-player panel asked for (PAIR 0, id): its tooltip and the buy button
                short id = in.readShort();
                // Every listed item with this id takes the name. The tooltip is the name's width
                // plus 16 pixels.
                byte fashion = in.readByte();
                String name = in.readUTF();
                for (java.util.Enumeration e = PlayerShopPanel.items.map.elements(); e.hasMoreElements();) {
                    ItemInfo item = (ItemInfo) e.nextElement();
                    if (item.id == id) {
                        item.title = item.name = name;
                        item.descriptionLines = new String[0];
                        item.forSale = fashion;
                        item.tooltipWidth = TextDrawer.normalFont.getWidth(name) + 16;
                    }
                }
                break;
            }
            case PLAYERS: {
                // the other players on the map, among its characters (the bot follows one by name)
                for (int i = Game.characters.size() - 1; i >= 0; i--) {
                    AnimationState old = (AnimationState) Game.characters.get(i);
                    if (old.type != 1 && old.type != 2) {
                        Game.characters.removeAt(i);
                    }
                }
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    AnimationState other = new AnimationState();
                    other.id = in.readInt();
                    other.name = in.readUTF();
                    other.x = in.readShort();
                    other.y = in.readShort();
                    other.hp = in.readInt();
                    other.maxHealth = in.readInt();
                    Game.characters.add(other);
                }
                break;
            }
            case GATES:
                // the map's exits, each named after the map it leads to (the bot's map-by-map travel)
                Game.tickers.clear();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    String name = in.readUTF();
                    // Java evaluates arguments left to right, so the first short read is the first
                    // argument.
                    Ticker gate = new Ticker(in.readShort(), in.readShort());
                    gate.label = name;
                    Game.tickers.add(gate);
                }
                break;
            case IMAGE: {
                short id = in.readShort();
                // The length comes from the frame. readFully throws EOFException if the stream
                // ends before that many bytes arrive.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                MathUtil2 image = MathUtil2.create(data);
                // Data that does not decode is dropped. When both a waiting cache entry and an
                // effect exist, they share the one image.
                if (image != null) {
                    // the image cache's entry waiting for it (the monsters' sheets)
                    TimedRef ref = (TimedRef) ImageCache.entries.get(String.valueOf(id));
                    if (ref != null) {
                        ref.hotkey = image;
                    }
                    EffectCache effect = (EffectCache) EffectCache.cache.get(String.valueOf(id));
                    if (effect != null) {
                        effect.image = image;
                    }
                }
                break;
            }
            case EFFECT: {
                short id = in.readShort();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // the effect's loader, and its cached entry, which the effects waiting for it load
                EffectLoader.registry.put(String.valueOf(id), new EffectLoader(id, data));
                FrameBuffer entry = (FrameBuffer) EffectPlayer.cache.get(String.valueOf(id));
                if (entry != null) {
                    entry.data = data;
                }
                break;
            }
            default:
                break;
        }
    }

    static String[] readStrings(DataInputStream in) throws IOException {
        // The count is unsigned, from 0 to 255.
        String[] out = new String[in.readByte() & 0xFF];
        for (int i = 0; i < out.length; i++) {
            out[i] = in.readUTF();
        }
        return out;
    }

    static void readStats(DataInputStream in) throws IOException {
        Player p = Game.player;
        p.hp = in.readInt();
        p.maxHp = in.readInt();
        p.mp = in.readInt();
        p.maxMp = in.readInt();
        p.gold = in.readInt();
        // power always mirrors gold.
        p.power = p.gold;
        Player.metrics.name = p.name;
        // Only a positive HP lifts status 4.
        if (p.hp > 0 && p.status == 4) {
            p.status = 0;
        } else if (p.hp <= 0) {
            // dead: the bot revives while status is 4
            p.status = 4;
        }
    }

    static void readItems(DataInputStream in) throws IOException {
        // Both lists are cleared and rebuilt from this frame alone.
        ItemInfo.items.clear();
        ItemCatalog.inventory.clear();
        int n = in.readByte() & 0xFF;
        for (int i = 0; i < n; i++) {
            ItemInfo item = new ItemInfo();
            item.id = in.readShort();
            item.itemId = item.id;
            item.count = in.readShort();
            // Skipped items still advance i, so slots follow the frame order and may have gaps.
            if (item.count <= 0) {
                // used up: no longer in the bag (the bot's potions go on with the next kind)
                continue;
            }
            item.name = "Vật phẩm " + item.id;
            item.category = 1;
            item.tradeFlag = 1;
            // each item on its own quick slot with a cooldown
            item.slot = i;
            // Example: with 4 skills and n at 10, item 4 grows the array to 10 and keeps the first
            // four.
            if (i >= Player.skills.length) {
                TileInfo[] more = new TileInfo[n];
                System.arraycopy(Player.skills, 0, more, 0, Player.skills.length);
                Player.skills = more;
            }
            if (Player.skills[i] == null) {
                Player.skills[i] = new TileInfo();
            }
            ItemInfo.items.add(item);
            ItemCatalog.inventory.add(item);
        }
    }

    /** ITEM_INFO: the kind (4 usable, 3 gear), rarity and name of the bag's items by id. */
    static void readItemInfo(DataInputStream in) throws IOException {
        int n = in.readByte() & 0xFF;
        for (int i = 0; i < n; i++) {
            short id = in.readShort();
            byte kind = in.readByte();
            byte rarity = in.readByte();
            String name = in.readUTF();
            // Ids not in the bag are read and ignored.
            for (int j = 0; j < ItemInfo.items.size(); j++) {
                ItemInfo item = (ItemInfo) ItemInfo.items.get(j);
                if (item.id == id) {
                    item.type = kind;
                    item.tier = rarity;
                    item.name = name;
                }
            }
        }
    }

    /** PARTY: the leader and the members (name, map, zone, hp); the party dialog shows them. */
    static void readParty(DataInputStream in) throws IOException {
        ChatRecords party = new ChatRecords();
        party.leaderName = party.commandName = in.readUTF();
        // The three names share one list, so adding to records fills all of them.
        party.records = party.members = party.chatBytes = new CommandList("party records");
        int n = in.readByte() & 0xFF;
        for (int i = 0; i < n; i++) {
            ChatRecord member = new ChatRecord();
            member.name = member.chatCommand = in.readUTF();
            member.mapId = in.readShort();
            member.line = in.readByte();
            member.hp = in.readInt();
            member.maxHp = in.readInt();
            party.records.add(member);
        }
        ChatRecords.active = party;
        // the same party under the names the other-player panel, the member menu and the list keys read
        AppState.activeGroup = GameSession.chatMenuTarget = party;
        AppState.activeList = new ChatRoom();
        AppState.activeList.items = party.records;
        // Each PARTY frame opens a new dialog, which replaces the current one.
        ChatCommandHandler dialog = new ChatCommandHandler();
        dialog.showList();
        Game.currentDialog = dialog;
    }

    /** WORLD: the own character, the map's monsters and NPCs, the items and the pet. */
    static void readWorld(DataInputStream in) throws IOException {
        Player p = Game.player;
        p.id = in.readInt();
        p.name = in.readUTF();
        // the own name as the party's member menu reads it
        Game.chatCommand.playerName = p.name;
        p.mapId = in.readShort();
        byte zone = in.readByte();
        p.x = in.readShort();
        p.y = in.readShort();
        p.stop();
        Game.chatDefaultStyle.mapId = p.mapId;
        Game.chatDefaultStyle.zone = zone;
        // the current map as the village bot reads it (its id)
        Game.currentMenu = new MapInfo(p.mapId, zone, "", 0, 0);
        // readStats reads its fields at this point in the frame, so the read order must stay as it
        // is.
        readStats(in);
        // Monsters and then NPCs are added here. A later PLAYERS frame keeps exactly these two
        // types.
        Game.characters.clear();
        int n = in.readByte() & 0xFF;
        for (int i = 0; i < n; i++) {
            // a monster is drawn from its sprite sheet (by id); its timer is its HP, and once that
            // runs out it plays its death effects
            short id = in.readShort();
            String name = in.readUTF();
            short x = in.readShort();
            short y = in.readShort();
            AnimationState m = new AnimatedSprite(0, id, 0, name, x, y, in.readInt(), 1);
            m.type = 1;
            m.id = id;
            m.name = name;
            m.x = x;
            m.y = y;
            m.hp = m.chatLastIndex;
            m.maxHealth = in.readInt();
            m.index = i;
            Game.characters.add(m);
        }
        Game.entities.clear();
        n = in.readByte() & 0xFF;
        for (int i = 0; i < n; i++) {
            AnimationState npc = new AnimationState();
            npc.type = 2;
            npc.id = in.readShort();
            npc.name = in.readUTF();
            npc.x = in.readShort();
            npc.y = in.readShort();
            npc.index = i;
            Game.entities.add(npc);
            // the bot looks for NPCs ("Khu") among all the map's characters too
            Game.characters.add(npc);
        }
        // The items follow the NPCs, and the pet's name comes last.
        readItems(in);
        String petName = in.readUTF();
        p.pet = new AnimationState();
        p.pet.name = petName;
        // the equipped pet as the bot reads it: the item in layout slot "5"
        ItemInfo petItem = new ItemInfo();
        petItem.name = petName;
        petItem.id = 200;
        ItemInfo.layoutSpec = new java.util.Hashtable();
        ItemInfo.layoutSpec.put("5", petItem);
        // The grid is built only when there is none. Later WORLD frames keep the existing one.
        if (Game.map.grid == null) {
            // the stand-in's maps are open fields: a 40 x 40 tile grid with no walls
            Game.map.grid = new byte[40][40];
            Game.map.rowStride = 40;
            // The tile array holds 40 * 40 = 1600 entries.
            MapData.tiles = new int[40 * 40];
        }
        // The session flags are set before the world screen opens, so it starts on a ready game.
        Game.loadingState.finished = false;
        SessionState.isLoggedIn = true;
        SessionState.isGameReady = true;
        // back in the game: the relogin timer of a lost connection is off
        GameStateManager.clears();
        LoginScreen.status = "";
        WorldScreen.open();
    }
}
