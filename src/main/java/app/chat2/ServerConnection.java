package app.chat2;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * Takes the frames the reader thread read (one DataPacket each) and gives each to the code that
 * waits for it: the world and the player's state, the chat, the dialogs, the zone list, the NPC
 * menu, the trade, the lottery and the images and effect data asked for.
 */
public class ServerConnection {
    public static final byte WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT = 55,
            NPC_MENU = 56, TRADE = 57, LOTTERY = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62,
            ITEM_DETAIL = 64, PLAYERS = 65, GATES = 66;
    public static final int IMAGE = 110, EFFECT = 111;
    /** The command of the last packet handled (for whoever waits on it). */
    public static volatile int lastType = -1;
    public static volatile boolean inWorld;

    public static ServerConnection create() {
        return new ServerConnection();
    }

    public void handle(DataPacket packet) {
        // The frame is applied while holding the GameClient2.class lock, so other code that takes
        // the same lock never sees a half-applied frame.
        synchronized (GameClient2.class) {
            try {
                // Masking makes commands above 127 compare as positive numbers.
                dispatch(packet.type & 0xff, packet.getInData());
            } catch (Exception e) {
                // A frame that fails partway is logged, and whatever it changed before the failure
                // stays. lastType is still set below.
                Logger.log("message " + packet.type + ": " + e);
            }
            // Set after dispatch, so code that sees this type also sees the frame's changes.
            lastType = packet.type & 0xff;
        }
    }

    private static String[] strings(DataInputStream in) throws Exception {
        // The count is an unsigned byte, so a list holds at most 255 strings.
        String[] s = new String[in.readByte() & 0xff];
        for (int i = 0; i < s.length; i++) {
            s[i] = in.readUTF();
        }
        return s;
    }

    private void dispatch(int type, DataInputStream in) throws Exception {
        switch (type) {
        case WORLD:
            readWorld(in);
            break;
        case STATS: {
            Hero p = AppContext.player;
            // The reads must follow the server's field order exactly, because a missed field
            // shifts every later value.
            p.hp = in.readInt();
            p.maxHp = in.readInt();
            p.mp = in.readInt();
            p.maxMp = in.readInt();
            p.gold = in.readInt();
            // The display's width field holds the gold amount, as readWorld also does.
            AppContext.display.width = (int) p.gold;
            // 1 while the player rides: auto mount waits for the unmounted -1
            p.mountId = in.readByte() == 1 ? 0 : -1;
            // hp 0: dead (state 4) until revived
            if (p.hp <= 0) {
                p.state = 4;
            } else if (p.state == 4) {
                p.state = 0;
            }
            break;
        }
        case MONSTER: {
            short id = in.readShort();
            int hp = in.readInt();
            short x = in.readShort();
            short y = in.readShort();
            // Only monsters already in the list are updated, and an unknown id is dropped. Every
            // entry with a matching id gets the update.
            for (int i = 0; AppContext.monsters != null && i < AppContext.monsters.size(); i++) {
                MapObject m = (MapObject) AppContext.monsters.get(i);
                if (m.id == id) {
                    // a kill plays the monster's death effects (BobbingSprite's end)
                    if (m.hp > 0 && hp <= 0) {
                        // The effects are placed 20 and 12 pixels above the monster's position.
                        AppContext.getInstance().spawnTimedEffect(81, x, y - 20, 200, (short) 0, (byte) 0);
                        AppContext.getInstance().spawnEffect(39, x, y - 12);
                    }
                    m.hp = hp;
                    m.x = x;
                    m.y = y;
                    m.state = hp <= 0 ? 4 : 0;
                }
            }
            break;
        }
        case TEXT: {
            // kind 2 opens a form. Any other kind is shown in the chat box as coming from Admin.
            byte kind = in.readByte();
            String text = in.readUTF();
            if (kind == 2) {
                // the title of the server's one-field form (the chest password); its Send is INPUTS
                GameClient2.showEntries(new String[] {text}, new MenuItem(Strings.sendLabel, 0), (short) 0, (short) -1, text);
                // the bot reads the form's title and may fill it
                GameBot.onInfoMessage(text);
            } else {
                ChatBox.main.showMessage("Admin", "", text, kind, kind == 1);
                // system lines (the revive question, "Bạn bị ...") and server notices
                if (kind == 0) {
                    GameBot.onChatMessage(text);
                } else {
                    AppContext.notice.message = text;
                    GameBot.onServerMessage(text);
                }
            }
            break;
        }
        case ZONES:
            // a zone list is open: the quiet zone picks from it only when switched on
            GameClient2.options.enabled = true;
            ZoneSelector.chooseZone(strings(in));
            break;
        case CHAT: {
            String from = in.readUTF();
            String text = in.readUTF();
            ChatBox.main.showMessage(from, "", text, (byte) 0, false);
            GameBot.onChatMessage(text);
            break;
        }
        case NPC_MENU: {
            // The leading short is read and discarded to reach the entry count.
            in.readShort();
            String[] entries = strings(in);
            ItemList list = new ItemList("npc menu");
            for (int i = 0; i < entries.length; i++) {
                // Each entry's action id is its 0-based index in the list.
                list.add(new MenuItem(entries[i], i));
            }
            // an NPC's menu is open (the bot's travel picks from it)
            GameClient2.settings.enabled = true;
            TeleportHelper.onTargetList(list);
            break;
        }
        case TRADE: {
            byte op = in.readByte();
            String name = in.readUTF();
            byte slot = in.readByte();
            short item = in.readShort();
            // Every TRADE frame carries all five fields, whatever its op, so they are read before
            // branching.
            int money = in.readInt();
            Card card = new Card();
            card.id = item;
            card.name = name;
            card.count = 1;
            card.kind = slot;
            // updateSlot runs for every op, including money and chat.
            GameScreen2.updateSlot(card, op, (byte) 1);
            // the other side's money, lock (its side masked), chat line, and its cancel or final accept
            GameScreen2 trade = GameClient2.gameScreen2;
            if (op == 7) {
                // Index 1 belongs to the other side.
                trade.moneyAmounts[1] = money;
            } else if (op == 4 && trade.phase != 0 && trade.phase != 2) {
                // The other side's lock advances the phase by one, except from phases 0 and 2.
                trade.phase = (byte) (trade.phase + 1);
            } else if (op == 9) {
                trade.pendingTexts[1] = name;
            } else if ((op == 5 || op == 6) && GameClient2.currentScreen == trade) {
                // The trade screen closes only if it is the current screen.
                GameClient2.returnToParent();
            }
            break;
        }
        case LOTTERY: {
            byte op = in.readByte();
            byte value = in.readByte();
            if (op == 0) {
                LotteryTab.enableRewardMode(value);
            } else {
                LotteryTab.setRewardType(value);
            }
            break;
        }
        case PLAYER_INFO: {
            String name = in.readUTF();
            int hp = in.readInt();
            int maxHp = in.readInt();
            // the player's items, shown as cards under the player's HP
            Card[] items = new Card[in.readByte() & 0xff];
            for (int i = 0; i < items.length; i++) {
                items[i] = new Card();
                // unitId and id both get the same value.
                items[i].unitId = items[i].id = in.readShort();
                items[i].count = 1;
            }
            GameClient2.showDialog(name, name + ": " + hp + "/" + maxHp, items, (byte) 0, (byte) 0);
            break;
        }
        case ITEMS:
            readItems(in);
            break;
        case ITEM_INFO: {
            // the bag's items: kind, rarity and name; the named entries with their counts
            ItemList entries = new ItemList("entries");
            // n is read as a signed byte, so a count of 128 or more reads as negative and the loop
            // does not run.
            for (int n = in.readByte(), i = 0; i < n; i++) {
                short id = in.readShort();
                byte kind = in.readByte();
                byte rarity = in.readByte();
                String name = in.readUTF();
                // Position k in the bag must match position k in CellInfo.inventory, which holds
                // because readItems builds both in the same order.
                for (int k = 0; Item.bag != null && k < Item.bag.size(); k++) {
                    Item item = (Item) Item.bag.elementAt(k);
                    if (item.id == id) {
                        item.type = kind;
                        item.rarity = rarity;
                        item.name = name;
                        // the same item as a card (the trade, the game menu's mount row)
                        Card card = (Card) CellInfo.inventory.get(k);
                        card.kind = kind;
                        card.name = name;
                        CellInfo entry = new CellInfo();
                        entry.name = name;
                        entry.count = item.quantity;
                        // Only ids found in the bag get an entry, so unknown ids are dropped.
                        entries.add(entry);
                    }
                }
            }
            CellInfo.entries = entries;
            break;
        }
        case ITEM_DETAIL: {
            // an item's details; the pet's, asked by the bot's feeding, carry its power
            PetItem pet = (PetItem) Item.equipped.get("5");
            short id = in.readShort();
            // The kind and name are skipped. The trailing int is read only for the pet.
            in.readByte();
            in.readUTF();
            if (pet != null && pet.id == id) {
                pet.exp = in.readInt();
            }
            break;
        }
        case PLAYERS: {
            // the other players on the map (the bot follows one by name)
            Vector players = new Vector();
            for (int n = in.readByte(), i = 0; i < n; i++) {
                MapObject m = new MapObject();
                // Player ids are ints, while monster and NPC ids are shorts.
                m.id = in.readInt();
                m.name = in.readUTF();
                m.x = in.readShort();
                m.y = in.readShort();
                m.hp = in.readInt();
                m.maxHp = in.readInt();
                players.addElement(m);
            }
            // The whole list is replaced, so players missing from this frame disappear.
            AppContext.characters = players;
            break;
        }
        case GATES: {
            // the map's exits, each named after the map it leads to (the bot's map-by-map travel)
            ItemList gates = new ItemList("gates");
            for (int n = in.readByte(), i = 0; i < n; i++) {
                String name = in.readUTF();
                // Java evaluates arguments left to right, so the first short read becomes the
                // first argument.
                SlotTicker gate = new SlotTicker(in.readShort(), in.readShort());
                gate.label = name;
                gates.add(gate);
            }
            GameClient2.slotTickers = gates;
            break;
        }
        case IMAGE: {
            short id = in.readShort();
            // A negative length throws NegativeArraySizeException, and handle() logs the frame as
            // failed.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            SpriteCache.put(id, data);
            // The cache is keyed by the id as a decimal string.
            SaveEntry rec = ImageCache.cache == null ? null : (SaveEntry) ImageCache.cache.get(String.valueOf(id));
            if (rec != null) {
                rec.target = MathUtil2.fromBytes(data);
            }
            break;
        }
        case EFFECT: {
            short id = in.readShort();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            EffectPlayer.received(id, data);
            break;
        }
        default:
            break;
        }
    }

    private static void readWorld(DataInputStream in) throws Exception {
        // The existing Hero is reused, so code holding it sees the new values.
        Hero p = AppContext.player == null ? new Hero() : AppContext.player;
        p.id = in.readInt();
        p.name = in.readUTF();
        p.mapId = in.readShort();
        // zones go zero-based on the wire (the client sends khu N as N - 1)
        GameMap.zoneId = in.readByte() + 1;
        p.x = in.readShort();
        p.y = in.readShort();
        p.hp = in.readInt();
        p.maxHp = in.readInt();
        p.mp = in.readInt();
        p.maxMp = in.readInt();
        p.gold = in.readInt();
        p.state = p.hp <= 0 ? 4 : 0;
        AppContext.player = p;
        // player, self and GameClient2.player all refer to the same Hero.
        AppContext.self = p;
        AppContext.display.image = p.name;
        AppContext.display.width = (int) p.gold;
        GameClient2.player = p;
        ItemList monsters = new ItemList("monsters");
        for (int n = in.readByte(), i = 0; i < n; i++) {
            MapObject m = new MapObject();
            m.id = in.readShort();
            m.name = in.readUTF();
            m.x = in.readShort();
            m.y = in.readShort();
            m.hp = in.readInt();
            m.maxHp = in.readInt();
            m.kind = 1;
            monsters.add(m);
        }
        ItemList npcs = new ItemList("npcs");
        for (int n = in.readByte(), i = 0; i < n; i++) {
            MapObject m = new MapObject();
            m.id = in.readShort();
            m.name = in.readUTF();
            m.x = in.readShort();
            m.y = in.readShort();
            m.kind = 2;
            npcs.add(m);
        }
        AppContext.monsters = monsters;
        AppContext.sprites = npcs;
        // Players from before are dropped until the next PLAYERS frame.
        AppContext.characters = new Vector();
        // In the frame, the bag comes after the NPCs, and the pet comes after the bag.
        readItems(in);
        // the player's pet (the bot's HUD shows its id)
        PetItem pet = new PetItem();
        pet.name = in.readUTF();
        pet.id = in.readShort();
        GameClient2.petRef = pet;
        // A new table, so anything equipped before is dropped.
        Item.equipped = new java.util.Hashtable();
        Item.equipped.put("5", pet);
        // After entering the world, no zone list or NPC menu counts as open.
        GameClient2.settings.enabled = false;
        GameClient2.options.enabled = false;
        // in the world again: the retry after a dropped line is done
        ServerSession.sending = false;
        if (GameClient2.currentMap == null) {
            GameClient2.currentMap = new GameMap();
        }
        GameClient2.currentMap.mapId = p.mapId;
        if (GameClient2.mapInfo == null) {
            // the map's tile grid for the path search: the server sends no tiles, all are open
            GameClient2.mapInfo = new MapInfo(0, (byte) 0, "", 0, 0);
            GameClient2.mapInfo.grid = new byte[20][20];
            GameClient2.mapInfo.showLowResWarning = new int[20 * 20];
            GameClient2.mapInfo.stride = 20;
        }
        // first is true only for the first WORLD frame after the class loads, so later WORLD
        // frames skip the tutorial and bot start below.
        boolean first = !inWorld;
        inWorld = true;
        // Dialogs close before the game screen is shown.
        GameClient2.clearDialogs();
        GameClient2.gameScreen.switchToMe();
        if (first) {
            // The new-player tutorial goes on from the step saved last time.
            if (AppContext.progress == null) {
                AppContext.progress = new CellLayoutParser();
                // Record "data1" is the one MathUtil.saveRecord writes for id 1.
                AppContext.progress.readState(Utils.loadRecord("data1"));
            }
            if (InfoOverlay.currentTarget == null) {
                // the HUD button that opens the bot's menu (a blank placeholder image)
                InfoOverlay.currentTarget = MathUtil2.loadImage("/chat_auto.png");
            }
            // tickUpdate runs before onEnterGame.
            GameBot.tickUpdate();
            GameBot.onEnterGame();
        }
    }

    private static void readItems(DataInputStream in) throws Exception {
        Vector bag = new Vector();
        // n is read as a signed byte, so a count of 128 or more leaves the bag empty.
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Item item = new Item();
            item.id = in.readShort();
            item.quantity = in.readShort();
            // each usable item has its cooldown (ITEM_INFO gives the kinds and names)
            item.cooldownSlot = item.id;
            bag.addElement(item);
        }
        Item.bag = bag;
        // The trade screen offers the same items as cards.
        ItemList cards = new ItemList("inventory");
        for (int i = 0; i < bag.size(); i++) {
            Item item = (Item) bag.elementAt(i);
            Card card = new Card();
            card.id = item.id;
            card.count = item.quantity;
            // Every card gets kind 3 until ITEM_INFO sets the real kind.
            card.kind = 3;
            cards.add(card);
        }
        CellInfo.inventory = cards;
    }
}
