package app.chat3;

import java.util.Random;

/** Small maths, random numbers, resource bytes and the throttled senders' wire calls. */
public class MathUtil {
   private static final Random random = new Random();

   public static int abs(int v) {
      return v < 0 ? -v : v;
   }

   public static float sqrt(float v) {
      return (float) Math.sqrt(v);
   }

   // Fixed point: the sine of an angle in degrees, times 1024.
   public static int sin(int degrees) {
      // The result is truncated toward zero. sin(90) gives 1024, but sin(30) gives 511, not 512.
      return (int) (Math.sin(Math.toRadians(degrees)) * 1024.0);
   }

   public static int cos(int degrees) {
      return (int) (Math.cos(Math.toRadians(degrees)) * 1024.0);
   }

   // 0 on every period-th frame, so a caller fires once per period.
   public static int getTimer(int period) {
      // A period of 0 or less always returns 0.
      return period <= 0 ? 0 : GameClient.frameCount % period;
   }

   public static int pixels(int cells) {
      return cells * Canvas.scale;
   }

   // A random offset within radius either side, at most max.
   public static int offsetFor(int max, int radius) {
      // The radius is capped at max, and the result falls in -r .. r.
      int r = radius < max ? radius : max;
      return r <= 0 ? 0 : randomInt(-r, r);
   }

   // 0 .. n-1
   public static int randomInt(int n) {
      // The unsigned shift clears the sign bit, so the remainder is never negative. An n of 0 or
      // less gives 0.
      return n <= 0 ? 0 : (random.nextInt() >>> 1) % n;
   }

   public static int randomIndex(int n) {
      return randomInt(n);
   }

   public static int roll(int n) {
      return randomInt(n);
   }

   // from .. to, both included
   public static int randomInt(int from, int to) {
      // Both ends are included: (-3, 3) draws from 7 values. With the bounds reversed, such as (5,
      // 2), the result is always from.
      return from + randomInt(to - from + 1);
   }

   public static int randomRange(int from, int to) {
      return randomInt(from, to);
   }

   public static void prepare(Frame[] frames) {
      // Entries with nothing left are dropped to kind 0 so only live entries are picked.
      for (int i = 0; i < frames.length; i++) {
         if (frames[i] != null && frames[i].count <= 0) {
            frames[i].kind = 0;
         }
      }
   }

   public static byte[] readResource(String name) {
      // A leading slash is added so getResourceAsStream looks from the root of the jar, not this
      // package.
      return MathUtil2.readResource(name.startsWith("/") ? name : "/" + name);
   }

   // Saves a block of client data under "block<id>" in the record store.
   public static void saveBlock(byte id, byte[] data) {
      Util.saveRecord("block" + id, data);
   }

   public static void sendMove(int kind, int x, int y) {
      AppContext.getInstance().sendMove(kind, x, y);
   }

   public static void sendAction(int kind, int x, int y) {
      // kind is cast to a short and x, y to bytes, so larger values are truncated.
      AppContext.getInstance().sendAction((short) kind, (byte) x, (byte) y);
   }

   public static int sendMessage(byte kind, byte[] data) {
      AppContext.getInstance().sendMessage(kind, data);
      // Always returns 0.
      return 0;
   }
}
