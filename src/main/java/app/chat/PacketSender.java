package app.chat;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the client's commands to the server, one frame each on the stand-in server's wire
 * format: setMode(cmd), the payload in the order of the arguments, dispatch().
 */
public class PacketSender extends Dispatcher {
    /**
     * These bytes are the frame's command number. Several methods share one command and differ
     * only in their payload.
     */
    public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7, NAMED = 8,
            TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14, SELECT = 15, COMMAND = 16,
            MOVE = 17, LOTTERY = 18, PING = 19;

    /**
     * Created on first use; every accessor below returns this one object.
     */
    private static PacketSender instance;

    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    private DataOutputStream out(byte cmd) {
        // The command must be set before the payload is written. Each send then writes its fields
        // and calls dispatch last.
        setMode(cmd);
        return command.getOutput();
    }

    /** LOGIN: user, password, version, three "0", client type and login type. */
    public void sendMenu(String user, String password, String version, String a, String b, String c, int clientType, int loginType) {
        try {
            DataOutputStream o = out(LOGIN);
            o.writeUTF(user);
            o.writeUTF(password);
            o.writeUTF(version);
            o.writeUTF(a);
            o.writeUTF(b);
            o.writeUTF(c);
            // Numbers go out as decimal text, like every other login field: clientType 3 is sent
            // as the string "3".
            o.writeUTF(String.valueOf(clientType));
            o.writeUTF(String.valueOf(loginType));
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendByteCmd(byte cmd, byte value) {
        try {
            out(cmd).writeByte(value);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendShortByteByte(byte cmd, short s, byte b1, byte b2) {
        try {
            DataOutputStream o = out(cmd);
            o.writeShort(s);
            o.writeByte(b1);
            o.writeByte(b2);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendPair(byte cmd, byte b1, byte b2) {
        try {
            DataOutputStream o = out(cmd);
            o.writeByte(b1);
            o.writeByte(b2);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendNamed(byte op, String name) {
        try {
            DataOutputStream o = out(NAMED);
            o.writeByte(op);
            // Null becomes "" because DataOutputStream.writeUTF throws on null.
            o.writeUTF(name == null ? "" : name);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** CODE: 61 enters the world after login; while dead, any code revives. */
    public void sendAction(byte code) {
        sendByteCmd(CODE, code);
    }

    public void sendRevive(byte code) {
        sendByteCmd(CODE, code);
    }

    public void sendChatPacket(byte code) {
        sendByteCmd(CODE, code);
    }

    /** USE: an item by id. */
    public void useItem(int id) {
        try {
            // writeShort keeps only the low 16 bits, so id 65536 is sent as 0.
            out(USE).writeShort(id);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** ACTION: a slot or map action. */
    public void sendUse(short slot, byte a, byte b) {
        sendShortByteByte(ACTION, slot, a, b);
    }

    public void sendConfirm(short slot, byte a, byte b) {
        sendShortByteByte(ACTION, slot, a, b);
    }

    /** CHAT: to "" is the public channel. */
    public void send(String to, String text) {
        try {
            DataOutputStream o = out(CHAT);
            // Null recipient or text is sent as "". An empty recipient means the public channel.
            o.writeUTF(to == null ? "" : to);
            o.writeUTF(text == null ? "" : text);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** PAIR: small requests that get no answer. */
    public void requestItemInfo(byte a, byte b) {
        sendPair(PAIR, a, b);
    }

    public void sendQuery(byte a, byte b) {
        sendPair(PAIR, a, b);
    }

    public void sendStatus(byte a, byte b) {
        sendPair(PAIR, a, b);
    }

    /** FETCH: kind 110 an image, 111 effect data. */
    public void sendRequest(byte kind, short id) {
        try {
            DataOutputStream o = out(FETCH);
            o.writeByte(kind);
            o.writeShort(id);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void send(byte kind, short id) {
        sendRequest(kind, id);
    }

    /** PING: keeps the session alive while an entity polls (the id is not sent). */
    public void sendId(short id) {
        // The frame is the PING command alone. The id is never written.
        setMode(PING);
        dispatch();
    }

    public void sendShort(short id) {
        sendId(id);
    }

    public void sendPacket(short id) {
        sendId(id);
    }

    /** NAMED: 1 friend, 2 party, 3 duel; the byte says invite (0) or accept (1), which the frame does not carry. */
    public void sendFriend(byte op, String name) {
        sendNamed((byte) 1, name);
    }

    public void sendParty(byte op, String name) {
        sendNamed((byte) 2, name);
    }

    public void sendDuel(byte op, String name) {
        sendNamed((byte) 3, name);
    }

    /** NAMED 0: another player's info (answered by PLAYER_INFO). */
    public void requestPlayerInfo(String name) {
        sendNamed((byte) 0, name);
    }

    /** TRADE: op 2 offer, 3 withdraw, 4 lock, 6 close, 7 money, 9 chat. */
    public void send(byte op, String name, byte slot, short item, int money) {
        try {
            DataOutputStream o = out(TRADE);
            // All five fields go out for every op, in this order, even those the op does not use,
            // so the frame layout stays fixed.
            o.writeByte(op);
            o.writeUTF(name == null ? "" : name);
            o.writeByte(slot);
            o.writeShort(item);
            o.writeInt(money);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendTrade(byte op, String name, byte slot, short item, int money) {
        send(op, name, slot, item, money);
    }

    /** Buying a fashion item from another player: TRADE of its kind with the seller and the item. */
    public void sendBuy(int kind, String unused, String name, short playerId, int itemId, byte slot) {
        // Arguments fill fields by position: playerId goes in the short item field and itemId in
        // the int money field. The unused string is not sent.
        send((byte) kind, name, slot, playerId, itemId);
    }

    /** INPUTS: a filled text form. */
    public void sendInputs(short formId, String[] values) {
        try {
            DataOutputStream o = out(INPUTS);
            o.writeShort(formId);
            // The count is a single byte, so 256 values would be announced as 0.
            o.writeByte(values.length);
            for (int i = 0; i < values.length; i++) {
                // Null entries are sent as "".
                o.writeUTF(values[i] == null ? "" : values[i]);
            }
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** INPUTS: a form whose values are the labels of the list's items (a date and time list). */
    public void sendInputList(short formId, short kind, CommandList list) {
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns a null item into "null", not into the "" that sendInputs uses.
            values[i] = String.valueOf(list.get(i));
        }
        sendInputs(formId, values);
    }

    public void sendReport(String text) {
        // A report is form 0 with one value, the same frame the chest password answer uses.
        sendInputs((short) 0, new String[]{text});
    }

    /** ZONE: change to zone (zero-based). */
    public void sendByte(byte zone) {
        sendByteCmd(ZONE, zone);
    }

    public void sendChoice(byte zone) {
        sendByteCmd(ZONE, zone);
    }

    /** PET_FEED. */
    public void sendEquip(short item, short pet, byte a, byte b) {
        try {
            DataOutputStream o = out(PET_FEED);
            o.writeShort(item);
            o.writeShort(pet);
            o.writeByte(a);
            o.writeByte(b);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** ATTACK: a monster with a skill. */
    public void sendAttack(short monsterId, byte skill) {
        try {
            DataOutputStream o = out(ATTACK);
            o.writeShort(monsterId);
            o.writeByte(skill);
            dispatch();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendCode(byte code) {
        sendByteCmd(CODE, code);
    }

    /** SELECT: an NPC of the map by index. */
    public void sendSelect(byte npc) {
        sendByteCmd(SELECT, npc);
    }

    /** Talks to the zone NPC ("Khu"): picks it and asks for its zone list (answered by ZONES). */
    public void sendInteract(byte npc) {
        // These are two frames: the NPC is picked first, then its zone list is requested.
        sendByteCmd(SELECT, npc);
        sendZoneListRequest();
    }

    /** COMMAND: 2 opens the picked NPC's menu. */
    public void sendConfirm(byte cmd) {
        sendByteCmd(COMMAND, cmd);
    }

    public void sendTravel(byte cmd) {
        sendByteCmd(COMMAND, cmd);
    }

    /** MOVE: travel to a map. */
    public void sendRoute(short map, byte a, byte b) {
        sendShortByteByte(MOVE, map, a, b);
    }

    /** LOTTERY: op 1 spins with a bet, op 2 picks a ball. */
    public void sendEvent(byte op, byte value) {
        sendPair(LOTTERY, op, value);
    }

    public void sendCommand(byte op, byte value) {
        sendPair(LOTTERY, op, value);
    }
    public void requestUpdate(short id) {
        sendId(id);
    }

    /** REQUEST 1: the zone list. */
    public void sendZoneListRequest() {
        sendByteCmd(REQUEST, (byte) 1);
    }

    /** The same sender under the names the callers use. */
    public static PacketSender instance() {
        return getInstance();
    }

    public static PacketSender getSender() {
        return getInstance();
    }

    public static PacketSender getSocket() {
        return getInstance();
    }

    /** PAIR: two bytes (a lottery reward request). */
    public void sendPacket(byte a, byte b) {
        sendPair(PAIR, a, b);
    }
    /** The sender under the names the message dialog reaches it by. */
    public static PacketSender packetWriter() {
        return getInstance();
    }

    public static PacketSender getConnection() {
        return getInstance();
    }

    /** LOGIN from the message dialog's relogin (its version and type fields are the client's). */
    public void login(String user, String password, int version, String a, String b, String c, int clientType, ByteTriple loginType) {
        sendMenu(user, password, ClientInfo.version, a, b, c, clientType, TileSprite.loginArg);
    }

    /** CODE (61 enters the world). */
    public void showCaptionWithItem(byte code) {
        sendAction(code);
    }

    /** ACTION: a skill on a slot. */
    public void handleCommand(short slot, int a, byte b) {
        // The cast keeps the low 8 bits, so a = 300 is sent as 44.
        sendUse(slot, (byte) a, b);
    }

    /** ZONE: a pick of the dialog's zone menu. */
    public void showMenu(byte choice) {
        sendChoice(choice);
    }

    /** NAMED: an op on a name (friends: 3 remove, 4 list, 5 accept). */
    public void send(byte op, String name) {
        sendNamed(op, name);
    }

    public void writeEntry(byte op, String name) {
        sendNamed(op, name);
    }

    public void writeSettings(short a, byte b, byte c) {
        // Despite its name, this sends an ACTION frame.
        sendUse(a, b, c);
    }

    /** The login under the name the message dialog's relogin uses. */
    public void send(String user, String password, String version, String a, String b, String c, int clientType, int loginType) {
        sendMenu(user, password, version, a, b, c, clientType, loginType);
    }

    public void login(String user, String password, String version, String a, String b, String c, int clientType, int loginType) {
        sendMenu(user, password, version, a, b, c, clientType, loginType);
    }
}
