package app.chat2;

import java.io.DataOutputStream;

/**
 * Writes the client's requests to the server, one frame each, on the stand-in's wire format
 * (stubs/server/GameServer.java). The callers reach the one sender under several accessor names.
 */
public class MessageSender {
    /**
     * The server reads these command bytes, so changing a number sends that request as a different
     * command.
     */
    public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7,
            NAMED = 8, TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14,
            SELECT = 15, COMMAND = 16, MOVE = 17, LOTTERY = 18, PING = 19;

    private static MessageSender instance;

    /**
     * Created on the first call. Every accessor name below returns this one object.
     */
    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public static MessageSender getSender() {
        return getInstance();
    }

    public static MessageSender get() {
        return getInstance();
    }

    public static MessageSender instance() {
        return getInstance();
    }

    public static MessageSender connection() {
        return getInstance();
    }

    public static MessageSender rebuildMenu() {
        return getInstance();
    }

    public static MessageSender chatEventHandler() {
        return getInstance();
    }

    public static Connection getConnection() {
        return Connection.getInstance();
    }

    private DataPacket packet;

    /**
     * Each request gets a new packet, and the field keeps it only until end() sends it.
     */
    private DataOutputStream begin(byte cmd) {
        packet = new DataPacket(cmd);
        return packet.getOutData();
    }

    private void end() {
        Connection.getInstance().sendPacket(packet);
    }

    /**
     * writeByte keeps only the low 8 bits, so a value of 300 goes out as 44.
     */
    private void bytes(byte cmd, int a, int b) {
        try {
            DataOutputStream o = begin(cmd);
            o.writeByte(a);
            o.writeByte(b);
        } catch (Exception e) {
        }
        end();
    }

    private void oneByte(byte cmd, int a) {
        try {
            begin(cmd).writeByte(a);
        } catch (Exception e) {
        }
        end();
    }

    /** LOGIN: user, password, version, three "0", client type, login type. */
    public void sendLogin(String user, String pass, String version, String s1, String s2, String s3, Object clientType, Object loginType) {
        // A login after a disconnect opens the connection again first.
        GameClient2.checkLocalStorage();
        try {
            DataOutputStream o = begin(LOGIN);
            // writeUTF writes a 2-byte length first, and it throws when a string encodes to more
            // than 65535 bytes.
            o.writeUTF(user);
            o.writeUTF(pass);
            o.writeUTF(version);
            o.writeUTF(s1);
            o.writeUTF(s2);
            o.writeUTF(s3);
            // String.valueOf turns a null type into the text "null" instead of failing.
            o.writeUTF(String.valueOf(clientType));
            o.writeUTF(String.valueOf(loginType));
        } catch (Exception e) {
        }
        end();
    }

    public void show(String user, String pass, String version, String s1, String s2, String s3, Object clientType, Object loginType) {
        sendLogin(user, pass, version, s1, s2, s3, clientType, loginType);
    }

    public void chatCommand(String user, String pass, String version, String s1, String s2, String s3, Object clientType, Object loginType) {
        sendLogin(user, pass, version, s1, s2, s3, clientType, loginType);
    }

    /** CODE: 61 enters the world after the login; while dead any code revives. */
    public void sendRequest(byte code) {
        oneByte(CODE, code);
    }

    public void refreshSlot(byte code) {
        oneByte(CODE, code);
    }

    public void setStatus(byte code) {
        oneByte(CODE, code);
    }

    public void sendRevive(byte code) {
        oneByte(CODE, code);
    }

    /** USE: an item from the bag. */
    public void sendUseItem(short itemId) {
        try {
            // The item id goes out as 2 bytes.
            begin(USE).writeShort(itemId);
        } catch (Exception e) {
        }
        end();
    }

    /** ACTION: slot and map actions, menu replies. */
    public void sendSlotAction(short id, byte a, byte b) {
        try {
            DataOutputStream o = begin(ACTION);
            o.writeShort(id);
            o.writeByte(a);
            o.writeByte(b);
        } catch (Exception e) {
        }
        end();
    }

    public void send(short id, byte a, byte b) {
        sendSlotAction(id, a, b);
    }

    public void chatCommand(short id, byte a, byte b) {
        sendSlotAction(id, a, b);
    }

    public void sendMenuSelect(short id, byte a, byte b) {
        sendSlotAction(id, a, b);
    }

    public void sendRequest(short id, byte a, byte b) {
        sendSlotAction(id, a, b);
    }

    public void sendResponse(short id, byte a, byte b) {
        sendSlotAction(id, a, b);
    }

    /** NAMED: an operation on another player by name (0 info, 1 friend, 2 party, 3 duel ...). */
    public void send(byte op, String name) {
        try {
            DataOutputStream o = begin(NAMED);
            o.writeByte(op);
            // A null name goes out as the empty string, so the string field is always present.
            o.writeUTF(name == null ? "" : name);
        } catch (Exception e) {
        }
        end();
    }

    public void sendAction(byte op, String name) {
        send(op, name);
    }

    /** TRADE: op 2 add, 3 remove, 4 lock, 5 cancel, 6 confirm, 7 money, 9 chat. */
    public void send(byte op, String name, byte slot, short item, int money) {
        try {
            DataOutputStream o = begin(TRADE);
            o.writeByte(op);
            o.writeUTF(name == null ? "" : name);
            o.writeByte(slot);
            o.writeShort(item);
            o.writeInt(money);
        } catch (Exception e) {
        }
        end();
    }

    /** FETCH: kind 110 an image, 111 effect data. */
    public void send(byte kind, short id) {
        // This skips begin and end, because Connection builds this request itself with kind as its
        // command.
        Connection.getInstance().send(kind, id);
    }

    /** PAIR: small requests that get no answer. */
    public void requestInfo(byte a, byte b) {
        bytes(PAIR, a, b);
    }

    public void setOffset(byte a) {
        // The second byte is 0, so every PAIR frame carries two bytes.
        bytes(PAIR, a, 0);
    }

    public void sendByte(byte a) {
        bytes(PAIR, a, 0);
    }

    /** ZONE: change to another zone of the map. */
    public void sendChangeZone(byte zone) {
        oneByte(ZONE, zone);
    }

    public void setZone(byte zone) {
        oneByte(ZONE, zone);
    }

    /** Talks to the zone NPC: asks for its zone list (REQUEST 1), the list comes back as ZONES. */
    public void sendZone(byte zone) {
        // zone is never sent. Every call sends REQUEST with the byte 1.
        oneByte(REQUEST, 1);
    }

    /** SELECT: picks an NPC of the map. */
    public void sendTarget(byte npc) {
        oneByte(SELECT, npc);
    }

    public void sendTarget(short npc) {
        // Only the low byte of npc goes out, so 300 is sent as 44.
        oneByte(SELECT, npc);
    }

    /** 1 asks for the zone list (REQUEST); other values are commands to the picked NPC (COMMAND: 2 opens its menu). */
    public void sendAction(byte cmd) {
        // Both commands carry cmd itself, so REQUEST always carries 1.
        oneByte(cmd == 1 ? REQUEST : COMMAND, cmd);
    }

    /** MOVE: travel to a map. */
    public void sendMove(short map, byte a, byte b) {
        try {
            DataOutputStream o = begin(MOVE);
            o.writeShort(map);
            o.writeByte(a);
            o.writeByte(b);
        } catch (Exception e) {
        }
        end();
    }

    /** PET_FEED: the pet fed with a bag item (the wire carries the item first). */
    public void sendPetFeed(short pet, short item, byte a, byte b) {
        try {
            DataOutputStream o = begin(PET_FEED);
            // The item is written before the pet, the reverse of the parameter order. Swapping
            // these two writes would send the pet's id where the item's is read.
            o.writeShort(item);
            o.writeShort(pet);
            o.writeByte(a);
            o.writeByte(b);
        } catch (Exception e) {
        }
        end();
    }

    /** LOTTERY: op 1 buys a spin, op 2 picks a ball. */
    public void infoCommand(byte op, byte value) {
        bytes(LOTTERY, op, value);
    }

    public void sendEvent(byte op, byte value) {
        bytes(LOTTERY, op, value);
    }

    public void sendRoute(byte op, byte value) {
        bytes(LOTTERY, op, value);
    }

    /** ATTACK: a monster, with the skill of a slot. */
    public void sendAttack(short monster, byte skill) {
        try {
            DataOutputStream o = begin(ATTACK);
            o.writeShort(monster);
            o.writeByte(skill);
        } catch (Exception e) {
        }
        end();
    }

    /** CHAT: to "" is the public channel. */
    public void sendChat(String to, String text) {
        try {
            DataOutputStream o = begin(CHAT);
            // Unlike send(op, name), a null to is not replaced with "".
            o.writeUTF(to);
            o.writeUTF(text);
        } catch (Exception e) {
        }
        end();
    }
}
