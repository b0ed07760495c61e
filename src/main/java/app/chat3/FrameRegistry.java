/*
 * Caches one FrameInfo per short id, keyed by its decimal string, and builds it from ImageCache on
 * first request. The two other overloads return their argument unchanged.
 */
package app.chat3;

public class FrameRegistry {
   public static java.util.Hashtable frames = new java.util.Hashtable();

   public static FrameInfo frameFor(FrameInfo a0) {
      return a0;
   }

   public static Slot getFrame(Slot a0) {
      return a0;
   }

   public static FrameInfo getFrame(short a0) {
      String key = String.valueOf(a0);
      FrameInfo info = (FrameInfo) frames.get(key);
      if (info == null) {
         info = new FrameInfo();
         info.frame = ImageCache.getImage(a0);
         info.chatCommand = info.frame;
         // Because the entry is stored, later calls with the same id return the same FrameInfo, so
         // changes to it are seen by every caller.
         frames.put(key, info);
      }
      return info;
   }

}
