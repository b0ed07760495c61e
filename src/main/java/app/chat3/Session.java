package app.chat3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The one connection to the game server. It owns the SocketClient and its streams; a reader
 * thread takes frames (byte cmd, int length, payload) off the input and hands each one to
 * MessageHandler. AppContext writes frames through send().
 */
public class Session implements Runnable {
   /**
    * Created on the first getInstance call; current() and getServer() return the same object.
    */
   private static Session instance;
   public static ChatSession player;

   public SocketClient connection;
   public String playerName;
   public Region region;
   public ScrollState scrollOffset;
   public TravelController travel;
   public Runnable closeCommand;
   private DataOutputStream out;
   private DataInputStream in;
   private String host;
   private int port;
   private boolean connected;
   private boolean online;
   private Thread reader;

   public static Session getInstance() {
      if (instance == null) {
         instance = new Session();
      }
      return instance;
   }

   public static Session current() {
      return getInstance();
   }

   public static Session getServer() {
      return getInstance();
   }

   /**
    * The output opens first and the input only if the output did; if either fails, the client is
    * closed and the earlier state is left as it was.
    */
   public void connect(String host, int port) {
      this.host = host;
      this.port = port;
      SocketClient client = new SocketClient(host, port);
      DataOutputStream o;
      DataInputStream i;
      try {
         o = client.openOutputStream();
         i = o == null ? null : client.openInputStream();
      } catch (RuntimeException e) {
         // the socket did not open: SocketClient keeps no connection
         i = null;
         o = null;
      }
      if (i == null) {
         client.close();
         return;
      }
      // Streams and flags change under the same lock that send() and reset() take.
      synchronized (this) {
         connection = client;
         out = o;
         in = i;
         connected = true;
         online = false;
      }
      // Each connection gets its own reader thread.
      reader = new Thread(this);
      reader.start();
   }

   // Connects again to the last host and port.
   public void connect() {
      if (host != null && !isConnected()) {
         connect(host, port);
      }
   }

   public boolean isConnected() {
      return connected;
   }

   // Connected: frames can be sent (the relogin sends its login on this).
   public boolean isOnline() {
      return connected;
   }

   // Connected and in the world.
   public boolean isInWorld() {
      return connected && online;
   }

   public void setOnline(boolean online) {
      this.online = online;
   }

   /**
    * A frame is the cmd byte, an int length, then the payload. While disconnected it is dropped; a
    * write error resets the session.
    */
   public synchronized void send(byte cmd, byte[] payload) {
      if (!connected) {
         return;
      }
      try {
         out.writeByte(cmd);
         out.writeInt(payload.length);
         out.write(payload);
         out.flush();
      } catch (IOException e) {
         reset();
      }
   }

   public synchronized void flush() {
      if (out != null) {
         try {
            out.flush();
         } catch (IOException e) {
            reset();
         }
      }
   }

   public void run() {
      // Keeps its own stream so the check below can tell whether it is still the current one.
      DataInputStream input = in;
      try {
         while (true) {
            byte cmd = input.readByte();
            byte[] body = new byte[input.readInt()];
            input.readFully(body);
            MessageHandler.handle(new StreamBuffer(cmd, body));
         }
      } catch (IOException e) {
         // the server closed the connection
      }
      synchronized (this) {
         // Resets only if no newer connect has replaced the streams; an older reader leaves the
         // new connection alone.
         if (in == input) {
            reset();
         }
      }
   }

   // Closes the connection; the player is logged out.
   public synchronized void reset() {
      connected = false;
      online = false;
      if (connection != null) {
         connection.close();
      }
      connection = null;
      out = null;
      in = null;
      // Only Session.player is cleared; AppState.player keeps its value.
      player = null;
   }

   public void refresh() {
      flush();
   }

   public void resetState() {
      // The connection stays open; only the in-world flag drops.
      online = false;
   }

   public void setList(ItemList items) {
      ChatLayout.rows = items;
   }
}
