/*
 * Builds and sends outgoing packets: each writer opens a fresh buffer with begin, writes its
 * arguments with DataOutputStream (numbers big-endian, strings as a two-byte length then modified
 * UTF-8), and end hands the command byte and the bytes to Session. All ten getters return one
 * shared instance, and the thin wrappers forward to synchronized writers, so each frame is built
 * under that lock. An IOException, such as writeUTF's for text over 65535 encoded bytes, drops the
 * frame silently; a null string is not caught and throws out of the method.
 */
package app.chat3;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The packet sender. The getters are the names the callers use for this one service; every
 * method writes one frame through the Session, its arguments in order with DataOutputStream.
 */
public class AppContext {
   /**
    * Command bytes 1 to 20; each writer passes one of them to end as its frame's kind, and openNpc
    * sends two.
    */
   public static final byte LOGIN = 1, CODE = 2, USE = 3, ACTION = 4, CHAT = 5, PAIR = 6, FETCH = 7, NAMED = 8,
         TRADE = 9, INPUTS = 10, ZONE = 11, PET_FEED = 12, ATTACK = 13, REQUEST = 14, SELECT = 15, COMMAND = 16,
         MOVE = 17, LOTTERY = 18, PING = 19, POSITION = 20;
   private static final AppContext instance = new AppContext();
   /**
    * Replaced by begin for each frame and read by end; both run only inside synchronized methods,
    * so two threads never interleave one frame's bytes.
    */
   private ByteArrayOutputStream buffer;

   public static AppContext getInstance() {
      return instance;
   }

   public static AppContext getSender() {
      return instance;
   }

   public static AppContext getUi() {
      return instance;
   }

   public static AppContext getClient() {
      return instance;
   }

   public static AppContext getMenu() {
      return instance;
   }

   public static AppContext getAudio() {
      return instance;
   }

   public static AppContext getConnection() {
      return instance;
   }

   public static AppContext getGame() {
      return instance;
   }

   public static AppContext game() {
      return instance;
   }

   public static AppContext getChatLog() {
      return instance;
   }

   private DataOutputStream begin() {
      buffer = new ByteArrayOutputStream();
      return new DataOutputStream(buffer);
   }

   /**
    * Sends what was written since the last begin, so each writer calls begin first.
    */
   private void end(byte cmd) {
      Session.getInstance().send(cmd, buffer.toByteArray());
   }

   /**
    * Skips begin and end: the StreamBuffer supplies both the kind and the bytes, so the buffer
    * field is left untouched.
    */
   public synchronized void send(StreamBuffer message) {
      Session.getInstance().send(message.kind, message.getBytes());
   }

   public synchronized void login(String user, String pass, int version, String a, String b, String c, int source, int type) {
      try {
         DataOutputStream d = begin();
         d.writeUTF(user);
         d.writeUTF(pass);
         // version, source and type go out as decimal text, so version 12 is written as the UTF
         // string "12".
         d.writeUTF(String.valueOf(version));
         d.writeUTF(a);
         d.writeUTF(b);
         d.writeUTF(c);
         d.writeUTF(String.valueOf(source));
         d.writeUTF(String.valueOf(type));
         end(LOGIN);
      } catch (IOException e) {
      }
   }

   public synchronized void sendCode(byte code) {
      try {
         begin().writeByte(code);
         end(CODE);
      } catch (IOException e) {
      }
   }

   public void revive(byte how) {
      sendCode(how);
   }

   public void playCue(byte code) {
      sendCode(code);
   }

   // Uses an item: potions, mounts, sacred fire and oil.
   public synchronized void sendAction(short itemId) {
      try {
         // The id goes out as two bytes, high byte first; play(short) sends this same frame.
         begin().writeShort(itemId);
         end(USE);
      } catch (IOException e) {
      }
   }

   public void play(short itemId) {
      sendAction(itemId);
   }

   /**
    * Shares a name with the one-argument form but builds an ACTION frame: id, then a and b.
    * sendPacket, sendConfirm and play(short, byte, byte) forward here.
    */
   public synchronized void sendAction(short id, byte a, byte b) {
      try {
         DataOutputStream d = begin();
         d.writeShort(id);
         d.writeByte(a);
         d.writeByte(b);
         end(ACTION);
      } catch (IOException e) {
      }
   }

   public void sendPacket(short id, byte a, byte b) {
      sendAction(id, a, b);
   }

   public void sendConfirm(short id, byte a, byte b) {
      sendAction(id, a, b);
   }

   public void play(short id, byte a, byte b) {
      sendAction(id, a, b);
   }

   public synchronized void append2(String to, String text) {
      try {
         DataOutputStream d = begin();
         d.writeUTF(to);
         d.writeUTF(text);
         end(CHAT);
      } catch (IOException e) {
      }
   }

   public synchronized void requestItemDetail(byte a, byte b) {
      try {
         DataOutputStream d = begin();
         // Two raw bytes under PAIR; the wrappers below all feed this method.
         d.writeByte(a);
         d.writeByte(b);
         end(PAIR);
      } catch (IOException e) {
      }
   }

   public void requestItemInfo(byte a, byte b) {
      requestItemDetail(a, b);
   }

   public void requestEntry(byte a, byte b) {
      requestItemDetail(a, b);
   }

   public void setFlag(byte flag) {
      requestItemDetail((byte) 0, flag);
   }

   public void requestUpdate(short monsterId) {
      // The cast keeps only monsterId's low eight bits, so 300 goes out as 44 and 200 as -56,
      // after the fixed first byte 1.
      requestItemDetail((byte) 1, (byte) monsterId);
   }

   public void sendMessage(byte kind, byte[] data) {
      // Sends only data's first byte, or 0 when data is empty; the rest of data is not written.
      requestItemDetail(kind, data.length > 0 ? data[0] : 0);
   }

   // kind 110: an image, 111: effect data
   public synchronized void request(byte kind, short id) {
      try {
         DataOutputStream d = begin();
         // kind as one byte, then id as two; send(int, short) narrows kind to its low eight bits
         // first, so 366 becomes 110.
         d.writeByte(kind);
         d.writeShort(id);
         end(FETCH);
      } catch (IOException e) {
      }
   }

   // what 1: the zone list
   public synchronized void requestList(byte what) {
      try {
         begin().writeByte(what);
         end(REQUEST);
      } catch (IOException e) {
      }
   }

   public void requestEffect(byte kind, short id) {
      request(kind, id);
   }

   public void send(int kind, short id) {
      request((byte) kind, id);
   }

   public synchronized void showDialog(byte op, String name) {
      try {
         DataOutputStream d = begin();
         // The op byte, then name as UTF; handleAction and openPanel send this same frame.
         d.writeByte(op);
         d.writeUTF(name);
         end(NAMED);
      } catch (IOException e) {
      }
   }

   public void handleAction(byte op, String name) {
      showDialog(op, name);
   }

   public void openPanel(byte op, String name) {
      showDialog(op, name);
   }

   public synchronized void sendTrade(byte op, String name, byte slot, short item, int money) {
      try {
         DataOutputStream d = begin();
         // Wire order is op, name, slot, item, money, with money as a four-byte int; buyItem takes
         // the same values with slot last.
         d.writeByte(op);
         d.writeUTF(name);
         d.writeByte(slot);
         d.writeShort(item);
         d.writeInt(money);
         end(TRADE);
      } catch (IOException e) {
      }
   }

   public void sendPlayerAction(byte op, String name, byte slot, short item, int money) {
      sendTrade(op, name, slot, item, money);
   }

   public void buyItem(int op, Object unused, String name, short item, int money, byte slot) {
      // Moves slot into sendTrade's order and narrows op to its low eight bits.
      sendTrade((byte) op, name, slot, item, money);
   }

   public synchronized void setLabels(short form, String[] values) {
      try {
         DataOutputStream d = begin();
         d.writeShort(form);
         // Only the low eight bits of values.length are written as the count, so 256 values would
         // announce 0 while all 256 strings still follow.
         d.writeByte(values.length);
         for (int i = 0; i < values.length; i++) {
            d.writeUTF(values[i]);
         }
         end(INPUTS);
      } catch (IOException e) {
      }
   }

   // A form whose values are the items' labels; the second number heads the list.
   public void setItems(short form, short kind, ItemList items) {
      // One slot more than the list: index 0 holds kind as decimal text, and item i lands at i +
      // 1.
      String[] values = new String[items.size() + 1];
      values[0] = String.valueOf(kind);
      for (int i = 0; i < items.size(); i++) {
         Object o = items.get(i);
         // MenuItem entries give their label; anything else goes through String.valueOf, so a null
         // element becomes the text "null".
         values[i + 1] = o instanceof MenuItem ? ((MenuItem) o).label : String.valueOf(o);
      }
      setLabels(form, values);
   }

   public synchronized void changeZone(byte zone) {
      try {
         begin().writeByte(zone);
         end(ZONE);
      } catch (IOException e) {
      }
   }

   public void setZone(byte zone) {
      changeZone(zone);
   }

   // Picking the zone NPC asks for the zone list ("khu N (count)"), which ZoneParser reads.
   public void selectChannel(byte npc) {
      requestList((byte) 1);
   }

   // Picks an NPC of the world's list and opens its menu (command 2).
   public synchronized void openNpc(byte npc) {
      try {
         begin().writeByte(npc);
         end(SELECT);
         // begin starts a fresh buffer, so the COMMAND frame holds only the byte 2; both frames go
         // out under one lock, SELECT first.
         begin().writeByte(2);
         end(COMMAND);
      } catch (IOException e) {
      }
   }

   // The pet and the item it eats; on the wire the item goes first.
   public synchronized void feedPet(short pet, short item, byte c, byte d2) {
      try {
         DataOutputStream d = begin();
         d.writeShort(item);
         d.writeShort(pet);
         d.writeByte(c);
         d.writeByte(d2);
         end(PET_FEED);
      } catch (IOException e) {
      }
   }

   // op 1: spin, op 2: pick a ball
   public synchronized void setInputState(byte op, byte value) {
      try {
         DataOutputStream d = begin();
         d.writeByte(op);
         d.writeByte(value);
         end(LOTTERY);
      } catch (IOException e) {
      }
   }

   public void sendLotteryPick(byte op, byte value) {
      setInputState(op, value);
   }

   public synchronized void sendAttack(short monsterId, byte skill) {
      try {
         DataOutputStream d = begin();
         d.writeShort(monsterId);
         d.writeByte(skill);
         end(ATTACK);
      } catch (IOException e) {
      }
   }

   // A position update: kind 0 is the player's place on the current map (POSITION); else x and y
   // are sent as the two bytes of a MOVE to the map that kind names.
   public synchronized void sendMove(int kind, int x, int y) {
      try {
         if (kind == 0) {
            DataOutputStream d = begin();
            // Each coordinate keeps sixteen bits here, so x 300 goes out as the bytes 01 2C.
            d.writeShort(x);
            d.writeShort(y);
            end(POSITION);
         } else {
            DataOutputStream d = begin();
            d.writeShort(kind);
            // kind is written as a short, but only the low eight bits of x and y survive, so x 300
            // arrives as 44.
            d.writeByte(x);
            d.writeByte(y);
            end(MOVE);
         }
      } catch (IOException e) {
      }
   }
}
