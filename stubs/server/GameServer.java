/*
 * STAND-IN for the game's server, which can't be had. It is not the real server: a plain
 * single-player world for each connection, enough for the six clients' jobs to run against it.
 * Start: java -cp target/classes server.GameServer [port [gems]]   (127.0.0.1; port 19129 by default, 0 = any;
 *        the player's gems, none by default)
 *
 * WIRE FORMAT, the one that all six clients use.
 * A frame, both ways:  byte cmd | int length | length bytes of payload.
 * The payload is written with java.io.DataOutputStream: byte, short, int as they are, a String with
 * writeUTF, a String[] as byte count + writeUTF each, in the order of the sender method's arguments.
 *
 * Client -> server
 *   1  LOGIN     utf x8  user, password, version, "0", "0", "0", client type, login type
 *   2  CODE      byte    61 after LOGIN: enter the world (answered by WORLD); any code while dead: revive;
 *                        other codes while alive: no answer
 *   3  USE       short   item id; potions: HP ids 0, 1, 2, 25 and MP ids 3, 4, 5 (answered by STATS, ITEMS);
 *                        the mounts 32 and 63 make the player mounted (STATS)
 *   4  ACTION    short, byte, byte   slot and map actions, e.g. (-125,-125,0..5), (-104,0,1);
 *                        (-81,0,8) asks Mrs Oda into the village: WORLD on map 135 for a "Vé Phủ Sương"
 *                        (two in the bag), else TEXT 1 "Bạn đã hết vé vào làng phủ sương";
 *                        (-104,0,1) to Serena on map 135 ends the run: WORLD on map 1 at 100, 100;
 *                        (-43,1,0) enters zone 2 on a ticket (WORLD), (-43,1,1) on gems: TEXT 0 "... 5 ngọc?",
 *                        confirmed by (5696,-112,1): 5 gems spent and WORLD in zone 2 (TEXT 1 "Không đủ ngọc"
 *                        with fewer; else "Không đủ ngọc hồi sinh")
 *   5  CHAT      utf to, utf text     to "" is the public channel; echoed back as CHAT
 *   6  PAIR      byte, byte           small requests (item info, status, settings); (0, id): the details
 *                                     of another player's item (ITEM_DETAIL), the others: no answer
 *   7  FETCH     byte kind, short id  kind 110: an image (answered by IMAGE), 111: effect data (EFFECT)
 *   8  NAMED     byte op, utf name    op 0: other player's info (PLAYER_INFO); 1 friend, 2 party (TEXT, PARTY), 3 duel (TEXT)
 *   9  TRADE     byte op, utf name, byte type, short item, int money   ops 2..9; the stand-in is the
 *                        other side and mirrors each offer back as TRADE
 *  10  INPUTS    short form id, String[] values   a filled text form (answered by TEXT)
 *  11  ZONE      byte zone            change zone (TEXT "Bạn đang ở khu vực này" if already there, else WORLD)
 *  12  PET_FEED  short item, short pet, byte, byte   (TEXT); feeding PET_ID adds 50000 to its power
 *  13  ATTACK    short monster id, byte skill   hits a monster (MONSTER; gold and STATS when it dies)
 *  14  REQUEST   byte what            1: the zone list (ZONES); 2: open the chest (TEXT 2 "Mật khẩu rương")
 *  15  SELECT    byte npc             picks an NPC of the WORLD list by index or id; the teleport stone
 *                                     "Đá dịch chuyển" answers its NPC_MENU at once
 *  16  COMMAND   byte cmd             2: open the picked NPC's menu (NPC_MENU; "Khu" answers ZONES,
 *                                     "Thủ kho" the chest's TEXT 2 "Mật khẩu rương")
 *  17  MOVE      short map, byte, byte   travel to a map (WORLD); a short 100..103 is an NPC id and the
 *                                     last byte the index of its menu entry (MAPS, ids MAP_IDS)
 *  18  LOTTERY   byte op, byte value  op 1: spin (LOTTERY 0), op 2: pick a ball (LOTTERY 1 with the reward)
 *  19  PING      -                    keep-alive (PONG)
 *  20  POSITION  short x, short y     the player's place after its steps on the map (kept for the next WORLD;
 *                                     a MOVE to another map starts at 100, 100)
 *
 * Server -> client
 *  50  WORLD     int player id, utf name, short map (1 after LOGIN), byte zone (0, khu 1), short x, short y, int hp, int max hp,
 *                int mp, int max mp, int gold,
 *                byte n, n x (short id, utf name, short x, short y, int hp, int max hp)   monsters,
 *                byte n, n x (short id, utf name, short x, short y)                      NPCs,
 *                byte n, n x (short id, short count)                                     items,
 *                utf pet name, short pet id (PET_ID)
 *  51  STATS     int hp, int max hp, int mp, int max mp, int gold, byte mounted (1: rides the mount),
 *                byte level (12), int gems; also after each WORLD
 *  52  MONSTER   short id, int hp, short x, short y     hp 0: dead
 *  53  TEXT      byte kind, utf text   kind 0: system message, 1: server notice, 2: dialog title
 *  54  ZONES     String[]  "khu N (count)"
 *  55  CHAT      utf from, utf text
 *  56  NPC_MENU  short npc id, String[] entries   (the maps MAPS)
 *  57  TRADE     byte op, utf name, byte type, short item, int money
 *  58  LOTTERY   byte op, byte value   op 0: spun, pick a ball; op 1: value is the reward (a ball index, 0..4)
 *  59  PLAYER_INFO  utf name, int hp, int max hp, byte n, n x short item
 *  60  ITEMS     byte n, n x (short id, short count)
 *  61  ITEM_INFO byte n, n x (short id, byte kind, byte rarity, utf name)   the bag's items (BAG), after
 *                each WORLD and ITEMS; kind 4 is usable (potions, mount, sacred fire), kind 3 gear
 *  62  PONG      -
 *  63  PARTY     utf leader, byte n, n x (utf name, short map, byte zone, int hp, int max hp)   after NAMED op 2
 *  64  ITEM_DETAIL  short id, byte fashion (1: a fashion item that may be bought), utf name, int power
 *                (the pet's power for PET_ID, else 0)
 *  65  PLAYERS   byte n, n x (int id, utf name, short x, short y, int hp, int max hp)   the other players
 *                on the map (PLAYERS_ON_MAP: "Lan"), after each WORLD
 *  66  GATES     byte n, n x (utf name, short x, short y)   the map's exits, each named after the map it
 *                leads to (GATE_TABLE: map 1 to 7, 7 to 8), after each WORLD; a client passes one by MOVE
 * 110  IMAGE     short id, int length, bytes (a blank 1x1 PNG)
 * 111  EFFECT    short id, int length, bytes (the smallest effect data that the clients' EffectLoader
 *                reads: one frame, one group of one step, one index)
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public class GameServer implements Runnable {
    public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7, NAMED = 8,
            TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14, SELECT = 15, COMMAND = 16,
            MOVE = 17, LOTTERY = 18, PING = 19, POSITION = 20;
    public static final byte WORLD = 50, STATS = 51, MONSTER = 52, TEXT = 53, ZONES = 54, CHAT_LINE = 55,
            NPC_MENU = 56, TRADE_STATE = 57, LOTTERY_STATE = 58, PLAYER_INFO = 59, ITEMS = 60, ITEM_INFO = 61, PONG = 62, PARTY = 63, ITEM_DETAIL = 64,
            PLAYERS = 65, GATES = 66;
    public static final int IMAGE = 110, EFFECT = 111;

    static final String[] NPCS = {"Khu", "Serena", "Mrs Oda", "Đá dịch chuyển", "Thủ kho"};
    static final String[] MAPS = {"Làng Sói Trắng", "Thành Phố Kho Báu", "Đồi Cát"};
    static final short[] MAP_IDS = {1, 33, 21};
    /** The other players on every map: name, x, y. */
    static final Object[][] PLAYERS_ON_MAP = {{"Lan", new Short((short) 340), new Short((short) 260)}};
    /** The maps' exits: the map, the map it leads to (its name) and where it stands. */
    static final Object[][] GATE_TABLE = {
        {new Short((short) 1), "Cánh Đồng Sói", new Short((short) 300), new Short((short) 140)},
        {new Short((short) 7), "Thung Lũng Kỳ Bí", new Short((short) 200), new Short((short) 300)}};
    /** The bag at the start: id, kind, rarity, count, name. */
    static final Object[][] BAG = {
        {new Short((short) 0), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình HP nhỏ"},
        {new Short((short) 1), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình HP vừa"},
        {new Short((short) 2), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình HP lớn"},
        {new Short((short) 25), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình HP đặc biệt"},
        {new Short((short) 3), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình MP nhỏ"},
        {new Short((short) 4), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình MP vừa"},
        {new Short((short) 5), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 10), "Bình MP lớn"},
        {new Short((short) 30), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 5), "Lửa thiêng"},
        {new Short((short) 31), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 5), "Bình dầu"},
        {new Short((short) 32), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 1), "Ngựa trắng"},
        {new Short((short) 63), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 1), "Ngựa đen"},
        {new Short((short) 33), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 3), "Đồng bạc Tyche"},
        {new Short((short) 34), new Byte((byte) 4), new Byte((byte) 0), new Short((short) 2), "Vé Phủ Sương"},
        {new Short((short) 40), new Byte((byte) 3), new Byte((byte) 1), new Short((short) 3), "Giáp da"}};
    /** HP that a live monster takes from the player every two seconds; a test may raise it. */
    public static int hit = 25;
    /** Connections so far; those numbered up to silentUpTo read but answer nothing (a test's server gone silent). */
    public static volatile int connections, silentUpTo;
    /** The player's gems at the start: none, unless a test or the start's second argument gives some. */
    public static int gems;
    /** The player's level. */
    static final byte LEVEL = 12;
    /** The player's pet, and its power at the start. */
    static final short PET_ID = 50;
    static final int PET_POWER = 200000;
    static final byte[] BLANK_PNG = {
        (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0,
        31, 21, (byte) 0xc4, (byte) 0x89, 0, 0, 0, 11, 'I', 'D', 'A', 'T', 'x', (byte) 0x9c, 'c', '`', 0, 2, 0, 0, 5, 0, 1,
        'z', '^', (byte) 0xab, '?', 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 'B', '`', (byte) 0x82};

    /** frames: 1 x (5 bytes); groups: short 1, step count 1, (short, short, byte); indices: short 1, short; 2 bytes */
    static final byte[] BLANK_EFFECT = {1, 0, 0, 0, 1, 1, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0};

    private final ServerSocket listener;

    public GameServer(int port) throws IOException {
        listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int port() {
        return listener.getLocalPort();
    }

    public GameServer start() {
        Thread t = new Thread(this, "stand-in server");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void close() throws IOException {
        listener.close();
    }

    public void run() {
        while (!listener.isClosed()) {
            try {
                new Player(listener.accept()).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19129);
        if (args.length > 1) gems = Integer.parseInt(args[1]);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        server.run();
    }

    /** One connection: one player in a world of its own. */
    static class Player extends Thread {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        String name = "";
        boolean inWorld, dead, askedGems, mounted;
        int hp = 500, maxHp = 500, mp = 300, maxMp = 300, gold = 1000, petPower = PET_POWER;
        int gems = GameServer.gems;
        short map = 1, x = 100, y = 100;
        byte zone = 0, npc = -1;
        final Hashtable items = new Hashtable();
        final Vector monsters = new Vector();
        final int number = ++connections;

        Player(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            setDaemon(true);
            for (int i = 0; i < BAG.length; i++) items.put(BAG[i][0], BAG[i][3]);
            for (int i = 0; i < 3; i++) monsters.addElement(new int[] {i, 120 + 30 * i, 110, 100, 100});
        }

        public void run() {
            Thread ticker = new Thread() {
                public void run() {
                    while (!socket.isClosed()) {
                        try {
                            Thread.sleep(2000);
                            tick();
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            };
            ticker.setDaemon(true);
            ticker.start();
            try {
                while (true) {
                    byte cmd = in.readByte();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    if (number > silentUpTo) handle(cmd, new DataInputStream(new java.io.ByteArrayInputStream(body)));
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        /** A live monster hits the player every two seconds; a dead one comes back. */
        synchronized void tick() throws IOException {
            if (!inWorld || dead || number <= silentUpTo) return;
            for (int i = 0; i < monsters.size(); i++) {
                int[] m = (int[]) monsters.elementAt(i);
                if (m[3] <= 0) {
                    m[3] = m[4];
                    send(MONSTER, monsterState(m));
                    return;
                }
            }
            hp = Math.max(0, hp - hit);
            sendStats();
            if (hp == 0) {
                dead = true;
                // the clients read a text that starts with "Bạn bị" as a dropped session: none here
                text(0, "Bạn có muốn hồi sinh tại chỗ không ?");
            }
        }

        synchronized void handle(byte cmd, DataInputStream d) throws IOException {
            switch (cmd) {
            case LOGIN:
                name = d.readUTF();
                break;
            case CODE:
                if (d.readByte() != 61 && !dead) break;
                if (dead) {
                    dead = false;
                    hp = maxHp;
                    sendStats();
                } else {
                    inWorld = true;
                    sendWorld();
                }
                break;
            case USE: {
                Short id = new Short(d.readShort());
                Short count = (Short) items.get(id);
                if (count == null || count.shortValue() == 0) break;
                items.put(id, new Short((short) (count.shortValue() - 1)));
                int v = id.shortValue();
                if (v == 0 || v == 1 || v == 2 || v == 25) hp = Math.min(maxHp, hp + 200);
                if (v >= 3 && v <= 5) mp = Math.min(maxMp, mp + 150);
                if (v == 32 || v == 63) mounted = true;
                sendStats();
                sendItems();
                break;
            }
            case ACTION: {
                short a = d.readShort();
                d.readByte();
                byte b = d.readByte();
                if (a == 5696 && askedGems && gems >= 5) {
                    // zone 2 on gems: five are spent
                    gems -= 5;
                    zone = 1;
                    sendWorld();
                } else if (a == 5696) {
                    text(1, askedGems ? "Không đủ ngọc" : "Không đủ ngọc hồi sinh");
                }
                askedGems = a == -43 && b == 1;
                if (askedGems) text(0, "Vào khu 2 mất 5 ngọc?");
                if (a == -43 && b == 0) {
                    zone = 1; // khu 2: the zones on the wire count from 0
                    sendWorld();
                }
                if (a == -81) {
                    // Mrs Oda: a "Vé Phủ Sương" takes the player to the village, map 135
                    Short ticket = new Short((short) 34);
                    if (((Short) items.get(ticket)).shortValue() == 0) {
                        text(1, "Bạn đã hết vé vào làng phủ sương");
                    } else {
                        items.put(ticket, new Short((short) (((Short) items.get(ticket)).shortValue() - 1)));
                        map = 135;
                        sendWorld();
                    }
                }
                if (a == -104 && map == 135) {
                    // Serena ends the run: back to map 1
                    map = 1;
                    x = y = 100;
                    sendWorld();
                }
                break;
            }
            case PAIR:
                if (d.readByte() == 0) {
                    // the other player's items (PLAYER_INFO): 7 is a fashion item
                    byte id = d.readByte();
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream o = new DataOutputStream(b);
                    o.writeShort(id);
                    o.writeByte(id == 7 ? 1 : 0);
                    o.writeUTF(id == 7 ? "Áo choàng thời trang" : id == PET_ID ? "Rồng Con" : "Vật phẩm " + id);
                    o.writeInt(id == PET_ID ? petPower : 0);
                    send(ITEM_DETAIL, b.toByteArray());
                }
                break;
            case CHAT:
                d.readUTF();
                send(CHAT_LINE, utf(name, d.readUTF()));
                break;
            case FETCH: {
                int kind = d.readByte() & 0xff;
                short id = d.readShort();
                byte[] data = kind == IMAGE ? BLANK_PNG : BLANK_EFFECT;
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(b);
                o.writeShort(id);
                o.writeInt(data.length);
                o.write(data);
                send((byte) kind, b.toByteArray());
                break;
            }
            case NAMED: {
                byte op = d.readByte();
                String who = d.readUTF();
                if (op == 0) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream o = new DataOutputStream(b);
                    o.writeUTF(who);
                    o.writeInt(400);
                    o.writeInt(500);
                    o.writeByte(2);
                    o.writeShort(7);
                    o.writeShort(8);
                    send(PLAYER_INFO, b.toByteArray());
                } else {
                    text(0, who + (op == 1 ? " đã là bạn" : op == 2 ? " đã vào nhóm" : " từ chối thách đấu"));
                }
                if (op == 2) {
                    // the party: this player leads, the invited one joins on the same map and zone
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream o = new DataOutputStream(b);
                    o.writeUTF(name);
                    o.writeByte(2);
                    o.writeUTF(name);
                    o.writeShort(map);
                    o.writeByte(zone);
                    o.writeInt(hp);
                    o.writeInt(maxHp);
                    o.writeUTF(who);
                    o.writeShort(map);
                    o.writeByte(zone);
                    o.writeInt(400);
                    o.writeInt(500);
                    send(PARTY, b.toByteArray());
                }
                break;
            }
            case TRADE: {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(b);
                o.writeByte(d.readByte());
                d.readUTF();
                o.writeUTF("Đối thủ");
                o.writeByte(d.readByte());
                o.writeShort(d.readShort());
                o.writeInt(d.readInt());
                send(TRADE_STATE, b.toByteArray());
                break;
            }
            case INPUTS:
                d.readShort();
                text(0, "Đã gửi " + d.readByte() + " dòng");
                break;
            case ZONE: {
                byte z = d.readByte();
                if (z == zone) {
                    text(1, "Bạn đang ở khu vực này");
                } else {
                    zone = z;
                    sendWorld();
                }
                break;
            }
            case PET_FEED:
                d.readShort();
                if (d.readShort() == PET_ID) petPower += 50000;
                text(0, "Thú cưng đã no");
                break;
            case ATTACK: {
                short id = d.readShort();
                for (int i = 0; i < monsters.size(); i++) {
                    int[] m = (int[]) monsters.elementAt(i);
                    if (m[0] != id || m[3] <= 0) continue;
                    m[3] = Math.max(0, m[3] - 40);
                    send(MONSTER, monsterState(m));
                    if (m[3] == 0) {
                        gold += 10;
                        sendStats();
                    }
                }
                break;
            }
            case REQUEST: {
                byte what = d.readByte();
                if (what == 2) text(2, "Mật khẩu rương");
                if (what == 1) sendZones();
                break;
            }
            case SELECT:
                npc = d.readByte();
                if (npc >= 100) npc -= 100;
                if (npc == 3) sendMenu();
                break;
            case COMMAND:
                if (d.readByte() != 2 || npc < 0) break;
                if (npc == 0) sendZones();
                else if (npc == 4) text(2, "Mật khẩu rương");
                else sendMenu();
                break;
            case MOVE: {
                short to = d.readShort();
                d.readByte();
                byte entry = d.readByte();
                map = to >= 100 && to < 100 + NPCS.length ? MAP_IDS[entry] : to;
                x = y = 100;
                sendWorld();
                break;
            }
            case LOTTERY: {
                byte op = d.readByte();
                byte value = d.readByte();
                send(LOTTERY_STATE, new byte[] {(byte) (op == 1 ? 0 : 1), (byte) (op == 1 ? 0 : value * 3 % 5)});
                break;
            }
            case PING:
                send(PONG, new byte[0]);
                break;
            case POSITION:
                x = d.readShort();
                y = d.readShort();
                break;
            default:
                break;
            }
        }

        void sendWorld() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeInt(1);
            o.writeUTF(name);
            o.writeShort(map);
            o.writeByte(zone);
            o.writeShort(x);
            o.writeShort(y);
            o.writeInt(hp);
            o.writeInt(maxHp);
            o.writeInt(mp);
            o.writeInt(maxMp);
            o.writeInt(gold);
            o.writeByte(monsters.size());
            for (int i = 0; i < monsters.size(); i++) {
                int[] m = (int[]) monsters.elementAt(i);
                o.writeShort(m[0]);
                o.writeUTF("Quái " + m[0]);
                o.writeShort(m[1]);
                o.writeShort(m[2]);
                o.writeInt(m[3]);
                o.writeInt(m[4]);
            }
            o.writeByte(NPCS.length);
            for (int i = 0; i < NPCS.length; i++) {
                o.writeShort(100 + i);
                o.writeUTF(NPCS[i]);
                // the storekeeper stands below the others, on the first screen
                o.writeShort(i < 4 ? 60 + 40 * i : 60);
                o.writeShort(i < 4 ? 60 : 150);
            }
            writeItems(o);
            o.writeUTF("Rồng Con");
            o.writeShort(PET_ID);
            send(WORLD, b.toByteArray());
            sendStats();
            sendItemInfo();
            b.reset();
            o.writeByte(PLAYERS_ON_MAP.length);
            for (int i = 0; i < PLAYERS_ON_MAP.length; i++) {
                o.writeInt(2 + i);
                o.writeUTF((String) PLAYERS_ON_MAP[i][0]);
                o.writeShort(((Short) PLAYERS_ON_MAP[i][1]).shortValue());
                o.writeShort(((Short) PLAYERS_ON_MAP[i][2]).shortValue());
                o.writeInt(400);
                o.writeInt(500);
            }
            send(PLAYERS, b.toByteArray());
            Vector gates = new Vector();
            for (int i = 0; i < GATE_TABLE.length; i++) {
                if (((Short) GATE_TABLE[i][0]).shortValue() == map) gates.addElement(GATE_TABLE[i]);
            }
            b.reset();
            o.writeByte(gates.size());
            for (int i = 0; i < gates.size(); i++) {
                Object[] gate = (Object[]) gates.elementAt(i);
                o.writeUTF((String) gate[1]);
                o.writeShort(((Short) gate[2]).shortValue());
                o.writeShort(((Short) gate[3]).shortValue());
            }
            send(GATES, b.toByteArray());
        }

        void sendItemInfo() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeByte(BAG.length);
            for (int i = 0; i < BAG.length; i++) {
                o.writeShort(((Short) BAG[i][0]).shortValue());
                o.writeByte(((Byte) BAG[i][1]).byteValue());
                o.writeByte(((Byte) BAG[i][2]).byteValue());
                o.writeUTF((String) BAG[i][4]);
            }
            send(ITEM_INFO, b.toByteArray());
        }

        void sendZones() throws IOException {
            String[] zones = new String[5];
            for (int i = 0; i < zones.length; i++) zones[i] = "khu " + (i + 1) + " (" + ((i * 7 + 3) % 10) + ")";
            send(ZONES, strings(zones));
        }

        void sendMenu() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeShort(100 + npc);
            o.write(strings(MAPS));
            send(NPC_MENU, b.toByteArray());
        }

        void sendStats() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeInt(hp);
            o.writeInt(maxHp);
            o.writeInt(mp);
            o.writeInt(maxMp);
            o.writeInt(gold);
            o.writeByte(mounted ? 1 : 0);
            o.writeByte(LEVEL);
            o.writeInt(gems);
            send(STATS, b.toByteArray());
        }

        void sendItems() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            writeItems(new DataOutputStream(b));
            send(ITEMS, b.toByteArray());
            sendItemInfo();
        }

        void writeItems(DataOutputStream o) throws IOException {
            o.writeByte(items.size());
            for (java.util.Enumeration e = items.keys(); e.hasMoreElements();) {
                Short id = (Short) e.nextElement();
                o.writeShort(id.shortValue());
                o.writeShort(((Short) items.get(id)).shortValue());
            }
        }

        static byte[] monsterState(int[] m) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeShort(m[0]);
            o.writeInt(m[3]);
            o.writeShort(m[1]);
            o.writeShort(m[2]);
            return b.toByteArray();
        }

        void text(int kind, String s) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeByte(kind);
            o.writeUTF(s);
            send(TEXT, b.toByteArray());
        }

        static byte[] utf(String a, String c) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeUTF(a);
            o.writeUTF(c);
            return b.toByteArray();
        }

        static byte[] strings(String[] s) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            o.writeByte(s.length);
            for (int i = 0; i < s.length; i++) o.writeUTF(s[i]);
            return b.toByteArray();
        }

        void send(byte cmd, byte[] body) throws IOException {
            synchronized (out) {
                out.writeByte(cmd);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        }
    }
}
