package app.chat5;

import java.io.DataInputStream;

/**
 * Reads the server's frames (see the stand-in server's wire format) and hands each to the code
 * that waits for it. Runs on the game thread, from Engine.poll.
 */
public class MessageHandler {
    /**
     * Channels with no case here, such as 63, fall to the default branch and are dropped unread.
     */
    public static final byte WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT = 55,
            NPC_MENU = 56, TRADE = 57, LOTTERY = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62,
            ITEM_DETAIL = 64, PLAYERS = 65, GATES = 66;
    /**
     * These two are not switch cases; the default branch compares them with the channel's low
     * eight bits.
     */
    public static final int IMAGE = 110, EFFECT = 111;
    /** The tab public chat lines go to. */
    public static final String PUBLIC_CHANNEL = "Kênh chung";
    /** Map tiles the stand-in world spans, each way. */
    public static final int WORLD_TILES = 40;

    public static GameScreen worldScreen;
    public static TradeScreen trade;
    public static LotteryTab lottery;
    public static QuickSlotPanel playerInfo;
    /** The last lottery reward the server gave. */
    public static int reward = -1;

    /** PONG frames seen (keep-alive answers). */
    public static int pongs;
    /** WORLD frames seen (world entered or re-entered). */
    public static int worlds;

    /**
     * Handles one frame. Any exception from reading or handling is printed and swallowed, so later
     * frames still run. Fields that a half-read frame already set stay set.
     */
    public static void handle(StreamBuffer message) {
        DataInputStream in = message.getInData();
        try {
            switch (message.channel) {
                case WORLD: readWorld(in); break;
                case STATS: readStats(in); break;
                case MONSTER: readMonster(in); break;
                // Java evaluates arguments left to right, so the kind byte is read before the
                // text, which is the wire order.
                case TEXT: readText(in.readByte(), in.readUTF()); break;
                case ZONES:
                    // Set before the list is parsed, so the chosen zone is taken as an auto
                    // teleport. This is skipped until a world frame has set settings.
                    if (GameMain.settings != null) GameMain.settings.autoTeleport = true;
                    ZoneSelector.parseZoneArgs(readStrings(in));
                    break;
                // Left-to-right evaluation makes the sender's name come off the wire before the
                // line.
                case CHAT: readChat(in.readUTF(), in.readUTF()); break;
                case NPC_MENU: readNpcMenu(in); break;
                case TRADE: readTrade(in); break;
                case LOTTERY: readLottery(in.readByte(), in.readByte()); break;
                case PLAYER_INFO: readPlayerInfo(in); break;
                // Both names get one new list, so the bag is replaced and not merged.
                case ITEMS: EntryRegistry.entries = EntryRegistry.inventory = readItems(in); break;
                case ITEM_INFO: readItemInfo(in); break;
                case ITEM_DETAIL: readItemDetail(in); break;
                case GATES: readGates(in); break;
                case PLAYERS: readPlayers(in); break;
                case PONG:
                    pongs++;
                    // A pong clears the pending request and its deadline, as a login does in
                    // readWorld.
                    GameState.pendingRequest = false;
                    GameState.requestDeadline = 0L;
                    break;
                default:
                    if ((message.channel & 0xff) == IMAGE) readImage(in);
                    else if ((message.channel & 0xff) == EFFECT) readEffect(in);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String[] readStrings(DataInputStream in) throws java.io.IOException {
        // The count is an unsigned byte, from 0 to 255. A byte of 0xff means 255, not -1.
        String[] s = new String[in.readByte() & 0xff];
        for (int i = 0; i < s.length; i++) s[i] = in.readUTF();
        return s;
    }

    static CommandList readItems(DataInputStream in) throws java.io.IOException {
        CommandList items = new CommandList("items");
        int n = in.readByte() & 0xff;
        // The cooldown array only grows. A smaller count keeps the longer array and its Skill
        // state.
        if (GameState2.itemCooldowns == null || GameState2.itemCooldowns.length < n) {
            GameState2.itemCooldowns = new Skill[n];
            for (int i = 0; i < n; i++) GameState2.itemCooldowns[i] = new Skill();
        }
        for (int i = 0; i < n; i++) {
            EntryRegistry e = new EntryRegistry();
            e.id = in.readShort();
            e.count = in.readShort();
            // Named by id until an ITEM_INFO frame sets its name, kind and rarity.
            e.name = "Vật phẩm " + e.id;
            e.tradable = 1;
            e.type = 4;
            // The slot is the wire index, so it keeps counting past dropped empty stacks. Slots 0
            // and 2 can be the only two kept.
            e.slot = i;
            // a used-up stack is no longer in the bag
            if (e.count > 0) items.add(e);
        }
        return items;
    }

    /** The bag's item kinds, rarities and names, by id. */
    static void readItemInfo(DataInputStream in) throws java.io.IOException {
        int n = in.readByte() & 0xff;
        for (int i = 0; i < n; i++) {
            EntryRegistry e = EntryRegistry.find(in.readShort());
            byte kind = in.readByte();
            byte rarity = in.readByte();
            String name = in.readUTF();
            // Skipped only after all four fields are read, which keeps the stream aligned for the
            // next entry.
            if (e == null) continue;
            e.type = kind;
            e.grade = rarity;
            e.name = name;
        }
    }

    /** An item's details: the pet's power, which its feeding waits for; another player's item's name. */
    static void readItemDetail(DataInputStream in) throws java.io.IOException {
        int id = in.readShort();
        byte fashion = in.readByte();
        String name = in.readUTF();
        int power = in.readInt();
        // an item of another player's panel: its popup's line, and a fashion item's buy button (type 1)
        for (java.util.Enumeration e = QuickSlotPanel.cmdListName.table.elements(); e.hasMoreElements();) {
            AppConfig item = (AppConfig) e.nextElement();
            if (item.chatTarget != id) continue;
            item.chatEntryIcons = new String[] {name};
            item.chatEntryType = fashion;
            // The label is the name's pixel width plus 16.
            item.chatEntryLabel = TextRenderer.font.stringWidth(name) + 16;
        }
        // The pet lives in equipped slot "5". It takes the power only if its id matches.
        PetItem pet = EntryRegistry.equipped == null ? null : (PetItem) EntryRegistry.equipped.get("5");
        if (pet != null && pet.id == id) pet.points = power;
    }

    /** The player, the monsters, the NPCs and the items; the world screen is shown. */
    static void readWorld(DataInputStream in) throws java.io.IOException {
        // Reuses the current player when it is a GameState2. Otherwise a new one is filled.
        GameState2 player = AppContext.player instanceof GameState2 ? (GameState2) AppContext.player : new GameState2();
        player.id = in.readInt();
        player.name = in.readUTF();
        MapInfo map = new MapInfo();
        // The reads below follow the wire order. Moving one shifts every later field.
        map.mapId = map.id = in.readShort();
        map.name = "Map " + map.mapId;
        player.zoneNumber = in.readByte();
        player.x = in.readShort();
        player.y = in.readShort();
        player.hp = in.readInt();
        player.maxHp = in.readInt();
        player.mp = in.readInt();
        player.maxMp = in.readInt();
        player.gold = in.readInt();
        // the actor's state (GameState2.state is the static walk state)
        ((ButtonState) player).state = player.hp > 0 ? 0 : 4;
        CommandList monsters = new CommandList("monsters");
        int n = in.readByte() & 0xff;
        for (int i = 0; i < n; i++) {
            short id = in.readShort();
            String name = in.readUTF();
            short x = in.readShort(), y = in.readShort();
            // The fields are assigned again below, so the read values win whatever the constructor
            // does with its arguments.
            ButtonState m = new Enemy(id, id, 0, name, x, y, 0, 0);
            m.id = id;
            m.name = name;
            m.x = x;
            m.y = y;
            m.hp = in.readInt();
            m.maxHp = in.readInt();
            m.state = m.hp > 0 ? 0 : 4;
            monsters.add(m);
        }
        // the NPCs stand in the same list after the monsters (the bot's one actor list)
        n = in.readByte() & 0xff;
        for (int i = 0; i < n; i++) {
            ButtonState npc = new ButtonState();
            npc.id = in.readShort();
            // One string serves as name, label and zoneName.
            npc.name = npc.label = npc.zoneName = in.readUTF();
            npc.x = in.readShort();
            npc.y = in.readShort();
            npc.kind = 2;
            // what talking to the NPC asks the server for (REQUEST): 1, the zone list
            npc.zoneNumber = 1;
            monsters.add(npc);
        }
        EntryRegistry.entries = EntryRegistry.inventory = readItems(in);
        player.petName = in.readUTF();
        // The pet id is always read so the stream stays aligned. It is used only when the pet name
        // is non-empty.
        short petId = in.readShort();
        // A new player starts unmounted. A reused one keeps its mountId until STATS sets it.
        if (player != AppContext.player) player.mountId = -1;
        if (EntryRegistry.equipped == null) EntryRegistry.equipped = new ChatMessageStore();
        if (player.petName.length() > 0 && EntryRegistry.equipped.get("5") == null) EntryRegistry.equipped.put("5", new PetItem());
        if (player.petName.length() > 0) ((PetItem) EntryRegistry.equipped.get("5")).id = petId;
        map.x = player.x;
        map.y = player.y;
        MapInfo grid = new MapInfo();
        // A 40 by 40 grid. tileTypes holds the same 1600 cells in one row-major array with stride
        // 40.
        grid.costGrid = new byte[WORLD_TILES][WORLD_TILES];
        grid.tileTypes = new int[WORLD_TILES * WORLD_TILES];
        grid.stride = WORLD_TILES;
        grid.mapWidth = grid.mapHeight = WORLD_TILES * GameConstants.tileSize;
        // Published only after the whole frame is read. A reused player has already taken the new
        // values by this point.
        AppContext.player = GameMain.player = Player.current = player;
        if (AppContext.session == null) AppContext.session = new GameSession();
        // the character's session under its other name (the settings' home row ends it)
        AppContext.menuState = AppContext.session;
        // the tutorial the screens ask (its saved progress read back)
        if (AppContext.gameState == null) {
            AppContext.gameState = new HelpScreen();
            // Made and loaded only on the first world. Later worlds keep the same tutorial.
            AppContext.gameState.loadState(MathUtil.readChunk((byte) 1));
        }
        // As in readText, a new world makes the last question moot.
        DialogHelper.drop();
        DataType.loggedIn = true;
        worlds++;
        // The monsters and NPCs share one list under four names.
        AppContext.monsters = AppContext.mobs = AppContext.entries = AppContext.buttons = monsters;
        map.sceneId = map.mapId;
        AppContext.currentMap = GameMain.currentMap = GameMain.map = GameMain.scene = map;
        GameMain.settings = player;
        // the map's gates (the map menu's and the route's): none until the map's GATES come
        GameConstants.counters = GameConstants.chatCommand = new CommandList("gates");
        player.autoTeleport = false;
        GameMain.worldMap = grid;
        AppContext.target = null;
        if (worldScreen == null) worldScreen = new WorldScreen();
        GameMain.mainScreen = GameMain.SCREEN_PLAY = GameMain.teleportScreen = worldScreen;
        // Taken over only from no screen or the login screen. Any other current screen stays
        // showing.
        if (GameMain.currentScreen == null || GameMain.currentScreen == LoginScreen.instance) worldScreen.activate();
        GameMain.drawable = true;
        // The flag is cleared first, so a later WORLD frame without a new login skips these
        // rounds.
        if (GameData.loginSent) {
            // entering the game after a login: the bot's one-time rounds and saved settings
            GameData.loginSent = false;
            // the login (the bot's or the client's) ends a drop's pending re-login
            GameState.pendingRequest = false;
            GameState.requestDeadline = 0L;
            AutoPlayBot.tickCounters();
            AutoPlayBot.runBuffRound();
        }
    }

    /** The other players on the map. */
    static void readPlayers(DataInputStream in) throws java.io.IOException {
        // Replaced whole on each frame. A player missing from it is gone from the list.
        WorldScreen.players = new CommandList("players");
        for (int n = in.readByte() & 0xff, i = 0; i < n; i++) {
            ButtonState b = new ButtonState();
            b.id = in.readInt();
            b.name = b.chatEventHandler = in.readUTF();
            b.x = in.readShort();
            b.y = in.readShort();
            b.hp = in.readInt();
            b.maxHp = in.readInt();
            WorldScreen.players.add(b);
        }
    }

    /** The map's exits, each named after the map it leads to (the route's and the map menu's gates). */
    static void readGates(DataInputStream in) throws java.io.IOException {
        CommandList gates = new CommandList("gates");
        for (int n = in.readByte() & 0xff, i = 0; i < n; i++) {
            String name = in.readUTF();
            Counter gate = new Counter(in.readShort(), in.readShort());
            gate.label = name;
            // the map menu's item id is chatMaxLength + 50
            gate.chatMaxLength = i;
            gates.add(gate);
        }
        GameConstants.counters = GameConstants.chatCommand = gates;
    }

    static void readStats(DataInputStream in) throws java.io.IOException {
        // Ignored until a world frame has made the player a GameState2.
        if (!(AppContext.player instanceof GameState2)) return;
        GameState2 p = (GameState2) AppContext.player;
        p.hp = in.readInt();
        p.maxHp = in.readInt();
        p.mp = in.readInt();
        p.maxMp = in.readInt();
        p.gold = in.readInt();
        // riding (1): auto mount waits for -1
        p.mountId = in.readByte() == 1 ? 1 : -1;
        // Checked before the state is overwritten. A revival, from state 4 to hp above 0, drops
        // the pending question.
        if (p.hp > 0 && ((ButtonState) p).state == 4) DialogHelper.drop();
        ((ButtonState) p).state = p.hp > 0 ? 0 : 4;
    }

    static void readMonster(DataInputStream in) throws java.io.IOException {
        int id = in.readShort();
        int hp = in.readInt();
        int x = in.readShort();
        int y = in.readShort();
        // The fields are read before this return, so the frame is consumed either way.
        if (AppContext.monsters == null) return;
        // Every entry with the id is updated. NPCs share this list, so an NPC with the same id
        // changes too.
        for (int i = 0; i < AppContext.monsters.size(); i++) {
            ButtonState m = (ButtonState) AppContext.monsters.get(i);
            if (m.id != id) continue;
            // A kill counts only on the change from alive to 0, so a repeated 0 counts once.
            if (m.hp > 0 && hp == 0) GameConstants.kills++;
            m.hp = hp;
            m.x = x;
            m.y = y;
            m.state = hp > 0 ? 0 : 4;
            // The target is cleared so it never stays on a monster this update killed.
            if (hp == 0 && AppContext.target == m) AppContext.target = null;
        }
    }

    /** Kind 0: a system message; 1: a server notice; 2: a question (dialog title). */
    static void readText(int kind, String text) {
        AppContext.lastMessage = new LineItem();
        AppContext.lastMessage.text = text;
        // the server has gone on: its last question is moot
        DialogHelper.drop();
        // A question closes the previous one first, so only one box is pending.
        if (kind == 2) {
            // the title of the server's one-field form (the chest password): the player fills it (INPUTS, form 0)
            ListMenu form = new ListMenu();
            form.initItemList(new String[] {text}, new MenuItem(Strings.okLabel, 0, form), (short) 0, (short) 1, "", new String[] {""}, (byte) 0);
            GameMain.pendingDialog = form;
        } else if (text.endsWith("?")) {
            // a question (revive here, zone 2 for gems): its OK answers it; the bot's answer closes it
            GameMain.showMessage(text, new MenuItem(Strings.okLabel, 0, new DialogHelper()));
            DialogHelper.box = GameMain.dialog;
        }
        // Notices go to the notice and password handlers. Kinds 0 and 2 go to the system handler,
        // and kind 2 first records the question.
        if (kind == 1) {
            AutoPlayBot.handleServerNotice(text);
            AutoPlayBot.handlePasswordPrompt(text);
        } else {
            if (kind == 2) {
                DialogHelper.question = text;
                AutoPlayBot.handlePasswordPrompt(text);
            }
            AutoPlayBot.handleSystemMessage(text);
        }
        // Questions and form titles were already shown above, so only plain lines get a box here.
        if (kind != 2 && !text.endsWith("?")) GameMain.showMessage(text);
    }

    static void readChat(String from, String text) {
        GameMain.chat.addMessage(PUBLIC_CHANNEL, from + ": ", text, (byte) 0, false);
    }

    /** The picked NPC's list (the teleport stone's maps). */
    static void readNpcMenu(DataInputStream in) throws java.io.IOException {
        int npc = in.readShort();
        String[] entries = readStrings(in);
        CommandList list = new CommandList("NPC " + npc);
        // Each row carries the NPC id and its index in the list.
        for (int i = 0; i < entries.length; i++) list.add(new MenuItem(entries[i], npc, i, null));
        if (GameMain.settings != null) GameMain.settings.autoTeleport = true;
        TeleportController.handleItemList(list);
    }

    /** The other side's offer: op 2 adds, 3 removes (side 1). */
    static void readTrade(DataInputStream in) throws java.io.IOException {
        byte op = in.readByte();
        String name = in.readUTF();
        byte slot = in.readByte();
        short item = in.readShort();
        int money = in.readInt();
        // op 0: a new trade, shown over the world
        if (trade == null || op == 0) {
            trade = new TradeScreen();
            trade.initialize(name);
            trade.setOwner(worldScreen);
        }
        if (op == 2 || op == 3) {
            MenuEntry entry = new MenuEntry();
            entry.id = item;
            entry.type = slot;
            entry.name = "Vật phẩm " + item;
            // Side 1 is the other side. The offered item gets a name made from its id.
            TradeScreen.updateOffer(entry, op, (byte) 1);
        } else if (op == 7) {
            trade.amounts[1] = money;
        } else if (op == 9) {
            trade.pendingMessages[1] = name;
        } else if (op == 4) {
            // the other side accepts; once both have, fire opens the final trade's box
            if (trade.mode == 1) trade.centerCommand = trade.tradeButton;
            // The mode moves -1 to 0, or 1 to 2. At 1 the fire command becomes the trade button
            // first. Mode 0 is left unchanged.
            if (trade.mode == -1 || trade.mode == 1) trade.mode++;
        } else if (op == 6 || op == 5) {
            // cancelled, or the other side's final trade: back to the world
            worldScreen.activate();
        }
    }

    /** op 0: the spin is done, value is the ball to pick from; op 1: value is the reward. */
    static void readLottery(byte op, byte value) {
        // Made on first use, so an op 1 frame can arrive before any spin.
        if (lottery == null) lottery = new LotteryTab("Lottery", new CommandList("TabLottery vecRewardList"), (byte) 0);
        if (op == 0) {
            LotteryTab.setEffectMode(value);
            // the card flies into this ball again
            LotteryTab.debugMode = false;
            LotteryTab.setSpinMode(value);
        } else {
            // Recorded first, so the reward is set even if the lines below throw.
            reward = value;
            // the reward goes into the tab's list too: the wheel draws its selected entry
            Item won = new Item();
            won.id = value;
            lottery.rewardList.add(won);
            // the picked ball shows this reward's card
            lottery.selectedIndex = lottery.rewardList.size() - 1;
            // Runs after the index moves, so the effect shows the reward just added.
            LotteryTab.setEffectMode((byte) lottery.hiddenIndex);
            GameMain.showMessage("Phần thưởng: " + value);
        }
    }

    static void readPlayerInfo(DataInputStream in) throws java.io.IOException {
        ButtonState other = new ButtonState();
        other.name = other.chatEventHandler = in.readUTF();
        other.hp = in.readInt();
        other.maxHp = in.readInt();
        // the panel's HP row
        other.hpBarWidget = other.hp;
        // The HP row draws hpBarWidget out of chatScale, e.g. 30 of 120.
        other.chatScale = other.maxHp;
        int n = in.readByte() & 0xff;
        other.equipment = new short[n];
        for (int i = 0; i < n; i++) other.equipment[i] = in.readShort();
        // her items, the cells of the panel's grid (keyed by the cell's number)
        QuickSlotPanel.cmdListName = new ChatMessageStore();
        for (int i = 0; i < n; i++) {
            AppConfig item = new AppConfig();
            item.chatTarget = other.equipment[i];
            QuickSlotPanel.cmdListName.put(String.valueOf(i), item);
        }
        QuickSlotPanel.chatLog = other;
        GameState2.selectedPlayer = other;
        // the asked player's panel is shown over the world
        if (playerInfo == null) playerInfo = new QuickSlotPanel();
        playerInfo.setMode((byte) 0);
        playerInfo.setOwner(worldScreen);
    }

    static void readImage(DataInputStream in) throws java.io.IOException {
        short id = in.readShort();
        // The length is a signed int. A negative one throws in the array allocation and is caught
        // in handle.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        EffectImageCache.store(id, data);
    }

    static void readEffect(DataInputStream in) throws java.io.IOException {
        short id = in.readShort();
        // A negative length throws here as well, and handle catches it.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        ArcSegment.storeData(id, data);
    }
}
