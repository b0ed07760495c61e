/*
 * Builds and flushes the client's outgoing packets. There are two shared instances: getSender and
 * its aliases return the plain sender, and getInstance returns the world sender. They differ only
 * in the command that sendPacket(short, byte, byte) uses. Each sending method picks a command code
 * and writes its arguments in order between begin and end, through DataOutputStream (big-endian
 * shorts and ints, length-prefixed UTF strings). An IOException is printed and not passed to the
 * caller. armPing only sets the command and leaves the flush to its caller; resetTimers sends no
 * frame and instead resets the world session.
 */
package app.chat5;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The packet sender. Each method sets the command, writes its arguments in order and flushes
 * the frame through the session (see the wire format of the stand-in server).
 */
public class ChatConnection extends ByteSink {
    /**
     * One-byte command codes. Several public methods share a code and build identical frames under
     * different names.
     */
    public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7,
            NAMED = 8, TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14,
            SELECT = 15, COMMAND = 16, MOVE = 17, LOTTERY = 18, PING = 19;

    /**
     * Both are created at class load and, being final, never replaced, so every caller of the same
     * getter shares one object.
     */
    private static final ChatConnection sender = new ChatConnection(false);
    private static final ChatConnection world = new ChatConnection(true);

    /** The world sender's three-value packet is a map move; the plain sender's is an action. */
    private final boolean travel;
    public byte tabIndex;

    public ChatConnection(boolean travel) {
        this.travel = travel;
    }

    /**
     * The plain sender. getConnection through getChatSession below all return this same object.
     */
    public static ChatConnection getSender() {
        return sender;
    }

    public static ChatConnection getConnection() {
        return getSender();
    }

    public static ChatConnection getQueue() {
        return getSender();
    }

    public static ChatConnection getWindow() {
        return getSender();
    }

    public static ChatConnection rebuildMenu() {
        return getSender();
    }

    public static ChatConnection getGameMain() {
        return getSender();
    }

    public static ChatConnection getSession() {
        return getSender();
    }

    public static ChatConnection getScreen() {
        return getSender();
    }

    public static ChatConnection getX() {
        return getSender();
    }

    public static ChatConnection getChatSession() {
        return getSender();
    }

    /** The world (map and NPC) sender. */
    public static ChatConnection getInstance() {
        return world;
    }

    /**
     * Starts a frame by giving the command to setCode. Each sender then appends its arguments, in
     * order, to the stream returned here.
     */
    private DataOutputStream begin(byte cmd) {
        setCode(cmd);
        return pending.getOutData();
    }

    private void end() {
        // A write that throws jumps to the caller's catch before this call, so a partly written
        // frame is never flushed.
        flush();
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        // writeUTF throws on null, so null is written as an empty string. The two-byte length
        // prefix means a string over 65535 encoded bytes throws UTFDataFormatException, which the
        // caller's catch prints.
        out.writeUTF(s == null ? "" : s);
    }

    /**
     * Eight strings in a fixed order; version and tag are written as decimal text, so version 3
     * goes as "3".
     */
    public void sendLogin(String user, String pass, int version, String a, String b, String c, int tag, String server) {
        try {
            DataOutputStream out = begin(LOGIN);
            writeString(out, user);
            writeString(out, pass);
            writeString(out, String.valueOf(version));
            writeString(out, a);
            writeString(out, b);
            writeString(out, c);
            writeString(out, String.valueOf(tag));
            writeString(out, server);
            end();
            // Set only after the whole frame has been written and flushed; an IOException leaves
            // the flag unchanged.
            GameData.loginSent = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-byte frame: the command, then value.
     */
    private void sendByteCmd(byte cmd, byte value) {
        try {
            begin(cmd).writeByte(value);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendTwoBytes(byte cmd, byte a, byte b) {
        try {
            DataOutputStream out = begin(cmd);
            out.writeByte(a);
            out.writeByte(b);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The short goes first, as two big-endian bytes, followed by the two single bytes.
     */
    private void sendShortBytes(byte cmd, short s, byte a, byte b) {
        try {
            DataOutputStream out = begin(cmd);
            out.writeShort(s);
            out.writeByte(a);
            out.writeByte(b);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A NAMED frame: an operation byte, then a string. send(byte, String), sendItem(byte, String),
     * sendPacket(byte, String), sendPlayerRequest and sendPlayerAction all build this same frame.
     */
    private void sendNamed(byte op, String name) {
        try {
            DataOutputStream out = begin(NAMED);
            out.writeByte(op);
            writeString(out, name);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * sendMenuOpen, sendByte, sendRevive and showCode all build the same CODE frame.
     */
    public void sendMenuOpen(byte code) {
        sendByteCmd(CODE, code);
    }

    public void sendByte(byte code) {
        sendByteCmd(CODE, code);
    }

    public void sendRevive(byte code) {
        sendByteCmd(CODE, code);
    }

    public void useItem(short id) {
        try {
            begin(USE).writeShort(id);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * sendSlotAction, sendPrompt, sendItem(short, byte, byte), sendEquip and sendCommand(short,
     * byte, byte) all produce the same ACTION frame.
     */
    public void sendSlotAction(short slot, byte a, byte b) {
        sendShortBytes(ACTION, slot, a, b);
    }

    public void sendPrompt(short id, byte a, byte b) {
        sendShortBytes(ACTION, id, a, b);
    }

    public void sendItem(short id, byte a, byte b) {
        sendShortBytes(ACTION, id, a, b);
    }

    public void sendEquip(short id, byte a, byte b) {
        sendShortBytes(ACTION, id, a, b);
    }

    /** An action; from the world sender, a move to map id. */
    public void sendPacket(short id, byte a, byte b) {
        // The plain sender writes ACTION and the world sender writes MOVE, with the same body;
        // ButtonState.passGate uses getInstance to get the MOVE.
        sendShortBytes(travel ? MOVE : ACTION, id, a, b);
    }

    /**
     * The recipient comes first, then the text; a null on either side goes as an empty string.
     */
    public void sendChat(String to, String text) {
        try {
            DataOutputStream out = begin(CHAT);
            writeString(out, to);
            writeString(out, text);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The re-login: the same frame as sendLogin. */
    public void sendPacket(String user, String pass, int version, String a, String b, String c, int tag, String server) {
        sendLogin(user, pass, version, a, b, c, tag, server);
    }

    /** The idle re-login with the saved ids. */
    public void send(String user, String pass, String version, String a, String b, String c, int tag, int type) {
        // The version argument is not written: the frame carries 0 in its place and puts type, as
        // decimal text, in the server slot. user, pass and the rest keep their places.
        sendLogin(user, pass, 0, a, b, c, tag, String.valueOf(type));
    }

    public void showCode(byte code) {
        sendByteCmd(CODE, code);
    }

    public void sendCommand(short id, byte a, byte b) {
        sendShortBytes(ACTION, id, a, b);
    }

    public void setChatLevel(byte level) {
        sendTwoBytes(PAIR, (byte) 5, level);
    }

    public void send(byte op, String name) {
        sendNamed(op, name);
    }

    public void sendItem(byte op, String name) {
        sendNamed(op, name);
    }

    public void sendPair(byte a, byte b) {
        sendTwoBytes(PAIR, a, b);
    }

    public void requestItemInfo(byte a, byte b) {
        sendTwoBytes(PAIR, a, b);
    }

    public void sendItemRequest(byte a, byte b) {
        sendTwoBytes(PAIR, a, b);
    }

    /** The info panel's buy (kind 5): TRADE with the seller and the item. */
    public void send(int op, Object owner, String name, short id, int arg, byte type) {
        // The arguments are reordered for sendTrade: op is narrowed to a byte, then come name,
        // type as the slot, id as the item and arg as the money. owner is not written.
        sendTrade((byte) op, name, type, id, arg);
    }

    /** Asks for a resource: kind 110 an image, 111 effect data. */
    public void send(byte kind, short id) {
        // A FETCH frame: the kind byte, then the id as a short.
        try {
            DataOutputStream out = begin(FETCH);
            out.writeByte(kind);
            out.writeShort(id);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void add(byte kind, short id) {
        send(kind, id);
    }

    /** Asks for the image of a map entity. */
    public void sendMessage(short id) {
        send((byte) 110, id);
    }

    public void sendCode(short id) {
        send((byte) 110, id);
    }

    public void sendPacket(byte op, String name) {
        sendNamed(op, name);
    }

    public void sendPacket(byte op, int value) {
        // value is narrowed to a byte, so only its low eight bits are sent: 300 goes as 44.
        sendTwoBytes(PAIR, op, (byte) value);
    }

    public void sendPlayerRequest(byte op, String name) {
        sendNamed(op, name);
    }

    public void sendPlayerAction(byte op, String name) {
        sendNamed(op, name);
    }

    public void sendTrade(byte op, String name, byte slot, short item, int money) {
        try {
            DataOutputStream out = begin(TRADE);
            out.writeByte(op);
            writeString(out, name);
            out.writeByte(slot);
            out.writeShort(item);
            out.writeInt(money);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendTradeRequest(byte op, String name, byte slot, short item, int money) {
        sendTrade(op, name, slot, item, money);
    }

    /**
     * The form id, then the count as one byte, then each value as a string. values must not be
     * null: its length is read after the frame has begun, and the NullPointerException is not
     * caught.
     */
    public void sendItems(short form, String[] values) {
        try {
            DataOutputStream out = begin(INPUTS);
            out.writeShort(form);
            out.writeByte(values.length);
            for (int i = 0; i < values.length; i++) writeString(out, values[i]);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The list's entries go as their text. */
    public void sendItems(short form, short selected, CommandList list) {
        // A null entry becomes the text "null" through String.valueOf; any other non-MenuItem
        // entry goes as its toString.
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            Object o = list.get(i);
            values[i] = o instanceof MenuItem ? ((MenuItem) o).label : String.valueOf(o);
        }
        sendItems(form, values);
    }

    public void sendPacketStr(String text) {
        // Sends form 18 with a single value.
        sendItems((short) 18, new String[] {text});
    }

    public void requestZone(byte zone) {
        sendByteCmd(ZONE, zone);
    }

    public void sendKey(byte zone) {
        sendByteCmd(ZONE, zone);
    }

    /** Talks to an NPC: asks the server for what it gives (REQUEST; 1, the zone NPC's zone list). */
    public void pressKey(byte zone) {
        // Builds the same REQUEST frame as sendMode.
        sendByteCmd(REQUEST, zone);
    }

    /** Feeds the pet (the bot passes the pet, then the food); the wire has the item first. */
    public void sendPetFeed(short pet, short item, byte a, byte b) {
        try {
            DataOutputStream out = begin(PET_FEED);
            out.writeShort(item);
            out.writeShort(pet);
            out.writeByte(a);
            out.writeByte(b);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The monster id as a short, then the skill byte. ButtonState.useSkill sends this through the
     * plain sender.
     */
    public void sendAttack(short monster, byte skill) {
        try {
            DataOutputStream out = begin(ATTACK);
            out.writeShort(monster);
            out.writeByte(skill);
            end();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendMode(byte what) {
        sendByteCmd(REQUEST, what);
    }

    public void sendAction(byte npc) {
        sendByteCmd(SELECT, npc);
    }

    public void sendCode(byte cmd) {
        sendByteCmd(COMMAND, cmd);
    }

    public void sendCommand(byte cmd) {
        sendByteCmd(COMMAND, cmd);
    }

    public void setState(byte op, byte value) {
        sendTwoBytes(LOTTERY, op, value);
    }

    public void sendCommand(byte op, byte value) {
        sendTwoBytes(LOTTERY, op, value);
    }

    public void sendRequest(byte op, byte value) {
        sendTwoBytes(LOTTERY, op, value);
    }

    /** Arms the keep-alive frame; the caller flushes it. */
    public void armPing() {
        // Only the command is set: no arguments are written and nothing is flushed here.
        setCode(PING);
    }

    public void setTabIndex(byte index) {
        tabIndex = index;
    }

    public void tick() {
    }

    /** The world's session ends (the settings' home row): a fresh line, and the home screen (the login) shown. */
    public void resetTimers() {
        // The reconnect comes first. The logged-in flag is then cleared and the login screen
        // shown, and the pending request and its deadline are cleared last.
        GameMain.reconnect();
        DataType.loggedIn = false;
        LoginScreen.show();
        GameState.requestDeadline = 0;
        GameState.pendingRequest = false;
    }

    public void refresh() {
    }



}
