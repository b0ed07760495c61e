package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import game.com.silverknight.AppMain;
import harness.Harness;

/** Starts this client against the stand-in and logs in, as a user would. */
public class Client {
   public static void start() throws Exception {
      Harness.start("game.com.silverknight.TemMidlet");
      // Fails after 10 s without a connection, so a test never starts while offline.
      if (!Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return Session.current().isConnected();
         }
      }, 10000)) {
         throw new AssertionError("not connected");
      }
      // the game loop is running before the user starts typing
      final int frame = GameClient.frameCount;
      Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.frameCount > frame + 5;
         }
      }, 10000);
   }

   // Logs in and skips the new-player tutorial, as a returning player would.
   public static void login() throws Exception {
      loginNew();
      // The event is sent only while a tutorial row is active.
      if (GameState.tutorial != null && GameState.tutorial.rowIndex >= 0) {
         GameState.tutorial.onEvent(1, 0);
      }
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
   }

   public static void loginNew() throws Exception {
      start();
      // Each test class logs in; a client already in the world keeps its session and skips the
      // form.
      if (GameClient.isInGame()) {
         return;
      }
      LoginScreen.userField.setText("hiep");
      LoginScreen.passField.setText("pw");
      press(-5);
      if (!Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.isInGame();
         }
      }, 10000)) {
         throw new AssertionError("not in world: screen " + GameClient.screen + ", sent " + LoginScreen.sent
               + ", connected " + Session.current().isConnected() + ", player " + AppState.player);
      }
      // the notices the bot opens in its first frames in the world
      Thread.sleep(1500);
      GameClient.clearDialogs();
   }

   // Held for a few frames, as a finger would.
   public static void press(int keyCode) throws InterruptedException {
      // The 150 ms hold lets the game loop see the key down before it is released.
      AppMain.instance.client.onKeyPressed(keyCode);
      Thread.sleep(150);
      AppMain.instance.client.onKeyReleased(keyCode);
   }

   public static void type(String s) throws InterruptedException {
      for (int i = 0; i < s.length(); i++) {
         // Each character is sent as its own code, which for 0-9, * and # is also the MIDP key
         // code.
         press(s.charAt(i));
      }
   }

   public static void tap(int x, int y) throws InterruptedException {
      GameClient.pointerPressed(x, y);
      Thread.sleep(60);
      GameClient.pointerReleased(x, y);
      Thread.sleep(150);
   }

   /** The bot's menu as a player opens it ("*", fire), then in each menu that opens the given row (down, fire). */
   public static void botMenu(int[] rows) throws Exception {
      // An open menu is closed first, so "*" is typed on the game screen.
      if (GameClient.tutorialView.attached) {
         press(-7);
      }
      type("*");
      press(-5);
      for (int i = 0; i < rows.length; i++) {
         Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
               return GameClient.tutorialView.attached;
            }
         }, 5000);
         Thread.sleep(100);
         // rows[i] downs counted from the first row; 0 picks the first row.
         for (int j = 0; j < rows[i]; j++) {
            press(-2);
         }
         press(-5);
         Thread.sleep(100);
      }
   }

   /** A frame of the client's paint, its pixels row by row. */
   static int[] frame() {
      Image img = Image.createImage(GameClient.screenWidth, GameClient.screenHeight);
      Canvas g = new Canvas();
      g.graphics = img.getGraphics();
      AppMain.instance.client.paint(g);
      int[] rgb = new int[img.getWidth() * img.getHeight()];
      img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
      return rgb;
   }

   /** The colour painted at (x, y). */
   public static int pixel(int x, int y) {
      // The mask drops alpha so colours compare as 0xRRGGBB; the index is valid because the frame
      // is exactly screenWidth wide.
      return frame()[y * GameClient.screenWidth + x] & 0xffffff;
   }

   /** The pixels of this colour in a frame of the client's paint. */
   public static int painted(int color) {
      int[] rgb = frame();
      int n = 0;
      for (int i = 0; i < rgb.length; i++) {
         if ((rgb[i] & 0xffffff) == color) {
            n++;
         }
      }
      return n;
   }

   public static boolean waitFor(Harness.Condition c) throws Exception {
      return Harness.waitFor(c, 5000);
   }

   // A frame from the stand-in, handed to the client's reader as if it came off the socket.
   public static void receive(int cmd, byte[] payload) {
      // Handed directly to MessageHandler on the calling thread, without going through the socket.
      MessageHandler.handle(new StreamBuffer((byte) cmd, payload));
   }

   /**
    * One kind byte, then writeUTF's 2-byte length and modified UTF-8 bytes; "hi" gives 1 + 2 + 2 =
    * 5 bytes.
    */
   public static byte[] text(int kind, String s) throws IOException {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream o = new DataOutputStream(b);
      o.writeByte(kind);
      o.writeUTF(s);
      return b.toByteArray();
   }

   /** A copy of the frames the client sends from now on, as the stand-in gets them. */
   public static class Sent {
      private final ByteArrayOutputStream copy = new ByteArrayOutputStream();

      public static Sent record() throws Exception {
         final Sent sent = new Sent();
         final Session session = Session.getInstance();
         // The private "out" field is swapped by reflection; every later byte goes to the real
         // stream first and then to the copy.
         final Field out = Session.class.getDeclaredField("out");
         out.setAccessible(true);
         synchronized (session) {
            final OutputStream real = (OutputStream) out.get(session);
            out.set(session, new DataOutputStream(new OutputStream() {
               public void write(int b) throws IOException {
                  real.write(b);
                  // Locked because frames() reads the copy from the test thread while the client
                  // writes to it from its own thread.
                  synchronized (sent.copy) {
                     sent.copy.write(b);
                  }
               }

               public void flush() throws IOException {
                  real.flush();
               }
            }));
         }
         return sent;
      }

      /** The payloads of the frames sent with this command. */
      public Vector frames(int cmd) throws IOException {
         byte[] all;
         synchronized (copy) {
            all = copy.toByteArray();
         }
         Vector found = new Vector();
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(all));
         // Each frame is one command byte, a 4-byte length and the body, so anything under 5 bytes
         // cannot hold a header.
         while (in.available() >= 5) {
            int c = in.readByte();
            byte[] body = new byte[in.readInt()];
            // A frame still being written is left for a later call.
            if (in.available() < body.length) {
               break;
            }
            in.readFully(body);
            if (c == cmd) {
               // Each payload gets its own stream, so callers read it from its first byte.
               found.addElement(new DataInputStream(new ByteArrayInputStream(body)));
            }
         }
         return found;
      }

      /** A frame with this command whose first short is id was sent. */
      public boolean has(int cmd, int id) throws IOException {
         Vector f = frames(cmd);
         for (int i = 0; i < f.size(); i++) {
            DataInputStream d = (DataInputStream) f.elementAt(i);
            // Only the first short is compared; bodies shorter than 2 bytes are skipped.
            if (d.available() >= 2 && d.readShort() == id) {
               return true;
            }
         }
         return false;
      }

      public boolean waitFor(final int cmd, final int id) throws Exception {
         // Waits 6 s, longer than the 5 s of Client.waitFor.
         return Harness.waitFor(new Harness.Condition() {
            public boolean holds() throws Exception {
               return has(cmd, id);
            }
         }, 6000);
      }
   }
}
