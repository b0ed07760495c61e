/*
 * Each request follows begin, write, end: begin records the command in lastSent and sentCount and
 * sets up the frame, the caller writes its arguments to the frame's output, and end dispatches it.
 * The steps must come in that order, because the arguments go to the output of the frame that
 * begin just set. An IOException while writing is logged with the method's name, and that frame is
 * not dispatched. Many public methods forward unchanged to one writer per command, so their names
 * do not tell which command goes out.
 */
package app.chat4;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds the client's requests as frames (command byte, then the arguments written in order with
 * DataOutputStream) and hands each to the session. One method per request the screens and the bot
 * make; several share a command of the wire format.
 */
public class Sender extends ByteDispatcher {
    /**
     * These are the command bytes 1 to 19 that begin puts at the head of each frame; each one
     * selects one argument layout below.
     */
    public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7,
            NAMED = 8, TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14,
            SELECT = 15, COMMAND = 16, MOVE = 17, LOTTERY = 18, PING = 19;

    /**
     * Created by get on first use and then returned to every caller.
     */
    private static Sender instance;

    public static Sender get() {
        if (instance == null) {
            instance = new Sender();
        }
        return instance;
    }

    /** The command of the last frame sent, for the HUD and the tests. */
    public static volatile int lastSent = -1;

    /** Frames sent, by command, for the HUD and the tests. */
    public static final int[] sentCount = new int[256];

    /**
     * Masking with 0xFF maps a negative byte to 128..255, so sentCount never gets a negative
     * index; for example, (byte) -1 is counted in slot 255.
     */
    private DataOutputStream begin(byte cmd) {
        lastSent = cmd;
        ++sentCount[cmd & 0xFF];
        setFrame(cmd);
        return this.frame.getOutput();
    }

    /**
     * Hands the filled frame to ByteDispatcher.dispatch; when a write throws, the catch skips this
     * call, so a partly written frame is not dispatched.
     */
    private void end() {
        dispatch();
    }

    // ---- LOGIN, CODE, PING ----

    public final void sendLogin(String user, String pass, String version, String a, String b, String c,
            String clientType, String loginType) {
        // When not connected, GameSession.sendLoginInfo runs first, and the LOGIN frame is still
        // built afterwards.
        if (!Connection2.getInstance().isConnected()) {
            GameSession.sendLoginInfo();
        }
        try {
            // The eight strings go in fixed order, each as a two-byte length and then modified
            // UTF-8. An encoding longer than 65535 bytes throws UTFDataFormatException, which is
            // logged; a null string throws NullPointerException, which this catch does not take.
            DataOutputStream out = begin(LOGIN);
            out.writeUTF(user);
            out.writeUTF(pass);
            out.writeUTF(version);
            out.writeUTF(a);
            out.writeUTF(b);
            out.writeUTF(c);
            out.writeUTF(clientType);
            out.writeUTF(loginType);
            end();
        } catch (IOException e) {
            Clock.log("sendLogin " + e);
        }
    }

    /**
     * The CODE frame carries one byte; sendRevive uses it too, so a revive mode goes out as a CODE
     * value.
     */
    public final void sendByte(byte code) {
        try {
            begin(CODE).writeByte(code);
            end();
        } catch (IOException e) {
            Clock.log("sendByte " + e);
        }
    }

    public final void sendRevive(byte mode) {
        sendByte(mode);
    }

    /**
     * The PING frame has no arguments, so nothing is written between begin and end.
     */
    public final void sync() {
        begin(PING);
        end();
    }

    // ---- USE, ACTION ----

    public final void useItem(short itemId) {
        // writeShort sends the id big-endian in two bytes.
        try {
            begin(USE).writeShort(itemId);
            end();
        } catch (IOException e) {
            Clock.log("useItem " + e);
        }
    }

    /**
     * The ACTION layout is a short action followed by bytes a and b; the four methods below send
     * exactly this frame.
     */
    public final void sendCommand(short action, byte a, byte b) {
        try {
            DataOutputStream out = begin(ACTION);
            out.writeShort(action);
            out.writeByte(a);
            out.writeByte(b);
            end();
        } catch (IOException e) {
            Clock.log("sendCommand " + e);
        }
    }

    public final void sendRaw(short action, byte a, byte b) {
        sendCommand(action, a, b);
    }

    public final void sendPacket(short action, byte a, byte b) {
        sendCommand(action, a, b);
    }

    public final void sendSlot(short slot, byte a, byte b) {
        sendCommand(slot, a, b);
    }

    public final void chatCommand(short action, byte a, byte b) {
        sendCommand(action, a, b);
    }

    // ---- CHAT ----

    public final void sendMessage(String to, String text) {
        try {
            // The recipient comes before the text, and both must be non-null.
            DataOutputStream out = begin(CHAT);
            out.writeUTF(to);
            out.writeUTF(text);
            end();
        } catch (IOException e) {
            Clock.log("sendMessage " + e);
        }
    }

    // ---- PAIR ----

    public final void sendPair(byte a, byte b) {
        try {
            DataOutputStream out = begin(PAIR);
            out.writeByte(a);
            out.writeByte(b);
            end();
        } catch (IOException e) {
            Clock.log("sendPair " + e);
        }
    }

    /**
     * requestInfo, requestItemInfo and showMenu all send the same PAIR frame.
     */
    public final void requestInfo(byte kind, byte id) {
        sendPair(kind, id);
    }

    public final void requestItemInfo(byte kind, byte id) {
        sendPair(kind, id);
    }

    public final void showMenu(byte a, byte b) {
        sendPair(a, b);
    }

    /** A setting with its stored bytes (the first byte of data). */
    public final void showMessage(byte setting, byte[] data) {
        // Only the first byte of data goes out, and null or empty data sends 0; for example, {7,
        // 9} sends 7.
        sendPair(setting, data == null || data.length == 0 ? (byte) 0 : data[0]);
    }

    // ---- FETCH ----

    public final void fetch(byte kind, short id) {
        try {
            // The FETCH layout is one byte of kind followed by a two-byte id.
            DataOutputStream out = begin(FETCH);
            out.writeByte(kind);
            out.writeShort(id);
            end();
        } catch (IOException e) {
            Clock.log("fetch " + e);
        }
    }

    public final void request(byte kind, short id) {
        fetch(kind, id);
    }

    public final void sendPacket(int kind, short id) {
        // The cast keeps only the low byte of kind; for example, 300 goes out as 44.
        fetch((byte) kind, id);
    }

    public final void send(byte kind, short id) {
        fetch(kind, id);
    }

    // ---- NAMED ----

    public final void sendNamed(byte op, String name) {
        try {
            // The NAMED layout is an op byte followed by the name string.
            DataOutputStream out = begin(NAMED);
            out.writeByte(op);
            out.writeUTF(name);
            end();
        } catch (IOException e) {
            Clock.log("sendNamed " + e);
        }
    }

    /** Invites a player to the party: NAMED op 2 (op 0 is the invite). */
    public final void sendPlayerAction(byte op, String name) {
        // The op is offset by 2, so op 0 is sent as 2 and op 1 as 3.
        sendNamed((byte) (2 + op), name);
    }

    public final void setStatus(byte op, String name) {
        sendNamed(op, name);
    }

    public final void handleInput(byte op, String name) {
        sendNamed(op, name);
    }

    public final void sendCommand(byte op, String name) {
        sendNamed(op, name);
    }

    public final void sendText(byte op, String name) {
        sendNamed(op, name);
    }

    // ---- TRADE ----

    public final void sendRequest(byte op, String name, byte slot, short item, int money) {
        try {
            // The TRADE layout is op, name, slot, a two-byte item and a four-byte money value.
            DataOutputStream out = begin(TRADE);
            out.writeByte(op);
            out.writeUTF(name);
            out.writeByte(slot);
            out.writeShort(item);
            out.writeInt(money);
            end();
        } catch (IOException e) {
            Clock.log("sendRequest " + e);
        }
    }

    public final void sendPlayerRequest(byte op, String name, byte slot, short item, int money) {
        sendRequest(op, name, slot, item, money);
    }

    /** Buys a fashion item for a player: kind 5 goes as a trade offer of that item. */
    public final void sendItemPurchase(int kind, Object unused, String name, short charId, int itemId, byte slot) {
        // The arguments are reordered: itemId is cast to a short for the item field, so 70000 goes
        // out as 4464, and charId widens into the int money field.
        sendRequest((byte) kind, name, slot, (short) itemId, charId);
    }

    // ---- INPUTS ----

    public final void setItemTexts(short formId, String[] values) {
        try {
            // The count is written as one byte, so only the low 8 bits of values.length go out; a
            // null entry is written as the empty string.
            DataOutputStream out = begin(INPUTS);
            out.writeShort(formId);
            out.writeByte(values.length);
            for (int i = 0; i < values.length; ++i) {
                out.writeUTF(values[i] == null ? "" : values[i]);
            }
            end();
        } catch (IOException e) {
            Clock.log("setItemTexts " + e);
        }
    }

    public final void setItemTexts(short formId, short count, ItemList values) {
        // Each entry of values becomes text through String.valueOf before the array form is sent.
        String[] texts = new String[values.size()];
        for (int i = 0; i < texts.length; ++i) {
            texts[i] = String.valueOf(values.get(i));
        }
        setItemTexts(formId, texts);
    }

    // ---- ZONE, PET_FEED ----

    public final void requestZone(byte zone) {
        try {
            // The ZONE frame carries one byte; selectZone sends the same frame.
            begin(ZONE).writeByte(zone);
            end();
        } catch (IOException e) {
            Clock.log("requestZone " + e);
        }
    }

    public final void selectZone(byte zone) {
        requestZone(zone);
    }

    public final void feedPetItem(short petId, short itemId, byte a, byte b) {
        try {
            DataOutputStream out = begin(PET_FEED);
            // Note the write order: itemId goes out before petId, although the parameter list
            // names petId first.
            out.writeShort(itemId);
            out.writeShort(petId);
            out.writeByte(a);
            out.writeByte(b);
            end();
        } catch (IOException e) {
            Clock.log("feedPetItem " + e);
        }
    }

    // ---- ATTACK ----

    public final void attack(short monsterId, byte skill) {
        try {
            // The ATTACK layout is a two-byte target id and a skill byte, which Player sets to 0
            // or 1.
            DataOutputStream out = begin(ATTACK);
            out.writeShort(monsterId);
            out.writeByte(skill);
            end();
        } catch (IOException e) {
            Clock.log("attack " + e);
        }
    }

    // ---- REQUEST, SELECT, COMMAND, MOVE ----

    public final void sendRequest(byte what) {
        try {
            // The REQUEST frame carries one byte; travelTo sends 1.
            begin(REQUEST).writeByte(what);
            end();
        } catch (IOException e) {
            Clock.log("sendRequest " + e);
        }
    }

    public final void openMenu(byte npcIndex) {
        try {
            begin(SELECT).writeByte(npcIndex);
            end();
        } catch (IOException e) {
            Clock.log("openMenu " + e);
        }
    }

    /** Talks to the zone NPC: the stand-in answers its zone list (REQUEST 1) with ZONES. */
    public final void travelTo(byte npcIndex) {
        // These are two separate frames in order, SELECT and then REQUEST. openMenu catches its
        // own IOException, so REQUEST is still sent if SELECT failed to write.
        openMenu(npcIndex);
        sendRequest((byte) 1);
    }

    public final void confirmMenu(byte cmd) {
        try {
            // The COMMAND frame carries one byte; the four methods below send the same frame.
            begin(COMMAND).writeByte(cmd);
            end();
        } catch (IOException e) {
            Clock.log("confirmMenu " + e);
        }
    }

    public final void sendMenuAction(byte cmd) {
        confirmMenu(cmd);
    }

    public final void handleCommand(byte cmd) {
        confirmMenu(cmd);
    }

    public final void sendCommand(byte cmd) {
        confirmMenu(cmd);
    }

    public final void send(byte cmd) {
        confirmMenu(cmd);
    }

    /** Picks entry index of NPC npcId's menu (a map id below 100 travels to that map). */
    public final void selectMenuItem(short npcId, byte a, byte index) {
        try {
            // The MOVE layout is a two-byte npcId and then bytes a and index; NpcMenu always
            // passes 0 for a.
            DataOutputStream out = begin(MOVE);
            out.writeShort(npcId);
            out.writeByte(a);
            out.writeByte(index);
            end();
        } catch (IOException e) {
            Clock.log("selectMenuItem " + e);
        }
    }

    // ---- LOTTERY ----

    public final void lottery(byte op, byte value) {
        try {
            // The LOTTERY layout is an op byte followed by a value byte.
            DataOutputStream out = begin(LOTTERY);
            out.writeByte(op);
            out.writeByte(value);
            end();
        } catch (IOException e) {
            Clock.log("lottery " + e);
        }
    }
    /**
     * updateTimer, queuePacket, setLayer and refreshList have empty bodies and send nothing.
     */
    public void updateTimer() {
    }
    public void queuePacket(short p0) {
    }
    public void setLayer(short p0) {
    }
    /** Logout: the connection is closed on purpose; the login screen then comes back. */
    public void tickNow() {
        // The flag is set before close, so it is already true by the time the connection shuts
        // down.
        MessageHandler.loggedOut = true;
        Connection2.getInstance().close();
    }
    public void refreshList() {
    }
    /** The system tab's feedback text, sent as a one-line form (form -1); answered by TEXT. */
    public void showText(String text) {
        // The text goes out as a one-entry INPUTS frame whose form id -1 is written as the two
        // bytes 0xFFFF.
        setItemTexts((short) -1, new String[] {text});
    }
}
