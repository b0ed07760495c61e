package app.chat3;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Takes the server's frames off the reader thread and, on the game loop's thread, hands each one
 * to the code that waits for it: the world state in AppState, the bot's hooks, the trade,
 * lottery, chat and info screens, and the image and effect caches.
 */
public class MessageHandler {
   /**
    * Command bytes of incoming frames, compared after kind & 0xff, so as values 0..255; unknown
    * commands fall to default and are ignored.
    */
   public static final byte WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT = 55,
         NPC_MENU = 56, TRADE = 57, LOTTERY = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62,
         ITEM_DETAIL = 64, PLAYERS = 65, GATES = 66;
   public static final int IMAGE = 110, EFFECT = 111;
   /**
    * Shared by the reader thread (handle) and the game loop (processPending); every access holds
    * its lock.
    */
   private static final Vector pending = new Vector();
   // The last text of each kind, for screens that show it.
   public static String lastText = "";
   public static String[] lastMenu;

   /**
    * Runs on the reader thread and only queues the frame, so no handler runs off the game loop.
    */
   public static void handle(StreamBuffer message) {
      synchronized (pending) {
         pending.addElement(message);
      }
   }

   // Runs on the game loop before each tick.
   public static void processPending() {
      // One message is taken under the lock and dispatched outside it, so the reader can keep
      // queueing while a handler runs; messages queued meanwhile are handled in this same pass.
      while (true) {
         StreamBuffer message;
         synchronized (pending) {
            if (pending.isEmpty()) {
               return;
            }
            message = (StreamBuffer) pending.elementAt(0);
            pending.removeElementAt(0);
         }
         try {
            // & 0xff makes the signed byte unsigned: (byte) -100 becomes 156, and 110 stays 110
            // for IMAGE.
            dispatch(message.kind & 0xff, message.getDataIn());
         } catch (IOException e) {
            Clock.log("bad message " + message.kind + ": " + e);
         }
      }
   }

   static void dispatch(int cmd, DataInputStream d) throws IOException {
      switch (cmd) {
      case WORLD:
         readWorld(d);
         break;
      case STATS:
         readStats(d);
         break;
      case MONSTER:
         readMonster(d);
         break;
      case TEXT: {
         // Kind 0 is a chat line, 1 a notice that also becomes the zone name, and any other value
         // opens the one-field form.
         byte kind = d.readByte();
         String text = d.readUTF();
         lastText = text;
         if (kind == 0) {
            AutoPlayTool.onServerMessage(text);
            GameClient.appendChatMessage(text);
         } else if (kind == 1) {
            AppState.zone.zoneName = text;
            AutoPlayTool.onGameNotice(text);
            GameClient.showStatus(text);
            // a short notice runs along the bottom bar
            GameClient.showChatText(text);
         } else {
            // a dialog title: the server's one-field form, whose OK sends the field (INPUTS)
            ReviveHandler form = new ReviveHandler();
            form.setupPages(new String[] {text}, new MenuItem(Res.okText, 0), (short) 0, (short) 0, text, new String[] {""}, (byte) 0);
            // The form is only queued as the pending dialog; nothing here shows it.
            GameClient.pendingDialog = form;
            AutoPlayTool.onPasswordPrompt(text);
         }
         break;
      }
      case ZONES:
         ZoneParser.parseZoneSpec(readStrings(d));
         break;
      case CHAT: {
         String from = d.readUTF();
         String text = d.readUTF();
         ChatRoom.publicTab().append2(from, text);
         break;
      }
      case NPC_MENU:
         // The leading short is read only to keep the stream in step with the list after it.
         d.readShort();
         lastMenu = readStrings(d);
         break;
      case TRADE:
         readTrade(d);
         break;
      case LOTTERY: {
         byte op = d.readByte();
         byte value = d.readByte();
         // Op 0 sets whether the reward is on; any other op sets its mode.
         if (op == 0) {
            LotteryTab.setRewardEnabled(value);
         } else {
            LotteryTab.setRewardMode(value);
         }
         break;
      }
      case PLAYER_INFO:
         readPlayerInfo(d);
         break;
      case ITEMS:
         // readItems also refills ItemTemplate.bag and may rebuild ChatSession.itemSlots.
         ChatLayout.rows = readItems(d);
         break;
      case ITEM_INFO:
         readItemInfo(d);
         break;
      case ITEM_DETAIL: {
         // an item's details: the tooltip of the other player's item, or the pet's power
         short id = d.readShort();
         byte fashion = d.readByte();
         String name = d.readUTF();
         int power = d.readInt();
         // Keys are "0", "1", ... as readPlayerInfo stores them; only the first 2 * slotCount are
         // checked, and none before any player info has been read.
         for (int i = 0; MainHudPanel.cmdListName != null && i < 2 * Equipment.slotCount; i++) {
            ChatLayout item = (ChatLayout) MainHudPanel.cmdListName.get(String.valueOf(i));
            if (item != null && item.id == id) {
               item.chatTargetSet = new String[] {name};
               item.chatEnabled = fashion;
            }
         }
         // The pet is stored under "5" by readWorld; its power changes only when the id matches.
         PetInfo pet = (PetInfo) ChatLayout.equipped.get("5");
         if (pet != null && pet.id == id) {
            pet.power = power;
         }
         break;
      }
      case PLAYERS: {
         // the other players on the map: characters of kind 0 beside the monsters and NPCs (the bot
         // follows and focuses one by name)
         // a list sent again replaces the players of the last one
         for (int i = AppState.monsters.size() - 1; i >= 0; i--) {
            if (((Countdown) AppState.monsters.get(i)).kind == 0) {
               AppState.monsters.removeAt(i);
            }
         }
         // The count is an unsigned byte, so a list holds at most 255 players.
         for (int n = d.readByte() & 0xff, i = 0; i < n; i++) {
            Countdown p = new Countdown();
            p.id = d.readInt();
            p.name = d.readUTF();
            p.x = d.readShort();
            p.y = d.readShort();
            p.hp = d.readInt();
            p.maxHp = d.readInt();
            AppState.monsters.add(p);
         }
         break;
      }
      case GATES: {
         // the map's exits, each named after the map it leads to: the waypoints of "move to map"
         ItemList gates = new ItemList("waypoints");
         for (int n = d.readByte() & 0xff, i = 0; i < n; i++) {
            String name = d.readUTF();
            ActionTimer gate = new ActionTimer(d.readShort(), d.readShort());
            gate.label = name;
            // chatMaxLength holds the gate's index in the list as sent.
            gate.chatMaxLength = i;
            gates.add(gate);
         }
         GameData.actionTimers = gates;
         break;
      }
      case IMAGE: {
         short id = d.readShort();
         // The length comes from the stream; readFully blocks until that many bytes have arrived.
         byte[] data = new byte[d.readInt()];
         d.readFully(data);
         ImageCache.onImage(id, data);
         break;
      }
      case EFFECT: {
         short id = d.readShort();
         byte[] data = new byte[d.readInt()];
         d.readFully(data);
         EffectAnimation.onEffectData(id, data);
         break;
      }
      default:
         break;
      }
   }

   /**
    * The count is an unsigned byte, so the result has 0..255 strings; 0 gives an empty array.
    */
   static String[] readStrings(DataInputStream d) throws IOException {
      String[] s = new String[d.readByte() & 0xff];
      for (int i = 0; i < s.length; i++) {
         s[i] = d.readUTF();
      }
      return s;
   }

   static ItemList readItems(DataInputStream d) throws IOException {
      ItemList items = new ItemList("inventory");
      // Cleared before parsing, so the bag always mirrors only the latest inventory list.
      ItemTemplate.bag.clear();
      int n = d.readByte() & 0xff;
      for (int i = 0; i < n; i++) {
         ChatLayout item = new ChatLayout();
         item.id = d.readShort();
         item.count = d.readShort();
         // one used up is no longer in the bag
         if (item.count == 0) {
            continue;
         }
         // Until ITEM_INFO arrives, the name is "Item " plus the id, e.g. "Item 12".
         item.code = item.id;
         item.name = "Item " + item.id;
         // in the hotkey slot of its place
         item.slot = i;
         items.add(item);
         Item bagItem = new Item();
         bagItem.itemId = (short) item.id;
         bagItem.itemName = item.name;
         bagItem.tradeFlag = 1;
         ItemTemplate.bag.add(bagItem);
      }
      // Sized by the count as sent, used-up items included, and rebuilt only when that count
      // changes, so the existing entries survive a refresh of the same size.
      if (ChatSession.itemSlots == null || ChatSession.itemSlots.length != n) {
         ChatSession.itemSlots = new TimedEntry[n];
         for (int i = 0; i < n; i++) {
            ChatSession.itemSlots[i] = new TimedEntry();
         }
      }
      return items;
   }

   // The bag's kinds (4 usable, 3 gear), rarity (the level the pet food rules read) and names, by id.
   static void readItemInfo(DataInputStream d) throws IOException {
      int n = d.readByte() & 0xff;
      for (int i = 0; i < n; i++) {
         short id = d.readShort();
         byte kind = d.readByte();
         byte rarity = d.readByte();
         String name = d.readUTF();
         // Matched by id in both the item rows and the bag; info for an id in neither is dropped,
         // so info sent before ITEMS has no effect.
         for (int k = 0; ChatLayout.rows != null && k < ChatLayout.rows.size(); k++) {
            ChatLayout item = (ChatLayout) ChatLayout.rows.get(k);
            if (item.id == id) {
               item.kind = kind;
               item.level = rarity;
               item.name = name;
            }
         }
         for (int k = 0; k < ItemTemplate.bag.size(); k++) {
            Item bagItem = (Item) ItemTemplate.bag.get(k);
            if (bagItem.itemId == id) {
               bagItem.itemName = name;
            }
         }
      }
   }

   static void readWorld(DataInputStream d) throws IOException {
      int id = d.readInt();
      String name = d.readUTF();
      short map = d.readShort();
      byte zone = d.readByte();
      ChatSession player = AppState.player;
      if (player == null) {
         // Arguments evaluate left to right, so x is read before y, in the same order as the else
         // branch.
         player = new ChatSession(id, (byte) 0, name, d.readShort(), d.readShort());
      } else {
         player.x = d.readShort();
         player.y = d.readShort();
      }
      player.id = id;
      player.name = name;
      player.hp = d.readInt();
      player.maxHp = d.readInt();
      player.mp = d.readInt();
      player.maxMp = d.readInt();
      player.gold = d.readInt();
      player.money = (int) player.gold;
      // the world carries no mount: none ridden
      player.lastStatus = -1;
      // Taken before AppState.player is set below, so enterWorld runs only when no player existed
      // yet.
      boolean entering = AppState.player == null;
      // One object serves as player, target and chat session alike.
      AppState.player = player;
      AppState.target = player;
      AppState.chatSession = player;
      Session.player = player;
      Session.getInstance().playerName = name;
      if (GameClient.map == null) {
         GameClient.map = GameClient.mapRenderer;
      }
      GameClient.map.mapId = map;
      if (GameClient.map.tiles == null) {
         // the stand-in sends no tiles: an open field
         GameClient.map.width = 32;
         GameClient.map.tiles = new byte[32][32];
         GameClient.map.tileFlags = new int[32 * 32];
      }
      // the zone is sent from 0; the client counts "khu" from 1
      GameData.zone = zone + 1;
      ItemList monsters = new ItemList("monsters");
      int n = d.readByte() & 0xff;
      for (int i = 0; i < n; i++) {
         // an Enemy: it asks for its state every 5 s
         short mid = d.readShort();
         String mname = d.readUTF();
         short mx = d.readShort(), my = d.readShort();
         Countdown m = new Enemy(mid, 0, 0, mname, mx, my, d.readInt(), 1);
         m.maxHp = d.readInt();
         monsters.add(m);
      }
      ItemList npcs = new ItemList("npcs");
      n = d.readByte() & 0xff;
      for (int i = 0; i < n; i++) {
         Countdown npc = new Countdown();
         npc.id = d.readShort();
         npc.name = d.readUTF();
         npc.x = d.readShort();
         npc.y = d.readShort();
         npc.kind = 2;
         npcs.add(npc);
         // NPCs go into both lists; kind 2 keeps readMonster, which matches only kind 1, from
         // updating them.
         monsters.add(npc);
      }
      // monsters and entities are the same list, so PLAYERS edits both at once.
      AppState.monsters = monsters;
      AppState.entities = monsters;
      AppState.monsterList = npcs;
      // The same inventory block as ITEMS, read at this point of the frame.
      ChatLayout.rows = readItems(d);
      String pet = d.readUTF();
      PetInfo info = new PetInfo();
      info.name = pet;
      info.id = d.readShort();
      info.kind = 5;
      ChatLayout.equipped.put("5", info);
      Session.getInstance().setOnline(true);
      Config.netReady = true;
      // the world's answer ends the wait armed by the world/map dialog
      GameLoopState.waiting = false;
      if (entering) {
         GameClient.enterWorld();
      }
   }

   static void readStats(DataInputStream d) throws IOException {
      ChatSession p = AppState.player;
      // Every field is read first; with no player they are dropped.
      int hp = d.readInt(), maxHp = d.readInt(), mp = d.readInt(), maxMp = d.readInt(), gold = d.readInt();
      byte mounted = d.readByte();
      if (p != null) {
         // rides the mount: auto mount (which waits for -1) stops
         p.lastStatus = mounted == 1 ? 1 : -1;
         p.hp = hp;
         p.maxHp = maxHp;
         p.mp = mp;
         p.maxMp = maxMp;
         p.gold = gold;
         p.money = gold;
         // state 4: dead
         if (hp == 0) {
            p.deviceId = 4;
         } else if (p.deviceId == 4) {
            p.deviceId = 0;
         }
      }
   }

   static void readMonster(DataInputStream d) throws IOException {
      short id = d.readShort();
      int hp = d.readInt();
      short x = d.readShort(), y = d.readShort();
      ItemList list = AppState.monsters;
      for (int i = 0; list != null && i < list.size(); i++) {
         Countdown m = (Countdown) list.get(i);
         // A position update that matches no kind 1 entry is dropped.
         if (m.kind == 1 && m.id == id) {
            // A spark only when hp falls; healing or a bare move shows none.
            if (hp < m.hp) {
               // a hit: its spark (effect data and image asked for when missing)
               GameState.playEffect(9, x, y, 0, (short) 1, (byte) 0);
            }
            m.hp = hp;
            m.x = x;
            m.y = y;
         }
      }
   }

   static void readTrade(DataInputStream d) throws IOException {
      byte op = d.readByte();
      String name = d.readUTF();
      byte slot = d.readByte();
      short item = d.readShort();
      int money = d.readInt();
      // The trade screen is GameClient.screen, but only when that is a GameScreen.
      GameScreen trade = GameClient.screen instanceof GameScreen ? (GameScreen) GameClient.screen : null;
      // Op 0 opens the screen, 2 and 3 change slots, 7 sets money, 9 a message, 4 a lock, 5 and 6
      // end it. Op 0 with a screen already open does nothing.
      if (op == 0 && trade == null) {
         // the trade is on: its screen opens
         trade = new GameScreen();
         trade.initScreen(name);
         trade.onEnter();
      } else if (op == 2 || op == 3) {
         Item it = new Item();
         it.itemId = item;
         it.type = slot;
         // Ops 2 and 3 are passed on as they are, even with no trade screen open.
         GameScreen.updateSlots(it, op, (byte) 1);
      } else if (op == 7 && trade != null) {
         // Index 1 holds the partner's side.
         trade.amounts[1] = money;
      } else if (op == 9 && trade != null) {
         trade.pendingMessages[1] = name;
      } else if (op == 4 && trade != null) {
         // the partner's lock; with both sides locked the confirm ("Giao dịch") is the left soft key
         if (trade.state == 1) {
            trade.state = 2;
            trade.left = trade.menuHelp;
         } else if (trade.state == -1) {
            trade.state = 0;
         }
      } else if ((op == 5 || op == 6) && trade != null) {
         // the trade is done (5) or called off (6): back to the game
         trade.parent.onEnter();
      }
   }

   static void readPlayerInfo(DataInputStream d) throws IOException {
      Countdown who = new Countdown();
      who.name = d.readUTF();
      who.hp = d.readInt();
      who.maxHp = d.readInt();
      // Replaced each time, so no items from the last player shown remain.
      MainHudPanel.cmdListName = new ObjectCache();
      int n = d.readByte() & 0xff;
      for (int i = 0; i < n; i++) {
         ChatLayout item = new ChatLayout();
         item.id = d.readShort();
         item.name = "Item " + item.id;
         // one of each, its tooltip as wide as the panel's grid
         item.count = 1;
         item.tooltipWidth = 120;
         MainHudPanel.cmdListName.put(String.valueOf(i), item);
      }
      MainHudPanel.chatLog = who;
      // A new panel is made only when none is on screen; an open one reads the new chatLog and
      // cmdListName.
      if (!(GameClient.screen instanceof MainHudPanel)) {
         MainHudPanel panel = new MainHudPanel();
         panel.setParent(GameClient.screen);
         panel.setState((byte) 0);
      }
   }
}
