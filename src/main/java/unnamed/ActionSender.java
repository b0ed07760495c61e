package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the client's requests as frames on the session's socket: byte command, int length, then
 * the payload as DataOutputStream writes it, in the order of the method's arguments. The command
 * numbers are those of the stand-in server's table (stubs/server/GameServer.java).
 */
public class ActionSender {
    /**
     * Each value is the first byte of its frame, so renumbering one changes what the server reads.
     */
    public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7, NAMED = 8,
            TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14, SELECT = 15,
            COMMAND = 16, MOVE = 17, LOTTERY = 18, PING = 19;
    /**
     * Every accessor below returns this one sender. Each call builds a fresh buffer, so the sender
     * keeps no state per request.
     */
    private static ActionSender instance = new ActionSender();
    public int rowHeight;

    public ActionSender() {
    }

    public static ActionSender get() {
        return instance;
    }

    public static ActionSender getInstance() {
        return instance;
    }

    public static ActionSender getSender() {
        return instance;
    }

    public static ActionSender getStream() {
        return instance;
    }

    public static ActionSender instance() {
        return instance;
    }

    public static ActionSender rebuildMenu() {
        return instance;
    }

    public static ActionSender sender() {
        return instance;
    }

    /** Starts a payload for command cmd. */
    private static StreamBuffer begin(byte cmd) {
        return new StreamBuffer(cmd);
    }

    /** Hands the finished frame to the session; a frame for a closed session is dropped. */
    private static void end(StreamBuffer b) {
        ClientRegistry.getInstance().send(b.tag, b.toBytes());
    }

    /**
     * writeByte keeps only the low 8 bits, so an int 300 goes out as 44.
     */
    private static void bytes(byte cmd, int a, int b) {
        StreamBuffer s = begin(cmd);
        try {
            s.getOutputStream().writeByte(a);
            s.getOutputStream().writeByte(b);
        } catch (IOException e) {
        }
        // end runs even when a write threw, and the frame then holds only what was written.
        end(s);
    }

    /**
     * The payload is a big-endian short and two bytes. An a of 70000 keeps its low 16 bits and is
     * sent as 4464.
     */
    private static void shortBytes(byte cmd, int a, int b, int c) {
        StreamBuffer s = begin(cmd);
        try {
            s.getOutputStream().writeShort(a);
            s.getOutputStream().writeByte(b);
            s.getOutputStream().writeByte(c);
        } catch (IOException e) {
        }
        end(s);
    }

    private static void oneByte(byte cmd, int a) {
        StreamBuffer s = begin(cmd);
        try {
            s.getOutputStream().writeByte(a);
        } catch (IOException e) {
        }
        end(s);
    }

    private static void named(int op, String name) {
        StreamBuffer s = begin(NAMED);
        try {
            s.getOutputStream().writeByte(op);
            // A null name is sent as "", because writeUTF throws NullPointerException on null.
            s.getOutputStream().writeUTF(name == null ? "" : name);
        } catch (IOException e) {
        }
        end(s);
    }

    /** LOGIN: user, password, version, three "0", client type, login type. */
    public int sendLogin(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
        StreamBuffer s = begin(LOGIN);
        // All eight fields are always written, with nulls as "", so each keeps its position in the
        // frame.
        String[] all = {p0, p1, p2, p3, p4, p5, p6, p7};
        try {
            for (int i = 0; i < all.length; i++)
                s.getOutputStream().writeUTF(all[i] == null ? "" : all[i]);
        } catch (IOException e) {
        }
        end(s);
        // Every send returns 0, so the result never tells whether the frame went out.
        return 0;
    }

    /** CODE: 61 enters the world after LOGIN; while dead it revives. */
    public int sendCode(byte code) {
        oneByte(CODE, code);
        return 0;
    }

    public int sendRevive(byte code) {
        return sendCode(code);
    }

    public int sendAction(byte code) {
        return sendCode(code);
    }

    public int sendUse(short item) {
        StreamBuffer s = begin(USE);
        try {
            s.getOutputStream().writeShort(item);
        } catch (IOException e) {
        }
        end(s);
        return 0;
    }

    /** ACTION: a slot or map action. */
    public int sendAction(short a, byte b, byte c) {
        shortBytes(ACTION, a, b, c);
        return 0;
    }

    public int sendSlotAction(short a, byte b, byte c) {
        return sendAction(a, b, c);
    }

    public int sendItemAction(short a, byte b, byte c) {
        return sendAction(a, b, c);
    }

    public int sendSelect(short a, byte b, byte c) {
        return sendAction(a, b, c);
    }

    /** LOTTERY: op 1 spins, op 2 picks a ball; other ops are lottery button presses. */
    public int sendAction(byte op, byte value) {
        bytes(LOTTERY, op, value);
        return 0;
    }

    public int sendEvent(byte op, byte value) {
        return sendAction(op, value);
    }

    public int sendAction(byte op, int value) {
        bytes(PAIR, op, value);
        return 0;
    }

    /** NAMED: an action on a player by name (0 info, 1 friend, 2 party, 3 duel ...). */
    public int sendAction(byte op, String name) {
        named(op, name);
        return 0;
    }

    public int sendText(byte op, String name) {
        named(op, name);
        return 0;
    }

    /** The other player's actions (PlayerShopPanel): friend, party invite, duel; op (invite or accept) is not on the wire. */
    public int sendCommand(byte op, String name) {
        named(3, name);
        return 0;
    }

    /**
     * Always NAMED op 2, whatever op is.
     */
    public int sendSelect(byte op, String name) {
        named(2, name);
        return 0;
    }

    /**
     * Always NAMED op 1, whatever op is.
     */
    public int send(byte op, String name) {
        named(1, name);
        return 0;
    }

    /** CHAT on the public channel. */
    public int sendChat(String text) {
        StreamBuffer s = begin(CHAT);
        try {
            s.getOutputStream().writeUTF("");
            s.getOutputStream().writeUTF(text);
        } catch (IOException e) {
        }
        end(s);
        return 0;
    }

    /** CHAT to a player by name, or to the public channel when to is "". */
    public int appendLine(String to, String text) {
        StreamBuffer s = begin(CHAT);
        try {
            s.getOutputStream().writeUTF(to == null ? "" : to);
            // Only IOException is caught, so a null text throws NullPointerException out of this
            // method.
            s.getOutputStream().writeUTF(text);
        } catch (IOException e) {
        }
        end(s);
        return 0;
    }

    /** PAIR: small requests that want no answer. */
    public int send(byte a, byte b) {
        bytes(PAIR, a, b);
        return 0;
    }

    public int sendStatus(byte status) {
        bytes(PAIR, 56, status);
        return 0;
    }

    public int showHelp(byte a, byte b) {
        bytes(PAIR, a, b);
        return 0;
    }

    public int flipPointer(byte b) {
        bytes(PAIR, 57, b);
        return 0;
    }

    public int doNothing(byte b) {
        bytes(PAIR, 9, b);
        return 0;
    }

    /** The revive choice while dead (0: back to the village): a CODE. */
    public void sendSkill(byte skill) {
        // Sends the same frame as sendCode.
        oneByte(CODE, skill);
    }

    public void send(int a, int b, int c) {
        // Only a and b go out; c is not sent.
        bytes(PAIR, a, b);
    }

    /** FETCH: kind 110 an image, 111 effect data; other kinds are small requests about an item. */
    public int send(byte kind, short id) {
        // The widening keeps the sign, so (byte) 200 becomes -56. The & 0xff below still compares
        // it as 200.
        return send((int) kind, id);
    }

    public int send(int kind, short id) {
        // Only the low byte is compared, so a kind of 366 (256 + 110) also counts as an image
        // fetch.
        if ((kind & 0xff) == 110 || (kind & 0xff) == 111) {
            StreamBuffer s = begin(FETCH);
            try {
                s.getOutputStream().writeByte(kind);
                s.getOutputStream().writeShort(id);
            } catch (IOException e) {
            }
            end(s);
        } else {
            // Here id is written as one byte, so id 300 goes out as 44.
            bytes(PAIR, kind, id);
        }
        return 0;
    }

    public int sendEffect(byte kind, short id) {
        // kind is ignored; this always fetches effect data (111).
        return send((int) 111, id);
    }

    /** TRADE: op, the other side's name, slot, item and money. */
    public int send(byte op, String name, byte slot, short item, int money) {
        trade(op, name, slot, item, money);
        return 0;
    }

    public int send(int op, Object unused, String name, short item, int id, byte slot) {
        // id fills the money field and unused is never read, so argument order differs from the
        // other overload.
        trade(op, name, slot, item, id);
        return 0;
    }

    /**
     * For an ASCII name of n chars the payload is 10 + n bytes: byte, 2-byte length plus name,
     * byte, short, int. "Bob" gives 13.
     */
    private static void trade(int op, String name, int slot, int item, int money) {
        StreamBuffer s = begin(TRADE);
        try {
            DataOutputStream o = s.getOutputStream();
            o.writeByte(op);
            o.writeUTF(name == null ? "" : name);
            o.writeByte(slot);
            o.writeShort(item);
            o.writeInt(money);
        } catch (IOException e) {
        }
        end(s);
    }

    /** INPUTS: a filled text form. */
    public int sendOptions(short form, String[] values) {
        StreamBuffer s = begin(INPUTS);
        try {
            s.getOutputStream().writeShort(form);
            // The count is one byte, so 256 values are announced as 0 while all 256 strings are
            // still written. values must not be null.
            s.getOutputStream().writeByte(values.length);
            for (int i = 0; i < values.length; i++)
                s.getOutputStream().writeUTF(values[i] == null ? "" : values[i]);
        } catch (IOException e) {
        }
        end(s);
        return 0;
    }

    /** INPUTS from a list of text items: the style goes first, then each item's text. */
    public int sendOptions(short form, short style, CommandList list) {
        // One longer than the list, since index 0 carries style as decimal text: three items give
        // four strings.
        String[] values = new String[list.size() + 1];
        values[0] = String.valueOf(style);
        for (int i = 0; i < list.size(); i++)
            values[i + 1] = String.valueOf(list.get(i));
        return sendOptions(form, values);
    }

    public int sendMode(byte zone) {
        oneByte(ZONE, zone);
        return 0;
    }

    /** ZONE: the zone picked from the zone list (0-based: zone 3 is index 2). */
    public int selectIndex(byte zone) {
        return sendMode(zone);
    }

    /** SELECT the NPC, then COMMAND 2: open its menu. */
    public int openMenu(byte npc) {
        sendSelect(npc);
        return sendCommand((byte) 2);
    }

    /** PET_FEED: the food item, then the pet (its caller passes the pet first). */
    public int sendPetFeed(short pet, short item, byte a, byte b) {
        StreamBuffer s = begin(PET_FEED);
        try {
            s.getOutputStream().writeShort(item);
            s.getOutputStream().writeShort(pet);
            s.getOutputStream().writeByte(a);
            s.getOutputStream().writeByte(b);
        } catch (IOException e) {
        }
        end(s);
        return 0;
    }

    public int sendAttack(short monster) {
        StreamBuffer s = begin(ATTACK);
        try {
            s.getOutputStream().writeShort(monster);
            // The trailing byte is always 0.
            s.getOutputStream().writeByte(0);
        } catch (IOException e) {
        }
        end(s);
        return 0;
    }

    public int sendRequest(byte what) {
        oneByte(REQUEST, what);
        return 0;
    }

    public int sendSelect(byte npc) {
        oneByte(SELECT, npc);
        return 0;
    }

    public int sendCommand(byte cmd) {
        oneByte(COMMAND, cmd);
        return 0;
    }

    public int sendMove(short map, byte a, byte b) {
        shortBytes(MOVE, map, a, b);
        return 0;
    }

    /** Keep-alive while a widget polls the server. */
    public int sendDelay(short id) {
        // id is not sent; the PING frame has an empty payload.
        end(begin(PING));
        return 0;
    }
}
